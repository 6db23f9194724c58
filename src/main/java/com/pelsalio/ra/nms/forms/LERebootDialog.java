/*
 * A modal reboot prompt whose constructor blocks until a button is pressed. The caller then reads
 * shouldReboot and isCanceled. The prompt has Reboot and Don't Reboot buttons, and a Cancel button
 * only when showCancel is true. Both shorter constructors pass false for showCancel, and the
 * one-argument constructor supplies the fixed message.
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

public class LERebootDialog extends Dialog 
			    implements ActionListener {
        public static final String YES    = "Reboot";
        public static final String NO     = "Don't Reboot";
        public static final String CANCEL = "Cancel";
	Button		m_yes;
	Button		m_no;
	Button		m_cancel;
	boolean 	m_reboot   = false;
	boolean 	m_canceled = false;


	public LERebootDialog(Frame parent,
			 	     String  s[],
				     boolean showCancel)
	{
		super(parent, "Reboot", true);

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
		p0.add(m_yes = new Button(YES));
		m_yes.addActionListener(this);
		p0.add(m_no = new Button(NO));
		m_no.addActionListener(this);
		// The Cancel button is always created, but it is added and wired only when showCancel is
		// true. Without it, isCanceled stays false.
		m_cancel = new Button(CANCEL);
		if (showCancel) {
			p0.add(m_cancel);
			m_cancel.addActionListener(this);
		}
		panel.add(p0);
		add("South", panel);
		
		setVisible(true);
	}

	public LERebootDialog(Frame parent,
			 	     String  s[])
	{
		this(parent, s, false);
	}

	static String s_msgs[] = { "Some of the changed values will require rebooting",
					  "the device in order to take effect" };
	public LERebootDialog(Frame parent)
	{
		this(parent, s_msgs, false);
	}

	public void addNotify()
	{
		super.addNotify();
		Dimension d = getPreferredSize();
		LEUiUtils.CenterDialog(this, d.width + 10, d.height);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Don't Reboot sets neither flag, so shouldReboot and isCanceled both stay false.
		if (e.getSource() == m_yes) {
			m_reboot = true;
		} else if (e.getSource() == m_cancel) {
			m_canceled = true;
		}
		// The dialog is only hidden here, not disposed.
		setVisible(false);
	}

	public boolean shouldReboot()
	{
		return m_reboot;
	}

	public boolean isCanceled()
	{
		return m_canceled;
	}
}
