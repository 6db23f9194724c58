/*
 * Modal dialog that shows an existing name beside an editable field built from a data spec, and
 * reports the new name the user entered. The constructor builds a two-by-two grid of labels and
 * field, adds a Rename/Cancel row and then shows itself, so the caller reads getNewName once the
 * constructor returns. Pressing either button only records a result and hides the dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LERenameDialog extends Dialog implements ActionListener {
	Button m_rename;
	Button m_cancel;
	Component m_comp;
	String m_name;
	
	public LERenameDialog(Frame frame, LEDataSpec schema,
						  String oldname) {
		super(frame, ("Rename ")+schema.getDescription(), true);
		setLayout(new BorderLayout());
		Component[][] c = new Component[2][2];
		String desc = schema.getDescription();
		Font bold = LEFont.getBoldFont();
		c[0][0] = new Label("Old "+desc+":");
		c[0][0].setFont(bold);
		c[0][1] = new Label(oldname);
		c[1][0] = new Label("New "+desc+":");
		c[1][0].setFont(bold);
		// actionPerformed later casts this component to LEFormLine to read the typed value.
		m_comp = LEFormLineFactory.BuildFormLine(null, null, null, schema);
		c[1][1] = m_comp;
		add("Center", new LECompGrid(c, 0, false));
		add("South", buildButtonPanel());
		setVisible(true);
	}

	public String getNewName() {
		return m_name;
	}
	
	public void addNotify() {
		super.addNotify();
		// Centering is done here, once the native peer exists and a preferred size can be
		// computed; the width gets 10 extra pixels of slack.
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this, size.width + 10, size.height);
	}
	
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == m_rename) {
			// Only Rename stores a value. An empty entry is turned into null, so callers get the
			// same result as Cancel, which leaves m_name at its default null.
			m_name = ((LEFormLine)m_comp).getValue();
			if (m_name.length() == 0) m_name = null;
		}
		
		setVisible(false);
	}
	
	Panel buildButtonPanel() {
		Panel bottom = new Panel();
		bottom.setLayout(new FlowLayout(FlowLayout.CENTER));
	
		Panel buttons = new Panel();
		buttons.setLayout(new GridLayout(1,2, 5, 5));
		buttons.add(m_rename = new Button("Rename"));
		m_rename.addActionListener(this);
		buttons.add(m_cancel = new Button("Cancel"));
		m_cancel.addActionListener(this);
		bottom.add(buttons);
		return bottom;
	}
}
