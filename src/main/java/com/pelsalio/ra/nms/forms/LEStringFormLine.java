package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Text-field form line that registers itself as its own action and mouse listener, so Enter
 * notifies the form and hovering shows help.
 */
public class LEStringFormLine extends LETextField implements LEFormLine,
	ActionListener, MouseListener {  
	/**
	 * Default size of the text box.
	 */
	public static final int DEFAULT_SIZE = 40;
	/**
	 * Echo character used if the write-only attribute is set.
	 */
	public static final char ECHO_CHAR = '*';

	/**
	 * Listener notified when a value is changed.
	 */
	LEFormLineListener m_listener;
	/**
	 * String describing valid values.
	 */
	String m_valid;
	/**
	 * Maximum length allowed from the MAXIMUM attribute.
	 */
	int m_maxLen;

public LEStringFormLine() {
	super(DEFAULT_SIZE);
	addActionListener(this);
	addMouseListener(this);
}
/**
 * Initializes the form line based on a model.  The model should be
 * the description when the form line is used in a form.
 */
public void initFormLine(LEPortMaster master, LEDataSpec model) {
	// A null model leaves plain echo and no length limit (m_maxLen 0).
	if (model != null) {
		// check if password
		if (model.getAttribute(LEAttributes.WRITEONLY) != null) {
			setEchoChar(ECHO_CHAR);
		}
		// check maximum
		String maxString = (String)model.getAttribute(LEAttributes.MAXIMUM);
		if (maxString != null) {
			try {
				// Parsed as a long and clamped so a MAXIMUM beyond int range does not wrap;
				// "5000000000" becomes 2147483647.
				m_maxLen = (int)Math.min(Long.parseLong(maxString), Integer.MAX_VALUE);
				// Visible width is capped at DEFAULT_SIZE; a maximum of 8 gives 8 columns, 100
				// gives 40.
				setColumns(Math.min(m_maxLen, DEFAULT_SIZE));
			} catch (NumberFormatException ignore) {
				// A malformed MAXIMUM is only logged, and m_maxLen stays 0, meaning no limit.
				LEDebug.getLog().logln(20, ignore);
			}
		}
	}
}
/**
 * Sets the field's value.
 * The string representation is set.
 */
public void setValue(Object value) {
	// The value must not be null.
	setText(value.toString());
}
/**
 * Sets the listener to be notified when values have changed.
 */
public void setListener(LEFormLineListener listener) {
	m_listener = listener;
}
/**
 * Returns the field's value.
 * The string value is returned.
 */
public String getValue() {
	return getText();
}
/**
 * Returns a string describing the receiver's valid values.
 */
public String getValidValues() {
	// Built once and cached, so it reflects m_maxLen as of the first call.
	if (m_valid == null) {
		StringBuffer buf = new StringBuffer("Any string");
		// A maximum of 0 or less means no length limit is described or checked.
		if (m_maxLen > 0) {
			buf.append(" with a maximum length of ");
			buf.append(m_maxLen);
		}
		m_valid = buf.toString();
	}
	return m_valid;
}
/**
 * Answer whether the receiver is equivalent to the argument.
 */
public boolean equalsField(Object value) {
	if (value != null) {
		String field = value.toString();
		return getValue().equals(field);
	}
	return false;
}
/**
 * Returns true if the value is valid.
 */
public boolean isValueValid() {
	// check if larger than maximum
	if (m_maxLen > 0 && getValue().length() > m_maxLen) {
		return false;
	}
	return true;
}

//-----------------------------------------------------------------------------------------------
// EVENTS
//-----------------------------------------------------------------------------------------------


/**
 * Alerts the listener the value of the form line has changed.
 */
public void actionPerformed(ActionEvent event) {
	if (m_listener != null) {
		LEFormLineEvent formEvent = new LEFormLineEvent(this, getValue());
		m_listener.formLineValueChanged(formEvent);
	}
}
public void mouseClicked(MouseEvent event) { }
public void mouseEntered(MouseEvent event) {
	// Help shows the valid-values text while the pointer is over the field and is cleared on exit.
	LEHelpManager.SetHelp(getValidValues());
}
public void mouseExited(MouseEvent event) {
	LEHelpManager.SetHelp("");
}
public void mousePressed(MouseEvent event) { }
public void mouseReleased(MouseEvent event) { }

}
