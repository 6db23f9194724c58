/*
 * Wraps an LEConnectPanel in a non-modal dialog. Show() creates the dialog, pre-fills the fields,
 * makes it visible and returns at once without waiting for a login. The panel is given this dialog
 * as its window, so Connect and Cancel close it. Closing the window disposes it without telling
 * the client.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * The Device > Connect... dialog: an LEConnectPanel in a (non-modal)
 * dialog that closes itself when the login is started or cancelled.
 */
public class LEConnectDialog extends Dialog implements WindowListener {
  LEConnectPanel m_panel;

  public static Window Show(Frame parent, LELoginClient client) {
    return Show(parent, client, null, null, null);
  }

  public static Window Show(Frame parent, LELoginClient client,
                            String host, String user, String password) {
    LEConnectDialog d = new LEConnectDialog(parent, client);
    // Null arguments leave the panel's defaults, such as the default user name.
    d.m_panel.set(host, user, password);
    d.setVisible(true);
    return d;
  }

  public LEConnectDialog(Frame parent, LELoginClient client) {
    // Non-modal, so Show() returns while the dialog stays open.
    super(parent, "Connect", false);
    addWindowListener(this);
    setLayout(new BorderLayout(5, 5));
    setBackground(LEColor.getBackground());
    add("Center", m_panel = new LEConnectPanel(client, this));
  }

  public void addNotify() {
    super.addNotify();
    Dimension d = getPreferredSize();
    LEUiUtils.CenterDialog(this, d.width + 20, d.height);
  }

  public void windowActivated(WindowEvent event) {
  }

  public void windowClosing(WindowEvent event) {
    setVisible(false);
    dispose();
  }

  public void windowClosed(WindowEvent event) {
  }

  public void windowDeactivated(WindowEvent event) {
  }

  public void windowDeiconified(WindowEvent event) {
  }

  public void windowIconified(WindowEvent event) {
  }

  public void windowOpened(WindowEvent event) {
    // Focus is set only once the window is open, because requestFocus needs a showing component.
    m_panel.setFocus();
  }
}
