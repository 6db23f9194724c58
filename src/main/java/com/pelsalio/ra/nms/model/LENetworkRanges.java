/*
 * Keeps the network ranges of one tagged section as a table that maps each range to a type string,
 * and turns those entries into device "set" commands. add and delete send a command through the
 * facade right away, follow it with "save all", and then refresh or trim the local table.
 * generateCommands builds commands from the table instead.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LENetworkRanges extends LETable
{
	public static final String RANGE_TAG = "range";
	public static final String ADVERTISE = "advertise";
	public static final String OFF = "off";
	public static final String QUIET = "quiet";

	String m_tag;

	public LENetworkRanges(LEConnectionFacade facade, String tag)
	{
		super(facade);
		// With tag "ospf area A" the prefix becomes "ospf area A range ", so commands read "set
		// ospf area A range <range> <type>".
		m_tag = tag + ' ' + RANGE_TAG + ' ';
	}

	public Object clone()
	{
		LENetworkRanges config = new LENetworkRanges(m_facade, m_tag);
		// The constructor appends " range " to its argument, so passing m_tag doubles the suffix;
		// this assignment puts back the exact prefix.
		config.m_tag = m_tag;
		config.copy(this);
		return config;
	}

	public LEVector add(String range, String type)
	{
		LEVector errors = null;

		StringBuffer buf = new StringBuffer("set ");
		buf.append(m_tag);
		buf.append(range);
		buf.append(' ');
		buf.append(type);

		LEPMCommand ret = m_facade.execute(buf.toString());

		if (ret.getStatus())
		{
			ret = m_facade.execute("save all");
			refresh();
		}

		// ret holds the set result, or the save result once the set succeeded, so the vector
		// carries at most one failed command; null means every command that ran succeeded.
		if (!ret.getStatus())
		{
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	public LEVector delete(String range)
	{
		LEVector errors = null;

		StringBuffer buf = new StringBuffer("set ");
		buf.append(m_tag);
		buf.append(range);
		buf.append(' ');
		buf.append(OFF);

		LEPMCommand ret = m_facade.execute(buf.toString());

		if (ret.getStatus())
		{
			remove(range);
			ret = m_facade.execute("save all");
			if (!ret.getStatus())
			{
				// The entry was already removed locally, so a failed save reloads the table from
				// the device.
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

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		if (keys == null)
		{
			keys = getKeys();
		}

		int len = keys.size();

		for (int i = 0; i < len; i++)
		{
			String key = (String) keys.elementAt(i);

			StringBuffer buf = new StringBuffer("set ");
			buf.append(m_tag);
			buf.append(key);
			buf.append(' ');
			buf.append((String) get(key));
			cmds.addElement(new String(buf));
		}

		// Returns true when at least one key produced a command; with keys null, every table key
		// is used.
		if (len > 0)
		{
			return true;
		}

		return false;
	}
}
