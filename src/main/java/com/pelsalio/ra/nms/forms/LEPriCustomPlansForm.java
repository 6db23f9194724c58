/*
 * Specializes LECustomPlansForm for LEPriCustomPlans tables. addNewEntry asks once for a plan
 * entry name and stores it in m_addName. addNewEntryTo then adds that name to a port master's
 * table and refuses names the table already holds. delete and getPasteKey pass the work to the
 * table and show any returned command list in an LECmdErrorDialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LECustomPlan;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPriCustomPlan;
import com.pelsalio.ra.nms.model.LEPriCustomPlans;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEPriCustomPlansForm
	extends LECustomPlansForm {
	String				m_addName;

	boolean addNewEntry(LEDataSpec keyDS,
			    LEDataSpec configDS)
	{
			Panel gp = new Panel();
			gp.setLayout(new BorderLayout());

			Label label = new Label("Plan Entry Name:");
			label.setFont(LEFont.getBoldFont());
			gp.add("West", label);


			Component fl = LEFormLineFactory.BuildFormLine(null,
									null,
									null,
									keyDS);
			gp.add("Center", fl);

			LEAddDialog d = new LEAddDialog(LEUiUtils.GetBaseFrame(),
				  		        	"Add Plan Entry",
				  		        	gp);
			if (d.okay()) {
				m_addName = ((LEFormLine) fl).getValue();
				// An empty name shows an error and falls through to return false.
				if (m_addName.length() > 0) {
					return true;
				}
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
						  "A plan entry name must be specified");
			}
			d.dispose();
			return false;
	}
	LENewEntry addNewEntryTo(LEPortMaster pm)
	{
		LENewEntry ne = null;

			LEPriCustomPlans plans = 
					 (LEPriCustomPlans) getTable(pm);
			// A name already in the table gets an error message naming the port master, and
			// nothing is added.
			Object plan = plans.get(m_addName);
			if (plan == null) {
				// When add returns a command list, it is shown in a dialog, but the entry is still
				// passed to addEntry afterwards.
				LEVector cmds = plans.add(m_addName);	
				if (cmds != null) {
					new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
							     pm.getConnectionFacade(),
							     cmds);
				}
				addEntry(pm.getDescription(), plans, m_addName); 
			} else {
				String msg = pm.getDescription() + " already contains a plan entry named " + m_addName;
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), msg);
			}

		return ne;
	}
	void delete(LEPortMaster pm, LETable table, String key)
	{
		LEPriCustomPlans plans = 
					(LEPriCustomPlans) table;
		LEVector cmds = plans.delete(key);	
		if (cmds != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					     pm.getConnectionFacade(),
					     cmds);
		}
	}
	String getPasteKey(LEPortMaster pm, Object o)
	{
		LECustomPlan plan = (LEPriCustomPlan) o;
		LEPriCustomPlans plans = 
					 (LEPriCustomPlans) getTable(pm);
		String k = plan.getName();

		// If the pasted plan's name is taken, LETableForm.GetUniqueKey derives another key from
		// it.
		if (plans.get(k) != null) {
			k = LETableForm.GetUniqueKey(plans, k, 12);
		}

		LEVector cmds = plans.add(k);
		if (cmds != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					     pm.getConnectionFacade(),
			     		     cmds);
			// A null key tells the caller the paste did not add an entry.
			k = null;
		}

		return k;
	}
}
