package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * The contents of this class describe an IP Security profile rule, such as profile1 entry 1.
 */
public class LEIPSecProfileRule extends LEConfig
{
	/**
     * A constant for the TCP/IP key "505".
     */
    public static final String POLICY_FILTER = "505";
	/**
     * A constant for the TCP/IP key "506".
     */
	public static final String STATIC_SA = "506";

	public static final int KEY_COUNT = 2;

	/**
	 * Built on first use and shared by all callers, so changing the returned array changes it for
	 * everyone.
	 */
	static String[] s_keys = null;
	String m_name;
	String m_number;
	String m_tag;

	//--------------------------
	// public Static Methods:
	//--------------------------

	/**
     * Get all the keys supported by this class.
     * @return String[] Returns an array of all keys.
     * This method should be overridden by all inheriting cass/subclasses of this
     * class.
     */
	public static String[] GetAllPossibleKeys()
	{
		if (s_keys == null) {
			int i = 0;
			s_keys = new String[KEY_COUNT];
			s_keys[i++] = POLICY_FILTER;
			s_keys[i++] = STATIC_SA;
		}
		return s_keys;
	} 
	  
	//-------------------------
	// public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name The name of the LEIPSecProfile that this rule belongs to.
     * @param number Rule number of this rule.
     */
	public LEIPSecProfileRule(LEConnectionFacade facade, String name, String number)
	{
		super(facade);
		m_name = name;
		m_number = number;
		// This is the prefix for every set command. For example, name "p1" and number "2" give
		// "sec-profile p1 2". setName must rebuild it.
		m_tag = new StringBuffer("sec-profile ").append(m_name).append(" ").append(m_number).toString();
	}

	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
	public Object clone()
	{
		LEIPSecProfileRule config = new LEIPSecProfileRule(m_facade, m_name, m_number);
		config.copy(this);
		return config;
	}

	/**
	 * Get name of the profile that this rule belongs to.
     * @return Name of this profile.
     */
	public String getName() {
		return m_name;
	}

	/**
	 * Set name of this profile (this method is used by the LEIPSecProfile class).
     * @param name The name to be set.
     */
	public void setName(String name) {
		m_name = name;
		m_tag = new StringBuffer("sec-profile ").append(m_name).append(" ").append(m_number).toString();
	}

	//---------------------------
	// protected Instance Methods:
	//---------------------------

	boolean generateCommands(LEVector keys, LEVector cmds)
	{
		// A null keys list means every key gets a command; otherwise only the listed keys do.
		boolean allCmds = keys == null;
		int start = cmds.size();

  		// The static-sa command is always appended before the policy-filter command.
  		if (allCmds || keys.contains(STATIC_SA)) {
   			makeSetCommand(cmds, m_tag, STATIC_SA, "static-sa");
   		}

  		if (allCmds || keys.contains(POLICY_FILTER)) {
   			makeSetCommand(cmds, m_tag, POLICY_FILTER, "policy-filter");
   		}

		// Returns true only if at least one command was appended.
		return (cmds.size() > start);   	
	}

} // LEIPSecProfileRule
