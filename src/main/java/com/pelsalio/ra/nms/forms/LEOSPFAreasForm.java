/*
 * Adds, deletes and pastes OSPF areas in each device's area table through the table-form hooks.
 * addNewEntry asks the user for an area name once and stores it in m_addArea. addNewEntryTo then
 * reuses that stored name for each device, so it must run after addNewEntry has returned true. A
 * name already in the table is refused with an error dialog, and a non-null vector from the
 * table's add or delete is shown in a command error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEOSPFArea;
import com.pelsalio.ra.nms.model.LEOSPFAreas;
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
 * Special form for OSPF areas
 */
public class LEOSPFAreasForm extends LETableForm {

    /**
     * Area name from the last confirmed add dialog; addNewEntryTo reads it for each device.
     */
    String m_addArea;

    boolean addNewEntry(LEDataSpec minfo, LEDataSpec pinfo) {
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	Component c = new Label("OSPF Area:");
	c.setFont(LEFont.getBoldFont());
	p.add("West", c);
	c = LEFormLineFactory.BuildFormLine(null, null, null, minfo);
	p.add("Center", c);
	LEAddDialog dlg = new LEAddDialog(LEUiUtils.GetBaseFrame(), 
		"Add OSPF Area", p);
	if (dlg.okay()) {
	    // The factory's component is cast to a form line here, so the factory must return one for
	    // this spec.
	    m_addArea = ((LEFormLine)c).getValue();
	    return true;
	}
	return false;
    }

    LENewEntry addNewEntryTo(LEPortMaster pm) {
	LENewEntry newEntry = null;
	LEOSPFAreas areas = (LEOSPFAreas)getTable(pm);
	// A name is added only if it is absent from this device's table; a present name gives the
	// error below and a null entry.
	if (areas.get(m_addArea) == null) {
	    LEVector v = areas.add(m_addArea);
	    if (v != null) {
		LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
			pm.getConnectionFacade(), v);
		// A non-null vector from add means the add failed, so no row is added and no new entry is
		// returned.
		return null;
	    }
	    addEntry(pm.getDescription(), areas, m_addArea);
	    newEntry = new LENewEntry(pm, areas, m_addArea);
	} else {
	    LEErrorDialog dlg = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getDescription()+" already contains the OSPF area "+m_addArea);
	}
	return newEntry;
    }

    void delete(LEPortMaster pm, LETable lt, String key) {
	if (!(lt instanceof LEOSPFAreas))
	    return;
	LEVector v = ((LEOSPFAreas)lt).delete(key);
	if (v != null) {
	    LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getConnectionFacade(), v);
	}
    }

    String getPasteKey(LEPortMaster pm, Object obj) {
	if (!(obj instanceof LEOSPFArea))
	    return null;
	LEOSPFArea area = (LEOSPFArea)obj;
	LEOSPFAreas areas = (LEOSPFAreas)getTable(pm);
	String key = area.getName();
	// A clashing area name is not renamed: the paste is refused by returning a null key.
	if (areas.get(key) != null) {
	    LEErrorDialog dlg = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
		    pm.getDescription()+" already contains the OSPF area "+key);
	    key = null;
	} else {
	    LEVector v = areas.add(key);
	    if (v != null) {
		LECmdErrorDialog dlg = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
			pm.getConnectionFacade(), v);
		key = null;
	    }
	}
	return key;
    }
}
