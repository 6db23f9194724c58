/*
 * Models one port's settings as values stored under string keys and turns them into "set" command
 * lines for the device. GetAllPossibleKeys builds and caches the full list of keys, and
 * generateCommands reads values with get(key) and appends commands to a caller-supplied vector in
 * a fixed order, mostly through the make…Command helpers it calls. A null key list asks for the
 * settings this method handles; there, checkDefault drops many settings whose value still equals
 * its DEF_ constant. A non-null list emits each requested setting regardless of default. Type and
 * OSPF settings each span several keys, so requesting any one of them rebuilds the whole combined
 * command.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEISDNPort extends LEPort
{
    // The GET commands for this object
    public static final String COMPRESSION = String.valueOf(290);


    public static final String COST = "242";


    public static final String DEADTIME = "244";


    public static final String DESTINATION = String.valueOf(74);


    public static final String DEVICE = String.valueOf(310);


    public static final String DEVICE_SERVICE = String.valueOf(309);


    public static final String DIALBACK_DELAY = String.valueOf(302);


    public static final String DIRECTORY = String.valueOf(321);


    public static final String GROUP = String.valueOf(129);


    public static final String HANGUP = String.valueOf(332);


    public static final String HELLOINTERVAL = "243";


    public static final String HOST_1 = String.valueOf(173);


    public static final String HOST_2 = String.valueOf(174);


    public static final String HOST_3 = String.valueOf(175);


    public static final String HOST_4 = String.valueOf(176);


    public static final String IDLE_TIMEOUT = String.valueOf(297);


    public static final String INPUT_FILTER = String.valueOf(193);


    /**
     * The IPSEC keys are declared in a different order from the one GetAllPossibleKeys uses; only
     * the key text matters for lookups.
     */
    public static final String IPSEC_ACTIVE_PROFILE = "501";


    public static final String IPSEC_LOG_CONSOLE = "499";


    public static final String IPSEC_LOG_FAILURE = "496";


    public static final String IPSEC_LOG_SUCCESS = "497";


    public static final String IPSEC_LOG_SYSLOG = "498";


    public static final String IPSEC_OUTSRC_PROFILE = "500";


    public static final String IPSEC_PASSIVE_PROFILE = "502";


    public static final String IPSEC_PDA = "503";


    public static final String IPX_NETWORK = String.valueOf(189);


    public static final String LOCAL_IP = String.valueOf(177);


    public static final String LOGIN_SERVICE = String.valueOf(317);


    public static final String MESSAGE = String.valueOf(337);


    public static final String MIGRATION = "241";


    public static final String MTU = String.valueOf(295);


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


    public static final String NETMASK = String.valueOf(15);


    public static final String NETWORK_TYPE = String.valueOf(312);


    public static final String OSPF = String.valueOf(181);


    /**
     * generateCommands also reads this setting through the bare literal "246", so this value and
     * that literal must change together.
     */
    public static final String OSPF_STATUS = "246";


    public static final String OUTPUT_FILTER = String.valueOf(194);


    public static final String PORT_TYPE = String.valueOf(4);


    public static final String PROMPT = String.valueOf(336);


    public static final String RIP_COST = "198";


    /**
     * Unlike the other keys, RIP and RIP_V2 are words rather than digit strings.
     */
    public static final String RIP = "rip";


    public static final String RIP_V2 = "rip v2";


    public static final String ROUTE_IFILTER = "533";


    public static final String ROUTE_OFILTER = "534";


    public static final String SECURITY = String.valueOf(325);


    public static final String SPEED_1 = String.valueOf(130);


    public static final String SPEED_2 = String.valueOf(322);


    public static final String SPEED_3 = String.valueOf(323);


    public static final String SPID = String.valueOf(320);


    public static final String TERM_TYPE = String.valueOf(338);


    public static final String USERNAME = String.valueOf(2);


    public static final String WANTYPE = "245";


    public static final String XBAR_ADDR = "72";

    /**
     * Must equal the number of assignments in GetAllPossibleKeys (63 there now): one key too many
     * throws ArrayIndexOutOfBoundsException, one too few leaves a null slot at the end.
     */
    public static final int KEY_COUNT = 63;

    /**
     * In full generation the type command is left out when the suffix built from type, network and
     * device equals this text.
     */
    static final String DEF_TYPE = "login network twoway";
    /**
     * Shared default for both DEVICE_SERVICE and LOGIN_SERVICE.
     */
    static final String DEF_SERVICE= "PortMaster";
    static final String DEF_DIAL = "0";
    static final String DEF_DIR = "";
    static final String DEF_GROUP = "0";
    static final String DEF_HANGUP = "on";
    /**
     * Shared default for HOST_1 through HOST_4.
     */
    static final String DEF_HOST = "0.0.0.0";
    static final String DEF_IDLE = "0 minutes";
    /**
     * checkDefault compares with equals, so against an empty default a stored "" counts as
     * default, while a null value never does.
     */
    static final String DEF_IFILTER = "";
    static final String DEF_MESSAGE = "";
    static final String DEF_MTU = "1500";
    static final String DEF_OFILTER = "";
    static final String DEF_PROMPT = "$hostname login:";
    static final String DEF_SECUR = "on";
    /**
     * Shared default for SPEED_1, SPEED_2 and SPEED_3.
     */
    static final String DEF_SPEED = "9600";
    static final String DEF_SPID = "";
    static final String DEF_TERM = "";
    static final String DEF_USER = "";


    // The possible valued for the get definitions:
    public static final String BROAD = "broadcast";


    public static final String LISTEN = "listen";


    /**
     * Same text as the literal the RIP branch of generateCommands tests when choosing between the
     * RIP and RIP v2 commands.
     */
    public static final String V2 = "v2 enabled";


    public static final String MULTICAST = "multicast";


    public static final String COMPATABILITY = "v1-compatability";

    /**
     * Cache for GetAllPossibleKeys; stays null until the first call fills it.
     */
    static String[] s_keys = null;

    /**
     * Builds the key array once and then returns that same array on every call, so a caller that
     * writes into it changes what all later callers get.
     */
    public static String[]  GetAllPossibleKeys()
    {
        if (s_keys == null)
        {
            // Sized by KEY_COUNT, which has to match the count of assignments below.
            s_keys = new String[LEISDNPort.KEY_COUNT];
            // Next free slot; after the last assignment it equals KEY_COUNT.
            int iCount = 0;
            s_keys[iCount++] = LEISDNPort.COMPRESSION;
            s_keys[iCount++] = LEISDNPort.COST;
            s_keys[iCount++] = LEISDNPort.DEADTIME;
            s_keys[iCount++] = LEISDNPort.DESTINATION;
            s_keys[iCount++] = LEISDNPort.DEVICE;
            s_keys[iCount++] = LEISDNPort.DEVICE_SERVICE;
            s_keys[iCount++] = LEISDNPort.DIALBACK_DELAY;
            s_keys[iCount++] = LEISDNPort.DIRECTORY;
            s_keys[iCount++] = LEISDNPort.GROUP;
            s_keys[iCount++] = LEISDNPort.HANGUP;
            s_keys[iCount++] = LEISDNPort.HELLOINTERVAL;
            s_keys[iCount++] = LEISDNPort.HOST_1;
            s_keys[iCount++] = LEISDNPort.HOST_2;
            s_keys[iCount++] = LEISDNPort.HOST_3;
            s_keys[iCount++] = LEISDNPort.HOST_4;
            s_keys[iCount++] = LEISDNPort.IDLE_TIMEOUT;
            s_keys[iCount++] = LEISDNPort.INPUT_FILTER;
            s_keys[iCount++] = LEISDNPort.IPSEC_ACTIVE_PROFILE;
            s_keys[iCount++] = LEISDNPort.IPSEC_LOG_FAILURE;
            s_keys[iCount++] = LEISDNPort.IPSEC_LOG_SUCCESS;
            s_keys[iCount++] = LEISDNPort.IPSEC_LOG_SYSLOG;
            s_keys[iCount++] = LEISDNPort.IPSEC_LOG_CONSOLE;
            s_keys[iCount++] = LEISDNPort.IPSEC_OUTSRC_PROFILE;
            s_keys[iCount++] = LEISDNPort.IPSEC_PASSIVE_PROFILE;
            s_keys[iCount++] = LEISDNPort.IPSEC_PDA;
            s_keys[iCount++] = LEISDNPort.IPX_NETWORK;
            s_keys[iCount++] = LEISDNPort.LOCAL_IP;
            s_keys[iCount++] = LEISDNPort.LOGIN_SERVICE;
            s_keys[iCount++] = LEISDNPort.MESSAGE;
            s_keys[iCount++] = LEISDNPort.MIGRATION;
            s_keys[iCount++] = LEISDNPort.MTU;
            s_keys[iCount++] = LEISDNPort.NAT_TCP_TIMEOUT;
            s_keys[iCount++] = LEISDNPort.NAT_OTHER_TIMEOUT;
            s_keys[iCount++] = LEISDNPort.NAT_FAIL_ACTION;
            s_keys[iCount++] = LEISDNPort.NAT_IN_MAP;
            s_keys[iCount++] = LEISDNPort.NAT_PROXY_IN_MAP;
            s_keys[iCount++] = LEISDNPort.NAT_OUT_MAP;
            s_keys[iCount++] = LEISDNPort.NAT_PROXY_OUT_MAP;
            s_keys[iCount++] = LEISDNPort.NAT_LOG_FAILURE;
            s_keys[iCount++] = LEISDNPort.NAT_LOG_SUCCESS;
            s_keys[iCount++] = LEISDNPort.NAT_LOG_SYSLOG;
            s_keys[iCount++] = LEISDNPort.NAT_LOG_CONSOLE;
            s_keys[iCount++] = LEISDNPort.NETMASK;
            s_keys[iCount++] = LEISDNPort.NETWORK_TYPE;
            s_keys[iCount++] = LEISDNPort.OSPF;
            s_keys[iCount++] = LEISDNPort.OSPF_STATUS;
            s_keys[iCount++] = LEISDNPort.OUTPUT_FILTER;
            s_keys[iCount++] = LEISDNPort.PORT_TYPE;
            s_keys[iCount++] = LEISDNPort.PROMPT;
            s_keys[iCount++] = LEISDNPort.RIP_COST;
            s_keys[iCount++] = LEISDNPort.RIP;
            s_keys[iCount++] = LEISDNPort.RIP_V2;
            s_keys[iCount++] = LEISDNPort.ROUTE_IFILTER;
            s_keys[iCount++] = LEISDNPort.ROUTE_OFILTER;
            s_keys[iCount++] = LEISDNPort.SECURITY;
            s_keys[iCount++] = LEISDNPort.SPEED_1;
            s_keys[iCount++] = LEISDNPort.SPEED_2;
            s_keys[iCount++] = LEISDNPort.SPEED_3;
            s_keys[iCount++] = LEISDNPort.SPID;
            s_keys[iCount++] = LEISDNPort.TERM_TYPE;
            s_keys[iCount++] = LEISDNPort.USERNAME;
            s_keys[iCount++] = LEISDNPort.WANTYPE;
            s_keys[iCount++] = LEISDNPort.XBAR_ADDR;
        }
        return s_keys;
    }


    // Constructor
    public LEISDNPort(LEConnectionFacade facade, String board, String name)
    {
        super(facade, board, name);
    }
    /**
     * Creates a new port with the same facade, board and name, then copy(this) carries this
     * object's state across into it.
     */
    public Object clone()
    {
        LEISDNPort config = new LEISDNPort(this.m_facade, this.m_board, this.m_name);
        config.copy(this);
        return config;
    }

    // Appends the set commands for the requested keys (all keys when null); true if any were added
    boolean generateCommands(LEVector requestedKeys, LEVector commands)
    {
        // A null list means full generation; because each test starts with branch ||,
        // requestedKeys.contains is never reached when the list is null.
        boolean branch = (requestedKeys == null);
        // Records the starting size so the result reflects only commands this call adds, even when
        // the vector already held some.
        int iOldSize = commands.size ();
        // Type, network type and device form one command, so asking for any of the three rebuilds
        // it from all three current values.
        if (branch || requestedKeys.contains(LEISDNPort.PORT_TYPE) || requestedKeys.contains(LEISDNPort.NETWORK_TYPE) ||
                requestedKeys.contains(LEISDNPort.DEVICE))
        {
            String type = (String) this.get(LEISDNPort.PORT_TYPE);
            String network = (String) this.get(LEISDNPort.NETWORK_TYPE);
            String device = (String) this.get(LEISDNPort.DEVICE);
            String value = getTypeCommandSuffix (type, network, device);
            // A null suffix from getTypeCommandSuffix means no type command is appended.
            if (value != null) {
                // When full generation yields "login network twoway" the command is skipped; if
                // any of the three keys was requested, it is sent even when it matches that
                // default.
                if (!branch || !value.equals (LEISDNPort.DEF_TYPE)) {
            		makeTypeCommand(commands, value);
                }
            }
        }

        // No default check here: compression is handed to makeSetCommand in every full generation.
        if (branch || requestedKeys.contains(LEISDNPort.COMPRESSION))
        {
            String key = COMPRESSION;
			String tag = "compression";
			makeSetCommand(commands, m_name, key, tag);
        }

        if (branch || requestedKeys.contains(LEISDNPort.DESTINATION))
        {
            String key = DESTINATION;
			String tag = "destination";
			String value = (String) this.get(key);
			// Destination is sent only when it is non-null and non-empty, in both modes; e.g. a
			// requested destination stored as "" yields no command.
			if ((value != null) && !value.equals("")) {
            	makeSetCommand(commands, m_name, key, tag);
			}
        }

        if (branch || requestedKeys.contains(LEISDNPort.DEVICE_SERVICE))
        {
            // Pattern used for most settings: a requested key is always emitted, while full
            // generation drops it only when checkDefault says it equals its default. E.g.
            // DEVICE_SERVICE "PortMaster" on board "2" is skipped, but on board "4" it is still
            // sent.
            if (!branch || !checkDefault (LEISDNPort.DEVICE_SERVICE, LEISDNPort.DEF_SERVICE)) {
                String key = DEVICE_SERVICE;
                String tag = "service_device";
                // Service settings and the local address go through makeServiceCommand instead of
                // makeSetCommand.
                makeServiceCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.DIALBACK_DELAY))
        {
            // Example: a dialback delay of "0" on board "1" is skipped in full generation; the
            // value "30" would be sent.
            if (!branch || !checkDefault (LEISDNPort.DIALBACK_DELAY, LEISDNPort.DEF_DIAL)) {
                String key = DIALBACK_DELAY;
                String tag = "dialback_delay";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.DIRECTORY))
        {
            if (!branch || !checkDefault (LEISDNPort.DIRECTORY, LEISDNPort.DEF_DIR)) {
                String key = DIRECTORY;
                String tag = "directory";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.GROUP))
        {
            if (!branch || !checkDefault (LEISDNPort.GROUP, LEISDNPort.DEF_GROUP)) {
                String key = GROUP;
                String tag = "group";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.HANGUP))
        {
            if (!branch || !checkDefault (LEISDNPort.HANGUP, LEISDNPort.DEF_HANGUP)) {
                String key = HANGUP;
                String tag = "hangup";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.HOST_1))
        {
            // The four host slots all use DEF_HOST; only the slots that differ from it appear in
            // full generation on boards other than "4".
            if (!branch || !checkDefault(LEISDNPort.HOST_1, LEISDNPort.DEF_HOST)) {
                String key = HOST_1;
                String tag = "host 1";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.HOST_2))
        {
            if (!branch || !checkDefault(LEISDNPort.HOST_2, LEISDNPort.DEF_HOST)) {
            String key = HOST_2;
            String tag = "host 2";
            makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.HOST_3))
        {
            if (!branch || !checkDefault (LEISDNPort.HOST_3, LEISDNPort.DEF_HOST)) {
                String key = HOST_3;
                String tag = "host 3";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.HOST_4))
        {
            if (!branch || !checkDefault (LEISDNPort.HOST_4, LEISDNPort.DEF_HOST)) {
                String key = HOST_4;
                String tag = "host 4";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.IDLE_TIMEOUT))
        {
            // The idle default includes its unit ("0 minutes"), so only that exact text counts as
            // default.
            if (!branch || !checkDefault(LEISDNPort.IDLE_TIMEOUT, LEISDNPort.DEF_IDLE)) {
                String key = IDLE_TIMEOUT;
                String tag = "idletime";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.INPUT_FILTER))
        {
            if (!branch || !checkDefault (LEISDNPort.INPUT_FILTER, LEISDNPort.DEF_IFILTER)) {
                String key = INPUT_FILTER;
                String tag = "ifilter";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        // No default check: IPX network, like netmask, route filters and crossbar address, goes to
        // its helper whenever this branch runs.
        if (branch || requestedKeys.contains(LEISDNPort.IPX_NETWORK))
        {
            String key = IPX_NETWORK;
			String tag = "ipxnet";
			makeSetCommand(commands, m_name, key, tag);
        }

        if (branch || requestedKeys.contains(LEISDNPort.LOCAL_IP))
        {
            String key = LOCAL_IP;
			String tag = "address";
			// The local IP setting is sent with the tag "address" rather than a name derived from
			// the key.
			makeServiceCommand(commands, m_name, key, tag);
        }

        if (branch || requestedKeys.contains(LEISDNPort.LOGIN_SERVICE))
        {
            if (!branch || !checkDefault (LEISDNPort.LOGIN_SERVICE, LEISDNPort.DEF_SERVICE)) {
                String key = LOGIN_SERVICE;
                String tag = "service_login";
                makeServiceCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.MESSAGE))
        {
            if (!branch || !checkDefault (LEISDNPort.MESSAGE, LEISDNPort.DEF_MESSAGE)) {
                String key = MESSAGE;
                String tag = "message";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.MTU))
        {
            if (!branch || !checkDefault (LEISDNPort.MTU, LEISDNPort.DEF_MTU)) {
                String key = MTU;
                String tag = "mtu";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_TCP_TIMEOUT))
        {
            // NAT and IPSEC settings pass their own key twice, once as the key and once in the
            // argument the other calls use for the tag.
            makeNATTimeOutCommand (commands, m_name, LEISDNPort.NAT_TCP_TIMEOUT, LEISDNPort.NAT_TCP_TIMEOUT);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_OTHER_TIMEOUT))
        {
            makeNATTimeOutCommand (commands, m_name, LEISDNPort.NAT_OTHER_TIMEOUT, LEISDNPort.NAT_OTHER_TIMEOUT);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_FAIL_ACTION))
        {
            makeNATFailActionCommand (commands, m_name, LEISDNPort.NAT_FAIL_ACTION);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_IN_MAP))
        {
            // The two flags tell the four NAT map settings apart: the first is true for the IN
            // maps, the second is true for the PROXY maps.
            makeNATMapCommand (commands, m_name, LEISDNPort.NAT_IN_MAP, true, false);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_PROXY_IN_MAP))
        {
            makeNATMapCommand (commands, m_name, LEISDNPort.NAT_PROXY_IN_MAP, true, true);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_OUT_MAP))
        {
            makeNATMapCommand (commands, m_name, LEISDNPort.NAT_OUT_MAP, false, false);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_PROXY_OUT_MAP))
        {
            makeNATMapCommand (commands, m_name, LEISDNPort.NAT_PROXY_OUT_MAP, false, true);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_LOG_FAILURE))
        {
            makeNATLogCommand(commands, m_name, LEISDNPort.NAT_LOG_FAILURE, LEISDNPort.NAT_LOG_FAILURE);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_LOG_SUCCESS))
        {
            makeNATLogCommand(commands, m_name, LEISDNPort.NAT_LOG_SUCCESS, LEISDNPort.NAT_LOG_SUCCESS);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_LOG_SYSLOG))
        {
            makeNATLogCommand(commands, m_name, LEISDNPort.NAT_LOG_SYSLOG, LEISDNPort.NAT_LOG_SYSLOG);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NAT_LOG_CONSOLE))
        {
            makeNATLogCommand(commands, m_name, LEISDNPort.NAT_LOG_CONSOLE, LEISDNPort.NAT_LOG_CONSOLE);
        }

        if (branch || requestedKeys.contains(LEISDNPort.NETMASK))
        {
			makeSetCommand(commands, m_name, LEISDNPort.NETMASK, "netmask");
        }

        if (branch || requestedKeys.contains(LEISDNPort.OUTPUT_FILTER))
        {
            if (!branch || !checkDefault (LEISDNPort.OUTPUT_FILTER, LEISDNPort.DEF_OFILTER)) {
                String key = OUTPUT_FILTER;
                String tag = "ofilter";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.PROMPT))
        {
            if (!branch || !checkDefault (LEISDNPort.PROMPT, LEISDNPort.DEF_PROMPT)) {
                String key = PROMPT;
                String tag = "prompt";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.ROUTE_IFILTER))
        {
			makeSetCommand(commands, m_name, LEISDNPort.ROUTE_IFILTER, "route-filter incoming");
        }

        if (branch || requestedKeys.contains(LEISDNPort.ROUTE_OFILTER))
        {
			makeSetCommand(commands, m_name, LEISDNPort.ROUTE_OFILTER, "route-filter outgoing");
        }

        if (branch || requestedKeys.contains(LEISDNPort.SECURITY))
        {
            if (!branch || !checkDefault (LEISDNPort.SECURITY, LEISDNPort.DEF_SECUR)) {
                String key = SECURITY;
                String tag = "security";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.SPEED_1))
        {
            if (!branch || !checkDefault (LEISDNPort.SPEED_1, LEISDNPort.DEF_SPEED)) {
                String key = SPEED_1;
                String tag = "speed";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.SPEED_2))
        {
            if (!branch || !checkDefault (LEISDNPort.SPEED_2, LEISDNPort.DEF_SPEED)) {
                String key = SPEED_2;
                String tag = "speed 2";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.SPEED_3))
        {
            if (!branch || !checkDefault (LEISDNPort.SPEED_3, LEISDNPort.DEF_SPEED)) {
                String key = SPEED_3;
                String tag = "speed 3";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.SPID))
        {
            if (!branch || !checkDefault (LEISDNPort.SPID, LEISDNPort.DEF_SPID)) {
                String key = SPID;
                String tag = "spid";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.TERM_TYPE))
        {
            if (!branch || !checkDefault (LEISDNPort.TERM_TYPE, LEISDNPort.DEF_TERM)) {
                String key = TERM_TYPE;
                String tag = "termtyp";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.USERNAME))
        {
            if (!branch || !checkDefault (LEISDNPort.USERNAME, LEISDNPort.DEF_USER)) {
                String key = USERNAME;
                String tag = "username";
                makeSetCommand(commands, m_name, key, tag);
            }
        }

        if (branch || requestedKeys.contains(LEISDNPort.XBAR_ADDR))
        {
			makeSetCommand(commands, m_name, LEISDNPort.XBAR_ADDR, "crossbar-ip");
        }


        // Assigned only inside the OSPF block below; it stays null when that block does not run.
        String networkType = null;
        // Either RIP key rebuilds RIP output, since both commands read the RIP value.
        if (branch || requestedKeys.contains(LEISDNPort.RIP) || requestedKeys.contains(LEISDNPort.RIP_V2))
        {
            String rip = (String) this.get(LEISDNPort.RIP);
            // Full generation sends the RIP command and then the RIP v2 command built from both
            // RIP values.
            if (branch)
            {
	            makeRIPCommand(commands, m_name, LEISDNPort.RIP, (String) this.get(LEISDNPort.RIP));
	            makeRIPv2Command(commands, m_name, LEISDNPort.RIP_V2, (String) this.get(LEISDNPort.RIP), (String) this.get(LEISDNPort.RIP_V2));
            }
			else if ((requestedKeys != null) && requestedKeys.contains(LEISDNPort.RIP) && (rip != null) && !rip.equals("v2 enabled"))
			{
	            makeRIPCommand(commands, m_name, LEISDNPort.RIP, (String) this.get(LEISDNPort.RIP));
			}
			else
			{
            	// Covers every other request: only RIP_V2 asked for, or a RIP value of null or "v2
            	// enabled"; e.g. {RIP} with rip "v2 enabled" ends here.
            	makeRIPv2Command(commands, m_name, LEISDNPort.RIP_V2, (String) this.get(LEISDNPort.RIP), (String) this.get(LEISDNPort.RIP_V2));
			}
        }

        // RIP cost has no default check and is sent whenever this branch runs.
        if (branch || requestedKeys.contains(LEISDNPort.RIP_COST))
        {
            String key = RIP_COST;
			String tag = "rip cost";
			makeSetCommand(commands, m_name, key, tag);
        }

        // All six OSPF values go into one command line, so asking for any one of them rebuilds the
        // whole line.
        if (branch || requestedKeys.contains(LEISDNPort.OSPF_STATUS) || requestedKeys.contains(LEISDNPort.COST) ||
                requestedKeys.contains(LEISDNPort.MIGRATION) || requestedKeys.contains(LEISDNPort.HELLOINTERVAL) ||
                requestedKeys.contains(LEISDNPort.DEADTIME) || requestedKeys.contains(LEISDNPort.WANTYPE))
        {
        	// No OSPF status value means no OSPF command at all, even in full generation.
        	if (get("246") != null)
            {
                networkType = (String)get(LEISDNPort.NETWORK_TYPE);
                // Written only for network type "hardwired"; calling equals on the literal keeps a
                // null network type from throwing.
                if ("hardwired".equals(networkType))
                {
                    StringBuffer ospf = new StringBuffer(100);
                    // Trace: name "S1", status "on", cost "10", the rest unset gives "set  S1 ospf
                    // on cost 10 ", with two spaces after "set" and a trailing space.
                    ospf.append("set ");
                    ospf.append(" ");
                    ospf.append(m_name);
                    ospf.append(" ospf ");
                    String status = (String)get("246");
                    ospf.append(status);
                    // Options are added only when the status is exactly "on"; status "off" gives
                    // just "set  S1 ospf off ".
                    if (status.equals("on"))
					{
						String cost = (String)get(LEISDNPort.COST);
						// Each option is left out when null or empty, so an unset value never adds
						// a keyword without a value.
						if (cost != null && cost.length() > 0) {
                        	ospf.append(" cost ");
                        	ospf.append(cost);
						}
						String mig = (String)get(LEISDNPort.MIGRATION);
						if (mig != null && mig.length() > 0) {
	                        ospf.append(" accept-rip ");
	                        ospf.append(mig);
						}
						String hel = (String)get(LEISDNPort.HELLOINTERVAL);
						if (hel != null && hel.length() > 0) {
	                        ospf.append(" hello-interval ");
	                        ospf.append(hel);
						}
						String dea = (String)get(LEISDNPort.DEADTIME);
						if (dea != null && dea.length() > 0) {
	                        ospf.append(" dead-time ");
	                        ospf.append(dea);
						}
						String wan = (String)get(LEISDNPort.WANTYPE);
						if (wan != null && wan.length() > 0) {
	                        // The WAN type value is appended bare, with no keyword in front of it.
	                        ospf.append(" ");
	                        ospf.append(wan);
						}
					}
                    ospf.append(" ");
                    commands.add(new String (ospf));
                }
            }
        }

        // IPSEC log, profile and PDA settings have no default check and go to their helpers
        // whenever requested or in full generation.
        if (branch || requestedKeys.contains(LEISDNPort.IPSEC_LOG_FAILURE))
        {
            makeIPSecLogCommand(commands,m_name,LEISDNPort.IPSEC_LOG_FAILURE,LEISDNPort.IPSEC_LOG_FAILURE);
      	}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_LOG_SUCCESS))
        {
            makeIPSecLogCommand(commands,m_name,LEISDNPort.IPSEC_LOG_SUCCESS,LEISDNPort.IPSEC_LOG_SUCCESS);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_LOG_SYSLOG))
        {
            makeIPSecLogCommand(commands,m_name,LEISDNPort.IPSEC_LOG_SYSLOG,LEISDNPort.IPSEC_LOG_SYSLOG);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_LOG_CONSOLE))
        {
            makeIPSecLogCommand(commands,m_name,LEISDNPort.IPSEC_LOG_CONSOLE,LEISDNPort.IPSEC_LOG_CONSOLE);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_OUTSRC_PROFILE))
        {
            makeIPSecProfileCommand(commands,m_name, LEISDNPort.IPSEC_OUTSRC_PROFILE, LEISDNPort.IPSEC_OUTSRC_PROFILE);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_ACTIVE_PROFILE))
        {
            makeIPSecProfileCommand(commands,m_name, LEISDNPort.IPSEC_ACTIVE_PROFILE,LEISDNPort.IPSEC_ACTIVE_PROFILE);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_PASSIVE_PROFILE))
        {
            makeIPSecProfileCommand(commands,m_name, LEISDNPort.IPSEC_PASSIVE_PROFILE,LEISDNPort.IPSEC_PASSIVE_PROFILE);
   		}
      	if (branch || requestedKeys.contains(LEISDNPort.IPSEC_PDA))
        {
            makeIPSecPDACommand(commands,m_name, LEISDNPort.IPSEC_PDA,LEISDNPort.IPSEC_PDA);
   		}
        // True only when at least one command was appended during this call.
        if (commands.size () > iOldSize)
            return true;
        else
            return false;
	}
	/**
	 * True only when the board is non-null and not "4" and the stored value equals the given
	 * default. A null board, board "4" or a null value all give false, so in full generation those
	 * settings are always emitted. E.g. board "3", HANGUP "on" gives true and is skipped.
	 */
	boolean checkDefault (String key, String value) {
        if (m_board != null && !m_board.equals ("4")) {
        	String cur = (String)get (key);
        	if (cur == null) return false;
        	return cur.equals (value);
		}
		return false;
	}
}
