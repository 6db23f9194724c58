/*
 * Resets the ports in the selected table rows after the user confirms in a reset dialog. A status
 * dialog shows while the resets run.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPort;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * Ports specific form.
 */
public class LEPortsForm extends LETableForm {

    /**
     * Reset the selected ports.
     */
    public void resetPorts() {
	int sel[]=getSelectedRows();
	// With no rows selected, no dialog is shown.
	if (sel.length == 0) return;
	LEResetDialog dlg = new LEResetDialog(LEUiUtils.GetBaseFrame());
	if (dlg.okay()) {
	    LEStatusDialog sdlg = new LEStatusDialog(LEUiUtils.GetBaseFrame());
	    for (int i=0; i<sel.length; i++) {
		Object obj = getEntry(sel[i]);
		// Rows whose entry is not an LEPort are skipped.
		if (obj instanceof LEPort) {
		    LEPort port = (LEPort)obj;
		    LEVector errs = port.reset();
		    if (errs != null) {
			// Errors are reported against the connection of the device that owns that row, so each
			// failing port gets its own error dialog.
			LECmdErrorDialog err = new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				getPortMaster(sel[i]).getConnectionFacade(), errs);
		    }
		}
	    }
	    sdlg.hideStatus();
	}
    }
}
