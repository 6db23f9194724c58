/*
 * A modal warning that shows one centered label per message line and a single Continue button. The
 * one-argument constructor uses the fixed message about unsaved prefix data.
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

public class LEPrefixesWarningDialog extends Dialog 
				     implements ActionListener {
        public static final String CONTINUE = "Continue";
	Button		m_continue;
	Frame 		m_parent;


	public LEPrefixesWarningDialog(Frame parent,
			 	     String  s[])
	{
		super(parent, "Warning", true);
		m_parent = parent;	

		setLayout(new BorderLayout(5, 5));
		
		Panel panel = new Panel();
		panel.setLayout(new GridLayout(s.length, 1));
		for (int i = 0; i < s.length; i++) {
			panel.add(new Label(s[i], Label.CENTER));
		}
		add("Center", panel);
		
		panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		Panel p0 = new Panel();
		p0.setLayout(new GridLayout(1, 2));
		p0.add(m_continue = new Button(CONTINUE));
		m_continue.addActionListener(this);
		panel.add(p0);
		add("South", panel);
		
		// The dialog is modal, so this call does not return until actionPerformed hides it. The
		// constructor therefore returns only after the user dismisses the dialog.
		setVisible(true);
	}

	static String s_msgs[] = { "Prefix data has been changed but not saved.",
					  "Please go back to Custom Plans view to save the changes." };
	public LEPrefixesWarningDialog(Frame parent)
	{
		this(parent, s_msgs);
	}

	public void addNotify()
	{
		super.addNotify();
		Dimension d = getPreferredSize();
		// The size is read once the native peer exists so the preferred size is known. The width
		// is padded by 10 pixels before centering.
		LEUiUtils.CenterDialog(this, d.width + 10, d.height);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_continue) {
			cont();
		}
		// Every action event closes and disposes the dialog; cont does nothing here.
		setVisible(false);
		dispose();
	}

	void cont()
	{
	}
}
