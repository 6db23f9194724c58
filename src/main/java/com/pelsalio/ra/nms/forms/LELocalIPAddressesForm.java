/*
 * Manages a device's table of local IP addresses, keyed by a number that the user may edit.
 * addNewEntry shows a dialog for the number and the address and keeps both in fields, and
 * addNewEntryTo then adds them to the device's table, so the two must be called in that order.
 * Adding, deleting and pasting all go through the LELocalIPAddresses table, which returns null on
 * success; any other response is shown in an LECmdErrorDialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LELocalIPAddress;
import com.pelsalio.ra.nms.model.LELocalIPAddresses;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;

public class LELocalIPAddressesForm extends LETableForm {
	static final String PORTMASTER = "Device";
	static final String BLANK = "";
	
	String m_num;
	String m_address;
	
public LELocalIPAddressesForm() {
	super();
	// m_keyReadonly is inherited; false lets the user edit the number key.
	m_keyReadonly = false; // this key is editable
}

boolean addNewEntry(LEDataSpec keyspec, LEDataSpec tableSpec) {
	Container addLayout = new Panel();
	addLayout.setLayout(new BorderLayout());
	
	// The grid has two rows of label and editor pairs: the key, then the address.
	Component[][] comp = new Component[2][2];

	// Key component
	String keyLabel = keyspec.getDescription();
	keyLabel += ":";
	comp[0][0] = new Label(keyLabel);
	comp[0][0].setFont(LEFont.getBoldFont());
	comp[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, keyspec);
	
	// Address component
	String val = "9";
	// Attribute "9" of the table spec describes the address; getPasteKey reads the same id from a
	// pasted entry.
	LEDataSpec attrSpec = tableSpec.getSpecFor(val);
	String valueLabel = attrSpec.getDescription();
	valueLabel += ":";
	comp[1][0] = new Label(valueLabel);
	comp[1][0].setFont(LEFont.getBoldFont());
	Component ip = LEFormLineFactory.BuildFormLine(null, null, null, attrSpec);
	comp[1][1] = ip;
	
	LECompGrid grid = new LECompGrid(comp, 2, false);

	addLayout.add("Center", grid);
	Frame f = LEUiUtils.GetBaseFrame();
	
	LEAddDialog dialog = new LEAddDialog(f, "Add Local IP address", addLayout);
	// On OK, an empty address shows an error and returns false; the number is not checked for
	// emptiness here.
	if(dialog.okay()) {
		m_num = ((LEFormLine) comp[0][1]).getValue();
		m_address = ((LEFormLine) ip).getValue();
		if(m_address.length() > 0) {
			return true;
		}
		else {
			LEErrorDialog ed = new LEErrorDialog(f, "An IP address must be entered");
		}
	}

	return false;
}

LENewEntry addNewEntryTo(LEPortMaster pm) {
	LENewEntry result = null;

	LETable table = getTable(pm);

	// A number that already exists shows an error naming the device, and null is returned with
	// nothing added.
	if(table.get(m_num) == null) {
		LELocalIPAddresses addTable = (LELocalIPAddresses) table;
		
		// Only a null response counts as success; it registers the entry through addEntry and
		// builds the LENewEntry result.
		LEVector response = addTable.add(m_num, m_address);
	
		if(response != null) {
			Frame f = LEUiUtils.GetBaseFrame();
			LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
				response);
		}
		else {
			addEntry(pm.getDescription(), table, m_num);
			result = new LENewEntry(pm, table, m_num);
		}
	}
	else {
		Frame f = LEUiUtils.GetBaseFrame();
		
		StringBuffer msg = new StringBuffer()
			.append(pm.getDescription())
			.append(" already contains a local IP address numbered ")
			.append(m_num);
		
		LEErrorDialog ed = new LEErrorDialog(f, msg.toString());
	}

	return result;
}

void delete(LEPortMaster pm, LETable table, String key) {
	// Tables of any other type are ignored without a message.
	if(!(table instanceof LELocalIPAddresses)) {
		return;
	}

	LELocalIPAddresses deleteTable = (LELocalIPAddresses) table;
		
	LEVector response = deleteTable.delete(key);
	if(response != null) {
		Frame f = LEUiUtils.GetBaseFrame();
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);
	}
}

String getPasteKey(LEPortMaster pm, Object obj) {
	if(!(obj instanceof LELocalIPAddress)) {
		return null;
	}
	
	LELocalIPAddress ip = (LELocalIPAddress) obj;
	LELocalIPAddresses table = (LELocalIPAddresses) getTable(pm);
	String key = ip.getNumber();
	String address = (String) ip.get("9");
	
	// If the pasted number already exists, GetUniqueKey is called with 16 as its length limit to
	// get a free key.
	if(table.get(key) != null) {
		// generate a unique key
		key = GetUniqueKey(table, key, 16);
	}
	
	LEVector response = table.add(key, address);
	if(response != null) {
		Frame f = LEUiUtils.GetBaseFrame();
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);	
		// A null key tells the caller that the paste failed.
		key = null;
	}
	
	return key;
}
}
