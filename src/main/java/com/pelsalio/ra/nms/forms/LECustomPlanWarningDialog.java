/*
 * Modal warning dialog that shows each message line as a centred label above a single Continue
 * button; the constructor returns only after the user closes it.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LECustomPlanWarningDialog extends Dialog
 	implements ActionListener {

	public static final String CONTINUE = "Continue";

	Button		 m_continue;
	Frame		 m_parent;
	/**
	 * Default lines used by the one-argument constructor.
	 */
	static String[]	s_msgs = new String[] {
		"Custom plan data has been changed but not saved.",
		"Please go back to Custom Plans view to save the changes.",
	};

	public LECustomPlanWarningDialog(Frame parent, String [] title) {
		super(parent, "Warning",true);
		m_parent = parent;
		BorderLayout top = new BorderLayout(5,5);
        setLayout(top);

		// info message panel
        Container msg = new Panel();
		// One grid row per message, so the dialog grows with the length of the title array.
		GridLayout gg = new GridLayout(title.length,1);
		msg.setLayout(gg);
		for (int i =0; i < title.length; i++) {
			Label label = new Label(title[i],Label.CENTER);
			msg.add(label);
		}
        add(BorderLayout.CENTER, msg);

        // continue button panel
        Container done = new Panel();
        FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
        done.setLayout(fl);
        Container cont = new Panel();
		GridLayout gl = new GridLayout(1,2);
		cont.setLayout(gl);
        cont.add(m_continue = new Button(CONTINUE));
        m_continue.addActionListener(this);
        done.add(cont);
        add(BorderLayout.SOUTH, done);

        // modal: blocks until the user continues
        setVisible(true);
    }
    public LECustomPlanWarningDialog(Frame parent) {
		this(parent,s_msgs);
	}
	/**
	 * Centring happens once the native peer exists and the preferred size is known, with 10 pixels
	 * added to that width.
	 */
	public void addNotify() {
		super.addNotify();
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this,size.width + 10, size.height);
	}
	/**
	 * Any action closes and disposes the dialog; the Continue button also runs cont first.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == m_continue) {
			cont();
		}
		setVisible(false);
		dispose();
	}
	void cont() {
	}
}
