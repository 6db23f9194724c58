/*
 * Adds and deletes IP rules, which are keyed by their position in the table. addNewEntry asks for
 * one action value and keeps it in m_addAction. addNewEntryTo sends that value to the device's
 * LEIPRules table and numbers the new row from the table size.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEFilterRules;
import com.pelsalio.ra.nms.model.LEIPRules;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LEIPRulesForm extends LETableForm {

	String m_addAction;
	
	boolean addNewEntry(LEDataSpec r, LEDataSpec mgr) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		LEDataSpec action = mgr.getSpecFor("action");
		Component label = new Label(action.getDescription() + ": ");
		label.setFont(LEFont.getBoldFont());
		panel.add(BorderLayout.WEST, label);
		
		Component temp = LEFormLineFactory.BuildFormLine(null, null, null, action);
		panel.add(BorderLayout.EAST, temp);
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add IP Rule", panel);

		// Any value, even an empty one, is accepted once the dialog is confirmed.
		if(dialog.okay()) {
			m_addAction = ((LEFormLine)temp).getValue();
			return true;
		}		
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LEIPRules t = (LEIPRules)getTable(pm);
		
		LEVector ev = t.add(m_addAction);
		if( ev != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), ev);
			// After a failed add, the form is refreshed from the device.
			refresh();
		}
		else {
			// The key is the table size after the add, so a table that now holds 4 rules gives the
			// key "4".
			String key = Integer.toString(t.size());
			addEntry(pm.getDescription(), (LETable)t, key);
			entry = new LENewEntry(pm, (LETable)t, key);
		}
		
		return entry;
	}

	void delete(LEPortMaster pm, LETable t, String key) {
		if(!(t instanceof LEIPRules)) return;
		LEFilterRules p = (LEIPRules) t;
		LEVector response;
		try {
			// Keys are numeric positions; a non-numeric key is logged and nothing is deleted.
			response = p.delete(Integer.parseInt(key));
			if(response== null) return;
			
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}

	}
}
