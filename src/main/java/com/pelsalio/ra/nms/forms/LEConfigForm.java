package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;

/**
 * This form displays the configuration details for multiple port masters in
 * a table.
 * 
 *
 */
public class LEConfigForm extends LEScrollPanel implements LEForm {
	
	LEVector m_context;
	String m_platform; 
	LEPortMaster m_pms[];
	/**
	 * Panels are keyed by port master description, so two port masters with the same description
	 * share one entry.
	 */
	Hashtable m_panels = new Hashtable();
	LECompMatrix m_comps;
	ActionListener m_listener;
	LEVector m_keys = new LEVector();
	Hashtable m_tags = new Hashtable(); // Button -> FormTag
	       
	/**
	 * Creates an empty config form.
	 */
	public LEConfigForm() {
		super();
	}

	/**
	 * @see LEForm#setContext
	 */
	public void setContext(String platform, LEVector context) {
		m_platform = platform; 
		m_context = context;
	}
	
	/**
	 * Sets the ActionListener attached to the command buttons.
	 *
	 * @param listener the ActionListener
	 */
	public void setActionListener(ActionListener listener) {
		m_listener = listener;
	}

	
	/**
	 * Sets the portmasters provided by the device tree. The config form must 
	 * remove old LEConfigPanel objects and instantiate new ones to make sure
	 * they are all consistent with the data model.
	 * 
	 * @param pms an array of portmasters selected in the PortMasterTree
	 */
	public void setPortMasters(LEPortMaster[] pms) {
		// The matrix is rebuilt only when a panel was added or removed.
		boolean change = false;
		if (m_pms != null) {
			// Go through the oldPMs and see if they are in the newPMs with 
			// non-null panels. If not, then get rid of the panel via gone()
			for (int i=0; i<m_pms.length; i++) {
				boolean found = false;
				for (int j=0; !found && j<pms.length; j++) {
					// Port masters are compared by identity, not by description.
					if (m_pms[i] == pms[j]) {
						// A port master that is still selected but has no config in the current
						// context loses its panel.
						if (getConfigFor(m_pms[i]) != null) {
							found = true;
						}
					} 
				}
				if (!found) {
					LEConfigPanel p = 
						(LEConfigPanel) m_panels.remove(m_pms[i].getDescription());
					if (p != null) {
						p.gone();
						change = true;
					}
				}
			}
		}
		// Go through the newPMs and see if they have the same panels as oldPMs. 
		// If not, then instantiate the appropriate LEConfigPanels
		for (int i=0; i<pms.length; i++) {
			String desc = pms[i].getDescription();
			LEConfig c = getConfigFor(pms[i]);
			LEConfigPanel panel = (LEConfigPanel) m_panels.get(desc);
			if (c != null && panel == null) {
				m_panels.put(desc, getConfigPanel(pms[i]));
				change = true;
			} 
			else if (c == null && panel != null) {
				m_panels.remove(m_pms[i].getDescription());
				panel.gone();
				change = true;
			}
		}
		// m_pms is replaced before the rebuild because the title and component builders read it.
		m_pms = pms;
		if (change) {
			// getRowTitles must run before getFormComponents, because it refills m_keys, which
			// sets the rows of the component matrix.
			String[] rowtitles = getRowTitles();
			String[] coltitles = getColumnTitles();
			Component[][] comp = getFormComponents();
			m_comps = new LECompMatrix(rowtitles, coltitles, comp, true);
			setScrollable(m_comps);
			// Dependencies are rechecked against the new components.
			checkDependencies();
		}
	}
	
	/**
	 * Finds the config object associated with the current settings set
	 * in setContext() for the given port master. If not found
	 * then null is returned.
	 *
	 * @param pm the port master
	 * @return the config object or null
	 */
	public LEConfig getConfigFor(LEPortMaster pm) {
		// The context is walked as a path of keys from the port master. For context ["a","b"], the
		// result is pm.get("a").get("b"). An empty context returns pm itself, and any step that is
		// not an LEConfig gives null.
		LEConfig config = pm;
		int size = m_context.size();
		for (int i=0; config!=null && i<size; i++) {
			Object o = config.get((String)m_context.elementAt(i));
			if (o instanceof LEConfig) {
				config = (LEConfig) o;
			}
			else {
				config = null;
			}
		}
		return config;
	}

	/**
	 * Returns the form tag for the given form component.
	 *
	 * @param trafficLight the form component
	 * @return the FormTag
	 */
	public String getTagFor(Object trafficLight) {
		return (String) m_tags.get(trafficLight);
	}
	
	/**
	 * If the config panel was created, then calls
	 * a similar method for each config panel of a port master
	 * in the context. 
	 */
	public void checkDependencies() {
		// m_pms is only set by setPortMasters, so it must be called before this, save, refresh or
		// gone.
		for (int i=0; i<m_pms.length; i++) {
			String desc = m_pms[i].getDescription();
			LEConfigPanel panel = (LEConfigPanel) m_panels.get(desc);
			if (panel != null) { 
				panel.checkDependencies(m_keys);
			}
		}
	}
	
	/**
	 * Opens a LESaveConfigDialog for the port masters that have a config panel.
	 */
	public void save(Frame f) {
		LEVector v = new LEVector();
		for (int i=0; i<m_pms.length; i++) {
			LEConfigPanel p = (LEConfigPanel)
				m_panels.get(m_pms[i].getDescription());
			if (p != null) {
				v.addElement(p);
			}
		}
		// No dialog is opened when no selected port master has a panel.
		if (v.size()>0) {
			new LESaveConfigDialog(f, m_keys, v);
		}
	}
	
	/**
	 * Refresh calls refresh of each LEConfigPanel
	 */
	public void refresh() {
		// The status dialog stays up while every panel refreshes.
		LEStatusDialog dialog = new LEStatusDialog(LEUiUtils.GetBaseFrame());
		for (int i=0; i<m_pms.length; i++) {
			LEConfigPanel p = (LEConfigPanel)
				m_panels.get(m_pms[i].getDescription());
			if (p != null) {
				p.refresh();
			}
		}
		dialog.hideStatus();
	}

	/**
	 * Removes each LEConfigPanel object from the map and calls gone on it.
	 */
	public void gone() {
		for (int i=0; i<m_pms.length; i++) {
			LEConfigPanel p = (LEConfigPanel)
				m_panels.remove(m_pms[i].getDescription());
			if (p != null) {
				p.gone();
			}
		}
	}	
	
	/**
	 * Returns an array of row titles for this form. Based on the currently
	 * set up port master configurations.
	 * 
	 * @return an array of row titles
	 * @see LECompMatrix 
	 */
	String[] getRowTitles() {
		// Find the LEDataSpec for the context; its visible specs that
		// some config panel holds become the rows
		LEDataSpec spec = null;
		try {
			// A spec that cannot be read yields no rows.
			spec = LEDataSpecFactory.GetSpec(m_platform);
			int size = m_context.size();
			for (int i=0; spec!=null && i<size; i++) {
				spec = spec.getSpecFor((String)m_context.elementAt(i));
			}
		}
		catch (IOException ex) {
			spec = null;
		}
		if (spec == null) {
			return new String[0];
		}
		m_keys.removeAllElements();
		LEVector v = spec.getAllSpecs();
		int size = v.size();
		
		LEVector keepers = new LEVector();
		for (int i=0; i<size; i++) {
			LEDataSpec ent = (LEDataSpec) v.elementAt(i);
			// Skip invisible data specs
			if (ent.getAttribute(LEAttributes.INVISIBLE) == null) {
				String tag = ent.getTag();
				boolean match = false;
				// A spec becomes a row if any panel holds its tag. m_keys and the row titles are
				// filled together, so they stay parallel.
				for (int j=0; !match && j<m_pms.length; j++) {
					LEConfigPanel panel = (LEConfigPanel)
						m_panels.get(m_pms[j].getDescription());
					if (panel != null && panel.containsKey(tag)) {
						m_keys.addElement(tag);
						keepers.addElement(ent.getDescription());
						match = true;
					}
				}
			}
		}
		String[] rowtitles = new String[keepers.size()];
		for (int i=0; i<rowtitles.length; i++) {
			rowtitles[i] = (String) keepers.elementAt(i);
		}
		return rowtitles;	
	}
	
	/**
	 * Returns an array of column titles for this form. Based on the currently
	 * set up port master configurations.
	 * 
	 * @return an array of column titles
	 * @see LECompMatrix 
	 */	
	String[] getColumnTitles() {
		String[] coltitles = new String[m_pms.length];
		for (int i=0; i<m_pms.length; i++) {
			coltitles[i] = m_pms[i].getDescription();
		}
		return coltitles;
	}
	
	/**
	 * Builds the matrix of form components, one per key and port master,
	 * taken from each port master's config panel. Button components get
	 * the action listener and are mapped to their tag.
	 *
	 * @return a two dimensional array of form components
	 */
	Component[][] getFormComponents() {
		// Tags are rebuilt from scratch so buttons from older matrices no longer map to a tag.
		m_tags.clear();
		int rows = m_keys.size();
		int cols = m_pms.length;
		// Cells stay null for port masters without a panel.
		Component[][] comp = new Component[rows][cols];
		for (int i=0; i<rows; i++) {
			String tag = (String) m_keys.elementAt(i);
			for (int j=0; j<cols; j++) {
				String desc = m_pms[j].getDescription();
				LEConfigPanel panel = (LEConfigPanel) m_panels.get(desc);
				if (panel != null) {
					comp[i][j] = panel.getFormComponent(tag);
					if (m_listener != null && comp[i][j] instanceof Button) {
						((Button)comp[i][j]).removeActionListener(m_listener);
						((Button)comp[i][j]).addActionListener(m_listener);
						// getTagFor uses this map to find the tag for a pressed button.
						m_tags.put(comp[i][j], tag);
					}
				}
			}
		}
		return comp;
	}

	/**
	 * Creates the LEConfigPanel for the given port master in the current
	 * context.
	 * 
	 * @param portmaster LEPortMaster 
	 * @return the config panel created
	 */
	LEConfigPanel getConfigPanel(LEPortMaster portmaster) {
		return new LEConfigPanel(portmaster, m_context);
	}
}
