/*
 * Defines integer debug-category codes grouped by subsystem, and turns a code into a short display
 * label. The labels live in two Hashtables, one for the main codes and one for the L2TP bit flags.
 * Each table stays null until its lookup method first runs, which then builds it. A lookup of a
 * code with no entry returns null. Many labels repeat across subsystems, for example "Max" and
 * "Event", so a label alone does not identify its group.
 */
package com.pelsalio.ra.nms.backend;

import java.util.Hashtable;

public class LEPMDebug {

    /**
     * Main codes run from 1 to 91 without gaps. The DHCP codes further down, 163 to 166, lie above
     * this bound.
     */
    public static final int DEBUG_MIN			= 1;
	
    public static final int DEBUG_MAX			= 91;
	/**
	 * The *_MAX constants are ordinary codes inside the numbering sequence, not counts. ISDN_MAX
	 * is 2 and sits between ISDN and ISDN_DFRAMES.
	 */
	public static final int ISDN                 =  1;
        public static final int ISDN_MAX              =  2;
        public static final int ISDN_DFRAMES         =  3;
        public static final int ISDN_V120            =  4;
                               
        public static final int MFG_TEST             =  5;
        public static final int TERMINATION          =  6;
        public static final int OFF                  =  7;
                               
        /**
         * The OSPF group spans 8 to 16. OSPF_EXTENDED is numbered separately at 79.
         */
        public static final int OSPF_HELLO           =  8;
        public static final int OSPF_EVENT           =  9;
        public static final int OSPF_SPFCALC         = 10;
        public static final int OSPF_LSU             = 11;
        public static final int OSPF_LSA             = 12;
        public static final int OSPF_DBDESC          = 13;
        public static final int OSPF_ERROR           = 14;
        public static final int OSPF_ROUTING         = 15;
        public static final int OSPF_MAX             = 16;
                               
        public static final int CLOCK                = 17;
                               
        /**
         * MCPPP codes are not contiguous: 18 to 24 come here, and 29 to 32 follow the MDP block 25
         * to 28.
         */
        public static final int MCPPP_EVENT          = 18;
        public static final int MCPPP_ELASTIC        = 19;
        public static final int MCPPP_CREDIT         = 20;
        public static final int MCPPP_ERROR          = 21;
        public static final int MCPPP_DATA           = 22;
        public static final int MCPPP_MAX            = 23;
                               
        public static final int MCPPP_HISTORY        = 24;
                               
        public static final int MDP_EVENTS           = 25;
        public static final int MDP_STATUS           = 26;
        public static final int MDP_INTERNAL         = 27;
        public static final int MDP_MAX              = 28;
                               
        public static final int MCPPP_MASTER         = 29;
        public static final int MCPPP_REMOTE         = 30 ;
        public static final int MCPPP_SLAVE          = 31;
        public static final int MCPPP_SYNC           = 32;
                               
        public static final int INBAND_SIG           = 33;
        public static final int CCP_LZS              = 34;
        public static final int CCP_STAT             = 35;
        public static final int VPN                  = 36;
        public static final int CHOICENET            = 37;
                               
        /**
         * The BGP group spans 38 to 46, ending in BGP_MAX.
         */
        public static final int BGP_FSM              = 38;
        public static final int BGP_DECISION_PROCESS = 39;
        public static final int BGP_OPENS            = 40;
		public static final int BGP_KEEP_ALIVES      = 41;
	 	public static final int BGP_UPDATES          = 42;
		public static final int BGP_NOTIFICATIONS    = 43;
		public static final int BGP_ERRORS           = 44;
		public static final int BGP_ALL_PACKETS      = 45;
		public static final int BGP_MAX              = 46;
                               
	 	public static final int ISDN_L1              = 47;
	 	
    /**
     * NAT_MAX (48) comes before the rest of its group, 49 to 52. IPSEC_MAX below also comes early,
     * at 57.
     */
    public static final int NAT_MAX              = 48;
	public static final int NAT_DATA_PATH        = 49;
	public static final int NAT_FTP              = 50;
	public static final int NAT_RTI              = 51;
	public static final int NAT_ICMP_ERR         = 52;
	/**
	 * L2TP (53) is the only L2TP code in the main table. The L2TP_ constants after it are bit
	 * flags in a separate numbering space.
	 */
	public static final int L2TP                 = 53;
    /**
     * The flags are 1, 2, 4 and 8, and L2TP_MAX is 0x000F, all four ORed together (1|2|4|8 = 15).
     * Because these values overlap main codes, L2TP_PACKETS equals ISDN for example, so they need
     * their own table and GetL2TPDebugString.
     */
    public static final int L2TP_PACKETS         = 0x0001;
	public static final int L2TP_STATS           = 0x0002;
    public static final int L2TP_RPC             = 0x0004;
	public static final int L2TP_SETUP           = 0x0008;
    public static final int L2TP_MAX             = 0x000F;
	public static final int COMPORT              = 54;	
	public static final int NFAS                 = 55;
	public static final int IPSEC_KEYS           = 56;
	public static final int IPSEC_MAX            = 57;
	public static final int IPSEC_PACKET         = 58;
	public static final int IPSEC_STATE          = 59;
	public static final int IPSEC_RTI            = 60;
	public static final int IPSEC_MIPS           = 61;
	public static final int TFTPD_CONTROL        = 62;
	public static final int TFTPD_DATA           = 63;
	public static final int FLASH                = 64;
	public static final int FLASH_LOW_LEVEL      = 65;
	public static final int FLASH_MAX            = 66;

	/**
	 * The MC group spans 67 to 75.
	 */
	public static final int MC_UDP			= 67;
	public static final int MC_FIO_DATA		= 68;
	public static final int MC_FIO_REQ		= 69;
	public static final int MC_CMD			= 70;
	public static final int MC_UDP_DATA		= 71;
	public static final int MC_GEN_REQ		= 72;
	public static final int MC_STATS			= 73;
	public static final int MC_BOARD			= 74;
	public static final int MC_SLOT			= 75;
	
	public static final int RIP				= 76;
	public static final int RIP_DETAIL		= 77;
	
	public static final int MUX				= 78;
	
	public static final int OSPF_EXTENDED	= 79;

	public static final int IMT				= 80;
	
	/**
	 * The HDLC group spans 81 to 86, ending in HDLC_MAX.
	 */
	public static final int HDLC_DATA		= 81;
	public static final int HDLC_LOW_LEVEL	= 82;
	public static final int HDLC_ERRORS		= 83;
	public static final int HDLC_WARN		= 84;
	public static final int HDLC_INTR		= 85;
	public static final int HDLC_MAX			= 86;

	public static final int M2M				= 87;

	/**
	 * The RADIUS group spans 88 to 91, so RADIUS_EXPT equals DEBUG_MAX.
	 */
	public static final int RADIUS_HDR		= 88;
	public static final int RADIUS_AUTH		= 89;
	public static final int RADIUS_ACCT		= 90;
	public static final int RADIUS_EXPT		= 91;
	/**
	 * The DHCP codes jump to 163 to 166, past the contiguous 1 to 91 range.
	 */
	public static final int DHCP_MAX                = 163;
        public static final int DHCP_ADDR_POOL          = 164;
        public static final int DHCP_PKT                = 165;
        public static final int DHCP_FSM                = 166;

    /**
     * Both tables are null until first use. They are built by Initialize and InitializeL2TP
     * respectively and are only read after that.
     */
    static Hashtable s_strings = null; 
	static Hashtable s_l2tpstrings = null;
	
    /**
     * Builds the main table on the first call, then looks up the boxed code. GetDebugString(8)
     * gives "Hello" and GetDebugString(163) gives "Max". Codes 0, 92 or 100 have no entry, so the
     * result is null.
     */
    public static String GetDebugString(int code) {
		if (s_strings == null) {
			Initialize();
		}
	
		return (String)s_strings.get(new Integer(code));
    }
    
    /**
     * Looks up a single flag value. GetL2TPDebugString(4) gives "RPC" and 15 gives "Max". A
     * partial combination such as 3 (Packets|Stats) has no entry and returns null.
     */
    public static String GetL2TPDebugString(int code) {
		if (s_l2tpstrings == null) {
			InitializeL2TP();
		}
	
		return (String)s_l2tpstrings.get(new Integer(code));
    }
	    
    /**
     * Replaces the L2TP table with a fresh one on every call. It maps each of the four flags and
     * their OR to a label.
     */
    static void InitializeL2TP() {
		s_l2tpstrings = new Hashtable();		
		s_l2tpstrings.put(new Integer(L2TP_PACKETS),    "Packets"   ); 
		s_l2tpstrings.put(new Integer(L2TP_STATS),      "Statistics"); 
		s_l2tpstrings.put(new Integer(L2TP_RPC),        "RPC"       ); 
		s_l2tpstrings.put(new Integer(L2TP_SETUP),      "Setup"     ); 
		s_l2tpstrings.put(new Integer(L2TP_MAX),        "Max"       );
    }
    
    /**
     * Every main code constant gets exactly one entry; only DEBUG_MIN, DEBUG_MAX and the L2TP_
     * flags are left out. All keys are distinct, so no put overwrites another, and the table ends
     * with 95 entries: 91 for codes 1 to 91 and 4 for 163 to 166. Calling it again discards the
     * old table and rebuilds it.
     */
    static void Initialize() {
		s_strings = new Hashtable();
	
		s_strings.put(new Integer(ISDN),                 "ISDN"          ); 
		s_strings.put(new Integer(ISDN_MAX),              "Max"           ); 
		s_strings.put(new Integer(ISDN_DFRAMES),         "DFrames"       ); 
		s_strings.put(new Integer(ISDN_V120),            "V120"          ); 
		s_strings.put(new Integer(MFG_TEST),             "MfgTest"       ); 
		s_strings.put(new Integer(TERMINATION),          "Termination"   ); 
		s_strings.put(new Integer(OFF),                  "Off"           ); 
	
		// OSPF labels omit the subsystem name, so OSPF_EVENT and MCPPP_EVENT both give "Event".
		s_strings.put(new Integer(OSPF_HELLO),           "Hello"          ); 
		s_strings.put(new Integer(OSPF_EVENT),           "Event"          ); 
		s_strings.put(new Integer(OSPF_SPFCALC),         "SPFCalc"        ); 
		s_strings.put(new Integer(OSPF_LSU),             "LSU"            ); 
		s_strings.put(new Integer(OSPF_LSA),             "LSA"            ); 
		s_strings.put(new Integer(OSPF_DBDESC),          "DBDesc"         ); 
		s_strings.put(new Integer(OSPF_ERROR),           "Error"          ); 
		s_strings.put(new Integer(OSPF_ROUTING),         "Routing"        ); 
		s_strings.put(new Integer(OSPF_MAX),             "Max"            ); 

		s_strings.put(new Integer(CLOCK),                "Clock"          ); 
		
		s_strings.put(new Integer(MCPPP_EVENT),          "Event"     ); 
		s_strings.put(new Integer(MCPPP_ELASTIC),        "Elastic"   ); 
		s_strings.put(new Integer(MCPPP_CREDIT),         "Credit"    ); 
		s_strings.put(new Integer(MCPPP_ERROR),          "Error"     ); 
		s_strings.put(new Integer(MCPPP_DATA),           "Data"      ); 
		s_strings.put(new Integer(MCPPP_MAX),            "Max"       );
		s_strings.put(new Integer(MCPPP_HISTORY),        "History"   ); 

	
		s_strings.put(new Integer(MDP_EVENTS),           "Events"         ); 
		s_strings.put(new Integer(MDP_STATUS),           "Status"         ); 
		s_strings.put(new Integer(MDP_INTERNAL),         "Internal"       ); 
		s_strings.put(new Integer(MDP_MAX),              "Max"            ); 
	
		s_strings.put(new Integer(MCPPP_MASTER),         "Master" ); 
		s_strings.put(new Integer(MCPPP_REMOTE),         "Remote" ); 
		s_strings.put(new Integer(MCPPP_SLAVE),          "Slave"  ); 
		s_strings.put(new Integer(MCPPP_SYNC),           "Sync"   ); 
	
		s_strings.put(new Integer(INBAND_SIG),           "Inband Signaling"  );
		s_strings.put(new Integer(CCP_LZS),              "CCP LZS"           );
		s_strings.put(new Integer(CCP_STAT),             "CCP Statistics"    );
		s_strings.put(new Integer(VPN),                  "Virtual Private Network"    );
		s_strings.put(new Integer(CHOICENET),            "ChoiceNet"    );
	
		// The label "Finite State Machine" is shared by BGP_FSM and DHCP_FSM.
		s_strings.put(new Integer(BGP_FSM),              "Finite State Machine"                    );
		s_strings.put(new Integer(BGP_DECISION_PROCESS), "Decision Process"                        );
		s_strings.put(new Integer(BGP_OPENS),            "Opens"                             );
		s_strings.put(new Integer(BGP_KEEP_ALIVES),      "Keep Alives"                             );   
		s_strings.put(new Integer(BGP_UPDATES),          "Updates"                             );   
		s_strings.put(new Integer(BGP_NOTIFICATIONS),    "Notifications"                             );   
		s_strings.put(new Integer(BGP_ERRORS),           "Errors"                             );
		s_strings.put(new Integer(BGP_ALL_PACKETS),      "All Packets"            );   
		s_strings.put(new Integer(BGP_MAX),              "Max"                                );
	
		s_strings.put(new Integer(ISDN_L1),              "ISDN Layer 1");
	
		s_strings.put(new Integer(NAT_MAX),              "Max");
		s_strings.put(new Integer(NAT_DATA_PATH),        "Data Path");
		s_strings.put(new Integer(NAT_FTP),              "FTP");
		s_strings.put(new Integer(NAT_RTI),              "Route Interface");
		s_strings.put(new Integer(NAT_ICMP_ERR),         "ICMP Error");
		// Only the umbrella L2TP code is labelled here. Its individual flags are labelled through
		// s_l2tpstrings.
		s_strings.put(new Integer(L2TP),                 "L2TP");
		s_strings.put(new Integer(COMPORT),              "Comport");
		s_strings.put(new Integer(NFAS),                 "NFAS");
		// "Route Interface" is also used for NAT_RTI, and the "Max" labels recur across groups.
		s_strings.put(new Integer(IPSEC_KEYS),           "Keys");
		s_strings.put(new Integer(IPSEC_MAX),            "Max");
		s_strings.put(new Integer(IPSEC_PACKET),         "Packets");
		s_strings.put(new Integer(IPSEC_STATE),          "State");
		s_strings.put(new Integer(IPSEC_RTI),            "Route Interface");
		s_strings.put(new Integer(IPSEC_MIPS),           "MIPS");
		s_strings.put(new Integer(TFTPD_CONTROL),        "Control");
		s_strings.put(new Integer(TFTPD_DATA),           "Data");
		s_strings.put(new Integer(FLASH),                "Flash");
		s_strings.put(new Integer(FLASH_LOW_LEVEL),      "Low Level");
		s_strings.put(new Integer(FLASH_MAX),            "Max");

		s_strings.put(new Integer(MC_UDP),		"UDP");
		s_strings.put(new Integer(MC_FIO_DATA),         "FIO Data");
		s_strings.put(new Integer(MC_FIO_REQ),		"FIO Request");
		s_strings.put(new Integer(MC_CMD),		"Command");
		s_strings.put(new Integer(MC_UDP_DATA),		"UDP Data");
		s_strings.put(new Integer(MC_GEN_REQ),		"General Request");
		s_strings.put(new Integer(MC_STATS),		"Statistics");
		s_strings.put(new Integer(MC_BOARD),		"Board");
		s_strings.put(new Integer(MC_SLOT),		"Slot");
		
		s_strings.put(new Integer(RIP),			"RIP");
		s_strings.put(new Integer(RIP_DETAIL),		"RIP Detail");
		
		s_strings.put(new Integer(MUX),			"MUX");
		
		s_strings.put(new Integer(OSPF_EXTENDED),	"Extended");

		s_strings.put(new Integer(IMT),			"IMT");
		
		// "Data", "Low Level" and "Errors" repeat labels from the TFTPD, FLASH and BGP groups.
		s_strings.put(new Integer(HDLC_DATA),		"Data");
		s_strings.put(new Integer(HDLC_LOW_LEVEL),	"Low Level");
		s_strings.put(new Integer(HDLC_ERRORS),		"Errors");
		s_strings.put(new Integer(HDLC_WARN),		"Warn");
		s_strings.put(new Integer(HDLC_INTR),		"Intr");
		s_strings.put(new Integer(HDLC_MAX),		"Max");
		
		s_strings.put(new Integer(M2M),			"M2M");

		// These four entries are the last codes inside the 1 to 91 range.
		s_strings.put(new Integer(RADIUS_HDR),		"Header");
		s_strings.put(new Integer(RADIUS_AUTH),		"Authentication");
		s_strings.put(new Integer(RADIUS_ACCT),		"Accounting");
		s_strings.put(new Integer(RADIUS_EXPT),		"Execptions");
                // These keys lie outside 1 to 91, so a caller looping from DEBUG_MIN to DEBUG_MAX
                // would not reach them.
                s_strings.put(new Integer(DHCP_MAX),            "Max");
                s_strings.put(new Integer(DHCP_ADDR_POOL),      "Address Pool");
                s_strings.put(new Integer(DHCP_PKT),            "Packet");
                s_strings.put(new Integer(DHCP_FSM),            "Finite State Machine");


     }
    
}
