/*
 * Builds a modal question dialog: the text is centred, with a row of equal-width buttons below it,
 * one per choice string. A button press hides and disposes the dialog, then passes the button's
 * label to the client. Closing the window hides and disposes it, then reports a cancel with the
 * same client data.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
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

/**
 * Modal question with one button per choice. Pressing a button calls
 * client.confirmAction(choice, data); closing the window calls
 * client.cancelAction(data). Shown by the caller with setVisible(true).
 */
public class LEConfirmDialog
  extends Dialog
  implements ActionListener,
             WindowListener
{
  public static final String YES = "Yes";
  public static final String NO  = "No";

  LEConfirmClient m_client;
  Object m_data;

  public LEConfirmDialog(Frame parent, LEConfirmClient client, String text,
                         String choices[], Object data) {
    // Being modal, setVisible(true) blocks the caller until a button or the window close ends the
    // dialog.
    super(parent, "Confirm", true);
    m_client = client;
    m_data = data;
    addWindowListener(this);
    setLayout(new BorderLayout(5, 5));
    setBackground(LEColor.getBackground());

    add("Center", new Label(text, Label.CENTER));

    Panel panel = new Panel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel buttons = new Panel();
    // One row with one column per choice gives every button the same width, with a 5-pixel gap
    // between buttons.
    buttons.setLayout(new GridLayout(1, choices.length, 5, 0));
    for (int i = 0; i < choices.length; i++) {
      Button b = new Button(choices[i]);
      b.addActionListener(this);
      buttons.add(b);
    }
    panel.add(buttons);
    add("South", panel);
  }

  public void addNotify() {
    super.addNotify();
    Dimension d = getPreferredSize();
    // Centring waits for addNotify, when the peer exists and the preferred size is known. The
    // width is padded by 20 pixels.
    LEUiUtils.CenterDialog(this, d.width + 20, d.height);
  }

  void close() {
    setVisible(false);
    dispose();
  }

  // ActionListener Interface

  public void actionPerformed(ActionEvent event) {
    // The dialog is gone before the client runs, so the client can open another dialog straight
    // away.
    close();
    // An AWT Button's action command defaults to its label, so the client receives the choice
    // string exactly as it was passed in, e.g. YES.
    m_client.confirmAction(event.getActionCommand(), m_data);
  }

  // WindowListener Interface
  public void windowActivated(WindowEvent pWE) {
  }

  public void windowClosing(WindowEvent pWE) {
    // Closing the window reports a cancel rather than a choice.
    close();
    m_client.cancelAction(m_data);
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
