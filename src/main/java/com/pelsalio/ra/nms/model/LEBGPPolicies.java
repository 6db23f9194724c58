/*
 * Keeps the table of named BGP policies, each entry an LEBGPPolicy that createConfig makes. add
 * and delete run a command through the facade at once and then "save all", and return null on
 * success or a vector holding the failed LEPMCommand. generateAddCommand and generateDeleteCommand
 * only queue the same command strings into cmds for later execution.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPolicies extends LETable {
	// Constructor
	public LEBGPPolicies(LEConnectionFacade facade) {
		super(facade);
	}

	// Clone
	public Object clone() {
		LEBGPPolicies config = new LEBGPPolicies(m_facade);
		config.copy(this);
		return config;
	}

	// Add
	public LEVector add(String name) {
		LEVector errors = null;
		String	cmd = makeAddCommand("bgp policy", name);

		LEPMCommand ret = m_facade.execute(cmd);
		// The save runs only after a successful add, and the table reloads only when the save
		// fails.
		if(ret.getStatus()) {
			ret = m_facade.execute("save all");
			if(ret.getStatus()) {
				LEBGPPolicy policy = (LEBGPPolicy)getConfig(name);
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

	// Delete
	public LEVector delete(String name) {
		LEVector errors = null;
		String	cmd = makeDeleteCommand("bgp policy", name);

		LEPMCommand ret = m_facade.execute(cmd);
		if(ret.getStatus()) {
			// The entry is removed locally before saving, so a failed save must refresh to restore
			// it.
			remove(name);
			// Save
			ret = m_facade.execute("save all");
			if(!ret.getStatus())
				refresh();
		}

		if(!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	// Add is a generic add
	boolean generateAddCommand(String key, LEVector cmds) {
		// Always queues one command and reports true.
		cmds.addElement(makeAddCommand("bgp policy", key));
		return true;
	}

	// Delete is a generic delete
	boolean generateDeleteCommand(String key, LEVector cmds) {
		cmds.addElement(makeDeleteCommand("bgp policy", key));
		return true;
	}

	// Create a new config
	LEConfig createConfig(String key) {
		return new LEBGPPolicy(m_facade, key);
	}
}
