/*
 * A view that pings one host from every selected PortMaster at once. setSelection fills a grid
 * with one LEPingPanel per PortMaster, taken from a static cache keyed by resource ID. The Ping
 * button sends the typed host to each panel in the current list. The entry row stays hidden until
 * at least one PortMaster is selected.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

/**
 * Provides a ping tool for the selected portmasters.
 */
public class LEPingView extends Panel implements LEPMView,  ActionListener {
  /**
   * Ping panels shared across all views, keyed by PortMaster resource ID; removePM drops an entry.
   */
  static Hashtable s_panels = new Hashtable();

  // layout contents.
  Panel m_pingEntry;
  Panel m_main;
  LETextField m_host;
  Button m_ping;

  /**
   * Panels in the current selection, in grid order; actionPerformed pings through these.
   */
  LEVector m_panels = new LEVector();

  /**
   * Removes a pm from the cache of ping panels.
   */
  public static synchronized void removePM(String nm) {
    s_panels.remove(nm);
    }

  public LEPingView() {
    setLayout(new BorderLayout(0, 10));
    // The ping entry panel.
    m_pingEntry = pingEntry();
    m_pingEntry.setVisible(false);
    m_main = new Panel();
    add("Center", m_main);
    add("North", m_pingEntry);
    }

  /**
   * Just invoked for the ping button.
   */
  public void actionPerformed(ActionEvent ev) {
    LEUiUtils.setBusy(this);
    String host = m_host.getText();
    // An empty host field sends nothing.
    if (host.length() > 0) {
      int max = m_panels.size();
      for (int i = 0; i < max; i++) {
	  LEPingPanel pan = (LEPingPanel)m_panels.elementAt(i);
	  pan.processPing(host);
	  }
      }
    LEUiUtils.setIdle(this);
  }

  /**
   * Sets the selection to the specified list of portmasters.
   */
  public void setSelection(LEPortMaster pms[]) {
    m_main.removeAll();
    m_panels.removeAllElements();
   // One row with a column per PortMaster, so three selections give a 1x3 grid.
   m_main.setLayout(new GridLayout(1, pms.length, 5, 5));
    for (int i = 0; i < pms.length; i++) {
      String nm = pms[i].getResourceID();
      // Reusing a cached panel keeps its last reply and its single observer registration.
      LEPingPanel details = (LEPingPanel)s_panels.get(nm);
      if (details == null) {
	details = new LEPingPanel(pms[i]);
	s_panels.put(nm, details);
	}
      m_main.add(details);
	m_panels.addElement(details);
      }

    if (pms.length > 0) {
      m_pingEntry.setVisible(true);
      }
    else {
      m_pingEntry.setVisible(false);
      }

    invalidate();
    validate();
  }

  public Component getMainPanel() {
     return this;
   }

 public Component getBottomPanel() {
    return null;
    }

 public void going() {
 }

 public void gone() {
    // Only the grid is emptied; m_panels and the cache keep their panels.
    m_main.removeAll();
  }

 public void addListener(LEViewListener lis) {
 }

 public void deleteListener(LEViewListener lis) {
 }

  /**
   * Creates and returns the panel used to activate the
   * ping commands.
   */
  Panel pingEntry() {
    Panel panel = new Panel();
    m_host = new LETextField(40);
    panel.add(m_host);
    m_ping = new Button("Ping");
    m_ping.addActionListener(this);
    panel.add(m_ping);
    return panel;
    }

  }
