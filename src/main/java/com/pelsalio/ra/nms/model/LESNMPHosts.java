package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for authorized SNMP hosts. The entire list must be sent to the
 * PortMaster. The user can request 'any' host, no hosts, or a list of named
 * hosts.
 */
public class LESNMPHosts extends LEOrderedList {

	/**
	 * The trailing space lets the reader or writer tag be appended directly.
	 */
	public static final String SNMPHOST_TAG = "snmphost ";
	
	/**
	 * Indicates any host may access SNMP.
	 */
	public static final int ANY = 0;
	/**
	 * Indicates no hosts may access SNMP.
	 */
	public static final int NONE = 1;
	/**
	 * Indicates only specified hosts may access SNMP.
	 */
	public static final int SPECIFIED = 2;

	/**
	 * The ADD tag used for reading and writing configurations.
	 */
	String m_tag;

	int m_type;
	

	/**
	 * Constructs a configuration.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 * @param tag
	 *            the base tag used reader/writer host configurations.
	 */
	public LESNMPHosts(LEConnectionFacade facade, String tag) {
		super(facade);
		m_tag = tag;
	}

	/**
	 * Overrides clone(). Makes a copy of this config.
	 */
	public Object clone() {
		LESNMPHosts config = new LESNMPHosts(m_facade, m_tag);
		config.copy(this);
		return config;
	}

	/**
	 * Sets the access type. Adding entries changes the type to SPECIFIED.
	 * Anything other than SPECIFIED clears the list.
	 */
	public void setType(int type) {
		// Setting any type marks the list changed, even if the type is unchanged. Leaving
		// SPECIFIED empties the list.
		markChanged();
		m_type = type;
		if (m_type != SPECIFIED)
			clearList();
	}

	/**
	 * Overrides add to set access type.
	 */
	public void add(Object obj) {
		super.add(obj);
		// The type is set after the entry is added. SPECIFIED does not clear, so the new entry is
		// kept.
		setType(SPECIFIED);
	}
	
	/**
	 * Saves changes and refreshes.
	 */
	public LEVector saveChanges(boolean reboot) {
		LEVector errors = super.saveChanges(reboot);
		// The list is reloaded after every save, whether or not errors occurred.
		refresh();
		return errors;
	}

	/**
	 * Overridden method to provide SNMP only commands.
	 */
	boolean generateCommands(com.pelsalio.ra.nms.util.LEVector keys, LEVector cmds) {
		// Generate add snmphost command
		StringBuffer buf = new StringBuffer("add ");
		buf.append(SNMPHOST_TAG);
		buf.append(m_tag);
		if (m_type == ANY) {
			buf.append(" any");
			cmds.addElement(new String(buf));
		} else {
			// NONE and SPECIFIED both start with the "none" line, and SPECIFIED then adds one line
			// per host. Example: reader with hosts a and b gives "add snmphost reader none", "add
			// snmphost reader a", "add snmphost reader b".
			buf.append(" none");
			cmds.addElement(new String(buf));
			if (m_type == SPECIFIED) {
				int len = length();
				for (int i = 0; i < len; i++) {
					// Generate add snmphost command for each host
					buf = new StringBuffer("add ");
					buf.append(SNMPHOST_TAG);
					buf.append(m_tag);
					buf.append(" ");
					buf.append((String) get(i));
					cmds.addElement(new String(buf));
				}
			}
		}

		// Always returns true, so the full list is sent every time.
		return true;
	}
}
