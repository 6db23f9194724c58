/*
 * Lists IPSec profiles per device in a three-column table of device, profile name and rule count,
 * and adds, deletes and pastes profiles by name. addNewEntry keeps a typed name in m_addName, and
 * addNewEntryTo creates that profile on a device's LEIPSecProfiles table. getPasteKey creates a
 * profile named after a copied LEIPSecProfile and renames it when the name is taken.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPSecProfile;
import com.pelsalio.ra.nms.model.LEIPSecProfiles;
import com.pelsalio.ra.nms.model.LEPortMaster;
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

public class LEIPSecProfilesForm extends LETableForm {

	static final String PORTMASTER = "Device";
	
	String m_addName;
	
	public LEIPSecProfilesForm() {
		m_keyReadonly = false;
	}
	
	public void setContext(String platform, LEVector vec) {
	    m_platform = platform;
		m_context = vec;
		
		// One data column follows the device and profile-name columns, so titles and rows are
		// m_cols + 2 wide.
		m_cols = 1;
		initialize(1, 2, m_cols);
		String[] titles = new String[m_cols+2];
		titles[0] = PORTMASTER;
		titles[1] = "IPSec Profile";
		titles[2] = "Rule Count";
		setTitles(0, titles);

	}

    void addEntry(String pmKey, LETable t, String key) {
		// This replaces the inherited row building: the rule count cell is filled only when the
		// keyed value is an LEIPSecProfile and is otherwise left null.
		String[] row = new String[m_cols + 2]; 

		row[0] = pmKey;
		row[1] = key;
		Object key_value = t.get(key);
		if(key_value instanceof LEIPSecProfile) {
			row[2] = Integer.toString(((LEIPSecProfile)key_value).size());
		}
		addRow(row);
	}

	boolean addNewEntry(LEDataSpec name, LEDataSpec mgr) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component label = new Label("IPSec Profile Name:");
		label.setFont(LEFont.getBoldFont());
		panel.add(BorderLayout.WEST, label);
		
		Component temp = LEFormLineFactory.BuildFormLine(null, null, null, name);
		panel.add(BorderLayout.CENTER, temp);
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add IPSec Profile", panel);
		if(dialog.okay()) {
			m_addName = ((LEFormLine)temp).getValue();
	
			// An empty name gives an error and false.
			if(m_addName.length() != 0)
				return true;
				
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "An IPSec Profile name must be entered");
		}		
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelsalio.ra.nms.forms.LETableForm#addNewEntryTo(com.pelsalio.ra.nms.model.LEPortMaster)
	 */
	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LETable t = getTable(pm);
		
		// A name already in the device's table is refused before any command is sent.
		if(t.get(m_addName) == null ) {
			LEVector response = ((LEIPSecProfiles)t).add(m_addName);
			if( response != null) {
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			}
			else {
				String desc = pm.getDescription();
				addEntry(desc, t, m_addName);
				entry = new LENewEntry(pm, t, m_addName);
			}
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getDescription() + " already contains a IPSec Profile named " + m_addName);
		}
		
		return entry;
	}

	void delete(LEPortMaster pm, LETable t, String key) {
		if(!(t instanceof LEIPSecProfiles)) return;
		LEVector response = ((LEIPSecProfiles) t).delete(key);
		if(response== null) return;
			
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
	}
	
	/* (non-Javadoc)
	 * @see com.pelsalio.ra.nms.forms.LETableForm#getPasteKey(com.pelsalio.ra.nms.model.LEPortMaster, java.lang.Object)
	 */
	String getPasteKey(LEPortMaster pm, Object cbo) {
		if(!(cbo instanceof LEIPSecProfile)) return null;
		LEIPSecProfile src = (LEIPSecProfile)cbo;
		
		LEIPSecProfiles t = (LEIPSecProfiles)getTable(pm);
		
		String name = src.getName();
		// A clash is resolved with GetUniqueKey under a 15-character limit, and only the name is
		// passed to add here.
		if(t.get(name) != null) {
			name = GetUniqueKey(t, name, 15);
		}
		LEVector response = t.add(name);
		if( response != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			// A null return marks a failed add.
			name = null;
		}
		return name;
	}

}
