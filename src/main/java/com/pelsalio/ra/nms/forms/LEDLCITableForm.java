/*
 * Prompts for, adds, deletes and pastes DLCI table entries on a port master, each entry keyed by a
 * number and carrying an "address" value. addNewEntry stores the number and address in m_number
 * and m_address, and addNewEntryTo reads them. Uniqueness is checked against the DLCI table
 * itself, not against a separate users table. Table failures come back as an error vector and are
 * shown in an LECmdErrorDialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDLCI;
import com.pelsalio.ra.nms.model.LEDLCITable;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/** Form for DLCI table.
 */
public class LEDLCITableForm extends LETableForm
{
    /**
     * Set by the last accepted add dialog; m_address may be empty because only the number is
     * required.
     */
    String m_number;
    String m_address;

    /** Add new DLCI table entry to port master.
     */
    boolean addNewEntry(LEDataSpec parDimSpec, LEDataSpec entrySpec) {
        Panel detailForm = new Panel();
        detailForm.setLayout(new BorderLayout());

        Component labelValue[][] = new Component[2][2];

        // number
        labelValue[0][0] = new Label("DLCI Number:");
        labelValue[0][0].setFont(LEFont.getBoldFont());
        // The row 0 field is built from the parent dimension spec and the row 1 field from the
        // entry's "address" spec; both are cast back to LEFormLine after the dialog closes.
        labelValue[0][1] = LEFormLineFactory.BuildFormLine(null, 
                                                           null, 
                                                           null,
                                                           parDimSpec);

        // address
        LEDataSpec addressSpec = entrySpec.getSpecFor("address");
        labelValue[1][0] = new Label(addressSpec.getDescription() + ":");
        labelValue[1][0].setFont(LEFont.getBoldFont());
        labelValue[1][1] = LEFormLineFactory.BuildFormLine(null, 
                                                           null, 
                                                           null,
                                                           addressSpec);
        detailForm.add(BorderLayout.CENTER,
                       new LECompGrid(labelValue, 2, false));
        LEAddDialog dialog = new LEAddDialog(
                                LEUiUtils.GetBaseFrame(), 
                                "Add DLCI",
                                detailForm);

        // display add dialog
        if (dialog.okay()) {
            m_number = ((LEFormLine)labelValue[0][1]).getValue();
            m_address = ((LEFormLine)labelValue[1][1]).getValue();

            // Only the number is checked, so an empty address is passed on to the table's add.
            if (m_number.length() > 0) {
                return true;
            } else {
		new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  "A DLCI number must be specified");
	    }
        }
        return false;
    }

    /** Add new DLCI to port master.
     */
    LENewEntry addNewEntryTo(LEPortMaster portMaster) {
        LENewEntry newEntry = null;
	LEDLCITable table = (LEDLCITable)getTable(portMaster);

	// make sure number is unique
	if (table.get(m_number) == null) {
	    LEVector errors = table.add(m_number, m_address);

	    // On errors nothing is recorded in the form and null is returned.
	    if (errors != null) {
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				     portMaster.getConnectionFacade(),
				     errors);
		return null;
	    }

	    addEntry(portMaster.getDescription(), table, m_number);

	    newEntry = new LENewEntry(portMaster, table, m_number);
	} else {
	    new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
			      portMaster.getDescription() + " already contains a DLCI numbered " + m_number);
	}
        return newEntry;
    }

    /** Delete DLCI table entry from port master.
     */
    void delete(LEPortMaster portMaster, LETable table, String entryName) {
        // Tables of any other type are ignored without a message.
        if (!(table instanceof LEDLCITable)) {
            return;
        }

        LEVector errors = ((LEDLCITable)table).delete(entryName);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
        }
    }

    /** Add pasted DLCI table entry to port master.
     */
    String getPasteKey(LEPortMaster portMaster, Object clipboard) {
        // Any clipboard object that is not an LEDLCI pastes nothing and returns null.
        if (!(clipboard instanceof LEDLCI)) {
            return null;
        }

        LEDLCI otherDLCI = (LEDLCI)clipboard;
        LEDLCITable table = (LEDLCITable)getTable(portMaster);

        String number = otherDLCI.getNumber();

	// make sure number is unique
        if (table.get(number) != null) {
            number = LETableForm.GetUniqueKey(table, number,
                                              12);
        }

        // Copies the clipboard entry's "address" value under the number, which may have been
        // replaced above.
        LEVector errors = table.add(number, (String)otherDLCI.get("address"));

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
            // A failed add returns null instead of the number.
            number = null;
        }
        return number;
    }
}
