/*
 * Keeps the table of custom plan entries together with the order in which their keys were fetched
 * and two change flags. getConfig records each key as it is fetched, and remove drops a key and
 * raises both flags. refresh clears the fetched entries, the key order and the flags before the
 * parent reloads. saveChanges runs prepared command strings through the facade and resets the
 * flags only when none of them failed.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

public class LECustomPlans extends LETable
{

    public LECustomPlans(LEConnectionFacade facade, String board, String key)
    {
	super(facade, board, key);
    }

    public Object clone()
    {
	LECustomPlans config = new LECustomPlans(m_facade, m_board, m_fetchKey);
	config.copy(this);
	return config;
    }

    // commit updates or deletes
    public LEVector saveChanges(LEVector cmds)
    {
	return saveChanges(cmds, true);
    }

    // override so we can keep track of cmds failing
    public LEVector saveChanges(LEVector cmds, boolean reboot)
    {
	// Every command runs in order, even after a failure; reboot commands are skipped when reboot
	// is false. Returns null when every executed command succeeds, else a vector of the failed
	// LEPMCommand results, and the flags are cleared only in the null case.
	LEVector errors = null;
	int len = cmds.size();

	for (int i = 0; i < len; i++)
	{
	    String cmd = (String)cmds.elementAt(i);
	    if(!(LEPMCommand.IsReboot(cmd)) || reboot)
	    {
		LEPMCommand ret = m_facade.execute(cmd);
		if (!ret.getStatus())
		{
		    if(errors == null)
		    {
			errors = new LEVector();
		    }
		    errors.addElement(ret);
		}
	    }
	}
	if(errors == null)
	{
	    setChgFlag(false);
	    setPlansChgFlag(false);
	}
	return errors;
    }


    public LEVector getKeys()
    {
	if (!m_fetched)
	{
	    fetch();
	}
	// A clone is returned so callers cannot change the stored order; reordering goes through
	// swapRows instead.
	return (LEVector)m_orderedKeys.clone();
    }

    public void swapRows(int low, int high)
    {
	Object lowobj = m_orderedKeys.elementAt(low);
	Object highobj = m_orderedKeys.elementAt(high);
	try
	{
	    m_orderedKeys.setElementAt(lowobj, high);
	    m_orderedKeys.setElementAt(highobj, low);
	}
	catch (ArrayIndexOutOfBoundsException e)
	{
	    LEDebug.getLog().logln(20, e);
	}
    }

    public void setChgFlag(boolean flag)
    {
	m_chgFlag = flag;
    }

    public boolean isChgFlag()
    {
	return m_chgFlag;
    }

    public void setPlansChgFlag(boolean flag)
    {
	m_plansChgFlag = flag;
    }

    public boolean isPlansChgFlag()
    {
	return m_plansChgFlag;
    }

    // override to track field order
    LEConfig getConfig(String key)
    {
	// The key is appended on every call, so fetching the same key twice lists it twice.
	m_orderedKeys.addElement(key);
	return super.getConfig(key);
    }

    // override to clear fetch order
    void refresh(LEConfig config)
    {
	int len = m_orderedKeys.size();
	for (int i = 0; i < len; i++)
	{
	    // Only fields whose keys are in the fetch order are removed before the parent reloads.
	    m_fields.remove((String)m_orderedKeys.elementAt(i));
	}
	m_orderedKeys.removeAllElements();
	setChgFlag(false);
	setPlansChgFlag(false);
	super.refresh(this);
    }

    // override to note field order and determine any change to dial plan
    Object remove(String key)
    {
	m_orderedKeys.removeElement(key);
	setChgFlag(true);
	setPlansChgFlag(true);
	return super.remove(key);
    }

    String makeAddCommand(String key, String tag)
    {
	StringBuffer buf = new StringBuffer("add ");
	buf.append("custom");
	buf.append(" ");
	buf.append(tag);
	buf.append(" ");
	// With tag "t", key "plan1" gives "add custom t entryname plan1", while "default" in any case
	// gives "add custom t default".
	if (!key.equalsIgnoreCase("default")) {
	    buf.append("entryname");
	    buf.append(" ");
	} 
	buf.append(key);
	return buf.toString();
    }

    boolean getChangedCommands(LEVector cmds)
    {
	return false;
    }

    boolean getDeleteCommands(LEVector cmds)
    {
	return false;
    }

    LEVector m_orderedKeys = new LEVector();
    boolean m_chgFlag = false;
    boolean m_plansChgFlag = false;
}
