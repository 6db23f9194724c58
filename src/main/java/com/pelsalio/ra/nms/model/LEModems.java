/*
 * Holds modem states keyed by modem and turns them into set commands that switch each modem on,
 * off or to last-call mode.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEModems extends LETable {


  public static final String ADMIN = "ADMIN";
  public static final String DOWN  = "DOWN";
  public static final String READY = "READY";
  public static final String LC    = "ACT(LC)";
  public static final String LAST_CALL    = "lastcall";

  public LEModems(LEConnectionFacade facade, String board, String key) {
    super(facade, board, key);
  }

  public LEModems(LEConnectionFacade facade) {
    super(facade);
  }

  public Object clone() {
    LEModems config = new LEModems(m_facade, m_board, m_fetchKey);
    config.copy(this);
    return config;
  }

  /**
   * With explicit keys, every listed modem that is not DOWN gets a command. With keys null, every
   * key is scanned but only ADMIN entries produce one, in the form "set  <key> off".
   */
  boolean generateCommands(LEVector keys, LEVector cmds) {
    int start = cmds.size();
    /* We only want to keep track/set if not all changed */
    boolean save = false;
    if (keys == null) {
      keys = getKeys();
      save = true;
    }
    int len = keys.size();
    for (int i=0; i<len; i++) {
      String key = (String)keys.elementAt(i);
      String state = (String)get(key);
      if (!state.equals(DOWN) &&
         (!save || (state.equals(ADMIN) && !state.equals(LC)))) {
        StringBuffer buf = new StringBuffer("set ");
        buf.append(" ")
           .append(key)
           .append(" ");
        // ADMIN maps to off, ACT(LC) maps to lastcall, and any other state maps to on.
        if (state.equals(ADMIN)) {
          buf.append("off");
        } else if (state.equals(LC)) {
          buf.append(LAST_CALL);
        } else {
          buf.append("on");
        }
        cmds.addElement(new String(buf));
      }
    }
    return cmds.size() > start;
  }
}
