/*
 * Adds and deletes numbered rules of an IPSec profile, each pointing to a policy filter, a static
 * SA or both. Adding takes two dialogs. addNewEntry checks the typed rule number against
 * m_numRules, then addNewEntryTo calls getFilterAndSA for the device and sends both values to its
 * LEIPSecProfile table. m_numRules is refreshed from the table size each time a profile row goes
 * through addEntry.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPSecProfile;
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

public class LEIPSecProfileForm extends LETableForm {
	String m_pfilter;
	String m_sa;

	/**
	 * Rule count of the last LEIPSecProfile table passed to addEntry, which addNewEntry checks
	 * against.
	 */
	int m_numRules;

	private static final int MAX_RULES = 20;
	
	void addEntry(String pmKey, LETable t, String key) {
		
		if(t instanceof LEIPSecProfile)
			m_numRules = t.size();		
		super.addEntry(pmKey, t, key);
	}
		
	boolean addNewEntry(LEDataSpec ruleNo, LEDataSpec mgr) {
		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component label = new Label("Rule Number:");
		label.setFont(LEFont.getBoldFont());
		panel.add(BorderLayout.WEST, label);
		
		Component temp = LEFormLineFactory.BuildFormLine(null, null, null, ruleNo);
		panel.add(BorderLayout.CENTER, temp);
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add IPSec Profile Rule Number", panel);
		if(dialog.okay()) {
			// Rules can only be appended: with 3 rules the user must type "4", and any other
			// number is refused. The typed number is only checked and never stored.
			String val = Integer.toString(m_numRules+1);
			String val2 = ((LEFormLine)temp).getValue();
			if(val.equals(val2) == false) {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), "Rule number must be 1 + current rule count");
			}
            else if(m_numRules >= MAX_RULES){
            	StringBuffer sb = new StringBuffer();
            	sb.append("Rule no. must be less than ");
            	sb.append(Integer.toString(MAX_RULES));
            	new LEErrorDialog(LEUiUtils.GetBaseFrame(), sb.toString());
            }
            else
				return true;
		}		
		return false;
	}

	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LEIPSecProfile t = (LEIPSecProfile)getTable(pm);
		LEVector response;
		// A cancelled or empty selection stops the add before anything is sent to the device.
		if(!getFilterAndSA(pm, t))
			return null;

		response = t.add(m_pfilter, m_sa);
		if( response != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			refresh();
		}
		else {
			// The new key is the table size after the add.
			String key = Integer.toString(t.size());
			addEntry(pm.getDescription(), (LETable)t, key);
			entry = new LENewEntry(pm, (LETable)t, key);
		}
		
		return entry;
	}

	void delete(LEPortMaster pm, LETable t, String key) {
		if(!(t instanceof LEIPSecProfile)) return;
		LEIPSecProfile p = (LEIPSecProfile) t;
		LEVector response;
		try {
			// Rule keys are numeric, so a non-numeric key is logged and skipped.
			response = p.delete(Integer.parseInt(key));
			if(response== null) return;
			
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
		} catch (NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}

	boolean getFilterAndSA(LEPortMaster pmFacade, LEIPSecProfile t) {
		LEDataSpec entrySpec 	= t.getSpecFor("entry");
		// The filter and SA specs are looked up under the table's "entry" spec, and unlike the
		// rule-number field these lines are built with the device facade.
		LEDataSpec pfilterSpec 	= entrySpec.getSpecFor("505");
		
		Component[][] comps = new Component[2][2];
		comps[0][0] = new Label(pfilterSpec.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] = LEFormLineFactory.BuildFormLine(pmFacade, null, null, pfilterSpec);

		LEDataSpec saSpec 		= entrySpec.getSpecFor("506");
		comps[1][0] = new Label(saSpec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(pmFacade, null, null, saSpec);
		
		
		Container p = new Panel();
		LECompGrid grid = new LECompGrid(comps, 2, false);
		p.add(BorderLayout.CENTER, grid);
		
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Select Policy Filter and/or SA for " + pmFacade.getDescription(), p);
		if(dialog.okay()) {
			m_pfilter 	= ((LEFormLine)comps[0][1]).getValue();
			m_sa 		= ((LEFormLine)comps[1][1]).getValue();

			// Either value alone is enough; if both are empty, the result is an error and false.
			if((m_pfilter.length() > 0) || (m_sa.length() > 0))
				return true;
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A filter or Static SA must be specified");
		}
		return false;		
	}
}
