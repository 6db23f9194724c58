/*
 * Models one OSPF area named at construction, with its type, authentication, ranges and stub cost,
 * and emits "set ospf area <name> ..." commands. Ranges are a nested LENetworkRanges that shares
 * this area's tag. When generateCommands emits an authentication command it sets m_reset. The
 * command getters then read that flag after the superclass call, append "save all" and "reset
 * ospf", and clear it.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEOSPFArea extends LEConfig
{
	public static final String AREA_TYPE = "AreaType";
	public static final String AUTH_ID = "AuthID";
	public static final String AUTH_KEY = "AuthKey";
	public static final String AUTH_TYPE = "AuthType";
	public static final String NETWORK_RANGES = "range";
	public static final String PASSWORD = "password";
	public static final String STUB_COST = "stub-default-cost";

	/**
	 * Must match the seven assignments in GetAllPossibleKeys, or the array is overrun.
	 */
	public static final int KEY_COUNT = 7;

	public static final String OSPF_AREA_TAG = "ospf area ";
	public static final String RESET = "reset ospf";

	public static final String AUTH_MD5 = "md5";
	public static final String AUTH_NONE = "none";
	public static final String AUTH_PASSWORD = "password";

	public static final String EXTERNAL = "external";
	public static final String NSSA = "nssa";
	public static final String STUB = "stub";

	static String[] s_keys = null;

	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null)
		{
			s_keys = new String[KEY_COUNT];

			int i = 0;
			s_keys[i++] = AREA_TYPE;
			s_keys[i++] = AUTH_ID;
			s_keys[i++] = AUTH_KEY;
			s_keys[i++] = AUTH_TYPE;
			s_keys[i++] = NETWORK_RANGES;
			s_keys[i++] = PASSWORD;
			s_keys[i++] = STUB_COST;
		}

		return s_keys;
	}

	String m_name;
	String m_tag;
	boolean m_reset;

	public LEOSPFArea(LEConnectionFacade facade, String name)
	{
		super(facade);
		m_name = name;
		// For name "A" the tag is "ospf area A"; unlike LENetworkRanges, no trailing space is
		// added, so commands insert one themselves.
		m_tag = OSPF_AREA_TAG + m_name;
	}

	public Object clone()
	{
		LEOSPFArea config = new LEOSPFArea(m_facade, m_name);
		config.copy(this);
		return config;
	}

	public String getName()
	{
		return m_name;
	}

	public boolean requiresReset(String key)
	{
		// These three keys alter authentication, which is followed by an OSPF reset.
		if (key.equals(AUTH_ID) ||
				key.equals(AUTH_KEY) ||
				key.equals(PASSWORD))
		{
			return true;
		}

		return false;
	}

	LEConfig createConfig(String key)
	{
		if (key.equals(NETWORK_RANGES))
		{
			// The nested table receives "ospf area A" and adds " range " itself.
			return new LENetworkRanges(m_facade, m_tag);
		}
		else
		{
			return new LEConfig(m_facade);
		}
	}

	boolean getAllCommands(LEVector cmds)
	{
		boolean ret = super.getAllCommands(cmds);

		// Clearing the flag after queuing the reset keeps a later call from repeating it unless
		// new authentication commands are generated.
		if (ret && m_reset)
		{
			cmds.addElement("save all");
			cmds.addElement(RESET);
			m_reset = false;
		}

		return ret;
	}

	boolean getChangedCommands(LEVector cmds)
	{
		boolean ret = super.getChangedCommands(cmds);

		if (ret && m_reset)
		{
			cmds.addElement("save all");
			cmds.addElement(RESET);
			m_reset = false;
		}

		return ret;
	}

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		boolean allCmds = (keys == null);
		int start = cmds.size();

		if (allCmds || keys.contains(AREA_TYPE))
		{
			String type = (String) get(AREA_TYPE);

			if (type != null)
			{
				StringBuffer buf1 = new StringBuffer("set ");
				buf1.append(m_tag);
				buf1.append(' ');

				StringBuffer buf2 = new StringBuffer("set ");
				buf2.append(m_tag);
				buf2.append(' ');

				// Two commands are always sent. For "external" they are "set ospf area A nssa off"
				// and then "set ospf area A external on". Any value other than external or nssa is
				// treated as stub, which turns both off.
				if (type.equals(EXTERNAL))
				{
					buf1.append(NSSA);
					buf1.append(' ');
					buf1.append("off");

					buf2.append(EXTERNAL);
					buf2.append(' ');
					buf2.append("on");
				}
				else if (type.equals(NSSA))
				{
					buf1.append(EXTERNAL);
					buf1.append(' ');
					buf1.append("off");

					buf2.append(NSSA);
					buf2.append(' ');
					buf2.append("on");
				}
				else //stub
				{
					buf1.append(EXTERNAL);
					buf1.append(' ');
					buf1.append("off");

					buf2.append(NSSA);
					buf2.append(' ');
					buf2.append("off");
				}

				cmds.addElement(new String(buf1));
				cmds.addElement(new String(buf2));
			}
		}

		// A change to any one of the four authentication keys regenerates the whole authentication
		// command, since the md5 form needs both id and key.
		if (allCmds ||
				keys.contains(AUTH_TYPE) ||
				keys.contains(AUTH_KEY) ||
				keys.contains(AUTH_ID) ||
				keys.contains(PASSWORD))
		{
			String type = (String) get(AUTH_TYPE);

			if (type != null)
			{
				if (type.equals(AUTH_MD5))
				{
					String id = (String) get(AUTH_ID);
					String key = (String) get(AUTH_KEY);

					// The md5 command is skipped unless both id and key are non-empty. For id "1"
					// and key "k" it reads "set ospf area A md5 1 k".
					if ((id != null) &&
							(id.length() > 0) &&
							(key != null) &&
							(key.length() > 0))
					{
						StringBuffer buf = new StringBuffer("set ");
						buf.append(m_tag);
						buf.append(" md5 ");
						buf.append(id);
						buf.append(' ');
						buf.append(key);

						cmds.addElement(new String(buf));
						m_reset = true;
					}
				}
				else if (type.equals(AUTH_PASSWORD))
				{
					// The flag follows whether the password command was produced; the "none" type
					// emits nothing.
					m_reset = makeSetCommand(cmds, m_tag, PASSWORD, "password");
				}
			}
		}

		if (allCmds || keys.contains(STUB_COST))
		{
			makeSetCommand(cmds, m_tag, STUB_COST, "stub-default-cost");
		}

		return (cmds.size() > start);
	}
}
