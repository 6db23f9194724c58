package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

 /**
 * This class models the Ports file of the NMS.
 */
public class LEPorts extends LEConfig
{
    /*
     * State
     */
	
    /** Table name. */
    public static final String ASYNC_PORTS = "AsyncPort";

    /** Table name. */
    public static final String SYNC_PORTS = "SyncPort";

    /** Table name. */
    public static final String ISDN_PORTS = "ISDNPort";

    /** Table name. */
    public static final String PARALLEL_PORTS = "ParallelPort";

    
	/** Number of keys. */
	public static final int KEY_COUNT = 4;
	
    /** PPP encapsulation type. */
    public static final String PPP = "ppp";

    /** FRAME encapsulation type. */
    public static final String FRAME_RELAY = "frame";

    /** SLIP encapsulation type. */
    public static final String SLIP = "slip";

    /** VJ encapsulation type. */
    public static final String VJ = "vj"; 

    /** STAC compression type. */
    public static final String STAC = "stac"; 

    /** Seconds unit type. */
    public static final String SECONDS = "seconds"; 

    /** Minutes unit type. */
    public static final String MINUTES = "minutes"; 

    /** Set Login command. */
    static final String SET_LOGIN = "set all login network twoway";

    /** Set Service Device command. */
    static final String SET_SER_DEV = "set all service_device PortMaster";

    /** Set Directory command. */
    static final String SET_DIR = "set all directory ";

    /** Set Group command. */
    static final String SET_GROUP = "set all group 0";

    /** Set Hangup command. */
    static final String SET_HANGUP = "set all hangup on";

    /** Set Host 1 command. */
    static final String SET_HOST_1 = "set all host 1 0.0.0.0";

    /** Set Host 2 command. */
    static final String SET_HOST_2 = "set all host 2 0.0.0.0";

    /** Set Host 3 command. */
    static final String SET_HOST_3 = "set all host 3 0.0.0.0";

    /** Set Host 4 command. */
    static final String SET_HOST_4 = "set all host 4 0.0.0.0";

    /** Set idletime command. */
    static final String SET_IDLE = "set all idletime 0 minutes";

    /** Set Ifilter command. */
    static final String SET_IFILTER = "set all ifilter ";

    /** Set Service Login command. */
    static final String SET_SER_LOG = "set all service_login PortMaster";

    /** Set message command. */
    static final String SET_MESSAGE = "set all message ";

    /** Set MTU command. */
    static final String SET_MTU = "set all mtu 1500";

    /** Set Ofilter command. */
    static final String SET_OFILTER = "set all ofilter ";

    /** Set Prompt command. */
    static final String SET_PROMPT = "set all prompt $hostname login:";

    /** Set security command. */
    static final String SET_SECUR = "set all security on";

    /** Set speed command. */
    static final String SET_SPEED_1 = "set all speed 9600";

    /** Set speed 2 command. */
    static final String SET_SPEED_2 = "set all speed 2 9600";

    /** Set speed 3 command. */
    static final String SET_SPEED_3 = "set all speed 3 9600";

    /** Set SPID  command. */
    static final String SET_SPID = "set all spid ";

    /** Set term type command. */
    static final String SET_TERM = "set all termtyp ";

    /** Set username command. */
    static final String SET_USER = "set all username ";


    /** Nms keys. */
    static String[] s_keys = null;

    /*
     * Behavior
     */

    /**
     * Gets all possible keys for the LEPorts object.
     * @return All keys for LEPorts objects.
     */
    public static String[] GetAllPossibleKeys()
    {
        // Built on first call and cached, so every caller gets the same array instance; changing
        // an element changes it for all later callers.
        if (s_keys == null)                        
        {
        	// The array is sized by KEY_COUNT, so adding a fifth table name means raising
        	// KEY_COUNT too, or the assignments below overflow the array.
        	s_keys = new String[KEY_COUNT];
        	s_keys[0] = ASYNC_PORTS;
        	s_keys[1] = SYNC_PORTS;
        	s_keys[2] = ISDN_PORTS;
        	s_keys[3] = PARALLEL_PORTS;
        }

        return s_keys;
    }
    
    /**
     * Create a LEPorts object.
     * @param facade A dialable facade that can connect to the NMS.
     * @param board A board name.
     * @param key A NMS table name.
     */
    public LEPorts(LEConnectionFacade facade, String board, String key) 
    {
    	super(facade, board, key);
    }

    /**
     * Create a LEPorts object.
     * @param facade A dialable connection to the NMS.
     */
    public LEPorts(LEConnectionFacade facade) 
    {
    	super(facade);
    }

    /**
     * Return a particular port.
     * @param id A port identifier.
     * @return The port if it exists; <b>null</b> otherwise.
     */
    public LEPort getPort(String id)
    {
        // Fetches before the first lookup so the table gets below see loaded data rather than an
        // empty object.
        if (!m_fetched) fetch();
        
        // Check the asynchronous ports
        LEPort port = null;
        // Tables are searched in a fixed order: async, sync, ISDN, then parallel. The first table
        // holding the id wins, so an id present in two tables resolves to the earlier one. A table
        // that is absent (null) is skipped.
        LEAsyncPorts aports = (LEAsyncPorts)get(ASYNC_PORTS);
        if (aports != null) port = (LEPort)aports.get(id);

        // Check the synchronous ports
        if (port == null)
        {
            LESyncPorts sports = (LESyncPorts)get(SYNC_PORTS);
            if (sports != null) port = (LEPort)sports.get(id);            
        }

        // Check the isdn ports
        if (port == null)
        {
            LEISDNPorts iports = (LEISDNPorts)get(ISDN_PORTS);
            if (iports != null) port = (LEPort)iports.get(id);            
        }
        
        // Check the parallel ports
        if (port == null)
        {
            LEParallelPorts pports = (LEParallelPorts)get(PARALLEL_PORTS);
            if (pports != null) port = (LEPort)pports.get(id);            
        }
        
        // Null when none of the four tables holds the id.
        return port;
    }

    /**
     * Creates a copy of this object.
     * @return A copy of this object.
     */
    public Object clone()
    {
        // The new object keeps the facade, board and fetch key, and copy() then brings over the
        // contents.
        LEPorts ports = new LEPorts(m_facade, m_board, m_fetchKey);
        ports.copy(this);
		return ports;
    }

    /**
     * Generate command strings to create this port file.
     * @param cmds A vector for the command strings.
     * @return <b>true</b> if the command can be generated; <b>false</b> otherwise.
     */
    boolean getAllCommands(LEVector cmds)
    {
    	// Defaults are generated only for a named board that is not a manager. They are added
    	// before the inherited commands, so they come first in the vector. The result is true if
    	// either step produced commands.
    	boolean gen = false;

    	// Generate command defaults for a NMS.
        if (m_board != null && !LEBoard.IsManager(m_board))
        {
        	gen = true;
            addCommandDefaults(cmds);
        }
        
        // Add the inherited commands.
        gen |= super.getAllCommands(cmds);
        
        return gen;
    }

    /**
     * Create a particular table within the NMS Ports file.
     * @param key A table key.
     * @return A created table object.
     */
    LEConfig createConfig(String key)
    {
        // Each of the four table names maps to its own subclass, which getPort relies on when it
        // casts. Any other key gets a plain LEConfig, so this never returns null. A null key
        // throws at the first equals.
        LEConfig config;
        
        // Create the appropriate table object based on the supplied key.
        if (key.equals(ASYNC_PORTS))
            config = new LEAsyncPorts(m_facade, m_board);
        else if (key.equals(SYNC_PORTS))
            config = new LESyncPorts(m_facade, m_board);
        else if (key.equals(ISDN_PORTS))
            config = new LEISDNPorts(m_facade, m_board);
        else if (key.equals(PARALLEL_PORTS))
            config = new LEParallelPorts(m_facade, m_board);
        else
            config = new LEConfig(m_facade);
            
        return config;
    }                    

    /**
     * Add default commands.
     * @param cmds A vector for the command strings.
     */
    void addCommandDefaults(LEVector cmds)
    {
        // Add all of the defaults commands used for creating a NMS Ports file.
        cmds.addElement(SET_LOGIN);
        // Together with SET_LOGIN above, each call appends the same 23 fixed commands in this
        // order. Nothing checks for duplicates, so calling this twice adds them twice. The strings
        // are sent exactly as declared, with nothing appended.
        cmds.addElement(SET_SER_DEV);
        cmds.addElement(SET_DIR);
        cmds.addElement(SET_GROUP);
        cmds.addElement(SET_HANGUP);
        cmds.addElement(SET_HOST_1);
        cmds.addElement(SET_HOST_2);
        cmds.addElement(SET_HOST_3);
        cmds.addElement(SET_HOST_4);
        cmds.addElement(SET_IDLE);
        cmds.addElement(SET_IFILTER);
        cmds.addElement(SET_SER_LOG);
        cmds.addElement(SET_MESSAGE);
        cmds.addElement(SET_MTU);
        cmds.addElement(SET_OFILTER);
        cmds.addElement(SET_PROMPT);
        cmds.addElement(SET_SECUR);
        cmds.addElement(SET_SPEED_1);
        cmds.addElement(SET_SPEED_2);
        cmds.addElement(SET_SPEED_3);
        cmds.addElement(SET_SPID);
        cmds.addElement(SET_TERM);
        cmds.addElement(SET_USER);
    }
}
