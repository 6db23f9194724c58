package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

/**
 * This class is the Form Line for the channels form. Displays the channels existing or 
 * to be set on the board depending on the condition
 *
 * @see LETextField
 * @see LEFormLine
 * @see ActionListener
 * @see MouseListener
 */
public class LEChannelsFormLine extends LETextField implements LEFormLine, 
	ActionListener, MouseListener 
{
	/**
	 * Constants
	 */
	public static final String DELIM = new String(" -");
	public static final char DASH = '-';
	public static final char SPACE = ' ';
	public static final int PREFERRED_SIZE = 40;
	
	/**
	 * Initial width of the text field and of the value buffer.
	 */
	public static final int CHANNEL_SIZE = 100;
	
	/**
	 * The FormLineListener
	 */
	LEFormLineListener m_listener;
	
	/**
	 * The valid range of values to be tested and return the error help string
	 */
	String m_valid;
	
	/**
	 * The maximum length of the line.
	 */
	int m_maxLen;
	
	/**
	 * The number of columns
	 */
	int m_cols = -1;
	
	/**
	 * Constructor
	 */
	public LEChannelsFormLine() {
		super(CHANNEL_SIZE);
		addActionListener(this);
		addMouseListener(this);
	}
	
	/**
	 * lays out the init format of the formline def, just number of columns
	 */
	public void initFormLine(LEPortMaster pm, LEDataSpec spec) {
		// pm and spec are ignored, so the width is always PREFERRED_SIZE columns.
		setColumns(PREFERRED_SIZE);
	}

	/**
	 * Sets the value of the whole thing to the passed  parameter
	 * @param value Object
	 */
	public void setValue(Object value) {
		// value must not be null.
		setText(value.toString());
	}
	
	/**
	 * Adds the listener to the instance variable
	 *
	 * @param listener LEFormLineListener
	 */
	public void setListener(LEFormLineListener listener) {
		m_listener = listener;
	}
	
	/**
	 * Gets the value of the component in an equivalent list
	 *
	 * @return String
	 */
	public String getValue() {
		// getValue expands ranges into space-separated numbers. For example, "1-3 9" gives "1 2 3
		// 9".
		boolean range = false;
		boolean space = false;
		int begin = -1;
		int num = -1;
		// Delimiters are returned as tokens so that dashes and spaces can be seen one character at
		// a time.
		StringTokenizer st = new StringTokenizer(getText(), DELIM, true);
		StringBuffer buf = new StringBuffer(CHANNEL_SIZE);
		while (st.hasMoreTokens()) {
			String temp = st.nextToken();
			if (temp.charAt(0) == DASH) {
				range = true;
			} else if (temp.charAt(0) == SPACE) {
				// Only add spaces once
				if (!space) {
					// A run of spaces is collapsed to one. A leading space is kept.
					buf.append(temp);
				}
				space = true;
			} else {
				try {
					// Tokens that are not integers, including tabs joined to digits, are dropped
					// without notice.
					num = Integer.parseInt(temp);
					space = false;
					if (!range) {
						// The start of the range is remembered so that a following dash can expand
						// from it.
						begin = num;
						buf.append(begin);
					}
					if (range) {
						// The range starts at begin+1 because begin is already in the buffer. A
						// descending range such as "5-3" adds nothing after 5.
						for (int i=begin+1; i<=num; i++) {
							buf.append(SPACE);
							buf.append(i);
						}
						range = false;
					}
				} catch (NumberFormatException nfe) {
					// Don't print any exceptions
				}
			}
		}
		return buf.toString();
	}
	
	/**
	 * Returns the valid values for verification purposes in setting
	 * @return String
	 */
	public String getValidValues() {
		if (m_valid == null) {
			StringBuffer buf = new StringBuffer("Integers 1-23 for T1 or 1-32 for E1, ex 1 2 3 9 10 11 or 1-3 9-11");
			m_valid = buf.toString();
		}
		return m_valid;
	}
	
	/**
	 * Tests to see if this object equals the old value
	 *
	 * @param value Object
	 * @return boolean
	 */
	public boolean equalsField(Object value) {
		if (value != null) {
			String stringVal = value.toString();
			// The expanded form is compared, so "1-3" equals a stored "1 2 3".
			String currentVal = getValue();
			return currentVal.equals(stringVal);
		}
		return false;
	}
	
	/**
	 * Always reports the value as valid.
	 */
	public boolean isValueValid() {
		return true;
	}
	
	/**
	 * @see ActionListener
	 */
	public void actionPerformed(ActionEvent e) {
		if (m_listener != null) {
			// The listener receives the expanded value, not the raw text.
			LEFormLineEvent ev = new LEFormLineEvent(this, getValue());
			m_listener.formLineValueChanged(ev);
		}
	}
	
	/**
	 * Sets the number of Columns 
	 * @param columns int
	 */
	public void setColumns(int columns) {
		// This only records the count. getPreferredSize uses it, and -1 means unset.
		m_cols = columns;
	}
	
	/**
	 * Returns the preferred size, based on the column count if one is set
	 *
	 * @return Dimension
	 */
	public synchronized Dimension getPreferredSize() {
		if (m_cols != -1) {
			return getPreferredSize(m_cols);
		}
		return super.getPreferredSize();
	}
	
	/**
	 * @see MouseListener
	 */
	public void mouseClicked(MouseEvent e) {
		// Do Nothing
	}
	
	/**
	 * @see MouseListener
	 */
	public void mouseEntered(MouseEvent e) {
		// Hovering shows the accepted format as help text, and leaving the field clears it.
		LEHelpManager.SetHelp(getValidValues());
	}
	
	/**
	 * @see MouseListener
	 */
	public void mouseExited(MouseEvent e) {
		LEHelpManager.SetHelp("");
	}
	
	/**
	 * @see MouseListener
	 */
	public void mousePressed(MouseEvent e) {
		// Do Nothing
	}
	
	/**
	 * @see MouseListener
	 */
	public void mouseReleased(MouseEvent e) {
		// Do Nothing
	}
	
}
