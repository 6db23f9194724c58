package com.pelsalio.ra.nms.model;

/**
 * This class describes a list of IPX filter rules.
 * It is a subclass of LEFilterRules.
 *
 */

public class LEIPXRules extends LEFilterRules
{
	//-------------------------
	// Public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name The name of the filter.
     */
	public LEIPXRules(LEConnectionFacade facade, String name)
	{
		// "ipxfilter" is the same word LEIPXRule uses in the commands it builds.
		super(facade, name, "ipxfilter");
	}

	/**
     * Get the last rule in the list.
     * @return LEIPXRule object of the last rule in the list.
     */
	public LEIPXRule getLastRule() {
		// The key is the rule count as a decimal string, so this assumes rules are keyed "1" to
		// "n" with no gaps. On an empty list it looks up "0".
		return (LEIPXRule) this.get(Integer.toString(this.size()));
	}
	
	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
	public Object clone()
	{
		LEIPXRules config = new LEIPXRules(m_facade, m_name);
		config.copy(this);
		return config;
	}

	//---------------------------
	// Protected Instance Methods:
	//---------------------------

	// redefine the parent's method of creating entries in the list.
	LEConfig createConfig(String key)
	{
		// Each new rule shares this list's facade and filter name, and the key becomes its rule
		// number.
		return new LEIPXRule(this.m_facade, this.m_name, key);
	}

} // LEIPXRules
