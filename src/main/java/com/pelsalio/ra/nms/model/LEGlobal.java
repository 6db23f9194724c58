/*
 * Holds the system-wide settings of one device as a keyed configuration and turns the listed
 * settings, or all of them, into "set" command lines. Keys are the string constants below, and
 * GetAllPossibleKeys and GetSwitches hand out cached arrays of the keys and of the switch type
 * names. set watches the address pool size so that lowering it marks a pending reboot.
 * generateCommands reads that flag and appends "save all" and "reboot" after the set commands
 * whenever a reboot-bearing setting produced a command. The two password setters must run before a
 * full regeneration for those passwords to be emitted.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

public class LEGlobal extends LEConfig {
    public static final String ALT_SYSNAME         = "221";
    public static final String ASSIGNED_ADDR       = "164";
    public static final String ASSIGNED_POOL       = "165";
    public static final String BGP                 = "197";
    public static final String BOARD_ID            = "275";
    public static final String BRI_SWITCH          = "144";
    public static final String CALL_CHECK          = "185";
    public static final String CALL_CHECK_PASS     = "callcheck-password";
    public static final String CHAP                = "170";
    public static final String CHAP_NAME           = "220";
    public static final String CHASSIS_TYPE        = "280";
    public static final String DEF_BROADCAST       = "154";
    public static final String DEF_LISTEN          = "155";
    public static final String DOMAIN              = "159";
    public static final String HARDWARE_VER        = "146";
    public static final String HOST_1              = "173";
    public static final String HOST_2              = "174";
    public static final String HOST_3              = "175";
    public static final String HOST_4              = "176";
    public static final String IP_GATEWAY          = "75";
    public static final String IP_METRIC           = "151";
    public static final String IPX                 = "183";
    public static final String IPX_GATEWAY         = "152";
    public static final String IPX_METRIC          = "153";
    public static final String ISDN_MSN            = "171";
    public static final String ISDN_NUM_AUTO       = "179";
    public static final String LOCAL_IP            = "177";
    public static final String LOGHOST             = "162";
    public static final String MAC_ADDRESS         = "195";
    public static final String MAX_PMC             = "161";
    public static final String MCPPP_ENDPOINT      = "57";
    public static final String MGR_TYPE            = "530";
    public static final String NAME_SERVICE        = "156";
    public static final String NAME_SERVER_ALT     = "158";
    public static final String NAME_SERVER_PRI     = "157";
    public static final String NETBIOS             = "184";
    public static final String NETBIOS_NS_ALT      = "168";
    public static final String NETBIOS_NS_PRI      = "167";
    public static final String NUM_ETHERS          = "150";
    public static final String NUM_LINES           = "149";
    public static final String NUM_PORTS           = "148";
    public static final String OSPF                = "181";
    public static final String PAP                 = "169"; 
    public static final String PASSWORD            = "password";
    public static final String PEER_ADDR           = "529";
    public static final String PRI_SWITCH          = "143";
    public static final String PROXY_ARP           = "178";
    public static final String REPORTED_IP         = "166";
    public static final String RIP_PASSWORD        = "rip-password";
    public static final String SERIAL_ADMIN        = "163";
    public static final String SHUTDOWN_TEMP       = "281";
    public static final String SOFTWARE_VER        = "145";
    public static final String SNMP                = "182";
    public static final String SYSNAME             = "87";
    public static final String TELNET_PORT         = "160";
    public static final String UP_TIME             = "36";
    public static final String USER_NETMASK        = "180";

    /**
     * Must equal the number of entries GetAllPossibleKeys stores, which is 57. A larger value
     * would leave null slots in the array, and a smaller one makes the fill throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int KEY_COUNT              = 57;

    public static final String SW_1TR6             = "1tr6";
    public static final String SW_ATT_4ESS         = "att-4ess";
    public static final String SW_ATT_5ESS         = "att-5ess";
    public static final String SW_ATT_5ESS_PTP     = "att-5ess-ptp";
    public static final String SW_CCITT            = "ccitt";
    public static final String SW_DMS_100          = "dms-100";
    public static final String SW_KDD              = "kdd";
    public static final String SW_NET3             = "net3";
    public static final String SW_NET3_SWISS       = "net3-swiss";
    public static final String SW_NET5             = "net5";
    public static final String SW_NET5_SWISS       = "net5-swiss";
    public static final String SW_NI_1             = "ni-1";
    public static final String SW_NI_2             = "ni-2";
    public static final String SW_NTT              = "ntt";
    public static final String SW_VN2              = "vn2";
    public static final String SW_VN3              = "vn3";
    public static final String SW_VN4              = "vn4";
    public static final String SW_VNP              = "vnP";

    /**
     * Sizes the GetSwitches array, whose indices run from 0 to 17.
     */
    public static final int SWITCH_COUNT = 18;

    public static final String DNS              = "dns";
    public static final String NIS              = "nis";

    public static final String PM4_CHASSIS      = "pm4";
    public static final String RAC_CHASSIS      = "msm-rac";

    /**
     * Builds the array on the first call and returns that same array on every later call. Every
     * caller therefore shares it, and a write into it is seen by later callers. Entries follow the
     * order of the constant declarations.
     */
    public static String[] GetAllPossibleKeys() {
        if(s_keys == null) {
            int i = 0;
            s_keys = new String[KEY_COUNT];
            s_keys[i++] = ALT_SYSNAME;
            s_keys[i++] = ASSIGNED_ADDR;
            s_keys[i++] = ASSIGNED_POOL;
            s_keys[i++] = BGP;
            s_keys[i++] = BOARD_ID;
            s_keys[i++] = BRI_SWITCH;
            s_keys[i++] = CALL_CHECK;
            s_keys[i++] = CALL_CHECK_PASS;
            s_keys[i++] = CHAP;
            s_keys[i++] = CHAP_NAME;
            s_keys[i++] = CHASSIS_TYPE;
            s_keys[i++] = DEF_BROADCAST;
            s_keys[i++] = DEF_LISTEN;
            s_keys[i++] = DOMAIN;
            s_keys[i++] = HARDWARE_VER;
            s_keys[i++] = HOST_1;
            s_keys[i++] = HOST_2;
            s_keys[i++] = HOST_3;
            s_keys[i++] = HOST_4;
            s_keys[i++] = IP_GATEWAY;
            s_keys[i++] = IP_METRIC;
            s_keys[i++] = IPX;
            s_keys[i++] = IPX_GATEWAY;
            s_keys[i++] = IPX_METRIC;
            s_keys[i++] = ISDN_MSN;
            s_keys[i++] = ISDN_NUM_AUTO;
            s_keys[i++] = LOCAL_IP;
            s_keys[i++] = LOGHOST;
            s_keys[i++] = MAC_ADDRESS;
            s_keys[i++] = MAX_PMC;
            s_keys[i++] = MCPPP_ENDPOINT;
            s_keys[i++] = MGR_TYPE;
            s_keys[i++] = NAME_SERVICE;
            s_keys[i++] = NAME_SERVER_ALT;
            s_keys[i++] = NAME_SERVER_PRI;
            s_keys[i++] = NETBIOS;
            s_keys[i++] = NETBIOS_NS_ALT;
            s_keys[i++] = NETBIOS_NS_PRI;
            s_keys[i++] = NUM_ETHERS;
            s_keys[i++] = NUM_LINES;
            s_keys[i++] = NUM_PORTS;
            s_keys[i++] = OSPF;
            s_keys[i++] = PAP;
            s_keys[i++] = PASSWORD;
            s_keys[i++] = PEER_ADDR;
            s_keys[i++] = PRI_SWITCH;
            s_keys[i++] = PROXY_ARP;
            s_keys[i++] = REPORTED_IP;
            s_keys[i++] = RIP_PASSWORD;
            s_keys[i++] = SERIAL_ADMIN;
            s_keys[i++] = SHUTDOWN_TEMP;
            s_keys[i++] = SOFTWARE_VER;
            s_keys[i++] = SNMP;
            s_keys[i++] = SYSNAME;
            s_keys[i++] = TELNET_PORT;
            s_keys[i++] = UP_TIME;
            s_keys[i++] = USER_NETMASK;
        }
        return(s_keys);
    }

    /**
     * Built once and cached in the same way as the key array, with fixed indices instead of a
     * running counter.
     */
    public static String[] GetSwitches() {
        if(s_switches == null) {
            s_switches = new String[SWITCH_COUNT];
            s_switches[0] = SW_1TR6;
            s_switches[1] = SW_ATT_4ESS;
            s_switches[2] = SW_ATT_5ESS;
            s_switches[3] = SW_ATT_5ESS_PTP;
            s_switches[4] = SW_CCITT;
            s_switches[5] = SW_DMS_100;
            s_switches[6] = SW_KDD;
            s_switches[7] = SW_NET3;
            s_switches[8] = SW_NET3_SWISS;
            s_switches[9] = SW_NET5;
            s_switches[10] = SW_NET5_SWISS;
            s_switches[11] = SW_NI_1;
            s_switches[12] = SW_NI_2;
            s_switches[13] = SW_NTT;
            s_switches[14] = SW_VN2;
            s_switches[15] = SW_VN3;
            s_switches[16] = SW_VN4;
            s_switches[17] = SW_VNP;
        }
        return(s_switches);
    }

    /**
     * Caches for the two array getters; each stays null until its getter is first called.
     */
    static String[] s_keys    = null;
    static String[] s_switches = null;

    public LEGlobal(LEConnectionFacade facade, String board) {
        super(facade, board);
    }

    public LEGlobal(LEConnectionFacade facade) {
        super(facade);
    }

    public Object clone() {
        LEGlobal config = new LEGlobal(m_facade, m_board);
        config.copy(this);
        return(config);
    }

    /**
     * For the pool key only, compares the new value with the stored one as integers before storing
     * it. With an old value of "32", a new value of "16" sets m_reboot, while "64" leaves the flag
     * as it was. Nothing is compared when no old value exists. A non-numeric value is logged at
     * level 20 and is still stored by super.set.
     */
    public void set(String key, Object value) {
        if(key.equals(ASSIGNED_POOL)) {
            String oldValue = (String)get(ASSIGNED_POOL);
            if(oldValue != null) {
                try {
                    int prev = Integer.parseInt(oldValue);
                    int curr = Integer.parseInt(value.toString());
                    if(curr < prev) {
                        m_reboot = true;
                    }
                }
                catch(NumberFormatException e) {
                    LEDebug.getLog().logln(20, e);
                }
            }
        }
        super.set(key, value);
    }

    /**
     * The pool key reports the pending flag left by set. BGP, OSPF, SNMP, the endpoint, both
     * switch keys and the alternate system name always report true, and every other key reports
     * false.
     */
    public boolean requiresReboot(String key) {
        if(key.equals(ASSIGNED_POOL)) {
            return m_reboot;
        }
        return(key.equals(BGP)
                || key.equals(OSPF)
                || key.equals(SNMP)
                || key.equals(MCPPP_ENDPOINT)
                || key.equals(BRI_SWITCH)
                || key.equals(PRI_SWITCH)
                || key.equals(ALT_SYSNAME));
    }

    /**
     * Marking the password as fetched is what lets a full generateCommands run emit it.
     */
    void setRIPPassword(String password) {
        m_ripFetched = true;
        setField(RIP_PASSWORD, password);
    }

    void setCallCheckPassword(String password) {
        m_callFetched = true;
        setField(CALL_CHECK_PASS, password);
    }

    /**
     * Appends commands to cmds and reports whether this call added any; start records the size on
     * entry so that commands already in the list don't count. A null keys list means regenerate
     * every setting. Otherwise only settings whose key is listed are considered.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
        int start = cmds.size();
        boolean allCmds = (keys == null);
        // Set when a command was made for BGP, the ISDN switch, the endpoint, OSPF or SNMP, or for
        // a pool flagged by set.
        boolean reboot = false;
        if(allCmds || keys.contains(ALT_SYSNAME)) {
            makeSetCommand(cmds, null, ALT_SYSNAME, "altname");
        }
        if(allCmds || keys.contains(ASSIGNED_ADDR)) {
            makeSetCommand(cmds, null, ASSIGNED_ADDR, "assigned_address");
        }
        if(allCmds || keys.contains(ASSIGNED_POOL)) {
            if(makeSetCommand(cmds, null, ASSIGNED_POOL, "pool")) {
                // The pending pool flag is consumed only on a key-specific run, where it becomes a
                // reboot and is then cleared. A full run neither reboots for it nor clears it.
                if(!allCmds) {
                    if(m_reboot) {
                        reboot = true;
                    }
                    m_reboot = false;
                }
            }
        }
        if(allCmds || keys.contains(BGP)) {
            if(makeSetCommand(cmds, null, BGP, "bgp")) {
                reboot = true;
            }
        }
        if(allCmds || keys.contains(BRI_SWITCH) || keys.contains(PRI_SWITCH)) {
            // Both switch keys map to the same isdn-switch command. Because || short-circuits, the
            // PRI command is attempted only when the BRI one produced nothing.
            if(makeSetCommand(cmds, null, BRI_SWITCH, "isdn-switch")
                    || makeSetCommand(cmds, null, PRI_SWITCH, "isdn-switch")) {
                reboot = true;
            }
        }
        if(allCmds || keys.contains(CALL_CHECK)) {
            makeSetCommand(cmds, null, CALL_CHECK, "call-check");
        }
        if(allCmds || keys.contains(CHAP)) {
            makeSetCommand(cmds, null, CHAP, "chap");
        }
        if(allCmds || keys.contains(CHAP_NAME)) {
            makeSetCommand(cmds, null, CHAP_NAME, "chapname");
        }
        if(allCmds || keys.contains(CHASSIS_TYPE)) {
            // The chassis command is sent only when the stored type is "msm-rac", the same text as
            // RAC_CHASSIS. Any other type, or none, sends nothing.
            String chassis = (String)get(CHASSIS_TYPE);
            if(chassis != null && chassis.equals("msm-rac")) {
                makeSetCommand(cmds, null, CHASSIS_TYPE, "chassis");
            }
        }
        if(allCmds || keys.contains(DEF_BROADCAST) || keys.contains(DEF_LISTEN)) {
            // Broadcast and listen go out together in one RIP command, so a change to either one
            // resends both current values.
            makeRIPCommand(cmds, null, "default", (String)get(DEF_BROADCAST), (String)get(DEF_LISTEN));
        }
        if(allCmds || keys.contains(DOMAIN)) {
            makeSetCommand(cmds, null, DOMAIN, "domain");
        }
        if(allCmds || keys.contains(HOST_1)) {
            makeSetCommand(cmds, null, HOST_1, "host 1");
        }
        if(allCmds || keys.contains(HOST_2)) {
            makeSetCommand(cmds, null, HOST_2, "host 2");
        }
        if(allCmds || keys.contains(HOST_3)) {
            makeSetCommand(cmds, null, HOST_3, "host 3");
        }
        if(allCmds || keys.contains(HOST_4)) {
            makeSetCommand(cmds, null, HOST_4, "host 4");
        }
        if(allCmds || keys.contains(IP_GATEWAY) || keys.contains(IP_METRIC)) {
            String gateway = (String)get(IP_GATEWAY);
            if(gateway != null) {
                StringBuffer buf = new StringBuffer("set ");
                buf.append("gateway ");
                buf.append(gateway);
                String metric = (String)get(IP_METRIC);
                if(metric != null && metric.length() > 0) {
                    buf.append(" ");
                    buf.append(metric);
                    buf.append(" ");
                }
                cmds.addElement(new String(buf));
            }
        }
        if(allCmds || keys.contains(IPX)) {
            makeSetCommand(cmds, null, IPX, "ipx");
        }
        // Built the same way as the IP gateway command, but with the ipxgate keyword.
        if(allCmds || keys.contains(IPX_GATEWAY) || keys.contains(IPX_METRIC)) {
            String gateway = (String)get(IPX_GATEWAY);
            if(gateway != null) {
                StringBuffer buf = new StringBuffer("set ");
                buf.append("ipxgate ");
                buf.append(gateway);
                String metric = (String)get(IPX_METRIC);
                if(metric != null && metric.length() > 0) {
                    buf.append(" ");
                    buf.append(metric);
                    buf.append(" ");
                }
                cmds.addElement(new String(buf));
            }
        }
        if(allCmds || keys.contains(ISDN_MSN)) {
            makeSetCommand(cmds, null, ISDN_MSN, "isdn-msn");
        }
        if(allCmds || keys.contains(ISDN_NUM_AUTO)) {
            makeSetCommand(cmds, null, ISDN_NUM_AUTO, "isdn-numberauto");
        }
        if(allCmds || keys.contains(LOGHOST)) {
            makeSetCommand(cmds, null, LOGHOST, "loghost");
        }
        if(allCmds || keys.contains(MAX_PMC)) {
            makeSetCommand(cmds, null, MAX_PMC, "maximum pmconsole");
        }
        if(allCmds || keys.contains(MCPPP_ENDPOINT)) {
            if(makeSetCommand(cmds, null, MCPPP_ENDPOINT, "endpoint")) {
                reboot = true;
            }
        }
        if(allCmds || keys.contains(NAME_SERVICE)) {
            makeSetCommand(cmds, null, NAME_SERVICE, "namesvc");
        }
        if(allCmds || keys.contains(NAME_SERVER_ALT)) {
            makeSetCommand(cmds, null, NAME_SERVER_ALT, "nameserver 2");
        }
        if(allCmds || keys.contains(NAME_SERVER_PRI)) {
            makeSetCommand(cmds, null, NAME_SERVER_PRI, "nameserver");
        }
        if(allCmds || keys.contains(NETBIOS)) {
            makeSetCommand(cmds, null, NETBIOS, "netbios");
        }
        if(allCmds || keys.contains(NETBIOS_NS_ALT)) {
            makeSetCommand(cmds, null, NETBIOS_NS_ALT, "nbns 2");
        }
        if(allCmds || keys.contains(NETBIOS_NS_PRI)) {
            makeSetCommand(cmds, null, NETBIOS_NS_PRI, "nbns 1");
        }
        if(allCmds || keys.contains(OSPF)) {
            if(makeSetCommand(cmds, null, OSPF, "ospf")) {
                reboot = true;
            }
        }
        if(allCmds || keys.contains(PAP)) {
            makeSetCommand(cmds, null, PAP, "pap");
        }
        // The login password is sent only when its key is listed explicitly; a full regeneration
        // never includes it.
        if(!allCmds && keys.contains(PASSWORD)) {
            makeSetCommand(cmds, null, PASSWORD, "password");
        }
        if(allCmds || keys.contains(PROXY_ARP)) {
            makeSetCommand(cmds, null, PROXY_ARP, "arp-proxy");
        }
        if(allCmds || keys.contains(REPORTED_IP)) {
            makeSetCommand(cmds, null, REPORTED_IP, "reported-ip");
        }
        if(allCmds || keys.contains(SERIAL_ADMIN)) {
            makeSetCommand(cmds, null, SERIAL_ADMIN, "serial-admin");
        }
        if(allCmds || keys.contains(SHUTDOWN_TEMP)) {
            makeSetCommand(cmds, null, SHUTDOWN_TEMP, "shutdown-temp");
        }
        if(allCmds || keys.contains(SNMP)) {
            if(makeSetCommand(cmds, null, SNMP, "snmp")) {
                reboot = true;
            }
        }
        if(allCmds || keys.contains(SYSNAME)) {
            makeSetCommand(cmds, null, SYSNAME, "sysname");
        }
        if(allCmds || keys.contains(TELNET_PORT)) {
            makeSetCommand(cmds, null, TELNET_PORT, "telnet");
        }
        if(allCmds || keys.contains(USER_NETMASK)) {
            makeSetCommand(cmds, null, USER_NETMASK, "user-netmask");
        }
        // On a full run the RIP password is sent only if setRIPPassword has run; on a listed run,
        // only if its key is listed. The value is wrapped in double quotes.
        if(allCmds && m_ripFetched) {
            StringBuffer buf = new StringBuffer();
            buf.append("set rip-password \"");
            buf.append((String)get(RIP_PASSWORD));
            buf.append("\"");
            cmds.addElement(buf.toString());
        }
        else if(!allCmds && keys.contains(RIP_PASSWORD)) {
            StringBuffer buf = new StringBuffer();
            buf.append("set rip-password \"");
            buf.append((String)get(RIP_PASSWORD));
            buf.append("\"");
            cmds.addElement(buf.toString());
        }
        // The call-check password follows the same rule as the RIP password, but its value is
        // appended without quotes.
        if(allCmds && m_callFetched) {
            StringBuffer buf = new StringBuffer();
            buf.append("set call-check password ");
            buf.append((String)get(CALL_CHECK_PASS));
            cmds.addElement(buf.toString());
        }
        else if(!allCmds && keys.contains(CALL_CHECK_PASS)) {
            StringBuffer buf = new StringBuffer();
            buf.append("set call-check password ");
            buf.append((String)get(CALL_CHECK_PASS));
            cmds.addElement(buf.toString());
        }
        // Save and reboot are appended last, so every set command above comes before them in the
        // list.
        if(reboot) {
            cmds.addElement("save all");
            cmds.addElement("reboot");
        }
        return(cmds.size() > start);
    }

    /**
     * Pending reboot from a lowered pool size. set sets it, and a listed run clears it once the
     * pool command is emitted.
     */
    boolean    m_reboot;
    /**
     * These two flags record whether the password setters have run; only then does a full
     * regeneration emit those passwords.
     */
    boolean    m_ripFetched = false;
    boolean    m_callFetched = false;
}
