/*
 * Manages a device's named locations, where the name is the key and entries can be renamed.
 * addNewEntry asks for a name and keeps it in m_addName, and addNewEntryTo then adds that name to
 * the device's LELocations table, so they run in that order. Delete, paste and rename also work
 * through that table; a null response means success and any other is shown in an LECmdErrorDialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LELocation;
import com.pelsalio.ra.nms.model.LELocations;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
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

public class LELocationsForm extends LETableForm {

	String m_addName;
	
public LELocationsForm() {
	super();	
	// Turning on m_renameEntries makes renameEntry available for this table.
	m_renameEntries = true;
}

boolean addNewEntry(LEDataSpec keyspec, LEDataSpec tableSpec) {
	Container addLayout = new Panel();
	addLayout.setLayout(new BorderLayout());
	
	Component label = new Label("Location Name:");
	label.setFont(LEFont.getBoldFont());
	addLayout.add("West", label);
	// The key spec decides which kind of form line edits the name.
	Component text = LEFormLineFactory.BuildFormLine(null, null, null, keyspec);
	addLayout.add("Center", text);
		
	Frame f = LEUiUtils.GetBaseFrame();
	LEAddDialog dialog = new LEAddDialog(f, "Add Location", addLayout);
	
	if(dialog.okay()) {
		m_addName = ((LEFormLine) text).getValue();
		// An empty name shows an error and returns false, so no add should follow.
		if(m_addName.length() > 0) {
			return true;
		}
		else {
			f = LEUiUtils.GetBaseFrame();
			LEErrorDialog ed = new LEErrorDialog(f, "A location name must be specified");
		}
	}

	return false;
}

LENewEntry addNewEntryTo(LEPortMaster pm) {
	LENewEntry result = null;

	LELocations locations = (LELocations) getTable(pm);

	// A name already in the table shows an error naming the device and returns null.
	if(locations.get(m_addName) == null) {
		
		// Only the name is sent; on success the entry is registered through addEntry and returned
		// as an LENewEntry.
		LEVector response = locations.add(m_addName);
	
		if(response != null) {
			Frame f = LEUiUtils.GetBaseFrame();
			LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
				response);
		}
		else {
			addEntry(pm.getDescription(), locations, m_addName);
			result = new LENewEntry(pm, locations, m_addName);
		}
	}
	else {
		Frame f = LEUiUtils.GetBaseFrame();
		
		StringBuffer msg = new StringBuffer()
			.append(pm.getDescription())
			.append(" already contains a location named ")
			.append(m_addName);
		
		LEErrorDialog ed = new LEErrorDialog(f, msg.toString());
	}

	return result;
}

void delete(LEPortMaster pm, LETable table, String key) {
	if(!(table instanceof LELocations)) {
		return;
	}

	LELocations location = (LELocations) table;
		
	LEVector response = location.delete(key);
	if(response != null) {
		Frame f = LEUiUtils.GetBaseFrame();
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);
	}
}

String getPasteKey(LEPortMaster pm, Object obj) {
	if(!(obj instanceof LELocation)) {
		return null;
	}
	
	LELocation location = (LELocation) obj;
	LELocations table = (LELocations) getTable(pm);
	String key = location.getName();
	
	if(table.get(key) != null) {
		// A pasted name that already exists gets a free key, with 12 passed as the length limit.
		key = GetUniqueKey(table, key, 12);
	}
	
	LEVector response = table.add(key);
	if(response != null) {
		Frame f = LEUiUtils.GetBaseFrame();
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);		
		// Null tells the caller that the paste failed.
		key = null;
	}	
	
	return key;
}

/**
 * Returns the new name only when the dialog gives one, the name is free and the add succeeds;
 * otherwise it returns null. This method adds the new name and does not delete the entry under
 * key.
 */
String renameEntry(LEPortMaster pm, LETable table, String key) {

	String	result = null;

	LERenameDialog ln = new LERenameDialog(LEUiUtils.GetBaseFrame(), 
		table.getKeySpec(), key);
	
	String newName = ln.getNewName();

	if (newName != null) {
		// Since the location name is used as a key, check if
		// some other location has this name already.
		if(table.get(newName) == null) {
			
			LEVector response = ((LELocations) table).add(newName);
			if (response == null)
			{
				result = newName;
			}			
			else
			{
				Frame f = LEUiUtils.GetBaseFrame();
				LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
					response);
			}
			
			
		}
		else {
			Frame f = LEUiUtils.GetBaseFrame();
		
			StringBuffer msg = new StringBuffer()
				.append(pm.getDescription())
				.append(" already contains a location named ")
				.append(newName);
		
			LEErrorDialog ed = new LEErrorDialog(f, msg.toString());
		}
	}

	return result;
}
}
