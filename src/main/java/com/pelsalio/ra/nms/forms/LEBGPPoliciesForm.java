/*
 * Lists the BGP policies of each device, one row per policy with its rule count, and creates,
 * deletes and pastes policies by name. addNewEntry asks for the name in a modal dialog and keeps
 * it in m_name. addNewEntryTo reads m_name and creates the policy on a device. A duplicate name is
 * refused with an error dialog both when adding and when pasting. A non-null dispatch vector from
 * the table is shown as a command error.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEBGPPolicies;
import com.pelsalio.ra.nms.model.LEBGPPolicy;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LEBGPPoliciesForm extends LETableForm {

	// LETableForm implementation

	public void setContext(String platform, LEVector context) {
		m_platform = platform;
		m_context = context;

		// build tags and column count
		m_tags.addElement("entry");
		// The column count follows the tag list; with only this tag it is 1, so each row has three
		// cells: device, policy name and rule count.
		m_cols = m_tags.size();

		// initialize superclass
		initialize(1, 2, m_cols);

		// set titles
		String[] colTitles = new String[m_cols + 2];
		colTitles[0] = "Device";
		colTitles[1] = "BGP Policy";
		colTitles[2] = "Rule Count";
		setTitles(0, colTitles);
	}

	/**
	 * The rule count cell is the policy's size. A key that doesn't map to an LEBGPPolicy leaves
	 * that cell null.
	 */
	void addEntry(String portName, LETable table, String key) {
		String cols[] = new String[m_cols + 2];
		cols[0] = portName;
		cols[1] = key;
		Object o = table.get(key);
		if (o instanceof LEBGPPolicy) {
			cols[2] = Integer.toString(((LEBGPPolicy) o).size());
		}

		addRow(cols);
	}

	/**
	 * Returns true only when OK was pressed and a non-empty name was typed. An empty name shows an
	 * error and returns false; Cancel returns false with no message.
	 */
	boolean addNewEntry(LEDataSpec spec, LEDataSpec parentSpec) {

		Container p = new Panel();
		p.setLayout(new BorderLayout());

		Label label = new Label("BGP Policy Name:");
		label.setFont(LEFont.getBoldFont());
		p.add("West", label);
		Component comp = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		p.add("Center", comp);

		LEAddDialog adddlg = new LEAddDialog(
				LEUiUtils.GetBaseFrame(), "Add BGP Policy", p);

		if (adddlg.okay()) {
			m_name = ((LEFormLine) comp).getValue();
			if (m_name.length() > 0) {
				return true;
			}

			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					"A BGP policy name must be entered");
		}
	
		return false;
	}

	/**
	 * Returns null if the name already exists on the device or the add command fails. Otherwise it
	 * adds the row and returns the new entry.
	 */
	LENewEntry addNewEntryTo(LEPortMaster portMaster) {

		LENewEntry newEntry = null;

		LEBGPPolicies table = (LEBGPPolicies) getTable(portMaster);
		if (table.get(m_name) == null) {
			LEVector dispatch = table.add(m_name);
			if (dispatch != null) {
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
						portMaster.getConnectionFacade(), dispatch);
			}
			else {
				addEntry(portMaster.getDescription(), table, m_name);
				newEntry = new LENewEntry(portMaster, table, m_name);
			}
		}
		else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
					portMaster.getDescription() + " already contains "
						+ "a bgp policy named " + m_name);
		}
	
		return newEntry;
	}

	void delete(LEPortMaster portMaster, LETable table, String key) {

		if ((table instanceof LEBGPPolicies) == false) {
			return;
		}

		LEVector dispatch = ((LEBGPPolicies) table).delete(key);

		if (dispatch != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					portMaster.getConnectionFacade(), dispatch);
		}
	}

	void pasteEntryTo(LEPortMaster portMaster, Object data) {

		// Only a non-null key means getPasteKey created the policy; that key then goes to
		// updateEntry with the device name and table.
		String key = getPasteKey(portMaster, data);
		if (key == null) {
			return;
		}

		updateEntry(portMaster.getDescription(), getTable(portMaster), key);
	}

	/**
	 * Unlike pasted peers, a pasted policy whose name already exists is refused, not renamed. Only
	 * the name is passed to add, not the copied policy's rules. Returns null on refusal or on
	 * command failure.
	 */
	String getPasteKey(LEPortMaster portMaster, Object data) {

		if ((data instanceof LEBGPPolicy) == false) {
			return null;
		}
		
		LEBGPPolicy po = (LEBGPPolicy) data;
		LEBGPPolicies pos = (LEBGPPolicies) getTable(portMaster);

		String key = po.getName();
		if (pos.get(key) != null) {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					portMaster.getDescription() + " already contains "
						+ "a bgp policy named " + key);
			key = null;
		}
		else {
			LEVector dispatch = pos.add(key);
			if (dispatch != null) {
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
						portMaster.getConnectionFacade(), dispatch);
				key = null;
			}
		}

		return key;
	}

	// data members

	String m_name;
}
