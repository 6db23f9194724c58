/*
 * Text-field form line for a custom parameter string, masked when the spec is write-only and sized
 * from the spec's maximum; values are uppercased both when set and when read, and pressing Enter
 * reports the current value to the listener.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEITSParamParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LECustParamFormLine extends LETextField implements LEFormLine,ActionListener,MouseListener {

	public static final int DEFAULT_SIZE = 60;
	public static final char ECHO_CHAR = '*';
		
	LEFormLineListener	m_listener;

	String	m_valid;
	int		m_maxLen;

	public LECustParamFormLine() {
		super(DEFAULT_SIZE);
		addActionListener(this);
		addMouseListener(this);
	}
	public void initFormLine(LEPortMaster pm, LEDataSpec spec) {
		if (spec != null) {
			Object obj = spec.getAttribute(LEAttributes.WRITEONLY);
			if (obj != null) {
				setEchoChar(ECHO_CHAR);
			}
			// MAXIMUM is capped at DEFAULT_SIZE: "80" gives 60 columns and "20" gives 20, while
			// non-numeric text is logged and the default width kept.
			String value = (String)spec.getAttribute(LEAttributes.MAXIMUM);
			if (value != null) {
				try {
					int max = Integer.parseInt(value);
					m_maxLen = Math.min(max,DEFAULT_SIZE); 
					setColumns(m_maxLen);
				} catch (NumberFormatException ne) {
					LEDebug.getLog().logln(20,ne);
				}
			}
		}
	}
	public void setValue(Object naLabel) {
		setText(naLabel.toString().toUpperCase());
	}
	public void setListener(LEFormLineListener l) {
		m_listener = l;
	}
	public String getValue() {
		return getText().toUpperCase();
	}
	public String getValidValues() {
		// Built once and reused for every later mouse-over help message.
		if (m_valid == null) {
			String msg = "See PacketStar ITS Network Administration manual for valid syntax";
			m_valid = new StringBuffer(msg).toString();
		}
		return m_valid;
	}
	public boolean equalsField(Object obj) {
		if (obj != null) {
			String other = obj.toString();
			String mine = getValue();
			// An empty field never matches, even against an empty string.
			if (mine.compareTo("") == 0)
				return false;

			return mine.equals(other);
		}
		return false;
	}
	public boolean isValueValid() {
		LEITSParamParser validator = new LEITSParamParser();
		// Validation trims surrounding spaces, which getValue does not, before the parser checks
		// the uppercased text.
		String input = getText().trim().toUpperCase();
		if (validator.isValidString(input)) {
			return true;	
		}
		return false;
	}
	/**
	 * AWT fires this when Enter is pressed in the field; with no listener set, nothing is
	 * reported.
	 */
	public void actionPerformed(ActionEvent e) {
		if (m_listener != null) {
			LEFormLineEvent fle = new LEFormLineEvent(this, getValue());
			m_listener.formLineValueChanged(fle);
		}
	}
	public void mouseEntered(MouseEvent e) {
		LEHelpManager.SetHelp(getValidValues());
	}
	/**
	 * Clearing the help text on exit keeps the hint shown only while the pointer is over this
	 * field.
	 */
	public void mouseExited(MouseEvent e) {
		LEHelpManager.SetHelp("");
	}
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
}
