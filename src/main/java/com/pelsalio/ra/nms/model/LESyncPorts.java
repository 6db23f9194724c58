/*
 * Holds the sync ports of one board as a table; each entry key becomes the port name of an
 * LESyncPort created for that board.
 */
package com.pelsalio.ra.nms.model;

public class LESyncPorts extends LETable {


  // Initialize the object
  public LESyncPorts (LEConnectionFacade facade, String board) {
    super (facade, board);
  }

  // Duplicate this object.
  public Object clone() {
    LESyncPorts config = new LESyncPorts (m_facade, m_board);
    config.copy (this);
    return config;
  }

  LEConfig createConfig (String key) {
    return new LESyncPort (m_facade, m_board, key);
  }

}
