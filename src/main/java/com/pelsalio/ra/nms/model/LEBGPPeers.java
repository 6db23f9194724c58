/*
 * Keeps the table of BGP peers, keyed by destination address; createConfig makes each entry an
 * LEBGPPeer. add and delete run their command at once through the facade and then "save all". Each
 * returns null on success, or a one-element vector holding the LEPMCommand that failed.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPeers extends LETable {
	// Constructor
	public LEBGPPeers(LEConnectionFacade facade) {
		super(facade);
	}

	// Clone
	public Object clone() {
		LEBGPPeers config = new LEBGPPeers(m_facade);
		config.copy(this);
		return config;
	}

	// Add a new peer
	public LEVector add(String name, String local, String asn) {
		LEVector errors = null;
		StringBuffer cmdbuf = new StringBuffer(30);
		cmdbuf.append("add ");
		cmdbuf.append("bgp peer ");
		cmdbuf.append(local);
		cmdbuf.append(" ");
		cmdbuf.append(name);
		cmdbuf.append(" ");
		cmdbuf.append(asn);
	
		// Sends "add bgp peer <local> <name> <asn>". The save runs only if the add succeeded, and
		// the table refreshes after a successful add whatever the save returns. A failed save's
		// result becomes the reported error.
		LEPMCommand ret = m_facade.execute(cmdbuf.toString());
		if(ret.getStatus()) {
			ret = m_facade.execute("save all");
			refresh();
		}

		if(!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	// Delete a peer
	public LEVector delete(String name) {
		LEVector errors = null;
		String cmd = makeDeleteCommand("bgp peer", name);

		LEPMCommand ret = m_facade.execute(cmd);
		if(ret.getStatus()) {

			// The local entry is dropped first, and a refresh after a failed save reloads the
			// table so it matches the device.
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

	// Create a new config
	LEConfig createConfig(String key) {
		return new LEBGPPeer(m_facade, key);
	}

}
