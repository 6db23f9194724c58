/*
 * Defines integer codes for the entity types a monitor session can address and maps most of them
 * to display names. Each top-level code is a multiple of MIN_ENTITY, so its multiplier sits in the
 * bits above the low 16, and related kinds take small offsets inside the same block.
 * GetEntityString range-checks a code, builds the shared name table through Initialize on first
 * use, and returns the stored name, or null when the code has no entry.
 */
package com.pelsalio.ra.nms.backend;

import java.util.Hashtable;

/**
  * Constants identifying various Entity Types, with string
  * values, for various types of monitor sessions.
 */
public class LEPMEntity
{
  /**
   * Equal to 2^16 and used as the block size, so code k*MIN_ENTITY carries k in bits 16 and up and
   * zero in the low 16 bits. For example, LINES = 2*65536 = 131072.
   */
  public static final int MIN_ENTITY = 65536;

  /**
   * SESSIONS is also the smallest valid code, the lower bound that GetEntityString checks against.
   */
  public static final int SESSIONS		=	MIN_ENTITY;
  public static final int LINES			=	2*MIN_ENTITY;
  public static final int MODEMS			=	3*MIN_ENTITY;
  public static final int PORTS			=	4*MIN_ENTITY;
  public static final int SYSLOG			=	5*MIN_ENTITY;
  public static final int DEBUG			=	6*MIN_ENTITY;
  public static final int MCPPP			=	7*MIN_ENTITY;
  public static final int OSPFAREA		=	8*MIN_ENTITY;
  public static final int BGP				=	9*MIN_ENTITY;
  public static final int ALARMS			=	10*MIN_ENTITY;
  public static final int ETHERNET		=	11*MIN_ENTITY;
  public static final int ETHER1			=	12*MIN_ENTITY;
  public static final int PTP             =       13*MIN_ENTITY;
  public static final int PTPW            =       14*MIN_ENTITY;
  public static final int OSPFNEIGHBOR	=	15*MIN_ENTITY;
  /**
   * OSPF opens block 16 at 1048576. The plan and gateway codes that follow share this block at
   * offsets 1, 2, 4, 5 and 6, so NUMPLAN is 1048577 and PRIVATE_CUST_PLANS is 1048582.
   */
  public static final int OSPF			=	16*MIN_ENTITY;
  public static final int NUMPLAN			=	16*MIN_ENTITY + 1;
  public static final int GATEWAY			=	16*MIN_ENTITY + 2;
  public static final int DOM_CUST_PLANS			=	16*MIN_ENTITY + 4;
  public static final int INTL_CUST_PLANS			=	16*MIN_ENTITY + 5;
  public static final int PRIVATE_CUST_PLANS			=	16*MIN_ENTITY + 6;
  /**
   * Block numbering resumes at 17 after the block-16 sub-codes, so none of the codes below collide
   * with them.
   */
  public static final int MCPPPNEIGHBOR	=	17*MIN_ENTITY;
  public static final int INTERFACES		=	18*MIN_ENTITY;
  public static final int HOSTS			=	19*MIN_ENTITY;
  public static final int ROUTES			=	20*MIN_ENTITY;
  public static final int SNMP			=	21*MIN_ENTITY;
  public static final int BGPPEER			=	22*MIN_ENTITY;
  public static final int CHOICENET		=	23*MIN_ENTITY;
  public static final int HEARTBEAT		=	24*MIN_ENTITY;
  public static final int ISDN			=	25*MIN_ENTITY;
  public static final int LOCATIONS		=	26*MIN_ENTITY;
  public static final int FILTERS			=	27*MIN_ENTITY;
  public static final int USERS			=	28*MIN_ENTITY;
  public static final int TOC				=	29*MIN_ENTITY;
  public static final int VPORTS			=       30*MIN_ENTITY;
  public static final int BUNDLES			=	31*MIN_ENTITY;
  public static final int IPX                     =       32*MIN_ENTITY;
  public static final int GLOBAL			=	33*MIN_ENTITY;
  public static final int RADIUS	                = 34*MIN_ENTITY;
  public static final int NFAS                    = 35*MIN_ENTITY;
  public static final int VPN			= 36*MIN_ENTITY;
  public static final int SECURITYASSN          = 37*MIN_ENTITY;
  public static final int SUBINTERFACE		= 38*MIN_ENTITY;
  public static final int BOARDS		= 39*MIN_ENTITY;
  public static final int SLOT			= 40*MIN_ENTITY;
  public static final int NAT_MAPS			= 41*MIN_ENTITY;
  public static final int NAT_SESSIONS	= 42*MIN_ENTITY;
  public static final int NAT_STATS		= 43*MIN_ENTITY;
  public static final int MODEM_SUMMARY = 44*MIN_ENTITY;
  public static final int MEM_SUMMARY   = 45*MIN_ENTITY;
  public static final int SESSION_SUMMARY = 46*MIN_ENTITY;
  public static final int NAT                               = 47*MIN_ENTITY;
  public static final int BGP_POLICY		= 48*MIN_ENTITY;
  public static final int USER_PASSWORDS = 49*MIN_ENTITY;
  public static final int SECRETS = 50*MIN_ENTITY;
  public static final int ENVIRONMENT = 51*MIN_ENTITY;
  public static final int OSPF_LINKS =	52*MIN_ENTITY;
  public static final int L2TP =	53*MIN_ENTITY;
  public static final int L2TP_TUNNELS =	54*MIN_ENTITY;
  public static final int L2TP_SESSIONS =	55*MIN_ENTITY;
  /**
   * Block 56 starts at 56*65536 = 3670016 and holds the codes up to DHCP_BINDINGS. DHCP_BINDINGS
   * sits at offset 32, giving 3670048, and offsets 17 to 31 are unassigned.
   */
  public static final int STAC =	56*MIN_ENTITY;
  public static final int CLOCK =	56*MIN_ENTITY + 1;
	public static final int NETCONNECTIONS =	56*MIN_ENTITY + 2;
  public static final int MUX_CHANNEL =	56*MIN_ENTITY + 3;
  public static final int IGMP =	56*MIN_ENTITY + 4;
  public static final int IP_POOLS =	56*MIN_ENTITY + 5;
  public static final int IMT =	56*MIN_ENTITY + 6;
  public static final int LOCAL_IP =	56*MIN_ENTITY + 7;
  public static final int MUX_STATS =	56*MIN_ENTITY + 8;
  public static final int RIP =	56*MIN_ENTITY + 9;
  public static final int IPSEC_ENCRYPT =	56*MIN_ENTITY + 10;
  public static final int IPSEC =	56*MIN_ENTITY + 11;
  public static final int MUX =	56*MIN_ENTITY + 12;
  public static final int HLDC =	56*MIN_ENTITY + 13;
  public static final int M2M =		56*MIN_ENTITY + 14;
  public static final int COMPORT =	56*MIN_ENTITY + 15;
  public static final int DHCP =	56*MIN_ENTITY + 16;
  public static final int DHCP_BINDINGS =	56*MIN_ENTITY + 32;

  public static final int IPSEC_PROFILES =	57*MIN_ENTITY;
  /**
   * TERMINATION opens block 58 at 58*65536 = 3801088, and the log and summary codes follow it at
   * offsets 1 to 3.
   */
  public static final int TERMINATION =	58*MIN_ENTITY;
  public static final int LOG_ALL =	58*MIN_ENTITY + 1;
  public static final int LOG_USER =	58*MIN_ENTITY + 2;
  public static final int CALLED_NUM_SUMMARY =	58*MIN_ENTITY + 3;
	

  // Entities for get requests occupy a separate range
  public static final int PING             =       64*MIN_ENTITY;
  public static final int DIAL             =       64*MIN_ENTITY + 1;
  public static final int PTRACE           =       64*MIN_ENTITY + 2;
  public static final int TRACEROUTE       =       64*MIN_ENTITY + 3;
  public static final int TFTP             =       64*MIN_ENTITY + 4;
  public static final int FLASH            =       64*MIN_ENTITY + 5;
  public static final int MCPU             =       64*MIN_ENTITY + 6;
  public static final int ATM_PVC          =   64*MIN_ENTITY + 7;
  public static final int INBAND           =   64*MIN_ENTITY + 8;

  /**
   * MODEM_TABLE is 80*65536 = 5242880, the highest code defined here.
   */
  public static final int MODEM_TABLE = 80*MIN_ENTITY;

  /**
   * GetEntityString rejects any code above 5242880 before it consults the table.
   */
  public static final int MAX_ENTITY      =  MODEM_TABLE;
  public static final int MAXIMUM_ENTITIES = 75;

  /**
   * Maps boxed Integer codes to names. It stays null until the first in-range lookup, and each run
   * of Initialize replaces it with a fresh table.
   */
  static Hashtable s_strings = null;

  /**
   * Get the default name for a specific entity type
   * @param entity which type of string to retrieve
   * @return the appropriate string, null if invalid entity type
  **/
  public static String GetEntityString(int entity)
  {
    // null is returned both for out-of-range codes and for in-range codes that Initialize never
    // stored.
    String retVal = null;

    // The bounds check runs before the table is touched, so 65535 and 5242881 both return null
    // without initializing it. In-range codes can still miss, such as HLDC at 3670016 + 13 =
    // 3670029, which has no name entry.
    if (entity < LEPMEntity.MIN_ENTITY || entity > LEPMEntity.MAX_ENTITY)
      return retVal;

    // The first in-range call fills the table, and later calls reuse it.
    if (s_strings == null)
      Initialize();

    // Hashtable matches keys with Integer.equals, so a new Integer with the same value finds the
    // entry stored by Initialize. The cast holds because only String values are put into the
    // table.
    retVal = (String)s_strings.get(new Integer(entity));

    return retVal;
  }

  /**
   * Allocates a new table and stores one name for each listed code. GetEntityString calls this
   * when the table is null, and each call discards any previous table. Codes not put here,
   * including MUX, IPSEC, M2M, CALLED_NUM_SUMMARY and MODEM_TABLE, have no name and look up as
   * null.
   */
  static void Initialize()
  {
    s_strings = new Hashtable();

    s_strings.put(new Integer(SESSIONS), 	"Sessions");
    s_strings.put(new Integer(LINES), 	"Lines");
    s_strings.put(new Integer(MODEMS), 	"Modems");
    s_strings.put(new Integer(PORTS), 	"Ports");
    s_strings.put(new Integer(SYSLOG), 	"Syslog");
    s_strings.put(new Integer(DEBUG), 	"Debug");
    s_strings.put(new Integer(MCPPP), 	"Multichassis PPP");
    s_strings.put(new Integer(OSPFAREA), "OSPF Areas");
    s_strings.put(new Integer(BGP), 	"BGP 4");
    s_strings.put(new Integer(ALARMS), 	"Alarms");
    s_strings.put(new Integer(ETHERNET), "Ethernets");
    s_strings.put(new Integer(ETHER1), "Ethernet");
    s_strings.put(new Integer(PTP), "Point-to-Point");
    s_strings.put(new Integer(PTPW), "Point-to-Point W");
    s_strings.put(new Integer(OSPFNEIGHBOR), "OSPF Neighbors");
    s_strings.put(new Integer(OSPF), 	"OSPF");
    s_strings.put(new Integer(NUMPLAN), "Numbering Plans");
    s_strings.put(new Integer(GATEWAY), "Gateway");
    s_strings.put(new Integer(DOM_CUST_PLANS),	"Domestic Custom Plans");
    s_strings.put(new Integer(INTL_CUST_PLANS),		"International Custom Plans");
    s_strings.put(new Integer(PRIVATE_CUST_PLANS),	"Private Custom Plans");
    s_strings.put(new Integer(MCPPPNEIGHBOR), "MCPPP Neighbor");
    s_strings.put(new Integer(INTERFACES), "Interfaces");
    s_strings.put(new Integer(HOSTS), 	"Hosts");
    s_strings.put(new Integer(ROUTES), 	"Routes");
    s_strings.put(new Integer(SNMP), 	"SNMP");
    s_strings.put(new Integer(BGPPEER), "BGP Peers");
    s_strings.put(new Integer(CHOICENET), "ChoiceNet");
    s_strings.put(new Integer(HEARTBEAT), "Heartbeat");
    s_strings.put(new Integer(ISDN), 	"ISDN");
    s_strings.put(new Integer(LOCATIONS), "Locations");
    s_strings.put(new Integer(FILTERS), "Filters");
    s_strings.put(new Integer(USERS), 	"Users");
    s_strings.put(new Integer(TOC), 	"TOC");
    s_strings.put(new Integer(VPORTS), "VPorts");
    s_strings.put(new Integer(BUNDLES), 	"Bundles");
    s_strings.put(new Integer(IPX), "IPX");
    s_strings.put(new Integer(GLOBAL), 	"Global");
    s_strings.put(new Integer(RADIUS), "RADIUS");
    s_strings.put(new Integer(NFAS), "NFAS");
    s_strings.put(new Integer(VPN), "VPN");
    s_strings.put(new Integer(SECURITYASSN), "Security Associations");
    s_strings.put(new Integer(SUBINTERFACE), "SubInterfaces");
    s_strings.put(new Integer(BOARDS), "Boards");
    s_strings.put(new Integer(SLOT), "Slots");
    s_strings.put(new Integer(NAT_MAPS), "NAT Maps");
    s_strings.put(new Integer(NAT_SESSIONS), "NAT Sessions");
    s_strings.put(new Integer(NAT_STATS), "NAT Statistics");
    s_strings.put(new Integer(MODEM_SUMMARY), "Modem Summary");
    s_strings.put(new Integer(MEM_SUMMARY), "Memory Summary");
    s_strings.put(new Integer(SESSION_SUMMARY), "Session Summary");
    s_strings.put(new Integer(NAT), "NAT");
    s_strings.put(new Integer(BGP_POLICY), "BGP Policies");
    s_strings.put(new Integer(USER_PASSWORDS), "User Passwords");
    s_strings.put(new Integer(SECRETS), "Secrets");
    s_strings.put(new Integer(ENVIRONMENT), "Environment");
    s_strings.put(new Integer(OSPF_LINKS), "OSPF Links");
    s_strings.put(new Integer(L2TP), "L2TP");
    s_strings.put(new Integer(L2TP_TUNNELS), "L2TP Tunnels");
    s_strings.put(new Integer(L2TP_SESSIONS), "L2TP Sessions");
		s_strings.put(new Integer(STAC), "STAC Compression");
		s_strings.put(new Integer(CLOCK), "Clock");
    s_strings.put(new Integer(NETCONNECTIONS), "Network Connections");
    s_strings.put(new Integer(MUX_CHANNEL), "MUX Channels");
    s_strings.put(new Integer(IGMP), "IGMP");
    s_strings.put(new Integer(IP_POOLS), "IP Pools");
    s_strings.put(new Integer(IMT), "IMT");
    s_strings.put(new Integer(LOCAL_IP), "Local IP Addresses");
    s_strings.put(new Integer(MUX_STATS), "MUX Statistics");
    s_strings.put(new Integer(RIP), "RIP");
    s_strings.put(new Integer(IPSEC_ENCRYPT), "IPSec Encryption");
    s_strings.put(new Integer(COMPORT), "Comport");
    s_strings.put(new Integer(DHCP), "DHCP");
    s_strings.put(new Integer(DHCP_BINDINGS), "DHCP Bindings");
    s_strings.put(new Integer(IPSEC_PROFILES), "IPSec Profiles");
    s_strings.put(new Integer(TERMINATION), "Termination");
    s_strings.put(new Integer(LOG_ALL), "Log All");
    s_strings.put(new Integer(LOG_USER), "Log User");


    // The request codes from block 64 share the same table, and lookups for them also pass the
    // MAX_ENTITY bound.
    s_strings.put(new Integer(PING), "Ping");
    s_strings.put(new Integer(DIAL), "Dial");
    s_strings.put(new Integer(PTRACE), "Packet Trace");
    s_strings.put(new Integer(TRACEROUTE), "Trace Route");
    s_strings.put(new Integer(TFTP), "TFTP");
    s_strings.put(new Integer(FLASH), "Flash");
    s_strings.put(new Integer(MCPU), "MCPU");
    s_strings.put(new Integer(ATM_PVC), "ATM PVCs");
    s_strings.put(new Integer(INBAND), "Inband");
  }
}
