/*
 * Models one synchronous port on a board as a keyed set of settings and turns those values into
 * device command strings. Most keys are numeric code strings; a few are names ("dlci", "rip",
 * "rip_v2"), and GetAllPossibleKeys lists every one of them. generateCommands adds at most one
 * command group per selected key. When the protocol key produces a command, it sets m_reboot. The
 * next getAllCommands or getChangedCommands call then appends a save and a reset of this port and
 * clears the flag. createConfig builds the nested objects: DLCI tables for the two DLCI-table keys
 * and a DLCI list for any other key.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LESyncPort extends LEPort {


  // nms keys for sync port settings
  public final static String              COMPRESSION = Integer.toString (290);
  public final static String              DESTINATION = Integer.toString ( 74);
  /**
   * Unlike its neighbours, this key is a plain name rather than a numeric code string.
   */
  public final static String              DLCI_LIST = "dlci";                  // Special key
  public final static String              IP_DLCI_TAB = Integer.toString (305);
  public final static String 		  IPSEC_ACTIVE_PROFILE = "501";
  public final static String 		  IPSEC_LOG_CONSOLE = "499";
  public final static String 		  IPSEC_LOG_FAILURE = "496";
  public final static String 		  IPSEC_LOG_SUCCESS = "497";
  public final static String 		  IPSEC_LOG_SYSLOG = "498";
  public final static String 		  IPSEC_OUTSRC_PROFILE = "500";
  public final static String 		  IPSEC_PASSIVE_PROFILE = "502";
  public final static String 		  IPSEC_PDA = "503";
  public final static String              IPX_DLCI_TAB = Integer.toString (306);
  public final static String              GROUP = Integer.toString (129);
  public final static String              HANGUP = Integer.toString (332);
  public final static String              IDLE_TIMEOUT = Integer.toString (297);
  public final static String              INPUT_FILTER = Integer.toString (193);
  public final static String              IPX_NETWORK = Integer.toString (189);
  public final static String              LOCAL_IP = Integer.toString (177);
  public final static String              LMI_TIMER = Integer.toString (319);
  public final static String              LMI_TYPE = Integer.toString (318);
  public final static String              MODEM_CONTROL = Integer.toString (316);
  public final static String              MTU = Integer.toString (295);
  public final static String              NAT_TCP_TIMEOUT = "353";
  public final static String              NAT_OTHER_TIMEOUT = "354";
  public final static String              NAT_FAIL_ACTION = "355";
  public final static String              NAT_IN_MAP = "356"; // Special Key
  public final static String              NAT_PROXY_IN_MAP = "357"; // Special Key
  public final static String              NAT_OUT_MAP = "358"; // Special Key
  public final static String              NAT_PROXY_OUT_MAP = "359"; // Special Key
  public final static String              NAT_LOG_FAILURE = "360"; // Special Key
  public final static String              NAT_LOG_SUCCESS = "361"; // Special Key
  public final static String              NAT_LOG_SYSLOG =  "362"; // Special Key
  public final static String              NAT_LOG_CONSOLE = "363"; // Special Key
  public final static String              NETMASK = Integer.toString ( 15);
  public final static String              NETWORK_TYPE = Integer.toString (312);
  public final static String              OSPF = Integer.toString (181);
  public final static String              OUTPUT_FILTER = Integer.toString (194);
  public final static String              PROTOCOL = Integer.toString (289);
  public final static String              RIP_COST = "198";
  /**
   * RIP and RIP_V2 are handled together in generateCommands, so a change to either one can lead to
   * a RIP v2 command.
   */
  public final static String              RIP = "rip";
  public final static String              RIP_V2 = "rip_v2";
  public final static String              ROUTE_IFILTER = "533";
  public final static String              ROUTE_OFILTER = "534";
  public final static String              SPEED = Integer.toString(130);
  public final static String		  XBAR_ADDR = "72";

  // Keep up to date with number of keys contained in this class.
  public final static int                 KEY_COUNT = 46;

  // Enums for specific specific settings.
  public final static String        LMI = "lmi";
  public final static String        ANNEXD = "annex-d";
  /**
   * When LMI_TYPE is null or equals this value, generateCommands sends LMI with a timer of "0"
   * instead.
   */
  public final static String 	    NONE = "none";
  public final static String 	    PPP = "ppp";
  public final static String 	    FRAME = "frame";
  public final static String 	    BROAD = "broadcast";
  public final static String 	    LISTEN = "listen";
  /**
   * When RIP holds this value, a change to RIP takes the RIP v2 path in generateCommands rather
   * than the plain RIP command.
   */
  public final static String 	    V2 = "v2 enabled";
  public final static String 	    MULTICAST = "multicast";
  public final static String 	    COMPATABILITY = "v1-compatability";
  /**
   * The trailing space lets the port name be appended directly; port "sync0" gives "reset sync0".
   */
  public final static String        RESET = "reset ";


  // Cached list of all possible keys.
  static String []                  s_keys = null;

  /**
   * Set from the protocol command result in generateCommands. It stays true until getAllCommands
   * or getChangedCommands consumes it, and a later run of generateCommands without the protocol
   * key leaves it unchanged.
   */
  boolean m_reboot = false;

  // Returns all the possible keys - even if they aren't needed by this
  // implementation.
  public static String[]            GetAllPossibleKeys () {
    // The array is built on the first call only, and the same array object is returned on every
    // later call.
    if (s_keys == null) {
      // KEY_COUNT must equal the number of assignments below (46); adding a key without raising
      // the count overflows the array, and a lower count of assignments leaves null slots at the
      // end.
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = COMPRESSION;
      s_keys[i++] = DESTINATION;
      s_keys[i++] = DLCI_LIST;
      s_keys[i++] = GROUP ;
      s_keys[i++] = HANGUP ;
      s_keys[i++] = IDLE_TIMEOUT ;
      s_keys[i++] = INPUT_FILTER ;
      s_keys[i++] = IP_DLCI_TAB ;
    s_keys[i++] = IPSEC_ACTIVE_PROFILE;
    s_keys[i++] = IPSEC_LOG_FAILURE;
    s_keys[i++] = IPSEC_LOG_SUCCESS;
    s_keys[i++] = IPSEC_LOG_SYSLOG;
    s_keys[i++] = IPSEC_LOG_CONSOLE;
    s_keys[i++] = IPSEC_OUTSRC_PROFILE;
      s_keys[i++] = IPSEC_PASSIVE_PROFILE;
      s_keys[i++] = IPSEC_PDA;
      s_keys[i++] = IPX_DLCI_TAB ;
      s_keys[i++] = IPX_NETWORK ;
      s_keys[i++] = LMI_TYPE ;
      s_keys[i++] = LMI_TIMER ;
      s_keys[i++] = LOCAL_IP ;
      s_keys[i++] = MODEM_CONTROL ;
      s_keys[i++] = MTU ;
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
      s_keys[i++] = NETMASK ;
      s_keys[i++] = NETWORK_TYPE ;
      s_keys[i++] = OUTPUT_FILTER ;
      s_keys[i++] = OSPF ;
      s_keys[i++] = PROTOCOL ;
      s_keys[i++] = RIP_COST;
      s_keys[i++] = RIP;
      s_keys[i++] = RIP_V2;
      s_keys[i++] = ROUTE_IFILTER;
      s_keys[i++] = ROUTE_OFILTER;
      s_keys[i++] = SPEED ;
      s_keys[i++] = XBAR_ADDR ;
    }
    // The order here is the listing order only; generateCommands uses its own order.
    return s_keys;
  }

  
  //----------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------

  public LESyncPort (LEConnectionFacade facade, String board, String name) {
    super (facade, board, name);
  }

  // Duplicate this object.
  public Object clone () {
    // The copy is built with the same facade, board and port name, and copy() then brings over the
    // settings.
    LESyncPort config = new LESyncPort (m_facade, m_board, m_name);
    config.copy (this);
    return config;
  }

  //----------------------------------------------------------------
  // Methods for accessing data in the LEConfig
  //----------------------------------------------------------------

  // Returns true if the change to the specified key will require a reset.
  public boolean requiresReset (String key) {
    // Only a protocol change reports that a reset is needed; this matches the reset that m_reboot
    // adds to the command lists.
    if (key.equals (PROTOCOL)) {
      return true;
    } else {
      return false;
    }
  }
  // This is specialized because of the "list of dlci" object.
  LEConfig createConfig (String key) {
    // Only the two DLCI-table keys get LEDLCITable objects, each with its own table tag; every
    // other key, not only DLCI_LIST, falls through to an LEDLCIList for this port.
    if (key.equals(IP_DLCI_TAB)) {
      // Special ipdlci.
      return new LEDLCITable (m_facade, m_board, m_name, "ipdlci");
    } else if (key.equals (IPX_DLCI_TAB)) {
      // Special ipxdlci.
      return new LEDLCITable (m_facade, m_board, m_name, "ipxdlci");
    } else {
      // Treat regular.
      return new LEDLCIList(m_facade, m_name);
    }
  }


  // Special to handle the "reboot" command that is needed when 
  // protocol is switched.
  boolean getAllCommands (LEVector cmds) {
    // The superclass commands come first, so the save and reset are appended after the protocol
    // change that caused them.
    boolean ret = super.getAllCommands (cmds);
    // Nothing is appended when the superclass produced no commands, and in that case m_reboot is
    // left set for a later call.
    if (ret && m_reboot) {
      cmds.addElement ("save all");
      // The reset comes after "save all", so the saved settings, including the new protocol, are
      // in place before the port resets.
      cmds.addElement (new StringBuffer (RESET).append (m_name).toString());
      m_reboot = false;
    }
    return ret;
  }

  // Special to handle the "reboot" command that is needed when 
  // protocol is switched.
  boolean getChangedCommands (LEVector cmds) {
    // Same order and flag handling as getAllCommands, but applied to the changed-commands list.
    boolean ret = super.getChangedCommands (cmds);
    if (ret && m_reboot) {
      cmds.addElement ("save all");
      cmds.addElement (new StringBuffer (RESET).append (m_name).toString());
      m_reboot = false;
    }
    return ret;
  }

  //----------------------------------------------------------------
  // Protected methods
  //----------------------------------------------------------------

  boolean generateCommands (LEVector keys, LEVector cmds) {
    // A null key list means every setting is regenerated; otherwise only blocks whose key is in
    // the list run.
    boolean allCmds = (keys == null);
    // Commands are appended to any that cmds already holds, so the size at entry is used at the
    // end to tell whether this call added any.
    int start = cmds.size ();

    // The network type command is the first one this method appends.
    if (allCmds || keys.contains (NETWORK_TYPE)) {
      makeTypeCommand (cmds, null, (String) get (NETWORK_TYPE), null);
    }
    if (allCmds || keys.contains (COMPRESSION)) {
      makeSetCommand (cmds, m_name, COMPRESSION, "compression");
    }
    if (allCmds || keys.contains (DESTINATION)) {
      String dest = (String) get (DESTINATION);
      // An unset or empty destination sends no command, even when all commands are requested.
      if (dest != null && !dest.equals ("")) {
        makeSetCommand (cmds, m_name, DESTINATION, "destination");
      }
    }
    if (allCmds || keys.contains (GROUP)) {
      makeSetCommand (cmds, m_name, GROUP, "group");
    }
    if (allCmds || keys.contains (HANGUP)) {
      makeSetCommand (cmds, m_name, HANGUP, "hangup");
    }
    if (allCmds || keys.contains (IDLE_TIMEOUT)) {
      makeSetCommand (cmds, m_name, IDLE_TIMEOUT, "idletime");
    }
    if (allCmds || keys.contains (INPUT_FILTER)) {
      makeSetCommand (cmds, m_name, INPUT_FILTER, "ifilter");
    }
    if (allCmds || keys.contains (IPX_NETWORK)) {
      makeSetCommand (cmds, m_name, IPX_NETWORK, "ipxnet");
    }
    // Either LMI key triggers one combined command that carries both the type and the timer. For
    // example, port "sync0" with type "annex-d" and timer "10" gives "set sync0 annex-d 10".
    if (allCmds || keys.contains (LMI_TYPE) || keys.contains (LMI_TIMER)) {
      String lmi = (String) get (LMI_TYPE);
      String timer = (String) get (LMI_TIMER);
      // A missing type or "none" becomes type "lmi" with timer "0", so "sync0" then gets "set
      // sync0 lmi 0" whatever timer is stored.
      if (lmi == null || lmi.equals (NONE)) {
	lmi = LMI;
        timer = "0";
      } 
      // When a real type is set but the timer is null or empty, no LMI command is added.
      if (lmi != null && lmi.length() > 0 &&
          timer != null && timer.length() > 0) {
        StringBuffer buf = new StringBuffer ("set ");
        buf.append (m_name);
        buf.append (" ");
        buf.append (lmi);
        buf.append (" ");
        buf.append (timer);
        cmds.addElement (new String (buf));
      } 
    }
    if (allCmds || keys.contains (LOCAL_IP)) {
      makeSetCommand (cmds, m_name, LOCAL_IP, "address");
    }
    if (allCmds || keys.contains (MODEM_CONTROL)) {
      makeSetCommand (cmds, m_name, MODEM_CONTROL, "cd");
    }
    if (allCmds || keys.contains (MTU)) {
      makeSetCommand (cmds, m_name, MTU, "mtu");
    }
    if (allCmds || keys.contains (NAT_TCP_TIMEOUT)) {
      makeNATTimeOutCommand (cmds, m_name, NAT_TCP_TIMEOUT, NAT_TCP_TIMEOUT);
    }
    if (allCmds || keys.contains (NAT_OTHER_TIMEOUT)) {
      makeNATTimeOutCommand (cmds, m_name, NAT_OTHER_TIMEOUT, NAT_OTHER_TIMEOUT);
    }
    if (allCmds || keys.contains (NAT_FAIL_ACTION)) {
      makeNATFailActionCommand (cmds, m_name, NAT_FAIL_ACTION);
    }
    if (allCmds || keys.contains (NAT_IN_MAP)) {
      makeNATMapCommand (cmds, m_name, NAT_IN_MAP, true, false);
    }
    if (allCmds || keys.contains (NAT_PROXY_IN_MAP)) {
      makeNATMapCommand (cmds, m_name, NAT_PROXY_IN_MAP, true, true);
    }
    if (allCmds || keys.contains (NAT_OUT_MAP)) {
      makeNATMapCommand (cmds, m_name, NAT_OUT_MAP, false, false);
    }
    if (allCmds || keys.contains (NAT_PROXY_OUT_MAP)) {
      makeNATMapCommand (cmds, m_name, NAT_PROXY_OUT_MAP, false, true);
    }
    if (allCmds || keys.contains (NAT_LOG_FAILURE)) {
      makeNATLogCommand (cmds, m_name, NAT_LOG_FAILURE, NAT_LOG_FAILURE);
    }
    if (allCmds || keys.contains (NAT_LOG_SUCCESS)) {
      makeNATLogCommand (cmds, m_name, NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
    }
    if (allCmds || keys.contains (NAT_LOG_SYSLOG)) {
      makeNATLogCommand (cmds, m_name, NAT_LOG_SYSLOG, NAT_LOG_SYSLOG);
    }
    if (allCmds || keys.contains (NAT_LOG_CONSOLE)) {
      makeNATLogCommand (cmds, m_name, NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);
    }
    if (allCmds || keys.contains (NETMASK)) {
      makeSetCommand (cmds, m_name, NETMASK, "netmask");
    }
    if (allCmds || keys.contains (OUTPUT_FILTER)) {
      makeSetCommand (cmds, m_name, OUTPUT_FILTER, "ofilter");
    }
    if (allCmds || keys.contains (OSPF)) {
      makeSetCommand (cmds, m_name, OSPF, "ospf");
    }
    if (allCmds || keys.contains (PROTOCOL)) {
      // The result of the protocol set command becomes the reboot flag, which later adds "save
      // all" and a port reset to the command list.
      m_reboot = makeSetCommand (cmds, m_name, PROTOCOL, "protocol");
    }

    // RIP and RIP_V2 share one block because the v2 command is built from both values.
    if ((allCmds || keys.contains (RIP) || keys.contains (RIP_V2))) {
      String rip = (String) get (RIP);
      // A full regeneration sends both the plain RIP command and the RIP v2 command.
      if (allCmds) {
	makeRIPCommand(cmds, m_name, RIP, (String) get (RIP));
	makeRIPv2Command(cmds, m_name, "rip v2",
	                 (String)get (RIP), (String)get (RIP_V2));
      } else if ((keys != null) && (keys.contains(RIP))
		 && (rip != null) && (!rip.equals(V2))) {
	// Reached only when RIP is among the changed keys and its value is set and is not "v2
	// enabled".
	makeRIPCommand(cmds, m_name, RIP, (String) get (RIP));
      } else {
	// Covers a RIP_V2-only change, and also a RIP change whose value is null or "v2 enabled". Both
	// current values are passed in each case.
	makeRIPv2Command(cmds, m_name, "rip v2",
	                 (String)get (RIP), (String)get (RIP_V2));
      }
    }

   if ((allCmds || keys.contains (RIP_COST))) {
      makeSetCommand(cmds, m_name, RIP_COST, "rip cost");
    }

   if ((allCmds || keys.contains (ROUTE_IFILTER))) {
      makeSetCommand(cmds, m_name, ROUTE_IFILTER, "route-filter incoming");
    }
   if ((allCmds || keys.contains (ROUTE_OFILTER))) {
      makeSetCommand(cmds, m_name, ROUTE_OFILTER, "route-filter outgoing");
    }
   if (allCmds || keys.contains (IPSEC_LOG_FAILURE)) {
        makeIPSecLogCommand (cmds, m_name, IPSEC_LOG_FAILURE, IPSEC_LOG_FAILURE);
   }
    if (allCmds || keys.contains (IPSEC_LOG_SUCCESS)) {
          makeIPSecLogCommand (cmds, m_name, IPSEC_LOG_SUCCESS, IPSEC_LOG_SUCCESS);
    }
    if (allCmds || keys.contains (IPSEC_LOG_SYSLOG)) {
          makeIPSecLogCommand (cmds, m_name, IPSEC_LOG_SYSLOG, IPSEC_LOG_SYSLOG);
    }
    if (allCmds || keys.contains (IPSEC_LOG_CONSOLE)) {
          makeIPSecLogCommand (cmds, m_name, IPSEC_LOG_CONSOLE, IPSEC_LOG_CONSOLE);
    }
    if (allCmds || keys.contains (IPSEC_OUTSRC_PROFILE)) {
          makeIPSecProfileCommand (cmds, m_name, IPSEC_OUTSRC_PROFILE, IPSEC_OUTSRC_PROFILE);
    }
    if (allCmds || keys.contains (IPSEC_ACTIVE_PROFILE)) {
          makeIPSecProfileCommand (cmds, m_name, IPSEC_ACTIVE_PROFILE, IPSEC_ACTIVE_PROFILE);
    }
    if (allCmds || keys.contains (IPSEC_PASSIVE_PROFILE)) {
          makeIPSecProfileCommand (cmds, m_name, IPSEC_PASSIVE_PROFILE, IPSEC_PASSIVE_PROFILE);
    }
    if (allCmds || keys.contains (IPSEC_PDA)) {
          makeIPSecPDACommand (cmds, m_name, IPSEC_PDA, IPSEC_PDA);
    }
   if ((allCmds || keys.contains (XBAR_ADDR))) {
      makeSetCommand(cmds, m_name, XBAR_ADDR, "crossbar-ip");
    }

    // True when this call appended at least one command; if no selected key produced a command, it
    // returns false.
    return cmds.size () > start;
  }
}
