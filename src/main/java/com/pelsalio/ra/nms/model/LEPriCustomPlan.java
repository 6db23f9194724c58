package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class models a PRI custom plan object.
 */
public class LEPriCustomPlan extends LECustomPlan
{
	/*
	 * Behavior
	 */
	
	/**
	 * Constructor
	 * @param facade A dialable facade that can connect to a NMS.
	 * @param name The plan name.
	 */
	public LEPriCustomPlan(LEConnectionFacade facade, String name)
	{
	    super(facade, name);
	}
	
	public void initialize()
	{
		super.initialize();
	}
	
    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        LEPriCustomPlan config = new LEPriCustomPlan(m_facade, m_name);
        config.copy(this);
		return config;
    }

    /**
     * Create a particular table within the NMS custom plan PRI object.
     * @param key A table key.
     * @return A created table object.
     */
    LEConfig createConfig(String key)
    {
        LEConfig config;
       
        // Only this key gets the ordered prefix list; every other key is held in a plain LEConfig.
        if (key.equals("61492"))
        {
            // The LEPrefixes class is an ordered list
            config = new LEPrefixes(m_facade);
        }
        else
        {           
            config = new LEConfig(m_facade);
		}	
        return config;
    }  
                
    /**
     * Overrode to generate add commands for the plan parameters.
     */
    boolean generateCommands(LEVector keys, LEVector cmds)
    {
        // Null keys means emit every command; otherwise only those for the listed keys.
        boolean allCmds = (keys == null);
        // The starting size lets the return value report whether this call added anything, not
        // whether cmds was already non-empty.
        int start = cmds.size();
    	
        // Create command string prefix
		StringBuffer buf = new StringBuffer("custom pri ");

		// Add in entry name if required
        if (!m_name.equalsIgnoreCase("default")) buf.append("entryname ");

        // Add in the plan name
        buf.append(getName());
        
        if (allCmds || keys.contains("61493"))
		{
		    // Each add command is emitted only when its flag is true. Example prefix: a plan
		    // "east" gives "custom pri entryname east"; "Default" gives "custom pri Default".
		    if (getValue("61493"))
		    	makeAddCommand(cmds, new String(buf), "61493", "param");
		}
        if (allCmds || keys.contains("61494"))
		{
		    if (getValue("61494"))
		    	makeAddCommand(cmds, new String(buf), "61494", null);
		}

        // Return whether any commands were generated
        return cmds.size() > start;        
    } 
}
