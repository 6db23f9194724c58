/*
 * Table form for network ranges, where each new range is added through its own dialog for each
 * chosen port master. add() picks the port masters, asking with a checklist when the form holds
 * more than one. It then calls add(master, table) for each master whose table is a LENetworkRanges
 * and collects the non-null results. The per-master add enforces a limit of 8 ranges, checks the
 * address, rejects a key already present and adds a row for the new range.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LENetworkRanges;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LENetworkRangesForm 
	extends LETableForm {
	
	public LENetworkRangesForm() {
		super();
	}
	
	/**
	 * Add a new entry to our table
	 */
	public LEVector add() {
	
		LEVector nentry = new LEVector();
		
		LEVector master_arr = new LEVector();
			
		// A single port master is used without asking.
		if ( m_pms.length > 1 ) {
			determinePMs(master_arr);
		} else {
			master_arr.addElement(m_pms[0]);
		}
		
		int i = 0;
		int array_size = master_arr.size();
		while ( i < array_size) {
			LEPortMaster master = (LEPortMaster) master_arr.elementAt(i);
		
			LETable table = getTable(master);
			
			if(table instanceof LENetworkRanges) {
				LENewEntry ne = add(
					master,
					(LENetworkRanges) table);
		
				if (ne != null)
					nentry.addElement(ne);
			}
			i++;
		}
		
		repaint();
		return nentry;
	}
	
	/**
	 * Give the user a list of the form's port masters.
	 * Add those the user checks to the vector
	 */
	void determinePMs(LEVector pms) {
		// One grid row per port master: the heading sits only in the first row's left cell, and
		// each row's right cell holds a checkbox.
		Component[][] comps = new Component[m_pms.length][2];

		comps[0][0] = new Label("Add Network Range to:", Label.LEFT);
		comps[0][0].setFont(LEFont.getBoldFont());
		
		int j = 0;
		while ( j < m_pms.length) {
			// Every checkbox starts checked, so pressing OK at once selects all port masters.
			comps[j][1] = new Checkbox(
				m_pms[j].getDescription(),
				true, null);
					
			j++;
		}

		LECompGrid grid = new LECompGrid(comps, 2, false);
		
		LEAddDialog dlg = new LEAddDialog(
			LEUiUtils.GetBaseFrame(),
			"Add Network Range",
			grid);
			
		// Cancelling leaves the vector empty, and add() then adds nothing.
		if (dlg.okay()) {
			int k = 0;
			while ( k < m_pms.length) {
				if (((Checkbox)comps[k][1]).getState())
					pms.addElement( m_pms[k] );
				
				k++;
			}	
		}
	}
	
	
	/**
	 * Prompt the user for the Network address to add
	 * then add it to the net range table
	 */	
	LENewEntry add(
		LEPortMaster master,
		LENetworkRanges net_ranges) {
	
		// With exactly 8 ranges the user is told, and no dialog is shown.
		if (net_ranges.size() == 8) {
			String max_range_string =
				master.getDescription() +
				" already has 8 network ranges for this area";
				
			new LEErrorDialog(LEUiUtils.getFrame(this), max_range_string);
			
			return null;
		}
		
		LENewEntry nentry = null;
	
		Container cont = new Panel();
		cont.setLayout(new BorderLayout());
		Component title = new Label(
			"Add Network Range to " + master.getDescription(),
			Label.CENTER);
	
		title.setFont(LEFont.getBoldFont());

		LEDataSpec key_spec = net_ranges.getKeySpec();
		LEDataSpec entry_spec = net_ranges.getSpecFor("entry");
		
		// Row 0 holds the key field and row 1 the entry field; both are read back by index after
		// the dialog.
		Component comps[][] = new Component[2][2];
		comps[0][0] = new Label(key_spec.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] = LEFormLineFactory.BuildFormLine(master, null, null, key_spec);
		
		comps[1][0] = new Label(entry_spec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(master, null, null, entry_spec);
		
		cont.add("North", title);
		cont.add("Center", new LECompGrid(comps, 2, false));
				
		LEAddDialog dlg = new LEAddDialog(
			LEUiUtils.getFrame(this),
			"Add Network Range",
			cont);
			
		if (dlg.okay()) {
			String key = (( LEFormLine)comps[0][1]).getValue();
			// Only the key field's validity is checked; an invalid address ends the add with null.
			if (!(( LEFormLine)comps[0][1]).isValueValid()) {
				new LEErrorDialog(LEUiUtils.getFrame(this),
								  "Invalid network address");
				return nentry;
			}
			
			String entry = (( LEFormLine)comps[1][1]).getValue();
			
			LENetworkRanges table = net_ranges;
			String host_string = master.getDescription();
			
			// A key already in the table is reported instead of added.
			if (table.get(key) == null) {
				LEVector error =
					table.add(key, entry);
					
				if (error != null) {
					new LECmdErrorDialog(LEUiUtils.getFrame(this),
										 master.getConnectionFacade(),
										 error);
				}
				addEntry (
					host_string, 
					table,
					key);
							
				// The returned entry records the port master, table and key for the caller.
				nentry = new LENewEntry(master, table, key);
				
			} else {
				new LEErrorDialog(LEUiUtils.getFrame(this),
					host_string + " already contains the network " + key);
			}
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
						
		if(!(table instanceof LENetworkRanges)) {
			return;
		}
		
		LENetworkRanges net_ranges = (LENetworkRanges)table;
		// A failed delete is reported with the connection's error dialog.
		LEVector error = net_ranges.delete(key);
		
		if ( error != null) 	
			new LECmdErrorDialog(
				LEUiUtils.getFrame(this),
				pm.getConnectionFacade(),
				error);
	}
}
