/*
 * Lays out a BGP policy's settings as rows, with one column per device and the heading rows "If"
 * and "Then" inserted into the layout. getRowTitles must run before getFormComponents. It resolves
 * the data spec by walking m_context down from the platform spec, and it fills m_keys with each
 * visible tag that at least one device panel holds. getFormComponents then turns m_keys into
 * components. Both methods size their output two rows beyond the key count to leave room for the
 * headings.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Component;
import java.awt.Label;
import java.io.IOException;

public class LEBGPPolicyConfigForm extends LEConfigForm {

	// LEConfigForm implementation

	String[] getRowTitles() {
		LEDataSpec spec = null;
		try {
			// Each context element names a child spec. A missing step or an IOException leaves no
			// spec, and the method returns an empty title list.
			spec = LEDataSpecFactory.GetSpec(m_platform);
			int size = m_context.size();
			for (int i=0; spec != null && i<size; i++) {
				spec = spec.getSpecFor((String) m_context.elementAt(i));
			}
		}
		catch (IOException ioe) {
			spec = null;
		}

		if (spec == null) {
			return new String[0];
		}

		// m_keys is rebuilt on every call so that it matches the titles returned.
		m_keys.removeAllElements();
		LEVector disp = spec.getAllSpecs();
		int keysSize = disp.size();
		LEVector titles = new LEVector();
		for (int i=0; i<keysSize; i++) {
			LEDataSpec keySpec = (LEDataSpec) disp.elementAt(i);
			if (keySpec.getAttribute(LEAttributes.INVISIBLE) != null) {
				continue;
			}

			String key = keySpec.getTag();

			boolean add = false;
			// A key is kept once if any device's panel contains it; the loop stops at the first
			// match.
			for (int j=0; add == false && j<m_pms.length; j++) {
				String portName = m_pms[j].getDescription();
				LEConfigPanel panel = (LEConfigPanel) m_panels.get(portName);
				if (panel != null && panel.containsKey(key) == true) {
					m_keys.addElement(key);
					titles.addElement(keySpec.getDescription());
					add = true;
				}
			}
		}

		// insert "If" before "Prefix" and "Then" before "Degree of Preference"
		int len = titles.size();
		String[] rowTitles = new String[len + 2];
		// i walks the output and index walks the titles, and a heading takes an extra output slot.
		// For example, titles [A, Prefix, Degree of Preference] become A, If, indented Prefix,
		// Then, indented Degree of Preference.
		for (int i=0, index=0; i<rowTitles.length; index++, i++) {
			String key = (String) titles.elementAt(index);
			if (key.equals("Prefix")) {
				rowTitles[i] = new String("If");
				i++;
			}
			else if (key.equals("Degree of Preference")) {
				rowTitles[i] = new String("Then");
				i++;
			}

			// Only the first two output rows stay unindented; every later row gets five leading
			// spaces.
			if (i <= 1) {
				rowTitles[i] = key;
			}
			else {
				rowTitles[i] = "     " + key;
			}
		}

		return rowTitles;
	}

	/**
	 * Rebuilds m_tags as a map from each button to its key. Each key moves the row down by one,
	 * and keys 419 and 426 first take an extra blank label row above them.
	 */
	Component[][] getFormComponents() {
		m_tags.clear();
		int size = m_keys.size();
		Component[][] comps = new Component[size + 2][m_pms.length];

		for (int i=0, row=0; i<size; i++, row++) {
			String key = (String) m_keys.elementAt(i);
			int start = row;
			for (int j=0; j<m_pms.length; j++) {
				String portName = m_pms[j].getDescription();
				LEConfigPanel panel = (LEConfigPanel) m_panels.get(portName);
				if (panel != null) {
					// Each device column restarts at the same row, so the columns stay aligned.
					row = start;
					if (key.equals("419")) {
						comps[row][j] = new Label("");
						row++;
					}
					else if (key.equals("426")) {
						comps[row][j] = new Label("");
						row++;
					}

				    comps[row][j] = panel.getFormComponent(key);

					// Add tag to indicate which key this is
					if (m_listener != null && comps[row][j] instanceof Button) {
						((Button) comps[row][j]).removeActionListener(m_listener);
						((Button) comps[row][j]).addActionListener(m_listener);
						// The map lets the shared listener tell which key a pressed button belongs
						// to. Removing the listener before adding it keeps a button that is
						// returned again from holding it twice.
						m_tags.put(comps[row][j], key);
					}
				}
			}
		}

		return comps;
	}
}
