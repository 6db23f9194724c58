/*
 * Shows one scrollable matrix with a row per visible data key and a column per port master. Each
 * port master whose configuration resolves at the context path gets an LECustomPlanPanel, keyed by
 * resource ID. setContext must come before setPortMasters, which needs m_context, and
 * setPortMasters must come before the other actions, which read m_pms. ok opens a save dialog and
 * cancel resets fields, both over the panels in column order, and getTagFor maps a matrix button
 * back to its key.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LECustomPlan;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

public class LECustomPlanForm extends LEScrollPanel implements LEForm {

	LEVector	 			m_context;
	String		 			m_platform;
	LEPortMaster[] 			m_pms;
	Hashtable	 			m_panels;
	LECompMatrix 			m_comps;
	ActionListener			m_listener;
	/**
	 * Row keys in row order; getRowTitles rebuilds them, and getFormComponents, checkDependencies,
	 * ok and cancel read them.
	 */
	LEVector 				m_keys;
	/**
	 * Maps each matrix Button to its row key; cleared and refilled with each rebuilt matrix.
	 */
	Hashtable				m_tags;

	public LECustomPlanForm() {
		m_panels = new Hashtable();
		m_keys = new LEVector();
		m_tags = new Hashtable();
	}
	public void setContext(String platform, LEVector context) {
		m_platform = platform;	
		m_context = context;
	}
	public void setActionListener(ActionListener l) {
		m_listener = l;
	}
	public void setPortMasters(LEPortMaster[] pms) {
		boolean change = false;
		if (m_pms != null) {
			// Old port masters are matched by identity, and one kept in the new array whose
			// configuration path no longer resolves also loses its panel.
			for (int j = 0; j < m_pms.length; j++) {
				boolean remove = true;
				for (int i = 0; remove && i < pms.length; i++) {
				 	if (m_pms[j] == pms[i]) {
						if (getConfigFor(m_pms[j]) != null) {
							remove = false;
					 	}
				 	}
				}
				if (remove) {
					LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.remove(
						m_pms[j].getResourceID()); 
					if (panel != null) {
						panel.gone();
						change = true;
					}
				}
			}
		}
		// Adds panels for newly resolvable port masters and drops those whose path stopped
		// resolving; existing panels are kept, so their cached components survive.
		for (int i = 0; i < pms.length; i++) {
			String id = pms[i].getResourceID();
			LEConfig config = getConfigFor(pms[i]);
			LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(id);
			if (config != null && panel == null) {
				m_panels.put(id, new LECustomPlanPanel(pms[i], m_context));
				change = true;
			} else if (config == null && panel != null) {
				m_panels.remove(id);
				panel.gone();
				change = true;
			}
		}
		m_pms = pms;
		// The matrix is rebuilt only when a panel was added or removed, and getRowTitles must run
		// before getFormComponents because it fills m_keys.
		if (change) {
			String[] rows = getRowTitles();
			String[] columns = getColumnTitles();
			Component[][] comps = getFormComponents();
			m_comps = new LECompMatrix(rows, columns, comps, true);
			setScrollable(m_comps);
			checkDependencies();
		}
	}
	public LEConfig getConfigFor(LEPortMaster pm) {
		LEConfig config = pm;
		int cSize = m_context.size();
		for (int i = 0; config != null && i < cSize; i++) {
			Object obj = config.get((String)m_context.elementAt(i));
			if (obj instanceof LEConfig) {
				config = (LEConfig)obj;
			} else { 
				config = null;
			}
		}
		return config;
	}
	public String getTagFor(Object comp) {
		return (String)m_tags.get(comp);
	}
	public void checkDependencies() {
		for (int i = 0; i < m_pms.length; i++) {
			String id = m_pms[i].getResourceID();
			LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(id);
			if (panel != null) {
				panel.checkDependencies(m_keys);
			}
		}
	}
	public void ok(Frame f){
		LEVector updates = new LEVector();
		for (int i = 0; i < m_pms.length; i++) {
			LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(
				m_pms[i].getResourceID()); 
			if (panel != null) {
				updates.addElement(panel);
			}
		}
		if (updates.size() > 0) {
			new LESaveCustomPlanDialog(f, m_keys, updates);
		}
	}
	public void cancel(){
		for (int i = 0; i < m_pms.length; i++) {
			LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(
				m_pms[i].getResourceID()); 
			if (panel != null) {
				panel.resetFields(m_keys);
			}
		}
	}
	public void gone() {
		for (int i = 0; i < m_pms.length; i++) {
			LEConfigPanel panel = (LECustomPlanPanel)m_panels.remove(
				m_pms[i].getResourceID());
			if (panel != null) {
				panel.gone();
			}
		}
	}

	// warns the user when custom plan data has been changed but not saved
	public void warningDialog(Frame f) {
		for (int i = 0; i < m_pms.length; i++) {
			LEConfigPanel panel = (LECustomPlanPanel)m_panels.get(
				m_pms[i].getResourceID());
			if (panel != null) {
				LECustomPlan cp = (LECustomPlan)panel.getConfig();
				// Each panel with unsaved plan changes opens its own modal dialog, so several can
				// appear in turn.
				if (cp != null && cp.isPlansChgFlag()) 
					new LECustomPlanWarningDialog(f);
			}
		}
	}

	String[] getRowTitles() {
		LEDataSpec root = null;
			
		try {
	 		root = LEDataSpecFactory.GetSpec(m_platform);
			// The spec tree is walked with the same context path as the configurations; an
			// IOException or a missing level yields no rows.
			int cSize = m_context.size();
			for (int i = 0; root != null && i < cSize; i++) {
				root = root.getSpecFor((String)m_context.elementAt(i));
			}
		} catch (IOException ex) {
			root = null;	
		}
		if (root == null) {
			return new String[0];
		}
		m_keys.removeAllElements();
		LEVector specs = root.getAllSpecs();
		int sSize = specs.size();
		LEVector rows = new LEVector();
		for (int i = 0; i < sSize; i++) {
			LEDataSpec spec = (LEDataSpec)specs.elementAt(i);
			if (spec.getAttribute(LEAttributes.INVISIBLE) != null) {
				continue;
			}
			String key = spec.getTag();
			// A key becomes a row once, when at least one panel has a value for it, which keeps
			// m_keys and the returned titles parallel.
			boolean gone = false;
			for (int j = 0; !gone && j < m_pms.length; j++) {
				LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(
					m_pms[j].getResourceID()); 
				if (panel != null) {
					if (panel.containsKey(key)) {
						m_keys.addElement(key);
						rows.addElement(spec.getDescription());
						gone = true;
					}
				}
			}
		}
		String[] title = new String[rows.size()];
		for (int i = 0; i < title.length; i++) {
			title[i] = (String)rows.elementAt(i);
		}
		return title;
	}

	String[] getColumnTitles() {
		String title[] = new String[m_pms.length];
		for (int i = 0; i < title.length; i++) {
			title[i] = m_pms[i].getDescription();
		}
		return title;
	}

	Component[][] getFormComponents() {
		m_tags.clear();
		int rows = m_keys.size();
		// Cells stay null where a port master has no panel or no component for the key.
		Component[][] comps = new Component[rows][m_pms.length];
		for (int i = 0; i < rows; i++) {
			String key = (String)m_keys.elementAt(i);
			for (int j = 0; j < m_pms.length; j++) {
				String id = m_pms[j].getResourceID();
				LECustomPlanPanel panel = (LECustomPlanPanel)m_panels.get(id); 
				if (panel != null) {
					comps[i][j] = panel.getFormComponent(key);
					// Panels cache their buttons and reuse them across rebuilds, so the listener
					// is removed before it is added to avoid registering it twice.
					if (m_listener != null && comps[i][j] instanceof Button) {
						((Button)comps[i][j]).removeActionListener(m_listener);
						((Button)comps[i][j]).addActionListener(m_listener);
						m_tags.put(comps[i][j],key);
					}
				}
			}
		}
		return comps;
	}
}
