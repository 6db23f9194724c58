/*
 * A modal dialog that shows message lines and asks whether to cycle power, with an optional Cancel
 * button. The constructor builds the dialog and shows it. Because it is modal, setVisible(true)
 * blocks until a button hides it. After that, shouldPowerCycle and isCanceled report the choice.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog to present the yes, no buttons when you change a value
 * that requires a power cycle.
 */
public class LEPowerCycleDialog extends Dialog implements ActionListener {

    public static final String YES="Cycle power";
    public static final String NO="Don't cycle power";
    public static final String CANCEL="Cancel";

    Button m_yes, m_no, m_cancel;
    /**
     * Both flags stay false when "Don't cycle power" is pressed, and at most one becomes true.
     */
    boolean m_power=false;
    boolean m_canceled=false;

    public LEPowerCycleDialog(Frame parent, String msgs[], boolean includeCancel) {
	super(parent, "Power Cycle", true);
	setLayout(new BorderLayout(5,5));
	Panel p=new Panel();
	// Each message gets its own centered row.
	p.setLayout(new GridLayout(msgs.length, 1));
	for (int i=0; i<msgs.length; i++) {
	    p.add(new Label(msgs[i], Label.CENTER));
	}
	add("Center", p);
	p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.CENTER));
	Panel bp=new Panel();
	bp.setLayout(new GridLayout(1, 2));
	bp.add(m_yes = new Button(YES));
	m_yes.addActionListener(this);
	bp.add(m_no = new Button(NO));
	m_no.addActionListener(this);
	// The Cancel button is always created but is added and listened to only when includeCancel is
	// true. Otherwise it can never be the event source.
	m_cancel = new Button(CANCEL);
	if (includeCancel) {
	    bp.add(m_cancel);
	    m_cancel.addActionListener(this);
	}
	p.add(bp);
	add("South", p);
	// Because the dialog is modal, the constructor blocks here until a button hides it.
	setVisible(true);
    }

    public LEPowerCycleDialog(Frame parent, String msgs[]) { 
	this(parent, msgs, false); 
    }

    static String s_msgs[]={
	"Some of the changed values will require cycling the",
	"power on the board in order to take effect"
    };

    public LEPowerCycleDialog(Frame parent) {
	this(parent, s_msgs, false);
    }

    public void addNotify() {
	super.addNotify();
	Dimension sz = getPreferredSize();
	// Runs after the peer exists, so the preferred size is known. The dialog is centered with 10
	// extra pixels of width.
	LEUiUtils.CenterDialog(this, sz.width+10, sz.height);
    }

    /**
     * One of the buttons was pressed.
     */
    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() == m_yes) {
	    m_power = true;
	} else if (evt.getSource() == m_cancel) {
	    m_canceled = true;
	}
	// Any button closes the dialog, whichever flag was set.
	setVisible(false);
    }

    public boolean shouldPowerCycle() {
	return m_power;
    }
    public boolean isCanceled() { return m_canceled; }
}
