/*
 * Prompts for, adds, deletes and pastes entries of a domain plan table, each entry identified only
 * by a name. addNewEntry stores the typed name in m_addName, and addNewEntryTo reads it, checks it
 * against the plan table and calls add with the name alone. Pasting copies only the name of a
 * clipboard plan and changes it if the name is already taken.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LECustomPlan;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDomCustomPlan;
import com.pelsalio.ra.nms.model.LEDomCustomPlans;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

/** Table form for Domain Plan Entry table.
 */
public class LEDomCustomPlansForm extends LECustomPlansForm
{
    /**
     * Name from the last accepted add dialog, read by addNewEntryTo.
     */
    String m_addName;

    /** Add new entry to Domain Plan table.
     */
    boolean addNewEntry(LEDataSpec parDimSpec, LEDataSpec entrySpec) {
        Panel detailForm = new Panel();
        detailForm.setLayout(new BorderLayout());

        Component nameLabel = new Label("Plan Entry Name:");
	nameLabel.setFont(LEFont.getBoldFont());
	detailForm.add(BorderLayout.WEST, nameLabel);

        Component nameField = LEFormLineFactory.BuildFormLine(null, null, null, parDimSpec);
	detailForm.add(BorderLayout.CENTER, nameField);

	// display add dialog
        LEAddDialog dialog = new LEAddDialog(
			LEUiUtils.GetBaseFrame(), 
			"Add Plan Entry", 
			detailForm);
        // An empty name shows an error; both cancel and empty input end by disposing the dialog
        // and returning false.
        if (dialog.okay()) {
            m_addName = ((LEFormLine)nameField).getValue();

            if (m_addName.length() > 0) {
		return true;
	    } else {
		new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
				  "A plan entry name must be specified");
	    }
        }
	dialog.dispose();
        return false;
    }

    /** Add new entry to Domain Plan table.
     */
    LENewEntry addNewEntryTo(LEPortMaster portMaster) {
        LEDomCustomPlans table = (LEDomCustomPlans)getTable(portMaster);

	// A duplicate name is refused with an error dialog that names the port master.
	if (table.get(m_addName) == null) {
	    LEVector errors = table.add(m_addName);
            
	    if (errors != null) {
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				     portMaster.getConnectionFacade(),
				     errors);
	    }

	    addEntry(portMaster.getDescription(), table, m_addName);
	} else {
	    new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
			      portMaster.getDescription() + " already contains a plan entry named " + m_addName);
	}
        // Returns null on every path, including a successful add.
        return null;
    }

    /** Delete entry from Domain Plan table.
     */
    void delete(LEPortMaster portMaster, LETable table, String entryName) {
        LEVector errors;

        // Casts without a type check, so table must be an LEDomCustomPlans.
        errors = ((LEDomCustomPlans)table).delete(entryName);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
        }
    }

    /** Add pasted entry to Domain Plan table.
     */
    String getPasteKey(LEPortMaster portMaster, Object clipboard) {
        // The clipboard must be an LEDomCustomPlan; it is held as its LECustomPlan supertype, and
        // only its name is read.
        LECustomPlan otherPlan = (LEDomCustomPlan)clipboard;
        LEDomCustomPlans table = (LEDomCustomPlans)getTable(portMaster);

        String planName = otherPlan.getName();

        // On a clash, the name is replaced by a key that LETableForm.GetUniqueKey derives from it
        // against this plan table.
        if (table.get(planName) != null) {
            planName = LETableForm.GetUniqueKey(table, planName,
                                                12);
        }

        LEVector errors = table.add(planName);

        if (errors != null) {
            new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
                                 portMaster.getConnectionFacade(),
                                 errors);
            // A failed add returns null instead of the name.
            planName = null;
        }
        return planName;
    }
}
