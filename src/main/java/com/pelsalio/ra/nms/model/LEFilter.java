package com.pelsalio.ra.nms.model;

/**
This class provides a model interface for each of the
possible user configurable parameters for filters

* see com.pelsalio.ra.nms.model.LEIPRules
* see com.pelsalio.ra.nms.model.LESAPRules
* see com.pelsalio.ra.nms.model.LEIPXRules
* see com.pelsalio.ra.nms.model.LEFilterFileParser

*/

public class LEFilter extends LEConfig 
{
	public final static String IP_RULES = "ip_rule";
	public final static String IPX_RULES = "ipx_rule";
	public final static String SAP_RULES = "sap_rule";
	/**
	 * Must match the three slots filled in GetAllPossibleKeys.
	 */
	public final static int KEY_COUNT= 3;

	String m_name;
	static String[] s_keys = null;

	public static String[] GetAllPossibleKeys()
	{
		if ( s_keys == null )
		{
			s_keys = new String[ KEY_COUNT ];
			s_keys[0] = IP_RULES;
			s_keys[1] = IPX_RULES;
			s_keys[2] = SAP_RULES;
		}

		return s_keys;
	}

	/** Constructs a filter with the given name */
	public LEFilter( LEConnectionFacade facade, String name )
	{
		super( facade );
		m_name= name;
	}

	public void initialize( )
	{
		// Requests all three rule sets in turn.
		getConfig( IP_RULES );
		getConfig( IPX_RULES );
		getConfig( SAP_RULES );
	}

	public Object clone() 
	{
		LEFilter config = new LEFilter( m_facade, m_name );
		config.copy( this );
		return config;
	}

	/** Return our current filter name */
	public String getName()
	{
		return m_name;
	}

	/** Changes the filter name and passes it on to the rule sets.
	* @param name is the new name of the filter */
	public void setName( String name )
	{
		// Set first so that rule sets created later by createConfig get the new name. Rule sets
		// that already exist are updated below.
		m_name= name;

		LEIPRules ip_rules = (LEIPRules) get(IP_RULES);
		if ( ip_rules != null ) ip_rules.setName( m_name );

		LEIPXRules ipx_rules = (LEIPXRules) get(IPX_RULES);
		if ( ipx_rules != null ) ipx_rules.setName( m_name );

		LESAPRules sap_rules = (LESAPRules) get(SAP_RULES);
		if ( sap_rules != null ) sap_rules.setName( m_name );
	}

	/** private but it has to be overridden so can't be private */
	LEConfig createConfig(String key)
	{
		LEConfig config;

		// Any other key gets a plain LEConfig rather than a rule set.
		if (key.equals(IP_RULES))
			config = new LEIPRules(m_facade, m_name);
		else if (key.equals(IPX_RULES))
			config = new LEIPXRules(m_facade, m_name);
		else if (key.equals(SAP_RULES))
			config = new LESAPRules(m_facade, m_name);
		else
			config = new LEConfig(m_facade);
		return config;
	}
}
