package com.pelsalio.ra.nms.model;

/**
 * Model class for Security Associations.
 */
public class LESAs extends LEConfig {

	/**
	 * Key name for IPSec.
	 */
	public static final String IPSEC_SA = "ipsec";

	/**
	 * Key name for IPIP.
	 */
	public static final String IPIP_SA = "ipip";

	/**
	 * Key name for Proxy.
	 */
	public static final String PROXY_SA = "proxy";

	/**
	 * Number of keys.
	 */
	public static final int KEY_COUNT = 3;

	static String s_keys[] = null;

	/**
	 * Returns a list of all possible keys defined for security associations.
	 */
	public static String[] GetAllPossibleKeys() {
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = IPSEC_SA;
			s_keys[i++] = IPIP_SA;
			s_keys[i++] = PROXY_SA;
		}
		return s_keys;
	}

	/**
	 * Constructs security associations.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 */
	public LESAs(LEConnectionFacade facade) {
		super(facade);
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LESAs config = new com.pelsalio.ra.nms.model.LESAs(m_facade);
		config.copy(this);
		return config;
	}

	/**
	 * Returns the SA with the given name.
	 * 
	 * @param name
	 *            the name to search for.
	 */
	public LESA getSA(String name) {
		LESA sa = null;

		// Tables are searched in the order ipsec, ipip, proxy. If a name appears in more than one,
		// the first match wins.
		LEIPSecSAs ipsec = (LEIPSecSAs) get(IPSEC_SA);
		if (ipsec != null)
			sa = (LESA) ipsec.get(name);
		if (sa == null) {
			LEIPIPSAs ipip = (LEIPIPSAs) get(IPIP_SA);
			if (ipip != null)
				sa = (LESA) ipip.get(name);
		}
		if (sa == null) {
			LEProxySAs proxy = (LEProxySAs) get(PROXY_SA);
			if (proxy != null)
				sa = (LESA) proxy.get(name);
		}

		return sa;
	}

	/**
	 * Overriding method to provide proper type of objects to store.
	 */
	LEConfig createConfig(String key) {
		// An unknown key gets a plain LEConfig rather than an SA table.
		LEConfig config;
		if (key.equals(IPSEC_SA))
			config = new LEIPSecSAs(m_facade);
		else if (key.equals(IPIP_SA))
			config = new LEIPIPSAs(m_facade);
		else if (key.equals(PROXY_SA))
			config = new LEProxySAs(m_facade);
		else
			config = new LEConfig(m_facade);

		return config;
	}

}
