/*
 * Shows a modal dialog that wraps a component supplied by the caller, places centered OK and
 * Cancel buttons below it, and records whether OK closed it. The dialog is modal and the
 * constructor makes it visible, so the constructor returns only after a button hides the dialog.
 * Callers therefore read okay() right after construction, as the BGP forms do.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.ui.LECompGrid;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEAddDialog extends Dialog implements ActionListener {

	public LEAddDialog(Frame frame, String title, Component comp) {
		super(frame, title, true);
		setLayout(new BorderLayout());
		add("Center", comp);
		add("South", buildButtonPanel());
		// Showing a modal dialog blocks here until actionPerformed hides it, so the result is
		// ready once the constructor returns.
		setVisible(true);
	} 

	public boolean okay() {
		return m_isOkay;
	}

	/**
	 * Centers the dialog on the screen once its peer exists and the preferred size is known; e.g.
	 * a 300x100 dialog on a 1024x768 screen gets origin (362, 334).
	 */
	public void addNotify() {
		super.addNotify();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = getPreferredSize();
		setBounds(
			(d.width - size.width) / 2,
			(d.height - size.height) / 2,
			size.width, size.height);
	}

	/**
	 * Either button closes the dialog. Only OK sets the flag, which otherwise keeps its default of
	 * false.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_ok) {
			m_isOkay = true; 
		}

		setVisible(false);
	}

	Panel buildButtonPanel() {
		Panel sp = new Panel();
		sp.setLayout(new FlowLayout(FlowLayout.CENTER));

		Panel bp = new Panel();
		bp.setLayout(new GridLayout(1, 2, 5, 5));
		bp.add(m_ok = new Button("OK"));
		m_ok.addActionListener(this);
		bp.add(m_cancel = new Button("Cancel"));
		m_cancel.addActionListener(this);

		sp.add(bp);
		return sp;
	}

	LECompGrid m_grid;
	Button m_ok, m_cancel;
	boolean m_isOkay;
}
