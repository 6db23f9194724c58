/*
 * Edits a BGP prefix as an address panel followed by a choice of prefix lengths from 8 through 32,
 * reading and writing values of the form address/length. An empty address reads back as an empty
 * string, whatever length is chosen. Hovering over the panel puts the valid range into the help
 * text, and every value counts as valid.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEIPPanel;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEBGPPrefixFormLine extends Panel implements LEFormLine, MouseListener {

	public LEBGPPrefixFormLine() {
		// Zero gaps keep the address, the slash and the length choice flush with each other.
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		add(m_ip);
		add(new Label(" /"));
		m_cidr = new Choice();
		initCIDR();
		add(m_cidr);

		addMouseListener(this);
	}

	// LEFormLine implementation
	public void initFormLine(LEPortMaster pm, LEDataSpec ds) {}
	public void setListener(LEFormLineListener listener) {
		m_listener = listener;
	}

	public void setValue(Object value) {

		String prefix = value.toString();
		if (prefix.length() > 0) {
			int index = prefix.indexOf('/');
			if (index > 0) {
				m_ip.setAddress(prefix.substring(0, index));
				m_cidr.select(prefix.substring(index+1));
			}
		}
	}

	public String getValue() {
		StringBuffer prefix = new StringBuffer();
		
		String ip = m_ip.getAddress();
		if (ip.equals("")) {
			return "";
		}

		prefix.append(ip);
		prefix.append("/");
		prefix.append(m_cidr.getSelectedItem());

		return prefix.toString();
	}

	public String getValidValues() {
		if (m_valid == null) {
			// Need to initialize the valid values for the prefix.
			StringBuffer valid = new StringBuffer();
			for (int i=0; i<4; i++) {
				if (i > 0) {
					valid.append('.');
				}
				valid.append(0);
			}
			valid.append("/8");
			valid.append(" - ");
			for (int i=0; i<4; i++) {
				if (i > 0) {
					valid.append('.');
				}
				valid.append(255);
			}
			valid.append("/32");

			m_valid = valid.toString();
		}

		return m_valid;
	}

	public boolean isValueValid() {
		return true;
	}

	public boolean equalsField(Object o) {
		// Compares only against strings, using the combined address/length text from getValue.
		if (o instanceof String) {
			String otherVal = (String) o;
			return getValue().equals(otherVal);
		}

		return false;
	}

	// KeyListener implementation
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}

	// MouseListener implementation
	public void mouseClicked(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {

		// set help text
		LEHelpManager.SetHelp(getValidValues());
	}

	// instance methods
	protected void initCIDR() {
		// Adds 25 entries, 8 through 32, and preselects 20 as the default length.
		for (int i=8; i<33; i++) {
			m_cidr.add(Integer.toString(i));
		}

		m_cidr.select("20");
	}

	// data members
	LEIPPanel m_ip = new LEIPPanel();
	Choice m_cidr;
	LEFormLineListener m_listener;
	String m_valid;
}
