/*
 * L2TP settings: it lists its five keys, tracks whether the secret has been loaded, and builds
 * "set l2tp" commands, ending with save and reboot when the type is sent.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEL2TP extends LEConfig { 
	public final static String	TYPE = "495";
	public final static String	AUTH_REMOTE = "507";
	public final static String	CHOOSE_RANDOM = "508";
	public final static String	ID_FOR_HOST = "479";
	public final static String	SECRET = "l2tp-secret";
	public final static int	KEY_COUNT = 5;

	static String[] s_keys;

	/**
	 * Set only by setSecret; decides whether a full regeneration sends the secret.
	 */
	boolean	m_secretFetched;

	static {
		s_keys = null;
	}

	/**
	 * Built on first call and the same array returned afterwards, so callers share one instance;
	 * KEY_COUNT must match the number of assignments.
	 */
	public static String[] GetAllPossibleKeys() {
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];

			int i = 0;
			s_keys[i++] = TYPE;
			s_keys[i++] = AUTH_REMOTE;
			s_keys[i++] = CHOOSE_RANDOM;
			s_keys[i++] = ID_FOR_HOST;
			s_keys[i++] = SECRET;
		}

		return s_keys;
	}

	public LEL2TP(LEConnectionFacade facade, String board, String key) {
		super(facade, board, key);

		m_secretFetched = false;
	}

	public LEL2TP(LEConnectionFacade facade) {
		super(facade);

		m_secretFetched = false;
	}

	public Object clone() {
		LEL2TP config = new LEL2TP(m_facade, m_board, m_fetchKey);
		config.copy(this);
		
		return config;
	}

	void setSecret(String secret) {
		m_secretFetched = true;
		setField(SECRET, secret);
	}

	public boolean requiresReboot(String key) {
		if (key.equals(TYPE))
			return true;
		else
			return false;
	}

	boolean generateCommands(LEVector keys, LEVector cmds) {
		int start = cmds.size();

		boolean allcmds = (keys == null);
		boolean reboot = false;

		if (allcmds || keys.contains(TYPE)) {
			String temp = (String) get(TYPE);
			if (temp != null) {
				StringBuffer cmdbuf = new StringBuffer("set ");

				cmdbuf.append("l2tp ");

				// The values disable and no-config are sent as they are; any other value is
				// prefixed by enable, e.g. x gives "set l2tp enable x".
				if (temp.equals("disable"))
					cmdbuf.append(temp);
				else if (temp.equals("no-config"))
					cmdbuf.append(temp);
				else {	
					cmdbuf.append("enable ");
					cmdbuf.append(temp);
				}

				cmds.add(cmdbuf.toString());

				reboot = true;
			}
		}

		if (allcmds || keys.contains(AUTH_REMOTE))
			makeSetCommand(cmds, "l2tp", AUTH_REMOTE, "authenticate-remote");

		if (allcmds || keys.contains(CHOOSE_RANDOM))
			makeSetCommand(cmds, "l2tp", CHOOSE_RANDOM, "choose-random-tunnel-endpoint");

		if (allcmds || keys.contains(ID_FOR_HOST))
			makeSetCommand(cmds, "l2tp", ID_FOR_HOST, "id-for-host");

		// On a full regeneration the secret goes out only if it was fetched; on a partial one only
		// if SECRET is among the keys.
		if (allcmds && ( m_secretFetched))
			makeSetCommand(cmds, "l2tp", SECRET, "secret");
		else if (!allcmds && keys.contains(SECRET))
			makeSetCommand(cmds, "l2tp", SECRET, "secret");

		// A type command was queued, matching requiresReboot, so save all and reboot go last,
		// after every set command.
		if (reboot) {
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}

		return (cmds.size() > start);
	}

}
