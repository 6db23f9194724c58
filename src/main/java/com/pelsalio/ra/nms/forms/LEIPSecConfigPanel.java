/*
 * Enables or disables each config field according to the current values of other fields. A spec
 * attribute whose key starts with '#' names another component in m_comps (the key without the
 * '#'). Its value is the text or list of texts that component must show, and the field is enabled
 * only while every such component exists and matches. For key fields, a match also sets the
 * accepted key length range from the selected algorithm name.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Component;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Vector;

public class LEIPSecConfigPanel extends LEConfigPanel {

	public LEIPSecConfigPanel(LEPortMaster facade, LEVector context) {
		super(facade, context);
	}

	void checkDependencies(Component comp, LEDataSpec spec) {
		Enumeration keys = spec.getAttributes().keys();
		boolean enable = true;
		// Stops at the first failed dependency, and a spec with no '#' attributes leaves the field
		// enabled.
		while(enable && keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			if(key.length() > 1 && key.charAt(0) == '#' ) {
				Object value = spec.getAttribute(key);
				String attr = key.substring(1);
				Component c = (Component)m_comps.get(attr);

				if(comp instanceof LEVPNKeyFormLine) {
					if((c == null) || (checkKeyValues(c, comp, value) == false))
						enable = false;
				}
				else {
					if((c == null) || (checkValues(c, value) == false))
						enable = false;
				}
			}
		}
		comp.setEnabled(enable);
	}

	boolean checkKeyValues(Component comp, Component kcomp, Object value) {
		LEVPNKeyFormLine key = (LEVPNKeyFormLine)kcomp;
		boolean enable = true;

		String s = null;
		if(comp instanceof Label)
			s = ((Label)comp).getText();
		else if(comp instanceof LEFormLine)
			s = ((LEFormLine)comp).getValue();
		
		if(s!= null) {
			if(value instanceof Vector) {
				enable = false;
				Vector values = (Vector)value;
				int num = values.size();
				int index = 0;
				// A Vector value matches if any element equals the text, and a value of any other
				// type leaves enable true.
				while((enable == false) && (index < num)) {
					enable = s.equals((String)values.elementAt(index));
					index++;
				}
			}
			else if(value instanceof String) {
				enable = s.equals((String)value);
			}
		}
		// Each recognised name fixes one key length, except ah-md5-rfc1826, which allows 8 to 64;
		// other names leave the bounds unchanged.
		if(enable && (s != null) )  {
			if(s.equals("esp-des-rfc1827")) {
				key.setMinKey(64);
				key.setMaxKey(64);
			}
			else if(s.equals("esp-des")) {
				key.setMinKey(64);
				key.setMaxKey(64);
			}
			else if(s.equals("esp-3des-rfc1827")) {
				key.setMinKey(192);
				key.setMaxKey(192);
			}
			else if(s.equals("esp-3des")) {
				key.setMinKey(192);
				key.setMaxKey(192);
			}
			else if(s.equals("ah-md5-rfc1826")) {
				key.setMinKey(8);
				key.setMaxKey(64);
			}
			else if(s.equals("ah-md5")) {
				key.setMinKey(128);
				key.setMaxKey(128);
			}
			else if(s.equals("ah-sha")) {
				key.setMinKey(160);
				key.setMaxKey(160);
			}
		}
		return enable;
	}

}
