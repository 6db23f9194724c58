package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class manages a list of LEIPSecSAs.
 * 
 */

public class LEIPSecSAs extends LETable
{
	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     */
	public LEIPSecSAs(LEConnectionFacade facade)
	{
		super(facade);
	}

	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
	public Object clone()
	{
		LEIPSecSAs config = new LEIPSecSAs(m_facade);
		config.copy(this);
		return config;
	}

	/**
	 * Add a new LEIPSecSA of the given name.
     * @param name The SA's name in the dabase.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector add(String name)
	{
		LEPMCommand ret;
		LEVector errors = null;
		String cmd = makeAddCommand("sa", name);
		ret = m_facade.execute(cmd);

		// Each step runs only if the one before it succeeded, so ret ends up holding the first
		// failure.
		if (ret.getStatus()) {
			// set the mode to be sec-ipip-tunnel
			cmd = makeSetCommand("sa", name, "mode", "sec-ipip-tunnel");
			ret = m_facade.execute(cmd);
		}
		if (ret.getStatus()) {
			// save the whole config
			 ret = m_facade.execute("save all");
			 // The refresh runs only after the add and the mode both succeed, even if the save
			 // then fails.
			 refresh();
		}

		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}
		  
		return errors;
	}

	/**
	 * Delete an SA of the given name.
     * @param name The SA's name.
     * @return LEVector Returns null or NULL if success; otherwise, a list of
     * LEPMCommand objects for the failed commands.
     */
	public LEVector delete(String name)
	{
		LEPMCommand ret;
		LEVector errors = null;
		String cmd = makeDeleteCommand("sa", name);
		ret = m_facade.execute(cmd);
		if (ret.getStatus()) {
			// remove it from the table
			this.remove(name);
			ret = m_facade.execute("save all");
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
		return new LEIPSecSA(m_facade, key);
	}

	boolean generateAddCommand(String key, LEVector cmds)
	{
		// Only the add command is queued here. The mode command that add() sends is not included.
		cmds.addElement(makeAddCommand("sa", key));
		return true;
	}
		
	boolean generateDeleteCommand(String key, LEVector cmds)
	{
		cmds.addElement(makeDeleteCommand("sa", key));
		return true;
	}

}  // LEIPSecSAs
