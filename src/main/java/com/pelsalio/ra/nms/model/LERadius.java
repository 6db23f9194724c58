package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

 /**
 * This class models the Radius file of the NMS.
 */
public class LERadius extends LEConfig
{
    /*
     * State
     */

	/* 1st acc */
    /** The 1st accounting server address token. */
	public static final String ACCT_SERVER_0 = "210";

	/** The 1st accounting server port token. */
	public static final String ACCT_PORT_0 = "214";
    
	/* 2nd acc */
	/** The 2nd accounting server address token. */
	public static final String ACCT_SERVER_1 = "211";

	/** The 2nd accounting server port token. */
	public static final String ACCT_PORT_1 = "215";
	
	/* 3rd acc */
	/** The 3rd accounting server address token. */
	public static final String ACCT_SERVER_2 = "218";

	/** The 3rd accounting server port token. */
	public static final String ACCT_PORT_2 = "219";
	
	/* 1st auth */
	/** The 1st authentication server address token. */
	public static final String AUTH_SERVER_0 = "208";
	
	/** The 1st authentication server port token. */
	public static final String AUTH_PORT_0 = "212";
 
	/* 2nd auth */
	/** The 2nd authentication server address token. */
	public static final String AUTH_SERVER_1 = "209";
	
	/** The 2nd authentication server port token. */
	public static final String AUTH_PORT_1 = "213";
	
	/* 3rd auth */
	/** The 3rd authentication server address token. */
	public static final String AUTH_SERVER_2 = "216";
	
	/** The 3rd authentication server port token. */
	public static final String AUTH_PORT_2 = "217";
	

	/** The primary secret token. */
	public static final String SECRET = "secret";

 	/** The primary retry count token. */
	public static final String RETRY_COUNT = "12";

 	/** The primary retry interval token. */
	public static final String RETRY_INTERVAL = "278";
	
 	/** The primary auth retry interval token. */
	public static final String AUTH_RETRY = "282";

 	/** The primary auth failover interval token. */
	public static final String AUTH_FAILOVER = "283";

	/** Total number of distinct keys in this table. */
	public static final int KEY_COUNT = 17;
	
    /** Table keys. */
    static String[] s_keys = null;

    /**
     * Return the nms keys (tokens) for this object.  
     * @return Array of nms keys.
     */
    public static String[] GetAllPossibleKeys() 
    {
    	if (s_keys == null)
    	{
        	int i = 0;
    		// The 17 assignments must match KEY_COUNT. The order is accounting addresses,
    		// accounting ports, authentication addresses, authentication ports, then secret and
    		// timers.
    		s_keys = new String[KEY_COUNT];
			s_keys[i++] = ACCT_SERVER_0;
			s_keys[i++] = ACCT_SERVER_1;
			s_keys[i++] = ACCT_SERVER_2;

			s_keys[i++] = ACCT_PORT_0;
			s_keys[i++] = ACCT_PORT_1;
			s_keys[i++] = ACCT_PORT_2;
			
			s_keys[i++] = AUTH_SERVER_0;
			s_keys[i++] = AUTH_SERVER_1;
			s_keys[i++] = AUTH_SERVER_2;
			
			s_keys[i++] = AUTH_PORT_0;
			s_keys[i++] = AUTH_PORT_1;
			s_keys[i++] = AUTH_PORT_2;
			
			s_keys[i++] = SECRET;
			s_keys[i++] = RETRY_COUNT;
			s_keys[i++] = RETRY_INTERVAL;
			s_keys[i++] = AUTH_RETRY;
			s_keys[i++] = AUTH_FAILOVER;
    	}

        return s_keys;
    }
   
	/** 
	 * Flag indicating whether the secret has been set through setSecret.
	 * The secret is only sent with all commands when this flag is set.
	 *  
	 * Default: false
	 */
    boolean m_secretFetched = false;

 
    /*
     * Behavior
     */

	/**
     * Create a LERadius object.
     * @param facade A dialable connection to a NMS.
     */
	public LERadius(LEConnectionFacade facade) 
	{
		super(facade);
	}

    /**
     * Creates a copy of this object.
     * @return A copy of this object.
     */
    public Object clone()
    {
        LERadius config = new LERadius(m_facade);
        config.copy(this);
	return config;
    }

	/**
     * Set the secret and mark it as known.
	 * @param secret The secret.
	 */
	void setSecret(String secret)
	{
		// The flag is set before the value is stored, so a later all-commands run includes the
		// secret. A secret that arrives any other way is left out of such runs.
		m_secretFetched = true;
		setField(SECRET, secret);
	}
	
    /**
     * Generate command strings for all set fields.
     * @param keys The changed keys, or <b>null</b> for all keys.
     * @param cmds A vector for command strings.  
     * @return <b>true</b> if the commands can be generated; <b>false</b> otherwise.  
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
        int start = cmds.size();
        // Null keys means emit every command; otherwise only those for the listed keys.
        boolean allCmds = (keys == null);

		// Reused by every server block below; each block reloads it before use.
		String serveraddr = null;
		
		// Primary accounting server
		if (allCmds || keys.contains(ACCT_SERVER_0) || keys.contains(ACCT_PORT_0))
		{
			serveraddr = (String) get(ACCT_SERVER_0);
			if (serveraddr != null && !serveraddr.equals(""))
			{
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("accounting ");
				cmdbuf.append(serveraddr);								
				String acc_port = (String) get(ACCT_PORT_0);
				if (acc_port != null && !acc_port.equals(""))
				{
					cmdbuf.append(" ");
					cmdbuf.append(acc_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		}
		
		// Secondary accounting server 
		if (allCmds || keys.contains(ACCT_SERVER_1) || keys.contains(ACCT_PORT_1))
		{
			// The secondary and tertiary accounting servers differ only by the "2" or "3" after
			// "accounting".
			serveraddr = (String) get(ACCT_SERVER_1);
			if (serveraddr != null && !serveraddr.equals(""))
			{
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("accounting 2 ");
				cmdbuf.append(serveraddr);
				String acc_port = (String) get(ACCT_PORT_1);
				if (acc_port != null && !acc_port.equals(""))				
				{
					cmdbuf.append(" ");
					cmdbuf.append(acc_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		}
		
		// Tertiary accounting server
		if (allCmds || keys.contains(ACCT_SERVER_2) || keys.contains(ACCT_PORT_2))
		{
			serveraddr = (String) get(ACCT_SERVER_2);
			if (serveraddr != null && !serveraddr.equals(""))
			{
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("accounting 3 ");
				cmdbuf.append(serveraddr);
				String acc_port = (String) get(ACCT_PORT_2);
				if (acc_port != null && !acc_port.equals(""))							
				{
					cmdbuf.append(" ");
					cmdbuf.append(acc_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		} 

		// Primary authentication server
		if (allCmds || keys.contains(AUTH_SERVER_0) || keys.contains(AUTH_PORT_0))
		{
			// The authentication keywords are not parallel. Primary is "authentication_server",
			// secondary is "alternate_auth_server", tertiary is "authentication 3".
			serveraddr = (String) get(AUTH_SERVER_0);
			if (serveraddr != null && !serveraddr.equals(""))
			{	
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("authentication_server ");
				cmdbuf.append(serveraddr);
				String auth_port = (String) get(AUTH_PORT_0);
				if (auth_port != null && !auth_port.equals(""))							
				{
					cmdbuf.append(" ");
					cmdbuf.append(auth_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		}

		// Secondary authentication server
		if (allCmds || keys.contains(AUTH_SERVER_1) || keys.contains(AUTH_PORT_1))
		{
			serveraddr = (String) get(AUTH_SERVER_1);
			if (serveraddr != null && !serveraddr.equals(""))
			{
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("alternate_auth_server ");
				cmdbuf.append(serveraddr);
				String auth_port = (String) get(AUTH_PORT_1);
				if (auth_port != null && !auth_port.equals(""))							
				{
					cmdbuf.append(" ");
					cmdbuf.append(auth_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		}

		// Tertiary authentication server 
		if (allCmds || keys.contains(AUTH_SERVER_2) || keys.contains(AUTH_PORT_2))
		{
			serveraddr = (String) get(AUTH_SERVER_2);
			if (serveraddr != null && !serveraddr.equals(""))
			{
				StringBuffer cmdbuf = new StringBuffer(30);
				cmdbuf.append("set ");
				cmdbuf.append("authentication ");
				cmdbuf.append("3 "); 				
				cmdbuf.append(serveraddr);
				String auth_port = (String) get(AUTH_PORT_2);
				if (auth_port != null && !auth_port.equals(""))							
				{
					cmdbuf.append(" ");
					cmdbuf.append(auth_port);					
				}
				cmds.add(cmdbuf.toString());				
			}
		}

        
		// The secret is only sent when it is known or explicitly changed
        if (allCmds && m_secretFetched)
        {
    		// In an all-commands run, the secret is sent only if setSecret marked it known. In a
    		// changed-keys run, it is sent whenever SECRET is listed, whatever the flag.
    		makeSetCommand(cmds, null, SECRET, "secret");
        }
        else if (!allCmds && keys.contains(SECRET))
		{
            makeSetCommand(cmds, null, SECRET, "secret");
		}
		
		
		// The retry and timer settings are passed straight to makeSetCommand with their command
		// words, in a fixed order after the secret.
		if (allCmds || keys.contains(RETRY_COUNT))
		{
			makeSetCommand(cmds, null, RETRY_COUNT, "accounting count");
		}

		if (allCmds || keys.contains(RETRY_INTERVAL))
		{
			makeSetCommand(cmds, null, RETRY_INTERVAL, "accounting interval");			
		}

		if (allCmds || keys.contains(AUTH_RETRY))
		{
			makeSetCommand(cmds, null, AUTH_RETRY, "authentication interval");
		}
		
		if (allCmds || keys.contains(AUTH_FAILOVER))
		{
			makeSetCommand(cmds, null, AUTH_FAILOVER, "authentication failover");
		}

		// Return whether any commands were generated
        return cmds.size() > start;        
    }
    
}
