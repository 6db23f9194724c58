/*
 * Models one BGP peer, identified by its destination address, and turns its stored values into a
 * single "bgp peer" command line. Values live under numeric string keys that GetAllPossibleKeys
 * lists, and generateCommands reads them back through get. The command puts the local address,
 * destination and ASN in fixed positions, then adds optional flags for fields set to "on", and
 * adds policies only when easy multihome is "off" and the policy is non-empty.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPeer extends LEConfig {
	// Keys
	public static final String ACCEPT_POLICY	= "121";
	public static final String ADVERTISE_POLICY	= "123";
	public static final String ASN_ID		= "106";
	public static final String ASSUME_DEFAULT	= "119";
	public static final String EASY_MULTIHOME	= "118";
	public static final String HOP_COUNT		= "113";
	public static final String INJECT_POLICY	= "122";
	public static final String LOCAL_ADDRESS	= "177";
	public static final String STATE		= "96";

	public static final String CONFIG_CONFED	= "114";
	public static final String CONFIG_REFLECT	= "115";
	public static final String CONFIG_HOP		= "116";

	// Key constants
	public static final int KEY_COUNT		= 12;
	public static final String ALL_POLICY		= "all";

	// Members
	String		m_local_addr;
	String		m_dest_addr;

	// All keys a peer config knows about
	static String[] s_keys = null;
	/**
	 * Builds the array on the first call and returns that same array afterwards, in declaration
	 * order. Its length comes from KEY_COUNT, so a new key needs KEY_COUNT raised, or the extra
	 * store overflows the array.
	 */
	public static String[] GetAllPossibleKeys() {
		if(s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = ACCEPT_POLICY;
			s_keys[i++] = ADVERTISE_POLICY;
			s_keys[i++] = ASN_ID;
			s_keys[i++] = ASSUME_DEFAULT;
			s_keys[i++] = EASY_MULTIHOME;
			s_keys[i++] = HOP_COUNT;
			s_keys[i++] = INJECT_POLICY;
			s_keys[i++] = LOCAL_ADDRESS;
			s_keys[i++] = STATE;
			s_keys[i++] = CONFIG_CONFED;
			s_keys[i++] = CONFIG_REFLECT;
			s_keys[i++] = CONFIG_HOP;
		}

		return s_keys;
	}

	// Constructor
	public LEBGPPeer(LEConnectionFacade facade, String addr) {
		super(facade);
		// The destination address is the peer's identity: getName returns it and clone passes it
		// on.
		m_dest_addr = addr;
	}

	// Clone
	public Object clone() {
		// The new peer gets the same facade and address, and copy then brings over the stored
		// values.
		LEBGPPeer config = new LEBGPPeer(m_facade, m_dest_addr);
		config.copy(this);
		return config;
	}

	// Accessors
	public String getName() {
		return m_dest_addr;
	}
	
	// Methods from LEConfig
	boolean generateCommands(LEVector keys, LEVector cmds) {
		StringBuffer buf = new StringBuffer(100);
		// Add a new peer or set an existing one
		if(keys == null) 
			buf.append("add ");
	
		else
			buf.append("set ");

		buf.append("bgp peer ");

		// Local address
		buf.append((String)get(LOCAL_ADDRESS));
		buf.append(" ");

		// Destination
		buf.append(m_dest_addr);
		buf.append(" ");

		// Assign ASN ID
		buf.append((String)get(ASN_ID));
		buf.append(" ");
	
		// Setup easy multihome
		String	assume		= (String)get(ASSUME_DEFAULT);
		// The flag fields must hold non-null strings, because equals is called on each of them.
		String	easy_multihome	= (String)get(EASY_MULTIHOME);

		if(easy_multihome.equals("on"))
			buf.append("easy-multihome ");

		// Assume default behaviour
		if(assume.equals("on")) {
			// The hop count is written only as the argument of assume-default.
			buf.append("assume-default ");
			buf.append((String)get(HOP_COUNT));
			buf.append(" ");
		}

		// Confederation
		String	confed		= (String)get(CONFIG_CONFED);
		String 	reflect		= (String)get(CONFIG_REFLECT);

		if(confed.equals("on"))	
			buf.append("confederation-member ");
		if(reflect.equals("on"))
			buf.append("route-reflector-client ");
	
		// Always next hop
		String	next_hop	= (String)get(CONFIG_HOP);
		if(next_hop.equals("on"))
			buf.append("always-next-hop ");

		// Policies are written only when the value is exactly "off", so with easy multihome on
		// none of the policy clauses appear.
		if(easy_multihome.equals("off")) {
	
			// Policies, only when set
			if(!((String)get(ACCEPT_POLICY)).equals(""))
				{
					buf.append("accept-policy ");
					buf.append((String)get(ACCEPT_POLICY));
					buf.append(" ");
				}

			if(!((String)get(INJECT_POLICY)).equals(""))
				{
					buf.append("inject-policy ");
					buf.append((String)get(INJECT_POLICY));
					buf.append(" ");
				}

			if(!((String)get(ADVERTISE_POLICY)).equals(""))
				{
					buf.append("advertise-policy ");
					// Unlike the other clauses, this last one adds no trailing space.
					buf.append((String)get(ADVERTISE_POLICY));
				}
		}

		// Add the command
		cmds.addElement(new String(buf));
		return true;
	}
}
