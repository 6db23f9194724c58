package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * One DLCI, keyed by number; only its address is tracked.
 */
public class LEDLCI extends LEConfig
{
    // managed object: dlci
    // table key: number

    public final static String ADDRESS = "address";

    public final static String IPDLCI = "ipdlci";
    public final static String IPXDLCI = "ipxdlci";

    /**
     * Only ADDRESS is settable; IPDLCI and IPXDLCI are not included in the key list.
     */
    public final static int KEY_COUNT = 1;

    /**
     * Gets all possible keys that could be set.
     */
    public static String[] GetAllPossibleKeys()
    {
	if( s_keys == null )
	{
	    s_keys = new String[KEY_COUNT];
	    int i = 0;
	    s_keys[i++] = ADDRESS;
	}
	return s_keys;
    }

    static String[] s_keys = null;

    public LEDLCI(LEConnectionFacade facade, String number)
    {
	super(facade);
	m_number = number;
    }

    public Object clone()
    {
	LEDLCI config = new LEDLCI(m_facade, m_number);
	config.copy(this);
	return config;
    }

    public String getNumber()
    {
	return m_number;
    }

    /**
     * Returning false means no set command is ever produced, so all changes must go through
     * LEDLCITable add and delete.
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
	// cannot set dlci fields
	// set only via add and delete

	return false;
    }

    String m_number;
}
