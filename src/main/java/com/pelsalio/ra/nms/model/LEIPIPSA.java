/*
 * Describes one IP-in-IP security association and appends the "set" commands that configure it,
 * using the m_tag prefix from LESA. MODE is not among the keys that GetAllPossibleKeys returns.
 * Its command is emitted only when keys is null or names MODE explicitly.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIPIPSA extends LESA
{
	public static final String DESTINATION = "74";//(0x4a)
	public static final String LOCAL_ADDR = "236";//(0xec)
	public static final String MODE = "289";//(0x121)
	
	public static final int KEY_COUNT     = 2;
	static String[] s_keys = null;
	
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys = new String[KEY_COUNT];
			int i=0;
			s_keys[i++] = DESTINATION;
			s_keys[i++] = LOCAL_ADDR;
		}
		return s_keys;
	}
	
	public LEIPIPSA(LEConnectionFacade facade, String name)
	{
		super(facade, name);
	}

	//override from base
	public Object clone()
	{
		LEIPIPSA config = new LEIPIPSA(m_facade, m_name);
		config.copy(this);
		return config;
	}
		
	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys==null);
		int start = cmds.size();
		
		// The result is "set <tag> mode ipip-tunnel"; the mode value is fixed and not read from
		// the fields.
		if (allCmds || keys.contains(MODE))
		{
			StringBuffer buf = new StringBuffer();
			buf.append("set ");
			buf.append(m_tag);
			buf.append(" mode ipip-tunnel");
			cmds.addElement(buf.toString());
		}	
		
		if (allCmds || keys.contains(DESTINATION)) 
		{
			makeSetCommand(cmds, m_tag, DESTINATION, "peer-identifier");
		}
		
		if (allCmds || keys.contains(LOCAL_ADDR)) 
		{
			makeSetCommand(cmds, m_tag, LOCAL_ADDR, "local-address");
		}		
	
		// True when this call appended at least one command.
		return (cmds.size() > start);
	}
	
}
