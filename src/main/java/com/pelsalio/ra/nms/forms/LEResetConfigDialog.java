/*
 * Modal prompt asking whether to reset the configuration so that changed values take effect. The
 * constructor lays out one centered label per message line, adds Reset and Don't Reset buttons
 * plus an optional Cancel, and shows itself. Callers then query shouldReset and isCanceled. The
 * shorter constructors default to no Cancel button, and the shortest also uses the built-in
 * two-line message.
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

public class LEResetConfigDialog extends Dialog implements ActionListener {
	public static final String YES = "Reset";
	public static final String NO = "Don't Reset";
	public static final String CANCEL = "Cancel";
	Button m_yes;
	Button m_no;
	Button m_cancel;
	/**
	 * Set only by the Reset button. Don't Reset and Cancel both leave it false.
	 */
	boolean m_reset = false;
	/**
	 * Only becomes true when the Cancel button was added, that is, when cancel was passed as true.
	 */
	boolean m_canceled = false;
	static String[] s_msgs = new String[] { "Some of the changed values will require resetting",
			    				  				  "the configuration in order to take effect" };

	public LEResetConfigDialog(Frame parent, String[] msgs, boolean cancel) {
		super(parent, YES, true);
		setLayout(new BorderLayout(5, 5));
		
		Container center = new Panel();
		center.setLayout(new GridLayout(msgs.length, 1));
		for (int i = 0; i < msgs.length; i++) {
			Label l = new Label(msgs[i], Label.CENTER);
			center.add(l);
		}
		
		add("Center", center);

		Container south = new Panel();
		south.setLayout(new FlowLayout(FlowLayout.CENTER));
		Container sub = new Panel();
		sub.setLayout(new GridLayout(1, 2));
		sub.add(m_yes = new Button(YES));
		m_yes.addActionListener(this);
		sub.add(m_no = new Button(NO));
		m_no.addActionListener(this);
		// The Cancel button is always created so that the comparison in actionPerformed has a real
		// object. It is only added and wired up when cancel is true.
		m_cancel = new Button(CANCEL);
		if (cancel) {
			sub.add(m_cancel);
			m_cancel.addActionListener(this);
		}
		south.add(sub);
		add("South", south);
		setVisible(true);
	}

	public LEResetConfigDialog(Frame parent, String[] msgs) {
		this(parent, msgs, false);
	}
	
	public LEResetConfigDialog(Frame parent) {
		this(parent, s_msgs, false);
	}

	public void addNotify() {
		super.addNotify();
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this, size.width + 10, size.height);
	}
	
	public void actionPerformed(ActionEvent event) {
		// Don't Reset sets neither flag, so callers tell it apart from Cancel only through
		// isCanceled.
		if (event.getSource() == m_yes) {
			m_reset = true;
		} else if (event.getSource() == m_cancel) {
			m_canceled = true;
		}
		
		setVisible(false);
	}

	public boolean shouldReset() {
		return m_reset;
	}

	public boolean isCanceled() {
		return m_canceled;
	}
}
