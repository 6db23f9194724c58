/*
 * Filters keystrokes for a text field that takes a VPN key as decimal digits, or as hex once an
 * 'x' follows a lone "0", with at most one '/' separator. keyPressed decides per key whether to
 * consume it, and isSetPadKey and isSetHexKey flip the shared m_pad, m_hex and m_numeric flags as
 * a side effect. Backspace/delete and setText set the flags back from the text.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;

/**
 * Numeric Field used to input VPN keys.
 */
public class LEVPNKeyField extends LETextField {
    /**
     * True once a '/' has been accepted, so isSetPadKey rejects a second slash.
     */
    boolean m_pad;

    public LEVPNKeyField() {
        m_numeric = true;
        m_pad = false;
    }

    public LEVPNKeyField(int cols) {
        super(cols);
	setColumns(cols);
        m_numeric = true;
        m_pad = false;
    }

    public LEVPNKeyField( String text) {
        super(text);
        m_numeric = true;
        m_pad = false;
    }

    public LEVPNKeyField( String text, int cols) {
        super(text, cols);
	setColumns( cols);
        m_numeric = true;
        m_pad = false;
    }
    /**
     * Reserves six characters beyond the requested width for the length limit in keyPressed; for
     * example 10 columns allow 16 characters.
     */
    public void setColumns(int k) { m_cols = k + 6; }

    public void keyPressed(KeyEvent kevent) {
        int keyCode = kevent.getKeyCode();
        m_pressed = kevent;
        if (!validEditKey(keyCode)) {
            // In hex mode a non-hex key gets through only if it is the first slash; otherwise it
            // is consumed unless Control is held, and a Control paste is consumed only when the
            // clipboard passes neither content check.
            if (m_hex && !validHexKey(keyCode)) {
                if (isSetPadKey(keyCode)) {
                    return ;
                } else if (!kevent.isControlDown()) {
		    kevent.consume();
		    return ;
		    /* control down - check for valid paste key */
		} else if (validPasteKey( kevent, keyCode) && !checkPasteHex()
			   && !checkPasteNumeric()) {
		    kevent.consume();
		    return ;
		}
            }
            if (m_numeric && !validNumericKey(keyCode)) {
                // Order matters: isSetPadKey marks the slash as used before isSetHexKey is tried,
                // and the hex switch accepts 'x' only when the text is exactly "0".
                if (isSetPadKey(keyCode) || isSetHexKey(keyCode)) {
		    return ;
                } else if (!kevent.isControlDown()) {
		    kevent.consume();
		    return ;
		    /* control down - check for valid paste key */
		} else if (validPasteKey( kevent, keyCode) && !checkPasteNumeric()
			   && !checkPasteHex()) {
		    kevent.consume();
		    return ;
		}
            }
	    
            // Rejects a typed character that would push the length past m_cols, unless a selection
            // exists that the key will replace.
            if (m_cols > -1 && getSelectionEnd() <= getSelectionStart() &&
                m_limit_length && (getText().length() + 1 > m_cols)) {
                kevent.consume();
                return;
            }        
        } else {
	    if (keyCode == KeyEvent.VK_BACK_SPACE ||
		keyCode == KeyEvent.VK_DELETE) {
		String s = getSelectedText();
		if (s.length()>0) {
		    // Deleting a selection that contains the 'x' drops back to decimal mode, and deleting
		    // one that contains '/' frees the slash for reuse.
		    if (s.indexOf("x") > -1 || s.indexOf("X") > -1) {
			/* HEX selected deleted */
			m_hex = false;
			m_numeric = true;
		    }
		    if (s.indexOf("/") > -1) {
			m_pad = false;
			return ;
		    }
		} else {
		    s = getText();
		    // With no selection the key removes the last character, so the flags follow what the
		    // text ends with.
		    if (s.endsWith("x") || s.endsWith("X")) {
			m_hex = false;
			m_numeric = true;
			return ;
		    } else if (s.endsWith("/")) {
			m_pad = false;
		    }
		}
	    }
	}
    }
    public void setText( String s) {
	if (s==null) {
	    m_numeric = true;
            m_hex = false;
	    m_pad = false;
	} else if (s.length()==0) {
	    m_numeric = true;
            m_hex = false;
	    m_pad = false;
	} else {
	    // Mode comes from the text: "0x1A/24" has 'x' at index 1 and '/' at index 4, so it sets
	    // hex and pad; "12/3" has the slash at index 2, so pad stays false.
	    if (s.indexOf("x") >0 || s.indexOf("X") >0) {
		m_numeric = false;
		m_hex = true;
	    } else {
		m_numeric = true;
		m_hex = false;
	    }
	    if (s.indexOf("/") >2) {
		m_pad = true;
	    } else {
		m_pad = false;
	    }
	}
	super.setText( s);
    }
	
    private boolean isSetHexKey(int keycode) {
        boolean ret = false;
        if (keycode == KeyEvent.VK_X) {
	    if (getText().equals("0")) {
		ret = true;
		m_hex = true;
		m_numeric = false;
	    } else
		ret = false;
        }
        return ret;
    }
    private boolean isSetPadKey( int keycode) {
	// Accepts only the first slash and records it in m_pad; any later slash returns false.
	if (keycode==KeyEvent.VK_SLASH) {
	    if (!m_pad) {
		m_pad = true;
		return true;
	    } else {
		return false;
	    }
	}
	return false;
    }

    private void checkBounds() {
	long k = m_min;
        String s = getText();
        if (s.length() > 0) {
	    try {
		if (m_numeric) {
		    k = Long.parseLong(s);
		} else if (m_hex) {
		    k = Long.parseLong(s, 16);
		}
		if (k > m_max) {
		    if (m_numeric) {
			setText(Long.toString(m_max));
		    } else if (m_hex) {
			setText(Long.toHexString(m_max));
		    }
		    selectAll();
		    Toolkit.getDefaultToolkit().beep();
		} else if (k < m_min) {
		    if (m_numeric) {
			setText(Long.toString(m_min));
		    } else if (m_hex) {
			setText(Long.toHexString(m_min));
		    }
		    selectAll();
		    Toolkit.getDefaultToolkit().beep();
		} else {
		    this.select(0, 0);
		}
	    } catch (NumberFormatException e) {
		LEDebug.getLog().logln(20,e);
		setText("");
	    }
        }
    }
    private boolean checkPasteHex( ) {
	String s;

	Clipboard clipboard =
	    Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable contents = clipboard.getContents(this);
	if (contents == null) {
	    return false;
	}
	try {
	    s = (String) contents.getTransferData(DataFlavor.stringFlavor);
	    // True only when every clipboard character passes isHexChar, so an empty string also
	    // passes; null contents or a non-text clipboard give false.
	    for (int n=0; n<s.length(); n++) {
		if (!isHexChar( s.charAt( n)))
		    return false;
	    }
	} catch (Exception e) {
	    LEDebug.getLog().logln(20,e);
	    return false;
	}
	return true;
    }
    private boolean checkPasteNumeric( ) {
	String s;

	Clipboard clipboard =
	    Toolkit.getDefaultToolkit().getSystemClipboard();
	Transferable contents = clipboard.getContents(this);
	if (contents == null) {
	    return false;
	}
	try {
	    s = (String) contents.getTransferData(DataFlavor.stringFlavor);
	    for (int n=0; n<s.length(); n++) {
		char c = s.charAt( n);
		// Decimal paste allows only digits and '/'.
		if (!Character.isDigit( c) && c!= '/')
		    return false;
		
	    }
	} catch (Exception e) {
	    LEDebug.getLog().logln(20,e);
	    return false;
	}
	return true;
    }

    /*
     * Overriding the function so that '/' and 'x' are accepted
     */
    protected boolean isHexChar(char c) {
	// Widens the inherited hex check so pasted keys such as "0x1A/24" pass checkPasteHex.
	if(c=='/'){
	    return true;
	}
	if( Character.toLowerCase(c)=='x'){
	    return true;
	}
        return super.isHexChar(c);
    }

}
