/*
 * Holds the settings for which events are logged to syslog, under six named keys. generateCommands
 * turns each selected key into a set command under the "syslog" tag, and the key string itself
 * serves as the command word. Separate static lists of syslog facility names and priority names
 * are built on first request and returned for use by callers. The clone method copies the settings
 * into a new object that shares the same facade.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LESyslog extends LEConfig {

  /**
   * Each key value doubles as the command word, so renaming a constant changes both the stored key
   * and the command sent.
   */
  public final static String ADMIN_LOGINS = "admin-logins";
  public final static String USER_LOGINS = "user-logins";
  public final static String PACKET_FILTERS = "packet-filters";
  public final static String COMMANDS = "commands";
  public final static String TERMINATION = "termination";
  public final static String NAT = "nat";

  /**
   * Must match the number of entries GetAllPossibleKeys fills in; a smaller value overflows the
   * array.
   */
  public final static int    KEY_COUNT = 6;

  /**
   * Passed as the object name to every set command in generateCommands.
   */
  public final static String SYSLOG_TAG = "syslog";
    
  public final static String FAC_KERN = "kern";
  public final static String FAC_USER = "user";
  public final static String FAC_MAIL = "mail";
  public final static String FAC_DAEMON = "daemon";
  public final static String FAC_AUTH = "auth";
  public final static String FAC_SYSLOG = "syslog";
  public final static String FAC_LPR = "lpr";
  public final static String FAC_NEWS = "news";
  public final static String FAC_UUCP = "uucp";
  public final static String FAC_CRON = "cron";
  public final static String FAC_LOCAL_0 = "local0";
  public final static String FAC_LOCAL_1 = "local1";
  public final static String FAC_LOCAL_2 = "local2";
  public final static String FAC_LOCAL_3 = "local3";
  public final static String FAC_LOCAL_4 = "local4";
  public final static String FAC_LOCAL_5 = "local5";
  public final static String FAC_LOCAL_6 = "local6";
  public final static String FAC_LOCAL_7 = "local7";
  /**
   * Must match the eighteen facility assignments in GetFacilities.
   */
  public final static int FACILITY_COUNT = 18;

  /**
   * The priorities are listed in syslog severity order, from emerg, the most severe, down to
   * debug.
   */
  public final static String PRI_EMERG = "emerg";
  public final static String PRI_ALERT = "alert";
  public final static String PRI_CRIT = "crit";
  public final static String PRI_ERR = "err";
  public final static String PRI_WARNING = "warning";
  public final static String PRI_NOTICE = "notice";
  public final static String PRI_INFO = "info";
  public final static String PRI_DEBUG = "debug";
  /**
   * Must match the eight priority assignments in GetPriorities.
   */
  public final static int PRIORITY_COUNT = 8;

  // Cached lists of keys, facilities and priorities.
  static String []                  s_keys = null;
  static String []                  s_facilities = null;
  static String []                  s_priorities = null;

  // Returns all the possible keys - even if they aren't needed by this
  // implementation.
  public static String[]            GetAllPossibleKeys () {
    // Built once; later calls return the same array object.
    if (s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = ADMIN_LOGINS;
      s_keys[i++] = USER_LOGINS;
      s_keys[i++] = PACKET_FILTERS;
      s_keys[i++] = COMMANDS;
      s_keys[i++] = TERMINATION;
      s_keys[i++] = NAT;
    }
    return s_keys;
  }

  // Returns all the possible Facility  - even if they aren't needed by this
  // implementation.
  public static String[]            GetFacilities () {
    // Lazily built like the key list. The facility names are not used by generateCommands in this
    // class.
    if (s_facilities == null) {
      s_facilities = new String[FACILITY_COUNT];
      int i = 0;
      s_facilities[i++] = FAC_KERN;
      s_facilities[i++] = FAC_USER;
      s_facilities[i++] = FAC_MAIL;
      s_facilities[i++] = FAC_DAEMON;
      s_facilities[i++] = FAC_AUTH;
      s_facilities[i++] = FAC_SYSLOG;
      s_facilities[i++] = FAC_LPR;
      s_facilities[i++] = FAC_NEWS;
      s_facilities[i++] = FAC_UUCP;
      s_facilities[i++] = FAC_CRON;
      s_facilities[i++] = FAC_LOCAL_0;
      s_facilities[i++] = FAC_LOCAL_1;
      s_facilities[i++] = FAC_LOCAL_2;
      s_facilities[i++] = FAC_LOCAL_3;
      s_facilities[i++] = FAC_LOCAL_4;
      s_facilities[i++] = FAC_LOCAL_5;
      s_facilities[i++] = FAC_LOCAL_6;
      s_facilities[i++] = FAC_LOCAL_7;
    }
    return s_facilities;
  }

  // Returns all the possible Priorities  - even if they aren't needed by this
  // implementation.
  public static String[]            GetPriorities () {
    // Fills the array in severity order, from emerg down to debug, on the first call and then
    // returns the cached array.
    if (s_priorities == null) {
      s_priorities = new String[PRIORITY_COUNT];
      int i = 0;
      s_priorities[i++] = PRI_EMERG;
      s_priorities[i++] = PRI_ALERT;
      s_priorities[i++] = PRI_CRIT;
      s_priorities[i++] = PRI_ERR;
      s_priorities[i++] = PRI_WARNING;
      s_priorities[i++] = PRI_NOTICE;
      s_priorities[i++] = PRI_INFO;
      s_priorities[i++] = PRI_DEBUG;
    }
    return s_priorities;
  }
  
  //----------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------

  // Initialize the object
  public LESyslog (LEConnectionFacade facade) {
    super (facade);
  }

  // Duplicate this object.
  public Object clone() {
    LESyslog config = new LESyslog (m_facade);
    config.copy (this);
    return config;
  }

  //----------------------------------------------------------------
  // Protected methods
  //----------------------------------------------------------------

  boolean generateCommands (LEVector keys, LEVector cmds) {
    // A null key list regenerates all six settings; otherwise only the listed keys are sent.
    boolean allCmds = (keys == null);
    int start = cmds.size ();

    if (allCmds || keys.contains (ADMIN_LOGINS)) {
      // The same constant is passed as both the key and the command word, under the "syslog" tag.
      makeSetCommand (cmds, SYSLOG_TAG, ADMIN_LOGINS, ADMIN_LOGINS);
    }
    if (allCmds || keys.contains (USER_LOGINS)) {
      makeSetCommand (cmds, SYSLOG_TAG, USER_LOGINS, USER_LOGINS);
    }
    if (allCmds || keys.contains (PACKET_FILTERS)) {
      makeSetCommand (cmds, SYSLOG_TAG, PACKET_FILTERS, PACKET_FILTERS);
    }
    if (allCmds || keys.contains (COMMANDS)) {
      makeSetCommand (cmds, SYSLOG_TAG, COMMANDS, COMMANDS);
    }
    if (allCmds || keys.contains (TERMINATION)) {
      makeSetCommand (cmds, SYSLOG_TAG, TERMINATION, TERMINATION);
    }
    if (allCmds || keys.contains (NAT)) {
      makeSetCommand (cmds, SYSLOG_TAG, NAT, NAT);
    }

    // Reports whether any command was appended beyond what cmds held on entry.
    return cmds.size () > start;
  }
}
