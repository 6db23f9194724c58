package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LESubInterface;
import com.pelsalio.ra.nms.model.LESubInterfaces;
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

/**
 * Table form for sub-interfaces; entries are keyed by sub-interface name.
 */
public class LESubInterfacesForm extends LETableForm {
	/**
	 * Name of the subinterface to add.
	 */
	String m_addSub;
	/**
	 * Address added to the subinterface.
	 */
	String m_addAddress;
	/**
	 * Netmask of the added subinterface.
	 */
	String m_addNetmask;
	/**
	 * Broadcast address of the added subinterface.
	 */
	String m_addBroadcast;
	/**
	 * Port name of the added subinterface.
	 */
	String m_addPortname;

public LESubInterfacesForm() {
	super();
}
/**
 * Opens a window to add a new subinterface.
 * Returns true if the user wants to add the subinterface.
 */
boolean addNewEntry(LEDataSpec keyModel, LEDataSpec portModel) {
	// open dialog
	Container panel = new Panel();
	panel.setLayout(new BorderLayout());
	// The name field is built from keyModel alone, with no port master.
	LEFormLine subLine = (LEFormLine)LEFormLineFactory.BuildFormLine(null, null, null, keyModel);
	Label location = new Label("SubInterface Name:");
	location.setFont(LEFont.getBoldFont());
	panel.add(BorderLayout.WEST, location);
	panel.add(BorderLayout.CENTER, (Component)subLine);
	LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add SubInterface", panel);
	if (dialog.okay()) {
		m_addSub = subLine.getValue();
		// An empty name is refused with an error, and false means nothing is added.
		if (m_addSub.length() > 0) {
			return true;
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A subinterface name must be specified");
		}
	} 
	return false;
}
/**
 * Adds a new entry to the table.  Sends commands to add a new entry
 * to the specified port master.  Actually performs addNewEntry.
 */
LENewEntry addNewEntryTo(LEPortMaster portMaster) {
	LENewEntry newEntry = null;
	// This form's table is expected to be a LESubInterfaces.
	LESubInterfaces table = (LESubInterfaces)getTable(portMaster);
	String key = m_addSub;
	// A duplicate name is rejected before any add command is sent.
	if (table.get(key) == null) {
		LEVector reply = table.add(key);
		// A non-null reply means the command failed; the GUI is not updated and null is returned.
		if (reply != null) {
			// error!
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				portMaster.getConnectionFacade(), reply);
		} else {
			// add to GUI
			addEntry(portMaster.getDescription(), table, key);
			newEntry = new LENewEntry(portMaster, table, key);
		}
	} else {
		// already exists!
		new LEErrorDialog(LEUiUtils.GetBaseFrame(),
			new StringBuffer(String.valueOf(portMaster.getDescription())).append(" already contains the subinterface ").append(key).toString());
	}
	return newEntry;
}
/**
 * Delete the entry from the table.
 */
void delete(LEPortMaster portMaster, LETable table, String key) {
	// Tables of other types are silently ignored.
	if (!(table instanceof LESubInterfaces)) return;
	LEVector reply = ((LESubInterfaces) table).delete(key);
	if (reply != null) {
		// error!
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
			portMaster.getConnectionFacade(), reply);
	}
}
/**
 * Returns the paste key, or null if not valid.
 */
String getPasteKey(LEPortMaster portMaster, Object value) {
	// check if a valid value (subinterface)
	if (!(value instanceof LESubInterface)) return null;
	// get the clipboard sub
	LESubInterface sub = (LESubInterface)value;
	// check if already exists
	LESubInterfaces table = (LESubInterfaces)getTable(portMaster);
	String key = sub.getName();
	// On a name clash, a generated unique key is used instead of refusing the paste.
	if (table.get(key) != null) {
		key = LETableForm.GetUniqueKey(table, sub.getName(), 12);
	}
	// paste sub-interface
	LEVector reply = table.add(key);
	if (reply != null) {
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
			portMaster.getConnectionFacade(), reply);
		// A null key tells the caller the paste failed.
		key = null;
	}
	return key;

}
}
