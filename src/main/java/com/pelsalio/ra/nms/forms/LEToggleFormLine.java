/*
 * Presents a two-state text field as an AWT checkbox. setValue reads the incoming text, sets the
 * checked state and records which word pair (on/off, true/false, 1/0, enable/disable) it came
 * from. getValue, equalsField and getValidValues then answer in that same pair, and each toggle
 * sends the new text to the registered listener. Hovering over the box puts the accepted values
 * into the help area.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A form line shown as a checkbox. It supports four modes - on/off, true/false,
 * 1/0 and enable/disable.
 */
public class LEToggleFormLine extends Checkbox implements LEFormLine, ItemListener, MouseListener {
    public static final String ON = new String("on");
    public static final String OFF = new String("off");
    public static final String TRUE = new String("true");
    public static final String FALSE = new String("false");
    public static final String ONE = new String("1");
    public static final String ZERO = new String("0");
    public static final String ENABLE = new String("enable");
    public static final String DISABLE = new String("disable");

    /**
     * Mode codes kept in m_mode; as a field it starts at 0, so before any recognised setValue the
     * line behaves as on/off.
     */
    static int MODE_ONOFF = 0;
    static int MODE_TF = 1;
    static int MODE_01 = 2;
    static int MODE_ENDIS = 3;
    int m_mode;					// The value mode.

    LEFormLineListener	m_listener;					// The listener on the line
    /**
     * Filled on the first getValidValues call from the mode at that moment and returned as is on
     * every later call.
     */
    String m_valid;
    /**
     * Create an initially unset field with an empty label.
     */
    public LEToggleFormLine() {
        // The box listens to its own item and mouse events, so toggling and hovering need no
        // outside wiring.
        super("");
        addItemListener(this);
        addMouseListener(this);
    }
    /**
     * Checkbox implementation of ItemListener.
     * <p> 
     */
    public void itemStateChanged(ItemEvent evt) {
        // Notify the listener we have changed.
        if (m_listener != null) {
            // The event carries the text form of the new state, e.g. "enable" when checked in
            // enable/disable mode.
            LEFormLineEvent event = new LEFormLineEvent(this, getValue());
            m_listener.formLineValueChanged(event);
        }
    }
    /**
     * Part of LEFormLine interface; nothing needs to be set up.
     */
    public void initFormLine(LEPortMaster pm, LEDataSpec spec) { }
    /**
     * The argument must be non-null because toString is called on it. "1" and "0" must match
     * exactly, while the other words ignore case, so "TRUE" checks the box in true/false mode.
     * Text matching none of the eight words leaves both state and mode unchanged.
     */
    public void setValue(Object obj) {
        String value = obj.toString();
        if (value.equalsIgnoreCase(ON)) {
            setState(true);
			m_mode = MODE_ONOFF;
        }
        else if (value.equalsIgnoreCase(OFF)) {
            setState(false);
            m_mode = MODE_ONOFF;
		}
        else if (value.equalsIgnoreCase(TRUE)) {
            setState(true);
            m_mode = MODE_TF;
		}
        else if (value.equalsIgnoreCase(FALSE)) {
            setState(false);
            m_mode = MODE_TF;
  		}
        else if (value.equals(ONE)) {
            setState(true);
            m_mode = MODE_01;
  		}
        else if (value.equals(ZERO)) {
            setState(false);
            m_mode = MODE_01;
  		}
        else if (value.equalsIgnoreCase(ENABLE)) {
            setState(true);
            m_mode = MODE_ENDIS;
  		}
        else if (value.equalsIgnoreCase(DISABLE)) {
            setState(false);
            m_mode = MODE_ENDIS;
        }
    }
    public void setListener(LEFormLineListener l) {
        m_listener = l;
    }
    /**
     * Always returns the lowercase constant for the current mode, so a line set from "ON" reports
     * "on". The final else branches cover the enable/disable mode.
     */
    public String getValue() {
        String value;
        if (getState() == true) {
            if (m_mode == MODE_ONOFF) {
		        value = ON;
            }
            else if (m_mode == MODE_TF) {
		        value = TRUE;
            }
            else if (m_mode == MODE_01) {
		        value = ONE;
            }
            else {	// enable/disable mode
   	   	        value = ENABLE;
  			}
        }
        else {
            if (m_mode == MODE_ONOFF) {
		        value = OFF;
            }
            else if (m_mode == MODE_TF) {
		        value = FALSE;
            }
            else if (m_mode == MODE_01) {
		        value = ZERO;
            }
            else {	// enable/disable mode
   	   	        value = DISABLE;
  			}
  		}
        return value;
    }
    public String getValidValues() {
        if (m_valid == null) {
            StringBuffer buf = new StringBuffer();
	        if (m_mode == MODE_ONOFF) {
                buf.append(ON);
                buf.append(", ");
                buf.append(OFF);
            }
            else if (m_mode == MODE_TF) {
                buf.append(TRUE);
                buf.append(", ");
                buf.append(FALSE);
            }
            else if (m_mode == MODE_01) {
                buf.append(ONE);
                buf.append(", ");
                buf.append(ZERO);
            }
            else {	// enable/disable mode
	            buf.append(ENABLE);
                buf.append(", ");
                buf.append(DISABLE);
  			} 
            m_valid = buf.toString();
        }
        return m_valid;
    }
    /**
     * Does the given field value match the current value, ignoring case?
     */
    public boolean equalsField(Object obj) {
        // Null never matches. Comparison ignores case, so "Enable" equals a checked line in
        // enable/disable mode.
        if (obj != null) {
            String field = obj.toString();
            String value = getValue();
            return value.equalsIgnoreCase(field);
        }
        return false;
    }
    public boolean isValueValid() {
        return true;	// User can't enter funky information.
    }
    public void mouseClicked(MouseEvent evt) { }
    public void mouseEntered(MouseEvent evt) {
        // Shows the accepted pair, e.g. "1, 0", while the pointer is over the box. Leaving clears
        // it.
        LEHelpManager.SetHelp(getValidValues());
    }
    public void mouseExited(MouseEvent evt) {
        LEHelpManager.SetHelp("");
    }
    public void mousePressed(MouseEvent evt) { }
    public void mouseReleased(MouseEvent evt) { }
}
