/*
 * Adds and deletes IP pool ranges on one or more devices through a table form. addNewEntry shows a
 * three-row dialog for range, size and gateway and keeps the answers in fields. addNewEntryTo then
 * writes those fields into a device's LEIPRanges table and adds a form row on success. m_numRanges
 * is refreshed from the table size whenever a range row is added, and addNewEntry refuses to open
 * the dialog once that count reaches MAX_RANGES.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPRanges;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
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

public class LEIPRangesForm extends LETableForm {
	String m_range;
	String m_size;
	String m_gateway;
	/**
	 * Size of the last LEIPRanges table passed to addEntry; with several devices it reflects
	 * whichever table was added last.
	 */
	int m_numRanges;

	private static final int MAX_RANGES = 8;
	
	void addEntry(String pmKey, LETable t, String key) {
		if(t instanceof LEIPRanges)
			m_numRanges = t.size();
		super.addEntry(pmKey, t, key);
	}
		
	boolean addNewEntry(LEDataSpec range, LEDataSpec parent) {
		if(m_numRanges < MAX_RANGES) {
			Container p = new Panel();
			p.setLayout(new BorderLayout());
	
			Component[][] comps = new Component[3][2];
			
			comps[0][0] = new Label(range.getDescription() + ": ");
			comps[0][0].setFont(LEFont.getBoldFont());
			comps[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, range);
			
			// The size and gateway specs are looked up in the parent spec by key, while the range
			// spec is passed in directly.
			LEDataSpec size = parent.getSpecFor("15");
			comps[1][0] = new Label(size.getDescription() + ":");
			comps[1][0].setFont(LEFont.getBoldFont());
			comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, size);
	
			LEDataSpec gw = parent.getSpecFor("522");
			comps[2][0] = new Label(gw.getDescription() + ":");
			comps[2][0].setFont(LEFont.getBoldFont());
			comps[2][1] = LEFormLineFactory.BuildFormLine(null, null, null, gw);
			
			p.add(BorderLayout.CENTER, new LECompGrid(comps, 2, false));
			LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add IP Pool Range", p);
			if(dialog.okay()) {
				m_range 	= ((LEFormLine)comps[0][1]).getValue();
				m_size 		= ((LEFormLine)comps[1][1]).getValue();
				m_gateway 	= ((LEFormLine)comps[2][1]).getValue();
				// An empty range gives an error and false, but size and gateway may be left empty.
				if(m_range.length() != 0)
					return true;
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), "An address must be specified");
			}
		}
		else {
			StringBuffer sb = new StringBuffer();
			sb.append("You cannont have more than ");
			sb.append(MAX_RANGES);
			sb.append(" ranges in an IP Pool.");
			
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), sb.toString());
		}
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LEIPRanges t = (LEIPRanges)getTable(pm);
		LEVector response = null;
		String desc = pm.getDescription();
				
		// The range string is the row key, so a range already in the table is refused before
		// anything is sent to the device.
		if(t.get(m_range) == null) {
			response = t.add(m_range, m_size, m_gateway);
			// A non-null vector from add carries the device's error, and nothing is added to the
			// form.
			if(response != null)
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			else {
				addEntry(desc, t, m_range);
				entry = new LENewEntry(pm, t, m_range);
			}
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "The IP pool already has a range of " + m_range);
		}
		return entry;
	}	
	
	void delete(LEPortMaster pm, LETable t, String key) {
		if(!(t instanceof LEIPRanges)) return;
		LEIPRanges p = (LEIPRanges) t;
		LEVector response;
		try {
			response = p.delete(key);
			// A null response means the delete went through; a NumberFormatException is only
			// logged.
			if(response== null) return;
			
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}
}
