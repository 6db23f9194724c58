/*
 * Binds one port master's nested configuration to form components that are built on demand. The
 * constructor resolves the context path to a sub-configuration and observes it. update pushes
 * changed String values into the cached components. Form-line edits re-run the '#'-attribute
 * dependency checks, which enable or disable each component. When the path does not resolve, every
 * method does nothing or returns false or null, and gone stops observing.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Component;
import java.awt.Label;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class LEConfigPanel implements LEObserver, LEFormLineListener {

	LEPortMaster	m_pm;
	LEConfig		m_config;
	/**
	 * Cache of built components keyed by config key; only keys requested through getFormComponent
	 * appear here, so updates and dependency checks skip all other keys.
	 */
	Hashtable		m_comps;

	public LEConfigPanel(LEPortMaster pm, LEVector context) {
		m_comps = new Hashtable();
		m_pm = pm;
		m_config = pm;
		int cSize = context.size();
		// Each context element names a child: for context [a, b] the result is pm.get(a).get(b),
		// and any step that is not an LEConfig leaves m_config null.
		for (int i = 0; m_config != null && i < cSize; i++) {
			Object obj = m_config.get((String)context.elementAt(i));
			if (obj instanceof LEConfig) {
				m_config = (LEConfig)obj;
			} else { 
				m_config = null;
			}
		}
		if (m_config != null) {
			m_config.addObserver(this);
		}
	}
	public boolean containsKey(String key) {
		if (m_config != null && m_config.get(key) != null) {
			return true;
		}
		return false;
	}

	public Component getFormComponent(String key) {
		Component comp = null;
		if (m_config != null) {
			// A cached component is reused, so a key is built only once; a null build result is
			// not cached and is tried again on the next call.
			comp = (Component)m_comps.get(key);	
			if (comp == null) {
				Object value = m_config.get(key);
				if (value != null) {
					LEDataSpec spec = m_config.getSpecFor(key);
					comp = LEFormLineFactory.BuildFormLine(m_pm, key, value, spec);
					if (comp instanceof LEFormLine) {
						((LEFormLine)comp).setListener(this);
					}
					if (comp != null) {
						m_comps.put(key, comp);
					}
				}
			}
		}
		return comp;
	}
	public LEConfig getConfig() {
		return m_config;
	}
	public LEPortMaster getPortMaster() {
		return m_pm;
	}

	public void update(LEObservable source, Object activity) {
		String key;
		if (m_config == null) {
			return;
		}
		// Only String activities naming a key whose value is a String reach components; other
		// values, and keys with no built component, are ignored.
		if (activity instanceof String) {
			key = (String)activity;
			Object val = m_config.get(key);
			if (val instanceof String) {
				Component comp = (Component)m_comps.get(key);
				if (comp instanceof LEFormLine) {
					((LEFormLine)comp).setValue(val);
				} else if (comp instanceof Label) {
					((Label)comp).setText((String)val);
				}
			}
		}
	}
	public void gone() {
		if (m_config != null) {
			m_config.deleteObserver(this);
		}
	}
	public void formLineValueChanged(LEFormLineEvent e) {
		if (m_config == null) {
			return;
		}
		// Every cached component is rechecked, not only the one that changed, because any field
		// may depend on the edited one.
		for (Enumeration keys = m_comps.keys(); keys.hasMoreElements();){
			checkDependencies((String)keys.nextElement());
		}
	}
	public void checkDependencies(LEVector keys) {
		if (m_config == null) {
			return;
		}
		int ksize = keys.size();
		for (int i = 0; i < ksize; i++) {
			checkDependencies((String)keys.elementAt(i));
		}
	}
	public void refresh() {
		if (m_config != null) {
			m_config.refresh();
		}
	}

	void checkDependencies(String key) {
		Component comp = (Component)m_comps.get(key);
		if (!(comp instanceof LEFormLine)) {
			return;
		}
		LEDataSpec spec = m_config.getSpecFor(key);
		if (spec != null && spec.hasDependencies()) {
			checkDependencies(comp, spec);
		}
	}
	// attributes named "#<key>" hold the value(s) the other field must have for comp to be enabled
	void checkDependencies(Component comp, LEDataSpec spec) {
		boolean enable = true;
		// Scanning stops at the first unmet condition, and a referenced field with no cached
		// component also counts as unmet; for example, with #mode = ON, a mode field showing OFF
		// disables comp.
		for (Enumeration keys = spec.getAttributes().keys(); enable && keys.hasMoreElements();) {
			String key = (String)keys.nextElement();
			if (key.length() > 1 && key.charAt(0) == '#') {
				Object value = spec.getAttribute(key);
				String sub = key.substring(1);
				Component fl = (Component)m_comps.get(sub);
				if (fl == null || !checkValues(fl,value)) {
					enable = false;
				}
			}
		}
		comp.setEnabled(enable);
	}
	boolean checkValues(Component comp, Object value) {
		boolean ok = true;
		String str = null;
		if (comp instanceof Label) {
			str = ((Label)comp).getText();
		} else if (comp instanceof LEFormLine) {
			str = ((LEFormLine)comp).getValue();
		}
		// A component that is neither Label nor LEFormLine, or a value that is neither Vector nor
		// String, passes the check.
		if (str != null) {
			if (value instanceof Vector) {
				Vector vvector = (Vector)value;
				ok = false;
				int size = vvector.size();
				for (int i = 0; !ok && i < size; i++) {
					if (str.equals((String)vvector.elementAt(i))) {
						ok = true;
					}	
				}
			} else if (value instanceof String) {
				ok = str.equals((String)value);
			}
		}
		return ok;
	}
}
