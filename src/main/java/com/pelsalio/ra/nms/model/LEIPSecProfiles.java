package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class provides API to manage the profiles.  An LEIPSecProfiles object 
 * acts like a two dimentional table of LEIPSecProfiles by LEIPSecProfileRules.
 * 
 */
public class LEIPSecProfiles extends LETable
{
	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     */
	public LEIPSecProfiles(LEConnectionFacade facade)
	{
		super(facade);
	}

	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
	public Object clone()
	{
		LEIPSecProfiles config = new LEIPSecProfiles(m_facade);
		config.copy(this);
		return config;
	}

	/**
	 * Add a new LEIPSecProfile of the given name.
     * @param name The profile's name in the dabase.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector add(String name)
	{
		LEPMCommand ret;
		LEVector errors = null;
		String cmd = makeAddCommand("sec-profile", name);
		ret = m_facade.execute(cmd);
		// The save and the refresh run only after the add succeeds. The refresh runs even if the
		// save fails.
		if (ret.getStatus()) {
			// save the whole config
			ret = m_facade.execute("save all");
			refresh();
		}
		// ret holds whichever command failed first, the add or the save.
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}
		  
		return errors;
	}

	/**
	 * Delete a profile of the given name.
     * @param name The profile's name.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector delete(String name)
	{
		LEPMCommand ret;
		LEVector errors = null;
		String cmd = makeDeleteCommand("sec-profile", name);
		ret = m_facade.execute(cmd);
		if (ret.getStatus()) {
			// remove it from the table
			this.remove(name);
			ret = m_facade.execute("save all");
			// The table is reloaded only when the save fails; on success the local removal is
			// enough.
			if (!ret.getStatus())
				refresh();
		}
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}
		  
		return errors;
	}


	//--------------------------
	// Protected Instance Methods:
	//--------------------------

	LEConfig createConfig(String key)
	{
		return new LEIPSecProfile(m_facade, key);
	}

	boolean generateAddCommand(String key, LEVector cmds)
	{
		// Always returns true, because exactly one command is appended.
		cmds.addElement(makeAddCommand("sec-profile", key));
		return true;
	}
		
	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeDeleteCommand("sec-profile", key));
		return true;
	}

}  // LEIPSecProfiles
