/*
 * Holds the gateway settings as a keyed configuration and turns them into text commands for the
 * gateway view. GetAllPossibleKeys lists every key the class handles, and requiresReboot marks
 * each of them as needing a reboot. generateCommands builds one "set" command per selected key:
 * all keys when the key vector is null, otherwise only the keys it contains. getAllCommands and
 * getChangedCommands pass through the inherited command building and, when that reports success,
 * append "save all" followed by "reboot".
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Gateway configuration: maps the gateway keys to "set" commands for the
 * gateway view.
 */
public class LEGateway extends LEConfig {

    /**
     * Name of the view, used by getViewCommand to build "set view gateway".
     */
    private static final String GATEWAY = "gateway";


	// Misc
	public static final String		AUTH_FLAG			= "61465";
	public static final String		AUTH_RETRY			= "61466";
	public static final String		AUTH_DELAY			= "61467";
	public static final String		DEST_RETRY			= "61468";
	public static final String		SAM_IP				= "61469";
	public static final String		GW_STATUS			= "61472";
	// H323 General
	public static final String		FTP_IP				= "61478";
	public static final String		H225_SIGPORT		= "61479";
	public static final String		H225_T303			= "61480";
	public static final String		H225_T310			= "61481";
	public static final String		H225_T301			= "61488";
	public static final String		VOICE_DIR			= "61489";
	public static final String		GW_SECRET			= "61490";
	public static final String		SAM_PORT			= "61482";
	// Timing
	public static final String		RAS_RRQ_RETRY		= "61483";
	public static final String		RAS_RRQ_TIMEOUT		= "61484";
	public static final String		RAS_ARQ_RETRY		= "61485";
	public static final String		RAS_ARQ_TIMEOUT		= "61486";
	public static final String		RAS_URQ_RETRY		= "61487";
	public static final String		RAS_URQ_TIMEOUT		= "61498";
	public static final String		RAS_REREG			= "61514";
	public static final String		RAS_TIMETOLIVE		= "61499";
	// Password parameters
	public static final String		UID_MAX				= "61496";
	public static final String		PIN_MAX				= "61497";
	public static final String		UIDPIN_RETRY		= "61500";
	// Voice params
	public static final String		ECHO_CAN			= "61504";
	public static final String		FRAMES_PER_PACKET	= "61505";
	public static final String		MAX_JITTER			= "61506";
	public static final String		MIN_JITTER			= "61507";
	public static final String		CODEC				= "61508";
	public static final String		VOICE_SERVICE		= "61510";
	public static final String		FAX_SERVICE			= "61511";
	public static final String		FAX_MAX_PAYLOAD		= "61515";
	public static final String		FAX_FRAMES_PACKET	= "61516";
	public static final String		FAX_BUILDOUT		= "61517";

	/**
	 * Must equal the number of assignments in GetAllPossibleKeys, which is 35. Adding a key
	 * without raising this makes the last store throw ArrayIndexOutOfBoundsException.
	 */
	public static final int			KEY_COUNT			= 35;
    /**
     * Filled on the first call to GetAllPossibleKeys. Every later call returns this same array, so
     * all callers share one instance.
     */
    static String[] s_keys = null;

    /**
     * Builds the key array lazily, only while s_keys is null. The order here differs from the
     * constant declarations: SAM_PORT follows SAM_IP instead of sitting with the H323 group.
     */
    public static String[] GetAllPossibleKeys() {
        if (s_keys == null) {
            s_keys = new String[KEY_COUNT];
            int i = 0;
            s_keys[i++] = AUTH_FLAG;
            s_keys[i++] = AUTH_RETRY;
            s_keys[i++] = AUTH_DELAY;
            s_keys[i++] = DEST_RETRY;
            s_keys[i++] = SAM_IP;
            s_keys[i++] = SAM_PORT;
            s_keys[i++] = GW_STATUS;
            s_keys[i++] = FTP_IP;
            s_keys[i++] = H225_SIGPORT;
            s_keys[i++] = H225_T303;
            s_keys[i++] = H225_T310;
            s_keys[i++] = H225_T301;
            s_keys[i++] = VOICE_DIR;
            s_keys[i++] = GW_SECRET;
            s_keys[i++] = RAS_RRQ_RETRY;
            s_keys[i++] = RAS_RRQ_TIMEOUT;
            s_keys[i++] = RAS_ARQ_RETRY;
            s_keys[i++] = RAS_ARQ_TIMEOUT;
            s_keys[i++] = RAS_URQ_RETRY;
            s_keys[i++] = RAS_URQ_TIMEOUT;
            s_keys[i++] = RAS_REREG;
            s_keys[i++] = RAS_TIMETOLIVE;
            s_keys[i++] = UID_MAX;
            s_keys[i++] = PIN_MAX;
            s_keys[i++] = UIDPIN_RETRY;
            s_keys[i++] = ECHO_CAN;
            s_keys[i++] = FRAMES_PER_PACKET;
            s_keys[i++] = MAX_JITTER;
            s_keys[i++] = MIN_JITTER;
            s_keys[i++] = CODEC;
            s_keys[i++] = VOICE_SERVICE;
            s_keys[i++] = FAX_SERVICE;
            s_keys[i++] = FAX_MAX_PAYLOAD;
            s_keys[i++] = FAX_FRAMES_PACKET;
            s_keys[i++] = FAX_BUILDOUT;
        }
        return s_keys;
    }


    public LEGateway(LEConnectionFacade facade) {
		super(facade);
    } // constructor


	/**
	 * Creates a new gateway on the same facade, then fills it from this instance through the
	 * inherited copy. The result keeps the LEGateway type, so the overrides below still apply to
	 * it.
	 */
	public Object clone() {
		LEGateway localClone = new LEGateway(m_facade);
		localClone.copy(this);
		return localClone;
	} // clone()


    /**
     * Returns true for all 35 keys, which are the same keys GetAllPossibleKeys lists. Any other
     * key returns false. A null key throws NullPointerException because equals is called on it.
     */
    public boolean requiresReboot(String key) {
		// Stays false unless the key matches one of the constants in the chain below.
		boolean bReboot = false;
		if (key.equals(AUTH_FLAG)
				|| key.equals(AUTH_RETRY)
				|| key.equals(AUTH_DELAY)
				|| key.equals(DEST_RETRY)
				|| key.equals(SAM_IP)
				|| key.equals(GW_STATUS)
				|| key.equals(FTP_IP)
				|| key.equals(H225_SIGPORT)
				|| key.equals(H225_T303)
				|| key.equals(H225_T310)
				|| key.equals(H225_T301)
				|| key.equals(VOICE_DIR)
				|| key.equals(GW_SECRET)
				|| key.equals(SAM_PORT)
				|| key.equals(RAS_RRQ_RETRY)
				|| key.equals(RAS_RRQ_TIMEOUT)
				|| key.equals(RAS_ARQ_RETRY)
				|| key.equals(RAS_ARQ_TIMEOUT)
				|| key.equals(RAS_URQ_RETRY)
				|| key.equals(RAS_URQ_TIMEOUT)
				|| key.equals(RAS_REREG)
				|| key.equals(RAS_TIMETOLIVE)
				|| key.equals(UID_MAX)
				|| key.equals(PIN_MAX)
				|| key.equals(UIDPIN_RETRY)
				|| key.equals(ECHO_CAN)
				|| key.equals(FRAMES_PER_PACKET)
				|| key.equals(MAX_JITTER)
				|| key.equals(MIN_JITTER)
				|| key.equals(CODEC)
				|| key.equals(VOICE_SERVICE)
				|| key.equals(FAX_SERVICE)
				|| key.equals(FAX_MAX_PAYLOAD)
				|| key.equals(FAX_FRAMES_PACKET)
				|| key.equals(FAX_BUILDOUT))
			bReboot = true;
		return bReboot;
	} // requiresReboot


    /**
     * Always returns "set view gateway". The buffer is sized at 20, which is enough for the 16
     * characters built here.
     */
    String getViewCommand() {
		String cmd = null;
		StringBuffer buf = new StringBuffer(20);
		buf.append("set view ");
		buf.append(GATEWAY);
		cmd = buf.toString();
		return cmd;
    } // getViewCommand()


	/**
	 * Generate all commands for the Gateway configuration,
	 * plus add the extra save/reboot commands.
	 * @param cmds Vector to fill with commands as Strings
	 * @return boolean Yes or no, depending upon whether any commands were added
	 *		to the Vector (failure or no values).
	 */
	boolean getAllCommands(LEVector cmds) {
		// The extra commands depend only on the boolean from the superclass. If it reports failure
		// or no values, nothing is appended.
		boolean bSuccess = super.getAllCommands(cmds);
		if (bSuccess) {
			// Need to add in the "save" and "reboot" commands:
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}
		return bSuccess;
	} // getAllCommands()


	/**
	 * Catch it here, to be able to add in our reboot/save crap.
	 */
	boolean getChangedCommands(LEVector cmds) {
		// Uses the same rule as getAllCommands. The save and reboot pair is appended only when the
		// inherited changed-command pass reports success.
		boolean bSuccess = super.getChangedCommands(cmds);
		if (bSuccess) {
			// Need to add in the "save" and "reboot" commands:
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}
		return bSuccess;
	} // getChangedCommands()


    /**
     * A null keys vector selects every key. Otherwise, each block runs only if its key is in the
     * vector. Commands are appended to cmds in the fixed order of the blocks below, whatever the
     * order of keys.
     */
    boolean generateCommands(LEVector keys, LEVector cmds) {
		// When bAddAll is true, the || short-circuits, so keys.contains is never called on the
		// null vector.
		boolean bAddAll = (keys == null);
		// Holds the size of cmds before this call, because cmds may already hold commands. The
		// return value then reflects only what this call added.
		int commandsAdded = cmds.size();

		// AUTH_FLAG:
		if (bAddAll || keys.contains(AUTH_FLAG)) {
			// The stored value is cast to String. If the key has no value, no auth-flag command is
			// produced.
			String sAuthFlag = (String) get(AUTH_FLAG);
			if (sAuthFlag != null) {
				// Starting with "set " and then appending " auth-flag " gives two spaces, for
				// example "set  auth-flag ".
				StringBuffer buf = new StringBuffer("set ");
				buf.append(" auth-flag ");
				// Maps the display label to the device keyword. For example, "Uid/Pin
				// authorization" yields "set  auth-flag uid", and "Ani with fall back
				// authorization" yields "set  auth-flag fallback". The comparison is exact and
				// case-sensitive.
				if (sAuthFlag.equals("No authorization"))
					buf.append("none");
				else if (sAuthFlag.equals("Ani authorization"))
					buf.append("ani");
				else if (sAuthFlag.equals("Uid/Pin authorization"))
					buf.append("uid");
				else if (sAuthFlag.equals("Ani with fall back authorization"))
					buf.append("fallback");
                // Added once the value is non-null, after the label mapping above.
                cmds.addElement(new String(buf));
            }
        }

		// AUTH_RETRY:
		if (bAddAll || keys.contains(AUTH_RETRY))
			makeSetCommand(cmds, "", AUTH_RETRY, "auth-retry");

		// AUTH_DELAY:
		if (bAddAll || keys.contains(AUTH_DELAY))
			makeSetCommand(cmds, "", AUTH_DELAY, "auth-retry-delay");

		// DEST_RETRY:
		if (bAddAll || keys.contains(DEST_RETRY))
			makeSetCommand(cmds, "", DEST_RETRY, "dest-retry");

		// SAM_IP:
		if (bAddAll || keys.contains(SAM_IP))
			makeSetCommand(cmds, "", SAM_IP, "sam-addr");

		// GW_STATUS:
		if (bAddAll || keys.contains(GW_STATUS))
			makeSetCommand(cmds, "", GW_STATUS, "gw-state");

		// FTP_IP:
		if (bAddAll || keys.contains(FTP_IP))
			makeSetCommand(cmds, "", FTP_IP, "ftp");

		// H225_SIGPORT:
		if (bAddAll || keys.contains(H225_SIGPORT))
			makeSetCommand(cmds, "", H225_SIGPORT, "h225-sigport");

		// H225_T303:
		if (bAddAll || keys.contains(H225_T303))
			makeSetCommand(cmds, "", H225_T303, "h225-t303");

		// H225_T310:
		if (bAddAll || keys.contains(H225_T310))
			makeSetCommand(cmds, "", H225_T310, "h225-t310");

		// H225_T301:
		if (bAddAll || keys.contains(H225_T301))
			makeSetCommand(cmds, "", H225_T301, "h225-t301");

		// VOICE_DIR:
		if (bAddAll || keys.contains(VOICE_DIR))
			makeSetCommand(cmds, "", VOICE_DIR, "voice-dir");

		// GW_SECRET:
		if (bAddAll || keys.contains(GW_SECRET))
			makeSetCommand(cmds, "", GW_SECRET, "gw-secret");

		// SAM_PORT:
		if (bAddAll || keys.contains(SAM_PORT))
			makeSetCommand(cmds, "", SAM_PORT, "sam-port");

		// RAS_RRQ_RETRY:
		if (bAddAll || keys.contains(RAS_RRQ_RETRY))
			makeSetCommand(cmds, "", RAS_RRQ_RETRY, "ras-rrq-retry");

		// RAS_RRQ_TIMEOUT:
		if (bAddAll || keys.contains(RAS_RRQ_TIMEOUT))
			makeSetCommand(cmds, "", RAS_RRQ_TIMEOUT, "ras-rrq-timeout");

		// RAS_ARQ_RETRY:
		if (bAddAll || keys.contains(RAS_ARQ_RETRY))
			makeSetCommand(cmds, "", RAS_ARQ_RETRY, "ras-arq-retry");

		// RAS_ARQ_TIMEOUT:
		if (bAddAll || keys.contains(RAS_ARQ_TIMEOUT))
			makeSetCommand(cmds, "", RAS_ARQ_TIMEOUT, "ras-arq-timeout");

		// RAS_URQ_RETRY:
		if (bAddAll || keys.contains(RAS_URQ_RETRY))
			makeSetCommand(cmds, "", RAS_URQ_RETRY, "ras-urq-retry");

		// RAS_URQ_TIMEOUT:
		if (bAddAll || keys.contains(RAS_URQ_TIMEOUT))
			makeSetCommand(cmds, "", RAS_URQ_TIMEOUT, "ras-urq-timeout");

		// RAS_REREG:
		if (bAddAll || keys.contains(RAS_REREG))
			makeSetCommand(cmds, "", RAS_REREG, "ras-init-reregistration");

		// RAS_TIMETOLIVE:
		if (bAddAll || keys.contains(RAS_TIMETOLIVE))
			makeSetCommand(cmds, "", RAS_TIMETOLIVE, "ras-timetolive");

		// UID_MAX:
		if (bAddAll || keys.contains(UID_MAX))
			makeSetCommand(cmds, "", UID_MAX, "uid-max");

		// PIN_MAX:
		if (bAddAll || keys.contains(PIN_MAX))
			makeSetCommand(cmds, "", PIN_MAX, "pin-max");

		// UIDPIN_RETRY:
		if (bAddAll || keys.contains(UIDPIN_RETRY))
			makeSetCommand(cmds, "", UIDPIN_RETRY, "uidpin-retry");

		// ECHO_CAN:
		if (bAddAll || keys.contains(ECHO_CAN))
			makeSetCommand(cmds, "", ECHO_CAN, "echo-cancellation");

		// FRAMES_PER_PACKET:
		if (bAddAll || keys.contains(FRAMES_PER_PACKET))
			makeSetCommand(cmds, "", FRAMES_PER_PACKET, "frames-per-packet");

		// MAX_JITTER:
		if (bAddAll || keys.contains(MAX_JITTER))
			makeSetCommand(cmds, "", MAX_JITTER, "max-jitter");

		// MIN_JITTER:
		if (bAddAll || keys.contains(MIN_JITTER))
			makeSetCommand(cmds, "", MIN_JITTER, "min-jitter");

		// CODEC:
		if (bAddAll || keys.contains(CODEC))
			makeSetCommand(cmds, "", CODEC, "codec");

		// VOICE_SERVICE:
		if (bAddAll || keys.contains(VOICE_SERVICE))
			makeSetCommand(cmds, "", VOICE_SERVICE, "service voice");

		// FAX_SERVICE:
		if (bAddAll || keys.contains(FAX_SERVICE))
			makeSetCommand(cmds, "", FAX_SERVICE, "service fax");

		// FAX_MAX_PAYLOAD:
		if (bAddAll || keys.contains(FAX_MAX_PAYLOAD))
			makeSetCommand(cmds, "", FAX_MAX_PAYLOAD, "fax-max-payload");

		// FAX_FRAMES_PACKET:
		if (bAddAll || keys.contains(FAX_FRAMES_PACKET))
			makeSetCommand(cmds, "", FAX_FRAMES_PACKET, "fax-frames-per-packet");

		// FAX_BUILDOUT:
		if (bAddAll || keys.contains(FAX_BUILDOUT))
			makeSetCommand(cmds, "", FAX_BUILDOUT, "fax-buildout");

		// For example, if cmds held 3 entries on entry and 2 more were appended, the size is 5 >
		// 3, giving true. With no values found, the size stays 3 and the result is false.
		if (cmds.size() > commandsAdded)
			return true;
		return false;
	} // generateCommands()


} // class LEGateway
