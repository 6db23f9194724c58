package com.pelsalio.ra.nms.model;

/**
 * Parent class for Security Associations.
 */
public class LESA extends LEConfig {

	/**
	 * Name of this SA.
	 */
	String m_name;

	/**
	 * The GET tag used for reading configurations.
	 */
	String m_tag;

	/**
	 * Constructs an SA.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
 	 * @param name name of this SA.
 	 */
	public LESA(LEConnectionFacade facade, String name) {
		super(facade);

		m_name = name;
		// Example: name "x1" gives the tag "sa x1".
		m_tag = new StringBuffer("sa ").append(m_name).toString();
	}

	/**
	 * Methods overriding this should return the name of the config. In many cases, like the LEUser,
	 * this name is the same as the name field. In other cases, this field should be set properly,
	 * like the name for an LEInterface or LESubInterface.
	 */
	public String getName() {
		return m_name;
	}

}
