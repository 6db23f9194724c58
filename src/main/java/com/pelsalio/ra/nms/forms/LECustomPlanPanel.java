/*
 * Configuration panel for one port master's custom plan. For each listed key whose form line is
 * enabled, resetFields writes back through set the value the configuration currently holds,
 * building the component first if needed.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Component;

public class LECustomPlanPanel extends LEConfigPanel {
	public LECustomPlanPanel(LEPortMaster pm, LEVector context) {
		super(pm,context);
	}
	public void resetFields(LEVector keys) {
		int kSize = keys.size();
		LEConfig config = getConfig();
		for (int i = 0; i < kSize; i++) {
			String key = (String)keys.elementAt(i);
			Object start = config.get(key);
			Component comp = getFormComponent(key);
			if (comp instanceof LEFormLine) {
				if (comp.isEnabled()) {
					config.set(key,start);
				}
			}
		}
	}
}
