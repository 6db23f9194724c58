package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class describes an IPX filter rule.
 *
 */
public class LEIPXRule extends LEFilterRule
{
	/**
     * A constant for the TCP/IP key "action".
     */
	public static final String ACTION = "action";
	/**
     * A constant for the TCP/IP key "dst_cmp".
     */
	public static final String DST_COMPARE = "dst_cmp";
	/**
     * A constant for the TCP/IP key "dst_host".
     */
	public static final String DST_HOST = "dst_host";
	/**
     * A constant for the TCP/IP key "dst_net".
     */
	public static final String DST_NET = "dst_net";
	/**
     * A constant for the TCP/IP key "dst_socket".
     */
	public static final String DST_SOCKET = "dst_socket";
	/**
     * A constant for the TCP/IP key "src_cmp".
     */
	public static final String SRC_COMPARE = "src_cmp";
	/**
     * A constant for the TCP/IP key "src_host".
     */
	public static final String SRC_HOST = "src_host";
	/**
     * A constant for the TCP/IP key "src_net".
     */
	public static final String SRC_NET = "src_net";
	/**
     * A constant for the TCP/IP key "src_socket".
     */
	public static final String SRC_SOCKET = "src_socket";

	/**
     * A constant for total number of tokens for this class/scope.
     */
	public static final int KEY_COUNT = 9;

	/**
     * A constant which defines the action "deny".
     */
	public static final String DENY = "deny";
	/**
     * A constant which defines the action "permit".
     */
	public static final String PERMIT = "permit";
	/**
     * A constant for the "eq" compare operation.
     */
	public static final String COMPARE_EQ = "eq";
	/**
     * A constant for the "gt" compare operation.
     */
	public static final String COMPARE_GT = "gt";
	/**
     * A constant for the "lt" compare operation.
     */
	public static final String COMPARE_LT = "lt";

	/**
     * default rule number.
     */
	static final String DEFAULT_NUM ="1"; // a default rule number for table creation
	  
	/**
	 * Built on first use and shared by all callers of GetAllPossibleKeys.
	 */
	static String[] s_keys = null;

	//--------------------------
	// Public Static Methods:
	//--------------------------

	/**
     * Get all the keys supported by this class.
     * @return String[] Returns an array of all keys.
     * This method should be overridden by all inheriting cass/subclasses of this
     * class.
     */
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null) {
			int i = 0;
			s_keys = new String[KEY_COUNT];
			s_keys[i++] = ACTION;
			s_keys[i++] = DST_COMPARE;
			s_keys[i++] = DST_HOST;
			s_keys[i++] = DST_NET;
			s_keys[i++] = DST_SOCKET;
			s_keys[i++] = SRC_COMPARE;
			s_keys[i++] = SRC_HOST;
			s_keys[i++] = SRC_NET;
			s_keys[i++] = SRC_SOCKET;
		}
		return s_keys;
	}
	
	//-------------------------
	// Public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name The name of the filter that this rule belongs to.
     * @param number Rule number of this rule.
     */
	public LEIPXRule(LEConnectionFacade facade, String name, String number)
	{
		super(facade, name, number);
	}

	/**
	 * Initialize the object.
     * @param action Action the to be set for this object; defined by the
     * constants DENY and PERMIT.
     */
	public void initialize(String action)
	{
		// Blank fields are left out by generateCommands. Each socket defaults to "1", but a socket
		// clause is only written once its compare field is set too.
		setField(ACTION, action);
		setField(DST_COMPARE, "");
		setField(DST_HOST, "");
		setField(DST_NET, "");
		setField(DST_SOCKET, DEFAULT_NUM);
		setField(SRC_COMPARE, "");
		setField(SRC_HOST, "");
		setField(SRC_NET, "");
		setField(SRC_SOCKET, DEFAULT_NUM);
	}
	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
	public Object clone()
	{
		LEIPXRule config = new LEIPXRule(m_facade, m_name, m_number);
		config.copy(this);
		return config;
	}

	//--------------------------
	// Protected Instance Methods:
	//--------------------------

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		// The keys list is ignored; the whole rule is always rebuilt as one command.
		String tmp, sck;
		
		String action = (String) this.get(ACTION);
		// Without a filter name, a rule number and an action, no command is added and false is
		// returned.
		if (m_name == null || m_number == null ||  action == null)
			return false;
			
		// For example, filter "f", number "2", action "permit" and source net "10" give "set
		// ipxfilter f 2 permit srcnet 10".
		StringBuffer buf = new StringBuffer("set ");
		buf.append("ipxfilter ");
		buf.append(m_name);
		buf.append(" ");
		buf.append(m_number);
		buf.append(" ");
		buf.append(action);

		// Clauses always follow this order: srcnet, srchost, srcsocket, dstnet, dsthost,
		// dstsocket. Null or empty values are skipped.
		tmp = (String) this.get(SRC_NET);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" srcnet ");
			buf.append(tmp);
		}
		tmp = (String) this.get(SRC_HOST);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" srchost ");
			buf.append(tmp);
		}

		tmp = (String) this.get(SRC_COMPARE);
		sck = (String) this.get(SRC_SOCKET);
		// A socket clause needs both the compare operator and the socket, with the operator first,
		// e.g. " srcsocket eq 1".
		if (tmp != null && tmp.length() > 0 && sck != null && sck.length() > 0) {
			buf.append(" srcsocket ");
			buf.append(tmp);
			buf.append(" ");
			buf.append(sck);
		}

		tmp = (String) this.get(DST_NET);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" dstnet ");
			buf.append(tmp);
		}
		tmp = (String) this.get(DST_HOST);
		if (tmp != null && tmp.length() > 0) {
			buf.append(" dsthost ");
			buf.append(tmp);
		}

		tmp = (String) this.get(DST_COMPARE);
		sck = (String) this.get(DST_SOCKET);
		if (tmp != null && tmp.length() > 0 && sck != null && sck.length() > 0) {
			buf.append(" dstsocket ");
			buf.append(tmp);
			buf.append(" ");
			buf.append(sck);
		}
		  
		cmds.addElement(new String (buf));

		return true;
	}

} // LEIPXRule
