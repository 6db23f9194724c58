package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;

/**
 * A policy is a table of rules keyed "1" to "n". The backend numbers rules like array positions,
 * so keys must stay contiguous.
 */
public class LEBGPPolicy extends LETable {
	// Keys
	private final static String ACTION = "action";

	// Members
	String 		m_name;

	static String[] s_keys = null;

	//	 Constructor
	public LEBGPPolicy(LEConnectionFacade facade, String name) {
		super(facade);
		m_name = name;
	}

	// Nothing to initialize
	public void initialize() {
	}
	
	// Clone
	public Object clone() {
		LEBGPPolicy config = new LEBGPPolicy(m_facade, m_name);
		config.copy(this);
		return config;
	}

	// Accessors
	public String getName() {
		return m_name;
	}
	
	public void setName(String name) {
		m_name = name;

		// Tell all our rules
		Enumeration enumeration = m_fields.elements();
		while(enumeration.hasMoreElements()) {
			LEBGPPolicyRule rule = (LEBGPPolicyRule)enumeration.nextElement();
			rule.setName(m_name);
		}
	}
	
	// Add a policy rule
	public LEVector add(String action) {
		LEVector	errors = null;
		// This assumes there are no gaps in the numbering. For example, with 3 rules the new rule
		// is "4".
		int  num = size() + 1;
		StringBuffer buf = new StringBuffer("set ");
		buf.append("bgp policy");
		buf.append(" ");
		buf.append(m_name);
		buf.append(" ");
		buf.append(num);
		buf.append(" ");
		buf.append(action);

		LEPMCommand		ret = m_facade.execute(new String(buf));
		if(ret.getStatus()) {
			ret = m_facade.execute("save all");
			if(ret.getStatus()) {
				// Fields are defaulted before the action is set, so later command generation never
				// sees a null field.
				LEBGPPolicyRule	rule = (LEBGPPolicyRule)getConfig(Integer.toString(num));
				rule.initialize(action);
				rule.set(LEBGPPolicyRule.ACTION, action);
			}
			else {
				refresh();
			}
		}

		if(!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}
	
	// Remove a rule -- PM treats the rules like an array
	public LEVector delete(int ruleNum) {
		// Get the size of the list
		int		numRules = size();
		
		// Make sure the rule number exists
		if(ruleNum > numRules)
			return null;

		// Create a new list
		StringBuffer buf = new StringBuffer("set ");
		buf.append("bgp policy");
		buf.append(" ");
		buf.append(m_name);
		buf.append(" blank");

		// Blanking clears every rule on the backend. The surviving rules are renumbered locally
		// and resent by saveChanges.
		LEPMCommand	ret = m_facade.execute(new String(buf));
		if(!ret.getStatus()) {
			LEVector errors = new LEVector();
			errors.addElement(ret);
			return errors;
		}

		// Repopulate all the rules
		for (int i = 1; i <= numRules; i++) {
			LEBGPPolicyRule	rule	= (LEBGPPolicyRule)remove(Integer.toString(i));
			String		num	= null;
            
			if(i < ruleNum) {   // Less than
				num = Integer.toString(i);
			}
			else if(i > ruleNum) {
				num = Integer.toString(i - 1);
			}

			// Change the rules number 
			if(num != null) {
				// setNumber marks the rule changed, so saveChanges resends it at its new position.
				rule.setNumber(num);
				set(num, rule);
			}
		}

		// Save
		LEVector errors = saveChanges();
		if(errors != null) {
			refresh();
		}

		return errors;
	}
	
	// Create a new config
	LEConfig createConfig(String key) {
		return new LEBGPPolicyRule(m_facade, m_name, key);
	}

	// Delete is a little special
	boolean getDeleteCommands(LEVector cmds) {

		// Set to a blank
		StringBuffer   buf = new StringBuffer();
		buf.append("set ");
		buf.append("bgp policy");
		buf.append(" ");
		buf.append(m_name);
		buf.append(" blank");
		// The blank command wipes all rules at once. Each remaining rule is then marked changed so
		// it is written again.
		cmds.addElement(buf.toString());

		// Get all the keys
		LEVector		keys = getKeys();
		int			len = keys.size();
		for(int i=0; i < len; i++) {
			LEBGPPolicyRule	rule = (LEBGPPolicyRule)get((String)keys.elementAt(i));
			if(rule != null)
				rule.markChanged();
		}

		// The deleted list is emptied and nulled, so no separate per-rule delete commands are
		// generated.
		m_deleted.removeAllElements();
		m_deleted = null;

		return true;
	}
}
