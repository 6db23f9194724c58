package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for subinterface configurations. subinterfaces can be accessed by
 * name and fields can be set. Generates commands to change an interface name,
 * or not at all.
 */
public class LESubInterface extends LEConfig {

	/**
	 * Field name for 'IP Address' field.
	 */
	public static final String IPADDRESS = Integer.toString(9);
	/**
	 * Field name for 'Netmask' field.
	 */
	public static final String NETMASK = Integer.toString(15);
	/**
	 * Field name for 'Broadcast' field.
	 */
	public static final String BROADCAST = Integer.toString(186);
	/**
	 * Field name for 'Port name' field.
	 */
	public static final String PORTNAME = Integer.toString(260);

	/**
	 * Number of keys.
	 */
	public static final int KEY_COUNT = 4;

	/**
	 * Name of high level.
	 */
	public static final String HIGH = "high";
	/**
	 * Name of low level.
	 */
	public static final String LOW = "low";
	
	/**
	 * The tag used for setting subinterface configurations.
	 */
	private static final String SUB = "subinterface";

	
	static String s_keys[] = null;

	/**
	 * Returns a list of all possible keys defined for a subinterface.
	 */
	public static String[] GetAllPossibleKeys() {
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = IPADDRESS;
			s_keys[i++] = NETMASK;
			s_keys[i++] = BROADCAST;
			s_keys[i++] = PORTNAME;
		}
		return s_keys;
	}

	/**
	 * Name of this subinterface.
	 */
	String m_name;

	/**
	 * Constructs a subinterface configuration.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 * @param name
	 *            name of this config.
	 */
	public LESubInterface(LEConnectionFacade facade, String name) {
		super(facade);
		m_name = name;
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LESubInterface config = new com.pelsalio.ra.nms.model.LESubInterface(m_facade, m_name);
		config.copy(this);
		return config;
	}
	
	
	/**
	 * Methods overriding this should set the name of the config. 
	 */
	public void setName(String name) {
		m_name = name;
	}


	/**
	 * Methods overriding this should return the name of the config. In many cases, like the LEUser,
	 * this name is the same as the name field. In other cases, this field should be set properly,
	 * like the name for an LEInterface or LESubInterface.
	 */
	public  String getName() {
		return m_name;
	}

	/**
	 * Overrides abstract method to provide subinterface specific commands.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {
		boolean allCmds = (keys == null);
		int start = cmds.size();

		// Example: name "s0" gives the prefix "subinterface s0".
		String subnname = new StringBuffer(SUB).append(" ")
				.append(m_name).toString();
		// The PortMaster is the owner's owner, so this config must sit two levels below an
		// LEPortMaster.
		LEPortMaster pm = (LEPortMaster) getOwner().getOwner();

		// Select the view on PM-4 and 1000 hardware.
		if ((pm.getHardwareType() == "PM-4") || (pm.getHardwareType() == "1000")) {
			// The view command goes before the set commands. It also counts toward the size check
			// below, so on these models the method returns true even when no field changed.
			if (m_smm)
				cmds.addElement("set view global");
			else
				cmds.addElement("set view 4");
		}		
		
		if (allCmds || keys.contains(IPADDRESS))
			makeSetCommand(cmds, subnname, IPADDRESS, "address");

		if (allCmds || keys.contains(NETMASK))
			makeSetCommand(cmds, subnname, NETMASK, "netmask");

		if (allCmds || keys.contains(BROADCAST))
			makeSetCommand(cmds, subnname, BROADCAST, "broadcast");

		if (allCmds || keys.contains(PORTNAME)) {
			String portname = (String) get(PORTNAME);
			// An empty port name is never sent.
			if ((portname != null) && (portname.length() > 0))
				makeSetCommand(cmds, subnname, PORTNAME, "port-name");
		}
		
		if (cmds.size() > start)
			return true;
		else
			return false;
	}
}
