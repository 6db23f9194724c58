/*
 * Adds and deletes network users on the device through the facade and keeps the cached table in
 * step. Additions address the netuser object, while the dialback set, delete and the generated
 * delete command address the user object.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEDBNetUsers extends LETable
{
    public LEDBNetUsers(LEConnectionFacade facade)
    {
	super(facade);
    }

    public Object clone()
    {
	LEDBNetUsers config = new LEDBNetUsers(m_facade);
	config.copy(this);
	return config;
    }

    public LEVector add(String name, String location)
    {
	// Each step runs only if the one before it succeeded: add, then set dialback, then save all
	// and refresh. Returns null on success, else a one-element vector holding the first failed
	// result.
	LEVector errors = null;

	// add
	String cmd = makeAddCommand("netuser", name);
	LEPMCommand ret = m_facade.execute(cmd);

	// set location
	if(ret.getStatus())
	{
	    cmd = makeSetCommand("user", name, "dialback", location);
	    ret = m_facade.execute(cmd);
	}

	// save
	if (ret.getStatus())
	{
	    ret = m_facade.execute("save all");
	    refresh();
	}

	if(!ret.getStatus())
	{
	    errors = new LEVector();
	    errors.addElement(ret);
	}

	return errors;
    }

    public LEVector delete(String name)
    {
	LEVector errors = null;

	// delete
	String cmd = makeDeleteCommand("user", name);
	LEPMCommand ret = m_facade.execute(cmd);

	// save
	if (ret.getStatus())
	{
	    // The cached entry is dropped as soon as the device delete succeeds, before the save is
	    // attempted.
	    remove(name);
	    ret = m_facade.execute("save all");
	    if (!ret.getStatus())
	    {
		// user was deleted but could not write to flash
		// sync objects with reality
		refresh();
	    }
	}

	if(!ret.getStatus())
	{
	    errors = new LEVector();
	    errors.addElement(ret);
	}

	return errors;
    }

    LEConfig createConfig(String key)
    {
	return new LEDBNetUser(m_facade, key);
    }

    boolean generateAddCommand(String key, LEVector cmds)
    {
	cmds.addElement(makeAddCommand("netuser", key));
	return true;
    }

    boolean generateDeleteCommand(String key, LEVector cmds)
    {
	cmds.addElement(makeDeleteCommand("user", key));
	return true;
    }
}
