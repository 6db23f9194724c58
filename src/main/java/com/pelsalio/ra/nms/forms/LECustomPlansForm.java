/*
 * Table form for custom plans that keeps sorting off and moves a single selected row up or down.
 * It offers save and refresh dialogs only when some plan table has unsaved changes.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LECustomPlans;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Frame;

public class LECustomPlansForm extends LETableForm {

	public void setContext(String platform, LEVector contxt) {
		super.setContext(platform,contxt);
		for (int j = 0; j < m_cols+2; j++) {
			setSortable(j, false);
		}
	}
	public void save(Frame b) {
		LEVector _save = new LEVector();
		for (int i = 0; i < m_pms.length; i++) {
			LECustomPlans table = (LECustomPlans)getTable(m_pms[i]);
			if (table != null) {
				if (table.isChgFlag() || table.isPlansChgFlag()) {
					_save.addElement(table);
				}
			}
		}
		if (_save.size() > 0) {
			new LESaveCustomPlansDialog(b, _save);
		}
	}

	public void refresh() {
		LEVector _refresh = new LEVector();
		for (int i = 0; i < m_pms.length; i++) {
			LECustomPlans table = (LECustomPlans)getTable(m_pms[i]);
			if (table != null) {
				// Either the table change flag or the plan-order flag counts as unsaved; when
				// neither is set, the base refresh runs at once through refreshOK.
				if (table.isChgFlag() || table.isPlansChgFlag()) {
					_refresh.addElement(table);
				}
			}
		}
		if (_refresh.size() > 0) {
			Frame frame = LEUiUtils.GetBaseFrame();
			new LERefreshCustomPlansDialog(frame, this);
		}
		else
			refreshOK();
		repaint();
	}

	public void refreshOK() {
		super.refresh();
	}

	public void up() {
	    int[]	r = getSelectedRows();
	    int n = getNumberOfPM();

        // Moves apply only with one selected row and one port master. They swap the displayed rows
        // and the model rows alike so the two stay aligned, then mark the plan order as changed.
        if ((r.length == 1) && (n == 1)) { //not multiselect OR multicard
			if (r[0] != 0) {
				LECustomPlans ct = (LECustomPlans)getTable(m_pms[0]);
				swapRows(r[0]-1, r[0]);
				ct.swapRows(r[0]-1, r[0]);
				ct.setPlansChgFlag(true);
			}	
			r[0]--;
			selectRows(r, true);
		}
		repaint();
	}
		
	public void down() {
	    int[]	r = getSelectedRows();
	    int n = getNumberOfPM();

        if ((r.length == 1) && (n == 1)) { //not multiselect OR multicard
			if (r[0] != (getNumRows() - 1)) {
				LECustomPlans ct = (LECustomPlans)getTable(m_pms[0]);
				// Example: with row 3 selected, rows 3 and 4 swap and row 4 becomes selected.
				swapRows(r[0], r[0]+1);
				ct.swapRows(r[0], r[0]+1);
				ct.setPlansChgFlag(true);
			}
			r[0]++;
			selectRows(r, true);
		}
		repaint();
	}
}
