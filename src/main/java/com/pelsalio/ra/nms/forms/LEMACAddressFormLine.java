/*
 * Edits a MAC address in the six text fields of an LEMACAddressPanel and passes the value as the
 * panel's address string through setAddress and getAddress. initFormLine ignores the data spec,
 * isValueValid accepts anything, and hovering over the panel or any of its fields shows the fixed
 * range text.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEMACAddressPanel;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEMACAddressFormLine extends LEMACAddressPanel 
	implements LEFormLine, MouseListener {
	
	static final String VALID = "00:00:00:00:00:00 - FF:FF:FF:FF:FF:FF";
	
	LEFormLineListener m_listener;
	String m_valid;

public LEMACAddressFormLine() {
	super();
	addMouseListener(this);
	// Each of the six inherited fields m_tfs[0] to m_tfs[5] is registered so the range help also
	// appears while hovering over a field.
	m_tfs[0].addMouseListener(this);
	m_tfs[1].addMouseListener(this);
	m_tfs[2].addMouseListener(this);
	m_tfs[3].addMouseListener(this);
	m_tfs[4].addMouseListener(this);
	m_tfs[5].addMouseListener(this);
}

public void initFormLine(LEPortMaster pm, LEDataSpec lds) {}	

public void setListener(LEFormLineListener listener) {
	m_listener = listener;
}

public void setValue(Object value) {
	String str = value.toString();
	// The value must be non-null; an empty string leaves the fields as they were.
	if(str.length() > 0) {
		setAddress(str);
	}
}

public String getValue() {
	return getAddress();
}

public String getValidValues() {
	return VALID;
}

public boolean equalsField(Object obj) {
	if(obj instanceof String) {
		String str = getValue();
		// This is an exact string match against getAddress output, so it depends on the format the
		// panel produces.
		return str.equals(((String) obj));
	}
	
	return false;
}

public boolean isValueValid() {
	// No validation is done here.
	return true;
}

public void mouseClicked(MouseEvent evt) {}
public void mouseEntered(MouseEvent evt) {
	String valid = getValidValues();
	LEHelpManager.SetHelp(valid);
}
public void mouseExited(MouseEvent evt) {}
public void mousePressed(MouseEvent evt) {}
public void mouseReleased(MouseEvent evt) {}

}
