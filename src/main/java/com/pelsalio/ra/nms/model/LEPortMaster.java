/*
 * Models one managed device as a cache of configuration sections, each keyed by a command string,
 * that are loaded lazily through the connection facade and kept in the inherited field map. When a
 * facade is attached, the device is pinged first: this reads the platform, hardware model,
 * software release and uptime from the "version" output or from the global section. Only after
 * that is the platform-specific data spec chosen and a secondary manager connection attempted. On
 * PM-4-style chassis, checkSMM links a second facade to the peer manager board and may swap which
 * facade the model itself uses. State shared across the methods includes m_retrieved (keys already
 * loaded), the detected m_hardware and m_platform, and the SMM facade.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEThreadStatus;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.util.LEVersionCompare;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * LEPortMaster is the root of the LightEngine model.
 * It holds the facade to manage a connection and the
 * PM subsystem field objects.
 */
public class LEPortMaster extends LEConfig
{
    /** Commands - used to get data from the PM **/
    public static final String  BGP = "589824";
    /**
     * These strings double as cache keys in the field map and as the key handed to the facade's
     * getConfig and to createConfig.
     */
    public static final String  BGP_PEERS = "1441792";
    public static final String  BGP_POLICIES = "3145728";
    public static final String  BOARDS = "2555904";
    public static final String  CHOICENET = "1507328";
    public static final String  DHCP = "3670032";
    public static final String  ETHERNETS = "720896";
    /**
     * FILTERS is the only key here that is a word rather than a number; it is matched by plain
     * string equality like the rest.
     */
    public static final String  FILTERS = "filter";
    public static final String  GLOBAL = "2162688";
    public static final String  HOSTS = "1245184";
    public static final String  IMT = "3670022";
    public static final String  IP_POOLS = "3670021";
    public static final String  LINES = "131072";
    public static final String  LOCAL_IP_ADDRS = "3670023";
    public static final String  LOCATIONS = "1703936";
    public static final String  MODEMS = "196608";
    public static final String  NAT_MAPS = "2686976";
    public static final String  OSPF = "1048576";
    public static final String  OSPF_AREAS = "524288";
    public static final String  PORTS = "262144";
    public static final String  RADIUS = "2228224";
    public static final String  ROUTES = "1310720";
    public static final String  SEC_ASSNS = "2424832";
    public static final String  SNMP = "1376256";
    public static final String  SUB_IS = "2490368";
    public static final String  SYSLOG = "327680";
    public static final String  USERS = "1835008";
    public static final String  IPSEC_PROFILES = "3735552";
    public static final String  L2TP = "3473408";
	public static final String  NUMPLAN       = "1048577";
	public static final String  GATEWAY       = "1048578";
	public static final String  DOM_CUST_PLANS = "1048580";
	public static final String  INTL_CUST_PLANS = "1048581";
	public static final String  PRIVATE_CUST_PLANS = "1048582";

	/**
	 * MODEM_TABLE and ROUTES are absent from GetAllPossibleKeys, so getCommands never preloads
	 * them.
	 */
	public static final String  MODEM_TABLE = "5242880";

    /**
     * GetAllPossibleKeys sizes its array as KEY_COUNT-1, which is 33, exactly the number of keys
     * it assigns.
     */
    public static final int KEY_COUNT = 34;

    public static final String DEFAULT_USER = "!root";

    public static final String  MOD_IRX_111 = "IRX-111";
    public static final String  MOD_IRX_112 = "IRX-112";
    public static final String  MOD_IRX_114 = "IRX-114";
    public static final String  MOD_IRX_211 = "IRX-211";
    public static final String  MOD_LEGEND  = "INA";
    public static final String  MOD_MSM_RAC = "MSM-RAC";
    public static final String  MOD_OR      = "OR";
    public static final String  MOD_OR_AP   = "OR-AP";
    public static final String  MOD_OR_U    = "OR-U";
    public static final String  MOD_OR_HS   = "OR-HS";
    public static final String  MOD_OR_LS   = "OR-LS";
    public static final String  MOD_OR_ST   = "OR-ST";
    public static final String  MOD_OR_M    = "OR-M";
    public static final String  MOD_PM2     = "PM-2";
    public static final String  MOD_PM25    = "PM-25";
    public static final String  MOD_PM2E    = "PM-2e";
    public static final String  MOD_PM2EI   = "PM-2ei";
    public static final String  MOD_PM2ER   = "PM-2er";
    public static final String  MOD_PM2I    = "PM-2i";
    public static final String  MOD_PM2R    = "PM-2r";
    public static final String  MOD_PM3     = "PM-3";
    public static final String  MOD_PM3VT    = "PM-3VT";
    public static final String  MOD_PM4     = "PM-4";
    public static final String  MOD_GW1000  = "1000";
    public static final String  MOD_SIM     = "Simulator";

    public static final String  MOD_UNKNOWN = "";

    // Strings used to determine hardware type
    static final String SET_PASSWORD = "set pas";
    /**
     * These prefixes are matched with startsWith against the hardware entry of the global section
     * in determineModel; each yields a model family.
     */
    static final String PM4          = "7.";
    static final String PM3          = "6.";
    static final String IRX          = "4.";
    static final String OR           = "5.";
    static final String PM25         = "2.5";
    static final String PM2          = "2.2";
    /**
     * These three are compared with the chassis entry to tell variants within the PM-3 and PM-4
     * families apart.
     */
    static final String MSM_RAC      = "msm-rac";
    static final String LEGEND       = "legend";
    static final String PM3VT        = "pm3vt";
    /**
     * Set as the hardware name when the version output names the 1000 gateway.
     */
    static final String GW1000_NAME  = "PacketStar IP Gateway 1000";
   
    // Routes are only available from this software version on
    static final String ROUTES_VER = "4.2b1";   // Starting code level for routes

    // Platform names
    public  static final String PORTMASTER = "PortMaster";
    public  static final String ITS        = "Gateway";
    public  static final String RTX        = "Legend";
    /**
     * getPlatformKey returns one of these, and setConnectionFacade passes it to
     * LEDataSpecFactory.GetSpec.
     */
    public  static final String PORTMASTER_KEY = "pm";
    public  static final String ITS_KEY        = "its";
    public  static final String RTX_KEY        = "rtx";
    
    /**
     * Built lazily on the first call and shared by every instance; every later call returns the
     * same array.
     */
    static String [] s_keys = null;

    /**
     * Records keys whose load succeeded, so get does not reload a section that came back empty;
     * purgeCache clears it.
     */
    Vector          m_retrieved = new Vector();
    /**
     * Only cleared in the shown code, by purgeCache.
     */
    LEVector        m_toc;
    /**
     * Facade to the other manager board; non-null only after checkSMM connects to it, and cleared
     * by disconnect.
     */
    LEPMConnectionFacade m_smm;
    /**
     * Board IDs are "4" or "5"; checkSMM derives one from the other.
     */
    String          m_primary;
    String          m_secondary;
    String          m_software = "";
    /**
     * Set once, by parseVersion or load, while still null; nothing shown resets it, so the first
     * detection sticks.
     */
    String          m_hardware;
    String          m_uptime = "";
    String          m_hardwareName = "";

    /**
     * Left at PORTMASTER unless parseVersion sees a gateway or Legend banner.
     */
    String          m_platform = PORTMASTER;  // default to portmaster platform

    public static String [] GetAllPossibleKeys()
    {
        if (s_keys == null)
        {
            // With KEY_COUNT at 34 this gives 33 slots, one per assignment below.
            s_keys = new String[KEY_COUNT-1];
            int i = 0;

            s_keys[i++] = BGP;
            s_keys[i++] = BGP_PEERS;
            s_keys[i++] = BGP_POLICIES;
            s_keys[i++] = BOARDS;
            s_keys[i++] = CHOICENET;
            s_keys[i++] = DHCP;
            s_keys[i++] = ETHERNETS;
            s_keys[i++] = FILTERS;
            s_keys[i++] = GLOBAL;
            s_keys[i++] = HOSTS;
            s_keys[i++] = IMT;
            s_keys[i++] = IP_POOLS;
            s_keys[i++] = LINES;
            s_keys[i++] = LOCAL_IP_ADDRS;
            s_keys[i++] = LOCATIONS;
            s_keys[i++] = MODEMS;
            s_keys[i++] = NAT_MAPS;
            s_keys[i++] = OSPF;
            s_keys[i++] = OSPF_AREAS;
            s_keys[i++] = PORTS;
            s_keys[i++] = RADIUS;
            s_keys[i++] = SEC_ASSNS;
            s_keys[i++] = SNMP;
            s_keys[i++] = SUB_IS;
            s_keys[i++] = SYSLOG;
            s_keys[i++] = USERS;
            s_keys[i++] = IPSEC_PROFILES;
            s_keys[i++] = L2TP;
            s_keys[i++] = NUMPLAN;
            s_keys[i++] = GATEWAY;
            s_keys[i++] = DOM_CUST_PLANS;
            s_keys[i++] = INTL_CUST_PLANS;
            s_keys[i++] = PRIVATE_CUST_PLANS;
        }

        return s_keys;
    }

    public LEPortMaster()
    {
        super(null);
    }
    
    public void setConnectionFacade(LEConnectionFacade facade)
    {
        m_facade = facade;
        // ping must run before the spec lookup because it sets m_platform, which getPlatformKey
        // reads.
        ping();           // Call ping first to determine platform.
        
    
        try{
        	setSpec(LEDataSpecFactory.GetSpec(getPlatformKey()));
        } catch(IOException e){
        	// If the spec cannot be read, the error is logged and setup continues to the SMM
        	// check.
        	LEDebug.getLog().logln(20,e);
        }
        
        // Runs last, because it relies on m_hardware, which ping has just detected.
        checkSMM();
    }
    
    public boolean isConnected()
    {
        return m_facade.isConnected();
    }

    public void disconnect()
    {
        m_facade.disconnect();
        
        // Also drops the secondary manager connection, so hasSMM reports false until checkSMM
        // reconnects it.
        if (m_smm != null)
        {
            m_smm.disconnect();
            m_smm = null;
        }
    }
    
    public boolean reconnect()
    {
        boolean success = m_facade.reconnect();
        
        if (success)
        {
            // If the connection was good, then check for SMM service.
            checkSMM();
        }
        return success;
    }

    public void reboot()
    {
        m_facade.execute("reboot");
    }

    public String getResourceID()
    {
        return m_facade.getResourceID();
    }

    public String getDescription()
    {
        return m_facade.getDescription();
    }
    
    public String getUpTime()
    {
        return m_uptime;
    }
    
    public String getSoftwareVersion()
    {
        return m_software;
    }
    
    public String getHardwareType()
    {
        return m_hardware;
    }

    public String getHardwareName()
    {
        return m_hardwareName;
    }
    
    public String getPlatformKey()
    {
    	// Returns null only if m_platform holds none of the three platform names.
    	if (m_platform.equals(PORTMASTER) )return PORTMASTER_KEY;
    	if (m_platform.equals(ITS) )return ITS_KEY;
    	if (m_platform.equals(RTX) )return RTX_KEY;
    	
    	return null;
    }
    
    public LEConnectionFacade getFacade()
    {
        return m_facade;
    }
    
    public LEDSS getDSS()
    {
    	return m_facade.getDSS();
    }

    public LEDSS getSecondaryDSS()
    {
        if (m_smm == null)
        {
            return null;
        }
        
        return m_smm.getDSS();
    }

    public boolean supportsSMM()
    {
        // SMM capability exists only on PM connection facades; any other facade type reports
        // false.
        if (m_facade instanceof LEPMConnectionFacade)
        {
            return ((LEPMConnectionFacade)m_facade).supportsSMM();
        }
        return false;
    }
    
    public boolean hasSMM()
    {
        // Unlike supportsSMM, this reports whether a secondary connection is actually held.
        return (m_smm != null);
    }

    /** Returns the board ID of the primary SMM board. */
    public String getPrimary()
    {
        return m_primary;
    }
    
    /** Returns the board ID of the secondary SMM board. */
    public String getSecondary()
    {
        return m_secondary;
    }
    
    public boolean getUserPasswords()
    {
        boolean success = false;
        // Any other facade type leaves success false without contacting the device.
        if (m_facade instanceof LEPMConnectionFacade)
        {
            LEPMConnectionFacade facade = (LEPMConnectionFacade)m_facade;
            success = facade.getUserPasswords();
        }
        return success;
    }
    
    public boolean getSecrets()
    {
        boolean success = false;
        if (m_facade instanceof LEPMConnectionFacade)
        {
            LEPMConnectionFacade facade = (LEPMConnectionFacade)m_facade;
            success = facade.getSecrets();
        }
        return success;
    }

    /**
     * Gets the requested field, loading it from the device the first time.
     */
    public Object get(String key)
    {
        if (key.equals(ROUTES))
        {
            LEVersionCompare cmp = new LEVersionCompare();
            // A compareStr result of -1 marks m_software as older than ROUTES_VER, so the method
            // returns null before touching the cache and records nothing.
            if (cmp.compareStr(m_software, ROUTES_VER) == -1)
            {
                System.out.println("Routes not available for: "+m_software);
                return null;
            }
        }

        Object field = m_fields.get(key);

        // A failed load leaves the key out of m_retrieved, so the next get retries it. A
        // successful load that still leaves no field returns null without reloading until
        // purgeCache.
        if (field == null && !m_retrieved.contains(key))
        {
            if (load(key))
            {
                m_retrieved.addElement(key);
                field = m_fields.get(key);
            }
        }

        return field;
    }

    /**
     * Forces a fetch from the network element.
     */
    public Object fetch(String key)
    {
        // Reloads only sections already cached; an uncached key falls through to the lazy load in
        // get. The result of load is ignored, and get then returns whatever the map now holds.
        if (m_fields.containsKey(key))
            load(key);

        return get(key);
    }

    public LEPMCommand execute(String command)
    {
        LEPMCommand ret = m_facade.execute(command);
        // Each command resets the status line afterwards, so progress text set during the call
        // does not linger.
        LEStatusManager.SetStatus(LEThreadStatus.NO_MESSAGE);
        return ret;
    }

    public LEPMCommand executeSMM(String command)
    {
        // m_smm is dereferenced directly, so callers need hasSMM() to be true.
        LEPMCommand ret = m_smm.execute(command);
        LEStatusManager.SetStatus(LEThreadStatus.NO_MESSAGE);
        return ret;
    }

    public boolean ping()
    {
        boolean ping = false;

        // Facades that support entities answer a "version" command, which parseVersion mines. The
        // others are probed by loading the global section, whose load step fills in the software,
        // hardware and uptime instead.
        if (m_facade.supportsEntities())
        {
            LEPMCommand cmd = execute("version");
            if (cmd.getStatus())
            {
                ping = true;
                parseVersion(cmd.getResult());
            }
        }
        else
        {
            if (load(LEPortMaster.GLOBAL))
            {
                ping = true;
            }
        }

        return ping;
    }

    public void purgeCache()
    {
        // Cached field objects stay in the map; clearing m_retrieved only allows empty sections to
        // be loaded again.
        m_toc = null;
        m_retrieved.removeAllElements();

        // Resync the global image
        fetch(GLOBAL);
    }

    public boolean getCommands(LEVector cmds)
    {
        String [] keys = GetAllPossibleKeys();
        // Touching every key forces each section to load before the superclass gathers commands
        // from the field map.
        for (int i = 0; i < keys.length; i++)
            get(keys[i]);

        return super.getCommands(cmds);
    }

    /**
     * Determine if the model uses a PM-4 style chassis.
     */
    boolean isPM4Chassis()
    {
        // PM-4, 1000 gateway and MSM-RAC share this chassis style; only these reach the SMM logic
        // in checkSMM.
        if (m_hardware != null && 
            (m_hardware.equals(MOD_PM4) ||
             m_hardware.equals(MOD_GW1000) ||
             m_hardware.equals(MOD_MSM_RAC)))
        {
            return true;
        }
        return false;
    }

    /**
     * Called when a PM connection has been rebooted.
     */
    void rebooted(LEPMConnectionFacade facade)
    {
        // Only do this if the primary rebooted.
        if (facade == m_facade)
        {
            checkSMM();
        }
    }

    /**
     * If the connection facade supports SMM, attempt to
     * connect to the secondary SMM.
     */
    void checkSMM()
    {
        // Only valid for PM4s.
        if (!isPM4Chassis())
        {
            return;
        }

        // This cast relies on isPM4Chassis having passed; those models are reached through PM
        // connection facades.
        LEPMConnectionFacade pri_facade = (LEPMConnectionFacade)m_facade;

        // Reset the cache.
        purgeCache();

        boolean smm_sup = pri_facade.supportsSMM();
        setSMMSupport(smm_sup);

        // Cleared first so a failed or partial attempt leaves no stale secondary state behind.
        m_smm = null;
        m_primary = null;
        m_secondary = null;
        LEGlobal global = (LEGlobal)get(GLOBAL);
        String type = (String)global.get("530");
        String id   = (String)global.get("275");

        if (type != null && id != null)
        {
            if (type.equals("Primary"))
            {
                m_primary = id;
                // The two manager boards are "4" and "5"; the peer is the other one. For example,
                // a Primary with id "4" gives secondary "5", while any id other than "4" makes the
                // peer "4".
                m_secondary = (m_primary.equals("4") ? "5" : "4");
            }
            else
            {
                m_secondary = id;
                m_primary = (m_secondary.equals("4") ? "5" : "4");
            }

            // Determine which address to use to get to
            // the secondary.
            String ip = (String)global.get("529");
            // Without a peer address, only the primary's boards are checked and no secondary is
            // connected.
            if (ip == null)
            {
            // Primary only
            LEDebug.getLog().logln(40,
                "No manager peer address specified");
            ((LEPMConnectionFacade)m_facade).checkForBoards();
            return;
            }

            boolean boardsChecked = false;                    
            LEPMConnectionFacade sec_facade = null;
            try
            {
                String user = pri_facade.getUsername();
                String pass = pri_facade.getPassword();
                LEStatusManager.SetStatus("Connecting to "+ip);
                // The peer is reached with the same user name and password as the current
                // connection.
                sec_facade = LEPMFactory.GetFromPM(pri_facade.getConnectionManager(), this, ip, user, pass);

                if (type.equals("Primary"))
                {
                    m_smm = sec_facade;
                }
                else
                {
                    // When the connected board is the secondary, the model is moved onto the peer
                    // facade, which is the primary, and the original becomes m_smm. super is
                    // called so this class's override does not ping and rerun checkSMM.
                    super.setConnectionFacade(sec_facade);
                    m_smm = pri_facade;
                }

                // Purged again because the model's facade may just have changed, so cached
                // sections could belong to the other board.
                purgeCache();
                ((LEPMConnectionFacade)m_facade).checkForBoards();
                boardsChecked = true;

                LEBoards boards = (LEBoards)get(BOARDS);
                LEBoard board = (LEBoard)boards.get(m_secondary);
                // The secondary board's entry in BOARDS is pointed at the SMM facade so commands
                // for it go to that board.
                board.setConnectionFacade(m_smm);
            }
            catch (Exception e)
            {
                // Any failure while connecting or wiring the board is logged, not thrown, leaving
                // whatever state was reached.
                LEDebug.getLog().logln(10, e);
            }

            // Ensures checkForBoards runs once on this path even when an exception came before it.
            if (!boardsChecked)
            {
                ((LEPMConnectionFacade)m_facade).checkForBoards();
            }
        }
        else
        {
            if (type == null)
            {
                LEDebug.getLog().logln(40,
                    "No manager type specified");
            }
            if (id == null)
            {
                LEDebug.getLog().logln(40,
                    "No manager id specified");
            }
            // Primary only
            ((LEPMConnectionFacade)m_facade).checkForBoards();
        }
    }

    /**
     * Refreshes the config passed in. Useful if you make an 
     * object writeable and then need to update the image.
     */
    void refresh(LEConfig config)
    {
        String refreshKey = getKeyFor(config);
        // getKeyFor returns null for a config not held under any key, in which case nothing is
        // fetched.
        if (refreshKey != null)
        {
            fetch(refreshKey);
        }
    }

    void parseVersion(String result)
    {
        if (result == null) return;

        // Picks the platform, hardware, software release and uptime
        // out of the "version" command output.
        StringBuffer buf = new StringBuffer();
        // The output is split on whitespace and scanned for marker words; the token after each
        // marker carries the value.
        StringTokenizer tokenizer = new StringTokenizer(result);
        boolean foundUptime = false;
        while (tokenizer.hasMoreElements())
        {
            String token = tokenizer.nextToken();
            if (foundUptime)
            {
                buf.append(' ');
                buf.append(token);
                continue;
            }
            // Every token after "is" is treated as uptime and joined with single spaces. For input
            // ending "is 2 days, 4:05." the buffer becomes "2 days, 4:05.".
            if (token.equals("is"))
            {
                foundUptime = true;
                buf.append(tokenizer.nextToken());
                continue;
            }
            if (token.equals(PORTMASTER))
            {
            	m_platform = PORTMASTER;
                // For a PortMaster banner, "Simulator" and "PM-25" are taken directly from the
                // next token; other models need determineModel, which loads the global and ports
                // sections.
                token = tokenizer.nextToken();
                if (m_hardware == null)
                {
                    if (token.equals(MOD_SIM) ||
                        token.equals(MOD_PM25))
                    {
                        m_hardware = token;
                    }
                    else
                    {
                        m_hardware = determineModel();
                    }
                }
                //Add support for Legend.
                if (m_hardware.equals(MOD_LEGEND)) 
                {
                	// An INA model switches the platform key to the Legend one, which changes the
                	// spec chosen afterwards.
                	m_platform = RTX;
                }
                continue;
            }
            if (token.equals(ITS))
            {
            	m_platform = ITS;
                token = tokenizer.nextToken();
                if (m_hardware == null &&
                   (token.equals(MOD_GW1000) || token.equals("1000,")))
                {
                    m_hardwareName = GW1000_NAME;
                    m_hardware = MOD_GW1000;
                }
                continue;
            }
            if (token.equals("Release"))
            {
                // "Release" and "ComOS" both supply the software version; whichever appears later
                // in the output wins.
                m_software = tokenizer.nextToken();
                continue;
            }
        	// ComOS version.
            if (token.equals("ComOS"))
            {
                m_software = tokenizer.nextToken();
                continue;
            }
        }

        m_uptime = new String(buf);
        int len = m_uptime.length();
        if (len > 0)
        {
            // Strip the trailing character.
            m_uptime = m_uptime.substring(0, len-1);
        }
    }

    /**
     * Retrieves the config image from the device.
     */
    boolean load(String key)
    {
        LEStatusManager.SetStatus("Getting "+ getDescriptionFor(key)+" from "+ getDescription());
        boolean success = m_facade.getConfig(key);

        // A successful global load also refreshes the identity fields, since non-entity facades
        // get no "version" output.
        if (success && key.equals(GLOBAL))
        {
            LEGlobal global = (LEGlobal)get(GLOBAL);
            String tmp = (String)global.get("145");
            // A missing or empty value keeps the version already known, for example one taken from
            // the "version" output.
            if (tmp != null && tmp.length() > 0)
            {
                m_software = tmp;
            }

            if (m_hardware == null)
            {
                m_hardware = determineModel();
            }

            tmp = (String)global.get("36");
            try
            {
                int time = Integer.parseInt(tmp);
                // The raw value must be an integer; a missing or non-numeric value makes parseInt
                // throw, which is logged and leaves m_uptime unchanged.
                m_uptime = LEUpTimeCompare.FormatTime(time);
            }
            catch (Exception e)
            {
                 LEDebug.getLog().logln(20, e);
            }
        }

        // Status is marked complete whether or not the load succeeded.
        LEStatusManager.StatusComplete();

        return success;
    }

    String determineModel()
    {
        LEGlobal global = (LEGlobal)get(LEPortMaster.GLOBAL);
        if (global == null)
        {
            return MOD_UNKNOWN;
        }
        // The model is chosen by the prefix of this entry, with the PM-3, PM-4 and PM-25 families
        // resolved first because they need no port data.
        String hardware = (String)global.get("146");

        if (hardware == null || hardware.length() == 0)
        {
            return MOD_UNKNOWN;
        }
        else if (hardware.startsWith(PM3))
        {
            // PM-3 or INA.
            String chassis = (String)global.get("280");
            // For example, a hardware value starting "6." with chassis "legend" yields INA, with
            // "pm3vt" yields PM-3VT, and with anything else, or nothing, yields PM-3.
            if (chassis != null && chassis.equals(LEGEND))
            {
                return MOD_LEGEND;
            }
            else if(chassis != null && chassis.equals(PM3VT))
            {
            	return MOD_PM3VT;
            }
            else
            {
                return MOD_PM3;
            }
        }
        else if (hardware.startsWith(PM4))
        {
            // PM-4 or MSM-RAC
            String chassis = (String)global.get("280");
            if (chassis != null && chassis.equals(MSM_RAC))
            {
                return MOD_MSM_RAC;
            }
            else
            {
                return MOD_PM4;
            }
        }
        else if (hardware.startsWith(PM25))
        {
            // PM-25, easy to tell
            return MOD_PM25;
        }
        
        // The remaining families are told apart by which ports exist, so the ports section must
        // load; without it the model is unknown.
        LEPorts ports = (LEPorts)get(LEPortMaster.PORTS);
        if (ports == null)
        {
            return MOD_UNKNOWN;
        }

        if (hardware.startsWith(IRX))
        {
            // Determine which IRX model
            LEPort port = ports.getPort("S4");
            if (port != null)
            {
                return MOD_IRX_114;
            }
            port = ports.getPort("S2");
            if (port != null)
            {
                return MOD_IRX_112;
            }

            LEEthernets ethers = (LEEthernets)get(LEPortMaster.ETHERNETS);
            if (ethers != null && ethers.get("ether1") != null)
            {
                return MOD_IRX_211;
            }
            return MOD_IRX_111;
        }
        else if (hardware.startsWith(OR))
        {
            LEPort port = ports.getPort("S1");
            if (port != null)
            {
                // The S1 port's class decides: async gives OR-M. ISDN gives OR-AP when the
                // software version contains "AP", otherwise OR-U for a US or missing switch type
                // and OR-ST for anything else.
                if (port instanceof LEAsyncPort)
                {
                    return MOD_OR_M;
                }
                else if (port instanceof LEISDNPort)
                {
                    String comver = (String)global.get("145");
                    if (comver.indexOf("AP") != -1)
                    {
                        // An "AP" software version marks the Access Portal.
                        return MOD_OR_AP;
                    }

                    String switchtype = (String)global.get("144");
                    if (switchtype == null)
                    {
                        // No switch type given; treat it as US.
                        return MOD_OR_U;
                    }
                    if (LEISDNSwitch.IsUSSwitch(switchtype))
                    {
                        return MOD_OR_U;
                    }
                    else
                    {
                        return MOD_OR_ST;
                    }
                }
            }

            port = ports.getPort("W1");
            // Without a qualifying S1, a synchronous W1 port means OR-HS; otherwise plain OR.
            if (port instanceof LESyncPort)
            {
                return MOD_OR_HS;
            }

            return MOD_OR;
        }
        else if (hardware.startsWith(PM2))
        {
            // Several models: PM-2, PM-2E, PM-2i, PM-2Ei
            // PM-2r, PM-2Er
            boolean isE = false;
            // An S10 or S20 port marks the E variant; the WAN port then picks the suffix.
            LEPort port = ports.getPort("S10");
            if (port != null)
            {
                // PM-2E
                isE = true;
            }
            else
            {
                port = ports.getPort("S20");
                if (port != null)
                {
                    // PM-2E
                    isE = true;
                }
            }

            // Now determine which WAN option they have
            // by looking for the WAN ports.
            port = ports.getPort("P0");
            if (port != null)
            {
                if (isE)
                {
                    return MOD_PM2E;
                }
                else
                {
                    return MOD_PM2;
                }
            }

            port = ports.getPort("W1");
            if (port != null)
            {
                if (isE)
                {
                    return MOD_PM2ER;
                }
                else
                {
                    return MOD_PM2R;
                }
            }

            port = ports.getPort("C0");
            if (port != null)
            {
                if (isE)
                {
                    return MOD_PM2EI;
                }
                else
                {
                    return MOD_PM2I;
                }
            }

            return MOD_PM2;
        }

        // Unknown model.
        return MOD_UNKNOWN;
    }

    /**
     * Creates a config object by the key.
     */
    LEConfig createConfig(String key)
    {
        // Each known key maps to its section class, built on the model's current facade.
        LEConfig config;
        if (key.equals(BGP))
        {
            config = new LEBGP(m_facade);
        }
        else if (key.equals(BGP_PEERS))
        {
            config = new LEBGPPeers(m_facade);
        }
        else if (key.equals(BGP_POLICIES))
        {
            config = new LEBGPPolicies(m_facade);
        }
        else if (key.equals(GLOBAL))
        {
            config = new LEGlobal(m_facade);
        }
        else if (key.equals(RADIUS))
        {
            config = new LERadius(m_facade);
        }
        else if (key.equals(CHOICENET))
        {
            config = new LEChoicenet(m_facade);
        }
        else if (key.equals(DHCP))
        {
            config = new LEDHCP(m_facade);
        }
        else if (key.equals(FILTERS))
        {
            config = new LEFilters(m_facade);
        }
        else if (key.equals(PORTS))
        {
            config = new LEPorts(m_facade);
        }
        else if (key.equals(USERS))
        {
            config = new LEUsers(m_facade);
        }
        else if (key.equals(LOCATIONS))
        {
            config = new LELocations(m_facade); 
        }
        else if (key.equals(ETHERNETS))
        {
            config = new LEEthernets(m_facade); 
        }
        else if (key.equals(SYSLOG))
        {
            config = new LESyslog(m_facade); 
        }
        else if (key.equals(SNMP))
        {
            config = new LESNMP(m_facade); 
        }
        else if (key.equals(OSPF))
        {
            config = new LEOSPF(m_facade); 
        }
        else if (key.equals(OSPF_AREAS))
        {
            config = new LEOSPFAreas(m_facade);
        }
        else if (key.equals(ROUTES))
        {
            config = new LERoutes(m_facade);
        }
        else if (key.equals(HOSTS))
        {
            config = new LEHosts(m_facade);
        }
        else if (key.equals(MODEMS))
        {
            config = new LEModems(m_facade);
        }
        else if (key.equals(LINES))
        {
            config = new LELines(m_facade);
        }
        else if (key.equals(SUB_IS))
        {
            config = new LESubInterfaces(m_facade);
        }
        else if (key.equals(BOARDS))
        {
            config = new LEBoards(m_facade);
        }
        else if (key.equals(NAT_MAPS))
        {
            config = new LENATMaps(m_facade);
        }
        else if (key.equals(SEC_ASSNS))
        {
            config = new LESAs(m_facade);
        }
        else if (key.equals(IPSEC_PROFILES))
        {
            config = new LEIPSecProfiles(m_facade);
        }
        else if (key.equals(IP_POOLS))
        {
            config = new LEIPPools(m_facade);
        }
        else if (key.equals(IMT))
        {
            config = new LEIMT(m_facade);
        }
        else if (key.equals(LOCAL_IP_ADDRS))
        {
            config = new LELocalIPAddresses(m_facade);
        }
        else if (key.equals(L2TP))
        {
            config = new LEL2TP(m_facade);
        }
		else if (key.equals(NUMPLAN))
		{
			config = new LENumberingPlan( m_facade );
		}
		else if (key.equals(GATEWAY))
		{
			config = new LEGateway( m_facade );
		}
		else if(key.equals(MODEM_TABLE)){
			config = new LEModemTable(m_facade);
		}
        else
        {
            // Keys without a branch, such as the domestic, international and private plan keys,
            // get a generic LEConfig.
            config = new LEConfig(m_facade);
        }

        return config;
    }
}
