package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * The LESyslogFormLine handles the following syslog values:
 *		disabled				- logging is disabled
 *		facility.level	- facility.level enabled
 *		facility				- all levels enabled for facility
 *		level						- level enabled for all facilities
 *
 * This form line represents the value by a checkbox and two choices.
 * The checkbox is checked if the value is not "disabled".
 * The choices are only enabled if the checkbox is checked.
 */
public class LESyslogFormLine extends Panel implements LEFormLine,
	ItemListener {
	/**
	 * Name indicating the value to disable syslog.
	 */
	public static final String DISABLED = new String("disabled");
	/**
	 * Attribute identifying the facility component.
	 */
	public static final String FACILITY = new String("facility");
	/**
	 * Attribute identifying the priority component.
	 */
	public static final String PRIORITY = new String("priority");
	/**
	 * String returned when the valid values are requested.
	 * Currently returns the empty string.
	 */
	public static final String VALID = "";

	/**
	 * Checkbox for enabling the syslog field.
	 */
	Checkbox m_disabled;
	/**
	 * Choice for specifying the facility.
	 */
	Choice m_facility;
	/**
	 * Choice for specifying the priority/level.
	 */
	Choice m_priority;
	/**
	 * Listener notified when a value is changed.
	 */
	LEFormLineListener m_listener;

/**
 * Order matters: the "." label between the two choices mirrors the facility.level form. The final
 * setState disables both choices because the new checkbox starts unchecked.
 */
public LESyslogFormLine() {
	// setup container
	setLayout(new FlowLayout());
	// setup checkbox
	this.add(m_disabled = new Checkbox("Enable"));
	m_disabled.addItemListener(this);
	// setup choices
	this.add(m_facility = new Choice());
	m_facility.addItemListener(this);
	this.add(new Label("."));
	this.add(m_priority = new Choice());
	m_priority.addItemListener(this);
	// setup states
	setState();
}
/**
 * Initializes the form line based on a model.  The model should be
 * the description when the form line is used in a form.
 * The facility and priority/levels are specified by the FACILITY and
 * PRIORITY attributes, respectively.  These attributes can be single
 * strings or vectors of strings.
 */
public void initFormLine(LEPortMaster portMaster, LEDataSpec model) {
	if (model != null) {
		// check facility values
		Object value = model.getAttribute(FACILITY);
		// Each attribute may be a Vector of Strings or a single String; any other type adds no
		// items.
		if (value instanceof Vector) {
			Vector vector = (Vector)value;
			int count = vector.size();
			for (int loop = 0; loop < count; loop++) {
				String facility = (String)vector.elementAt(loop);
				m_facility.addItem(facility);
			}
		} else if (value instanceof String) {
			m_facility.addItem((String)value);
		}
		// check priority values
		value = model.getAttribute(PRIORITY);
		if (value instanceof Vector) {
			Vector vector = (Vector)value;
			int count = vector.size();
			for (int loop = 0; loop < count; loop++) {
				String priority = (String)vector.elementAt(loop);
				m_priority.addItem(priority);
			}
		} else if (value instanceof String) {
			m_priority.addItem((String)value);
		}
	}
}
/**
 * The component's state is updated based on the current value in the checkbox.
 */
public void setState() {
	if (m_disabled.getState()) {
		// enable
		m_facility.setEnabled(true);
		m_priority.setEnabled(true);
	} else {
		//disable
		m_facility.setEnabled(false);
		m_priority.setEnabled(false);
	}
}
/**
 * Sets the field's value.
 * Use the state to initialize the fields.
 */
public void setValue(Object value) {
	if (value instanceof String) {
		// Lowercased before selecting, so choice items must be lowercase to match. A name missing
		// from a choice leaves its selection unchanged.
		String state = ((String)value).toLowerCase();
		// An empty string counts as disabled.
		if (state.length() == 0 || state.equalsIgnoreCase(DISABLED)) {
			// disabled
			m_disabled.setState(false);
		} else {
			// enabled, so there is something to initialize
			// settings
			m_disabled.setState(true);
			// check if single value (only facility or level)
			int period = state.indexOf('.');
			if (period == -1) {
				// only level or facility, so select it for both facility and level
				m_facility.select(state);
				m_priority.select(state);
			} else {
				// specifies facility.level value, so configure each field
				m_facility.select(state.substring(0, period));
				// Split at the first period: "a.b" selects facility "a" and priority "b".
				m_priority.select(state.substring(period + 1, state.length()));
			}
		}
	} else {
		// invalid type so disable
		m_disabled.setState(false);
	}
	// Changing the checkbox in code fires no item event, so enabling is refreshed here and the
	// listener is not notified.
	setState();
}
/**
 * Returns the field's value.
 */
public String getValue() {
	if (!m_disabled.getState()) {
		// disabled
		return DISABLED;
	} else {
		// synthesize facility.level
		StringBuffer buf = new StringBuffer();
		// When enabled the value is always rebuilt as facility.level, so a single name set earlier
		// reads back in two-part form.
		buf.append(m_facility.getSelectedItem());
		buf.append(".");
		buf.append(m_priority.getSelectedItem());
		return buf.toString();
	}
}
/**
 * Returns a string describing the receiver's valid values.
 * Currently returns the empty string.
 */
public String getValidValues() {
	return VALID;
}
/**
 * Returns true if the value is valid.
 * Currently always returns true.
 */
public boolean isValueValid() {
	return true;
}
/**
 * Answer whether the receiver is equivalent to the argument.
 */
public boolean equalsField(Object value) {
	if (value != null) {
		String field = value.toString();
		// Case-insensitive to match the lowercasing in setValue.
		return getValue().equalsIgnoreCase(field);
	}
	return false;
}

//-----------------------------------------------------------------------------------------------
// EVENTS
//-----------------------------------------------------------------------------------------------


/**
 * The selection state is used to enable or disable the components.
 */
public void itemStateChanged(ItemEvent event) {
	// Enabling is updated before getValue is sent to the listener.
	setState();
	// notify listener of changes
	if (m_listener != null) {
		LEFormLineEvent formEvent = new LEFormLineEvent(this, getValue());
		m_listener.formLineValueChanged(formEvent);
	}
}
/**
 * Sets the listener to be notified when values have changed.
 */
public void setListener(LEFormLineListener listener) {
	m_listener = listener;
}

}
