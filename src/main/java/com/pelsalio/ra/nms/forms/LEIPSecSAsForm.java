/*
 * Adds, deletes and pastes IPSec SAs by name on each device. Names are checked for clashes against
 * the SA manager fetched from the device under a fixed key, not only against the IPSec SA table.
 * Pasted SAs are renamed by GetUniqueKey until that manager has no SA of that name.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIPSecSA;
import com.pelsalio.ra.nms.model.LEIPSecSAs;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LESA;
import com.pelsalio.ra.nms.model.LESAs;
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

public class LEIPSecSAsForm extends LETableForm {

	String m_addName;
	
	boolean addNewEntry(LEDataSpec sa, LEDataSpec ipsecMgr) {

		Container panel = new Panel();
		panel.setLayout(new BorderLayout());

		Component label = new Label(sa.getDescription() + ":");
		label.setFont(LEFont.getBoldFont());
		panel.add(BorderLayout.WEST, label);
		
		Component temp = LEFormLineFactory.BuildFormLine(null, null, null, sa);
		panel.add(BorderLayout.CENTER, temp);
		LEAddDialog dialog = new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add IPSec SA", panel);

		if(dialog.okay()) {
			m_addName = ((LEFormLine)temp).getValue();

			// An empty name gives an error and false.
			if(m_addName.length() != 0)
				return true;
				
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), "An SA name must be specified");
		}		
		return false;
	}


	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LEIPSecSAs t = (LEIPSecSAs)getTable(pm);
		
		LESAs saMgr = (LESAs) pm.get("2424832");

		// A name held by any SA in the manager is refused, even if it is not in this table.
		if(saMgr.getSA(m_addName) == null ) { 
			LEVector response = t.add(m_addName);
			if( response != null)
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			else {
				String desc = pm.getDescription();

				addEntry(desc, (LETable)t, m_addName);
				entry = new LENewEntry(pm, (LETable)t, m_addName);
			}
		} else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), pm.getDescription() + " already contains an SA named " + m_addName);
		}
		
		return entry;
	}

	void delete(LEPortMaster pm, LETable t, String key) {
		if(!(t instanceof LEIPSecSAs)) return;
		LEVector response = ((LEIPSecSAs) t).delete(key);
		if(response== null) return;
			
		new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
	}
	
	String getPasteKey(LEPortMaster pm, Object cbo) {
		if(!(cbo instanceof LEIPSecSA)) return null;
		LESA src = (LEIPSecSA)cbo;
		
		LEIPSecSAs t = (LEIPSecSAs)getTable(pm);
		
		String name = src.getName();

		LESAs saMgr = (LESAs) pm.get("2424832");
		if(saMgr.getSA(name) != null) {
			// Renamed pasted names are limited to 8 characters.
			name = GetUniqueKey(saMgr, name, 8);
		}
		LEVector response = t.add(name);
		if( response != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), response);
			name = null;
		}
		return name;
	}

    /**
     * Appends 1, 2, 3 and so on to src until the manager has no SA of that name, cutting src so
     * the result fits maxLen. For "abcdefgh" with maxLen 8, count 1 cuts src to "abcdefg" and
     * tries "abcdefg1"; if that is taken, it tries "abcdefg2". At count 10 src is cut to "abcdef",
     * giving "abcdef10". The loop ends only when a free name is found.
     */
    static String GetUniqueKey(LESAs t, String src, int maxLen) {
    	boolean okay = false;
    	int count = 1;
    	String temp = src;
    	
    	while(!okay){
			String cs = Integer.toString(count);
	        if(src.length() + cs.length() > maxLen){
			    src = src.substring(0, maxLen - cs.length());
	        }
    		temp = src + cs;
			Object id = t.getSA(temp);
			if(id == null)
				okay = true;
			else
	 			count++;
    	}
    	
    	return temp;
    }
}
