/*
 * Table form for the rules of a NAT map, capped at MAX_RULES rules. addNewEntry asks only for the
 * rule type and stores it in m_addType. addNewEntryTo then creates a rule of that type with fixed
 * default addresses and adds a row keyed by the map's new size. addEntry keeps m_numRules in step
 * with the map so the cap is checked before the dialog opens, and delete turns the row key back
 * into an index.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LENATMap;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LENATMapForm
	extends LETableForm {

	private static final int MAX_RULES = 20;
    
	String m_addType;
	/**
	 * Size of the last NAT map passed to addEntry; read by the cap check in addNewEntry.
	 */
	int    m_numRules;
	
	void addEntry (
		String desc,
		LETable t,
		String key) {
			
		if (t instanceof LENATMap) {
			m_numRules = t.size();
		}

		super.addEntry(desc, t, key);
	}
	
	/**
	 * Prompt the user for the type of the new rule,
	 * unless the NAT map already holds the maximum number of rules
	 */
	boolean addNewEntry (
		LEDataSpec key_spec,
		LEDataSpec entry_spec) {
		
		boolean added = false;		
		// At 20 rules the dialog is not shown, and an error naming the limit is shown instead.
		if ( m_numRules < MAX_RULES ) {
		
			Container cont = new Panel();
			cont.setLayout( new BorderLayout());
		
			// add the "rule type" spec to the dialog
			entry_spec = entry_spec.getSpecFor("type");
			Component label = new Label(
				entry_spec.getDescription() + ": ");
			label.setFont(LEFont.getBoldFont());
			cont.add("West", label);
		
			Component field = LEFormLineFactory.BuildFormLine(
				null, null, null,
				entry_spec);
		
			cont.add("East", field);
		
			LEAddDialog dialog = new LEAddDialog(
				LEUiUtils.GetBaseFrame(),
				"Add NAT Map Rule",
				cont);
			
			if (dialog.okay()) {
				m_addType = ((LEFormLine)field).getValue();
				added = true;
			}
		} else {
			StringBuffer msg = new StringBuffer();
			msg.append("You cannot have more than ");
			msg.append(MAX_RULES);
			msg.append(" rules in a NAT Map.");
			
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), msg.toString());
		}
		
		return added;
	}

	/**
	 * Add a default rule of the chosen type to this pm's NAT map
	 */	
	LENewEntry addNewEntryTo(
		LEPortMaster master) {
			
		LENewEntry nentry = null;
		LENATMap nat_map = (LENATMap) getTable(master);
		String key;
		
		LEVector error = null;
		
		if (m_addType.equals("addrmap") ||
		    m_addType.equals("staticaddrmap")) {
				// Both address map types take plain addresses on both sides.
				error = nat_map.add(
							m_addType, 
							"1.2.3.4",
							"1.2.3.4",
							false);
		} else if (m_addType.equals("statictuportmap")) {
				// The tuple port map type takes address:port on both sides.
				error = nat_map.add(
							m_addType, 
							"1.2.3.4:1",
							"1.2.3.4:1",
							false);			
		}
		
		if (error != null) {
			// there was an error adding the entry
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
								 master.getConnectionFacade(),
								 error);
								
			// After a failed add the form is refreshed rather than given a new row.
			refresh();	
			
		} else {
			// The new rule is keyed by the map's size after the add, so a map that held 3 rules
			// gets key "4".
			key = Integer.toString(nat_map.size());
			addEntry (master.getDescription(), 
					  nat_map, 
					  key);
				
			nentry = new LENewEntry(master, nat_map, key);
		}
		
		return nentry;
	}

	/**
	 * Delete the rule with the given index from the table
	 */
	void delete (
		LEPortMaster pm,
		LETable table,
		String key) {
						
		if(!(table instanceof LENATMap)) {
			return;
		}
		
		LENATMap natmap = (LENATMap) table;
		LEVector error = null;
		
		try {
			// A key that is not a number is logged and nothing is deleted.
			int index = Integer.parseInt(key);
			error = natmap.delete(index);
			
			if ( error == null) {
				return;
			}
				
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConnectionFacade(),
				error);
					
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}	
	}
		
}
