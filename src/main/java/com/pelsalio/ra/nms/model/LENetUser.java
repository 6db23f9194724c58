package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
Named Config representing a netuser. The keys are listed by
GetAllPossibleKeys; it also acts as a generator of the commands
neccessary to get the netuser to change to the new desired values.
 */
public class LENetUser extends LEConfig {
  public static final String ADDRESS = "IPAddress";
  public static final String ASYNC_MAP = "299";
  public static final String COMPRESSION = "290";
  public static final String COST = "242";
  public static final String DEADTIME = "244";
  public static final String DESTINATION = "destination";
  public static final String HELLOINTERVAL = "243";
  public static final String IDLE_TIMEOUT = "129";
  public static final String INPUT_FILTER = "193";
  
  public static final String IPSEC_ACTIVE_PROFILE = "501";
  public static final String IPSEC_LOG_CONSOLE = "499";
  public static final String IPSEC_LOG_FAILURE = "496";
  public static final String IPSEC_LOG_SUCCESS = "497";
  public static final String IPSEC_LOG_SYSLOG = "498";
  public static final String IPSEC_OUTSRC_PROFILE = "500";
  public static final String IPSEC_PASSIVE_PROFILE = "502";
  public static final String IPSEC_PDA = "503";

  public static final String IPX_NETWORK = "189";
  public static final String LOCAL_IP = "177";
  public static final String MAX_PORTS = "296";
  public static final String MIGRATION = "241";
  public static final String MTU = "295";
  public static final String NAT_TCP_TIMEOUT = "353";
  public static final String NAT_OTHER_TIMEOUT = "354";
  public static final String NAT_FAIL_ACTION = "355";
  public static final String NAT_IN_MAP = "356";
  public static final String NAT_PROXY_IN_MAP = "357";
  public static final String NAT_OUT_MAP = "358";
  public static final String NAT_PROXY_OUT_MAP = "359";
  public static final String NAT_LOG_FAILURE = "360";
  public static final String NAT_LOG_SUCCESS = "361";
  public static final String NAT_LOG_SYSLOG = "362";
  public static final String NAT_LOG_CONSOLE = "363";
  public static final String NETMASK = "15";
  public static final String OSPF_STATUS = "246";
  public static final String OUTPUT_FILTER = "194";
  public static final String PASSWORD = "password";
  public static final String PROTOCOL = "289";
  public static final String RIP_COST = "198";
  public static final String RIP = "rip";
  public static final String RIP_V2 = "rip_v2";
  public static final String ROUTE_IFILTER = "533";
  public static final String ROUTE_OFILTER = "534";
  public static final String SESSION_LIMIT = "371";
  public static final String WANTYPE = "245";
  public static final String XBAR_ADDR = "72";

  /**
   * Must equal the number of keys stored by GetAllPossibleKeys, which assigns 46, one per key
   * constant.
   */
  public static final int KEY_COUNT = 46;
  
  // values for address, destination
  public static final String USER = "user";
  public static final String ASSIGNED = "assigned";
  public static final String NEGOTIATED = "negotiated";
  public static final String SPECIFIED = "specified";
  // values for protocol
  public static final String PPP = "ppp";
  public static final String SLIP = "slip";
  // values for idle
  public static final String MINUTES = "minutes";
  public static final String SECONDS = "seconds";
  // values for rip
  public static final String BROAD = "broadcast";
  public static final String LISTEN = "listen";
  public static final String V2 = "v2 enabled";
  public static final String MULTICAST = "multicast";
  public static final String COMPATABILITY = "v1-compatability";
  
  /**
   Array of all possible keys.
   Lazy initilized so we don't create memory we might not need.
   */
  static String[] s_keys = null;
  
  /**
   Returns static list of all possible keys - all static Configs have
   this.
   Lazy initilized so we don't create memory we might not need.
   */
  public static String[] GetAllPossibleKeys() {
    if(s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = ADDRESS;
      s_keys[i++] = ASYNC_MAP;
      s_keys[i++] = COMPRESSION;
      s_keys[i++] = COST;
      s_keys[i++] = DEADTIME;
      s_keys[i++] = DESTINATION;
      s_keys[i++] = HELLOINTERVAL;
      
      s_keys[i++] = IDLE_TIMEOUT;
      s_keys[i++] = INPUT_FILTER;
      s_keys[i++] = IPSEC_ACTIVE_PROFILE;
      s_keys[i++] = IPSEC_LOG_FAILURE;
      s_keys[i++] = IPSEC_LOG_SUCCESS;
      s_keys[i++] = IPSEC_LOG_SYSLOG;
      s_keys[i++] = IPSEC_LOG_CONSOLE;
      s_keys[i++] = IPSEC_OUTSRC_PROFILE;
      s_keys[i++] = IPSEC_PASSIVE_PROFILE;
      s_keys[i++] = IPSEC_PDA;
      
      s_keys[i++] = IPX_NETWORK;
      s_keys[i++] = LOCAL_IP;
      s_keys[i++] = MAX_PORTS;
      s_keys[i++] = MIGRATION;
      s_keys[i++] = MTU;
      s_keys[i++] = NAT_TCP_TIMEOUT;
      s_keys[i++] = NAT_OTHER_TIMEOUT;
      s_keys[i++] = NAT_FAIL_ACTION;
      s_keys[i++] = NAT_IN_MAP;
      s_keys[i++] = NAT_PROXY_IN_MAP;
      s_keys[i++] = NAT_OUT_MAP;
      s_keys[i++] = NAT_PROXY_OUT_MAP;
      s_keys[i++] = NAT_LOG_FAILURE;
      s_keys[i++] = NAT_LOG_SUCCESS;
      s_keys[i++] = NAT_LOG_SYSLOG;
      s_keys[i++] = NAT_LOG_CONSOLE;
      s_keys[i++] = NETMASK;
      s_keys[i++] = OSPF_STATUS;
      s_keys[i++] = OUTPUT_FILTER;
      s_keys[i++] = PASSWORD;
      s_keys[i++] = PROTOCOL;
      s_keys[i++] = RIP_COST;
      s_keys[i++] = RIP;
      s_keys[i++] = RIP_V2;
      s_keys[i++] = ROUTE_IFILTER;
      s_keys[i++] = ROUTE_OFILTER;
      s_keys[i++] = SESSION_LIMIT;
      s_keys[i++] = WANTYPE;
      s_keys[i++] = XBAR_ADDR;
    }
    return s_keys;
  }

/**
   * The name of this user.
   */
  String m_name;
  /**
   * The tag this netuser starts with - "user %".
   */
  String m_tag;

  /**
   * Indicates whether the password has been fetched from
   * the PM. If it has not, when we data is requested will
   * return "" for it. If we were to send "" it would be
   * removed from the PM so we don't want to send that unless
   * they asked for the value or changed it legitimately.
   */
  boolean m_passwordFetched = false;

  public LENetUser(LEConnectionFacade facade,
		   String name) {
    super(facade);
    m_name = name;
    // Every command addresses this prefix; a user named "dial1" gets the tag "user dial1".
    m_tag = new StringBuffer("user ").append(m_name).toString();
  }
  
  /**
   Clones all the Configs key/values.
   */
  public Object clone() {
    LENetUser config = new LENetUser(
      m_facade, m_name);
    config.copy(this);
    return config;
  }

  public String getName() {
    return m_name;
  }

  /**
     Allows the netuser table to set our password
  */
  void setPassword(String password) {
    // Marking the password fetched lets the next full regeneration send it; without the flag a
    // full run skips it.
    m_passwordFetched = true;
    setField(PASSWORD, password);
  }

  /**
   Generates the change commands for this netuser.
   If keys is null, all values are set. If keys is not null, all values in keys
   are set and all values that are not in keys are not set <b> unless </b>
   they have special requirements in which case additional values they depend
   upon are set.
   */
  boolean generateCommands(LEVector keys, LEVector cmds) {
    // Commands are appended in this fixed order whatever the order of keys; returns true only if
    // at least one was added.
    boolean allCmds = (keys==null);
    // save the position we start at so we can return true/false correctly
    // if data has been added at the end.
    int start = cmds.size();

    // The IPAddress is only sent when the destination is "specified";
    // otherwise the destination itself is sent.
    if(allCmds ||
       keys.contains(ADDRESS) ||
       keys.contains(DESTINATION)) {
      String dest = (String) get(DESTINATION);
      if (dest != null && dest.equals(SPECIFIED)) {
        makeSetCommand(cmds, m_tag, ADDRESS, DESTINATION);
      } else {
        makeSetCommand(cmds, m_tag, DESTINATION, DESTINATION);
      }
    }
    if(allCmds ||
       keys.contains(ASYNC_MAP)) {
      makeSetCommand(cmds, m_tag, ASYNC_MAP, "map");
    }

    if(allCmds ||
       keys.contains(COMPRESSION)) {
      makeSetCommand(cmds, m_tag, COMPRESSION, "compression");
    }
    if(allCmds ||
       keys.contains(IDLE_TIMEOUT)) {
      makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");
    }
    if(allCmds ||
       keys.contains(INPUT_FILTER)) {
      makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");
    }
   
    if(allCmds ||
       keys.contains(IPX_NETWORK)) {
      makeSetCommand(cmds, m_tag, IPX_NETWORK, "ipxnet");
    }
    if(allCmds ||
       keys.contains(LOCAL_IP)) {
      makeSetCommand(cmds, m_tag, LOCAL_IP, "local-ip-address");
    }
    if(allCmds ||
       keys.contains(MAX_PORTS)) {
      makeSetCommand(cmds, m_tag, MAX_PORTS, "maxports");
    }
    if(allCmds ||
       keys.contains(MTU)) {
      makeSetCommand(cmds, m_tag, MTU, "mtu");
    }
    if(allCmds ||
       keys.contains(NAT_TCP_TIMEOUT)) {
      makeNATTimeOutCommand(cmds, m_tag, NAT_TCP_TIMEOUT, "353");
    }
    if(allCmds ||
       keys.contains(NAT_OTHER_TIMEOUT)) {
      makeNATTimeOutCommand(cmds, m_tag, NAT_OTHER_TIMEOUT, "354");
    }
    if(allCmds ||
       keys.contains(NAT_FAIL_ACTION)) {
      makeNATFailActionCommand(cmds, m_tag, NAT_FAIL_ACTION);
    }
    if(allCmds ||
       keys.contains(NAT_IN_MAP)) {
      // The two flags select inbound or outbound and proxy or plain map, giving one command per
      // map key.
      makeNATMapCommand(cmds, m_tag, NAT_IN_MAP, true, false);
    }
    if(allCmds ||
       keys.contains(NAT_PROXY_IN_MAP)) {
      makeNATMapCommand(cmds, m_tag, NAT_PROXY_IN_MAP, true, true);
    }
    if(allCmds ||
       keys.contains(NAT_OUT_MAP)) {
      makeNATMapCommand(cmds, m_tag, NAT_OUT_MAP, false, false);
    }
    if(allCmds ||
       keys.contains(NAT_PROXY_OUT_MAP)) {
      makeNATMapCommand(cmds, m_tag, NAT_PROXY_OUT_MAP, false, true);
    }
    if(allCmds ||
       keys.contains(NAT_LOG_FAILURE)) {
      makeNATLogCommand(cmds, m_tag, NAT_LOG_FAILURE, "360");
    }
    if(allCmds ||
       keys.contains(NAT_LOG_SUCCESS)) {
      makeNATLogCommand(cmds, m_tag, NAT_LOG_SUCCESS, "361");
    }
    if(allCmds ||
       keys.contains(NAT_LOG_SYSLOG)) {
      makeNATLogCommand(cmds, m_tag, NAT_LOG_SYSLOG, "362");
    }
    if(allCmds ||
       keys.contains(NAT_LOG_CONSOLE)) {
      makeNATLogCommand(cmds, m_tag, NAT_LOG_CONSOLE, "363");
    }
    if(allCmds ||
       keys.contains(NETMASK)) {
      makeSetCommand(cmds, m_tag, NETMASK, "netmask");
    }
    if(allCmds ||
       keys.contains(OUTPUT_FILTER)) {
      makeSetCommand(cmds, m_tag, OUTPUT_FILTER, "ofilter");
    }
    // A full regeneration sends the password only after it was fetched or set, since an unfetched
    // password reads as "" and sending that would remove it from the PM. Naming PASSWORD in keys
    // sends it regardless.
    if(allCmds &&
       m_passwordFetched) {
      // clear the password so "" won't be sent to the PM. This can
      // happen if we set the password. When set, we don't cache it.
      // If we did we might remove it at the wrong time.
      makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
      // Clearing the field and the flag afterwards keeps the password uncached, so a later full
      // regeneration will not send it again.
      clearField(PASSWORD);
      m_passwordFetched = false;
    } else if(!allCmds &&
              keys.contains(PASSWORD)) {
      makeSetCommand(cmds, m_tag, PASSWORD, PASSWORD);
      clearField(PASSWORD);
      m_passwordFetched = false;
    }
    if(allCmds ||
       keys.contains(PROTOCOL)) {
      makeSetCommand(cmds, m_tag, PROTOCOL, "protocol");
    }
    if(allCmds ||
       keys.contains(SESSION_LIMIT)) {
      makeSetCommand(cmds, m_tag, SESSION_LIMIT, "session-limit");
    }
    // A full regeneration sends both the rip and the rip v2 commands. For a partial change the
    // plain rip command is used only when RIP is named and its value is set and not V2; otherwise,
    // including a change to RIP_V2 alone, the v2 command is built from both values.
    if(allCmds ||
       keys.contains(RIP) ||
       keys.contains(RIP_V2)) {
      String currentRIP = (String)get(RIP);
      if(allCmds) {
	makeRIPCommand(cmds, m_tag, RIP, (String)get(RIP));
	makeRIPv2Command(cmds, m_tag, "rip v2",
			 (String)get(RIP), (String)get(RIP_V2));
      } else {
	if (keys != null &&
	    keys.contains(RIP) &&
	    currentRIP != null &&
	    !currentRIP.equals(V2)) {
	  makeRIPCommand(cmds, m_tag, RIP, (String)get(RIP));
	} else {
	  makeRIPv2Command(cmds, m_tag, "rip v2",
			   (String)get(RIP), (String)get(RIP_V2));
	}
      }
    }
    if(allCmds ||
       keys.contains(RIP_COST)) {
      makeSetCommand(cmds, m_tag, RIP_COST, "rip cost");
    }
    // Any of the six OSPF keys rebuilds one combined command; nothing is sent while the status is
    // null.
    if(allCmds ||
       keys.contains(OSPF_STATUS) ||
       keys.contains(COST) ||
       keys.contains(MIGRATION) ||
       keys.contains(HELLOINTERVAL) ||
       keys.contains(DEADTIME) ||
       keys.contains(WANTYPE)) {
      String ospf = (String)get(OSPF_STATUS);
      if (ospf != null) {
        StringBuffer buf = new StringBuffer(100);
        buf.append("set ");
        buf.append(" ");
        buf.append(m_tag);
        buf.append(" ospf ");
        String status = (String)get(OSPF_STATUS);
        buf.append(status);
        // Options are added only when OSPF is "on", and null or empty ones are left out. With tag
        // "user dial1", status "on", cost "10" and hello "5" the command is "set  user dial1 ospf
        // on cost 10 hello-interval 5 ".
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
    }
    if(allCmds ||
       keys.contains(IPSEC_LOG_FAILURE)) {
      makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_FAILURE, "496");
    }
    if(allCmds ||
       keys.contains(IPSEC_LOG_SUCCESS)) {
      makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_SUCCESS, "497");
    }
    if(allCmds ||
       keys.contains(IPSEC_LOG_SYSLOG)) {
      makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_SYSLOG, "498");
    }
    if(allCmds ||
       keys.contains(IPSEC_LOG_CONSOLE)) {
      makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_CONSOLE, "499");
    }
    if(allCmds ||
       keys.contains(IPSEC_OUTSRC_PROFILE)) {
      makeIPSecProfileCommand(cmds, m_tag, IPSEC_OUTSRC_PROFILE, "500");
    }
    if(allCmds ||
       keys.contains(IPSEC_ACTIVE_PROFILE)) {
      makeIPSecProfileCommand(cmds, m_tag, IPSEC_ACTIVE_PROFILE, "501");
    }
    if(allCmds ||
       keys.contains(IPSEC_PASSIVE_PROFILE)) {
      makeIPSecProfileCommand(cmds, m_tag, IPSEC_PASSIVE_PROFILE, "502");
    }
    if(allCmds ||
       keys.contains(IPSEC_PDA)) {
      makeIPSecPDACommand(cmds, m_tag, IPSEC_PDA, "503");
    }
    if(allCmds ||
       keys.contains(XBAR_ADDR)) {
      makeSetCommand(cmds, m_tag, XBAR_ADDR, "crossbar-ip");
    }
    if(allCmds ||
       keys.contains(ROUTE_IFILTER)) {
      makeSetCommand(cmds, m_tag, ROUTE_IFILTER, 
        "route-filter incoming");
    }
    if(allCmds ||
       keys.contains(ROUTE_OFILTER)) {
      makeSetCommand(cmds, m_tag, ROUTE_OFILTER,
        "route-filter outgoing");
    }

    return (cmds.size() > start);
  }
}
