package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * LEDBLoginUsers represents a login user table in a database device.
 *
 * This class supports adding and deleting local login users in the login user
 * table.
 *
 * @see LEDBLoginUser
 */
public class LEDBLoginUsers extends LETable
{
    public LEDBLoginUsers(LEConnectionFacade facade)
    {
	super(facade);
    }

    public Object clone()
    {
	LEDBLoginUsers config = new LEDBLoginUsers(m_facade);
	config.copy(this);
	return config;
    }

    /**
     * Adds a local login user, sets its dialback number and saves.
     *
     * @see LEDBLoginUsers#delete
     */
    public LEVector add(String name, String phone)
    {
	LEVector errors = null;

	// add
	String cmd = makeAddCommand("user", name);
	LEPMCommand ret = m_facade.execute(cmd);

	// set dialback
	if(ret.getStatus())
	{
	    cmd = makeSetCommand("user", name, "dialback", phone);
	    ret = m_facade.execute(cmd);
	}

	// save
	if (ret.getStatus())
	{
	    ret = m_facade.execute("save all");
	    // The table is refetched even when the save failed.
	    refresh();
	}

	if(!ret.getStatus())
	{
	    errors = new LEVector();
	    errors.addElement(ret);
	}

	return errors;
    }

    /**
     * Deletes a local login user.
     *
     * @see LEDBLoginUsers#add
     */
    public LEVector delete(String name)
    {
	LEVector errors = null;

	// delete
	String cmd = makeDeleteCommand("user", name);
	// The user is removed from the model once the device delete succeeds, before the save is
	// attempted.
	LEPMCommand ret = m_facade.execute(cmd);

	// save
	if (ret.getStatus())
	{
	    remove(name);
	    ret = m_facade.execute("save all");
	    if (!ret.getStatus())
	    {
		// user was deleted but could not write to flash
		// sync objects with reality
		refresh();
	    }
	}

	// Null means success; otherwise the single failed result is returned.
	if(!ret.getStatus())
	{
	    errors = new LEVector();
	    errors.addElement(ret);
	}

	return errors;
    }

    /**
     * Creates a sparse login user.
     */
    LEConfig createConfig(String key)
    {
	return new LEDBLoginUser(m_facade, key);
    }

    /**
     * Generates: <br>
     * add user [name]
     */
    boolean generateAddCommand(String key, LEVector cmds)
    {
	cmds.addElement(makeAddCommand("user", key));
	return true;
    }

    /**
     * Generates: <br>
     * delete user [name]
     */
    boolean generateDeleteCommand(String key, LEVector cmds)
    {
	cmds.addElement(makeDeleteCommand("user", key));
	return true;
    }
}
