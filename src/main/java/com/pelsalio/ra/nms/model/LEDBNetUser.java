/*
 * Represents one network user entry keyed by name and turns its fields into set commands under the
 * tag "user <name>". The password is write-only. setPassword stores it and marks it pending, and
 * generateCommands sends it once and then clears both the value and the mark.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDBNetUser extends LEConfig
{
    // managed object: netuser
    // table key: name

    public final static String LOCATION = "368";
    public final static String PASSWORD = "password";
    public final static String IDLE_TIMEOUT = "129";
    public final static String SESSION_LIMIT = "371";

    public final static int KEY_COUNT = 4;

    /**
     * Gets all possible keys that could be set.
     */
    public static String[] GetAllPossibleKeys()
    {
	if( s_keys == null )
	{
	    s_keys = new String[KEY_COUNT];
	    int i = 0;
	    s_keys[i++] = LOCATION;
	    s_keys[i++] = PASSWORD;
	    s_keys[i++] = IDLE_TIMEOUT;
	    s_keys[i++] = SESSION_LIMIT;
	}
	return s_keys;
    }

    static String[] s_keys = null;

    public LEDBNetUser(LEConnectionFacade facade, String name)
    {
	super(facade);
	m_name = name;
	StringBuffer buf = new StringBuffer("user ");
	buf.append(m_name);
	m_tag = buf.toString();
    }

    public Object clone()
    {
	LEDBNetUser config = new LEDBNetUser(m_facade, m_name);
	config.copy(this);
	return config;
    }

    public String getName()
    {
	return m_name;
    }

    // functions for database netuser communication

    void setPassword(String password)
    {
	// for write-only fields, separate the fetch status from the value
	m_passwordFetched = true;
	setField(PASSWORD, password);
    }

    boolean generateCommands(LEVector keys, LEVector cmds)
    {
	boolean allCmds = (keys == null);

	int start = cmds.size();

	if(allCmds || keys.contains(LOCATION))
	{
	    makeSetCommand(cmds, m_tag, LEDBNetUser.LOCATION, "dialback");
	}
	if(allCmds || keys.contains(IDLE_TIMEOUT))
	{
	    makeSetCommand(cmds, m_tag, LEDBNetUser.IDLE_TIMEOUT, "idle");
	}
	if(allCmds || keys.contains(SESSION_LIMIT))
	{
	    makeSetCommand(cmds, m_tag, LEDBNetUser.SESSION_LIMIT, "session-limit");
	}
	// With keys null the password is sent only if setPassword was called since the last send; with
	// a key list it is sent whenever PASSWORD is listed. Either branch then clears the stored
	// value and the pending mark.
	if(allCmds && m_passwordFetched)
	{
	    makeSetCommand(cmds, m_tag, PASSWORD, "password");
	    clearField(PASSWORD);
	    m_passwordFetched = false;
	}
	else if(!allCmds && keys.contains(PASSWORD))
	{
	    makeSetCommand(cmds, m_tag, PASSWORD, "password");
	    clearField(PASSWORD);
	    m_passwordFetched = false;
	}

	// True only if this call appended at least one command, measured against the size of cmds on
	// entry.
	return cmds.size() > start;
    }

    String m_name;
    String m_tag;
    boolean m_passwordFetched = false;
}
