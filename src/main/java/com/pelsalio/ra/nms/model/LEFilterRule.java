/*
 * Holds a filter rule's filter name and rule number on top of LEConfig state, with a clone that
 * carries both and setters that allocate m_changed when it is still null.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Represents a PortMaster filter ip/ipx/sap rule.
 */
public class LEFilterRule extends LEConfig {

	String m_name;
	String m_number;

   	public LEFilterRule(LEConnectionFacade facade,String name, String number) {
        	super(facade);
		m_name =name;
		m_number = number;
       }
       
	/**
  	* Initialize this rule to the default value of action
  	*
  	*@param action "accept","reject",or "discard"
  	*/
	
	public void initialize(String action) {
    }
    
    /**
     * A new instance is built from the name, number and facade, then copy(this) brings over the
     * inherited state.
     */
    public Object clone() {
		LEFilterRule config = new LEFilterRule(m_facade,m_name,m_number);
		config.copy(this);
        return config;
    }
	
	public String getName() {
	  return m_name;
	}

	public String getNumber() {
	 return m_number;
	}

	public void setName(String name) {
		m_name = name;
		if ( m_changed == null) {
			this.m_changed = new LEVector();
		}
	}
	  
	public void setNumber(String number) {
		m_number = number;
		if ( m_changed == null) {
			this.m_changed = new LEVector();
		}
	}

	/**
	 * Same null check as the setters; LEFilterRules.getDeleteCommands calls it for each rule it
	 * keeps.
	 */
	void markChanged() {
	 if ( m_changed == null)
			this.m_changed = new LEVector();
	} 
}
