/*
 * Builds one command that sets the whole DLCI list of the named interface from its ordered
 * entries.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDLCIList extends LEOrderedList
{
    // set interface list dlci 17 ...

    public LEDLCIList(LEConnectionFacade facade, String name)
    {
	super(facade);
	m_name = name;
    }

    public Object clone()
    {
	LEDLCIList config = new LEDLCIList(m_facade, m_name);
	config.copy(this);
	return config;
    }

    boolean generateCommands(LEVector keys, LEVector cmds)
    {
	int len = length();

	// Only null keys with an empty list is skipped; any non-null keys sends the whole list, so
	// "wan1" with entries 16 and 17 gives "set wan1 dlci 16 17".
	if(keys == null && len == 0)
	{
	    return false;
	}

	StringBuffer buf = new StringBuffer("set ");

	buf.append(m_name);
	buf.append(" dlci");

	for(int i = 0; i < len; i++)
	{
	    buf.append(" ");
	    buf.append((String)get(i));
	}

	cmds.addElement(new String(buf));

	return true;
    }

    String m_name;
}
