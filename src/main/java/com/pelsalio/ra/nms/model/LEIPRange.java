/*
 * Models one address range within a pool, identified by pool name and start address, with gateway,
 * pool-size and netmask fields. generateCommands always emits one "set ippool ... address-range"
 * command and raises m_reboot. The command-gathering overrides then follow it with "save all" and
 * the pool reset. LEIPRanges, which creates these entries, removes duplicate resets across its
 * ranges.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIPRange extends LEConfig
{
	public static final String GATEWAY        = "522";
	public static final String POOL_SIZE      = "165";
	public static final String NETMASK        = "15";

	public static final int KEY_COUNT     = 3;
	static String[] s_keys = null;
	
	String  m_pool;
	String  m_address;
	String  m_tag;
	boolean m_reboot;
	
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys      = new String[KEY_COUNT];
			int i=0;
			s_keys[i++] = GATEWAY; 
			s_keys[i++] = POOL_SIZE;
			s_keys[i++] = NETMASK;
		}
		return s_keys;
	}
	
	public LEIPRange(LEConnectionFacade facade, String pool, String address)
	{
		super(facade);
		m_pool = pool;
		m_address = address;
	}
	
	public Object clone()
	{
		LEIPRange config = new LEIPRange(m_facade, m_pool, m_address);
		config.copy(this);
		return config;
	}
	
	public String getPool()
	{
		return m_pool;
	}
	
    public boolean requiresReset(String key)
    {
		// Every key in GetAllPossibleKeys calls for a reset.
		if (key.equals(GATEWAY) ||
			key.equals(POOL_SIZE) ||
			key.equals(NETMASK))
		    return true;
        return false;
    }
    	
	//overidde to append a save all & reset after the generated commands
	boolean getAllCommands(LEVector cmds)
	{
		boolean ret = super.getAllCommands(cmds);
	
		// generateCommands always raises m_reboot, so any produced command list ends with a save
		// and a reset; clearing the flag keeps it from repeating.
		if (ret && m_reboot)
		{
			cmds.addElement("save all");
			cmds.addElement(LEIPPool.RESET);
			m_reboot = false;
		}
		return ret;
	}
	
	//overidde to append a save all & reset after the generated commands
    boolean getChangedCommands(LEVector cmds)
    {
		boolean ret = super.getChangedCommands(cmds);
		
	    // Same rule as getAllCommands, applied to the changed-only list.
	    if (ret && m_reboot)
        {
	        cmds.addElement("save all");
            cmds.addElement(LEIPPool.RESET);
            m_reboot = false;
        }
        return ret;
    }

	//override from config
	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys==null);
		int start = cmds.size();
		
		StringBuffer buf = new StringBuffer();
		//construct the command and add it
        buf.append("set ");
        buf.append("ippool ");
        buf.append(m_pool);
        buf.append(" address-range ");
        buf.append(m_address);
        buf.append("/");
        buf.append((String)get(NETMASK));
	   	String gateway = (String)get(GATEWAY);
	   	// A null or empty gateway leaves the gateway off the command.
	   	if (gateway != null && !gateway.equals(""))
        {
            buf.append(" ");
            buf.append(gateway);
        }
        cmds.addElement(buf.toString());
        // Raised on every call, because any range change needs a pool reset.
        m_reboot= true;

		// Always true here, since one command was just appended.
		if (cmds.size() > start)
			return true;
		else
			return false;
	}
}
