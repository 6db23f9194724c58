/*
 * Prompts for, adds, deletes, pastes and renames dialback login users on a port master, each user
 * being a name plus a second value read under key "301". addNewEntry collects both values in a
 * dialog and stores them in m_addName and m_addPhone, and addNewEntryTo then reads those fields,
 * so it depends on an earlier addNewEntry call that returned true. Name clashes are checked
 * against the users table that the port master returns for key "1835008", not against the dialback
 * table itself. A table operation that fails returns an error vector, which is shown in an
 * LECmdErrorDialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDBLoginUser;
import com.pelsalio.ra.nms.model.LEDBLoginUsers;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.model.LEUsers;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/** Table form for DB Login Users.
 */
public class LEDBLoginUsersForm extends LETableForm
{
    /**
     * Name and phone from the last accepted add dialog, read later by addNewEntryTo.
     */
    String m_addName;
    String m_addPhone;

    /** Create new dialback login users form
     */
    public LEDBLoginUsersForm() {
	// Turns on the inherited m_renameEntries flag for this form.
	m_renameEntries = true;
    }

    /** Get name and phone number of new user to add.
     *  Check for valid input.
     */
    boolean addNewEntry(LEDataSpec parDimSpec, LEDataSpec entrySpec) {
        Panel detailForm = new Panel();
        detailForm.setLayout(new BorderLayout());
        // Spec for the dialog's second field; getPasteKey and renameEntry use the same key "301"
        // to read and copy this value from an existing user.
        LEDataSpec phoneSpec = entrySpec.getSpecFor("301");

        // Two rows of label and input, laid out below as a two-column grid; column 1 must hold
        // LEFormLine components, because their values are read back by cast after the dialog
        // closes.
        Component labelValue[][] = new Component[2][2];

        // key
        labelValue[0][0] = new Label(parDimSpec.getDescription()	
                                     + ":");
        labelValue[0][0].setFont(LEFont.getBoldFont());
        labelValue[0][1] = LEFormLineFactory.BuildFormLine(null, null, 
							   null, parDimSpec);

        // phone
        labelValue[1][0] = new Label(phoneSpec.getDescription() 
				     + ":");
        labelValue[1][0].setFont(LEFont.getBoldFont());
        labelValue[1][1] = LEFormLineFactory.BuildFormLine(null, null, 
                                                           null, phoneSpec);
        detailForm.add(BorderLayout.CENTER,
                       new LECompGrid(labelValue, 2, false));

        // display add dialog
        LEAddDialog dialog = new LEAddDialog(
					     LEUiUtils.GetBaseFrame(), 
					     "Add Dialback Login User",
					     detailForm);
        // Cancelling skips validation and returns false without changing the stored fields.
        if (dialog.okay()) {
            m_addName = ((LEFormLine)labelValue[0][1]).getValue();
            m_addPhone = ((LEFormLine)labelValue[1][1]).getValue();

            // Only one error is shown, and the name is checked first: name "bob" with an empty
            // phone reaches the phone message, while both empty reports only the missing name.
            if (m_addName.length() > 0 &&
		    m_addPhone.length() > 0) {
                return true;
	    } else if (m_addName.length() == 0) {
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  "A user name must be specified");
	    } else if (m_addPhone.length() == 0) {
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  "A telephone number must be specified");
	    }
        }
        return false;
    }

    /** Add new dialback user to port master.
     */
    LENewEntry addNewEntryTo(LEPortMaster portMaster) {
        LENewEntry newEntry = null;

        // make sure name is unique
        LEUsers users = (LEUsers)portMaster.get("1835008");
	// A null lookup means no user on the port master has this name, so the add may go ahead;
	// otherwise an error dialog is shown and null is returned.
	if (users.getUser(m_addName) == null) {
	    // forward message to port master
	    LEDBLoginUsers table = (LEDBLoginUsers)getTable(portMaster); 

            // A non-null vector holds the command errors; they are shown and nothing is recorded
            // in the form.
            LEVector errors = table.add(m_addName, m_addPhone);
            
            if (errors != null) {
                new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                     portMaster.getConnectionFacade(),
                                     errors);
                return null;
            }

            // The entry is recorded in the form and wrapped as the returned LENewEntry only after
            // the table add succeeds.
            addEntry(portMaster.getDescription(), table, m_addName);

            newEntry = new LENewEntry(portMaster, table, m_addName);
	} else {
	    new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
			      portMaster.getDescription() + " already contains a user named " + m_addName);
	}
        return newEntry;
    }

    /** Delete dialback user from port master.
     */
    void delete(LEPortMaster portMaster, LETable table, String entryName) {
        // Tables of any other type are ignored without a message.
        if (!(table instanceof LEDBLoginUsers)) {
            return;
        }

        LEVector errors = ((LEDBLoginUsers)table).delete(entryName);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
        }
    }

    /** Add clipboard dialback login user to port master.
     */
    String getPasteKey(LEPortMaster portMaster, Object clipboard) {
        // Null means nothing was pasted; this happens for a clipboard of another type or for a
        // user with no "301" value.
        if (!(clipboard instanceof LEDBLoginUser)) {
            return null;
        }

        LEDBLoginUser otherUser = (LEDBLoginUser)clipboard;
        LEDBLoginUsers table = (LEDBLoginUsers)getTable(portMaster);

	// copy name
        String userName = otherUser.getName();
        String phone = (String)otherUser.get("301");

        if (phone == null) {
            return null;
        }

        // make name unique
        LEUsers users = (LEUsers)portMaster.get("1835008");
        // On a clash, the name is replaced by a key that LELoginUsersForm.GetUniqueKey derives
        // from it against the same users table.
        if (users.getUser(userName) != null) {
            userName = LELoginUsersForm.GetUniqueKey(users, userName, 
                                                     8);
        }

        LEVector errors = table.add(userName, phone);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
            // A failed add returns null instead of the key.
            userName = null;
        }
        return userName;
    }
    
    /** Rename an existing dialback login user.
     *  Check for name conflict.
     */
    String renameEntry(LEPortMaster portMaster, LETable table, String oldName) {
        String result = null;

        // get new name from user
        String newName = new LERenameDialog(LEUiUtils.GetBaseFrame(),
                                            table.getKeySpec(), oldName).getNewName();
        // A null name means the rename dialog was cancelled, and result stays null.
        if (newName != null) {

	    // make sure name is unique
	    LEUsers users = (LEUsers)portMaster.get("1835008");
	    if (users.getUser(newName) == null) {
		// Reads the old entry's "301" value so the entry under the new name keeps it;
		// table.get(oldName) is cast to LEDBLoginUser.
		String tmp = (String)((LEDBLoginUser)table.get(oldName)).get("301");

		// add entry under the new name with the same phone number
		LEVector errors = ((LEDBLoginUsers)table).add(newName, tmp);

		// The new name is returned only when add reports no errors; a failure or a name clash
		// returns null after an error dialog.
		if (errors == null) {
		    result = newName;
		} else {
		    new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					 portMaster.getConnectionFacade(),
					 errors);
		}
	    } else {
		new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  portMaster.getDescription() + " already contains a user named " + newName);
	    }
        }
	return result;
    }
}
