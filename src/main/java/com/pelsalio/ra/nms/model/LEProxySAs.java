package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class models the NMS SA Class table.
 */
public class LEProxySAs extends LETable
{
    /*
     * Behavior
     */

    /**
     * Constructor.
     * @param facade A dialable facade that can connect to a NMS.
     */
    public LEProxySAs(LEConnectionFacade facade)
    {
	    super(facade);
    }

    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        LEProxySAs config = new LEProxySAs(m_facade);
        config.copy(this);
        return config;
    }

    /**
     * Add a new SA
     */
    public LEVector add(String name)
    {
        // Null means success. Otherwise the vector holds the result of the step that failed.
        LEVector errors = null;

        // Add name to the view
        String cmd = makeAddCommand("sa", name);
    	// The steps run in order (add, set mode, save all, refresh) and stop at the first failure.
    	// After a successful add and mode, refresh runs whether or not the save succeeded. The
    	// save's status is then what gets reported.
    	LEPMCommand ret = m_facade.execute(cmd);
        if (ret.getStatus())
        {
            // Set the mode
            cmd = makeSetCommand("sa", name, "mode", "proxy-tunnel");
            ret = m_facade.execute(cmd);
        }
        if (ret.getStatus())
        {
            // save
            ret =  m_facade.execute("save all");
            
            // ReFetch
            refresh();
        }
        
        if (!ret.getStatus())
        {
            errors = new LEVector();
            errors.addElement(ret);
        }
        return errors;
    }

    /**
     * Delete an SA.
     */
    public LEVector delete(String name)
    {
    	// delete from view
        LEVector errors = null;

        String cmd = makeDeleteCommand("sa", name);
    	LEPMCommand ret = m_facade.execute(cmd);
        if (ret.getStatus())
        {
            // The local entry is removed only after the device accepts the delete. If the save
            // then fails, refresh reloads the table from the device.
            remove(name);
            ret =  m_facade.execute("save all");
            if (!ret.getStatus())
              refresh();
        }

        if (!ret.getStatus())
        {
            errors = new LEVector();
            errors.addElement(ret);
        }
        return errors;
    }
    /**
     * Create an individual LEProxySA object instance.
     * @param key Table entry key.
     * @return The new LEProxySA instance.
     */
    LEConfig createConfig(String key)
    {
        return new LEProxySA(m_facade, key);
    }

    // ---  Support methods ---
    


    boolean generateAddCommand(String key, LEVector cmds)
    { 
        // Only the add command is generated here. The mode is set through
        // LEProxySA.generateCommands, and no save is issued.
        cmds.addElement(makeAddCommand("sa", key));
        return true;
    }
    
    boolean generateDeleteCommand(String key, LEVector cmds)
    { 
        cmds.addElement(makeDeleteCommand("sa", key));
        return true;
    }


}
