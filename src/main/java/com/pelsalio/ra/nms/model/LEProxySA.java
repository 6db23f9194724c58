package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class models a NMS proxy SA object.
 */
public class LEProxySA extends LESA
{
    /*
     * State
     */

    /** PEER ID token. */
    public static final String DESTINATION = "74";

    /** SRC PORT ID token. */
    public static final String SRC_PORT = "238";

    /** DEST PORT ID token. */
    public static final String DEST_PORT = "239";

    /** LOCAL ADDR ID token. */
    public static final String LOCAL_ADDR = "236";

    /** Preshared secret token. */
    public static final String SECRET = "secret";

    /** Mode ID token. */
    public static final String MODE = "289";

    /**
     * This sizes the array below to the five stored field keys. MODE is not among them;
     * generateCommands handles it separately.
     */
    public static final int KEY_COUNT = 5;

    /** Table keys. */
    static String[] s_keys = null;
    /**
     * Built on first call and cached; every caller shares the same array.
     */
    static public String[] GetAllPossibleKeys() 
    {
    	if (s_keys == null)
    	{
    	  	int i = 0;
    		s_keys = new String[KEY_COUNT];
    		s_keys[i++] = DESTINATION;
        	s_keys[i++] = SRC_PORT;
        	s_keys[i++] = DEST_PORT;
        	s_keys[i++] = SECRET;
        	s_keys[i++] = LOCAL_ADDR;
    	}
        return s_keys;
    }

    /*
     * Behavior
     */

    /**
     * Create a proxy SA object.
     */
    public LEProxySA(LEConnectionFacade facade, String name)
    {
        super(facade, name);
    }


    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        LEProxySA config = new LEProxySA(m_facade, m_name);
        config.copy(this);
        return config;
    }
    
    /*
     * Support methods
     */
    
    /**
     * Generate commands for all fields within this LEProxySA table.
     * @param cmds A vector for command strings.  
     * @return <b>true</b> if any commands can be generated.  
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
        // Null keys means emit every command; otherwise only those for the listed keys.
        boolean allCmds = (keys == null);
        int start = cmds.size();
            
        // Mode setting requires special case
        if (allCmds || keys.contains(MODE))
        {
    		// The mode takes no stored value: it is always "set <tag> mode proxy-tunnel". It comes
    		// first, ahead of peer, ports, secret and local address.
    		StringBuffer buf = new StringBuffer();
    		buf.append("set ");
    		buf.append(m_tag);
    		buf.append(" mode ");
    		buf.append("proxy-tunnel");
            cmds.addElement(buf.toString());
        }
        
        if (allCmds || keys.contains(DESTINATION))
        {           
            makeSetCommand(cmds, m_tag, DESTINATION, "peer-identifier");
        }

        if (allCmds || keys.contains(SRC_PORT))
        {           
            makeSetCommand(cmds, m_tag, SRC_PORT, "proxy-localport");
        }
        
        if (allCmds || keys.contains(DEST_PORT))
        {           
            makeSetCommand(cmds, m_tag, DEST_PORT, "proxy-destport");
        }
        
        if (allCmds || keys.contains(SECRET))
        {           
            // An absent or empty secret is skipped, so no blank proxy-secret is sent.
            String secret = (String)get(SECRET);
            if (secret != null && secret.length() > 0)
                makeSetCommand(cmds, m_tag, SECRET, "proxy-secret");
        }
        
        if (allCmds || keys.contains(LOCAL_ADDR))
        {           
            makeSetCommand(cmds, m_tag, LOCAL_ADDR, "local-address");
        }
        
        // Return whether any commands were generated
        return cmds.size() > start;        
    }
 
}
