/*
 * Provides a form line for entering a key as a decimal or hexadecimal number, with a Random button
 * that fills in a random hex key. initFormLine reads the allowed bit lengths from the data spec.
 * getValidValues turns those lengths into a help text that is cached and shown while the pointer
 * is over the panel, the key field or the button. Text typed by the user is passed through
 * unchanged by getValue. notifyListener wraps that text in an event for the registered listener.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEVPNKeyField;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.security.SecureRandom;
import java.util.Random;

public class LEVPNKeyFormLine extends Panel implements
    LEFormLine,
    MouseListener,
    ActionListener {

    LEFormLineListener m_listener;
    /**
     * Cached help text; setMinKey and setMaxKey reset it to null so the next getValidValues call
     * rebuilds it.
     */
    String           m_valid;
    LEVPNKeyField     m_key;
    Button          m_random;
    int             m_min;
    int             m_max;
    boolean         m_hex;


    /**
     * Defaults to keys of 8 to 64 bits. The same mouse listener is registered on the panel and on
     * both children, so the help text appears wherever the pointer enters.
     */
    public LEVPNKeyFormLine() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        add(m_key = new LEVPNKeyField(48));
        add(m_random = new Button("Random"));
        addMouseListener(this);
        m_key.addMouseListener(this);
        m_random.addMouseListener(this);
        m_random.addActionListener(this);
        m_min = 8;
        m_max = 64;
        m_hex = false;
    }

    /**
     * The MINIMUM and MAXIMUM attributes are decimal strings, and Integer.parseInt throws
     * NumberFormatException on anything else. The field gets one column per hex digit, so a
     * 128-bit maximum gives 32 columns.
     */
    public void initFormLine(LEPortMaster port, LEDataSpec spec) {
        String min = (String) spec.getAttribute(LEAttributes.MINIMUM);
        if (min != null) {
            m_min = Integer.parseInt(min);
        }
        String max = (String) spec.getAttribute(LEAttributes.MAXIMUM);
        if (max != null) {
            m_max = Integer.parseInt(max);
            m_key.setColumns(m_max / 4);
        }
    }

    public void setListener(LEFormLineListener l) {
        m_listener = l;
    }

    /**
     * A "0x" or "0X" prefix switches the field to hex mode; any other text switches it to numeric
     * mode. The mode is set before the text.
     */
    public void setValue(Object value) {
        String val = value.toString();
        if (val.startsWith("0x") || val.startsWith("0X")) {
            m_key.setHex(true);
        } else {
            m_key.setNumeric(true);
        }
        m_key.setText(val);
    }

    public String getValue() {
        return m_key.getText();
    }

    /**
     * When min equals max only one length is shown. For example, 8 and 64 give "Decimal or
     * Hexadecimal number 8 to 64 bits long", while 128 and 128 give "Decimal or Hexadecimal number
     * 128 bits long".
     */
    public String getValidValues() {
        if (m_valid == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("Decimal or Hexadecimal number ");
            if (m_min != m_max) {
                sb.append(m_min);
                sb.append(" to ");
            }
            sb.append(m_max);
            sb.append(" bits long");
            m_valid = sb.toString();
        }
        return m_valid;
    }

    /**
     * Null gives false. Otherwise this is an exact, case-sensitive match of the field's toString
     * against the current text, so "0xAB" and "0xab" differ.
     */
    public boolean equalsField(Object field) {
        if (field != null) {
            String str = field.toString();
            return (getValue().equals(str));
        }
        return false;
    }

    public boolean isValueValid() {
        return true;
    }

    /**
     * Does nothing until setListener has been called.
     */
    void notifyListener() {
        if (m_listener != null) {
            LEFormLineEvent event = new LEFormLineEvent(this, getValue());
            m_listener.formLineValueChanged(event);
        }
    }

    /**
     * Enables or disables both children as well as the panel itself.
     */
    public void setEnabled(boolean enabled) {
        m_key.setEnabled(enabled);
        m_random.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    //////////////////////////////////////////////////////////////////////
    // MouseListener Interface
    //////////////////////////////////////////////////////////////////////

    public void mouseClicked(MouseEvent e) {
        return;
    }
    public void mouseEntered(MouseEvent e) {
        LEHelpManager.SetHelp(getValidValues());
    }
    public void mouseExited(MouseEvent e) {
        LEHelpManager.SetHelp("");
    }
    public void mousePressed(MouseEvent e) {
        return;
    }
    public void mouseReleased(MouseEvent e) {
        return;
    }

    void setMaxKey(int max) {
        m_max = max;
        m_valid = null;
    }

    void setMinKey(int min) {
        m_min = min;
        m_valid = null;
    }

    //////////////////////////////////////////////////////////////////////
    // ActionListener Interface
    //////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent e) {
        // Builds "0x<digits>/<max>" with one 8-digit word per 32 bits of m_max. For example, 128
        // gives 4 words, 32 hex digits and the suffix "/128". The division truncates, so 72 gives
        // only 2 words.
        StringBuffer sb = new StringBuffer();
        sb.append("0x");
        sb.append(generateRandomHexValue(m_max / 32));
        sb.append("/");
        sb.append(m_max);
        m_key.setText(sb.toString());
        m_key.setHex(true);
    }

    /**
     * Each pass takes one int from SecureRandom. Integer.toHexString drops leading zeros and
     * yields 1 to 8 lowercase digits, so shorter results are padded on the right with '3' to keep
     * every word exactly 8 characters. A total of zero or less returns an empty string.
     */
    protected String generateRandomHexValue(int total) {
        StringBuffer sb = new StringBuffer();
        Random rand = new SecureRandom();
        String val;
        for (int i = 0; i<total; i++) {
            val = Integer.toHexString(rand.nextInt());
            while (val.length() < 8) {
                val = new StringBuffer(val).append("3").toString();
            }
            sb.append(val);
        }
        return sb.toString();
    }
}
