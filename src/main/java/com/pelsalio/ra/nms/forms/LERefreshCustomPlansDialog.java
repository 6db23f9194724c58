/*
 * A modal Yes/No confirmation asking whether to discard changed custom plan data. Yes calls the
 * form's refreshOK, and No does nothing. Both buttons close and dispose the dialog. The whole
 * exchange happens inside the constructor, because setVisible blocks on a modal dialog.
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

public class LERefreshCustomPlansDialog extends Dialog 
				     implements ActionListener {
        /**
         * The constant OK is labelled "Yes" and CANCEL is labelled "No".
         */
        public static final String OK     = "Yes";
        public static final String CANCEL = "No";
	Button		m_ok;
	Button		m_cancel;
	LECustomPlansForm 		m_form;
	Frame 		m_parent;


	public LERefreshCustomPlansDialog(Frame parent,
					  LECustomPlansForm  form,
			 	     	  String  s[])
	{
		super(parent, "Refresh", true);
		m_form = form;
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
		p0.add(m_ok = new Button(OK));
		m_ok.addActionListener(this);
		p0.add(m_cancel = new Button(CANCEL));
		m_cancel.addActionListener(this);
		panel.add(p0);
		add("South", panel);
		
		setVisible(true);
	}

	static String s_msgs[] = { "Custom plan data has been changed.",
					  "Do you want to discard the changes?" };
	public LERefreshCustomPlansDialog(Frame parent,
					  LECustomPlansForm  form)
	{
		this(parent, form, s_msgs);
	}

	public void addNotify()
	{
		super.addNotify();
		Dimension d = getPreferredSize();
		LEUiUtils.CenterDialog(this, d.width + 10, d.height);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Yes calls refreshOK on m_form before the dialog is disposed.
		if (e.getSource() == m_ok) {
			ok();
		} else if (e.getSource() == m_cancel) {
			cancel();
		}
		setVisible(false);
		dispose();
	}

	void ok()
	{
		m_form.refreshOK();
	}

	/**
	 * cancel is empty, so No only closes the dialog.
	 */
	void cancel()
	{
	}
}
