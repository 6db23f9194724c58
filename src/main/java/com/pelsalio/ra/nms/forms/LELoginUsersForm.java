/*
 * Manages a device's login users, keyed by user name and renamable. When adding, pasting or
 * renaming, uniqueness is checked against the LEUsers object taken from pm.get("1835008") and not
 * against the login-users table itself. addNewEntry keeps the entered name in m_addName for
 * addNewEntryTo, and a non-null response from the LELoginUsers table is shown in an
 * LECmdErrorDialog. Most dialogs use the frame that holds this form; addNewEntry's dialog and
 * those in renameEntry use the base frame.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LELoginUser;
import com.pelsalio.ra.nms.model.LELoginUsers;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.model.LEUsers;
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

public class LELoginUsersForm extends LETableForm {
	
	String m_addName;

public LELoginUsersForm() {
	super();
	m_renameEntries = true;
}

boolean addNewEntry(LEDataSpec keyspec, LEDataSpec tableSpec) {
	Container addLayout = new Panel();
	addLayout.setLayout(new BorderLayout());
	
	String labelString = keyspec.getDescription();
	labelString += ":";
	Component label = new Label(labelString);
	label.setFont(LEFont.getBoldFont());
	addLayout.add("West", label);
	Component text = LEFormLineFactory.BuildFormLine(null, null, null, keyspec);
	addLayout.add("Center", text);
	
	Frame f = LEUiUtils.GetBaseFrame();
	LEAddDialog dialog = new LEAddDialog(f, "Add Login User", addLayout);
	if(dialog.okay()) {
		m_addName = ((LEFormLine) text).getValue();
		if(m_addName.length() > 0) {
			return true;
		}
		else {
			f = LEUiUtils.getFrame(this);
			LEErrorDialog ed = new LEErrorDialog(f, "A user name must be specified");
		}
	}

	return false;
}

LENewEntry addNewEntryTo(LEPortMaster pm) {
	LENewEntry result = null;
	
	String pmDescription = null;

	// The duplicate check uses the users object; a name found there shows an error and returns
	// null.
	LEUsers users = (LEUsers) pm.get("1835008");
	if(users.getUser(m_addName) == null) {
	
		LELoginUsers loginUsers = (LELoginUsers) getTable(pm);
		
		LEVector response = loginUsers.add(m_addName);
	
		if(response != null) {
			Frame f = LEUiUtils.getFrame(this);
			LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
				response);
		}
		else {
			// pmDescription is only set on the success path, where addEntry needs it.
			pmDescription = pm.getDescription();

			addEntry(pmDescription, loginUsers, m_addName);
			result = new LENewEntry(pm, loginUsers, m_addName);
		}
	}
	else {
		Frame f = LEUiUtils.getFrame(this);
		StringBuffer msg = new StringBuffer()
			.append(pm.getDescription())
			.append(" already contains a user named ")
			.append(m_addName);
		LEErrorDialog ed = new LEErrorDialog(f, msg.toString());
	}

	return result;
}

void delete(LEPortMaster pm, LETable table, String key) {
	if(!(table instanceof LELoginUsers)) {
		return;
	}

	LELoginUsers delUser = (LELoginUsers) table;
	LEVector response = delUser.delete(key);
	
	if(response != null) {
		Frame f = LEUiUtils.getFrame(this);
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);
	}
}

String getPasteKey(LEPortMaster pm, Object obj) {
	if(!(obj instanceof LELoginUser)) {
		return null;
	}
	
	LELoginUser loginUser = (LELoginUser) obj;
	LELoginUsers table = (LELoginUsers) getTable(pm);
	String key = loginUser.getName();
	
	// Now look up the user in the user table
	// to make sure a duplicate key doesn't exist in that list
	LEUsers users = (LEUsers) pm.get("1835008");
	// A pasted name found among the users gets a new key of at most 8 characters, checked against
	// that same users object.
	if(users.getUser(key) != null) {
		// generate a unique key
		key = GetUniqueKey(users, key, 8);
	}
	
	LEVector response = table.add(key);
	if(response != null) {
		Frame f = LEUiUtils.getFrame(this);
		LECmdErrorDialog ed = new LECmdErrorDialog(f, pm.getConnectionFacade(), 
			response);		
		// Null tells the caller that the paste failed.
		key = null;
	}	
	
	return key;
}

/**
 * Appends a counter starting at 1 until users.getUser finds no match, and shortens the base so
 * that base plus digits fit in maxLength. For "operator12" with a limit of 8, it tries "operato1",
 * then "operato2"; at 10 the base is cut again to "operat10". maxLength must be larger than the
 * counter's digit count, or substring gets a negative end index.
 */
static String GetUniqueKey(LEUsers users, String key, int maxLength) {

	boolean unique = false;
	int count = 1;
	String origKey = key;
	
	
	while(unique == false) {
		
		String str = Integer.toString(count);
		if(origKey.length() + str.length() > maxLength) {
			// origKey is overwritten, so each cut lasts for every later attempt.
			origKey = origKey.substring(0, maxLength - str.length());
		}
		key = new StringBuffer(origKey).append(str).toString();
		if(users.getUser(key) == null) {
			unique = true;
		}
		else {
			count++;
		}
	}

	return key;
}


/**
 * Returns the new name only if the dialog gives one, no user has it and the add succeeds;
 * otherwise it returns null. Only the new name is added here.
 */
String renameEntry(LEPortMaster pm, LETable table, String key) {
	String result = null;

	LERenameDialog ln = new LERenameDialog(LEUiUtils.GetBaseFrame(), 
		table.getKeySpec(), key);
	String newName = ln.getNewName();

	if (newName != null) {
		// Since the user name is used as a key, check if
		// some other user has this name already.
		LEUsers users = (LEUsers) pm.get("1835008");
		if(users.getUser(newName) == null) {
			
			LEVector response = ((LELoginUsers) table).add(newName);
			if(response == null) {
				result = newName;
			}
			else {
				LECmdErrorDialog ed = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), 
					response);
			}
		}
		else {
			StringBuffer msg = new StringBuffer()
				.append(pm.getDescription())
				.append(" already contains a user named ")
				.append(newName);
		
			LEErrorDialog ed = new LEErrorDialog(LEUiUtils.GetBaseFrame(), msg.toString());
		}
	}

	return result;
}
}
