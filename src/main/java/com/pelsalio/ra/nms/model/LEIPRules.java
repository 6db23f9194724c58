package com.pelsalio.ra.nms.model;

/**
 * This class describes a list of IP forwarding rules.
 * It is a subclass of LEFilterRules.
 *
 */

public class LEIPRules extends LEFilterRules
{ 
	//-------------------------
	// public Instance Methods:
	//-------------------------

	/**
     * Constructor.
     * @param facade A LEConnectionFacade object.
     * @param name The name of the filter.
     */
    public LEIPRules(LEConnectionFacade facade, String name)
    {
		super(facade, name, "filter");
    } // LEIPRules

	/**
     * Redefine the parent's clone method for deep cloning of an instance.
     */
    public Object clone()
    {
		LEIPRules config = new LEIPRules(m_facade, m_name);
		config.copy(this);
		return config;
	}	

	/**
     * Get the last rule in the list.
     * @return LEIPRule object of the last rule in the list.
     */
    public LEIPRule getLastRule() {
        // The key is the rule count as a decimal string, so this assumes rules are keyed "1" to
        // "n" with no gaps. With 3 rules it looks up "3"; on an empty list it looks up "0".
        return (LEIPRule) this.get(Integer.toString(size()));
    }


	//--------------------------
	// Protected Instance Methods:
	//--------------------------

	// redefine the parent's method of creating entries in the list.
    LEConfig createConfig(String key)
    {
    	// Each new entry shares this list's facade and filter name, and the key becomes its rule
    	// number.
    	return new LEIPRule(m_facade,m_name,key);
    }
} // LEIPRules
