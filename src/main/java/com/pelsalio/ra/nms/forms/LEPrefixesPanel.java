/*
 * Edits the ordered prefix list of one port master. The constructor follows the context keys down
 * the port master's nested config. The list, entry line and Add/Insert/Delete buttons are built
 * only when that path ends at an LEPrefixes; otherwise the panel holds just the title label.
 * Button actions change only the AWT list and set the change flag. ok writes the list back into
 * the model, and cancel reloads the list from it. setState enables Insert and Delete only while a
 * row is selected, and copies that row into the entry line.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPrefixes;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class LEPrefixesPanel extends Panel implements ItemListener
                                                             ,ActionListener {
	
	LEPortMaster 		m_pm;
	LEPrefixes 		m_ordered;
	LEFormLine      	m_fl;

	List			m_list;
	Button			m_add;
	Button			m_insert;
	Button			m_delete;

	public LEPrefixesPanel(LEPortMaster pm, LEVector context)
	{
		setLayout(new BorderLayout(5, 5));

		m_pm = pm;

		// The walk starts at the port master itself, which is an LEConfig.
		LEConfig config = pm;
		int	 count  = context.size();

		// Each context element is a key applied to the current level: context ["a","b"] resolves
		// pm.get("a") and then its get("b"). Any step that does not yield an LEConfig leaves
		// config null, so no list is built.
		for (int i = 0; config != null && i < count; i++) {
			Object o = config.get((String) context.elementAt(i));
			if (o instanceof LEConfig) {
				config = (LEConfig) o;
			} else {
				config = null;
				break;
			}
		}

		String name = pm.getDescription();
		add("North", new Label(name, Label.CENTER));

		if (config instanceof LEPrefixes) {
			m_ordered = (LEPrefixes) config;
			add("Center", m_list = new List());
			

			Panel buttonPanel = new Panel();
			buttonPanel.setLayout(new BorderLayout());
			{
				Panel panel = new Panel();
				panel.setLayout(new BorderLayout());

				LEDataSpec ds = m_ordered.getSpecFor("entry");
				Component o = LEFormLineFactory.BuildFormLine(m_pm,
								 	   "entry",
								           "",
								           ds);
				// Falls back to a plain string line, so m_fl is set whenever the list exists.
				if (!(o instanceof LEFormLine)) {
					o = new LEStringFormLine();
				}
				m_fl = (LEFormLine) o;
				panel.add("Center", o);	
				buttonPanel.add("North", panel);
			}

			Panel panel  = new Panel();
			panel.setLayout(new GridLayout(1, 3, 5, 5));
			panel.add(m_add = new Button("Add"));
			m_add.addActionListener(this);
			panel.add(m_insert = new Button("Insert"));
			// Insert and Delete start disabled because nothing is selected yet; setState enables
			// them later.
			m_insert.setEnabled(false);
			m_insert.addActionListener(this);
			panel.add(m_delete = new Button("Delete"));
			m_delete.setEnabled(false);
			m_delete.addActionListener(this);
			buttonPanel.add("South", panel);
			
			add("South", buttonPanel);
			fillList();
		}
	}

	public LEPrefixes getPrefixes()
	{
		return m_ordered;
	}

	public LEPortMaster getPortMaster()
	{
		return m_pm;
	}

	public void ok()
	{
		if (m_ordered != null) {
			// The model's contents are replaced by the list items in display order. The
			// plans-change flag set below is what LEPrefixesForm.warningDialog checks.
			m_ordered.deleteAll();
			for (int i = 0, count = m_list.getItemCount(); i < count; i++) {
				m_ordered.add(m_list.getItem(i));
			}
			m_ordered.setChgFlag(false);
			m_ordered.setPlansChgFlag(true);
		}
	}

	public void cancel()
	{
		if (m_ordered != null) {
			// The list is cleared first because fillList only appends.
			m_list.removeAll();
			fillList();
			m_ordered.setChgFlag(false);
		}
	}

	public void gone()
	{
	}

	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();

		if (o == m_add) {
			String s = m_fl.getValue();
			if (s != null && !s.equals("")) {
				// Add appends at the end and selects the new row. setState is called explicitly
				// because a programmatic select on an AWT List does not fire an ItemEvent.
				m_list.add(s);
				m_list.select(m_list.getItemCount() - 1);
				setState();
				m_ordered.setChgFlag(true);
			}
		} else if (o == m_insert) {
			int i = m_list.getSelectedIndex();
			if (i > -1) {
				String s = m_fl.getValue();
				if (s != null && !s.equals("")) {
					// Insert places the new entry at the selected row and pushes the old row down:
					// with row 2 selected, the entry lands at 2 and the old row moves to 3. The
					// new row is then selected.
					m_list.add(s, i);
					m_list.select(i);
					m_ordered.setChgFlag(true);
				}
			}
			setState();
		} else if (o == m_delete) {
			int i = m_list.getSelectedIndex();
			if (i > -1) {
				m_list.remove(i);
				m_ordered.setChgFlag(true);
				// After a delete, the selection moves to the row above. Deleting row 0 selects the
				// new row 0 if any rows remain; an empty list has no selection, so setState
				// disables Insert and Delete.
				if (i > 0) {
					m_list.select(i - 1);
				} else if (m_list.getItemCount() > 0) {
					m_list.select(0);
				}
			}
			setState();
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		int state = e.getStateChange();
		
		if (state == ItemEvent.SELECTED ||
		    state ==ItemEvent.DESELECTED) {
			setState();
		}
	}

	/**
	 * Appends the model's entries in order to the list and starts listening for selection changes.
	 */
	void fillList()
	{
		if (m_ordered == null) return;

		for (int i = 0, count = m_ordered.length(); i < count; i++) {
			m_list.add((String) m_ordered.get(i));
		}
		m_list.addItemListener(this);
	}
	
	void setState()
	{
		int i = m_list.getSelectedIndex();
		if (i > -1) {
			m_insert.setEnabled(true);
			m_delete.setEnabled(true);
			// Copying the selected row into the entry line means pressing Insert without editing
			// duplicates that row.
			m_fl.setValue(m_list.getItem(i));
		} else {
			m_insert.setEnabled(false);
			m_delete.setEnabled(false);
		}
	}
}
