/*
 * Holds the numbering-plan settings under fixed numeric-string keys and turns them into "set"
 * commands. Three of the keys hold nested custom-plan configs rather than plain values. Each
 * setting is reported as needing a reboot, and any batch of generated commands ends with "save
 * all" then "reboot". Commands are emitted in a fixed order that ignores the order of the
 * requested keys. Each file setting is preceded by a matching "reset custom" line.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LENumberingPlan extends LEConfig
{
	public static final String COUNTRY_CODE = "61440";
	public static final String DOM_FILE = "61441";
	public static final String INTL_FILE = "61442";
	public static final String PRIVATE_FILE = "61443";
	public static final String GATEWAY_TYPE = "61444";
	public static final String INTL_PREFIX = "61445";
	public static final String TERM_NET_PREFIX = "61446";
	public static final String ORG_NET_PREFIX = "61447";
	public static final String DOM_FORMAT = "61448";
	public static final String INTL_FORMAT = "61449";
	public static final String PRIVATE_FORMAT = "61450";
	public static final String SUB_PREFIX = "61451";
	public static final String TRUNK_CODE = "61452";
	public static final String PRI_AREA_CODE = "61453";
	public static final String DIAL_TERM = "61460";
	public static final String INIT_DIG_TIME = "61461";
	public static final String INTER_DIG_TIME = "61462";
	public static final String COUNTRY_NAME = "61473";
	public static final String DIAL_MODE = "61474";
	public static final String MIN_DEST = "61475";
	public static final String SEQ_DIAL = "61476";
	public static final String NATL_TRUNK_PREFIX = "61477";
	public static final String MAX_SN = "61495";
	public static final String PRIVATE_MINDIGS = "61501";
	public static final String DOM_MINDIGS = "61502";
	public static final String INTL_MINDIGS = "61503";
	public static final String DOM_CUST_PLANS = "1048580";
	public static final String INTL_CUST_PLANS = "1048581";
	public static final String PRIVATE_CUST_PLANS = "1048582";

	/**
	 * This count sizes s_keys and must equal the number of assignments in GetAllPossibleKeys;
	 * there are 29 now. Adding a key without raising it overruns the array.
	 */
	public static final int KEY_COUNT = 29;

	public static final String SET_NUM = "set view numbering";

	static String[] s_keys = null;

	public static String[] GetAllPossibleKeys()
	{
		// The array is built on the first call and then reused. Callers get the shared static
		// array itself, so writing into it changes the array for every later caller.
		if (s_keys == null)
		{
			s_keys = new String[KEY_COUNT];

			int i = 0;
			s_keys[i++] = COUNTRY_CODE;
			s_keys[i++] = DOM_FILE;
			s_keys[i++] = INTL_FILE;
			s_keys[i++] = PRIVATE_FILE;
			s_keys[i++] = GATEWAY_TYPE;
			s_keys[i++] = INTL_PREFIX;
			s_keys[i++] = TERM_NET_PREFIX;
			s_keys[i++] = ORG_NET_PREFIX;
			s_keys[i++] = DOM_FORMAT;
			s_keys[i++] = INTL_FORMAT;
			s_keys[i++] = PRIVATE_FORMAT;
			s_keys[i++] = SUB_PREFIX;
			s_keys[i++] = TRUNK_CODE;
			s_keys[i++] = PRI_AREA_CODE;
			s_keys[i++] = DIAL_TERM;
			s_keys[i++] = INIT_DIG_TIME;
			s_keys[i++] = INTER_DIG_TIME;
			s_keys[i++] = COUNTRY_NAME;
			s_keys[i++] = DIAL_MODE;
			s_keys[i++] = MIN_DEST;
			s_keys[i++] = SEQ_DIAL;
			s_keys[i++] = NATL_TRUNK_PREFIX;
			s_keys[i++] = MAX_SN;
			s_keys[i++] = PRIVATE_MINDIGS;
			s_keys[i++] = DOM_MINDIGS;
			s_keys[i++] = INTL_MINDIGS;
			s_keys[i++] = DOM_CUST_PLANS;
			s_keys[i++] = INTL_CUST_PLANS;
			s_keys[i++] = PRIVATE_CUST_PLANS;
		}

		return s_keys;
	}

	public LENumberingPlan(LEConnectionFacade facade)
	{
		super(facade);
	}

	public Object clone()
	{
		LENumberingPlan config = new LENumberingPlan(m_facade);
		config.copy(this);
		return config;
	}

	public boolean requiresReboot(String key)
	{
		// Every key needs a reboot, which matches the unconditional "reboot" added by the command
		// getters below.
		return true;
	}

	LEConfig createConfig(String key)
	{
		// Only the three custom-plan keys get typed nested configs, built with a null second
		// argument and the key. Every other key gets a plain LEConfig.
		if (key.equals(DOM_CUST_PLANS))
		{
			return new LEDomCustomPlans(m_facade, null, key);
		}
		else if (key.equals(INTL_CUST_PLANS))
		{
			return new LEIntlCustomPlans(m_facade, null, key);
		}
		else if (key.equals(PRIVATE_CUST_PLANS))
		{
			return new LEPriCustomPlans(m_facade, null, key);
		}

		return new LEConfig(m_facade);
	}

	String getViewCommand()
	{
		String cmd = null;

		StringBuffer buf = new StringBuffer(20);
		buf.append(SET_NUM);
		cmd = buf.toString();

		return cmd;
	}

	boolean getAllCommands(LEVector cmds)
	{
		boolean ret = super.getAllCommands(cmds);

		if (ret)
		{
			// These run only when the superclass produced commands, so an unchanged plan sends
			// neither a save nor a reboot.
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}

		return ret;
	}

	boolean getChangedCommands(LEVector cmds)
	{
		boolean ret = super.getChangedCommands(cmds);

		if (ret)
		{
			cmds.addElement("save all");
			cmds.addElement("reboot");
		}

		return ret;
	}

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys == null);
		int start = cmds.size();

		// A null keys vector means every setting is requested. Otherwise a setting is included
		// only when its key is in the vector.
		if (allCmds || keys.contains(GATEWAY_TYPE))
		{
			// Every call here passes a null tag, unlike the OSPF configs, which pass their own
			// tag.
			makeSetCommand(cmds, null, GATEWAY_TYPE, "gateway-type");
		}

		if (allCmds || keys.contains(COUNTRY_NAME))
		{
			makeSetCommand(cmds, null, COUNTRY_NAME, "country-name");
		}

		if (allCmds || keys.contains(INTL_PREFIX))
		{
			makeSetCommand(cmds, null, INTL_PREFIX, "intl-prefix");
		}

		if (allCmds || keys.contains(COUNTRY_CODE))
		{
			makeSetCommand(cmds, null, COUNTRY_CODE, "country-code");
		}

		if (allCmds || keys.contains(NATL_TRUNK_PREFIX))
		{
			makeSetCommand(cmds, null, NATL_TRUNK_PREFIX, "ntl-trunk-prefix");
		}

		if (allCmds || keys.contains(SUB_PREFIX))
		{
			makeSetCommand(cmds, null, SUB_PREFIX, "trunk-prefix");
		}

		if (allCmds || keys.contains(TRUNK_CODE))
		{
			makeSetCommand(cmds, null, TRUNK_CODE, "trunk-code");
		}

		if (allCmds || keys.contains(ORG_NET_PREFIX))
		{
			makeSetCommand(cmds, null, ORG_NET_PREFIX, "org-net-prefix");
		}

		if (allCmds || keys.contains(TERM_NET_PREFIX))
		{
			makeSetCommand(cmds, null, TERM_NET_PREFIX, "term-net-prefix");
		}

		if (allCmds || keys.contains(PRI_AREA_CODE))
		{
			makeSetCommand(cmds, null, PRI_AREA_CODE, "private-area-code");
		}

		if (allCmds || keys.contains(DIAL_MODE))
		{
			makeSetCommand(cmds, null, DIAL_MODE, "dial-type");
		}

		if (allCmds || keys.contains(MAX_SN))
		{
			makeSetCommand(cmds, null, MAX_SN, "max-public-sn");
		}

		if (allCmds || keys.contains(MIN_DEST))
		{
			makeSetCommand(cmds, null, MIN_DEST, "min-dest");
		}

		if (allCmds || keys.contains(SEQ_DIAL))
		{
			makeSetCommand(cmds, null, SEQ_DIAL, "seq-dial");
		}

		if (allCmds || keys.contains(INIT_DIG_TIME))
		{
			makeSetCommand(cmds, null, INIT_DIG_TIME, "init-timer");
		}

		if (allCmds || keys.contains(INTER_DIG_TIME))
		{
			makeSetCommand(cmds, null, INTER_DIG_TIME, "inter-timer");
		}

		if (allCmds || keys.contains(DIAL_TERM))
		{
			makeSetCommand(cmds, null, DIAL_TERM, "pound-sign");
		}

		if (allCmds || keys.contains(DOM_FORMAT))
		{
			makeSetCommand(cmds, null, DOM_FORMAT, "dom-format");
		}

		if (allCmds || keys.contains(DOM_MINDIGS))
		{
			makeSetCommand(cmds, null, DOM_MINDIGS, "dom-mindigs");
		}

		if (allCmds || keys.contains(INTL_FORMAT))
		{
			makeSetCommand(cmds, null, INTL_FORMAT, "int-format");
		}

		if (allCmds || keys.contains(INTL_MINDIGS))
		{
			makeSetCommand(cmds, null, INTL_MINDIGS, "int-mindigs");
		}

		if (allCmds || keys.contains(PRIVATE_FORMAT))
		{
			makeSetCommand(cmds, null, PRIVATE_FORMAT, "pri-format");
		}

		if (allCmds || keys.contains(PRIVATE_MINDIGS))
		{
			makeSetCommand(cmds, null, PRIVATE_MINDIGS, "private-mindigs");
		}

		if (allCmds || keys.contains(DOM_FILE))
		{
			// The reset line is added whether or not makeSetCommand emits anything. So when keys
			// is null, at least three lines are always appended.
			cmds.addElement("reset custom dom");
			makeSetCommand(cmds, null, DOM_FILE, "dom-file");
		}

		if (allCmds || keys.contains(INTL_FILE))
		{
			cmds.addElement("reset custom intl");
			makeSetCommand(cmds, null, INTL_FILE, "int-file");
		}

		if (allCmds || keys.contains(PRIVATE_FILE))
		{
			cmds.addElement("reset custom pri");
			makeSetCommand(cmds, null, PRIVATE_FILE, "pri-file");
		}

		// The count is taken from start because cmds may already hold commands from other configs.
		if (cmds.size() > start)
		{
			return true;
		}

		return false;
	}
}
