package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Main panel for editing an ordered list.
 */
public class LEOrderedListForm extends LEScrollPanel implements LEForm {

    LEVector m_context;			// context
    LEPortMaster m_pms[];		// portmaster for each panel
    String m_platform;
    /**
     * Panels are keyed by portmaster description, so every lookup below assumes each shown
     * portmaster's description has a stored panel.
     */
    Hashtable m_panels=new Hashtable(); // stores panels by portmaster description

    /**
     * Sets the context.
     */
    public void setContext(String platform, LEVector context) {
	m_platform = platform;
	m_context = context;
    }

    /**
     * Sets the action listener. We don't care.
     */
    public void setActionListener(ActionListener listener) { }

    /**
     * Sets the list of portmasters to display. If the set of portmasters
     * changed, the panels are rebuilt.
     */
    public void setPortMasters(LEPortMaster pms[]) {
	boolean dirty = false;
	// Portmasters are compared by identity, not equals, so a new object for the same device counts
	// as gone and then added again.
	if (m_pms != null) {	// remove any that are gone
	    for (int i=0; i<m_pms.length; i++) {
		boolean gone = true;
		for (int j=0; gone && j<pms.length; j++)
		    gone = m_pms[i] != pms[j];
		if (gone) {
		    LEOrderedListPanel pnl=(LEOrderedListPanel)m_panels.remove(
				m_pms[i].getDescription());
		    // Tell the dropped panel it is no longer used before the layout is rebuilt without it.
		    pnl.gone();
		    dirty = true;
		}
	    }
	}
	for (int i=0; i<pms.length; i++) {
	    String desc = pms[i].getDescription();
	    if (m_panels.get(desc) == null) {
		m_panels.put(desc, (new LEOrderedListPanel(pms[i], m_context)));
		dirty = true;
	    }
	}
	m_pms = pms;
	// The grid is rebuilt only when a panel was added or removed; the same portmasters in a new
	// order keep the old layout.
	if (dirty) {		// construct the panels
	    Panel p = new Panel();
	    // One column per portmaster with 10-pixel gaps, in the order of m_pms.
	    p.setLayout(new GridLayout(1, m_pms.length, 10, 10));
	    for (int i=0; i<m_pms.length; i++) {
		p.add((LEOrderedListPanel)
		    m_panels.get(m_pms[i].getDescription()));
	    }
	    setScrollable(new LEScrollablePanel(p, true, false));
	}
    }

    /**
     * Save the changes to all our portmasters.
     */
    public void save() {
	// The status dialog stays up while each panel saves in turn.
	LEStatusDialog busy = new LEStatusDialog(LEUiUtils.GetBaseFrame());
	for (int i=0; i<m_pms.length; i++) {
	    ((LEOrderedListPanel)m_panels.get(m_pms[i].getDescription())).save();
	}
	busy.hideStatus();
    }

    /**
     * Refresh.
     */
    public void refresh() {
	LEStatusDialog busy = new LEStatusDialog(LEUiUtils.GetBaseFrame());
	for (int i=0; i<m_pms.length; i++) {
	    ((LEOrderedListPanel)m_panels.get(m_pms[i].getDescription())).refresh();
	}
	busy.hideStatus();
    }

    /**
     * Gone.
     */
    public void gone() {
	// Every panel is removed and told it is gone; m_pms itself is left unchanged.
	for (int i=0; i<m_pms.length; i++) {
	    LEOrderedListPanel pnl=(LEOrderedListPanel)m_panels.remove(
				m_pms[i].getDescription());
	    pnl.gone();
	}
    }
}
