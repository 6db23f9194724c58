package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

//
// LEBindings
//
public class LEBindings extends LETable {
	// Constructor
	public LEBindings(LEConnectionFacade facade) {
		super(facade);
	}

	// Clone
	public Object clone() {
		LEBindings config = new LEBindings(m_facade);
		config.copy(this);
		return config;
	}
	
	// Add a new binding
	public LEVector add(String ipaddress, String macaddress) {
		LEVector errors = null;
		// create a new ip address bind
		StringBuffer	buf = new StringBuffer();
		buf.append("set dhcp bind ");
		buf.append(ipaddress);
		buf.append(" ");
		buf.append(macaddress);
	
		// Adding a binding uses the same "set dhcp bind" command as changing one. Returns null on
		// success.
		LEPMCommand	ret = m_facade.execute(buf.toString());
		if(ret.getStatus()) {
			// save the state
			ret = m_facade.execute("save all");
			// The bind was applied even if the save failed, so the table is still refreshed.
			if(ret.getStatus() == false) {
				errors = new LEVector();
				errors.addElement(ret);
			}

			// Refresh ip address binds
			refresh();
		}
		else {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}
		
	// Delete existing binding
	public LEVector delete(String ipaddress) {
		LEVector errors = null;
		StringBuffer cmd = new StringBuffer();

		// cmd - delete dhcp bindings <ipaddress>
		cmd.append("delete dhcp bindings ");
		cmd.append(ipaddress);
	
		// Deletion uses "delete dhcp bindings", not the "bind" word used for adding.
		LEPMCommand	ret = m_facade.execute(cmd.toString());
		if(ret.getStatus()) {
			// Delete
			remove(ipaddress);

			ret = m_facade.execute("save all");
			if(ret.getStatus() == false) {
				errors = new LEVector();
				errors.addElement(ret);
				// The local entry was already removed. Refresh restores the backend's view after a
				// failed save.
				refresh();
			}
		}
		else {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	// Create a new config
	LEConfig createConfig(String key) {
		return new LEBinding(m_facade, key);
	}
}
