/*
 * Edits a duration as an hours field, a minutes field and an "Infinity" button, and exchanges it
 * with the form as one count of minutes in string form. initFormLine reads limits from the data
 * spec's minimum and maximum attributes, either as one string or as a vector whose first element
 * bounds the total minutes and whose second bounds the hours field. setValue splits minutes into
 * the two fields, and getValue, isValueValid and equalsField join them again as hours*60+minutes.
 * Any action event sends the current value to the listener, and hovering over any part shows the
 * valid range through the help manager.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LELeaseFormLine extends Panel 
	implements LEFormLine, ActionListener, MouseListener {
	
	public static final String MINUTES_STR = new String("minutes");
	public static final String HOURS_STR = new String("hours");
	public static final String INFINITY_STR = new String("Infinity");
	
	static final int MINUTES = 0;
	static final int SECONDS = 1;
	
	LETextField m_hours;
	LETextField m_minutes;
	Button m_infinity;
		
	String m_valid;
	Label m_hourLabel;
	Label m_minLabel;
	long m_min;
	/**
	 * m_min/m_max bound the total in minutes and m_min2/m_max2 bound the hours field; these
	 * defaults hold until initFormLine replaces them, and both minimums start at 0.
	 */
	long m_max = 3817748;
	long m_min2;
	long m_max2 = 63651;
	
	LEFormLineListener m_listener;

public LELeaseFormLine() {
	super();
	
	setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
	
	m_hours = new LETextField(5);
	m_hours.setNumeric(true);
	m_hours.addActionListener(this);
	m_hours.addMouseListener(this);
	add(m_hours);
	
	String hourLabelString = new StringBuffer("  ")
		.append(HOURS_STR).toString();
		
	m_hourLabel = new Label(hourLabelString);
	m_hourLabel.addMouseListener(this);
	add(m_hourLabel);
			
	m_minutes = new LETextField(2);
	m_minutes.setNumeric(true);
	m_minutes.addActionListener(this);
	m_minutes.addMouseListener(this);
	add(m_minutes);
	
	String minLabelString = new StringBuffer("  ")
		.append(MINUTES_STR).toString();
		
	m_minLabel = new Label(minLabelString);
	m_minLabel.addMouseListener(this);
	add(m_minLabel);

	m_infinity = new Button(INFINITY_STR);
	m_infinity.addActionListener(this);
	m_infinity.addMouseListener(this);
	add(m_infinity);
	
	// The panel listens as well, so the gaps between its children also show the range help.
	addMouseListener(this);
}

public void initFormLine(LEPortMaster pm, LEDataSpec lds) {
	if(lds == null) {
		return;
	}
		
	// An attribute that is neither a String nor an LEVector, null included, leaves the limits as
	// they were.
	Object obj = lds.getAttribute(LEAttributes.MINIMUM);
	if(obj instanceof String) {
		try {
			// One string sets both minimums to the same number, so "5" means at least 5 hours and
			// at least 5 total minutes; a parse failure is logged and the old values stay.
			m_min = Integer.parseInt(((String) obj));
			m_min2 = m_min;
		} catch(NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}
	else if(obj instanceof LEVector) {
		try {
			// first element: minutes limit, second element: hours limit
			m_min = Integer.parseInt((String) ((LEVector) obj).elementAt(0));
			// Copying m_min first means that if the second element is missing or bad, the hours
			// minimum still equals the minutes minimum; if the first element fails, neither
			// changes.
			m_min2 = m_min;
			m_min2 = Integer.parseInt((String) ((LEVector) obj).elementAt(1));
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
	}

	obj = lds.getAttribute(LEAttributes.MAXIMUM);
	if(obj instanceof String) {
		try {
			m_max = Long.parseLong(((String) obj));
			m_max2 = m_max;
		} catch(NumberFormatException e) {
			LEDebug.getLog().logln(20, e);
		}
	}
	else if(obj instanceof LEVector) {
		try {
			m_max = Long.parseLong((String) ((LEVector) obj).elementAt(0));
			m_max2 = m_max;
			m_max2 = Long.parseLong((String) ((LEVector) obj).elementAt(1));
		} catch(Exception e) {
			LEDebug.getLog().logln(20, e);
		}
	}
}

public void setValue(Object value) {
	// The value must be non-null, and its text must be a whole number of minutes: "135" becomes 2
	// hours and 15 minutes; text that is not a number is logged and leaves the fields unchanged.
	String valStr = value.toString();
	try {
		long val = Long.parseLong(valStr);
		long hours = val / 60;
		long min = val % 60;
		
		m_hours.setText(Long.toString(hours)); 
		m_minutes.setText(Long.toString(min));
	

	} catch(NumberFormatException e) {
		LEDebug.getLog().logln(20, e);
	}
}

public void setListener(LEFormLineListener listener) {
	m_listener = listener;
}

public String getValue() {
	String hoursStr = m_hours.getText();
	String minStr = m_minutes.getText();
	
	long retval = 0;
	try {
		int hours = 0;
		int minutes = 0;
		
		// A blank field counts as zero, so two blank fields give "0".
		if(hoursStr.length() > 0) {
			hours = Integer.parseInt(hoursStr);
		}
		
		if(minStr.length() > 0) {
			minutes = Integer.parseInt(minStr);
		}
		
		// For "2" and "15" this gives "135"; if either parse fails, the value is logged and "0" is
		// returned.
		retval = hours * 60 + minutes;
	} catch(NumberFormatException e) {
		LEDebug.getLog().logln(20, e);
	}
		
	return Long.toString(retval);
}

/**
 * With the default limits this reads "0 to 63651 hours or 0 to 3817748 minutes".
 */
public String getValidValues() {
	StringBuffer sb = new StringBuffer();
	
	sb.append(m_min2);
	sb.append(" to ");
	sb.append(m_max2);
	sb.append(" hours or ");
	sb.append(m_min);
	sb.append(" to ");
	sb.append(m_max);
	sb.append(" minutes");
	
	return sb.toString();
}

public boolean isValueValid() {
	String hoursStr = m_hours.getText();
	String minStr = m_minutes.getText();
	
	try {
		// Unlike getValue, a blank field fails to parse here and counts as invalid; hours are
		// checked against their own limits before the total is checked.
		long hours = Long.parseLong(hoursStr);
		
		if(hours < m_min2 || hours > m_max2) {
			return false;
		}
		
		long minutes = Long.parseLong(minStr);
		long val = hours * 60 + minutes;
		if(val < m_min || val > m_max) {
			return false;
		}
		else {
			return true;
		}	
	}
	catch(NumberFormatException e) {
		return false;
	}
}

public boolean equalsField(Object obj) {
	if(!(obj instanceof String)) {
		return false;
	}
	
	String strValue = (String) obj;
	long retval = 0;
	String hoursStr = m_hours.getText();
	String minStr = m_minutes.getText();
	try {
		long hours = 0;
		// Both fields must parse; a blank field returns false even though getValue would report
		// "0".
		hours = Long.parseLong(hoursStr);
		long minutes = Long.parseLong(minStr);
		retval = hours * 60 + minutes;
				
		String value = Long.toString(retval);
		// The comparison is on the exact decimal text, so "0135" does not match a value of 135.
		if(value.equals(strValue)) {
			return true;
		}
	} 
	catch(NumberFormatException e) {

	}
	
	return false;
}

public void actionPerformed(ActionEvent evt) {
	// A Button's action command defaults to its label; Infinity is stored as zero in both fields,
	// that is, the value "0".
	if(evt.getActionCommand().equals(INFINITY_STR)) {
		m_hours.setText("0");
		m_minutes.setText("0");
	}
		
	// Every action event, from either field or the button, passes the current value on.
	notifyListener();
}

public void mouseClicked(MouseEvent evt) {}
public void mouseEntered(MouseEvent evt) {
	String valid = getValidValues();
	LEHelpManager.SetHelp(valid);
}
public void mouseExited(MouseEvent evt) {}
public void mousePressed(MouseEvent evt) {}
public void mouseReleased(MouseEvent evt) {}

void notifyListener() {
	if(m_listener != null) {
		LEFormLineEvent flevt = new LEFormLineEvent(this, getValue());
		m_listener.formLineValueChanged(flevt);
	}
}	

}
