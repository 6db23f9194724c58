package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * LEDLCITable represents a table of DLCIs.
 *
 * DLCIs cannot be set field by field. Any changes to the DLCI table
 * must be made by add and delete commands.
 *
 * @see LEDLCI
 */
public class LEDLCITable extends LETable
{
    // managed objects: [interface] ipdlci, ipxdlci

    public LEDLCITable(LEConnectionFacade facade, String board, String owner, String type)
    {
	// The owner and type are placed into every add and delete command.
	super(facade, board);

	m_owner = owner;
	m_type = type;
    }

    public Object clone()
    {
	LEDLCITable config = new LEDLCITable(m_facade, m_board, m_owner, m_type);
	config.copy(this);
	return config;
    }

    //
    // public functions
    //

    /**
     * Adds a DLCI with the given address and saves.
     *
     * @see LEDLCITable#delete
     */
    public LEVector add(String number, String address)
    {
	LEVector errors = null;

	// A null result from setView is treated as success, and the add proceeds.
	LEPMCommand ret = setView();
	if(ret == null || ret.getStatus())
	{
	    // add
	    StringBuffer buf = new StringBuffer(100);
	    buf.append("add");
	    buf.append(" ");
	    buf.append(m_type);
	    buf.append(" ");
	    buf.append(m_owner);
	    buf.append(" ");
	    buf.append(number);
	    buf.append(" ");
	    buf.append(address);
	    String cmd = buf.toString();

	    ret = m_facade.execute(cmd);
	    if (ret.getStatus())
	    {
		ret = m_facade.execute("save all");
		// The table is refetched even when the save failed.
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

    /**
     * Deletes a DLCI.
     *
     * @see LEDLCITable#add
     */
    public LEVector delete(String number)
    {
	LEVector errors = null;

	// When no DLCI is stored under the number, null is returned without contacting the device, the
	// same result a successful delete gives.
	LEDLCI dlci = (LEDLCI)get(number);
	if(!(dlci instanceof LEDLCI))
	{
	    return errors;
	}

	LEPMCommand ret = setView();
	if(ret == null || ret.getStatus())
	{
	    StringBuffer buf = new StringBuffer(100);
	    buf.append("delete");
	    buf.append(" ");
	    buf.append(m_type);
	    buf.append(" ");
	    buf.append(m_owner);
	    buf.append(" ");
	    buf.append(number);
	    String cmd = buf.toString();

	    ret = m_facade.execute(cmd);
	    if (ret.getStatus())
	    {
		// The model entry is removed before the save, so a failed save refetches the table.
		remove(number);
		ret = m_facade.execute("save all");
		if (!ret.getStatus())
		{
		    // dlci was deleted but could not write to flash
		    // sync objects with reality
		    refresh();
		}
	    }
	}


	if(!ret.getStatus())
	{
	    errors = new LEVector();
	    errors.addElement(ret);
	}

	return errors;
    }

    //
    // LEDLCITable model functions
    //

    /**
     * Generates an add command for a single DLCI.
     */
    boolean generateAddCommand(String key, LEVector cmds)
    {
	// No command is generated when the DLCI or its address is missing. The view command goes first
	// so that the add runs in the owner's context.
	LEDLCI dlci = (LEDLCI)get(key);
	if(dlci == null)
	{
	    return false;
	}

	// use individual add command
	String address = (String)dlci.get(LEDLCI.ADDRESS);
	if(address == null)
	{
	    return false;
	}

	makeViewCommand(cmds);
	StringBuffer buf = new StringBuffer(100);
	buf.append("add");
	buf.append(" ");
	buf.append(m_type);
	buf.append(" ");
	buf.append(m_owner);
	buf.append(" ");
	buf.append(key);
	buf.append(" ");
	buf.append(address);

	cmds.addElement(new String(buf));
	return true;
    }

    /**
     * The view command is emitted before each delete as well, so every delete runs in the right
     * context.
     */
    boolean generateDeleteCommand(String key, LEVector cmds)
    {
	// use individual delete command
	makeViewCommand(cmds);
	StringBuffer buf = new StringBuffer(100);
	buf.append("delete");
	buf.append(" ");
	buf.append(m_type);
	buf.append(" ");
	buf.append(m_owner);
	buf.append(" ");
	buf.append(key);
	cmds.addElement(new String(buf));
	return true;
    }

    /**
     * Create a sparse DLCI.
     */
    LEConfig createConfig(String key)
    {
	// Sparse: only the number is set, and the address is filled in later.
	LEDLCI dlci = new LEDLCI(m_facade, key);
	return dlci;
    }

    String m_owner;
    String m_type;
}
