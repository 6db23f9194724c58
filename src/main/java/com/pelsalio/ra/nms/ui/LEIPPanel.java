/*
 * Four numeric fields separated by dot labels for editing a dotted four-part address. setAddress
 * fills the fields from the octets that LEOctets parses; getAddress joins them back, clamping each
 * value to 0..255 and treating empty fields as 0, and returns an empty string when all four are
 * empty. Typing a dot moves focus to the next field.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEOctets;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class LEIPPanel
  extends Panel
  implements KeyListener
{
  public static final String DOT = ".";
  public static final int MIN = 0;
  public static final int MAX = 255;
  public static final String NO_ADDRESS = "0.0.0.0";

  protected LETextField[] m_tfs;

  public LEIPPanel() {
    super(new FlowLayout(FlowLayout.LEFT, 0, 0));
    m_tfs = new LETextField[4];

    for (int i = 0; i < 4; i++) {
      if (i > 0) {
        add(new Label(DOT, Label.CENTER));
      }

      add(m_tfs[i] = new LETextField(3));
      m_tfs[i].setNumeric(true);
      // Each field holds three characters and is limited to the range 0..255.
      m_tfs[i].setBounds((long) MIN, (long) MAX);
      m_tfs[i].addKeyListener(this);
    }
  }

  public LEIPPanel(String address) {
    this();
    setAddress(address);
  }

  public void setAddress(String address) {
    // address must not be null; an empty string clears all four fields.
    if (address.length() > 0) {
      short[] octets = new LEOctets(address).getOctets();
      // If there are fewer than four octets, only the leading fields are set and the rest keep
      // their old text.
      int n = Math.min(octets.length, 4);
      for (int i = 0; i < n; i++) {
        m_tfs[i].setText(Integer.toString(octets[i]));
      }
    } else {
      for (int i = 0; i < 4; i++) {
        m_tfs[i].setText("");
      }
    }
  }

  public String getAddress() {
    StringBuffer buffer = new StringBuffer();
    String text;
    int count = 0;

    // count empty text fields
    for (int i = 0; i < 4; i++) {
      if (m_tfs[i].getText().length() == 0) {
        count++;
      }
    }

    if (count == 4) {
      return buffer.toString(); // empty string
    } else {
      // partly filled addresses are accepted; empty fields count as 0
      for (int i = 0; i < 4; i++) {
        if (i > 0) {
          buffer.append(DOT);
        }

        text = m_tfs[i].getText();

        String digits;

        if (text.length() == 0) {
          digits = Integer.toString(0);
        } else {
          try {
            digits = Integer.toString(Math.max(Math.min(Integer.parseInt(text), MAX), MIN));
          } catch (NumberFormatException e) {
            LEDebug.getLog().logln(20, e);
            digits = Integer.toString(0);
          }
        }

        buffer.append(digits);
      }
    }

    return buffer.toString();
  }

  /**
   * Only the text fields change state; the panel itself and the dot labels keep theirs.
   */
  public void setEnabled(boolean enabled) {
    for (int i = 0; i < 4; i++) {
      m_tfs[i].setEnabled(enabled);
    }
  }

  // KeyListener overrides
  public void keyTyped(KeyEvent event) {
  }

  /**
   * Only fields 0 to 2 pass focus on, so a dot typed in the last field moves nothing; the event is
   * not consumed here.
   */
  public void keyPressed(KeyEvent event) {
    char c = event.getKeyChar();
    if (c == '.') {
      // source of the event
      LETextField source = (LETextField)event.getSource();

      // shift the focus to the next input field
      for (int i = 0; i < 3; i++) {
        if (source == m_tfs[i]) {
          m_tfs[i + 1].requestFocus();
        }
      }
    }
  }

  public void keyReleased(KeyEvent event) {
  }
}
