/*
 * Gives each device facade an LEIPSecConfigPanel that shares this form's context, so dependent
 * fields follow other values.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPortMaster;

public class LEIPSecForm extends LEConfigForm {
	/* (non-Javadoc)
	 * @see com.pelsalio.ra.nms.forms.LEConfigForm#getConfigPanel()
	 */
	LEConfigPanel getConfigPanel(LEPortMaster facade) {
		return new LEIPSecConfigPanel(facade, m_context);
	}

}
