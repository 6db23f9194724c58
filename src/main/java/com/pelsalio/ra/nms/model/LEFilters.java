package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * Represents a PortMaster filters.  This class is meant to be used to 
 * create and delete filters.
 */

public class LEFilters extends LETable {
	
    /**
     * Construct an empty LEFilters object
     *
     *@param facade An LEConnectionFacade object to enable this object               
     *  to communicate with the PortMaster. 
     *
    */
    
    public LEFilters(LEConnectionFacade facade) {
        super(facade);
    }
    
    public Object clone() { 
		LEFilters config = new LEFilters(m_facade);
		config.copy(this);
        
        return config;     
    }
    
    /**
    * Add a filter with name to the portmaster's filter file.
    *
    *@param name -- String name of filter
    *
    *@return LEVector an optional vector containing one or more LEPMCommand objects, from
    * doing the add.
    */
	
	public LEVector add(String name) {
        LEVector errors = null;
      	// Sends the add command, then "save all", and initialises the filter only if both succeed.
      	// A failed save calls refresh. The result is null on success, else a vector holding the
      	// failing command.
      	String cmd = makeAddCommand("filter",name);
		LEPMCommand ret = m_facade.execute(cmd);
              
        if ( ret.getStatus() ) {
            
            ret = m_facade.execute("save all");                
                
            if ( ret.getStatus() ) {
               
               LEFilter filter = (LEFilter) getConfig(name);
               filter.initialize();
               
            } else {
				refresh();
			}
         }      
         if ( !ret.getStatus() ) {
         	errors = new LEVector();
         	errors.addElement(ret); 
         }     
         return errors;
	}
	
   /**
    * Delete a filter with name to the PortMaster's filter file .
    *
    *@param name -- String name of filter
    *
    *@return LEVector an optional vector containing one or more LEPMCommand objects, from
    * doing the delete.
    */
	
	public LEVector delete(String name) {
      	
        LEVector errors = null;
      	String cmd = makeDeleteCommand("filter",name);
		LEPMCommand ret = m_facade.execute(cmd);
              
        if ( ret.getStatus() ) {
        	
			// The filter is removed locally as soon as the device accepts the delete, before
			// saving. A failed save calls refresh.
			remove(name);
            ret = m_facade.execute("save all");                
                
            if ( !ret.getStatus() ) {  
				refresh();
			}
         }      
         if ( !ret.getStatus() ) {
         	errors = new LEVector();
         	errors.addElement(ret); 
         }     
         return errors;
	}
	
    /**
     * Both generators always add exactly one command and return true.
     */
    boolean generateAddCommand(String key, LEVector cmds) {
		cmds.addElement(makeAddCommand("filter",key));
		return true;
	}
    
    boolean generateDeleteCommand(String key,LEVector cmds) {
		cmds.addElement(makeDeleteCommand("filter",key));
		return true;
	}
    
    /**
     * Each key becomes an LEFilter sharing this table's facade.
     */
    LEConfig createConfig(String key) { 
        return new LEFilter(m_facade, key);
	}
	
}
