/*
 * Models one numbered filter rule and builds the single "set filter" command for it. initialize
 * seeds every field with a default. generateCommands ignores which keys changed and rebuilds the
 * full command from the current fields in a fixed order: action, an optional source and
 * destination pair, protocol options, then the log and notify flags. Each optional part goes in
 * only when its field is present and non-empty, or set to "on".
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEIPRule extends LEFilterRule
{
	public static final String ACTION        ="action";
	public static final String DEST_COMPARE  ="dst_cmp";
	public static final String DEST_PORT     ="dst_port";
	public static final String DESTINATION   ="destination";
	public static final String ESTABLISH     ="estab";
	public static final String LOG           ="log";
	public static final String NOTIFY        ="notify";
	public static final String PROTOCOL      ="protocol";
	public static final String PROTOCOL_NUM  ="protocol_number";
	public static final String SOURCE        ="source";
	public static final String SRC_COMPARE   ="src_cmp";
	public static final String SRC_PORT      ="src_port";
	public static final String TYPE          ="type";

	public static final int KEY_COUNT     = 13;
	/**
	 * A shared key array, filled on the first GetAllPossibleKeys call.
	 */
	static String[] s_keys = null;
	
	// action values
	public static final String DENY              ="deny";
	public static final String PERMIT            ="permit";

	// compare values
	public static final String COMPARE_EQ        ="eq";
	public static final String COMPARE_GT        ="gt";
	public static final String COMPARE_LT        ="lt";
	
	// Protocol variables
	public static final String PROTOCOL_IP    ="ip";
	public static final String PROTOCOL_ICMP  ="icmp";
	public static final String PROTOCOL_IPIP  ="ipip";
	public static final String PROTOCOL_TCP   ="tcp";
	public static final String PROTOCOL_UDP   ="udp";
	public static final String PROTOCOL_ESP   ="esp";
	public static final String PROTOCOL_AH    ="ah";
	public static final String PROTOCOL_PROTO ="protocol";

	// wildcard defaults
	static final String DEFAULT_ADDR       = "0.0.0.0/0";
	static final String DEFAULT_PORT       = "0";
	static final String DEFAULT_TYPE       = "0";
	
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			// KEY_COUNT must equal the 13 assignments below, or the index overruns the array.
			s_keys      = new String[KEY_COUNT];
			int i       = 0;
			
			s_keys[i++] = ACTION; 
			s_keys[i++] = DEST_COMPARE;
			s_keys[i++] = DEST_PORT;
			s_keys[i++] = DESTINATION;
			s_keys[i++] = ESTABLISH;
			s_keys[i++] = LOG;
			s_keys[i++] = NOTIFY;
			s_keys[i++] = PROTOCOL; 
			s_keys[i++] = PROTOCOL_NUM; 
			s_keys[i++] = SOURCE; 
			s_keys[i++] = SRC_COMPARE; 
			s_keys[i++] = SRC_PORT;
			s_keys[i++] = TYPE; 
		}
		return s_keys;
	}
	
	public LEIPRule(LEConnectionFacade facade, String name, String number)
	{
		super(facade, name, number);
	}
	
	/**
	 * Sets each of the 13 keys. Empty compare and type values leave those options off the built
	 * command, and "off" flags add nothing. The caller supplies only the action.
	 */
	public void initialize(String action)
	{
		setField(ACTION,        action);
		setField(DEST_COMPARE,  "");
		setField(DEST_PORT,     DEFAULT_PORT);
		setField(DESTINATION,   DEFAULT_ADDR);
		setField(ESTABLISH,     "off");
		setField(LOG,           "off");
		setField(NOTIFY,        "off");
		setField(PROTOCOL,      PROTOCOL_IP);
		setField(PROTOCOL_NUM,  DEFAULT_PORT);
		setField(SOURCE,        DEFAULT_ADDR);
		setField(SRC_COMPARE,   "");
		setField(SRC_PORT,      DEFAULT_PORT);
		setField(TYPE,          "");
	}
	
	//override from config
	public Object clone()
	{
		LEIPRule config = new LEIPRule(m_facade, m_name, m_number);
		config.copy(this);
		return config;
	}
	
	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		//Builds: set filter <name> <number> <action> [<source> <destination>] [protocol options] [log] [notify]
		
		String action = (String)get(ACTION);
		// Without a name, a number and an action no command can be formed, so false is returned
		// and nothing is appended.
		if (m_name != null && m_number != null && action != null)
		{
			StringBuffer buf = new StringBuffer("set ");
			buf.append("filter ");
			buf.append(m_name);
			buf.append(" ");
			buf.append(m_number);
			buf.append(" ");
			buf.append(action);
			
			String src = (String)get(SOURCE);
			String dst = (String)get(DESTINATION);
			// Source and destination go in only as a pair; if either is missing or empty, both are
			// left out.
			if (src != null && src.length() > 0 &&
				dst != null && dst.length() > 0) 
			{
				buf.append(" ");
				buf.append(src);
				buf.append(" ");
				buf.append(dst);
			}
			
			String protocol = (String)get(PROTOCOL);
			// A null protocol adds no protocol options; the log and notify flags still follow.
			if (protocol != null)
			{
				// ip, tcp and udp share the port handling; plain ip adds no protocol word, only
				// the port clauses.
				if (protocol.equals(PROTOCOL_IP) ||
				    protocol.equals(PROTOCOL_TCP) ||
					protocol.equals(PROTOCOL_UDP))
				{
					if (protocol.equals(PROTOCOL_TCP))
						buf.append(" tcp");
					else
					if (protocol.equals(PROTOCOL_UDP))
						buf.append(" udp");
					
					String cmp = (String)get(SRC_COMPARE);
					String port = (String)get(SRC_PORT);
					// A port clause needs both a comparison and a port, so the empty compare that
					// initialize sets drops it.
					if (cmp != null && cmp.length() > 0 &&
						port != null && port.length() > 0)
					{
						buf.append(" src ");
						buf.append(cmp);
						buf.append(" "); 
						buf.append(port);
					}

					cmp = (String)get(DEST_COMPARE);
					port = (String)get(DEST_PORT);
					if (cmp != null && cmp.length() > 0 &&
						port != null && port.length() > 0)
					{
						buf.append(" dst ");
						buf.append(cmp);
						buf.append(" "); 
						buf.append(port);
					}
					// "established" applies only to tcp, and only when the flag is exactly "on".
					if (protocol.equals(PROTOCOL_TCP))
					{
						String est = (String)get(ESTABLISH);
						if (est != null && est.equals("on"))
							buf.append(" established");
					}
				}
				else
				if (protocol.equals(PROTOCOL_ICMP))
				{
					buf.append(" icmp");
					// ICMP takes an optional type, added only when non-empty.
					String type = (String)get(TYPE);
					if (type != null && type.length() > 0)
					{
						buf.append(" type ");
						buf.append(type);
					}
				}
				else
				if (protocol.equals(PROTOCOL_PROTO))
				{
					// The protocol is given by number; an empty number leaves the protocol keyword
					// off.
					String num = (String)get(PROTOCOL_NUM);
					if (num != null && num.length() > 0)
					{
						buf.append(" protocol ");
						buf.append(num);
					}
				}
				else
				if (protocol.equals(PROTOCOL_ESP))
					buf.append(" esp"); 
				else
				if (protocol.equals(PROTOCOL_AH))
					buf.append(" ah"); 
				else
				if (protocol.equals(PROTOCOL_IPIP))
					buf.append(" ipip"); 
			}
			
			// Log and notify come last, each only when exactly "on".
			String log = (String)get(LOG);
			if (log != null && log.equals("on"))
				buf.append(" log");
			String notify = (String)get(NOTIFY);
			if (notify != null && notify.equals("on"))
				buf.append(" notify");
			
			cmds.addElement(new String(buf));
			// Always true once the three required values exist, whatever the keys argument holds.
			return true;
		}
		return false;
	}
}
