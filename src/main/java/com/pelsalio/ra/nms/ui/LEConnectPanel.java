/*
 * Builds a host, user and password form whose Connect action trims the host and user and
 * substitutes DEFAULT_USER for a blank user. It clears the password field, closes the owning
 * window if there is one, then calls loginTo on the client. A Cancel button exists only when a
 * window is given, and it just closes that window. Pressing Enter in any text field acts like
 * Connect.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Host, user and password fields with a Connect button; connecting calls
 * client.loginTo(host, user, password). When the panel is in a window
 * (LEConnectDialog) it also has a Cancel button and closes the window.
 */
public class LEConnectPanel extends Panel implements ActionListener {
  /**
   * The user field starts with this value, and a user left blank is replaced by it.
   */
  static final String DEFAULT_USER = "!root";

  LELoginClient m_client;
  Window m_window;
  TextField m_host;
  TextField m_user;
  TextField m_pw;
  Button m_connect;
  Button m_cancel;

  public LEConnectPanel(LELoginClient client, Window window) {
    // Rows are label and field pairs, laid out by LECompGrid.
    Component c[][] = new Component[3][2];
    Label l;

    m_client = client;
    m_window = window;
    setLayout(new BorderLayout());

    c[0][0] = l = new Label("Host:");
    l.setFont(LEFont.getBoldFont());
    c[1][0] = l = new Label("User:");
    l.setFont(LEFont.getBoldFont());
    c[2][0] = l = new Label("Password:");
    l.setFont(LEFont.getBoldFont());

    c[0][1] = m_host = new TextField(30);
    c[1][1] = m_user = new TextField(DEFAULT_USER, 30);
    c[2][1] = m_pw = new TextField(30);
    m_pw.setEchoChar('*');
    m_host.addActionListener(this);
    m_user.addActionListener(this);
    m_pw.addActionListener(this);

    add("Center", new LECompGrid(c, 1));

    Panel p = new Panel();
    p.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel buts = new Panel();
    // The grid has as many cells as buttons: two with a window, one without.
    if (m_window != null) {
      buts.setLayout(new GridLayout(1, 2, 5, 0));
    } else {
      buts.setLayout(new GridLayout(1, 1));
    }
    buts.add(m_connect = new Button("Connect"));
    m_connect.addActionListener(this);
    if (m_window != null) {
      buts.add(m_cancel = new Button("Cancel"));
      m_cancel.addActionListener(this);
    }
    p.add(buts);
    add("South", p);
  }

  // pre-fills the fields; null leaves a field as it is
  void set(String host, String user, String pw) {
    if (host != null)
      m_host.setText(host);
    if (user != null)
      m_user.setText(user);
    if (pw != null)
      m_pw.setText(pw);
  }

  // puts the focus in the first field to fill in
  void setFocus() {
    if (m_host.getText().length() == 0)
      m_host.requestFocus();
    else
      m_pw.requestFocus();
  }

  public void actionPerformed(ActionEvent ae) {
    // Without a window m_cancel is null, so every event goes to connect. This includes Enter in a
    // text field.
    if (ae.getSource() == m_cancel) {
      close();
    } else {
      connect();
    }
  }

  void connect() {
    String host = m_host.getText().trim();
    String user = m_user.getText().trim();
    // The password is not trimmed, so leading and trailing spaces are sent as typed.
    String pw = m_pw.getText();

    // An empty host does nothing except return the focus to the host field.
    if (host.length() == 0) {
      m_host.requestFocus();
      return;
    }
    if (user.length() == 0)
      user = DEFAULT_USER;

    // The password is cleared before closing and logging in, so it does not stay in the form.
    m_pw.setText("");
    close();
    m_client.loginTo(host, user, pw);
  }

  void close() {
    // Without a window the panel stays as it is and only the password field has been cleared.
    if (m_window != null) {
      m_window.setVisible(false);
      m_window.dispose();
    }
  }
}
