/*
 * Two callbacks: connectTo carries application, server, port and password; connectCancel carries
 * none.
 */
package com.pelsalio.ra.nms.ui;

/**
 * Callbacks of an LEServerConnectPanel.
 */
public interface LEServerConnectClient {
  public void connectTo(String application, String server, int port, String password);

  public void connectCancel();
}
