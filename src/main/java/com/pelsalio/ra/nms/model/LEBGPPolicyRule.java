/*
 * Represents one numbered rule inside a named BGP policy, with its fields stored under numeric
 * string keys. initialize fills every field with "" or "off". generateCommands then rebuilds the
 * whole "set bgp policy <name> <number> <action>" line, adding an " if " section for match fields
 * and a " then " section for action fields. setName, setNumber and markChanged make sure m_changed
 * exists, which is how LEBGPPolicy flags rules after renaming, renumbering or blanking a policy.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEBGPPolicyRule extends LEConfig {
	// Keys
	public static final String ACTION		= "417";
	public static final String AS_PATH		= "422";
	public static final String COMMUNITY_ACTION	= "431";
	public static final String DEG_OF_PREF		= "426";
	public static final String EXACT		= "420";
	public static final String IF_COMMUNITY		= "423";
	public static final String IGNORE_RESTRICT	= "429";
	public static final String INCLUDE_POLICY	= "418";
	public static final String INPUT_MED		= "424";
	public static final String LOCAL_PREF		= "427";
	public static final String NEXT_HOP		= "430";
	public static final String OUTPUT_MED		= "425";
	public static final String PREFIX		= "419";
	public static final String PREFIX_GT		= "421";
	public static final String THEN_COMMUNITY	= "428";

	// Constants
	public static final String PERMIT 	= "permit";
	public static final String DENY 	= "deny";
	public static final String INCLUDE 	= "include";
	
	// Members
	String m_name;
	String m_number;

	// Constructor
	public LEBGPPolicyRule(LEConnectionFacade facade, String name, String number) {
		super(facade);
		m_name = name;
		m_number = number;
	}

	// Initialize
	public void initialize(String action) {
		// Every field gets a non-null value here, because generateCommands calls equals on each
		// field and would fail on a missing one. Flags start "off" and the rest start empty.
		setField(ACTION, action);
		setField(AS_PATH, "");
		setField(COMMUNITY_ACTION, "");
		setField(DEG_OF_PREF, "");
		setField(EXACT, "off");
		setField(IF_COMMUNITY, "");
		setField(IGNORE_RESTRICT, "off");
		setField(INCLUDE_POLICY, "");
		setField(INPUT_MED, "");
		setField(LOCAL_PREF, "");
		setField(NEXT_HOP, "");
		setField(OUTPUT_MED, "");
		setField(PREFIX, "");
		setField(PREFIX_GT, "");
		setField(THEN_COMMUNITY, "");
	}
	
	// Clone
	public Object clone() {
		LEBGPPolicyRule config = new LEBGPPolicyRule(m_facade, m_name, m_number);
		config.copy(this);
		return config;
	}

	// Accessors
	public String getName() {
		return m_name;
	}

	public String getNumber() {
		return m_number;
	}
	
	public void setName(String name) {
		m_name = name;

		// Mark it as changed
		if(m_changed == null)
			m_changed = new LEVector();
	}
	
	/**
	 * LEBGPPolicy.delete calls this while shifting later rules down one place: removing rule 2 of
	 * 4 turns rules 3 and 4 into 2 and 3.
	 */
	public void setNumber(String number) {
		m_number = number;

		// Mark it as changed
		if(m_changed == null)
			m_changed = new LEVector();
	}

	// Generate all commands no matter what
	boolean generateCommands(LEVector keys, LEVector cmds) {
		// If the name, number or action is null, no command is added and the method returns false.
		String	action = (String)get(ACTION);
		// Sanity check
		if(m_name != null && m_number != null && action != null) {
			boolean	bgp_if = false;
			boolean	bgp_then = false;
			StringBuffer buf = new StringBuffer(30);
			buf.append("set ");
			buf.append("bgp policy ");
			buf.append(m_name);
			buf.append(" ");
			buf.append(m_number);
			buf.append(" ");
			buf.append(action);
		
			// Only the include action takes an argument, the included policy's name, placed right
			// after the action.
			if(action.equals(INCLUDE)) { 
				buf.append(" ");
				buf.append((String)get(INCLUDE_POLICY));
			}

			// Add Prefix
			String		prefix = (String)get(PREFIX);
			// bgp_if makes " if " appear once, before the first condition found. Conditions follow
			// a fixed order: prefix, prefix-longer-than, as-path, community.
			if(!prefix.equals("")) {
				if(!bgp_if) {
					buf.append(" if ");
					bgp_if = true;
				}

				buf.append("prefix ");
				String exact = (String)get(EXACT);
				// The exact keyword sits between "prefix" and the prefix value.
				if(exact.equals("on"))
					buf.append("exact ");
				buf.append(prefix);
				buf.append(" ");
			}

			// Add Prefix greater than
			String		prefix_gt = (String)get(PREFIX_GT);
			if(!prefix_gt.equals("")) {
				if(!bgp_if) {
					buf.append(" if ");
					bgp_if = true;
				}

				buf.append("prefix-longer-than ");
				buf.append(prefix_gt);
				buf.append(" ");
			}

			// Add AS Path
			String		as_path = (String)get(AS_PATH);
			if(!as_path.equals("")) {
				if(!bgp_if) {
					buf.append(" if ");
					bgp_if = true;
				}

				buf.append("as-path ");
				buf.append(as_path);
				buf.append(" ");
			}

			// Add community
			String		community1 = (String)get(IF_COMMUNITY);
			if(!community1.equals("")) {
				if(!bgp_if) {
					buf.append(" if ");
					bgp_if = true;
				}

				buf.append("community ");
				buf.append(community1);
				buf.append(" ");
			}

			// Add pref?
			String		local_pref = (String)get(LOCAL_PREF);
			if(!local_pref.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("local-pref ");
				buf.append(local_pref);
				buf.append(" ");
			}

			// Add ipmed
			String		imed = (String)get(INPUT_MED);
			if(!imed.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("input-multi-exit-disc ");
				buf.append(imed);
				buf.append(" ");
			}

			// Add opmed
			String		omed = (String)get(OUTPUT_MED);
			if(!omed.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("output-multi-exit-disc ");
				buf.append(omed);
				buf.append(" ");
			}

			// Add next hop
			String		next_hop = (String)get(NEXT_HOP);
			if(!next_hop.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("next-hop ");
				buf.append(next_hop);
				buf.append(" ");
			}

			// Add community
			String		community2 = (String)get(THEN_COMMUNITY);
			if(!community2.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}

				buf.append("community ");
				// The community action is written between the "community" keyword and the
				// community value, and is read only when the then-community field is non-empty.
				buf.append((String)get(COMMUNITY_ACTION));
				buf.append(" ");
				buf.append(community2);
				buf.append(" ");
			}

			// Ignore community restrictions
			String		ignore_restrict = (String)get(IGNORE_RESTRICT);
			// This flag adds a bare keyword with no value.
			if(ignore_restrict.equals("on")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("ignore-community-restrictions ");
			}

			// Add deg of preference
			String		deg_of_pref = (String)get(DEG_OF_PREF);
			if(!deg_of_pref.equals("")) {
				if(!bgp_then) {
					buf.append(" then ");
					bgp_then = true;
				}
				buf.append("degree-of-preference ");
				buf.append(deg_of_pref);
				buf.append(" ");
			}

			// Add
			cmds.addElement(buf.toString());
			// Returns true whenever a command was added, whether or not any if or then clause was
			// written.
			return true;
		}
		return false;
	}

	// Mark this as changed
	void markChanged() {
		// LEBGPPolicy.getDeleteCommands calls this on each rule after blanking the policy, so
		// every rule is treated as changed again.
		if(m_changed == null)
			m_changed = new LEVector();
	}
}
