package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LENATMap;
import com.pelsalio.ra.nms.model.LENATMaps;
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

/**
 * Table form listing each device's NAT maps by name, with their rule counts.
 */
public class LENATMapsForm
	extends LETableForm {

	static final String PORTMASTER = "Device";
	static final String BLANK = "";
	
	String m_addName;
	
	/**
	 * Allow the user to set a unique name for the nat map
	 */
	public LENATMapsForm() {
		m_keyReadonly = false;
	}

	/** 
	 * initialize our form to 1 column of values
	 * first column is group then an entry in for each table
	 */	
	public void setContext(
		String    platform,
		LEVector  pms) {
		
		m_platform = platform;
		m_context  = pms;
		
		// One value column plus the device and name columns gives three titles.
		m_cols = 1;
		initialize(1, 2, m_cols);
		
		String[] titles = new String[m_cols+2];
		
		titles[0] = PORTMASTER;
		titles[1] = "NAT Map";
		titles[2] = "Rule Count";
		setTitles(0, titles);
	}
	
	/**
	 * Add a row showing the device, the NAT map name and its rule count
	 */
	void addEntry (
		String desc,
		LETable t,
		String key) {
			
		String[] row = new String[m_cols+2];
		row[0] = desc;
		row[1] = key;
		
		Object nat_map = t.get(key);
		// The rule count cell stays null when the entry is not a NAT map.
		if (nat_map instanceof LENATMap) {
			row[2] = Integer.toString(((LENATMap) nat_map).size());
		}
		
		addRow(row);
	}
	
	/**
	 * Prompt the user for the name of the new NAT map
	 */
	boolean addNewEntry (
		LEDataSpec key_spec,
		LEDataSpec entry_spec) {
	
		Container cont = new Panel();
		cont.setLayout( new BorderLayout());
	
		Component label = new Label("NAT Map Name:");
		label.setFont(LEFont.getBoldFont());
		cont.add("West", label);
	
		Component field = LEFormLineFactory.BuildFormLine(
			null, null, null,
			key_spec);
		
		cont.add("Center", field);
	
		LEAddDialog dialog = new LEAddDialog(
			LEUiUtils.GetBaseFrame(),
			"Add NAT Map",
			cont);
		
		if (dialog.okay()) { 
			m_addName = ( (LEFormLine) field).getValue();
			// An empty name is rejected with a message and nothing is added.
			if ( m_addName.length() > 0 ){
				return true;
			} else {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					"A NAT map name must be entered");
			}
		}
		return false;
	}

	/**
	 * Add the new default entry of our table to this pm
	 * do nothing if the key is already in the table
	 */	
	LENewEntry addNewEntryTo(
		LEPortMaster master) {
			
		LENewEntry nentry = null;

		LETable nat_maps = getTable(master);
		
		// Names are checked per device. A name already present shows an error and returns null.
		if (nat_maps.get(m_addName) == null) {
			LEVector error = ((LENATMaps) nat_maps).add(m_addName);
			
			if (error != null) {
				// there was an error adding the entry
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
									 master.getConnectionFacade(),
									 error);
			} else {
				addEntry(
					master.getDescription(),
					nat_maps,
					m_addName);
					
				nentry = new LENewEntry(master, nat_maps, m_addName);
			}
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				master.getDescription() +
				" already contains a NAT map named " + m_addName);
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
						
		if(!(table instanceof LENATMaps)) {
			return;
		}
		
		LENATMaps nat_maps = (LENATMaps) table;
		LEVector error = nat_maps.delete(key);		
		if ( error != null) 	
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConnectionFacade(),
				error);
	}
	
	/**
	 * Add the pasted NAT map under its name, made unique if needed;
	 * return the key used, or null if the entry is not a NAT map
	 * or could not be added
	 */
	String getPasteKey(LEPortMaster master, Object entry) {
		
		if (!(entry instanceof LENATMap)) {
			return null;
		}
		
		LENATMap map = (LENATMap) entry;
		LENATMaps nat_maps = (LENATMaps) getTable(master);		
		String key = map.getName();
		
		// A pasted map whose name is taken gets a name from GetUniqueKey instead. A free name is
		// used as is.
		if (nat_maps.get(key) != null) {
			key = LETableForm.GetUniqueKey(nat_maps, key, 16);
		}
		
		// Only the name is passed to add. On failure the error is shown and null is returned.
		LEVector error = nat_maps.add(key);
		if (error != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
								 master.getConnectionFacade(),
								 error);
			key = null;
		}
		
		return key;
	}
}
