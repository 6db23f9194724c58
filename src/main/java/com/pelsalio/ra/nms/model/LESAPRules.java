package com.pelsalio.ra.nms.model;

/**
 * Model class for SAP filter rule configurations. SAP rules are
 * maintained in an ordered list and can be accessed by their number and fields
 * can be set. 
 */
public class LESAPRules extends LEFilterRules {

	public LESAPRules(LEConnectionFacade facade, String name) {
		super(facade, name, "sapfilter");
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LESAPRules n = new LESAPRules(m_facade, m_name);
		n.copy(this);
		return n;
	}

	/**
	 * Returns the last rule in this filter.
	 */
	public LESAPRule getLastRule() {
		// This assumes rules are keyed "1" to "n" with no gaps. With 3 rules it looks up key "3".
		return (LESAPRule) get(Integer.toString(size()));
	}

	/**
	 * Overriding method to provide proper type of objects to store.
	 */
	LEConfig createConfig(String key) {
		return new LESAPRule(m_facade, m_name, key);
	}

}
