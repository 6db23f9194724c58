/*
 * Shows one LEPrefixesPanel per port master, side by side in a scrolling row, with each panel kept
 * in m_panels under its port master's resource ID. setContext should be called before
 * setPortMasters, because each new panel is built from m_context. setPortMasters compares the new
 * array with the previous one, discards the panels of port masters that left, creates panels for
 * new ones, and rebuilds the row only when something changed. ok, cancel, gone and warningDialog
 * all walk m_pms and act on the matching panel.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPrefixes;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class LEPrefixesForm extends LEScrollPanel implements LEForm  {
	LEVector  	   		 m_context;
	String                   m_platform;
	LEPortMaster     	 m_pms[];
	Hashtable                m_panels;
	
	public LEPrefixesForm()
	{
		m_panels = new Hashtable();
	}

	public void setContext(String platform, LEVector context)
	{
		m_platform = platform;
		m_context = context;
	}
	
	public void setActionListener(ActionListener l) {}

	public void setPortMasters(LEPortMaster[] pms)
	{
		boolean draw = false;
		if (m_pms != null) {
			for (int i = 0; i < m_pms.length; i++) {
				boolean found = false;
				for (int j = 0; !found && j < pms.length; j++) {
					// The comparison is by object identity, not by resource ID. A new port master
					// object with the same ID counts as departed, so its panel is removed here and
					// then recreated by the loop below.
					if (m_pms[i] == pms[j]) {
						found = true;
					}
				}
				if (!found) {
					((LEPrefixesPanel) m_panels.remove(m_pms[i].getResourceID())).gone();
					draw = true;
				}
			}
		}
		
		// A port master that already has a panel keeps it, so unsaved list edits survive a call
		// with the same objects.
		for (int i = 0; i < pms.length; i++) {
			String id = pms[i].getResourceID();
			if (m_panels.get(id) == null) {
				m_panels.put(id, new LEPrefixesPanel(pms[i], m_context));
				draw = true;
			}
		}

		m_pms = pms;

		if (draw) {
			Panel panel = new Panel();
			// There is one row with one column per port master: three port masters give a 1x3 grid
			// with 10-pixel gaps.
			panel.setLayout(new GridLayout(1, m_pms.length, 10, 10));
			for (int i = 0; i < m_pms.length; i++) {
				panel.add((LEPrefixesPanel) m_panels.get(m_pms[i].getResourceID()));
			}
			setScrollable(new LEScrollablePanel(panel, 
						    true,
						    false));
		}
	}

	public void ok(Frame parent)
	{
		LEVector v = new LEVector();
		// Only panels whose prefixes carry the change flag are collected, and the save dialog
		// opens only when at least one was found.
		for (int i = 0; i < m_pms.length; i++) {
			LEPrefixesPanel panel = (LEPrefixesPanel) 
					 	m_panels.get(m_pms[i].getResourceID());
			if (panel != null && 
			    panel.getPrefixes() != null &&
			    panel.getPrefixes().isChgFlag()) {
				v.addElement(panel);
			}
		}	
	
		if (v.size() > 0) {
			new LESavePrefixesDialog(parent, v);
		}
	}

	public void cancel()
	{
		for (int i = 0; i < m_pms.length; i++) {
			((LEPrefixesPanel)
				m_panels.get(m_pms[i].getResourceID())).cancel();
		}
	}
	
	/**
	 * Each panel is removed from the map as it is torn down.
	 */
	public void gone()
	{
		for (int i = 0; i < m_pms.length; i++) {
			((LEPrefixesPanel)
				m_panels.remove(m_pms[i].getResourceID())).gone();
		}
	}

	public void warningDialog(Frame parent)
	{
		for (int i = 0; i < m_pms.length; i++) {
			LEPrefixesPanel panel = 
				      (LEPrefixesPanel) 
						m_panels.get(m_pms[i].getResourceID());
			if (panel != null) {
				LEPrefixes prefixes = panel.getPrefixes();
				// A warning opens for each panel whose plans-change flag is set, so two such port
				// masters produce two modal warnings in turn.
				if (prefixes != null && prefixes.isPlansChgFlag()) {
					new LEPrefixesWarningDialog(parent);
				}	
			}
		}
	}
}
