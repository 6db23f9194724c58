/*
 * Models one line's settings and turns them into "set <name> ..." command strings, keyed by string
 * ids. generateCommands walks the selected keys, or all keys when keys is null, and records in
 * m_reboot whether a config, NFAS or source command was issued. After super has produced commands,
 * getAllCommands and getChangedCommands use that flag to append a save followed by power-cycle
 * commands or a reboot. Channel groups live in an LEGroups child under GROUPS and are kept in step
 * with fractional configs.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Used for a line or netlink card.
 * When m_board is set, changes that need a restart power cycle the board
 * instead of rebooting.
 */
public class LELine extends LEConfig {
	public final static String CLOCKING = "472";
	public final static String CONFIG = "37";
	public final static String ENCODING = "26";
	public final static String FRAMING = "25";
	public final static String GROUPS = "groups";
	public final static String PCM = "27";
	public final static String LINE_SOURCE = "477";
	public final static String LOOPBACK = "39";
	public final static String SIGNALING = "38";
	public final static String STATUS = "17";
	public final static String STATUS_2 = "53";
	public final static String NFAS_GROUP = "474";
	public final static String NFAS_INTERFACE = "475";
	public final static String NFAS_TYPE = "476";
	public final static String PROFILE = "528";
	public final static String T3_SOURCE = "478";

	public final static String INBOUND = "61463";
	public final static String OUTBOUND = "61470";
	public final static String BIDIRECT = "61471";
	public final static String DISABLED_CMD = "61513";
	public final static String FORMAT = "61464";
	public final static String RLCF = "61512";

	/**
	 * Must equal the number of assignments in GetAllPossibleKeys; otherwise the array either
	 * overflows or keeps null slots.
	 */
	public final static int KEY_COUNT = 21;

	public final static String LINE	= "line";
	public final static String DOWN = "down";
	public final static String UP = "up";
	public final static String ISDN = "isdn";
	public final static String T1 = "t1";
	public final static String E1 = "e1";
	public final static String FRACTIONAL = "fractional";
	public final static String ISDN_FRAC = "isdn-fractional";
	public final static String INBAND = "inband";
	public final static String IMT = "imt";

	public final static String SIG_NONE = "none";
	public final static String SIG_TRUNK = "trunk";
	public final static String SIG_EM = "em";
	public final static String SIG_WINK = "wink";
	public final static String SIG_FXS = "fxs";
	public final static String SIG_LOOP = "loop";
	public final static String SIG_IMMEDIATE = "immediate";
	public final static String SIG_RBS = "rbs";

	public final static String INTERNAL = "internal";
	public final static String EXTERNAL = "external";

	public final static String ALAW = "a-law";
	public final static String ULAW = "u-law";
	public final static String ESF = "esf";
	public final static String D4 = "d4";
	public final static String CRC4 = "crc4";
	public final static String FAS = "fas";
	public final static String B8ZS = "b8zs";
	public final static String AMI = "ami";
	public final static String HDB3 = "hdb3";
	public final static String PRIMARY = "primary";
	public final static String SECONDARY = "secondary";
	public final static String SLAVE = "slave";
	public final static String DISABLED = "disabled";
	public final static String LOCAL_SRC = "local";
	public final static String MUX_SRC = "mux card";


	static String[] s_keys;

	/**
	 * Line name placed after "set" in every command and handed to the LEGroups child.
	 */
	String	m_name;
	/**
	 * Set by generateCommands when a config, NFAS or source command is issued; read and cleared by
	 * getAllCommands and getChangedCommands.
	 */
	boolean	m_reboot;

	static {
		s_keys = null;
	}

	/**
	 * Built on first call and shared afterwards: every call returns the same array instance.
	 */
	public static String[] GetAllPossibleKeys() {
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;

			s_keys[i++] = CLOCKING;
			s_keys[i++] = CONFIG;
			s_keys[i++] = ENCODING;
			s_keys[i++] = FRAMING;
			s_keys[i++] = GROUPS;
			s_keys[i++] = LINE_SOURCE;
			s_keys[i++] = LOOPBACK;
			s_keys[i++] = NFAS_GROUP;
			s_keys[i++] = NFAS_INTERFACE;
			s_keys[i++] = NFAS_TYPE;
			s_keys[i++] = PCM;
			s_keys[i++] = LOOPBACK;
			s_keys[i++] = SIGNALING;
			s_keys[i++] = STATUS;
			s_keys[i++] = T3_SOURCE;
			s_keys[i++] = INBOUND;
			s_keys[i++] = OUTBOUND;
			s_keys[i++] = BIDIRECT;
			s_keys[i++] = DISABLED_CMD;
			s_keys[i++] = FORMAT;
			s_keys[i++] = RLCF;
		}
		
		return s_keys;
	}

	public LELine(LEConnectionFacade facade, String board, String name) {

		super(facade, board);

		m_name = name;
	}

	public Object clone() {

		LELine config = new LELine(m_facade, m_board, m_name);
		config.copy(this);
		
		return config;
	}

	/**
	 * With m_board set, config, both source keys, the three NFAS keys and the inbound, outbound,
	 * bidirectional, rlcf and disabled keys need a power cycle; with m_board null every key gives
	 * false and requiresReboot covers config instead.
	 */
	public boolean requiresPowerCycle(String key) {

		if (m_board != null && key.equals(CONFIG))
			return true;
		else if (m_board != null && key.equals(LINE_SOURCE))
			return true;
		else if (m_board != null && key.equals(T3_SOURCE))
			return true;
		else if (m_board != null && (key.equals(NFAS_GROUP) ||
					key.equals(NFAS_TYPE) || key.equals(NFAS_INTERFACE)))
			return true;
		else if (m_board != null && (key.equals(INBOUND) ||
								key.equals(OUTBOUND) ||
								key.equals(BIDIRECT) ||
								key.equals(RLCF) ||
								key.equals(DISABLED_CMD))) {
			return true;
		}
		else
			return false;
	}

	public boolean requiresReboot(String key) {

		if ((m_board == null) && key.equals(CONFIG))
			return true;
		else
			return false;
	}

	/**
	 * The groups key gets an LEGroups child tied to this line's board and name; every other key is
	 * a plain LEConfig.
	 */
	LEConfig createConfig(String key) {

		if (key.equals(GROUPS))
			return new LEGroups(m_facade, m_board, m_name);
		else
			return new LEConfig(m_facade);
	}

	boolean getAllCommands(LEVector cmds) {

		boolean ret = super.getAllCommands(cmds);
		// Restart tail: save all first, then power-cycle commands for a board or a reboot
		// otherwise; m_reboot is cleared so the flag does not carry into a later call.
		if (ret && m_reboot) {
			cmds.addElement("save all");
			if (m_board != null)
				makePowerCycleCommands(cmds);
			else
				cmds.addElement("reboot");

			m_reboot = false;
		}

		return ret;
	}

	boolean getChangedCommands(LEVector cmds) {

		boolean ret = super.getChangedCommands(cmds);
		if (ret && m_reboot) {
			cmds.addElement("save all");
			if (m_board != null)
				makePowerCycleCommands(cmds);
			else
				cmds.addElement("reboot");

			m_reboot = false;
		}

		return ret;
	}

	boolean generateCommands(LEVector keys, LEVector cmds) {

		boolean allCmds;

		if (keys == null)
			allCmds = true;
		else
			allCmds = false;

		int start = cmds.size();
		// Reset so that only commands produced in this call can request a restart.
		m_reboot = false;
		
		if (allCmds || keys.contains(CLOCKING))
			makeSetCommand(cmds, m_name, CLOCKING, "clock");

		if (allCmds || keys.contains(CONFIG)) {
			// The boolean from makeSetCommand becomes the restart flag; later steps only ever set
			// it to true, never back to false.
			m_reboot = makeSetCommand(cmds, m_name, CONFIG, null);

			String config = (String) get(CONFIG);
			// A fractional config with no group holding channels gets a default group: for a line
			// named line1 this queues "set line1 group 2 channels 1" and "set line1 group 2 64k",
			// and writes the same values into group 2 of the local model so checkForChannels finds
			// channels next time.
			if (config != null && config.equals(FRACTIONAL) && !checkForChannels()) {
				StringBuffer buf = new StringBuffer(28);
				buf.append("set ");
				buf.append(m_name);
				buf.append(" group 2 channels 1");
				cmds.addElement(buf.toString());
				StringBuffer buf2 = new StringBuffer(28);
				buf2.append("set ");
				buf2.append(m_name);
				buf2.append(" group 2 64k");
				cmds.addElement(buf2.toString());
				
				LEGroups groups = (LEGroups) getConfig(GROUPS);
				LEGroup group = (LEGroup) groups.getConfig("2");
				group.setField(LEGroup.CHANNELS, "1");
				group.setField(LEGroup.SPEED, "64k");
			} 
			else if (config != null && 
					!(config.equals(FRACTIONAL) || config.equals(ISDN_FRAC))) {
				LEGroups groups = (LEGroups) getConfig(GROUPS);
				if (groups != null)
					groups.clear();
			}
		}

		if (allCmds || keys.contains(ENCODING))
			makeSetCommand(cmds, m_name, ENCODING, "encoding");

		if (allCmds || keys.contains(FRAMING))
			makeSetCommand(cmds, m_name, FRAMING, "framing");

		if (allCmds || keys.contains(LOOPBACK))
			makeSetCommand(cmds, m_name, LOOPBACK, "loopback");

		if (allCmds || keys.contains(PCM))
			makeSetCommand(cmds, m_name, PCM, "pcm");

		if (allCmds || keys.contains(INBOUND))
			makeSetCommand(cmds, m_name, INBOUND, "inbound");

		if (allCmds || keys.contains(OUTBOUND))
			makeSetCommand(cmds, m_name, OUTBOUND, "outbound");

		if (allCmds || keys.contains(BIDIRECT))
			makeSetCommand(cmds, m_name, BIDIRECT, "bidirectional");

		if (allCmds || keys.contains(DISABLED_CMD))
			makeSetCommand(cmds, m_name, DISABLED_CMD, "disabled");

		if (allCmds || keys.contains(FORMAT))
			makeSetCommand(cmds, m_name, FORMAT, "format");

		if (allCmds || keys.contains(SIGNALING)) {
			String sig = (String) get(SIGNALING);

			// An absent value or none sends nothing. Otherwise the value is reduced by substring,
			// tested in the order fxs, wink, immediate, e.g. "a-wink" becomes "set <name>
			// signaling wink"; anything else is sent unchanged.
			if (sig != null && !sig.equals("none")) {
				StringBuffer buf = new StringBuffer("set ");
				buf.append(m_name);
				buf.append(" signaling ");
				if (sig.indexOf(SIG_FXS) > -1)
					buf.append(SIG_FXS);
				else if (sig.indexOf(SIG_WINK) > -1)
					buf.append(SIG_WINK);
				else if (sig.indexOf(SIG_IMMEDIATE) > -1)
					buf.append(SIG_IMMEDIATE);
				else
					buf.append(sig);

				cmds.addElement(new String(buf));
			}
		}

		// The profile key is sent under the keyword mfr2.
		if (allCmds || keys.contains(PROFILE))
			makeSetCommand(cmds, m_name, PROFILE, "mfr2");

		// Any one of the three NFAS keys rebuilds the whole command from all three values, in the
		// order type, interface, group; nothing is sent when no group is set, and sending it
		// requests a restart.
		if (allCmds || keys.contains(NFAS_GROUP) ||
				keys.contains(NFAS_TYPE) || keys.contains(NFAS_INTERFACE)) {

			String sig = (String) get(NFAS_GROUP);
			if (sig != null) {

				StringBuffer buf = new StringBuffer("set ");
				buf.append(m_name);
				buf.append(" nfas ");
				buf.append((String) get(NFAS_TYPE));
				buf.append(" ");
				buf.append((String) get(NFAS_INTERFACE));
				buf.append(" ");
				buf.append((String) get(NFAS_GROUP));

				cmds.addElement(buf.toString());
				m_reboot = true;
			}
		}

		// Either source key rebuilds one command: local is sent as it is, and any other source
		// sends the T3_SOURCE value instead; nothing is sent while LINE_SOURCE is null.
		if (allCmds || keys.contains(LINE_SOURCE) || keys.contains(T3_SOURCE)) {

			String source = (String) get(LINE_SOURCE);

			if (source != null) {
				StringBuffer cmdbuf = new StringBuffer();
				
				cmdbuf.append("set ");
				cmdbuf.append(m_name);
				cmdbuf.append(" source ");

				if (source.equals(LOCAL_SRC))
					cmdbuf.append(LOCAL_SRC);
				else
					cmdbuf.append((String) get(T3_SOURCE));

				cmds.addElement(cmdbuf.toString());
				m_reboot = true;
			}
		}

		if (allCmds || keys.contains(RLCF))
			makeSetCommand(cmds, m_name, RLCF, "rlcf");

		return (cmds.size() > start);
	}

	/**
	 * Returns true as soon as any group has a non-empty channel list; a missing or empty groups
	 * table gives false.
	 */
	boolean checkForChannels() {

		LEGroups groups = (LEGroups) get(GROUPS);
		if (groups == null || groups.size() == 0)
			return false;

		boolean found = false;

		LEVector keys = groups.getKeys();
		int len = keys.size();
		for (int i = 0; !found && i < len; i++) {
			String key = (String) keys.elementAt(i);
			LEGroup group = (LEGroup) groups.get(key);
			String channels = (String) group.get(LEGroup.CHANNELS);

			if (channels != null && channels.length() > 0)
				found = true;
		}

		return found;
	}
}
