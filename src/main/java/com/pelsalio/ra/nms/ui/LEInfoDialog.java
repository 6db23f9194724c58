/*
 * Simple "Info" dialog that shows a centred message and an OK button, and closes itself when OK is
 * pressed or the window is closed. It makes itself visible in the constructor and centres itself
 * on its preferred size when its peer is created.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEInfoDialog
  extends Dialog
  implements ActionListener,
             WindowListener
{
  Label m_label;

  public LEInfoDialog(Frame parent, boolean modal, String text) {
    super(parent, "Info", modal);
    addWindowListener(this);
    setLayout(new BorderLayout(0,0));

    // A null text shows an empty label.
    if (text != null)
      m_label = new Label(text, Label.CENTER);
    else
      m_label = new Label("", Label.CENTER);

    setBackground(LEColor.getBackground());

    add("Center", m_label);

    Container cont = new Panel();
    cont.setLayout(new FlowLayout(FlowLayout.CENTER));

    Button com = new Button("OK");
    com.addActionListener(this);
    cont.add(com);

    add("South", cont);

    // For a modal dialog this call blocks the constructor until the dialog is hidden.
    setVisible(true);
  }


  /**
   * addNotify runs when the native peer is created during the first setVisible, so the components
   * are already added and the preferred size covers them.
   */
  public void addNotify() {
    super.addNotify();
    Dimension d = getPreferredSize();
    LEUiUtils.CenterDialog(this, d.width, d.height);
  }


  // ActionListener Interface

  public void actionPerformed(ActionEvent event) {
    // Hiding and then disposing releases the native resources; window closing runs the same pair.
    setVisible(false);
    dispose();
  }

  // WindowListener Interface
  public void windowActivated(WindowEvent pWE) {
  }

  public void windowClosing(WindowEvent pWE) {
    setVisible(false);
    dispose();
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
