/*
 * Holds one login user's settings as fields of an LEConfig and turns them into set commands
 * addressed to the tag "user <name>". generateCommands emits commands either for every field (keys
 * null) or only for the listed keys, and reports whether it appended any. The password is sent
 * only after setPassword has stored it, and it is cleared from the fields once sent.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LELoginUser extends LEConfig {

  public static final String COST = "242";
  public static final String DEADTIME = "244";
  public static final String HELLOINTERVAL = "243";
  public static final String HOST = "host";
  public static final String HOST_ADDRESS = "HostAddress";
  public static final String IDLE_TIMEOUT = "129";
  public static final String INPUT_FILTER = "193";
  public static final String LOGIN_SERVICE = "service";
  public static final String MIGRATION = "241";
  public static final String OSPF_STATUS = "246";
  public static final String PASSWORD = "password";
  public static final String SESSION_LIMIT = "371";
  public static final String WANTYPE = "245";

  /**
   * Must equal the number of assignments in GetAllPossibleKeys, which fills an array of exactly
   * this size.
   */
  public static final int KEY_COUNT = 13;

  public static final String DEFAULT = "default";
  public static final String PROMPT = "prompt";
  public static final String SPECIFIED = "specified";

  public static final String PORTMASTER = "portmaster";
  public static final String RLOGIN = "rlogin";
  public static final String TELNET = "telnet";



  public static final String NETDATA = "netdata";

  static String[] s_keys = null;
  /**
   * Builds the key array on the first call and then returns that same array to every caller.
   */
  public static String[] GetAllPossibleKeys() {
    if (s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = COST;
      s_keys[i++] = DEADTIME;
      s_keys[i++] = HELLOINTERVAL;
      s_keys[i++] = HOST;
      s_keys[i++] = HOST_ADDRESS;
      s_keys[i++] = IDLE_TIMEOUT;
      s_keys[i++] = INPUT_FILTER;
      s_keys[i++] = LOGIN_SERVICE;
      s_keys[i++] = MIGRATION;
      s_keys[i++] = OSPF_STATUS;
      s_keys[i++] = PASSWORD;
      s_keys[i++] = SESSION_LIMIT;
      s_keys[i++] = WANTYPE;
    }
    return s_keys;
  }


  String m_name;
  String m_tag;
  /**
   * Set by setPassword and reset once the password command is generated, so a later full
   * generation without a new password sends none.
   */
  boolean m_passwordFetched = false;

  public LELoginUser(LEConnectionFacade facade, String name) {
    super(facade);
    m_name = name;
    m_tag = new StringBuffer("user ")
                       .append(m_name).toString();
    
  }

  public Object clone() {
    LELoginUser config = new LELoginUser(m_facade, m_name);
    config.copy(this);
    return config;
  }

  public String getName() {
    return m_name;
  }

  void setPassword(String password) {
    m_passwordFetched = true;
    setField(PASSWORD, password);
  }

  /**
   * A null keys means all fields. start records the size before appending, so the result says
   * whether this call added at least one command; for example, cmds growing from 3 to 5 returns
   * true.
   */
  boolean generateCommands(LEVector keys, LEVector cmds) {
    boolean allCmds = (keys == null);
    int start = cmds.size();
    if (allCmds ||
        keys.contains(HOST) ||
        keys.contains(HOST_ADDRESS)) {
      String host = (String)get(HOST);
      // When the host choice is "specified", the HOST_ADDRESS field is sent under the host word
      // instead of the HOST field itself.
      if (host != null && 
          host.equals(LELoginUser.SPECIFIED)) {
        makeSetCommand(cmds, m_tag, HOST_ADDRESS, HOST);
      } else {
        makeSetCommand(cmds, m_tag, HOST, HOST);
      }
    }

    if (allCmds ||
        keys.contains(IDLE_TIMEOUT)) {
      makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");
    }

    if (allCmds ||
        keys.contains(INPUT_FILTER)) {
      makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");
    }

    if (allCmds ||
        keys.contains(LOGIN_SERVICE)) {
      makeServiceCommand(cmds, m_tag, LOGIN_SERVICE, "service");
    }

    // In a full generation the password goes out only if it was fetched. When keys are listed,
    // PASSWORD in the list sends it regardless of the flag.
    if (allCmds &&
        m_passwordFetched) {
      makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
      clearField(PASSWORD);
      m_passwordFetched = false;
    }

    if (!allCmds) {
      if (keys.contains(PASSWORD)) {
        makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
        clearField(PASSWORD);
        m_passwordFetched = false;
      }
    }

    if (allCmds ||
        keys.contains(SESSION_LIMIT)) {
      makeSetCommand(cmds, m_tag, SESSION_LIMIT, "session-limit");
    }

    // The OSPF command is built only when a status is stored. With tag "user bob", status "on" and
    // cost "10" the result is "set  user bob ospf on cost 10 ", with two spaces after set and a
    // trailing space.
    if ((allCmds ||
        keys.contains(OSPF_STATUS)) && get(OSPF_STATUS) != null) {
      StringBuffer buf = new StringBuffer(100);
      buf.append("set ")
         .append(" ")
         .append(m_tag)
         .append(" ")
         .append("ospf ");
      String status = (String)get(OSPF_STATUS);
      buf.append(status);
      // Cost, accept-rip, hello-interval, dead-time and the WAN type are appended only for status
      // "on", and each is skipped when null or empty.
      if (status.equals("on")) {
        String cost = (String)get(COST);
        if (cost != null && cost.length() > 0) {
          buf.append(" cost ");
          buf.append(cost); 
        }
        String migration = (String)get(MIGRATION);
        if (migration != null && migration.length() > 0) {
          buf.append(" accept-rip ");
          buf.append(migration); 
        }
        String hello = (String)get(HELLOINTERVAL);
        if (hello != null && hello.length() > 0) {
          buf.append(" hello-interval ");
          buf.append(hello); 
        }
        String dead = (String)get(DEADTIME);
        if (dead != null && dead.length() > 0) {
          buf.append(" dead-time ");
          buf.append(dead); 
        }
        String wantype = (String)get(WANTYPE);
        if (wantype != null && wantype.length() > 0) {
          buf.append(" ");
          buf.append(wantype); 
        }
      }
      buf.append(" ");
      cmds.add(new String(buf));
    }

    return (cmds.size() > start);
  }
}
