/*
 * A table of IP pools keyed by pool name, each entry an LEIPPool. add and delete act on the device
 * at once, save after success, and return null or a vector holding the failing result. The
 * overrides that gather commands call the superclass, then prune extra pool resets from the part
 * of the list it added. They do this because each pool and range may append its own "save all" and
 * reset.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPPools extends LETable
{
	public LEIPPools(LEConnectionFacade facade)
	{
		super(facade);
	}
	
	public Object clone()
	{
		LEIPPools config = new LEIPPools(m_facade);
		config.copy(this);
		return config;
	}
	
	public LEVector add(String name)
	{
		LEVector errors = null;
		String cmd = makeAddCommand("ippool", name);
		LEPMCommand ret = m_facade.execute(cmd);
		if (ret.getStatus())
		{
			ret = m_facade.execute("save all");
			// A failed save is reported, but the refresh below still runs.
			if (!ret.getStatus())
			{
				errors = new LEVector();
				errors.addElement(ret);
			}
	        refresh();				
		}
		else
		{
			errors = new LEVector();
			errors.addElement(ret);
		}
		return errors;
	}
	
	public LEVector delete(String name)
	{
		LEVector errors = null;
		StringBuffer cmd = new StringBuffer();
		cmd.append("delete ippool ");
		cmd.append(name);
		cmd.append(" all"); // delete the entire pool - including all address ranges
		LEPMCommand ret = m_facade.execute(cmd.toString());
		if (ret.getStatus())
		{
			// The pool is removed locally first; a refresh runs only when the save fails.
			remove(name);
			ret = m_facade.execute("save all");
			if (!ret.getStatus())
			{
				errors = new LEVector();
				errors.addElement(ret);
				refresh();
			}
		}
		else
		{
			errors = new LEVector();
			errors.addElement(ret);
		}
		return errors;
	}
	
	LEConfig createConfig(String key)
	{
		return new LEIPPool(m_facade, key);
	}
	
 	//overidde to remove possible input command sequences containing more than one reset
	boolean getChangedCommands(LEVector cmds)
	{
		// start marks where this table's commands begin, so resets the caller had already queued
		// are left alone.
		int start = cmds.size();
		boolean gen = super.getChangedCommands(cmds);
		if (gen)
			removeResets(cmds, start);
		return gen;
	}

	//overidde to remove possible input command sequences containing more than one reset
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
		// Each reset found causes the previous one seen to be removed; i and end then step back
		// one for the shifted elements. For example, [set, reset, set, reset] from start 0 becomes
		// [set, set, reset] when i reaches 3.
		for (int i=start; i<end; i++)
		{
			String cmd = (String)cmds.elementAt(i);
			if (cmd.equals(LEIPPool.RESET))
			{ 
				if (reboot > 0)
				{
					cmds.removeElementAt(reboot);
					i --;
					end--;
				}
				reboot = i;
			}
		}
	}
	
	boolean generateAddCommand(String key, LEVector cmds)
	{
		// The batch path emits only the add command for the pool.
		cmds.addElement(makeAddCommand("ippool", key));
		return true;
	}
	
	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeDeleteCommand("ippool", key));
		return true;
	}
}
