/*
 * Models one DHCP binding, keyed by IP address, that stores the MAC address under a single numeric
 * key. generateCommands turns it into "set dhcp bind <ip> <mac>".
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

//
// LEBinding
//
public class LEBinding extends LEConfig {
	// Keys
	public static final String MAC_ADDRESS		= "195";

	// Key constants
	public static final int    KEY_COUNT		= 1;

	// Members
	String				m_addr;

	// All keys a binding config knows about
	static String[] s_keys = null;
	/**
	 * Built once on the first call and reused afterwards.
	 */
	public static String[] GetAllPossibleKeys() {
		if(s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = MAC_ADDRESS;
		}

		return s_keys;
	}

	// Constructor
	public LEBinding(LEConnectionFacade facade, String addr) {
		super(facade);
		m_addr = addr;
	}

	// Clone
	public Object clone() {
		LEBinding config = new LEBinding(m_facade, m_addr);
		config.copy(this);
		return config;
	}

	// Accessors
	public String getName() {
		return m_addr;
	}
	
	// generate commands
	boolean generateCommands(LEVector keys, LEVector cmds) {
		// A null keys list means write every field; otherwise the MAC is written only when its key
		// is listed.
		boolean allCmds = (keys == null);
		StringBuffer buf = null;

		// The size before appending lets the return value report whether a command was actually
		// added.
		int	start = cmds.size();
		// Mac address
		if(allCmds || keys.contains(MAC_ADDRESS)) {
			String mac = (String)get(MAC_ADDRESS);
			// A missing MAC adds nothing, so the method returns false.
			if(mac != null) {
				buf = new StringBuffer();
				buf.append("set dhcp bind ");
				buf.append(m_addr);
				buf.append(" ");
				buf.append(mac);
				cmds.addElement(buf.toString());
			}
		}

		// True if a command was added
		return (cmds.size() > start);
	}
}
