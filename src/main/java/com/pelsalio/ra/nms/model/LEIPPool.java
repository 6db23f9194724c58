/*
 * Models one IP address pool: its default gateway, plus a nested table of address ranges under the
 * RANGES key. When generateCommands emits a gateway command it raises m_reboot. The getAllCommands
 * and getChangedCommands overrides then append "save all" and the pool reset after the generated
 * commands, and clear the flag. They read the flag only after the superclass call returns.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIPPool extends LEConfig
{
	public static final String GATEWAY      = "75";
	public static final String RANGES       = "ranges";

	public static final int KEY_COUNT     = 2;
	static String[]      s_keys           = null;
	
	public static final String RESET          = "reset ippool";
	
	String  m_name;	
	String  m_tag;
	/**
	 * Set when a gateway command is emitted; it tells the overrides to append a save and a reset.
	 */
	boolean m_reboot;
	
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys      = new String[KEY_COUNT];
			int i=0;
			s_keys[i++] = GATEWAY; 
			s_keys[i++] = RANGES;
		}
		return s_keys;
	}
	
	public LEIPPool(LEConnectionFacade facade, String name)
	{
		super(facade);
		m_name = name;
		// For example, name "pool1" gives the tag "ippool pool1".
		m_tag = new StringBuffer("ippool ")
								.append(name)
								.toString();
	}
	
	public Object clone()
	{
		LEIPPool config = new LEIPPool(m_facade, m_name);
		config.copy(this);
		return config;
	}

	public String getName()
	{
		return m_name;
	}
	
	public boolean requiresReset(String key)
	{
		// Of this pool's keys, only the gateway calls for a pool reset.
		if (key.equals(GATEWAY))
		{
			return true;
		}
		return false;
	}
	
	//override from config
	LEConfig createConfig(String key)
	{
	    //assert for key == RANGES
	    if (key.equals(RANGES))
	   	    return new LEIPRanges(m_facade, m_name);
	    else
	    	return new LEConfig(m_facade);
	}
	
	//overidde to allow for a save all before an IPPOOL reset
	boolean getAllCommands(LEVector cmds)
	{
		boolean ret = super.getAllCommands(cmds);
	
		// Both conditions are needed: ret shows commands were produced, and m_reboot shows one of
		// them was the gateway command. Clearing the flag keeps a later call from repeating the
		// reset.
		if (ret && m_reboot)
		{
			cmds.addElement("save all");
			cmds.addElement(RESET);
			m_reboot = false;
		}
		return ret;
	}
	
	//overidde to allow for a save all before an IPPOOL reset
	boolean getChangedCommands(LEVector cmds)
	{
		boolean ret = super.getChangedCommands(cmds);
		
		// Same rule as getAllCommands, applied to the changed-only command list.
		if (ret && m_reboot)
		{
			cmds.addElement("save all");
			cmds.addElement(RESET);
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
		
		// Cleared first, so a call that emits no gateway command leaves no stale reset request.
		m_reboot= false;
		if (allCmds || keys.contains(GATEWAY))
		{
			String gateway = (String)get(GATEWAY);
			if (gateway != null)
			{
			    //construct the command 
	            buf.append("set ");
	            buf.append("ippool ");
	            buf.append(m_name);
	            buf.append(" default-gateway ");
	            buf.append(gateway);
                cmds.addElement(buf.toString());
                m_reboot= true;
			}
		}
		return (cmds.size() > start);
	}
}
