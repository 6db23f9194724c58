/*
 * Adds, deletes and pastes proxy SA entries for port masters. The name collected once by
 * addNewEntry is checked in addNewEntryTo against the LESAs table the port master returns for key
 * "2424832", not against the proxy table. Only if the name is absent there is it added to the
 * proxy SA table, and success yields an LENewEntry. delete and getPasteKey return early on objects
 * of the wrong type.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEProxySA;
import com.pelsalio.ra.nms.model.LEProxySAs;
import com.pelsalio.ra.nms.model.LESA;
import com.pelsalio.ra.nms.model.LESAs;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEProxySAsForm extends LETableForm {
	String				m_addName;

	boolean addNewEntry(LEDataSpec keyDS,
			    LEDataSpec configDS)
	{
			Panel gp = new Panel();
			gp.setLayout(new BorderLayout());
			// The prompt label is taken from the key spec's description.
			Label label = new Label(keyDS.getDescription() + ":");
			label.setFont(LEFont.getBoldFont());
			gp.add("West", label);

			Component fl =
				LEFormLineFactory.BuildFormLine(null,
								null,
								null,
								keyDS);
			gp.add("Center", fl);

			LEAddDialog d = new LEAddDialog(LEUiUtils.GetBaseFrame(),
				  	      "Add Proxy SA",
				  	      gp);
		
			// An empty name shows an error and returns false.
			if (d.okay()) {
				m_addName = ((LEFormLine) fl).getValue();
				if (m_addName.length() > 0) {
					return true;
				}
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
						  "An SA name must be specified");
			}
			return false;
	}
	LENewEntry addNewEntryTo(LEPortMaster pm)
	{
		LENewEntry ne = null;

			LESAs ntSAs = (LESAs) pm.get("2424832");
			Object sa = ntSAs.getSA(m_addName);
			if (sa == null) {
				LEProxySAs psas = 
					(LEProxySAs) getTable(pm);
				LEVector cmds = psas.add(m_addName);
				if (cmds != null) {
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
							     pm.getConnectionFacade(),
							     cmds);
					// When add returns a command list, the method shows it and returns null
					// without calling addEntry.
					return null;
				}
				addEntry(pm.getDescription(), psas, m_addName); 
				ne = new LENewEntry(pm, psas, m_addName);
			} else {
				String msg = pm.getDescription() + " already contains an SA named " + m_addName;
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), msg);
			}

		return ne;
	}
	void delete(LEPortMaster pm, LETable table, String key)
	{
		// Any other table type is ignored.
		if ( !(table instanceof LEProxySAs) ) return;
		LEProxySAs psas = (LEProxySAs) table;
		LEVector cmds = psas.delete(key);	
		if (cmds != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					     pm.getConnectionFacade(),
					     cmds);
		}
	}
	String getPasteKey(LEPortMaster pm, Object o)
	{
		String key = null;
		if ( !(o instanceof LEProxySA) ) return key;

		LESA sa = (LEProxySA) o;
		LEProxySAs psas = (LEProxySAs) getTable(pm);
		key = sa.getName();
		LESAs sas = (LESAs) pm.get("2424832");
		// Uniqueness is checked against the LESAs table, and the key is then made unique with
		// LEIPSecSAsForm.GetUniqueKey before it goes into the proxy table.
		if (sas.getSA(key) != null) {
			key = LEIPSecSAsForm.GetUniqueKey(sas, key, 8);
		}
		LEVector cmds = psas.add(key);
		if (cmds != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					     pm.getConnectionFacade(),
			     		     cmds);
			// A null key tells the caller the paste failed.
			key = null;
		}
		return key;
	}
}
