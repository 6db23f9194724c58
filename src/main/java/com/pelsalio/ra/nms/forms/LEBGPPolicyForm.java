/*
 * Lists a BGP policy's rules for each device and adds or deletes them, keying each rule by its
 * position as a number string. addNewEntry asks for one value, using the spec for tag 417, and
 * keeps it in m_addAction. addNewEntryTo adds that value to the device's policy. Deletion parses
 * the key back into a position.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEBGPPolicy;
import com.pelsalio.ra.nms.model.LEDataSpec;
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

public class LEBGPPolicyForm extends LETableForm {

	// LETableForm implementation

	boolean addNewEntry(LEDataSpec spec, LEDataSpec parentSpec) {

		Container p = new Panel();
		p.setLayout(new BorderLayout());

		LEDataSpec myspec = parentSpec.getSpecFor("417");
		Label label = new Label(myspec.getDescription() + ": ");
		label.setFont(LEFont.getBoldFont());
		p.add("West", label);
		Component comp = LEFormLineFactory.BuildFormLine(null, null, null, myspec);
		p.add("East", comp);

		LEAddDialog adddlg = new LEAddDialog(
				LEUiUtils.GetBaseFrame(), "Add BGP Policy Rule", p);

		if (adddlg.okay()) {
			m_addAction = ((LEFormLine) comp).getValue();
			// Unlike the other add dialogs, this one accepts an empty value.
			return true;
		}
	
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster portMaster) {

		LENewEntry newEntry = null;

		LEBGPPolicy table = (LEBGPPolicy) getTable(portMaster);
		LEVector dispatch = table.add(m_addAction);
		if (dispatch != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), portMaster.getConnectionFacade(), dispatch);

			refresh();
		}
		else {
			// new rules are keyed by their position in the policy
			String key = Integer.toString(table.size());
			// The key is the policy's size after the add, so a policy that held 2 rules yields key
			// "3".
			addEntry(portMaster.getDescription(), table, key);
			newEntry = new LENewEntry(portMaster, table, key);
		}

		return newEntry;
	}

	void delete(LEPortMaster portMaster, LETable table, String key) {

		if ((table instanceof LEBGPPolicy) == false) {
			return;
		}

		LEBGPPolicy table2 = (LEBGPPolicy) table;
		try {
			// A key that isn't a number is only logged, and nothing is deleted.
			LEVector dispatch = table2.delete(Integer.parseInt(key));
			if (dispatch == null) {
				return;
			}

			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					portMaster.getConnectionFacade(), dispatch);
		}
		catch (NumberFormatException nfe) {
			LEDebug.getLog().logln(20, nfe);
		}
	}

	// data members

	String m_addAction;
}
