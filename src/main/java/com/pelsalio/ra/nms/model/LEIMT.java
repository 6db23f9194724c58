/*
 * Holds one set of IMT settings under numeric string keys and turns the selected ones into device
 * "set" commands. generateCommands receives the changed keys, or null for every key, and appends
 * commands to the caller's vector. Gateway, port, base port and switch go together in one "set
 * imt" command. Reject cause and each alternate gateway each get their own command through
 * makeSetCommand.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIMT extends LEConfig
{
	public static final String GATEWAY = "75";//(0x4b)
	public static final String PORT = "370";//(0x172)
	public static final String BASE_PORT = "523";//(0x20b)	
	public static final String SWITCH = "172";//(0xac)
	public static final String REJECT_CAUSE = "526";//(0x20e)
	public static final String ALT_GW_1 = "173";//(0xad)
	public static final String ALT_GW_2 = "174";//(0xae)
	public static final String ALT_GW_3 = "175";//(0xaf)

	public static final int KEY_COUNT     = 8;
	static String[] s_keys = null;
	
	/**
	 * The array is built on the first call and cached in s_keys, so later calls return the same
	 * instance; KEY_COUNT must equal the number of assignments below or the index overruns.
	 */
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys = new String[KEY_COUNT];
			int i=0;
			s_keys[i++] = GATEWAY; 
			s_keys[i++] = PORT; 		
			s_keys[i++] = BASE_PORT; 
			s_keys[i++] = SWITCH;
			s_keys[i++] = REJECT_CAUSE;
			s_keys[i++] = ALT_GW_1;
			s_keys[i++] = ALT_GW_2;
			s_keys[i++] = ALT_GW_3;
		}
		return s_keys;
	}
	
	public LEIMT(LEConnectionFacade facade)
	{
		super(facade);
	}
	
	public LEIMT(LEConnectionFacade facade, String board, String key)
	{
		super(facade, board, key);
	}
	
	//override from base
	public Object clone()
	{
		LEIMT config = new LEIMT(m_facade, m_board, m_fetchKey);
		config.copy(this);
		return config;
	}
	
	//override from config
	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys==null);
		int start = cmds.size();
		
		// A change to any one of these four keys re-sends all four, because they share one
		// command.
		if (allCmds || keys.contains(GATEWAY) ||
						 keys.contains(PORT) ||
						 keys.contains(BASE_PORT) ||
						 keys.contains(SWITCH))
		{
			String gateway = (String)get(GATEWAY);
			String port = (String)get(PORT);		
			String base_port = (String)get(BASE_PORT);
			String switc = (String)get(SWITCH);	
			// Only gateway and port are checked for null; base port and switch are appended as
			// they stand.
			if ((gateway != null)&&(port != null))
			{
				StringBuffer buf = new StringBuffer();
				buf.append("set ");
				buf.append("imt ");
				buf.append(gateway);
				buf.append(" ");
				buf.append(port);
				buf.append(" ");
				buf.append(base_port);
				buf.append(" ");
				buf.append(switc);				
				cmds.addElement(buf.toString());			
			}
		}
		
		// A null keys vector reaches every branch, so a full regeneration emits all commands.
		if (allCmds || keys.contains(REJECT_CAUSE)) 
		{
			makeSetCommand(cmds, null, REJECT_CAUSE, "imt-rej");
		}	
		if (allCmds || keys.contains(ALT_GW_1)) 
		{
			makeSetCommand(cmds, null, ALT_GW_1, "imt-alt 1");
		}
		if (allCmds || keys.contains(ALT_GW_2)) 
		{
			makeSetCommand(cmds, null, ALT_GW_2, "imt-alt 2");
		}		
		if (allCmds || keys.contains(ALT_GW_3)) 
		{
			makeSetCommand(cmds, null, ALT_GW_3, "imt-alt 3");
		}	
	
		// True only if this call appended something; start leaves out commands the caller had
		// already queued.
		return (cmds.size() > start);
	}
}
