package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for route configurations. Routes can be accessed by name and
 * fields can be set. Generates commands to add a route, or not at all.
 */
public class LERoute extends LEConfig {

	/**
	 * Field name for 'changed' field.
	 */
	public static final String CHANGED = Integer.toString(83);
	/**
	 * Field name for 'gateway' field.
	 */
	public static final String GATEWAY = Integer.toString(75);
	/**
	 * Field name for 'interface' field.
	 */
	public static final String INTERFACE = Integer.toString(81);
	/**
	 * Field name for 'metric' field.
	 */
	public static final String METRIC = Integer.toString(79);
	/**
	 * Field name for 'obsolete' field.
	 */
	public static final String OBSOLETE = Integer.toString(84);
	/**
	 * Field name for 'source' field.
	 */
	public static final String SOURCE = Integer.toString(77);
	/**
	 * Field name for 'status' field.
	 */
	public static final String STATUS = Integer.toString(82);
	/**
	 * Field name for 'type' field.
	 */
	public static final String TYPE = Integer.toString(78);

	/**
	 * Number of keys.
	 */
	public static final int KEY_COUNT = 8;

	/**
	 * Name of dynamic value.
	 */
	public static final String DYNAMIC = "dynamic";
	/**
	 * Name of local value for 'source' field.
	 */
	public static final String LOCAL = "local";
	/**
	 * Name of static value for 'status' field.
	 */
	public static final String STATIC = "static";
	/**
	 * Name of host value for 'type' field.
	 */
	public static final String HOST = "host";
	/**
	 * Name of network value for 'type' field.
	 */
	public static final String NETWORK = "network";

	static String s_keys[] = null;

	/**
	 * Returns a list of all possible keys defined for a route.
	 */
	public static String[] GetAllPossibleKeys() {
		// The array is built once and the same instance is returned on every call. Adding a key
		// without raising KEY_COUNT throws ArrayIndexOutOfBoundsException here.
		if (s_keys == null) {
			s_keys = new String[KEY_COUNT];
			int i = 0;
			s_keys[i++] = CHANGED;
			s_keys[i++] = GATEWAY;
			s_keys[i++] = INTERFACE;
			s_keys[i++] = METRIC;
			s_keys[i++] = OBSOLETE;
			s_keys[i++] = SOURCE;
			s_keys[i++] = STATUS;
			s_keys[i++] = TYPE;
		}
		return s_keys;
	}

	/**
	 * Name of this route.
	 */
	String m_name;

	/**
	 * Constructs a route configuration.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 * @param name
	 *            name of this config.
	 */
	public LERoute(LEConnectionFacade facade, String name) {
		super(facade);
		m_name = name;
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LERoute config = new com.pelsalio.ra.nms.model.LERoute(m_facade, m_name);
		config.copy(this);
		return config;
	}
	
	/**
	 * Methods overriding this should return the name of the config. In many cases, like the LEUser,
	 * this name is the same as the name field. In other cases, this field should be set properly,
	 * like the name for an LEInterface or LESubInterface.
	 */
	public  String getName() {
		return m_name;
	}

	/**
	 * Overrides abstract method to provide route specific commands.
	 */
	boolean generateCommands(LEVector keys, LEVector cmds) {
		// keys is ignored and the full command is built every time. A command is emitted only for
		// a static, local route whose obsolete field is null or "0".
		boolean gen = false;
		String status = (String) get(STATUS);
		String source = (String) get(SOURCE);
		String obsolete = (String) get(OBSOLETE);
		if ((status != null) && status.equals(STATIC) && (source != null) && source.equals(LOCAL)
				&& ((obsolete == null) || obsolete.equals("0"))) {
			String gateway = (String) get(GATEWAY);
			String metric = (String) get(METRIC);
			if ((gateway != null) && (gateway.length() > 0) && (metric != null) && (metric.length() > 0)) {
				// Generate add route command
				StringBuffer buf = new StringBuffer("add ");
				buf.append("route ");
				buf.append(m_name);
				buf.append(" ");
				buf.append(gateway);
				buf.append(" ");
				buf.append(metric);
				cmds.addElement(new String(buf));
	
				gen = true;
			}
		}

		return gen;
	}
}
