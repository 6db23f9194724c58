/*
 * Keeps the OSPF areas as a table keyed by area name, with each entry being an LEOSPFArea. add and
 * delete act on the device at once, while the command getters collect batched commands from all
 * areas. After collecting, they thin the repeated "reset ospf" lines that each area may have
 * appended.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEOSPFAreas extends LETable
{
	public LEOSPFAreas(LEConnectionFacade facade)
	{
		super(facade);
	}

	public Object clone()
	{
		LEOSPFAreas config = new LEOSPFAreas(m_facade);
		config.copy(this);
		return config;
	}

	public LEVector add(String area)
	{
		LEVector errors = null;
		String cmd = makeAddCommand("ospf area", area);
		LEPMCommand ret = m_facade.execute(cmd);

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

	public LEVector delete(String area)
	{
		LEVector errors = null;
		String cmd = makeDeleteCommand("ospf area", area);
		LEPMCommand ret = m_facade.execute(cmd);

		if (ret.getStatus())
		{
			remove(area);
			ret = m_facade.execute("save all");
			if (!ret.getStatus())
			{
				refresh();
			}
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
		// The table key is the area name, which becomes the area's tag.
		return new LEOSPFArea(m_facade, key);
	}

	boolean generateAddCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeAddCommand("ospf area", key));
		return true;
	}

	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeDeleteCommand("ospf area", key));
		return true;
	}

	boolean getChangedCommands(LEVector cmds)
	{
		int start = cmds.size();
		boolean gen = super.getChangedCommands(cmds);

		if (gen)
		{
			// Only the commands appended by this call, from start onward, are examined.
			checkCommands(cmds, start);
		}

		return gen;
	}

	boolean getAllCommands(LEVector cmds)
	{
		int start = cmds.size();
		boolean gen = super.getAllCommands(cmds);

		if (gen)
		{
			checkCommands(cmds, start);
		}

		return gen;
	}

	// drop earlier ospf reset commands so only the last one remains
	void checkCommands(LEVector cmds, int start)
	{
		int end = cmds.size();
		int i;
		int reset = -1;
		int save = -1;

		for (i = start; i < end; i++)
		{
			String cmd = (String) cmds.elementAt(i);

			if (cmd.equals(LEOSPFArea.RESET))
			{
				// Example with start 0: [x, save all, reset ospf, y, save all, reset ospf]. At i=5
				// the earlier reset at index 2 is removed, so the later one shifts to index 4.
				// Decrementing i and end keeps the scan aligned, and reset then records 4.
				if (reset > 0)
				{
					cmds.removeElementAt(reset);
					i--;
					end--;
					save--;
				}

				reset = i;
			}
			else if (cmd.equals("save all"))
			{
				save = i;
			}
		}
	}
}
