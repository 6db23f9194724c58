package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for SNMP configuration. Commands for various fields of the SNMP
 * configuration are generated individually to allow the user to configure any
 * of these values independently. Only the values changed are written to the
 * PortMaster.
 */
public class LESNMP extends LEConfig {

	/**
	 * Field name for 'read community' field.
	 */
	public static final String READ_COMMUNITY = "read";
	/**
	 * Field name for 'read hosts' field.
	 */
	public static final String READ_HOSTS = "readhost";
	/**
	 * Field name for 'read type' field.
	 */
	public static final String READ_TYPE = "readtype";
	/**
	 * Field name for 'system name' field.
	 */
	public static final String SYSNAME = "sysname";
	/**
	 * Field name for 'write community' field.
	 */
	public static final String WRITE_COMMUNITY = "write";
	/**
	 * Field name for 'write hosts' field.
	 */
	public static final String WRITE_HOSTS = "writehost";
	/**
	 * Field name for 'write type' field.
	 */
	public static final String WRITE_TYPE = "writetype";

	/**
	 * Number of keys.
	 */
	public static final int KEY_COUNT = 7;

	/**
	 * The GET tag used for snmp 'reader' configurations.
	 */
	public static final String READER_TAG = "reader";
	/**
	 * The GET tag used for snmp configurations.
	 */
	public static final String SNMP_TAG = "snmp";
	/**
	 * The GET/SET tag used for snmp 'readhost' and 'writehost' configurations.
	 */
	public static final String SNMPHOST_TAG = "snmphost";
	/**
	 * The GET tag used for snmp 'writer' configurations.
	 */
	public static final String WRITER_TAG = "writer";

	/**
	 * Special host name used to mean all systems.
	 */
	public static final String ANY = "any";
	/**
	 * Non host names used to mean no systems.
	 */
	public static final String NONE = "none";
	/**
	 * Special host name used to mean non of the other names.
	 */
	public static final String SPECIFIED = "specified";

	static String s_keys[] = null;

	/**
	 * Returns a list of all possible keys defined for SNMP.
	 */
	public static String[] GetAllPossibleKeys() {
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = READ_COMMUNITY;
			s_keys[i++] = READ_HOSTS;
			s_keys[i++] = READ_TYPE;
			s_keys[i++] = SYSNAME;
			s_keys[i++] = WRITE_COMMUNITY;
			s_keys[i++] = WRITE_HOSTS;
			s_keys[i++] = WRITE_TYPE;
		}
		return s_keys;
	}

	/**
	 * Constructs an configuration.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 */
	public LESNMP(LEConnectionFacade facade) {
		super(facade);
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LESNMP config = new com.pelsalio.ra.nms.model.LESNMP(m_facade);
		config.copy(this);
		return config;
	}

	/**
	 * Overriding method to provide proper type of objects to store.
	 */
	LEConfig createConfig(String key) {
		// The read and write host lists are separate children, told apart only by the tag passed
		// in. Every other key is stored as a plain LEConfig.
		if (key.equals(READ_HOSTS))
			return new LESNMPHosts(m_facade, READER_TAG);
		if (key.equals(WRITE_HOSTS))
			return new LESNMPHosts(m_facade, WRITER_TAG);

		return new LEConfig(m_facade);
	}

	/**
	 * Overrides abstract method to provide snmp specific commands.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {
		// A null keys means every field. A non-null keys limits output to the fields it contains.
		boolean allCmds = (keys == null);
		int start = cmds.size();

		if (allCmds || keys.contains(SYSNAME))
			makeSetCommand(cmds, null, SYSNAME, "sysname");

		if (allCmds || keys.contains(READ_COMMUNITY))
			makeSetCommand(cmds, SNMP_TAG, READ_COMMUNITY, "readcommunity");

		if (allCmds || keys.contains(WRITE_COMMUNITY))
			makeSetCommand(cmds, SNMP_TAG, WRITE_COMMUNITY, "writecommunity");

		// The type keys add no commands here. They only set the type on the hosts child, which
		// generates its own commands, so they never make this method return true.
		if (allCmds || keys.contains(READ_TYPE))
			setSNMPHostType(READ_HOSTS, READ_TYPE);

		if (allCmds || keys.contains(WRITE_TYPE))
			setSNMPHostType(WRITE_HOSTS, WRITE_TYPE);

		return (cmds.size() > start);
	}

	/**
	 * A null type value leaves the hosts unchanged, and so does a child that is not an
	 * LESNMPHosts. Any value other than "any" or "none" becomes SPECIFIED.
	 */
	void setSNMPHostType(String host, String type) {
		Object obj = get(host);
		if (obj instanceof LESNMPHosts) {
			LESNMPHosts hosts = (LESNMPHosts) obj;
			String val = (String) get(type);
			if (val != null) {
				if (val.equals(ANY))
					hosts.setType(LESNMPHosts.ANY);
				else if (val.equals(NONE))
					hosts.setType(LESNMPHosts.NONE);
				else
					hosts.setType(LESNMPHosts.SPECIFIED);
			}
		}
	}

}
