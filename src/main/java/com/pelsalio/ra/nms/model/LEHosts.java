/*
 * Keeps the device's host-name table as an ordered list of LEHost entries and turns edits into
 * device commands. The public add and delete send a command at once through the shared facade,
 * then on success send "save all" and refresh. They return null on success, or a one-element
 * vector holding the failing command result. The package-level generate methods only append
 * command text for a later batch.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEHosts extends LEOrderedList
{
	public LEHosts(LEConnectionFacade facade)
	{
		super(facade);
	}
	
	public Object clone()
	{
		LEHosts config = new LEHosts(m_facade);
		config.copy(this);
		return config;
	}
	
	public LEVector add(String ip, String host)
	{
		LEVector errors = null;
		StringBuffer buf = new StringBuffer("add ");
		buf.append("host ");
		buf.append(ip);
		buf.append(" ");
		buf.append(host);
		LEPMCommand ret = m_facade.execute(buf.toString());
		if (ret.getStatus())
		{
			ret = m_facade.execute("save all");
			refresh();
		}
		// ret holds the add result, or the save result if the add succeeded, so this one check
		// reports either failure.
		if (!ret.getStatus())
		{
			errors = new LEVector();
			errors.addElement(ret);
		}
		return errors;
	}
	
	public LEVector delete(String host)
	{
		LEVector errors = null;
		StringBuffer buf = new StringBuffer("delete ");
		buf.append("host ");
		buf.append(host);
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
	
	LEConfig createConfig()
	{
		return new LEHost(m_facade);
	}
	
	boolean generateAddCommand(String key, LEVector cmds)
	{
		LEHost host = (LEHost)get(key);
		if (host == null)
			return false;
		String ip   = (String)host.get("address");
		String name = (String)host.get("hostname");
		// Both fields must be non-empty; otherwise nothing is appended and false tells the caller
		// this key has no command.
		if (ip != null && ip.length() > 0 && name != null && name.length() > 0)
		{
			StringBuffer buf = new StringBuffer("add ");
			buf.append("host ");
			buf.append(ip);
			buf.append(" ");
			buf.append(name);
			cmds.addElement(buf.toString());
			return true;
		}
		return false;
	}
	
	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		LEHost host = (LEHost)get(key);
		if (host == null)
			return false;
		// A delete names only the host, never the address.
		String name = (String)host.get("hostname");
		if (name != null && name.length() > 0)
		{
			StringBuffer buf = new StringBuffer("delete ");
			buf.append("host ");
			buf.append(name);
			cmds.addElement(buf.toString());
			return true;
		}
		return false;
	}
}
