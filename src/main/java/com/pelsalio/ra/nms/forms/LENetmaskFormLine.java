/*
 * Form line that edits a netmask through LENetmaskPanel and exchanges it as a CIDR string.
 * initFormLine sets the allowed prefix range from the spec's MINIMUM and MAXIMUM attributes.
 * getValidValues turns that range into help text, which is shown when the mouse enters the field.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LENetmaskPanel;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LENetmask;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LENetmaskFormLine 
	extends LENetmaskPanel 
	implements LEFormLine, MouseListener {

	LEFormLineListener 	m_listener;
	String 				m_valid;

	public LENetmaskFormLine() {
		addMouseListener(this);
	}
	
	/**
	 * Initialize the netmask field
	 */
	public void initFormLine (
		LEPortMaster master,
		LEDataSpec   spec) {
				
			// set the max range
			int max = 32;
			// Defaults of /24 to /32; each is replaced by the matching spec attribute when that
			// parses as an integer, while a non-numeric one is logged and the default kept.
			int min = 24;
			
			if (spec != null) {
			
				String val_str = (String)
					spec.getAttribute(LEAttributes.MAXIMUM);
					
				if (val_str != null) {
					try {
						max = Integer.parseInt(val_str);
					} catch (NumberFormatException e) {
						LEDebug.getLog().logln(20, e);
					}
				}
			
				val_str = (String)
					spec.getAttribute(LEAttributes.MINIMUM);
					
				if (val_str != null) {
					try {
						min = Integer.parseInt(val_str);
					} catch (NumberFormatException e) {
						LEDebug.getLog().logln(20, e);
					}
				}	
									
				// The range is applied only when a spec is given.
				setCIDRRange(min, max);	
		}
	}

	/**
	 * Store the listener.
	 */
	public void setListener (
		LEFormLineListener fl) {
			m_listener = fl;
	}

	/**
	 * Set the value for this field.
	 * the string value should be a CIDR
	 */
	public void setValue (Object ip) {
		String msk = ip.toString();
		// An empty value leaves the current netmask unchanged.
		if (msk.length() > 0) {
			setNetmask(msk);
		}
	}
  
	public String getValue() {
		return getCIDR();
	}

	/**
	 * Methods from FormLine
	 */	
	public String getValidValues () {
	
		// Built on first call and cached, so later calls return the same text; with a range of 24
		// to 32 it ends in " or /24- /32", after the quad forms of both bounds.
		if (m_valid == null) {
			
			StringBuffer sb = new StringBuffer();
			
			int min = getMinCIDR();
			int max = getMaxCIDR();
			
			sb.append(LENetmask.GetQuadFromCIDR(min));
			sb.append(" - ");
			sb.append(LENetmask.GetQuadFromCIDR(max));
			sb.append(" or /");
			sb.append(min);
			sb.append("- /");
			sb.append(max);
			
			m_valid = sb.toString();
		}
		
		return m_valid;
	}
	
	public boolean equalsField(Object o) {
		if (o instanceof String) {
			return getValue().equals((String)o);
		}
		
		return false;
	}
	
	public void keyReleased(KeyEvent e) {}
	
	public void keyTyped(KeyEvent e) {}
	
	/**
	 * Every entry is reported as valid.
	 */											
	public boolean isValueValid() {
		return true;
	}

	public void mouseClicked(MouseEvent e) {}
	
	public void mouseEntered(MouseEvent event) {
		
		// Mouse entry shows the valid range in the help area.
		LEHelpManager.SetHelp(getValidValues());
	}
	
	public void mouseExited(MouseEvent e) {}
	
	public void mousePressed(MouseEvent e) {}
	
	public void mouseReleased(MouseEvent e) {}
	/*** end of form line methods *************************/
}
