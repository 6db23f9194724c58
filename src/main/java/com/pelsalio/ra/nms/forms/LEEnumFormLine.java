package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/** Form line displaying enumerated type.
 *  Displays list of valid values as a Choice box.
 */
public class LEEnumFormLine extends Choice implements LEFormLine, ItemListener, MouseListener
{
    /**
     * Shown in the valid-values text in place of an empty item.
     */
    public static final String BLANK = "NONE";

    // values taken from the spec, either a single string or a Vector
    LEVector m_values = new LEVector();

    // valid values string for popping up with the mouse
    String m_valid;

    LEFormLineListener m_listener;

    public 
    LEEnumFormLine() {
        // The line listens to itself, so value changes and mouse hover are handled in this class.
        addItemListener(this);
        addMouseListener(this);
    }

    public void
    initFormLine(LEPortMaster portMaster, LEDataSpec spec) {
	int x;
	int numValues;

	// With a null spec, or a values attribute that is neither a String nor a Vector, the choice
	// stays empty.
	if (spec != null) {
	    Object tmp;
	    tmp = spec.getAttribute(LEAttributes.VALUES);
	    if (tmp instanceof String) {
		// An empty string still becomes one selectable blank item, which appears as NONE in the
		// help text.
		if (((String)tmp).length() == 0) {
		    m_values.addElement("");
		} else {
		    m_values.addElement(tmp);
		}
	    } else if (tmp instanceof Vector) {
		// Every element must be a String, or the cast below throws.
		m_values.addVector((Vector)tmp);
	    }
	}

	// m_values is never cleared, so a second call appends a duplicate set of items.
	numValues = m_values.size();
	for (x = 0; x < numValues; x++) {
	    addItem((String)m_values.elementAt(x));
	}
    }

    public void setListener(LEFormLineListener listener) {
        m_listener = listener;        
    }

    /** Set string representation of this form field.
     */
    public void setValue(Object value) {
	boolean found;
	int x;
	int numValues;
        // A null value throws NullPointerException. Matching ignores case and the first match
        // wins.
        String newValue = value.toString();
        int selected = 0;
    
	found = false;
	numValues = m_values.size();
	for (x = 0; (x < numValues) && found == false; x++) {
	    if (((String)m_values.elementAt(x)).equalsIgnoreCase(newValue)) {
		selected = x;
		found = true;
	    }
	}
        // When nothing matches, the first item is selected. On an empty choice, AWT throws
        // IllegalArgumentException.
        select(selected);
    }

    /** Get string representation of this form field.
     */
    public String getValue() {
        return getSelectedItem();
    }

    /** Get valid values message.
     *  Used to display tool tip message.
     */
    public String getValidValues() {
        // The text is built once and cached, so items added after the first call are not
        // reflected. For items "", "a" and "b" it reads "NONE, a, b".
        if (m_valid == null) {
	    int x;
	    int numValues;
	    String value;
            StringBuffer result = new StringBuffer();
            numValues = getItemCount();
            for (x = 0; x < numValues; x++) {
                if (x > 0) {
                    result.append(", ");
		}

                value = getItem(x);
                if (value.length() > 0) {
                    result.append(value);
		} else {
                    result.append(BLANK);
		}
            }
            m_valid = result.toString();
        }
        return m_valid;
    }

    public boolean
    equalsField(Object o) {
        boolean equals = false;
 
        // Only Strings can compare equal, ignoring case. With no items, getSelectedItem returns
        // null and this throws.
        if (o instanceof String) {
            equals = getSelectedItem().equalsIgnoreCase((String)o);
        }
        return equals;
    }

    /** Check if value has valid syntax.
     *  Will always return true.
     *  Integrity of enumerated type is maintained
     *  by only allowing user to select valid types.
     */
    public boolean isValueValid() {
        return true;
    }

    /** ItemListener method.
     *  Performs formline specific actions when value changes.
     */
    public void itemStateChanged(ItemEvent e) {
        // forward event to subscriber
        if (m_listener != null) {
            // The event carries the newly selected item string.
            LEFormLineEvent event = new LEFormLineEvent(this,
                                                        getSelectedItem()
                                                        );
            m_listener.formLineValueChanged(event);
        }
    }

    /** MouseListener method. */
    public void mouseClicked(MouseEvent evt) {}
 
    /** MouseListener method.
     *  Pops up tool tip message.
     */
    public void mouseEntered(MouseEvent evt) {
        // The help text is the cached list from getValidValues.
        LEHelpManager.SetHelp(getValidValues());
    }

    /** MouseListener method.
     *  Clears tool tip message.
     */
    public void mouseExited(MouseEvent evt) {
        LEHelpManager.SetHelp("");
    }
 
    /** MouseListener method. */
    public void mousePressed(MouseEvent evt) {}

    /** MouseListener method. */
    public void mouseReleased(MouseEvent evt) {}

} /* End class LEEnumFormLine */
