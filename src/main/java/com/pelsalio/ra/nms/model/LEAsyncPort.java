/*
 * Models one async port of a board as a set of keyed settings and turns those settings into device
 * command strings. Most keys are the decimal text of attribute numbers; three are named
 * pseudo-keys (OVERRIDES, RIP, RIP_V2). GetAllPossibleKeys returns every key in a shared array
 * that is built on first use. generateCommands walks the dirty keys, or every key when given null,
 * in a fixed order. Most keys go to inherited helpers, but the OSPF line is built here, and the
 * method reports whether anything was appended. clone rebuilds a port with the same facade, board
 * and name, and createConfig gives host overrides keyed by the port name.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class represents a LE physical port
 * Note the keynames are simply the StarEntity attribute #'s
 */

public class LEAsyncPort extends LEPort
{
  /**
   * Each key is a decimal string, so Integer.toString(326) and a literal such as "242" give the
   * same kind of value, and either form works when a key is added; a new key also needs a slot in
   * GetAllPossibleKeys and a matching KEY_COUNT.
   */
  public static final String ACCESS_OVERRIDE    = Integer.toString(326);
  public static final String ASYNC_MAP          = Integer.toString(299);
  public static final String COMPRESSION        = Integer.toString(290);
  public static final String COST               = "242";
  public static final String DATABITS           = Integer.toString(313);
  public static final String DEADTIME           = "244";
  public static final String DESTINATION        = Integer.toString(74);
  public static final String DEVICE             = Integer.toString(310);
  public static final String DEVICE_SERVICE     = Integer.toString(309);
  public static final String DIALBACK_DELAY     = Integer.toString(302);
  public static final String DTR_IDLE           = Integer.toString(324);
  public static final String GROUP              = Integer.toString(129);
  public static final String HANGUP             = Integer.toString(332);
  public static final String HELLOINTERVAL      = "243";
  public static final String HOST_1             = Integer.toString(173);
  public static final String HOST_2             = Integer.toString(174);
  public static final String HOST_3             = Integer.toString(175);
  public static final String HOST_4             = Integer.toString(176);
  public static final String IDLE_TIMEOUT       = Integer.toString(297);
  public static final String INPUT_FILTER       = Integer.toString(193);
  public static final String IPSEC_ACTIVE_PROFILE  = "501";
  public static final String IPSEC_LOG_CONSOLE     = "499";
  public static final String IPSEC_LOG_FAILURE     = "496";
  public static final String IPSEC_LOG_SUCCESS     = "497";
  public static final String IPSEC_LOG_SYSLOG      = "498";
  public static final String IPSEC_OUTSRC_PROFILE  = "500";
  public static final String IPSEC_PASSIVE_PROFILE = "502";
  public static final String IPSEC_PDA             = "503";
  public static final String LOCAL_IP           = Integer.toString(177);
  public static final String LOGIN_SERVICE      = Integer.toString(317);
  public static final String MESSAGE            = Integer.toString(337);
  public static final String MIGRATION          = "241";
  public static final String MODEM              = Integer.toString(23);
  public static final String MODEM_CONTROL      = Integer.toString(316);
  public static final String MTU                = Integer.toString(295);
  public static final String NAT_TCP_TIMEOUT    = "353";
  public static final String NAT_OTHER_TIMEOUT  = "354";
  public static final String NAT_FAIL_ACTION    = "355";
  public static final String NAT_IN_MAP         = "356";
  public static final String NAT_PROXY_IN_MAP   = "357";
  public static final String NAT_OUT_MAP        = "358";
  public static final String NAT_PROXY_OUT_MAP  = "359";
  public static final String NAT_LOG_FAILURE    = "360";
  public static final String NAT_LOG_SUCCESS    = "361";
  public static final String NAT_LOG_SYSLOG     = "362";
  public static final String NAT_LOG_CONSOLE    = "363";
  public static final String NETMASK            = Integer.toString(15);
  public static final String NETWORK_TYPE       = Integer.toString(312);
  public static final String OSPF               = Integer.toString(181);
  public static final String OSPF_STATUS        = "246";
  public static final String OUTPUT_FILTER      = Integer.toString(194);
  /**
   * A named rather than numbered key, yet it takes one of the KEY_COUNT slots in
   * GetAllPossibleKeys like the numeric ones.
   */
  public static final String OVERRIDES          = "overrides";
  public static final String PARITY             = Integer.toString(315);
  public static final String PORT_TYPE          = Integer.toString(4);
  public static final String PROMPT             = Integer.toString(336);
  public static final String PROTOCOL           = Integer.toString(289);
  public static final String RIP_COST           = "198";
  /**
   * RIP holds a mode string such as BROAD, LISTEN or V2, and generateCommands compares it with V2
   * to choose between the plain rip command and the rip v2 form; RIP_V2 is passed alongside it to
   * the v2 helper.
   */
  public static final String RIP                = "rip";
  public static final String RIP_V2             = "rip_v2";
  public static final String ROUTE_IFILTER      = "533"; 
  public static final String ROUTE_OFILTER      = "534"; 
  public static final String RTS_CTS            = Integer.toString(335);
  public static final String SECURITY           = Integer.toString(325);
  public static final String SPEED_1            = Integer.toString(130);
  public static final String SPEED_2            = Integer.toString(322);
  public static final String SPEED_3            = Integer.toString(323);
  public static final String STOPBITS           = Integer.toString(314);
  public static final String TERM_TYPE          = Integer.toString(338);
  public static final String USERNAME           = Integer.toString(2);
  public static final String WANTYPE            = "245";
  public static final String XBAR_ADDR          = "72";
  public static final String XON_XOFF           = Integer.toString(334);

  // Count includes OVERRIDES pseudo-key:
  public static final int    KEY_COUNT  = 72;

  // RIP setting values
  public static final String BROAD  = "broadcast";
  public static final String LISTEN = "listen";
  /**
   * Of these values, only V2 changes behaviour in generateCommands: when only some keys are dirty,
   * a RIP value equal to V2 sends the update through the rip v2 helper instead of the plain one.
   */
  public static final String V2     = "v2 enabled";

  public static final String MULTICAST      = "multicast";
  public static final String COMPATABILITY  = "v1-compatability";

  /**
   * Cache for GetAllPossibleKeys; it stays null until the first call and is then reused, so every
   * caller gets the same array object.
   */
  static String[] s_keys = null;

  // Lazily builds the list of all keys a port may carry.
  public static String[] GetAllPossibleKeys()
  { if (s_keys == null) {
      // Sized by KEY_COUNT, which must equal the number of assignments below, here 72 for 72 keys;
      // one more assignment would throw ArrayIndexOutOfBoundsException and one fewer would leave a
      // trailing null entry.
      s_keys = new String[KEY_COUNT];

      int    k = 0;
      // Entries follow the constant names rather than the attribute numbers, e.g. ACCESS_OVERRIDE
      // ("326") comes before ASYNC_MAP ("299"), and this is the order callers see.
      s_keys[k++] = ACCESS_OVERRIDE;
      s_keys[k++] = ASYNC_MAP;
      s_keys[k++] = COMPRESSION;
      s_keys[k++] = COST;
      s_keys[k++] = DATABITS;
      s_keys[k++] = DEADTIME;
      s_keys[k++] = DESTINATION;
      s_keys[k++] = DEVICE;
      s_keys[k++] = DEVICE_SERVICE;
      s_keys[k++] = DIALBACK_DELAY;
      s_keys[k++] = DTR_IDLE;
      s_keys[k++] = GROUP;
      s_keys[k++] = HANGUP;
      s_keys[k++] = HELLOINTERVAL;
      s_keys[k++] = HOST_1;
      s_keys[k++] = HOST_2;
      s_keys[k++] = HOST_3;
      s_keys[k++] = HOST_4;
      s_keys[k++] = IDLE_TIMEOUT;
      s_keys[k++] = IPSEC_ACTIVE_PROFILE;
      s_keys[k++] = IPSEC_LOG_FAILURE;
      s_keys[k++] = IPSEC_LOG_SUCCESS;
      s_keys[k++] = IPSEC_LOG_SYSLOG;
      s_keys[k++] = IPSEC_LOG_CONSOLE;
      s_keys[k++] = IPSEC_OUTSRC_PROFILE;
      s_keys[k++] = IPSEC_PASSIVE_PROFILE;
      s_keys[k++] = IPSEC_PDA;
      s_keys[k++] = INPUT_FILTER;
      s_keys[k++] = LOCAL_IP;
      s_keys[k++] = LOGIN_SERVICE;
      s_keys[k++] = MESSAGE;
      s_keys[k++] = MIGRATION;
      s_keys[k++] = MODEM;
      s_keys[k++] = MODEM_CONTROL;
      s_keys[k++] = MTU;
      s_keys[k++] = NAT_TCP_TIMEOUT;
      s_keys[k++] = NAT_OTHER_TIMEOUT;
      s_keys[k++] = NAT_FAIL_ACTION;
      s_keys[k++] = NAT_IN_MAP;
      s_keys[k++] = NAT_PROXY_IN_MAP;
      s_keys[k++] = NAT_OUT_MAP;
      s_keys[k++] = NAT_PROXY_OUT_MAP;
      s_keys[k++] = NAT_LOG_FAILURE;
      s_keys[k++] = NAT_LOG_SUCCESS;
      s_keys[k++] = NAT_LOG_SYSLOG;
      s_keys[k++] = NAT_LOG_CONSOLE;
      s_keys[k++] = NETMASK;
      s_keys[k++] = NETWORK_TYPE;
      s_keys[k++] = OSPF;
      s_keys[k++] = OSPF_STATUS;
      s_keys[k++] = OUTPUT_FILTER;
      s_keys[k++] = OVERRIDES;
      s_keys[k++] = PARITY;
      s_keys[k++] = PORT_TYPE;
      s_keys[k++] = PROMPT;
      s_keys[k++] = PROTOCOL;
      s_keys[k++] = RIP_COST;
      s_keys[k++] = RIP;
      s_keys[k++] = RIP_V2;
      s_keys[k++] = ROUTE_IFILTER;
      s_keys[k++] = ROUTE_OFILTER;
      s_keys[k++] = RTS_CTS;
      s_keys[k++] = SECURITY;
      s_keys[k++] = SPEED_1;
      s_keys[k++] = SPEED_2;
      s_keys[k++] = SPEED_3;
      s_keys[k++] = STOPBITS;
      s_keys[k++] = TERM_TYPE;
      s_keys[k++] = USERNAME;
      s_keys[k++] = WANTYPE;
      s_keys[k++] = XBAR_ADDR;
      s_keys[k++] = XON_XOFF;
    }
    // The cached array itself is returned, so writing into it changes the key list for every later
    // caller.
    return s_keys;
  }

  /**
   * Passes facade, board and port name up to LEPort; LEAsyncPorts.createConfig calls this with its
   * board and the row id as the port name.
   */
  public LEAsyncPort( LEConnectionFacade facade, String board, String name )
  { super( facade, board, name );
  }

  /**
   * Builds a fresh port with the same facade, board and name, then calls copy(this) on it so the
   * new port takes its contents from this one.
   */
  public Object clone()
  { LEAsyncPort port = new LEAsyncPort( m_facade, m_board, m_name );
    port.copy( this );
    return port;
  }

  // Sub-configs of a port are its host overrides.
  LEConfig createConfig(String key)
  { return new LEHostOverrides(m_facade, m_name);
  }

  // Generate the commands needed to set the given dirty keys (all keys if null).
  // Append to commands.
  // Return true iff any command was appended.
  boolean generateCommands( LEVector dirkeys, LEVector commands )
  {
    // A port with no name appends nothing and returns false, before dirkeys or commands are looked
    // at.
    if (m_name == null)
      return false;

    // A null dirkeys means a full dump, so every branch below fires whatever changed; otherwise a
    // branch fires only when its key appears in dirkeys.
    boolean all = (dirkeys == null);
    // The size before appending is kept because the result compares against it, so entries already
    // in commands never count toward a true result.
    int     size = commands.size();

    // This port slot/'name'
    if (all || dirkeys.contains(PORT_TYPE) || dirkeys.contains(NETWORK_TYPE) || dirkeys.contains(DEVICE))
      makeTypeCommand( commands, 
      			(String) get(PORT_TYPE), 
      			(String) get(NETWORK_TYPE),
			(String) get(DEVICE));

    // After the combined type command, each dirty key, or every key when all is set, maps to one
    // helper call with the port name, the key and a command word; for example ASYNC_MAP gets "map"
    // and MODEM_CONTROL gets "cd".
    if (all || dirkeys.contains(ACCESS_OVERRIDE))     makeSetCommand(commands,m_name,ACCESS_OVERRIDE,    "access");
    if (all || dirkeys.contains(ASYNC_MAP))           makeSetCommand(commands,m_name,ASYNC_MAP,          "map");
    if (all || dirkeys.contains(COMPRESSION))         makeSetCommand(commands,m_name,COMPRESSION,        "compression");
    if (all || dirkeys.contains(DATABITS))            makeSetCommand(commands,m_name,DATABITS,           "databits");
    if (all || dirkeys.contains(DESTINATION)) 
    { String dest = (String) get(DESTINATION);
      // DESTINATION is skipped when its current value is null or empty, even if the key is dirty,
      // so clearing a destination produces no command from this branch.
      if(dest!=null && !dest.equals(""))
        makeSetCommand(commands,m_name,DESTINATION,"destination");
    }
    // Service keys go through makeServiceCommand rather than makeSetCommand; LOGIN_SERVICE below
    // does the same with "service_login".
    if (all || dirkeys.contains(DEVICE_SERVICE))      makeServiceCommand(commands,m_name,DEVICE_SERVICE, "service_device");
    if (all || dirkeys.contains(DIALBACK_DELAY))      makeSetCommand(commands,m_name,DIALBACK_DELAY,     "dialback_delay");
    if (all || dirkeys.contains(DTR_IDLE))            makeSetCommand(commands,m_name,DTR_IDLE,           "dtr_idle");
    if (all || dirkeys.contains(GROUP))               makeSetCommand(commands,m_name,GROUP,              "group");
    if (all || dirkeys.contains(HANGUP))              makeSetCommand(commands,m_name,HANGUP,             "hangup");
    // The four HOST keys map to "host 1" through "host 4", with the number carried inside the
    // command word string; SPEED_1 to SPEED_3 follow the same pattern with "speed", "speed 2" and
    // "speed 3".
    if (all || dirkeys.contains(HOST_1))              makeSetCommand(commands,m_name,HOST_1,             "host 1");
    if (all || dirkeys.contains(HOST_2))              makeSetCommand(commands,m_name,HOST_2,             "host 2");
    if (all || dirkeys.contains(HOST_3))              makeSetCommand(commands,m_name,HOST_3,             "host 3");
    if (all || dirkeys.contains(HOST_4))              makeSetCommand(commands,m_name,HOST_4,             "host 4");
    if (all || dirkeys.contains(LOCAL_IP))            makeSetCommand(commands,m_name,LOCAL_IP,           "address");
    if (all || dirkeys.contains(IDLE_TIMEOUT))        makeSetCommand(commands,m_name,IDLE_TIMEOUT,       "idletime");
    if (all || dirkeys.contains(INPUT_FILTER))        makeSetCommand(commands,m_name,INPUT_FILTER,       "ifilter");
    if (all || dirkeys.contains(LOGIN_SERVICE))       makeServiceCommand(commands,m_name,LOGIN_SERVICE,  "service_login");
    if (all || dirkeys.contains(MESSAGE))             makeSetCommand(commands,m_name,MESSAGE,            "message");
    if (all || dirkeys.contains(MODEM))               makeSetCommand(commands,m_name,MODEM,              "modem");
    if (all || dirkeys.contains(MODEM_CONTROL))       makeSetCommand(commands,m_name,MODEM_CONTROL,      "cd");
    if (all || dirkeys.contains(MTU))                 makeSetCommand(commands,m_name,MTU,                "mtu");
    // NAT timeout keys, like the NAT log keys below, pass the same key twice: once as the value to
    // read and once as a further argument to the helper.
    if (all || dirkeys.contains(NAT_TCP_TIMEOUT))     makeNATTimeOutCommand(commands,m_name,NAT_TCP_TIMEOUT,  NAT_TCP_TIMEOUT);
    if (all || dirkeys.contains(NAT_OTHER_TIMEOUT))   makeNATTimeOutCommand(commands,m_name,NAT_OTHER_TIMEOUT,NAT_OTHER_TIMEOUT);
    if (all || dirkeys.contains(NAT_FAIL_ACTION))     makeNATFailActionCommand(commands,m_name,NAT_FAIL_ACTION);
    // The two booleans pair with the key names: NAT_IN_MAP gets (true,false), NAT_PROXY_IN_MAP
    // (true,true), NAT_OUT_MAP (false,false) and NAT_PROXY_OUT_MAP (false,true).
    if (all || dirkeys.contains(NAT_IN_MAP))          makeNATMapCommand(commands,m_name,NAT_IN_MAP,      true,  false);
    if (all || dirkeys.contains(NAT_PROXY_IN_MAP))    makeNATMapCommand(commands,m_name,NAT_PROXY_IN_MAP,true,  true);
    if (all || dirkeys.contains(NAT_OUT_MAP))         makeNATMapCommand(commands,m_name,NAT_OUT_MAP,     false, false);
    if (all || dirkeys.contains(NAT_PROXY_OUT_MAP))   makeNATMapCommand(commands,m_name,NAT_PROXY_OUT_MAP,false, true);
    if (all || dirkeys.contains(NAT_LOG_FAILURE))     makeNATLogCommand(commands,m_name, NAT_LOG_FAILURE, NAT_LOG_FAILURE);
    if (all || dirkeys.contains(NAT_LOG_SUCCESS))     makeNATLogCommand(commands,m_name, NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
    if (all || dirkeys.contains(NAT_LOG_SYSLOG))      makeNATLogCommand(commands,m_name, NAT_LOG_SYSLOG,  NAT_LOG_SYSLOG);
    if (all || dirkeys.contains(NAT_LOG_CONSOLE))     makeNATLogCommand(commands,m_name, NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);
    if (all || dirkeys.contains(NETMASK))             makeSetCommand(commands,m_name,NETMASK,            "netmask");
    if (all || dirkeys.contains(OUTPUT_FILTER))       makeSetCommand(commands,m_name,OUTPUT_FILTER,      "ofilter");
    if (all || dirkeys.contains(PARITY))              makeSetCommand(commands,m_name,PARITY,             "parity");
    if (all || dirkeys.contains(PROMPT))              makeSetCommand(commands,m_name,PROMPT,             "prompt");
    if (all || dirkeys.contains(PROTOCOL))            makeSetCommand(commands,m_name,PROTOCOL,           "protocol");
    // Route filter keys use a two-word command word, and the helper receives the whole phrase,
    // such as "route-filter incoming".
    if (all || dirkeys.contains(ROUTE_IFILTER))       makeSetCommand(commands,m_name,ROUTE_IFILTER,      "route-filter incoming");
    if (all || dirkeys.contains(ROUTE_OFILTER))       makeSetCommand(commands,m_name,ROUTE_OFILTER,      "route-filter outgoing");
    if (all || dirkeys.contains(RTS_CTS))             makeSetCommand(commands,m_name,RTS_CTS,            "rts/cts");
    if (all || dirkeys.contains(SECURITY))            makeSetCommand(commands,m_name,SECURITY,           "security");
    if (all || dirkeys.contains(SPEED_1))             makeSetCommand(commands,m_name,SPEED_1,            "speed");
    if (all || dirkeys.contains(SPEED_2))             makeSetCommand(commands,m_name,SPEED_2,            "speed 2");
    if (all || dirkeys.contains(SPEED_3))             makeSetCommand(commands,m_name,SPEED_3,            "speed 3");
    if (all || dirkeys.contains(STOPBITS))            makeSetCommand(commands,m_name,STOPBITS,           "stopbits");
    if (all || dirkeys.contains(TERM_TYPE))           makeSetCommand(commands,m_name,TERM_TYPE,          "termtype");
    if (all || dirkeys.contains(USERNAME))            makeSetCommand(commands,m_name,USERNAME,           "username");
    if (all || dirkeys.contains(XBAR_ADDR))           makeSetCommand(commands,m_name,XBAR_ADDR,          "crossbar-ip");
    if (all || dirkeys.contains(XON_XOFF))            makeSetCommand(commands,m_name,XON_XOFF,           "xon/xoff");
    // RIP: a plain rip command unless v2 is enabled, then the rip v2 form
    if (all || dirkeys.contains(RIP) || dirkeys.contains(RIP_V2))               
    { String rip_value = (String) get( RIP );
    

      // When all is set, both forms are emitted, plain then v2, each fed the current RIP value.
      // Otherwise exactly one is emitted. The plain form is sent only when RIP itself is dirty and
      // its value is non-null and not V2. For example, a dirty RIP of "listen" gives the plain
      // command, while "v2 enabled", a null RIP, or only RIP_V2 being dirty gives the v2 command.
      if (all)	
      { makeRIPCommand ( commands,m_name,"rip",      (String)get(RIP) );
           	makeRIPv2Command(commands,m_name,"rip v2",(String)get(RIP), (String)get(RIP_V2));
    	}
        else
        { if (dirkeys!=null && dirkeys.contains(RIP) && rip_value!=null && !rip_value.equals(V2))
            makeRIPCommand ( commands, m_name, "rip", (String)get(RIP) );
          else
    	    makeRIPv2Command(commands,m_name,"rip v2",(String)get(RIP), (String)get(RIP_V2));
    	}
    }


    // RIP cost is handled apart from the mode choice above and uses the two-word command word "rip
    // cost".
    if (all || dirkeys.contains(RIP_COST))               makeSetCommand(commands,m_name,RIP_COST,           "rip cost");

    // OSPF settings apply to hardwired ports only
    if ((all || dirkeys.contains(OSPF_STATUS)   || dirkeys.contains(COST)            ||
                dirkeys.contains(MIGRATION)     || dirkeys.contains(HELLOINTERVAL)   ||
                dirkeys.contains(DEADTIME)      || dirkeys.contains(WANTYPE)) && get(OSPF_STATUS)!=null )
    { String wantype = (String)get(NETWORK_TYPE);
      // The OSPF block is reached only when some OSPF key is dirty (or all is set) and OSPF_STATUS
      // has a value; even then it emits nothing unless NETWORK_TYPE equals exactly "hardwired".
      if (wantype.equals("hardwired"))
      { StringBuffer buf = new StringBuffer(100);
	// The OSPF line is built by hand rather than through a helper. With name p1, status "on", COST
	// "10" and the other OSPF keys empty, the separate appends give "set  p1 ospf on cost 10 ",
	// with two spaces after set and a trailing space.
	buf.append( "set " );
	buf.append( " " );
	buf.append( m_name );
        buf.append( " ospf ");

        String status_setting = (String)get(OSPF_STATUS);
        buf.append( status_setting );
		
        // Only status "on" adds the optional parts, in the fixed order cost, accept-rip,
        // hello-interval, dead-time, then the bare WANTYPE value; each part is left out when null
        // or empty. Any other status, such as "off", yields just the status word.
        if( status_setting.equals( "on" ) )
        { String cost = (String)get(COST);
          if( cost!=null && cost.length()>0 )
          { buf.append( " cost "  ); buf.append( cost  ); }
          String mig    = (String)get(MIGRATION);
          if( mig!=null && mig.length()>0 )
          { buf.append( " accept-rip "  ); buf.append( mig  ); }
          String hello  = (String)get(HELLOINTERVAL);
          if( hello!=null && hello.length()>0 )
          { buf.append( " hello-interval "  ); buf.append( hello  ); }
          String dead   = (String)get(DEADTIME);
          if( dead!=null && dead.length()>0 )
          { buf.append( " dead-time "  ); buf.append( dead  ); }
          String wan    = (String)get(WANTYPE);
          if( wan!=null && wan.length()>0 )
	  { buf.append( " " ); buf.append( wan  ); }
        }
	buf.append( " " );
        // Appended directly to commands, so it counts toward the return value just like helper
        // output does.
        commands.add( new String( buf ) );
      }
    }


    // IPSec log and profile keys come last, after OSPF; each passes its key twice, as the NAT keys
    // do, and IPSEC_PDA has its own helper.
    if (all || dirkeys.contains(IPSEC_LOG_FAILURE))   makeIPSecLogCommand(commands,m_name,IPSEC_LOG_FAILURE, IPSEC_LOG_FAILURE);
    if (all || dirkeys.contains(IPSEC_LOG_SUCCESS))   makeIPSecLogCommand(commands,m_name,IPSEC_LOG_SUCCESS, IPSEC_LOG_SUCCESS);
    if (all || dirkeys.contains(IPSEC_LOG_SYSLOG ))   makeIPSecLogCommand(commands,m_name,IPSEC_LOG_SYSLOG,  IPSEC_LOG_SYSLOG);
    if (all || dirkeys.contains(IPSEC_LOG_CONSOLE))   makeIPSecLogCommand(commands,m_name,IPSEC_LOG_CONSOLE, IPSEC_LOG_CONSOLE);
    if (all || dirkeys.contains(IPSEC_OUTSRC_PROFILE)) makeIPSecProfileCommand(commands,m_name,IPSEC_OUTSRC_PROFILE, IPSEC_OUTSRC_PROFILE);
    if (all || dirkeys.contains(IPSEC_ACTIVE_PROFILE)) makeIPSecProfileCommand(commands,m_name,IPSEC_ACTIVE_PROFILE, IPSEC_ACTIVE_PROFILE);
    if (all || dirkeys.contains(IPSEC_PASSIVE_PROFILE)) makeIPSecProfileCommand(commands,m_name,IPSEC_PASSIVE_PROFILE, IPSEC_PASSIVE_PROFILE);
    if (all || dirkeys.contains(IPSEC_PDA))            makeIPSecPDACommand(commands,m_name,IPSEC_PDA, IPSEC_PDA);


    // True only when the list grew, so a caller can tell whether this port produced anything;
    // false for a null name, or when no selected branch appended a command.
    return commands.size() > size;
  }
}
