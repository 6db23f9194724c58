package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPRanges extends LETable
{
	String  m_pool;
	
	public LEIPRanges(LEConnectionFacade facade, String pool)
	{
		super(facade);
		m_pool = pool;
	}
	
	public Object clone()
	{
		LEIPRanges config = new LEIPRanges(m_facade, m_pool);
		config.copy(this);
		return config;
	}
	
	public String getPool()
	{
		return m_pool;
	}
	
	//add range; an empty gateway leaves out the default gateway
	public LEVector add(String range, String mask, String gateway)
	{
		LEVector errors = null;
		//construct the set command
		StringBuffer buf = new StringBuffer();
        buf.append("set ");
        buf.append("ippool ");
        buf.append(m_pool);
        buf.append(" address-range ");
		buf.append(range);
		buf.append("/");
		buf.append(mask);
		if (!gateway.equals(""))
		{
			buf.append(" ");
			buf.append(gateway);
		}
		LEPMCommand ret = m_facade.execute(buf.toString());
		if (ret.getStatus())
		{
			ret = m_facade.execute("save all");
			refresh();
		}
		if (!ret.getStatus())
		{
			errors = new LEVector();
			errors.addElement(ret);
		}
		return errors;
	}
	
	//remove range
	public LEVector delete(String range)
	{
		LEVector errors = null;
		//construct the command and delete it
        StringBuffer buf = new StringBuffer();
        
        buf.append("delete ");
        buf.append("ippool ");
        buf.append(m_pool);
        buf.append(" address-range ");
        buf.append(range);
		LEPMCommand ret = m_facade.execute(buf.toString());
		if (ret.getStatus())
		{
			// The local entry is dropped before saving; a failed save re-reads the table to match
			// the device again.
			remove(range);
			ret = m_facade.execute("save all");
			if (!ret.getStatus())
				refresh();
		}
		if (!ret.getStatus())
		{
			errors = new LEVector();
			errors.addElement(ret);
		}
		return errors;
	}
	
	/**
	 * Empties only the local model and tells observers; no command is sent to the device.
	 */
	public void clear()
	{
		m_fields.clear();
		setChanged();
		notifyObservers();
	}
	
 	//overidde so to remove possible input command sequences containing more than one reset
	boolean getChangedCommands(LEVector cmds)
	{
		// Ranges in one pool each add a save and a reset, so the extra resets are trimmed. Only
		// commands from this call are scanned.
		int start = cmds.size();
		boolean gen = super.getChangedCommands(cmds);
		if (gen)
			removeResets(cmds, start);
		return gen;
	}

	//overidde so to remove possible input command sequences containing more than one reset
	boolean getAllCommands(LEVector cmds)
	{
		int start = cmds.size();
		boolean gen = super.getAllCommands(cmds);
		if (gen)
			removeResets(cmds, start);
		return gen;
	}
	
	//remove any more than one reset
	void removeResets(LEVector cmds, int start)
	{
		int end = cmds.size();
		int reboot = -1;
		for (int i=start; i<end; i++)
		{
			String cmd = (String)cmds.elementAt(i);
			if (cmd.equals(LEIPPool.RESET))
			{
				if (reboot > 0)
				{
					// Removing the earlier reset shifts later commands down by one, so i and end
					// step back to stay in step.
					cmds.removeElementAt(reboot);
					i --;
					end--;
				}
				reboot = i;
			}
		}
	}
	
	//override from config
	LEConfig createConfig(String key)
	{
		return new LEIPRange(m_facade, m_pool, key);
	}
}
