package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LENetUser;
import com.pelsalio.ra.nms.model.LENetUsers;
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
import java.awt.Label;
import java.awt.Panel;

/**
 * Table form for network users. New names must not clash with any name in the device's user table.
 */
public class LENetUsersForm
	extends LETableForm {

	String m_addName;
	
	/**
	 * Allow the user to rename network users
	 */
	public LENetUsersForm() {
		// Lets renameEntry be offered for this table.
		m_renameEntries = true;
	}

	/**
	 * Prompt the user for the name of the new network user
	 */
	boolean addNewEntry (
		LEDataSpec key_spec,
		LEDataSpec entry_spec) {
	
		Container cont = new Panel();
		cont.setLayout( new BorderLayout());
	
		Component label = new Label(
			key_spec.getDescription() + ":");
			
		label.setFont(LEFont.getBoldFont());
		cont.add("West", label);
	
		Component field = LEFormLineFactory.BuildFormLine(
			null, null, null,
			key_spec);
		
		cont.add("Center", field);
	
		LEAddDialog dialog = new LEAddDialog(
			LEUiUtils.GetBaseFrame(),
			"Add Network User",
			cont);
		
		if (dialog.okay()) { 
			m_addName = ( (LEFormLine) field).getValue();
			if ( m_addName.length() > 0 ){
				return true;
			} else {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					"A user name must be specified");
			}
		}
		return false;
	}

	/**
	 * Add the new default entry of our table to this pm
	 * do nothing if a user with that name already exists
	 */	
	LENewEntry addNewEntryTo(LEPortMaster master) {

		LENewEntry nentry = null;
		
		LEUsers users = (LEUsers) master.get( 
			"1835008" );
			
		// Duplicates are checked against the LEUsers table rather than the network user table
		// itself.
		if (users.getUser(m_addName) == null) {	
			LENetUsers net_users = (LENetUsers) getTable(master);
			LEVector error = net_users.add(m_addName);
			
			if (error != null) {
				// there was an error adding the entry
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
									 master.getConnectionFacade(),
									 error);
				// Return at once so no row is added for a failed add.
				return null;
			}
			
			addEntry(
				master.getDescription(),
				net_users,
				m_addName);
					
			nentry = new LENewEntry(master, net_users, m_addName);
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				master.getDescription() +
				" already contains a user named " + m_addName);
		}
		
		return nentry;
	}

	/**
	 * Delete the key and it's entry from the table
	 */
	void delete (
		LEPortMaster pm,
		LETable table,
		String key) {
						
		if(!(table instanceof LENetUsers)) {
			return;
		}
		
		LENetUsers users = (LENetUsers) table;
		LEVector error = users.delete(key);		
		if ( error != null) 	
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConnectionFacade(),
				error);
	}
	
	/**
	 * Add the pasted user under its name, made unique if needed;
	 * return the key used, or null if the entry is not a network
	 * user or could not be added
	 */
	String getPasteKey(LEPortMaster master, Object entry) {
		
		if (!(entry instanceof LENetUser)) {
			return null;
		}
		
		LENetUser user = (LENetUser) entry;
		LENetUsers net_users = (LENetUsers) getTable(master);		
		String key = user.getName();

		LEUsers users = (LEUsers) master.get( 
			"1835008" );

		// Uniqueness is worked out against the same LEUsers table that addNewEntryTo checks.
		if (users.getUser(key) != null) {
			key = LELoginUsersForm.GetUniqueKey(users,
									key, 
									8);
		}
		
		LEVector error = net_users.add(key);
		if (error != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
								 master.getConnectionFacade(),
								 error);
			key = null;
		}
		
		return key;
	}
      

	/**
	 * Allow the user to rename an entry from the table
	 */
	String renameEntry (
		LEPortMaster master,
		LETable table, 
		String key) {
			
		// Returns the new name after adding it to the table. Returns null if no name is given, the
		// name is taken or the add fails.
		LERenameDialog dialog = new LERenameDialog(
			LEUiUtils.GetBaseFrame(),
			table.getKeySpec(),
			key);
			
		String new_key = 
			dialog.getNewName();
		
		if (new_key != null) {
			
			LEUsers users = (LEUsers) master.get( 
				"1835008" );
				
			// Same clash rule as addNewEntryTo.
			if ( users.getUser(new_key) == null){
				LEVector error = ((LENetUsers) table).add(new_key);
				if (error == null) {
					// user was successful in renaming the key
				} else {
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
										 master.getConnectionFacade(),
										 error);
					new_key = null;
				}
			} else {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					master.getDescription() +
					" already contains a user named " + new_key);
				new_key = null;
			}
		}
		
		return new_key;
	}
}
