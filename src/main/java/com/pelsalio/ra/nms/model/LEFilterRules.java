package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;

/**
 * Represents a PortMaster filter ip/ipx/sap rules.
 */

public class LEFilterRules extends LETable {
	
	String m_name;
	String m_key;
	
	private static final String ACTION = "action";

    public LEFilterRules(LEConnectionFacade facade,String name, String key) {

        super(facade);
        m_name = name;
		m_key = key;
        
    }

    public Object clone() {
		LEFilterRules config = new LEFilterRules(m_facade,m_name,m_key);
		config.copy(this);
        return config;
    }
       
    /**
    * This method add a new rule to the filter rules.
    * 
    *@param action this string is equivalent to the textual representation of the rule itself.
    *@return LEVector an optional vector containing one or more LEPMCommand objects, from
    * doing the add.
    *
    */

	public  LEVector add(String action) {
		
		LEVector errors = null;
      	
		// New rules are always appended. With 3 rules the command is "set <m_key> <m_name> 4
		// <action>".
		int num = size() + 1;
		StringBuffer buf = new StringBuffer("set ");
		buf.append( m_key); 
		buf.append(" ");
		buf.append(m_name);
		buf.append(" ");
		buf.append(num);
		buf.append(" ");
		buf.append(action);
    
		LEPMCommand ret = m_facade.execute(new String(buf));
              
        // The local rule is initialised only after both the set and "save all" succeed, and a
        // failed save calls refresh. The result is null on success, else a vector holding the
        // failing command.
        if ( ret.getStatus() ) {
            
            ret = m_facade.execute("save all");                
                
            if ( ret.getStatus() ) {
               
               LEFilterRule rule = (LEFilterRule) this.getConfig(Integer.toString(num));
               rule.initialize(action);
               rule.set(ACTION,action);
               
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
    * This method delete an existing rule to the filter rules.
    *
    *
    *@param ruleNum the index of rule you want to delete.
    *
    *@return LEVector an optional vector containing one or more LEPMCommand objects, from
    * doing the delete.
    */
    
    public LEVector delete(int ruleNum) {
        
        LEVector errors;
        int numRules = this.size();
        
        // A number beyond the table is ignored and returns null, the same as success.
        if ( ruleNum > numRules) {
        	return null;
        }
        
		StringBuffer buf = new StringBuffer("set ");
		buf.append( m_key); 
		buf.append(" ");
		buf.append(m_name);
		// "blank" clears all of this filter's rules on the device. The survivors are renumbered
		// below, then saveChanges is called.
		buf.append(" blank");
        
		LEPMCommand ret = m_facade.execute(new String(buf));
            
        if ( !ret.getStatus() ) {
          	errors = new LEVector();
         	errors.addElement(ret); 
          	return errors;
       }                
            
       // need to rename the rules
       LEFilterRule rule;
       String num;
        
       // Assumes keys "1" to numRules with no gaps. Ascending order matters, because slot i-1 is
       // already removed before rule i moves into it. Deleting 2 of 4 maps 1 to 1, 3 to 2 and 4 to
       // 3.
       for (int i = 1; i <= numRules; i++) {
		  rule = (LEFilterRule) this.remove(Integer.toString(i));
         
           if ( i < ruleNum) {
            	num = Integer.toString(i);                           
           } else if ( i > ruleNum) {
           		num = Integer.toString(i -1);
           }else {
           		num = null;
           }
           
           if (num != null) {
           		rule.setNumber(num);            
            	this.set(num,rule);
           }                  
       } 
        
        errors = this.saveChanges();                
            
        if (errors != null) {
			refresh();		  
		}
            
        return errors;        
    }
       
       
    /**
    * This method returns the name of the filter.
    *
    *@return name the name of the filter
    */
      
	public String getName() {
		return m_name;
	}

    /**
    * This method sets the name of the filter.
    *
    *@param name the name of the filter
    */
    
	public void setName(String name) {
	  	// The new name is pushed into every rule.
	  	m_name = name;
	  	
		Enumeration enumeration = m_fields.elements();
		
		while (enumeration.hasMoreElements()) {
			(((LEFilterRule) enumeration.nextElement())).setName(m_name);
		}
	  		  
	}
	
	/**
	 * Emits one "blank" command and marks every remaining rule changed, since blanking removes
	 * them all. Recorded deletions are dropped, and the result is always true.
	 */
	boolean getDeleteCommands(LEVector cmds) {
		
		StringBuffer buf = new StringBuffer();
		buf.append("set "); 
		buf.append(m_key);
		buf.append(" ");
		buf.append(m_name);
		buf.append(" blank");

		cmds.addElement(buf.toString());  		
		
		LEVector keys = this.getKeys();
		
		int len  = keys.size();
		
		LEFilterRule rule;
		
		for ( int i = 0; i < len; i++) {
			
			rule = (LEFilterRule) (this.get((String) keys.elementAt(i)));
	
			if (rule != null) {
				rule.markChanged();
			}
		}
		
		m_deleted.removeAllElements();
		m_deleted = null;
		
		return true;
	    
	
	}
}
