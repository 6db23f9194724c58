/*
 * A table of IP-in-IP security associations keyed by name; createConfig builds each entry as an
 * LEIPIPSA. add and delete act on the device at once and return null on success, or a vector
 * holding the failing command result.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEIPIPSAs extends LETable
{
	public LEIPIPSAs(LEConnectionFacade facade)
	{
		super(facade);
	}
	
	public Object clone()
	{
		LEIPIPSAs config = new LEIPIPSAs(m_facade);
		config.copy(this);
		return config;
	}
	
	public LEVector add(String name)
	{
		LEVector errors = null;
		String cmd = makeAddCommand("sa", name);
		LEPMCommand ret = m_facade.execute(cmd);
		// The mode step runs only if creation succeeded. ret then carries the mode result into the
		// save check, so the first failure is the one reported.
		if (ret.getStatus())
		{
			// Now set the mode subcommand
			cmd = makeSetCommand("sa", name, "mode", "ipip-tunnel");
			ret = m_facade.execute(cmd);						
		}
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
	
	public LEVector delete(String name)
	{
		LEVector errors = null;
		String cmd = makeDeleteCommand("sa", name);
		LEPMCommand ret = m_facade.execute(cmd);
		if (ret.getStatus())
		{
			// The entry is dropped locally before the save; a refresh runs only when the save
			// fails, to bring the table back in line with the device.
			remove(name);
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
	
	LEConfig createConfig(String key)
	{
		return new LEIPIPSA(m_facade, key);
	}
	
	boolean generateAddCommand(String key, LEVector cmds)
	{
		// The batch path emits only the add command, without the mode command that add sends.
		cmds.addElement(makeAddCommand("sa", key));
		return true;
	}
	
	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeDeleteCommand("sa", key));
		return true;
	}
}
