/*
 * Prompts for, adds, deletes, pastes and renames dialback network users on a port master, each
 * user being a name tied to a location value read under key "368". Adding takes two steps.
 * addNewEntry asks only for the name and stores it in m_addName. addNewEntryTo then checks that
 * name against the port master's users table, requires at least one location, and asks for the
 * location through getLocationName before calling the table's add. Paste and rename copy the
 * location from an existing user, and each table failure is reported in an LECmdErrorDialog built
 * from the returned error vector.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDBNetUser;
import com.pelsalio.ra.nms.model.LEDBNetUsers;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LELocations;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.model.LEUsers;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/** Table form for DB Network Users.
 */
public class LEDBNetUsersForm extends LETableForm
{
    /**
     * m_addName comes from the add dialog; m_addLoc holds the location chosen in the second dialog
     * inside addNewEntryTo.
     */
    String m_addName;
    String m_addLoc;

    /** Create new dialback network users form
     */
    public LEDBNetUsersForm() {
	// Turns on the inherited m_renameEntries flag for this form.
	m_renameEntries = true;
    }

    /** Get name of new user to add.
     *  Check that a name was entered.
     */
    boolean addNewEntry(LEDataSpec parDimSpec, LEDataSpec entrySpec) {
        Panel detailForm = new Panel();
        detailForm.setLayout(new BorderLayout());

        // A single label and field go in the west and center of a border layout, not in a grid as
        // in the login users form.
        Component nameLabel = new Label(parDimSpec.getDescription() + ":");
	nameLabel.setFont(LEFont.getBoldFont());
	detailForm.add(BorderLayout.WEST, nameLabel);

        Component nameField = LEFormLineFactory.BuildFormLine(null, null, null, parDimSpec);
	detailForm.add(BorderLayout.CENTER, nameField);

	// display add dialog
        LEAddDialog dialog = new LEAddDialog(
			LEUiUtils.GetBaseFrame(), 
			"Add Dialback Network User", 
			detailForm);
        if (dialog.okay()) {
            m_addName = ((LEFormLine)nameField).getValue();

            // An empty name shows an error and falls through to return false.
            if (m_addName.length() > 0) {
		return true;
	    } else if (m_addName.length() == 0) {
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  "A user name must be specified");
	    }
        }
        return false;
    }

    /** Add new dialback network user to port master.
     */
    LENewEntry addNewEntryTo(LEPortMaster portMaster) {
        LENewEntry newEntry = null;

        // make sure name is unique
        LEUsers users = (LEUsers)portMaster.get("1835008");
	// Uniqueness is checked against the users table at key "1835008", the same table the login
	// users form checks, so any existing user with this name blocks the add.
	if (users.getUser(m_addName) == null) {
	    // A missing or empty locations table stops the add before the location dialog opens,
	    // because there would be nothing to choose.
	    LELocations locations = (LELocations)portMaster.get("1703936");
            if ((locations == null) || (locations.size() == 0)) {
                new LEErrorDialog(LEUiUtils.GetBaseFrame(),
                                  portMaster.getDescription()  +
                                  " must contain at least one location " + 
                                  "before you can add a dialback " + 
				  "network user");
                return null;
	    }
            // forward message to port master
	    LEDBNetUsers table = (LEDBNetUsers)getTable(portMaster);

            // ask user for location to add entry to
            m_addLoc = getLocationName(portMaster, table);
            if (m_addLoc == null) {
                return null;
            }

            // A non-null vector holds the command errors; they are shown and null is returned
            // without recording the entry.
            LEVector errors = table.add(m_addName, m_addLoc);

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

    /** Prompt user for location name to add dialback user to.
     */
    String getLocationName(LEPortMaster portMaster, LEDBNetUsers dbNetUsers) {
        String result = null;

        // Goes from the table's "entry" spec down to its "368" field spec, which defines the
        // location field built below.
        LEDataSpec spec = dbNetUsers.getSpecFor("entry");
        spec = spec.getSpecFor("368");

        Panel panel = new Panel();
        panel.setLayout(new BorderLayout());

	String label = "Select location for " + portMaster.getDescription() + ":";
        Label c = new Label(label, Label.CENTER);
        c.setFont(LEFont.getBoldFont());
        panel.add(BorderLayout.NORTH, c);

        Label locLabel = new Label("Location:");
        locLabel.setFont(LEFont.getBoldFont());
        panel.add(BorderLayout.WEST, locLabel);

        // location name field
        Component locField = LEFormLineFactory.BuildFormLine(portMaster, null, 
                                                            null, spec);
        panel.add(BorderLayout.CENTER, locField);

        // display dialog and wait for user to press ok
        LEAddDialog dialog = new LEAddDialog(
			LEUiUtils.GetBaseFrame(),
                       "Select Location for Dialback Network User",
                       panel);
        // The field value is returned only when OK is pressed; cancel leaves result null.
        if (dialog.okay()) {
            result = ((LEFormLine)locField).getValue();
        }
        return result;
    }

    /** Delete dialback user from port master.
     */
    void delete(LEPortMaster portMaster, LETable table, String entryName) {
        // Tables of any other type are ignored without a message.
        if (!(table instanceof LEDBNetUsers)) {
            return;
        }

        LEVector errors = ((LEDBNetUsers)table).delete(entryName);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
        }
    }

    /** Add clipboard dialback network user to port master.
     */
    String getPasteKey(LEPortMaster portMaster, Object clipboard) {
        // Null means nothing was pasted; this happens for a clipboard of another type or for a
        // user with no "368" value.
        if (!(clipboard instanceof LEDBNetUser)) {
            return null;
        }

        LEDBNetUser otherUser = (LEDBNetUser)clipboard;
        LEDBNetUsers table = (LEDBNetUsers)getTable(portMaster);

	// copy name
        String userName = otherUser.getName();
        String loc = (String)otherUser.get("368");

        if (loc == null) {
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

        LEVector errors = table.add(userName, loc);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
            // A failed add returns null instead of the key.
            userName = null;
        }
        return userName;
    }
    
    /** Rename an existing dialback network user.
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
		// Reads the old entry's "368" value so the entry under the new name keeps the same
		// location; table.get(oldName) is cast to LEDBNetUser.
		String tmp = (String)((LEDBNetUser)table.get(oldName)).get("368");

		// add entry under the new name with the same location
		LEVector errors = ((LEDBNetUsers)table).add(newName, tmp);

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
