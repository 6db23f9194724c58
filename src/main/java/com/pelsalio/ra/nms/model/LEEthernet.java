/*
 * Holds one ethernet interface's settings, keyed by the config-key strings below, and turns them
 * into command lines appended to an LEVector. generateCommands walks a fixed sequence of keys,
 * either every key or only those listed, and uses LEConfig helpers to build each line. It builds
 * the OSPF line itself. The m_reboot flag is the state these methods share: generateCommands sets
 * it from the crossbar-ip command. getAllCommands and getChangedCommands read it after their
 * superclass call, append a save plus a reboot or power-cycle step when it is set, then clear it.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
This class holds the configurable items on an ethernet partition.  The key
list is kept as a static class member and shared by all Ethernet instances.

Note that for representing status and selects we use simple strings.

* see com.pelsalio.ra.nms.model.LEConfig 
*/
public class LEEthernet extends LEConfig 
{
/**
These config key numbers match the numbers used in the DSS.
*/
	public final static String ADDRESS= "9";
	public final static String BROADCAST= "186";
	public final static String COST= "242";
	public final static String DEADTIME= "244";
	public final static String HELLOINTERVAL= "243";
	public final static String INPUT_FILTER= "193";
	public final static String IP_STATUS= "191";
	public final static String IPSEC_ACTIVE_PROFILE= "501";
	public final static String IPSEC_LOG_CONSOLE= "499";
	public final static String IPSEC_LOG_FAILURE= "496";
	public final static String IPSEC_LOG_SUCCESS= "497";
	public final static String IPSEC_LOG_SYSLOG= "498";
	public final static String IPSEC_OUTSRC_PROFILE= "500";
	public final static String IPSEC_PASSIVE_PROFILE= "502";
	public final static String IPSEC_PDA= "503";
	public final static String IPX_FRAME= "190";
	public final static String IPX_NETWORK= "189";
	public final static String IPX_STATUS= "192";
	public final static String MAC_ADDRESS= "195";
	public final static String MIGRATION= "241";
	public final static String MPROXY= "512";
	public final static String MPROXY_ADDR= "513";
	public final static String MPROXY_PORT= "514";
	public final static String MPROXY_SRC_ADDR= "515";
	public final static String MPROXY_SRC_MASK= "516";
	public final static String MPROXY_SLOT= "517";
	public final static String MPROXY_NUM= "518";
	public final static String MPROXY_ALARM= "519";
	public final static String MPROXY_TIMEOUT= "520";
	public final static String NAT_TCP_TIMEOUT= "353";
	public final static String NAT_OTHER_TIMEOUT= "354";
	public final static String NAT_FAIL_ACTION= "355";
	public final static String NAT_IN_MAP= "356";
	public final static String NAT_PROXY_IN_MAP= "357";
	public final static String NAT_OUT_MAP= "358";
	public final static String NAT_PROXY_OUT_MAP= "359";
	public final static String NAT_LOG_FAILURE= "360";
	public final static String NAT_LOG_SUCCESS= "361";
	public final static String NAT_LOG_SYSLOG= "362";
	public final static String NAT_LOG_CONSOLE= "363";
	public final static String NETMASK= "15";
	public final static String OSPF_ROUTERID= "100";
	public final static String OSPF_STATUS= "246";
	public final static String OUTPUT_FILTER= "194";
	/**
	 * Unlike every other key here, RIP and RIP_V2 are plain words rather than numbers.
	 */
	public final static String RIP= "rip";
	public final static String RIP_V2= "rip_v2";
	public final static String RIP_COST= "198";
	public final static String ROUTE_IFILTER= "533";
	public final static String ROUTE_OFILTER= "534";
	public final static String XBAR_ADDR= "72";

	/**
	 * Must equal the number of assignments in GetAllPossibleKeys, 50 today; adding a key constant
	 * without raising this count makes that method throw ArrayIndexOutOfBoundsException.
	 */
	public final static int KEY_COUNT= 50;

/* values for broadcast */
	public static final String HIGH = "high";
	public static final String LOW = "low";
	public static final String BROAD = "broadcast";

/* values for listen */
	public static final String LISTEN = "listen";

/* values for rip/rip v2 */
	public static final String V2 = "v2 enabled";
	public static final String MULTICAST = "multicast";
	public static final String COMPATABILITY = "v1-compatability";

/* values for the ipx frame type */
	public static final String ETHERNET_802_2 = "ethernet_802.2";
	public static final String ETHERNET_802_2_II = "ethernet_802.2_ii";
	public static final String ETHERNET_802_3 = "ethernet_802.3";
	public static final String ETHERNET_II = "ethernet_ii";

	/**
	 * Built on the first GetAllPossibleKeys call; every later caller receives this same array
	 * instance, so changing its elements changes them for all instances.
	 */
	static String[] s_keys = null;
	String m_name;
	/**
	 * True only when the last generateCommands run added a crossbar-ip command; the two command
	 * getters clear it once they have appended the save and restart steps.
	 */
	boolean m_reboot;

	public static String[] GetAllPossibleKeys()
	{
		// The array order differs slightly from the declaration order; for example, RIP_COST comes
		// before RIP.
		if (s_keys == null)
		{
			int i = 0;
			s_keys = new String[ KEY_COUNT ];
			s_keys[i++] = ADDRESS;
			s_keys[i++] = BROADCAST;
			s_keys[i++] = COST;
			s_keys[i++] = DEADTIME;
			s_keys[i++] = HELLOINTERVAL;
			s_keys[i++] = INPUT_FILTER;
			s_keys[i++] = IP_STATUS;
			s_keys[i++] = IPSEC_ACTIVE_PROFILE;
			s_keys[i++] = IPSEC_LOG_FAILURE;
			s_keys[i++] = IPSEC_LOG_SUCCESS;
			s_keys[i++] = IPSEC_LOG_SYSLOG;
			s_keys[i++] = IPSEC_LOG_CONSOLE;
			s_keys[i++] = IPSEC_OUTSRC_PROFILE;
			s_keys[i++] = IPSEC_PASSIVE_PROFILE;
			s_keys[i++] = IPSEC_PDA;
			s_keys[i++] = IPX_FRAME;
			s_keys[i++] = IPX_NETWORK;
			s_keys[i++] = IPX_STATUS;
			s_keys[i++] = MAC_ADDRESS;
			s_keys[i++] = MIGRATION;
			s_keys[i++] = MPROXY;
			s_keys[i++] = MPROXY_ADDR;
			s_keys[i++] = MPROXY_PORT;
			s_keys[i++] = MPROXY_SRC_ADDR;
			s_keys[i++] = MPROXY_SRC_MASK;
			s_keys[i++] = MPROXY_SLOT;
			s_keys[i++] = MPROXY_NUM;
			s_keys[i++] = MPROXY_ALARM;
			s_keys[i++] = MPROXY_TIMEOUT;
			s_keys[i++] = NAT_TCP_TIMEOUT;
			s_keys[i++] = NAT_OTHER_TIMEOUT;
			s_keys[i++] = NAT_FAIL_ACTION;
			s_keys[i++] = NAT_IN_MAP;
			s_keys[i++] = NAT_PROXY_IN_MAP;
			s_keys[i++] = NAT_OUT_MAP;
			s_keys[i++] = NAT_PROXY_OUT_MAP;
			s_keys[i++] = NAT_LOG_FAILURE;
			s_keys[i++] = NAT_LOG_SUCCESS;
			s_keys[i++] = NAT_LOG_SYSLOG;
			s_keys[i++] = NAT_LOG_CONSOLE;
			s_keys[i++] = NETMASK;
			s_keys[i++] = OSPF_ROUTERID;
			s_keys[i++] = OSPF_STATUS;
			s_keys[i++] = OUTPUT_FILTER;
			s_keys[i++] = RIP_COST;
			s_keys[i++] = RIP;
			s_keys[i++] = RIP_V2;
			s_keys[i++] = ROUTE_IFILTER;
			s_keys[i++] = ROUTE_OFILTER;
			s_keys[i++] = XBAR_ADDR;
		}

		return s_keys;
	}

	/**
	 * The board is kept in m_board; generateCommands and the reboot helpers only test board type
	 * when it is non-null.
	 */
	public LEEthernet(LEConnectionFacade facade, String board, String name)
	{
		super(facade, board);
		m_name= name;
	}

	public LEEthernet(LEConnectionFacade facade, String name)
	{
		super(facade);
		m_name= name;
	}

	/**
	 * A new instance with the same facade, board and name is created, and copy(this) then fills in
	 * the stored values.
	 */
	public Object clone() 
	{
		LEEthernet config = new LEEthernet(m_facade, m_board, m_name);
		config.copy(this);
		return config;
	}

	/**
	 * The save and restart commands are added only when the superclass produced commands and the
	 * flag is set; otherwise cmds is left as the superclass filled it.
	 */
	boolean getAllCommands( LEVector cmds )
	{
		boolean ret = super.getAllCommands(cmds);

		if ( ret && m_reboot )
		{
			cmds.addElement( "save all" );

			// A manager board is rebooted, any other board gets the commands from
			// makePowerCycleCommands, and with no board a plain reboot is sent.
			if ( m_board != null )
			{
				if ( LEBoard.IsManager( m_board ) )
					cmds.addElement( "reboot" );
				else
					makePowerCycleCommands( cmds );
			}
			else
				cmds.addElement( "reboot" );

			// Clearing the flag stops the next batch from repeating the save and restart.
			m_reboot = false;
		}

		return ret;
	}

	/**
	 * Same save-and-restart tail as getAllCommands, applied after the superclass builds only the
	 * changed commands.
	 */
	boolean getChangedCommands( LEVector cmds )
	{
		boolean ret = super.getChangedCommands(cmds);
		if ( ret && m_reboot )
		{
			cmds.addElement( "save all" );

			if ( m_board != null )
			{
				if ( LEBoard.IsManager( m_board ) )
					cmds.addElement( "reboot" );
				else
					makePowerCycleCommands( cmds );
			}
			else
				cmds.addElement( "reboot" );

			m_reboot = false;
		}

		return ret;
	}

	/**
	 * A null keys means every key. The return value is true only if cmds grew, found by comparing
	 * its size with the size at entry; for example, a list holding only an unknown key adds
	 * nothing and returns false.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean all_keys = (keys == null);
		int start = cmds.size();
		// Reset first so a flag left from an earlier run cannot trigger a reboot for this batch.
		m_reboot = false;

		if ((all_keys) || (keys.contains(ADDRESS)))
			makeSetCommand(cmds, m_name, ADDRESS, "address");

		if ((all_keys) || (keys.contains(BROADCAST)))
			makeSetCommand(cmds, m_name, BROADCAST, "broadcast");

		if ((all_keys) || (keys.contains(INPUT_FILTER)))
			makeSetCommand(cmds, m_name, INPUT_FILTER, "ifilter");

		// IP status is sent only to a manager board or when no board is set; for other boards the
		// key is silently skipped.
		if ((all_keys) || (keys.contains(IP_STATUS)))
        	{
			if ( m_board != null )
			{
				if ( LEBoard.IsManager( m_board ) )
					makeSetCommand(cmds, m_name, IP_STATUS, "ip");
			}
			else
				makeSetCommand(cmds, m_name, IP_STATUS, "ip");
        	}

		if ((all_keys) || (keys.contains(IPX_FRAME)))
			makeSetCommand(cmds, m_name, IPX_FRAME, "ipxframe");

		if ((all_keys) || (keys.contains(IPX_NETWORK)))
			makeSetCommand(cmds, m_name, IPX_NETWORK,"ipxnet");

		// Same board rule as IP status; the unbraced outer if still covers the whole inner
		// if-else.
		if ((all_keys) || (keys.contains(IPX_STATUS))) 
			if ( m_board != null )
			{
				if ( LEBoard.IsManager( m_board ) )
					makeSetCommand(cmds, m_name, IPX_STATUS, "ipx");
			}
			else
				makeSetCommand(cmds, m_name, IPX_STATUS, "ipx");

		if ((all_keys) || (keys.contains(NAT_TCP_TIMEOUT)))
		{
			makeNATTimeOutCommand(cmds, m_name, NAT_TCP_TIMEOUT,NAT_TCP_TIMEOUT);
		}

		if ((all_keys) || (keys.contains(NAT_OTHER_TIMEOUT)))
		{
			makeNATTimeOutCommand(cmds, m_name, NAT_OTHER_TIMEOUT,NAT_OTHER_TIMEOUT);
		}

		if ((all_keys) || (keys.contains(NAT_FAIL_ACTION)))
		{
			makeNATFailActionCommand(cmds,m_name,NAT_FAIL_ACTION);
		}

		if ((all_keys) || (keys.contains(NAT_IN_MAP)))
		{
			makeNATMapCommand(cmds,m_name,NAT_IN_MAP,true,false);
		}

		if ((all_keys) || (keys.contains(NAT_PROXY_IN_MAP)))
		{
			makeNATMapCommand(cmds,m_name,NAT_PROXY_IN_MAP,true,true);
		}

		if ((all_keys) || (keys.contains(NAT_OUT_MAP)))
		{
			makeNATMapCommand(cmds,m_name,NAT_OUT_MAP,false,false);
		}

		if ((all_keys) || (keys.contains(NAT_PROXY_OUT_MAP)))
		{
			makeNATMapCommand(cmds,m_name,NAT_PROXY_OUT_MAP,false,true);
		}

		if ((all_keys) || (keys.contains(NAT_LOG_FAILURE)))
		{
			makeNATLogCommand(cmds,m_name,NAT_LOG_FAILURE,NAT_LOG_FAILURE);
		}

		if ((all_keys) || (keys.contains(NAT_LOG_SUCCESS)))
		{
			makeNATLogCommand(cmds,m_name,NAT_LOG_SUCCESS,NAT_LOG_SUCCESS);
		}

		if ((all_keys) || (keys.contains(NAT_LOG_SYSLOG)))
		{
			makeNATLogCommand(cmds,m_name,NAT_LOG_SYSLOG,NAT_LOG_SYSLOG);
		}

		if ((all_keys) || (keys.contains(NAT_LOG_CONSOLE)))
		{
			makeNATLogCommand(cmds,m_name,NAT_LOG_CONSOLE,NAT_LOG_CONSOLE);
		}

		if ((all_keys) || (keys.contains(NETMASK)))
			makeSetCommand(cmds, m_name, NETMASK, "netmask");

		if ((all_keys) || (keys.contains(OUTPUT_FILTER)))
			makeSetCommand(cmds, m_name, OUTPUT_FILTER, "ofilter");

		// With all keys, both the rip and rip v2 lines are produced. Otherwise the plain rip line
		// is produced only if RIP is listed and its stored value is non-null and not V2; every
		// other case, including a listed RIP_V2 alone, yields the rip v2 line. Example: keys [RIP]
		// with "listen" gives "rip", with "v2 enabled" gives "rip v2".
		if ( (all_keys) || (keys.contains(RIP)) || (keys.contains(RIP_V2))  )
		{
			String old_value = (String)get(RIP);

			if(all_keys)
			{
				makeRIPCommand(cmds, m_name, "rip", (String)get(RIP));
				makeRIPv2Command(cmds, m_name, "rip v2", (String)get(RIP), (String)get(RIP_V2));
			}
			else if ( ( keys != null ) && ( keys.contains(RIP) )
			&& ( old_value != null ) && ( ! old_value.equals(V2) )  )
				makeRIPCommand(cmds, m_name, "rip", (String)get(RIP));
			else
				makeRIPv2Command(cmds, m_name, "rip v2", (String)get(RIP), (String)get(RIP_V2));
		}

		if ((all_keys) || (keys.contains(RIP_COST)))
			makeSetCommand(cmds, m_name, RIP_COST, "rip cost");

		// Any of the five OSPF-related keys rebuilds the one combined OSPF line, so changing only
		// the hello interval resends status and cost too. No line is produced when OSPF_STATUS is
		// null.
		if ( (all_keys) || (keys.contains(OSPF_STATUS)) || (keys.contains(COST)) 
		|| (keys.contains(MIGRATION)) ||(keys.contains(HELLOINTERVAL)) 
		|| (keys.contains(DEADTIME))  )
		{
			String ospfstat = (String) get(OSPF_STATUS);
			if ( ospfstat != null )
			{
				StringBuffer buf = new StringBuffer(100);
				buf.append("set ");
				buf.append(m_name);
				buf.append(" ospf ");
				String status = (String) get(OSPF_STATUS);
				buf.append( status );
				// Only the exact status "on" appends options, and each option is skipped when null
				// or empty. Example: status "on", COST "10", other options empty gives "set ether0
				// ospf on cost 10 " for interface ether0.
				if ( status.equals("on") )
				{

					String cost = (String) get(COST);
					if (( cost != null) && ( cost.length() > 0 ) )
					{
						buf.append(" cost ");
						buf.append(cost);
					}

					String migration = (String) get(MIGRATION);
					if (( migration != null) && ( migration.length() >0 )  )
					{
						buf.append(" accept-rip ");
						buf.append(migration);
					}

					String hello = (String) get(HELLOINTERVAL);
					if (( hello != null) && ( hello.length() > 0 ) )
					{
						buf.append(" hello-interval ");
						buf.append(hello);
					}

					String dead = (String) get(DEADTIME);
					if (( dead != null) && ( dead.length() > 0 )  )
					{
						buf.append(" dead-time ");
						buf.append(dead);
					}
				}
				// The line always ends with a space, even when no options were appended.
				buf.append(" ");
				String commandline = new String(buf);
				cmds.add(commandline);
			}
		}
		// The router id is passed a null name instead of the interface name.
		if ((all_keys) || (keys.contains(OSPF_ROUTERID)))
			makeSetCommand(cmds, null, OSPF_ROUTERID, "ospf router-id");

		if ((all_keys) || (keys.contains(IPSEC_LOG_FAILURE)))
		{
			makeIPSecLogCommand(cmds,m_name,IPSEC_LOG_FAILURE,IPSEC_LOG_FAILURE);
		}

		if ((all_keys) || (keys.contains(IPSEC_LOG_SUCCESS)))
		{
			makeIPSecLogCommand(cmds,m_name,IPSEC_LOG_SUCCESS,IPSEC_LOG_SUCCESS);
		}

		if ((all_keys) || (keys.contains(IPSEC_LOG_SYSLOG)))
		{
			makeIPSecLogCommand(cmds,m_name,IPSEC_LOG_SYSLOG,IPSEC_LOG_SYSLOG);
		}

		if ((all_keys) || (keys.contains(IPSEC_LOG_CONSOLE)))
		{
			makeIPSecLogCommand(cmds,m_name,IPSEC_LOG_CONSOLE,IPSEC_LOG_CONSOLE);
		}

		if ((all_keys) || (keys.contains(IPSEC_OUTSRC_PROFILE)))
		{
			makeIPSecProfileCommand(cmds,m_name,IPSEC_OUTSRC_PROFILE,IPSEC_OUTSRC_PROFILE);
		}

		if ((all_keys) || (keys.contains(IPSEC_ACTIVE_PROFILE)))
		{
			makeIPSecProfileCommand(cmds,m_name,IPSEC_ACTIVE_PROFILE,IPSEC_ACTIVE_PROFILE);
		}

		if ((all_keys) || (keys.contains(IPSEC_PASSIVE_PROFILE)))
		{
			makeIPSecProfileCommand(cmds,m_name,IPSEC_PASSIVE_PROFILE,IPSEC_PASSIVE_PROFILE);
		}

		if ((all_keys) || (keys.contains(IPSEC_PDA)))
		{
			makeIPSecPDACommand(cmds,m_name,IPSEC_PDA,IPSEC_PDA);
		}

		if ((all_keys) || (keys.contains(XBAR_ADDR)))
		{
			// This is the only place the reboot flag can become true; it takes the boolean
			// returned by makeSetCommand for the crossbar address.
			m_reboot = makeSetCommand(cmds, m_name, XBAR_ADDR, "crossbar-ip");
		}

		if ((all_keys) || (keys.contains(ROUTE_IFILTER)))
			makeSetCommand(cmds, m_name, ROUTE_IFILTER, "route-filter incoming");

		if ((all_keys) || (keys.contains(ROUTE_OFILTER)))
			makeSetCommand(cmds, m_name, ROUTE_OFILTER, "route-filter outgoing");

		if ((all_keys) || (keys.contains(MPROXY)))
			makeSetCommand(cmds, m_name,MPROXY, "mproxy");

		if ((all_keys) || (keys.contains(MPROXY_ADDR)))
			makeSetCommand(cmds, m_name,MPROXY_ADDR, "mproxy address");

		if ((all_keys) || (keys.contains(MPROXY_PORT)))
			makeSetCommand(cmds, m_name,MPROXY_PORT, "mproxy port");

		if ((all_keys) || (keys.contains(MPROXY_SRC_ADDR)))
			makeSetCommand(cmds, m_name,MPROXY_SRC_ADDR, "mproxy src-address");

		if ((all_keys) || (keys.contains(MPROXY_SRC_MASK)))
			makeSetCommand(cmds, m_name,MPROXY_SRC_MASK, "mproxy src-netmask");

		if ((all_keys) || (keys.contains(MPROXY_NUM)))
			makeSetCommand(cmds, m_name,MPROXY_NUM, "mproxy number-slots");

		if ((all_keys) || (keys.contains(MPROXY_SLOT)))
			makeSetCommand(cmds, m_name,MPROXY_SLOT, "mproxy slot-time");

		if ((all_keys) || (keys.contains(MPROXY_ALARM)))
			makeSetCommand(cmds, m_name,MPROXY_ALARM, "mproxy alarm");

		if ((all_keys) || (keys.contains(MPROXY_TIMEOUT)))
			makeSetCommand(cmds, m_name,MPROXY_TIMEOUT, "mproxy timeout");

		return (cmds.size() > start);
	}

	/**
	 * True only for XBAR_ADDR on a board that is neither manager nor daughter; with no board, or
	 * for any other key, the answer is false.
	 */
	public boolean requiresPowerCycle( String key )
	{
		if ( m_board != null )
		{
			if ( key.equals(XBAR_ADDR) && (! LEBoard.IsManager( m_board )
			&& ! LEBoard.IsDaughter( m_board ) )  )
				return true;
		}

		return false;
	}

	/**
	 * XBAR_ADDR needs a reboot when there is no board or the board is not a manager. A board that
	 * is neither manager nor daughter therefore answers true here and in requiresPowerCycle.
	 */
	public boolean requiresReboot( String key )
	{
		if ( key.equals(XBAR_ADDR) )
		{
			if ( m_board == null )
				return true;
			else if ( ! LEBoard.IsManager( m_board ) )
				return true;
		}

		return false;
	}
}
