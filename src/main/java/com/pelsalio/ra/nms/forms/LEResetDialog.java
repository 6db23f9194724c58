/*
 * Modal OK/Cancel confirmation before resetting selected ports. The constructor shows the dialog,
 * and okay() afterwards tells whether OK was pressed.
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

public class LEResetDialog extends Dialog implements ActionListener {
	Button m_ok;
	Button m_cancel;
	boolean m_isOkay;
	
	public LEResetDialog(Frame frame) {
		super(frame, "Reset Ports", true);
		setLayout(new BorderLayout());
		add("Center", new Label("Reset selected ports?", Label.CENTER));
		add("South", buildButtonPanel());
		setVisible(true);
	}

	public boolean okay() {
		return m_isOkay;
	}
	
	public void addNotify() {
		super.addNotify();
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this, size.width + 10, size.height);
	}
	
	public void actionPerformed(ActionEvent event) {
		// Cancel leaves m_isOkay at its default false. Both buttons hide the dialog.
		if (event.getSource() == m_ok) {
			m_isOkay = true;
		}
		
		setVisible(false);
	}
	
	Panel buildButtonPanel() {
		Panel bottom = new Panel();
		bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
	
		Panel buttons = new Panel();
		buttons.setLayout(new GridLayout(1,2, 5, 5));
		buttons.add(m_ok = new Button("OK"));
		m_ok.addActionListener(this);
		buttons.add(m_cancel = new Button("Cancel"));
		m_cancel.addActionListener(this);
		bottom.add(buttons);
		return bottom;
	}
}
