/*
 * Adds, deletes and pastes PVCs in each device's PVC table. The key typed in the add dialog is
 * stored in m_addName, and addNewEntryTo reuses it for each device. A pasted PVC whose key already
 * exists gets a unique key before it is added. Errors from the table's add or delete are shown in
 * command error dialogs.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPVC;
import com.pelsalio.ra.nms.model.LEPVCs;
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

/**
 * Customized display for PVCs.
 */
public class LEPVCsForm extends LETableForm {

    static final String PORTMASTER="Device";
    static final String BLANK="";

    // add key from user
    String m_addName;

    public LEPVCsForm() {
	// Marks this form as a simple table for the base table form.
	m_simpleTable = true;
    }

    boolean addNewEntry(LEDataSpec minfo, LEDataSpec dinfo) {
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	Component c=new Label(minfo.getDescription()+":");
	c.setFont(LEFont.getBoldFont());
	p.add("West", c);
	c = LEFormLineFactory.BuildFormLine(null, null, null, minfo);
	p.add("Center", c);
	LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add PVC", p);
	if (dlg.okay()) {
	    m_addName = ((LEFormLine)c).getValue();
	    // The PVC line's value is "vpi.vci", so a leading or trailing dot means a field was left
	    // empty, e.g. ".32", "1." or ".". Such input gets an error dialog and false.
	    if (!m_addName.startsWith(".") && !m_addName.endsWith(".")) {
		return true;
	    } else {
		LEErrorDialog err = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
			"An VPI and VCI must be entered");
	    }
	}
	return false;
    }

    LENewEntry addNewEntryTo(LEPortMaster pm) {
	LENewEntry newEntry = null;
	LETable table = getTable(pm);
	// An existing key gives an error dialog, and newEntry stays null.
	if (table.get(m_addName) == null) {
	    LEPVCs pvcs = (LEPVCs)table;
	    LEVector v = pvcs.add(m_addName);
	    // A non-null vector means the add failed. Only on success is the row added and an
	    // LENewEntry returned.
	    if (v != null) {
		LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
			pm.getConnectionFacade(), v);
	    } else {
		addEntry(pm.getDescription(), table, m_addName);
		newEntry = new LENewEntry(pm, table, m_addName);
	    }
	} else {
	    LEErrorDialog dlg = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getDescription()+" already contains a PVC "+m_addName);
	}
	return newEntry;
    }

    void delete(LEPortMaster pm, LETable lt, String key) {
	if (!(lt instanceof LEPVCs))
	    return;
	LEVector v = ((LEPVCs)lt).delete(key);
	if (v != null) {
	    LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getConnectionFacade(), v);
	}
    }

    String getPasteKey(LEPortMaster pm, Object obj) {
	if (!(obj instanceof LEPVC))
	    return null;
	LEPVC pvc = (LEPVC)obj;
	LEPVCs pvcs = (LEPVCs)getTable(pm);
	String key = pvc.getPVC();
	if (pvcs.get(key) != null) {
	    // A clashing key is replaced by one from GetUniqueKey, so the paste goes ahead rather than
	    // being refused.
	    key = LETableForm.GetUniqueKey(pvcs, key, 9);
	}
	LEVector v = pvcs.add(key);
	if (v != null) {
	    LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getConnectionFacade(), v);
	    // A null key tells the caller the paste failed.
	    key = null;
	}
	return key;
    }
}
