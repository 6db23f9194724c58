/*
 * Shows a modal error message from its constructor, so creating one blocks until OK or a window
 * close. The text is split on newlines into one centred label per line. If the parent is null or
 * not showing, a new Frame is used as owner instead. close() sets m_closed so that a later show()
 * does nothing.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

/**
 * Modal error message with an OK button. The constructor shows the dialog
 * and returns when it has been closed.
 */
public class LEErrorDialog
  extends Dialog
  implements ActionListener,
             WindowListener
{
  boolean m_closed;

  public LEErrorDialog(Frame parent, String text) {
    this(parent, Lines(text));
  }

  public LEErrorDialog(Frame parent, String text[]) {
    // Owner is resolved before the super call because the dialog's owner cannot be changed
    // afterwards.
    super(Owner(parent), "Error", true);
    addWindowListener(this);
    setLayout(new BorderLayout(0,0));
    setBackground(LEColor.getBackground());

    Container lines = new Panel();
    lines.setLayout(new GridLayout(text.length, 1));
    for (int i = 0; i < text.length; i++)
      lines.add(new Label(text[i], Label.CENTER));
    add("Center", lines);

    Container cont = new Panel();
    cont.setLayout(new FlowLayout(FlowLayout.CENTER));

    Button com = new Button("OK");
    com.addActionListener(this);
    cont.add(com);

    add("South", cont);

    // This modal setVisible blocks, so the constructor returns only after close().
    setVisible(true);
  }

  // a frame that is not shown yet (the console while it is built) must not
  // be made displayable by the dialog
  static Frame Owner(Frame parent) {
    if (parent == null || !parent.isShowing())
      return new Frame();
    return parent;
  }

  static String[] Lines(String text) {
    if (text == null)
      text = "";
    StringTokenizer st = new StringTokenizer(text, "\n");
    // The array always has at least one slot. For example, "a\nb" gives ["a","b"], while "" gives
    // no tokens and a single entry holding the whole text.
    String lines[] = new String[Math.max(st.countTokens(), 1)];
    // This default stays only when there are no tokens; otherwise the first token overwrites it.
    lines[0] = text;
    for (int i = 0; st.hasMoreTokens(); i++)
      lines[i] = st.nextToken();
    return lines;
  }

  public void addNotify() {
    super.addNotify();
    Dimension d = getPreferredSize();
    LEUiUtils.CenterDialog(this, d.width + 20, d.height);
  }

  // once closed, the message is not shown again
  public void show() {
    if (!m_closed)
      super.show();
  }

  void close() {
    // The flag is set before hiding, so any show() attempted during disposal is already blocked.
    m_closed = true;
    setVisible(false);
    dispose();
  }

  // ActionListener Interface

  public void actionPerformed(ActionEvent event) {
    close();
  }

  // WindowListener Interface
  public void windowActivated(WindowEvent pWE) {
  }

  public void windowClosing(WindowEvent pWE) {
    close();
  }

  public void windowClosed(WindowEvent pWE) {
  }

  public void windowDeactivated(WindowEvent pWE) {
  }

  public void windowDeiconified(WindowEvent pWE) {
  }

  public void windowIconified(WindowEvent pWE) {
  }

  public void windowOpened(WindowEvent pWE) {
  }
}
