/*
 * Modal review-and-save dialog that steps through a list of configuration panels one at a time.
 * For each panel it lists only the keys whose form value differs from the stored config or is
 * invalid. saveNext takes the next panel, has buildValues fill a matrix of save checkbox, old
 * value, new value and, when needed, valid values, skips panels with nothing to show, and displays
 * the rest. OK runs save, which writes the checked values, asks about reboot, power cycle or
 * reset, saves and moves on to the next panel. m_index, m_panel, m_keys and m_matrix are the state
 * shared between these steps.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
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

public class LESaveConfigDialog extends Dialog implements ActionListener {
	public static final String SAVE = "Save";
	public static final String OLD_VALUE = "Old Value";
	public static final String NEW_VALUE = "New Value";
	public static final String VALID_VALUES = "Valid Values";

	/**
	 * Keys shown in the current matrix, in row order. save relies on element i matching matrix row
	 * i.
	 */
	LEVector m_keys = new LEVector();
	LEVector m_allKeys;
	LEVector m_panels;
	int m_index;
	LEConfigPanel m_panel;
	LECompMatrix m_matrix;
	Frame m_parent;
	Button m_ok;
	
	public LESaveConfigDialog(Frame parent, LEVector keys, LEVector panels) {
		super(parent, SAVE, true);
		m_allKeys = keys;
		m_parent = parent;
		
		m_panels = panels;
		m_index = 0;

		setLayout(new BorderLayout(5, 5));
		saveNext();
	}
	
	public void saveNext() {
		// are we done?
		if (m_index == m_panels.size()) return;
		
		// Post-increment: m_index always points at the next panel to process.
		m_panel = (LEConfigPanel) m_panels.elementAt(m_index++);
		
		// rebuild entire dialog panel
		removeAll();

		buildValues(m_allKeys, m_panel);
		// buildValues leaves m_matrix null when the panel has no changed or invalid keys. Such
		// panels are skipped by recursing, one level per skipped panel.
		if (m_matrix != null) {
			
			LEPortMaster pm = m_panel.getPortMaster();
			Component c = new Label(pm.getDescription(), Label.CENTER);
			c.setFont(LEFont.getBoldFont());
			add("North", c);
			
			Container south = new Panel();
			south.setLayout(new FlowLayout(FlowLayout.CENTER));
			Container sub = new Panel();
			sub.setLayout(new GridLayout(1, 2, 10, 10));

			sub.add(m_ok = new Button("OK"));
			m_ok.addActionListener(this);
			sub.add(c = new Button("Cancel"));
			((Button) c).addActionListener(this);
			south.add(sub);
			add("South", south);
			setVisible(true);
		} else {
			saveNext();
		}
	}
	
	public void addNotify() {
		super.addNotify();
		Dimension size = getPreferredSize();
		LEUiUtils.CenterDialog(this, size.width, size.height);
	}
	
	/**
	 * The dialog is closed before saving so that save's own prompts stand alone. Cancel only
	 * closes, so the remaining panels are never shown.
	 */
	public void actionPerformed(ActionEvent event) {
		setVisible(false);
		dispose();
		
		if (event.getSource() == m_ok) save();
	}
		
	void save() {
		LEConfig config = m_panel.getConfig();

		// demo mode?  don't save ...
		if (LEAppInfo.DemoMode()) {
			LEErrorDialog errs = new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				"This feature is disabled in demo mode.");
			// Demo mode reloads the config and returns before saveNext, so later panels are not
			// shown either.
			config.refresh();
			return;

		} else {
			int i, n;
			// do we need to reboot?
			boolean reboot = false;
			boolean cycle = false;
			boolean reset = false;
			
			n = m_keys.size();
			int numSaves = 0;
			for (i = 0; i < n; i++) {
				String key = (String) m_keys.elementAt(i);
				// Column 0 holds the save checkbox and column 2 the new value's label for the row
				// matching m_keys element i.
				Checkbox save = (Checkbox) m_matrix.getComponent(i, 0);
				if (save.getState()) {
					config.set(key, ((Label) m_matrix.getComponent(i, 2)).getText());
					// The else-if chain means that at most one flag is set per key. Across keys, a
					// reboot prompt takes precedence over power cycle, and power cycle over reset.
					if (config.requiresReboot(key)) reboot = true;
					else if (config.requiresPowerCycle(key)) cycle = true;
					else if (config.requiresReset(key)) reset = true;
					numSaves++;
				}
			}
			
			if (reboot) {
				LERebootDialog dlog = new LERebootDialog(m_parent);
				// The answer from whichever prompt was shown lands in the single reboot flag later
				// passed to saveChanges.
				reboot = dlog.shouldReboot();
			} else if (cycle) {
				LEPowerCycleDialog dlog = new LEPowerCycleDialog(m_parent);
				reboot = dlog.shouldPowerCycle();
			} else if (reset) {
				LEResetConfigDialog dlog = new LEResetConfigDialog(m_parent);
				reboot = dlog.shouldReset();
			}
			
			LEVector cmdErrs = null;
			// Nothing is saved when every checkbox was cleared, which leaves cmdErrs null.
			if (numSaves > 0) {
				LEStatusDialog status = new LEStatusDialog(m_parent);
				cmdErrs = config.saveChanges(reboot);
				status.hideStatus();
			}
	
			// After command errors, the config is reloaded while a status dialog is displayed.
			if (cmdErrs != null) {
				LECmdErrorDialog errs = new LECmdErrorDialog(m_parent, m_panel.getPortMaster().getConnectionFacade(), cmdErrs);
				LEStatusDialog status = new LEStatusDialog(m_parent);
				config.refresh();
				status.hideStatus();
			}
		}
		
		saveNext();
	}
	
	void buildValues(LEVector keys, LEConfigPanel panel) {
		m_matrix = null;
		m_keys.removeAllElements();
		LEConfig config = panel.getConfig();
		boolean validValues = true;
		
		int i, n;
		n = keys.size();
		for (i = 0; i < n; i++) {
			String key = (String) keys.elementAt(i);
			Component comp = panel.getFormComponent(key);
			// Only enabled LEFormLine components are considered. Keys backed by any other
			// component never appear.
			if (comp instanceof LEFormLine && comp.isEnabled()) {
				LEFormLine formline = (LEFormLine) comp;

				// check to see if values are different
				if (formline.equalsField(config.get(key)) && formline.isValueValid()) {
				   // A key is skipped only when it is both unchanged and valid. An unchanged but
				   // invalid value is still listed.
				   continue;
				}
				
				m_keys.addElement(key);
				if (!formline.isValueValid()) {
					validValues = false;
				}
			}
		}
		
		int cols = 3;
		// For example, one invalid value among the changes gives four columns: Save, Old Value,
		// New Value and Valid Values.
		if (!validValues) cols++; // add a column for the valid values
		String[] colLabels = new String[cols];
		colLabels[0] = SAVE;
		colLabels[1] = OLD_VALUE;
		colLabels[2] = NEW_VALUE;
		if (!validValues) colLabels[cols-1] = VALID_VALUES;
		
		// if there's nothing, don't bother
		n = m_keys.size();
		// Returning here keeps m_matrix null, which saveNext uses as its "nothing to save" signal.
		if (n == 0) return;

        String[] rowLabels = new String[n];
        Component[][] components = new Component[n][cols];
        for (i = 0; i < n; i++) {
			String key = (String) m_keys.elementAt(i);
			rowLabels[i] = config.getDescriptionFor(key)+":";
			// Each row starts checked, so by default every listed change is saved.
			components[i][0] = new Checkbox(null, null, true);
            components[i][1] = new Label(config.get(key).toString(), Label.LEFT);

            LEFormLine formline = (LEFormLine) panel.getFormComponent(key);
            components[i][2] = new Label(formline.getValue(), Label.LEFT);
            if (!formline.isValueValid()) {
            	components[i][2].setForeground(Color.red);
            	// Column 3 exists here because the first loop set validValues to false for this
            	// same invalid line.
            	components[i][3] = new Label(formline.getValidValues(), Label.LEFT);
            }
        }

		m_matrix = new LECompMatrix(rowLabels, colLabels, components, true);
        add("Center", m_matrix);
	}
}
