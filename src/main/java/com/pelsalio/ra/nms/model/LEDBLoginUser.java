package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * LEDBLoginUser represents a login user in a database login user table.
 * The user objects are contained in a LEDBLoginUsers, which should be used to
 * add and delete users.
 *
 * The login user class directly supports only a few fields.
 *
 * @see LEDBLoginUsers
 */
public class LEDBLoginUser extends LEConfig
{
    // managed object: user
    // table key: name

    public final static String IDLE_TIMEOUT = "297";
    public final static String TELEPHONE = "301";
    public final static String SESSION_LIMIT = "371";

    /**
     * This must equal the number of keys assigned in GetAllPossibleKeys, or filling the array
     * fails or leaves a null entry.
     */
    public final static int KEY_COUNT = 3;

    /**
     * Gets all possible keys that could be set.
     */
    public static String[] GetAllPossibleKeys()
    {
	if( s_keys == null )
	{
	    s_keys = new String[KEY_COUNT];
	    int i = 0;
	    s_keys[i++] = IDLE_TIMEOUT;
	    s_keys[i++] = TELEPHONE;
	    s_keys[i++] = SESSION_LIMIT;
	}
	return s_keys;
    }

    static String[] s_keys = null;

    public LEDBLoginUser(LEConnectionFacade facade, String name)
    {
	super(facade);
	m_name = name;
	// The tag "user <name>" prefixes every set command for this user.
	StringBuffer buf = new StringBuffer("user ");
	buf.append(m_name);
	m_tag = buf.toString();
    }

    public Object clone()
    {
	LEDBLoginUser config = new LEDBLoginUser(m_facade, m_name);
	config.copy(this);
	return config;
    }

    public String getName()
    {
	return m_name;
    }

    /**
     * A null keys means generate for every field; otherwise only the listed keys are used. Returns
     * true only when at least one command was appended.
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
	boolean allCmds = (keys == null);

	int start = cmds.size();

	if(allCmds || keys.contains(IDLE_TIMEOUT))
	{
	    makeSetCommand(cmds, m_tag, LEDBLoginUser.IDLE_TIMEOUT,
		"idle");
	}
	if(allCmds || keys.contains(TELEPHONE))
	{
	    makeSetCommand(cmds, m_tag, LEDBLoginUser.TELEPHONE,
		"dialback");
	}
	if(allCmds || keys.contains(SESSION_LIMIT))
	{
	    makeSetCommand(cmds, m_tag, LEDBLoginUser.SESSION_LIMIT,
		"session-limit");
	}

	return cmds.size() > start;
    }

    String m_name;
    String m_tag;
}
