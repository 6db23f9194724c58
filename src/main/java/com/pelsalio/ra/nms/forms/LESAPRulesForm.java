package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEFilterRules;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LESAPRules;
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

/**
 * Table form for SAP filter rules, whose entries are keyed by position instead of by a name.
 * Adding asks only for an action, appends it to a port master's rule table, and keys the new row
 * by the table size read after the add. Deleting parses that key back into an index. On command
 * errors the add path refreshes the form and returns null instead of a new entry.
 */
public class LESAPRulesForm extends LETableForm {
	String m_addAction;
	
	boolean addNewEntry(LEDataSpec rulesSpec, LEDataSpec ruleSpec) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		LEDataSpec spec = ruleSpec.getSpecFor("action");
		Component c = new Label(spec.getDescription()+": ");
		c.setFont(LEFont.getBoldFont());
		panel.add("West", c);
		Component action = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		panel.add("East", action);
		LEAddDialog dlog = new LEAddDialog(LEUiUtils.GetBaseFrame(),
			"Add SAP Rule", panel);
		if (dlog.okay()) {
			m_addAction = ((LEFormLine) action).getValue();
			return true;
		}
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LESAPRules table = (LESAPRules) getTable(pm);
		LEVector cmdErrs = table.add(m_addAction);
		if (cmdErrs != null) {
			LECmdErrorDialog errs = new LECmdErrorDialog(LEUiUtils.getFrame(this),
					pm.getConnectionFacade(), cmdErrs);		
			refresh();
		} else {
			// The key is the table size read after the add. For example, a size of 4 gives the key
			// "4".
			String key = Integer.toString(table.size());
			addEntry(pm.getDescription(), table, key);
			entry = new LENewEntry(pm, table, key);
		}

		return entry;
}

	void delete(LEPortMaster pm, LETable table, String key) {
		if (!(table instanceof LESAPRules)) return;

		// delete(int) is called through the LEFilterRules type.
		LEFilterRules rules = (LESAPRules) table;

		try {
			// A key that is not a number is logged at level 20 and nothing is deleted.
			LEVector cmdErrs = rules.delete(Integer.parseInt(key));
			if (cmdErrs != null) {
				LECmdErrorDialog errs = new LECmdErrorDialog(LEUiUtils.getFrame(this), 
						pm.getConnectionFacade(), cmdErrs);
			}
		} catch (NumberFormatException nfe) {
			LEDebug.getLog().logln(20, nfe);
		}
	}
}
