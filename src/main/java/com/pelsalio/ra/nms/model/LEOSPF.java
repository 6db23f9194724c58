/*
 * Holds two OSPF settings, stored under numeric-string keys, and turns them into "set ospf"
 * commands. A reboot is flagged only for the router id.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEOSPF extends LEConfig
{
	public static final String PRIORITY = Integer.toString(97);
	public static final String ROUTER_ID = Integer.toString(100);

	public static final int KEY_COUNT = 2;

	public static final String OSPF_TAG = "ospf";

	static String[] s_keys = null;

	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys = new String[KEY_COUNT];

			int i = 0;
			s_keys[i++] = PRIORITY;
			s_keys[i++] = ROUTER_ID;
		}

		return s_keys;
	}

	public LEOSPF(LEConnectionFacade facade)
	{
		super(facade);
	}

	public Object clone()
	{
		LEOSPF config = new LEOSPF(m_facade);
		config.copy(this);
		return config;
	}

	public boolean requiresReboot(String key)
	{
		return key.equals(ROUTER_ID);
	}

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys == null);
		boolean reboot = false;
		int start = cmds.size();

		if (allCmds || keys.contains(PRIORITY))
		{
			makeSetCommand(cmds, OSPF_TAG, PRIORITY, "priority");
		}

		if (allCmds || keys.contains(ROUTER_ID))
		{
			// Only the router-id command decides whether "save all" and "reboot" are appended. A
			// priority change alone adds neither.
			reboot = makeSetCommand(cmds, OSPF_TAG, ROUTER_ID, "router-id");
		}

		if (reboot)
		{
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}

		// Returns true when this call appended anything, counted from the size cmds had on entry.
		return (cmds.size() > start);
	}
}
