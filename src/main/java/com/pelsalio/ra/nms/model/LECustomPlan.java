/*
 * Holds one custom dial plan entry as a keyed field map with a name that can be changed. Its
 * plan-change state lives on the owning LECustomPlans table, not on the entry. Field writes go
 * through set, which adopts nested configs as children and notifies observers with the key. The
 * entry itself never emits change or delete commands.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LECustomPlan extends LEConfig
{
    // managed object: custom and customentryname
    // table key: name

    public final static String CUST_PREFIXES = "61492";
    public final static String CUST_PARAM = "61493";
    public final static String CUST_COMMENT = "61494";

    public final static int KEY_COUNT = 3;

    /**
     * Gets all possible keys that could be set.
     */
    public static String[] GetAllPossibleKeys()
    {
	// The array is built on the first call and then shared, so every caller gets the same array
	// and a write into it changes what later callers see.
	if( s_keys == null )
	{
	    s_keys = new String[KEY_COUNT];
	    int i = 0;
	    s_keys[i++] = CUST_PREFIXES;
	    s_keys[i++] = CUST_PARAM;
	    s_keys[i++] = CUST_COMMENT;
	}
	return s_keys;
    }

    static String[] s_keys = null;

    public LECustomPlan(LEConnectionFacade facade, String name)
    {
	super(facade);
	m_name = name;
    }

    public void initialize()
    {
	// Param and comment start as empty strings, which getValue treats as unset; only the prefixes
	// are requested through getConfig.
	setField(CUST_PARAM, "");
	setField(CUST_COMMENT, "");
	getConfig(CUST_PREFIXES);
    }

    public Object clone()
    {
	LECustomPlan config = new LECustomPlan(m_facade, m_name);
	config.copy(this);
	return config;
    }

    public void setName(String name)
    {
	m_name = name;
    }

    public String getName()
    {
	return m_name;
    }

    public void set(String key, Object value)
    {
	m_fields.put(key, value);
	if(value instanceof LEConfig)
	{
	    ((LEConfig)value).setOwner(this);
	}
	setChanged();
	notifyObservers(key);
    }

    public void setPlansChgFlag(boolean flag)
    {
	// let custom plans know dialing plan may have changed
	LECustomPlans planOwner = (LECustomPlans)getOwner();
	if (planOwner != null)
	{
	    planOwner.setPlansChgFlag(true);
	}
    }

    public boolean isPlansChgFlag()
    {
	LECustomPlans planOwner = (LECustomPlans)getOwner();
	if (planOwner != null)
	{
	    return planOwner.isPlansChgFlag();
	}
	else
	{
	    return false;
	}
    }

    boolean getChangedCommands(LEVector cmds)
    {
	return false;
    }

    boolean getDeleteCommands(LEVector cmds)
    {
	return false;
    }

    boolean getValue(String key)
    {
	// True only for a String of length one or more; null, an empty string and non-String values
	// all give false.
	boolean valid = false;
	Object value = get(key);
	if(value instanceof String)
	{
	    if(value.toString().length() > 0)
	    {
		valid = true;
	    }
	}

	return valid;
    }

    String m_name;
}
