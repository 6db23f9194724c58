package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * Model class for routing table.
 */
public class LERoutes extends LETable {

	/**
	 * Constructs a list of routes.
	 * 
	 * @param facade
	 *            connection to remote PortMaster. 
	 */
	public LERoutes(LEConnectionFacade facade) {
		super(facade);
	}

	/**
	 * Overrides clone(). Makes a copy of this Config.
	 */
	public Object clone() {
		LERoutes config = new LERoutes(m_facade);
		config.copy(this);
		return config;
	}

	/**
	 * Adds a route to the local and remote routing tables.
	 * 
	 * @param dest
	 *            where the traffic is routed to.
	 * @param gateway
	 *            gateway to route traffic to.
	 * @param metric
	 *            a metric.
	 * @return vector of any errors that occurred during command execution.
	 */
	public LEVector add(String dest, String gateway, String metric) {
		// Returns null on success, never an empty vector.
		LEVector errors = null;

		// Generate add route command
		StringBuffer buf = new StringBuffer("add ");
		buf.append("route ");
		buf.append(dest);
		buf.append(" ");
		buf.append(gateway);
		buf.append(" ");
		buf.append(metric);
		LEPMCommand ret = m_facade.execute(new String(buf));
		// Save runs only after the add succeeds. The refresh reloads the table whether or not the
		// save succeeds.
		if (ret.getStatus()) {
			ret = m_facade.execute("save all");
			refresh();
		}
		// ret holds the last command run. That is the add if it failed, otherwise the save, so
		// only one error is ever reported.
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	/**
	 * Deletes a route from the local and remote routing tables.
	 * 
	 * @param dest
	 *            where the traffic is routed to. The first route entry with
	 *            this destination will be removed.
	 * @return vector of any errors that occurred during command execution.
	 */
	public LEVector delete(String dest) {
		// First look up the route in our known local table.
		LERoute route = (LERoute) get(dest);
		// Returns null, as if successful, when the route or its gateway is not known locally.
		if (route == null)
			return null;
		// Get the gateway for this route
		String gateway = (String) route.get(LERoute.GATEWAY);
		if (gateway == null)
			return null;

		LEVector errors = null;

		// Generate command to delete the route
		StringBuffer buf = new StringBuffer("delete ");
		buf.append("route ");
		buf.append(dest);
		buf.append(" ");
		buf.append(gateway);
		LEPMCommand ret = m_facade.execute(new String(buf));
		if (ret.getStatus()) {
			// The local entry is removed before saving. If the save fails, the refresh reloads the
			// table from the remote side.
			m_fields.remove(dest);
			ret = m_facade.execute("save all");
			if (!ret.getStatus())
				refresh();
		}
		if (!ret.getStatus()) {
			errors = new LEVector();
			errors.addElement(ret);
		}

		return errors;
	}

	/**
	 * Overriding method to provide proper type of objects to store.
	 */
	LEConfig createConfig(String key) {
		return new LERoute(m_facade, key);
	}

}
