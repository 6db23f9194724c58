/*
 * Table form for routing entries on port masters. Adding a route prompts for destination, gateway
 * and metric, keeps them in fields, and addNewEntryTo then writes them into a port master's route
 * table. Deletion is limited to local static routes not already marked obsolete. Pasting adds a
 * copied route under its own name. Command errors from the table are shown in a dialog instead of
 * stopping the operation.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LERoute;
import com.pelsalio.ra.nms.model.LERoutes;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LERoutesForm extends LETableForm {
	/**
	 * These three fields hold the values from the last confirmed add dialog and are read by
	 * addNewEntryTo.
	 */
	String m_addDest;
	String m_addGateway;
	String m_addMetric;
	
	boolean addNewEntry(LEDataSpec routeTableSpec, LEDataSpec routeSpec) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());
		Component[][] c = new Component[3][2];
			
		// The destination row is described by the table-level spec, while gateway and metric use
		// per-field specs taken from routeSpec.
		LEDataSpec spec = routeTableSpec;
		c[0][0] = new Label(spec.getDescription()+":");
		c[0][0].setFont(LEFont.getBoldFont());
		c[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		spec = routeSpec.getSpecFor(LERoute.GATEWAY);
		c[1][0] = new Label(spec.getDescription()+":");
		c[1][0].setFont(LEFont.getBoldFont());
		c[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		spec = routeSpec.getSpecFor(LERoute.METRIC);
		c[2][0] = new Label(spec.getDescription()+":");
		c[2][0].setFont(LEFont.getBoldFont());
		c[2][1] = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		panel.add("Center", new LECompGrid(c, 2, false));
		LEAddDialog dlog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Route", panel);
		// Values are copied only when okay() is true. Otherwise false is returned and the fields
		// keep their earlier contents.
		if (dlog.okay()) {
			m_addDest = ((LEFormLine) c[0][1]).getValue();
			m_addGateway = ((LEFormLine) c[1][1]).getValue();
			m_addMetric = ((LEFormLine) c[2][1]).getValue();
    		return true;
		}
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LERoutes routes = (LERoutes) getTable(pm);
		// An existing route to the same destination blocks the add and shows an error instead.
		if (routes.get(m_addDest) == null) {
			LEVector cmdErrs = routes.add(m_addDest, m_addGateway, m_addMetric);
			if (cmdErrs != null) {
				LECmdErrorDialog errs = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
					pm.getConnectionFacade(), cmdErrs);
			}
			// The entry is added to the display even when the add returned command errors.
			addEntry(pm.getDescription(), routes, m_addDest);
		} else {
			LEErrorDialog errs = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getDescription()+" already contains a route to "+m_addDest);
		}
		
		// Returns null on every path, so no LENewEntry is ever handed back for routes.
		return null;
	}

	void delete(LEPortMaster pm, LETable table, String key) {
		// Tables that are not route tables are ignored without a message.
		if (!(table instanceof LERoutes)) return;
		LERoute route = (LERoute) table.get(key);
		
		String source = (String) route.get(LERoute.SOURCE);
		String status = (String) route.get(LERoute.STATUS);
		// only local static routes can be deleted
		if (!source.equals("local") || !status.equals("static")) {
			LEErrorDialog errs = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				"Route "+key+" on "+pm.getDescription()+" cannot be deleted");
			return;
		}

		// Any OBSOLETE value other than null or "0" is treated as already deleted.
		String obs = (String) route.get(LERoute.OBSOLETE);
		if (obs != null && !obs.equals("0")) {
			LEErrorDialog errs = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				"Route "+key+" on "+pm.getDescription()+" has already been deleted");
			return;
		}
		
		LEVector cmdErrs = ((LERoutes) table).delete(key);
		if (cmdErrs != null) {
			LECmdErrorDialog errs = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
					pm.getConnectionFacade(), cmdErrs);
		}
	}

	void pasteEntryTo(LEPortMaster pm, Object newEntry) {
		// getPasteKey performs the actual add. This method only updates the display when it gets a
		// key back.
		String foo = getPasteKey(pm, newEntry);
		if (foo == null) return;
		updateEntry(pm.getDescription(), getTable(pm), foo);
	}

	String getPasteKey(LEPortMaster pm, Object newEntry) {
		// null comes back for non-route objects, for duplicate destinations (after an error
		// dialog), for missing gateway or metric (silently), and for adds that returned command
		// errors.
		if (!(newEntry instanceof LERoute)) return null;
		LERoute route = (LERoute) newEntry;
		LERoutes table = (LERoutes) getTable(pm);
		String key = route.getName();
		if (table.get(key) != null) {
			LEErrorDialog errs = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getDescription()+" already contains a route to "+key);
			key = null;
		} else {
			String gateway = (String) route.get(LERoute.GATEWAY);
			String metric = (String) route.get(LERoute.METRIC);
			if (gateway == null || metric == null) return null;
			LEVector cmdErrs = table.add(key, gateway, metric);
			if (cmdErrs != null) {
				LECmdErrorDialog errs = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
						pm.getConnectionFacade(), cmdErrs);
				key = null;
			}
		}

		return key;
	}
}
