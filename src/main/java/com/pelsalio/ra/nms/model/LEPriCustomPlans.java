package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class models the PRI custom (LEPriCustomPlan) plans object.  
 */
public class LEPriCustomPlans extends LECustomPlans
{
    /*
     * State
     */
    public static final String SET_NUM = "set view numbering";
    public static final String RESET_PRI_CUST = "reset custom pri";
    public static final String SAVE_PRI_CUST = "save custom pri";
    
    /*
     * Behavior
     */

    /**
     * Constructor.
     * @param facade A dialable facade that can connect to a NMS.
     */
    public LEPriCustomPlans(LEConnectionFacade facade, String board, String key)
    {
	    super(facade, board, key);
    }
    
    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        LEPriCustomPlans config = new LEPriCustomPlans(m_facade, m_board, m_fetchKey);
        config.copy(this);
        return config;
    }
    
	public LEVector add(String name)
	{
		// The cast needs the entry to be a LEPriCustomPlan, which createConfig supplies. Both this
		// object's and the parent's change flags are marked. Null means no errors are reported.
		LEPriCustomPlan plan = (LEPriCustomPlan)getConfig(name);
		plan.initialize();
	    // Note the change
	    setChgFlag(true);
	    setPlansChgFlag(true);
	    return null;
	}
	
	public LEVector delete(String name)
	{
		LEPriCustomPlan plan = (LEPriCustomPlan)get(name);
	    // Deleting an unknown name does nothing and returns null, as success does.
	    if (plan == null) return null;
		remove(name);
		return null;
	}

    /**
     * Create an individual LEPriCustomPlan object instance.
     * @param key Table entry key.
     * @return The new LEPriCustomPlan instance.
     */
    LEConfig createConfig(String key)
    {
        return new LEPriCustomPlan(m_facade, key);
    }

    /**
     * Adds the view and reset commands for the custom PRI plans.
     * @param cmds A vector to collect the command strings into.
     * @return true if the commands can be generated; false otherwise.
     */
    boolean makeViewCommand(LEVector cmds)
    {
        // getViewCommand here never returns null, so this always adds the view command followed by
        // the reset, and returns true.
        String cmd = getViewCommand();
        if (cmd != null)
        {
            cmds.addElement(cmd);
            cmds.addElement(RESET_PRI_CUST);
            return true;
        }
        return false;
    }        

    /**
     * Overrides the parents getViewCommand 
     * @return The string view command (if any).
     */
    String getViewCommand()
    {
    	String cmd = null;

    	StringBuffer buf = new StringBuffer(20);
		buf.append(SET_NUM);
    	cmd = buf.toString();
		
		return cmd;
    }
       
    /**
     * Overrode to add save command at the end of the comand list.
     * @return <b>true</b> if the command can be generated; <b>false</b> otherwise.
     */
    boolean getAllCommands(LEVector cmds)
    {
        // The save is appended last, and only when the parent generated something, so an empty run
        // sends no save.
        boolean ret = super.getAllCommands(cmds);

        // Save the custom PRI plans.
        if (ret) cmds.addElement(SAVE_PRI_CUST);
        
        return ret;
    }
    
    // --- Support methods ---
    
    boolean generateAddCommand(String key, LEVector cmds)
    { 
        // Always reports success; the command string is built entirely by makeAddCommand.
        cmds.addElement(makeAddCommand(key, "pri"));
        return true;
    }    
}
