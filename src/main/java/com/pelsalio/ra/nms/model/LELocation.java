/*
 * Models one location record as a set of fields keyed by string constants and turns them into set
 * commands for the device, each prefixed with the location tag. The constructor fixes the name and
 * builds that tag. initialize and the NAT, OSPF and IPSec initializers fill default field values,
 * some of them nested configs made by createConfig. generateCommands walks the fields, either all
 * of them or only those in a key list, and appends commands through helper builders. It combines
 * several fields into one line for the destination and OSPF cases.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Class LELocation represents all the variables in a location record.
 */
//=========================================================================
public class
    LELocation
    extends LEConfig
    {
    
    //=========================================================================
    //  CONSTANTS
    //=========================================================================
    
    // ATTRIBUTE TYPES
    public static final String               ADDRESS = "9";
    public static final String               ANALOG =  "292";
    public static final String               ASYNC_MAP =  "299";
    public static final String               ASYNC_SCRIPT =  "script";
    public static final String               CHAP =  "170";
    public static final String               COMPRESSION =  "290";
    public static final String               COST =  "242";
    public static final String               DEADTIME =  "244";
    public static final String               DESTINATION =  "74";
    public static final String               DIAL_FILTER =  "294";
    public static final String               DOSBS =  "293";
    public static final String               GROUP =  "129";
    public static final String               HELLOINTERVAL =  "243";
    public static final String               HIGH_WATER =  "298";
    public static final String               IDLE_TIMEOUT =  "297";
    public static final String               INPUT_FILTER =  "193";
    public static final String               IP_DLCI =  "ipdlci";
    public static final String               IPSEC_ACTIVE_PROFILE =  "501";
    public static final String               IPSEC_LOG_CONSOLE =  "499";
    public static final String               IPSEC_LOG_FAILURE =  "496";
    public static final String               IPSEC_LOG_SUCCESS =  "497";
    public static final String               IPSEC_LOG_SYSLOG =  "498";
    public static final String               IPSEC_OUTSRC_PROFILE =  "500";
    public static final String               IPSEC_PASSIVE_PROFILE =  "502";
    public static final String               IPSEC_PDA =  "503";
    public static final String               IPX_DLCI =  "ipxdlci";
    public static final String               IPX_NETWORK =  "189";
    public static final String               LOCAL_IP =  "177";
    public static final String               MAX_PORTS =  "296";
    public static final String               MIGRATION =  "241";
    public static final String               MULTILINK =  "291";
    public static final String               MTU =  "295";
    public static final String               NAT_TCP_TIMEOUT =  "353";
    public static final String               NAT_OTHER_TIMEOUT =  "354";
    public static final String               NAT_FAIL_ACTION =  "355";
    public static final String               NAT_IN_MAP =  "356";
    public static final String               NAT_PROXY_IN_MAP =  "357";
    public static final String               NAT_OUT_MAP =  "358";
    public static final String               NAT_PROXY_OUT_MAP =  "359";
    public static final String               NAT_LOG_FAILURE =  "360";
    public static final String               NAT_LOG_SUCCESS =  "361";
    public static final String               NAT_LOG_SYSLOG =  "362";
    public static final String               NAT_LOG_CONSOLE =  "363";
    public static final String               NETMASK =  "15";
    public static final String               OSPF_STATUS =  "246";
    public static final String               OUTPUT_FILTER =  "194";
    public static final String               PASSWORD =  "300";
    public static final String               PPP_IP_TYPE =  "PPPIPType";
    public static final String               PPP_IPX_TYPE =  "PPPIPXType";
    public static final String               PROTOCOL =  "289";
    public static final String               REVERSE_DIAL =  "525";
    public static final String               RIP_COST =  "198";    
    public static final String               RIP =  "rip";
    public static final String               RIP_V2 =  "rip_v2";
    public static final String               ROUTE_IFILTER = "533";
    public static final String               ROUTE_OFILTER = "534";
    public static final String               SECURITY_ASSN =  "224";
    public static final String               TELEPHONE =  "301";
    public static final String               TYPE =  "288";
    public static final String               USERNAME =  "2";
    public static final String               V25BIS_SCRIPT =  "v25bis";
    public static final String               WANTYPE =  "245";
    public static final String               XBAR_ADDR =  "72";
    /**
     * Length of the array GetAllPossibleKeys fills. It must equal the number of assignments there
     * (63), or the fill overflows or leaves null slots.
     */
    public static final int                  KEY_COUNT =  63;
    /**
     * These have the same text as ASYNC_SCRIPT and V25BIS_SCRIPT. createConfig appends them to
     * m_tag to name the two nested dial scripts.
     */
    public static final String               ASYNC_SCRIPT_TAG = "script";
    public static final String               V25BIS_SCRIPT_TAG = "v25bis";

    
    /**
     * Prefix of m_tag, also used by LELocations to build add and delete commands for a location.
     */
    public static final String               LOCATION_TAG =  "location";

    // DESTINATION
    public static final String               NEGOTIATED =  "negotiated";
    /**
     * Values of the DESTINATION field. NEGOTIATED makes generateCommands send a fixed destination
     * address instead of the ADDRESS field.
     */
    public static final String               SPECIFIED =  "specified";

    // TYPE
    public static final String               CONTINUOUS =  "continuous";
    /**
     * Values of the TYPE field. MANUAL is the default set by initialize.
     */
    public static final String               MANUAL =  "manual";
    public static final String               ON_DEMAND =  "on-demand";

    // WANTYPE
    public static final String               SUB_INTERFACE =  "sub-interface";  
    public static final String               FRAME_RELAY =  "frame-relay";  
    public static final String               PPP =  "ppp";  
    public static final String               SLIP =  "slip";  
    public static final String               X75_SYNC =  "x75-sync";  
    public static final String               STAC =  "stac";  
    public static final String               VJ =  "vj";  

    // HELLOINTERVAL
    public static final String               MINUTES =  "minutes";  
    public static final String               SECONDS =  "seconds";  

    // RIP
    public static final String               BROAD =  "broadcast";  
    /**
     * Values tested for RIP. V2 decides which RIP command generateCommands sends when the key list
     * names RIP.
     */
    public static final String               LISTEN =  "listen";  
    public static final String               V2 =  "v2 enabled";  
    public static final String               MULTICAST =  "multicast";  
    public static final String               COMPATABILITY =  "v1-compatability";  

    /**
     * Cached key list, built once on the first GetAllPossibleKeys call and then shared.
     */
    static String s_keys[] =
        null;

    /**
     * Location name, fixed at construction. clone passes it on so the copy refers to the same
     * location.
     */
    String                                   m_name;
    /**
     * Command prefix derived from m_name. Every command this class builds, and the names of its
     * nested dial scripts, start with it.
     */
    String                                   m_tag;
    
    //====================================================================
    public static
        String[] GetAllPossibleKeys()
        {
        if (s_keys == null)
            {
            int i = 0;
            // The order of entries follows the assignments below, not the order of the constant
            // declarations.
            s_keys = new String[KEY_COUNT];
            s_keys[i++] =  ADDRESS;
            s_keys[i++] =  ANALOG;
            s_keys[i++] =  ASYNC_MAP;
            s_keys[i++] =  ASYNC_SCRIPT;
            s_keys[i++] =  CHAP;
            s_keys[i++] =  COMPRESSION;
            s_keys[i++] =  COST;
            s_keys[i++] =  DEADTIME;
            s_keys[i++] =  DESTINATION;
            s_keys[i++] =  DIAL_FILTER;
            s_keys[i++] =  DOSBS;
            s_keys[i++] =  GROUP;
            s_keys[i++] =  HELLOINTERVAL;
            s_keys[i++] =  HIGH_WATER;
            s_keys[i++] =  IDLE_TIMEOUT;
            s_keys[i++] =  INPUT_FILTER;
            s_keys[i++] =  IP_DLCI;
            s_keys[i++] =  IPSEC_ACTIVE_PROFILE;
            s_keys[i++] =  IPSEC_LOG_FAILURE;
            s_keys[i++] =  IPSEC_LOG_SUCCESS;
            s_keys[i++] =  IPSEC_LOG_SYSLOG;
            s_keys[i++] =  IPSEC_LOG_CONSOLE;
            s_keys[i++] =  IPSEC_OUTSRC_PROFILE;
            s_keys[i++] =  IPSEC_PASSIVE_PROFILE;
            s_keys[i++] =  IPSEC_PDA;
            s_keys[i++] =  IPX_DLCI;
            s_keys[i++] =  IPX_NETWORK;
            s_keys[i++] =  LOCAL_IP;
            s_keys[i++] =  MAX_PORTS;
            s_keys[i++] =  MIGRATION;
            s_keys[i++] =  MULTILINK;
            s_keys[i++] =  MTU;
            s_keys[i++] =  NAT_TCP_TIMEOUT;
            s_keys[i++] =  NAT_OTHER_TIMEOUT;
            s_keys[i++] =  NAT_FAIL_ACTION;
            s_keys[i++] =  NAT_IN_MAP;
            s_keys[i++] =  NAT_PROXY_IN_MAP;
            s_keys[i++] =  NAT_OUT_MAP;
            s_keys[i++] =  NAT_PROXY_OUT_MAP;
            s_keys[i++] =  NAT_LOG_FAILURE;
            s_keys[i++] =  NAT_LOG_SUCCESS;
            s_keys[i++] =  NAT_LOG_SYSLOG;
            s_keys[i++] =  NAT_LOG_CONSOLE;
            s_keys[i++] =  NETMASK;
            s_keys[i++] =  OSPF_STATUS;
            s_keys[i++] =  OUTPUT_FILTER;
            s_keys[i++] =  PASSWORD;
            s_keys[i++] =  PPP_IP_TYPE;
            s_keys[i++] =  PPP_IPX_TYPE;
            s_keys[i++] =  PROTOCOL;
            s_keys[i++] =  REVERSE_DIAL;
            s_keys[i++] =  RIP_COST;
            s_keys[i++] =  RIP;
            s_keys[i++] =  RIP_V2;
            s_keys[i++] =  ROUTE_IFILTER;
            s_keys[i++] =  ROUTE_OFILTER;
            s_keys[i++] =  SECURITY_ASSN;
            s_keys[i++] =  TELEPHONE;
            s_keys[i++] =  TYPE;
            s_keys[i++] =  USERNAME;
            s_keys[i++] =  V25BIS_SCRIPT;
            s_keys[i++] =  WANTYPE;
            s_keys[i++] =  XBAR_ADDR;
            }
        return s_keys;
        } //GetAllPossibleKeys()


    //=====================================================================
    /**
     * Constructor
     *
     * @param facade Facade which can talk to the database.
     * @param name   Name of the location to display.
     */
    //=====================================================================
    public
        LELocation(LEConnectionFacade     facade,
                   String                 name)
        {
        super(facade);
        m_name = name;
        // Example: name "office" gives the tag "location office".
        m_tag = (new StringBuffer(LOCATION_TAG)).append(" ").append(m_name).toString();
        } //LELocation()


    //====================================================================
    /**
     * Override the Object clone() method.
     */
    //====================================================================
    public Object clone()
        {
        // Construct first so the name and tag are rebuilt, then copy brings over the field values.
        LELocation config = new LELocation(m_facade, m_name);
        config.copy(this);
        return config;
        } //clone()

    
    //====================================================================
    public String getName()
        {
        return m_name;
        } //getName()


    //====================================================================
    // Initialize all the fields with default values in the location.
    //====================================================================
    public void initialize()
        {
        // Sets the defaults for the base fields only. The NAT, OSPF and IPSec groups stay unset
        // until their own initializers are called.
        setField(ADDRESS, "0.0.0.0");
        setField(ANALOG, "off");
        setField(ASYNC_MAP, "0x00000000");
        // The two dial scripts and the two DLCI tables are nested configs from createConfig, so
        // these fields hold objects rather than strings.
        setField(ASYNC_SCRIPT, createConfig(ASYNC_SCRIPT));
        setField(CHAP, "off");
        setField(COMPRESSION, VJ);
        setField(DESTINATION, SPECIFIED);
        setField(DOSBS, "off");
        setField(GROUP, "0");
        setField(HIGH_WATER, "0");
        // Timeout values carry their unit in the text, here "0 minutes".
        setField(IDLE_TIMEOUT, "0 " + MINUTES);
        setField(INPUT_FILTER, "");
        setField(IP_DLCI, createConfig(IP_DLCI));
        setField(IPX_DLCI, createConfig(IPX_DLCI));
        setField(IPX_NETWORK, "");
        setField(LOCAL_IP, "0.0.0.0");
        setField(MTU, "1500");
        setField(MULTILINK, "off");
        setField(NETMASK, "0.0.0.0");
        setField(OUTPUT_FILTER, "");
        setField(PASSWORD, "");
        // With PPP as the protocol, generateCommands will send the ASYNC_MAP value, since it sends
        // the map only for PPP.
        setField(PROTOCOL, PPP);
        setField(TELEPHONE, "");
        setField(TYPE, MANUAL);
        setField(USERNAME, "");
        setField(V25BIS_SCRIPT, createConfig(V25BIS_SCRIPT));
        }


    //====================================================================
    // Initialize all the fields with default values in the location NAT.
    //====================================================================
    public void initializeNAT()
        {
        // Maps start empty and all logging starts off. The TCP timeout defaults to "1440 minutes"
        // and the other timeout to "15 seconds".
        setField(NAT_IN_MAP, "");
        setField(NAT_PROXY_IN_MAP, "");
        setField(NAT_OUT_MAP, "");
        setField(NAT_PROXY_OUT_MAP, "");
        setField(NAT_TCP_TIMEOUT, "1440 " +MINUTES);
        setField(NAT_OTHER_TIMEOUT, "15 "+SECONDS);
        setField(NAT_FAIL_ACTION, "drop");
        setField(NAT_LOG_CONSOLE, "off");
        setField(NAT_LOG_SYSLOG, "off");
        setField(NAT_LOG_FAILURE, "off");
        setField(NAT_LOG_SUCCESS, "off");
        }//initializeNAT()

    //====================================================================
    // Initialize all the fields with default values in the location OSPF.
    //====================================================================
    public void initializeOSPF()
        {
        // MIGRATION is not set here, so the OSPF line that generateCommands builds from these
        // defaults has no accept-rip part.
        setField(COST, "1");
        setField(DEADTIME, "40");
        setField(HELLOINTERVAL, "10");
        setField(OSPF_STATUS, "off");
        setField(WANTYPE, "nbma");
        }//initializeOSPF()

    //====================================================================
    // Initialize all the fields with default values in the location IPSec.
    //====================================================================
    public void initializeIPSec()
        {
        // Profiles start empty, and the IPSEC_PDA default is drop.
        setField(IPSEC_ACTIVE_PROFILE, "");
        setField(IPSEC_OUTSRC_PROFILE, "");
        setField(IPSEC_PASSIVE_PROFILE, "");
        setField(IPSEC_PDA, "drop"); 
        setField(IPSEC_LOG_CONSOLE, "off");
        setField(IPSEC_LOG_SYSLOG, "off");
        setField(IPSEC_LOG_FAILURE, "off");
        setField(IPSEC_LOG_SUCCESS, "off");
        } //initializeIPSec()

    
    //=====================================================================
    LEConfig createConfig(String key)
        {
        // The dial scripts are named from the tag. For location "office", the async script is
        // "location office script" and the v25bis script is "location office v25bis".
        if (key.equals(ASYNC_SCRIPT))
            {
            return new LEDialScript(m_facade, m_tag + " " + ASYNC_SCRIPT_TAG);
            }
        else if (key.equals(V25BIS_SCRIPT))
            {
            return new LEDialScript(m_facade, m_tag + " " + V25BIS_SCRIPT_TAG);
            }
        else if (key.equals(IP_DLCI))
            {
            // Each DLCI table gets the facade, m_board, the location name and the key saying which
            // of the two tables it is.
            return new LEDLCITable(m_facade, m_board, m_name, IP_DLCI);
            }
        else if (key.equals(IPX_DLCI))
            {
            return new LEDLCITable(m_facade, m_board, m_name, IPX_DLCI);
            }
        // Any other key gets a plain LEConfig on the same facade.
        return new LEConfig(m_facade);
        } //createConfig()


    //====================================================================
    /**
     * Generate the set commands for the given keys of this location, or
     * for all of them when keys is null.
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
        {
        //Are we outputing all the keys?
        boolean allCmds = (keys == null);
        String  dest;
        String  protocol;
        StringBuffer buf;

        // The size is recorded so the return value can tell whether this call appended anything.
        int start = cmds.size();

        //The destination keyword changes as a function of the value
        //for the destination field.  The destination keyword wants to
        //see the same thing as the ADDRESS field.
        if (allCmds || keys.contains(ADDRESS) || keys.contains(DESTINATION))
            {
            // A change to either ADDRESS or DESTINATION resends the destination command, because
            // that command's value depends on both fields.
            dest = (String)get(DESTINATION);
            if (dest != null && dest.equals(NEGOTIATED))
                {
                buf = new StringBuffer("set ");
                buf.append(m_tag);
                buf.append(" ");
                buf.append("destination ");
                // send the NAK address (all bits on)
                buf.append("255.255.255.255");
                cmds.addElement(buf.toString());
                } // if destination = negotiated
            else if (dest != null)
                {
                // Otherwise the ADDRESS value is sent under the destination keyword. If
                // DESTINATION is null, nothing is sent.
                makeSetCommand(cmds, m_tag, ADDRESS, "destination");
                }
            }

        // From here most fields follow one pattern: the field is sent when all keys are wanted or
        // when the key list names it. makeSetCommand receives the tag, the field key and the
        // device keyword.
        if (allCmds || keys.contains(ANALOG))
            makeSetCommand(cmds, m_tag, ANALOG, "analog");
        if (allCmds || keys.contains(ASYNC_MAP))
            {
            // only send async map if dialing out with ppp.
            protocol = (String)get(PROTOCOL);
            // The map is sent only when PROTOCOL is PPP, even when ASYNC_MAP itself is in the key
            // list.
            if (protocol.equals(PPP))
                makeSetCommand(cmds, m_tag, ASYNC_MAP, "map");
            }
        if (allCmds || keys.contains(CHAP))
            makeSetCommand(cmds, m_tag, CHAP, "chap");
        if (allCmds || keys.contains(COMPRESSION))
            makeSetCommand(cmds, m_tag, COMPRESSION, "compression");

        if (allCmds || keys.contains(DOSBS))
            makeSetCommand(cmds, m_tag, DOSBS, "voice");
        if (allCmds || keys.contains(GROUP))
            makeSetCommand(cmds, m_tag, GROUP, "group");
        if (allCmds || keys.contains(HIGH_WATER))
            makeSetCommand(cmds, m_tag, HIGH_WATER, "high_water");
        if (allCmds || keys.contains(IDLE_TIMEOUT))
            makeSetCommand(cmds, m_tag, IDLE_TIMEOUT, "idle");
        if (allCmds || keys.contains(INPUT_FILTER))
            makeSetCommand(cmds, m_tag, INPUT_FILTER, "ifilter");

        if (allCmds || keys.contains(IPX_NETWORK))
            makeSetCommand(cmds, m_tag, IPX_NETWORK, "ipxnet");
        if (allCmds || keys.contains(LOCAL_IP))
            makeSetCommand(cmds, m_tag, LOCAL_IP, "local-ip-address");
        if (allCmds || keys.contains(MAX_PORTS))
            makeSetCommand(cmds, m_tag, MAX_PORTS, "maxports");
        if (allCmds || keys.contains(MULTILINK))
            makeSetCommand(cmds, m_tag, MULTILINK, "multilink");
        if (allCmds || keys.contains(MTU))
            makeSetCommand(cmds, m_tag, MTU, "mtu");

        // NAT
        if (allCmds || keys.contains(NAT_TCP_TIMEOUT))
            makeNATTimeOutCommand(cmds, m_tag, NAT_TCP_TIMEOUT, NAT_TCP_TIMEOUT);
        if (allCmds || keys.contains(NAT_OTHER_TIMEOUT))
            makeNATTimeOutCommand(cmds, m_tag, NAT_OTHER_TIMEOUT, NAT_OTHER_TIMEOUT);
        // The NAT fail action, maps and log settings each use their own builder. In the map
        // builder calls, the first flag is true for the two inbound maps and the second is true
        // for the two proxy maps.
        if (allCmds || keys.contains(NAT_FAIL_ACTION))
            makeNATFailActionCommand(cmds, m_tag, NAT_FAIL_ACTION);
        if (allCmds || keys.contains(NAT_IN_MAP))
            makeNATMapCommand(cmds, m_tag, NAT_IN_MAP, true, false);
        if (allCmds || keys.contains(NAT_PROXY_IN_MAP))
            makeNATMapCommand(cmds, m_tag, NAT_PROXY_IN_MAP, true, true);
        if (allCmds || keys.contains(NAT_OUT_MAP))
            makeNATMapCommand(cmds, m_tag, NAT_OUT_MAP, false, false);
        if (allCmds || keys.contains(NAT_PROXY_OUT_MAP))
            makeNATMapCommand(cmds, m_tag, NAT_PROXY_OUT_MAP, false, true);
        if (allCmds || keys.contains(NAT_LOG_FAILURE))
            makeNATLogCommand(cmds, m_tag, NAT_LOG_FAILURE, NAT_LOG_FAILURE);
        if (allCmds || keys.contains(NAT_LOG_SUCCESS))
            makeNATLogCommand(cmds, m_tag, NAT_LOG_SUCCESS, NAT_LOG_SUCCESS);
        if (allCmds || keys.contains(NAT_LOG_SYSLOG))
            makeNATLogCommand(cmds, m_tag, NAT_LOG_SYSLOG, NAT_LOG_SYSLOG);
        if (allCmds || keys.contains(NAT_LOG_CONSOLE))
            makeNATLogCommand(cmds, m_tag, NAT_LOG_CONSOLE, NAT_LOG_CONSOLE);

        if (allCmds || keys.contains(NETMASK))
            makeSetCommand(cmds, m_tag, NETMASK, "netmask");
        if (allCmds || keys.contains(OUTPUT_FILTER))
            makeSetCommand(cmds, m_tag, OUTPUT_FILTER, "ofilter");
        if (allCmds || keys.contains(PASSWORD))
            makeSetCommand(cmds, m_tag, PASSWORD, "password");
        if (allCmds || keys.contains(PROTOCOL))
            makeSetCommand(cmds, m_tag, PROTOCOL, "protocol");
        if (allCmds || keys.contains(REVERSE_DIAL))
            makeSetCommand(cmds, m_tag, REVERSE_DIAL, "reverse-dial");
        if (allCmds || keys.contains(SECURITY_ASSN))
            makeSetCommand(cmds, m_tag, SECURITY_ASSN, "sa");
        if (allCmds || keys.contains(TELEPHONE))
            makeSetCommand(cmds, m_tag, TELEPHONE, "phone");

        if (allCmds || keys.contains(USERNAME))
            makeSetCommand(cmds, m_tag, USERNAME, "username");
        if (allCmds || keys.contains(XBAR_ADDR))
            makeSetCommand(cmds, m_tag, XBAR_ADDR, "crossbar-ip");

        
        // TYPE is sent only when PROTOCOL is set and is not FRAME_RELAY.
        if (allCmds || keys.contains(TYPE)) 
            {
            protocol = (String)get(PROTOCOL);
            if (protocol != null && !protocol.equals(FRAME_RELAY))
                {
                String dialtype = (String)get(TYPE);
                // When the stored type is the literal "on_demand", the ON_DEMAND key is passed
                // instead of TYPE. Both calls pass null as the keyword.
                if(dialtype.equals("on_demand"))
                    makeSetCommand(cmds, m_tag, ON_DEMAND, null);
                else
                    makeSetCommand(cmds, m_tag, TYPE, null);
                }
            }
        // Features
        if (allCmds || keys.contains(RIP) || keys.contains(RIP_V2))
            {
            // Choosing the RIP command: all keys sends both commands. A key list naming RIP whose
            // value is not V2 sends only the RIP command. Any other case sends the v2 command.
            // Example: keys {RIP} with RIP set to "v2 enabled" falls through to the v2 command.
            String rip = (String)get(RIP);
            if (allCmds)
                {
                makeRIPCommand(cmds, m_tag, RIP, (String)get(RIP));
                makeRIPv2Command(cmds, m_tag, "rip v2", (String)get(RIP), (String)get(RIP_V2));
                }
            else if ((keys != null) && 
                       (keys.contains(RIP) && rip != null && !rip.equals(V2)))
                {
                makeRIPCommand(cmds, m_tag, RIP, (String)get(RIP));
                }
            else
                {
                makeRIPv2Command(cmds, m_tag, "rip v2", (String)get(RIP), (String)get(RIP_V2));
                }
            }
        // The rip cost is sent on its own, whatever the RIP choice above.
        if (allCmds || keys.contains(RIP_COST))
            makeSetCommand(cmds, m_tag, RIP_COST, "rip cost");

        // this is all one command line; null or empty values are left out.
        if (allCmds || keys.contains(OSPF_STATUS) || keys.contains(COST)
             || keys.contains(MIGRATION) || keys.contains(HELLOINTERVAL)
             || keys.contains(DEADTIME) || keys.contains(WANTYPE))
            {
            // A change to any one of the six OSPF fields rebuilds the whole line. The line is sent
            // only when OSPF_STATUS is set.
            if (get(OSPF_STATUS) != null)
                {
                buf = new StringBuffer(100);
                buf.append("set ");
                buf.append(m_tag);
                buf.append(" ospf ");
                // Example: status "on", cost "1", no migration, hello "10", dead "40", wantype
                // "nbma" build "set location office ospf on cost 1 hello-interval 10 dead-time 40
                // nbma ". Any status other than "on" sends only the status.
                String status = (String)get(OSPF_STATUS);
                buf.append(status);
                // only send the rest of these if ospf is on for this 
                //     location.
                if (status.equals("on"))
                    {
                    String cost       = (String)get(COST);
                    if ((cost != null) && (cost.length() > 0))
                        {
                        buf.append(" cost ");
                        buf.append(cost);
                        }
                    String migration  = (String)get(MIGRATION);
                    if ((migration != null) && (migration.length() > 0))
                        {
                        buf.append(" accept-rip ");
                        buf.append(migration);
                        }
                    String hello      = (String)get(HELLOINTERVAL);
                    if ((hello != null) && (hello.length() > 0))
                        {
                        buf.append(" hello-interval ");
                        buf.append(hello);
                        }
                    String dead       = (String)get(DEADTIME);
                    if ((dead != null) && (dead.length() > 0))
                        {
                        buf.append(" dead-time ");
                        buf.append(dead);
                        }
                    String wantype       = (String)get(WANTYPE);
                    if ((wantype != null) && (wantype.length() > 0))
                        {
                        buf.append(" "); 
                        buf.append(wantype);
                        }
                    }
                // The line always ends with a space, including when only the status was sent.
                buf.append(" ");
                cmds.add(new String(buf));
                }
            }

        // IPSec Log
        if (allCmds || keys.contains(IPSEC_LOG_FAILURE))
            makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_FAILURE, IPSEC_LOG_FAILURE);
        // Each IPSec log setting is sent through the IPSec log builder, which receives its key
        // twice.
        if (allCmds || keys.contains(IPSEC_LOG_SUCCESS))
            makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_SUCCESS, IPSEC_LOG_SUCCESS);
        if (allCmds || keys.contains(IPSEC_LOG_SYSLOG))
            makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_SYSLOG, IPSEC_LOG_SYSLOG);
        if (allCmds || keys.contains(IPSEC_LOG_CONSOLE))
            makeIPSecLogCommand(cmds, m_tag, IPSEC_LOG_CONSOLE, IPSEC_LOG_CONSOLE);

        // Profiles
        if (allCmds || keys.contains(IPSEC_OUTSRC_PROFILE))
            makeIPSecProfileCommand(cmds, m_tag, IPSEC_OUTSRC_PROFILE, IPSEC_OUTSRC_PROFILE);
        // Profiles are sent in the order outsrc, active, passive, followed by the IPSEC_PDA
        // command.
        if (allCmds || keys.contains(IPSEC_ACTIVE_PROFILE))
            makeIPSecProfileCommand(cmds, m_tag, IPSEC_ACTIVE_PROFILE, IPSEC_ACTIVE_PROFILE);
        if (allCmds || keys.contains(IPSEC_PASSIVE_PROFILE))
            makeIPSecProfileCommand(cmds, m_tag, IPSEC_PASSIVE_PROFILE, IPSEC_PASSIVE_PROFILE);

        // PDA
        if (allCmds || keys.contains(IPSEC_PDA))
          makeIPSecPDACommand(cmds, m_tag, IPSEC_PDA, IPSEC_PDA);

        // Location filters
        if (allCmds || keys.contains(ROUTE_IFILTER))
            makeSetCommand(cmds, m_tag, ROUTE_IFILTER, "route-filter incoming");
        // The route filters use two-word keywords that end in incoming or outgoing.
        if (allCmds || keys.contains(ROUTE_OFILTER))
            makeSetCommand(cmds, m_tag, ROUTE_OFILTER, "route-filter outgoing");


        //Were any commands added
        if (cmds.size() > start)
            return true;
        else
            return false;

        } //generateCommands()


	} //Class LELocation
