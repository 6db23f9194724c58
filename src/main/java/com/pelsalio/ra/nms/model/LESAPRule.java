package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for SAP filter rule configurations. SAP rules can be
 * accessed by their number and fields can be set. Generates commands to set the
 * rule, or not at all.
 */
public class LESAPRule extends LEFilterRule {
	/**
	 * The host from which the server information is advertised.
	 */
	public static final String HOST = "host";
	/**
	 * The network filter for the rule.
	 */
	public static final String NETWORK = "network";
	/**
	 * The name of the server from which the server information is
	 * advertised.
	 */
	public static final String SERVER = "server";
	/**
	 * The socket compared using the 'cmp' field.
	 */
	public static final String SOCKET = "socket";
	/**
	 * The action to take for the rule. The possible values are deny and permit.
	 */
	public static final String ACTION = "action";
	/**
	 * The socket comparison. One of gt, lt, eq.
	 */
	public static final String COMPARE = "cmp";

	/**
	 * Number of keys.
	 */
	public static final int KEY_COUNT = 6;
	
	/**
	 * Deny action.
	 */
	public static final String DENY = "deny";
	/**
	 * Permit action.
	 */
	public static final String PERMIT = "permit";

	public static final String COMPARE_EQ = "eq";
	public static final String COMPARE_GT = "gt";
	public static final String COMPARE_LT = "lt";

	static String s_keys[] = null;
	/**
	 * Returns a list of all possible keys defined for a SAP rule.
	 */
	public static String[] GetAllPossibleKeys() {
		// The array is built once and shared by every caller. KEY_COUNT must equal the number of
		// entries assigned below.
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			s_keys[0] = ACTION;
			s_keys[1] = COMPARE;
			s_keys[2] = HOST;
			s_keys[3] = NETWORK;
			s_keys[4] = SERVER;
			s_keys[5] = SOCKET;
		}
		
		return s_keys;
	}

	final static String DEFAULT_NUM = "1";
	
	/**
	 * Constructs an SAP rule.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 * @param name
	 *            name of the filter that this rule belongs to.
	 * @param number
	 *            number of this rule.
	 */
	public LESAPRule(LEConnectionFacade facade, String name, String number) {
		super(facade, name, number);
	}

	/**
	 * Sets the rule's fields to their defaults with the given action.
	 */
	public void initialize(String action) {
		setField(ACTION, action);
		setField(COMPARE, "");
		setField(HOST, "");
		setField(NETWORK, "");
		setField(SERVER, "");
		// The socket defaults to "1" but the comparison to empty, so a fresh rule emits no socket
		// clause.
		setField(SOCKET, DEFAULT_NUM);
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LESAPRule config = new com.pelsalio.ra.nms.model.LESAPRule(m_facade,
				m_name, m_number);
		config.copy(this);
		return config;
	}

	/**
	 * Overrides abstract method to provide rule specific commands.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {
		String tmp;
		
		// Only need name, rule and action.
		String action = (String) get(ACTION);
		// Returns false only when the filter name, rule number or action is missing. The optional
		// fields never stop the command.
		if ((m_name == null) || (m_number == null) || (action == null))
			return false;

		// Generate set filter rule command
		StringBuffer buf = new StringBuffer("set ");
		buf.append("sapfilter");
		buf.append(" ");
		buf.append(m_name);
		buf.append(" ");
		buf.append(m_number);
		buf.append(" ");
		buf.append(action);

		// Some of the fields are optional.
		tmp = (String) get(SERVER);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" ");
			buf.append(SERVER);
			buf.append(" ");
			buf.append(tmp);
		}
		
		tmp = (String) get(NETWORK);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" ");
			buf.append(NETWORK);
			buf.append(" ");
			buf.append(tmp);
		}
		
		tmp = (String) get(HOST);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" ");
			buf.append(HOST);
			buf.append(" ");
			buf.append(tmp);
		}

		// The socket clause needs both the comparison and the socket to be non-empty. Example:
		// name "f", number "2", action permit, server "s", cmp gt, socket 100 gives "set sapfilter
		// f 2 permit server s socket gt 100".
		tmp = (String) get(COMPARE);
		String sck = (String) get(SOCKET);
		if ((tmp != null 	&& tmp.length() > 0) && 
			(sck != null && sck.length() > 0)) {
			buf.append(" ");
			buf.append(SOCKET);
			buf.append(" ");
			buf.append(tmp);
			buf.append(" ");
			buf.append(sck);
		}
		
		cmds.addElement(new String(buf));

		return true;
	}
}
