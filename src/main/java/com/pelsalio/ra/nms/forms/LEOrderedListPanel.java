package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEOrderedList;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEUiUtils;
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

/**
 * Panel for editing a single ordered list.
 */
public class LEOrderedListPanel extends Panel 
	implements ItemListener, ActionListener {

    LEPortMaster m_pm;			// portmaster
    LEOrderedList m_ordered;
    LEFormLine m_fl;		// used to enter values
    List m_list;
    Button m_add, m_insert, m_delete;

    public LEOrderedListPanel(LEPortMaster pm, LEVector context) {
	setLayout(new BorderLayout(5, 5));
	m_pm = pm;
	LEConfig cfg = pm;
	// Walk the context path from the portmaster, one key per element; cfg becomes null as soon as
	// a step is not an LEConfig.
	for (int i=0, max=context.size(); i<max && cfg != null; i++) {
	    Object obj = cfg.get((String)context.elementAt(i));
	    if (obj instanceof LEConfig)
		cfg = (LEConfig)obj;
	    else
		cfg = null;
	}
	String s = pm.getDescription();
	add("North", new Label(s, Label.CENTER));
	// If the path does not end at an LEOrderedList, only the title label is shown and m_ordered
	// and m_list stay null; the null checks in save, refresh and fillList depend on this.
	if (cfg instanceof LEOrderedList) {
	    m_ordered = (LEOrderedList)cfg;
	    m_list = new List();
	    add("Center", m_list);
	    Panel p=new Panel();
	    p.setLayout(new BorderLayout());
	    Panel p2=new Panel();
	    p2.setLayout(new BorderLayout());
	    LEDataSpec spec = m_ordered.getSpecFor("entry");// should have one
	    Component c = LEFormLineFactory.BuildFormLine(m_pm, "entry", "", spec);
	    // Fall back to a plain string line when the factory gives back something that is not an
	    // LEFormLine.
	    if (!(c instanceof LEFormLine))
		c = new LEStringFormLine();
	    m_fl = (LEFormLine)c;
	    p2.add("Center", c);
	    p.add("North", p2);
	    p2 = new Panel();		// for the buttons
	    p2.setLayout(new GridLayout(1, 3, 5, 5));
	    p2.add(m_add = new Button("Add"));
	    m_add.addActionListener(this);
	    p2.add(m_insert = new Button("Insert"));
	    // Insert and Delete need a selected row, so they start disabled.
	    m_insert.setEnabled(false);
	    m_insert.addActionListener(this);
	    p2.add(m_delete = new Button("Delete"));
	    m_delete.setEnabled(false);
	    m_delete.addActionListener(this);
	    p.add("South", p2);
	    add("South", p);
	    fillList();
	}
    }

    /**
     * Returns the ordered list being changed.
     */
    public LEOrderedList getOrderedList() {
	return m_ordered;
    }

    /**
     * The portmaster this listform is editing.
     */
    public LEPortMaster getPortMaster() {
	return m_pm;
    }

    /**
     * Save our changes to the datamodel.
     * <p>This actually just deletes any current items then
     * adds the ones in our list to the table.
     */
    public void save() {
	if (m_ordered == null) return;

	// The model is cleared and refilled in on-screen order, so the list order becomes the saved
	// order.
	m_ordered.deleteAll();
	for (int i=0, maxi=m_list.getItemCount(); i<maxi; i++) {
	    m_ordered.add(m_list.getItem(i));
	}
	LEVector errs = m_ordered.saveChanges();
	if (errs != null) {
	    LECmdErrorDialog err = new LECmdErrorDialog(LEUiUtils.getFrame(this), 
		       m_pm.getConnectionFacade(), errs);
	    // On errors, reload from the model, which discards the edits that failed.
	    refresh();
	}
    }

    /**
     * Refresh our list.
     */
    public void refresh() {
	if (m_ordered == null) return;
	m_ordered.refresh();
	m_list.removeAll();
	fillList();
    }

    /**
     * Tell the object we are no longer being used.
     */
    public void gone() {
    }

    /**
     * An action on one of the buttons.
     */
    public void actionPerformed(ActionEvent evt) {
	Object obj = evt.getSource();
	if (obj == m_add) {
	    String s = m_fl.getValue();
	    m_list.add(s);
	    // select() does not raise an ItemEvent, so setState is called directly to update the
	    // buttons and the entry field.
	    m_list.select(m_list.getItemCount()-1);
	    setState();
	} else if (obj == m_insert) {
	    int i = m_list.getSelectedIndex();
	    if (i > -1) {
		String s = m_fl.getValue();
		// The new item goes before the selected row and takes its index, so selecting i selects
		// the new item.
		m_list.add(s, i);
		m_list.select(i);
	    }
	    setState();
	} else if (obj == m_delete) {
	    int i=m_list.getSelectedIndex();
	    if (i > -1) {
		m_list.remove(i);
		// Select the row above the deleted one, or the new first row; an emptied list leaves
		// nothing selected and setState disables Insert and Delete.
		if (i > 0) 
		    m_list.select(i-1);
		else if (m_list.getItemCount() > 0)
		    m_list.select(0);
	    }
	    setState();
	}
    }

    /**
     * A state change on the list.
     */
    public void itemStateChanged(ItemEvent evt) {
	int change = evt.getStateChange();
	if (change == ItemEvent.SELECTED || change == ItemEvent.DESELECTED) {
	    setState();
	}
    }

    /**
     * Fill in our list from the contents of the datamodel.
     */
    void fillList() {
	if (m_ordered == null) return;

	for (int i=0, maxi=m_ordered.length(); i<maxi; i++) {
	    m_list.add((String)m_ordered.get(i));
	}
	// Listen only after the initial fill.
	m_list.addItemListener(this);
    }

    /**
     * Set state. Just make active the buttons that are possible.
     */
    void setState() {
	int i = m_list.getSelectedIndex();
	if (i > -1) {
	    m_insert.setEnabled(true);
	    m_delete.setEnabled(true);
	    // Selecting a row copies its value into the entry field for editing and reuse.
	    m_fl.setValue(m_list.getItem(i));
	} else {
	    m_insert.setEnabled(false);
	    m_delete.setEnabled(false);
	}
    }
}
