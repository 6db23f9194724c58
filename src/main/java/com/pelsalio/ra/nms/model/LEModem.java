/*
 * Tracks one modem's state as a small int code. Textual states from monitor messages are converted
 * by three-letter prefix, and connected modems are promoted to TX, RX or TXRX when traffic
 * counters change. The two static ConvertState methods and GetStateString carry the mapping. The
 * setState overloads feed them from delta messages, full monitor messages or direct values.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDeltaModemsMessage;
import com.pelsalio.ra.nms.backend.LEMonModemsMessage;

public class LEModem {
  /**
   * Ordered so that every code from CONNECTED upward means a live connection; ConvertState relies
   * on the test state >= CONNECTED.
   */
  public static final int DEAD       =  0;
  public static final int ERROR      =  1;
  public static final int ADMIN      =  2;
  public static final int TEST       =  3;
  public static final int READY      =  4;
  public static final int BOUND      =  5;
  public static final int CONNECTING =  6;
  public static final int CONNECTED  =  7;
  public static final int TX         =  8; 
  public static final int RX         =  9; 
  public static final int TXRX       = 10;

  public static final String ADMIN_STR        = new String("ADM");
  public static final String HALT_STR         = new String("HAL");
  public static final String READY_STR        = new String("REA");
  public static final String DOWN_STR         = new String("DOW");
  public static final String BOUND_STR        = new String("BOU");
  public static final String ACTIVE_STR       = new String("NRM");
  public static final String CONN_STR         = new String("CON");
  public static final String HUNT_STR         = new String("HUN");
  public static final String INIT_STR         = new String("INI");

  public static final String HALT_DISP_STR         = new String("Halt");
  public static final String ERROR_DISP_STR        = new String("Error");
  public static final String ADMIN_DISP_STR        = new String("Admin");
  public static final String TEST_DISP_STR         = new String("Test");
  public static final String READY_DISP_STR        = new String("Ready");
  public static final String BOUND_DISP_STR        = new String("Bound");
  public static final String CONNECTING_DISP_STR   = new String("Connecting");
  public static final String CONNECTED_DISP_STR    = new String("Active");


  /**
   * Traffic flags only affect codes at or above CONNECTED. CONNECTED with tx only gives TX (8),
   * with both flags it gives TXRX (10), while READY with tx stays READY (4). With neither flag the
   * code is returned unchanged, so a stored TX stays TX.
   */
  public static int ConvertState(int state, boolean tx, boolean rx) {
    int ret;
    if (tx && rx && state >= CONNECTED) {
      ret = TXRX;
    } else if (tx && (state >= CONNECTED)) {
      ret = TX;
    } else if (rx && (state >= CONNECTED)) {
      ret = RX;
    } else {
      ret = state;
    }
    return ret;
  }

  /**
   * Matches by prefix, so "NRM..." maps to CONNECTED and both "CON" and "HUN" map to CONNECTING.
   * Any text that matches no prefix becomes TEST.
   */
  public static int ConvertState(String state, boolean tx, boolean rx) {
    int ret;
    if (state.startsWith(HALT_STR) ||
        state.startsWith(INIT_STR)) {
      ret = ConvertState(DEAD, tx, rx);
    } else if (state.startsWith(ACTIVE_STR)) {
      ret = ConvertState(CONNECTED, tx, rx);
    } else if (state.startsWith(ADMIN_STR)) {
      ret = ConvertState(ADMIN, tx, rx);
    } else if (state.startsWith(READY_STR)) {
      ret = ConvertState(READY, tx, rx);
    } else if (state.startsWith(DOWN_STR)) {
      ret = ConvertState(ERROR, tx, rx);
    } else if (state.startsWith(BOUND_STR)) {
      ret = ConvertState(BOUND, tx, rx);
    } else if (state.startsWith(CONN_STR)) {
      ret = ConvertState(CONNECTING, tx, rx);
    } else if (state.startsWith(HUNT_STR)) {
      ret = ConvertState(CONNECTING, tx, rx);
    } else {
      ret = ConvertState(TEST, tx, rx);
    }

    return ret;
  }
    

  /**
   * Codes outside 0..10 fall to the default and display as Ready. TX, RX and TXRX all display as
   * Active.
   */
  public static String GetStateString(int state) {
    String disp = READY_DISP_STR;
    switch (state) {
      case DEAD:
        disp = HALT_DISP_STR;
        break;
      case ERROR:
        disp = ERROR_DISP_STR;
        break;
      case ADMIN:
        disp = ADMIN_DISP_STR;
        break;
      case TEST:
        disp = TEST_DISP_STR;
        break;
      case READY:
        disp = READY_DISP_STR;
        break;
      case BOUND:
        disp = BOUND_DISP_STR;
        break;
      case CONNECTING:
        disp = CONNECTING_DISP_STR;
        break;
      case CONNECTED:
      case TX:
      case RX:
      case TXRX:
        disp = CONNECTED_DISP_STR;
        break;
      default:
        break;
    }
    return disp;
  }


  int m_state;
  int m_rxCount;
  int m_txCount;

  public LEModem(int state) {
    m_state = state;
  }

  public LEModem(String state) {
    m_state = ConvertState(state, false, false);
  }

  /**
   * A message with no state leaves m_state at its default of 0, which is DEAD.
   */
  public LEModem(LEMonModemsMessage msg) {
    String state = msg.getState();
    if (state != null) {
      m_state = ConvertState(state, false, false);
    }
  }

  public int getState() {
    return m_state;
  }

  public String getStateString() {
    return GetStateString(m_state);
  }

  /**
   * Delta messages flag which counters changed, and only those counters are stored. A missing
   * state text reconverts the current code with the new traffic flags.
   */
  public void setState(LEDeltaModemsMessage msg) {
    String state = msg.getState();
    boolean rx = false;
    boolean tx = false;

    if (msg.getRXCountChanged()) {
      rx = true;
      m_rxCount = msg.getRXCount();
    } 
    if (msg.getTXCountChanged()) {
      tx = true;
      m_txCount = msg.getTXCount();
    }
    if (state == null) {
      m_state = ConvertState(m_state, tx, rx);
    } else {
      m_state = ConvertState(state, tx, rx);
    }
  }

  /**
   * Full monitor messages carry absolute counts, so traffic is detected by comparing them with the
   * stored counts. Right after construction both stored counts are 0, so any nonzero count is
   * treated as traffic.
   */
  public void setState(LEMonModemsMessage msg) {
    String state = msg.getState();
    boolean rx = false;
    boolean tx = false;

    int rxCount = msg.getRXCount();
    if (m_rxCount != rxCount) {
      rx = true;
    } 
    int txCount = msg.getTXCount();
    if (m_txCount != txCount) {
      tx = true;
    } 
    m_rxCount = rxCount;
    m_txCount = txCount;
    if (state == null) {
      m_state = ConvertState(m_state, tx, rx);
    } else {
      m_state = ConvertState(state, tx, rx);
    }
  }

  public void setState(String state, boolean tx, boolean rx) {
    m_state = ConvertState(state, tx, rx);
  }

  public void setState(int state, boolean tx, boolean rx) {
    m_state = ConvertState(state, tx, rx);
  }
}
