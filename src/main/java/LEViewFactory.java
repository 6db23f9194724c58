/*
 * Turns the path selected in the control tree into a display view. getView reads the tree's
 * context list, whose first element names the device family ("pm", "its" or "rtx"). Each later
 * dispatch level removes the next element to choose a command and then a sub-type. Top-level,
 * maintain, save, upgrade, restore, command and configs views, and the pm graph and diagnose
 * views, are kept in static fields and reused by making them visible again. Monitor and detail
 * views are built new on each call. Deeper configuration paths go to LEConfigViewFactory with
 * whatever context is left.
 */
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * The cached views live in static fields, so every LEViewFactory instance shares them. A main view
 * built with one instance's console is returned to all later callers, whatever console they were
 * constructed with.
 */
public class LEViewFactory {

	/**
	 * Each cached field is created lazily on the first request that reaches it, then reused;
	 * nothing in this class sets it back to null.
	 */
	static LEMainView m_pmMain;
	static LEMaintainView m_pmMaintain;
	static LEConfigsView m_pmConfigs;
	static LEDiagnoseView m_pmDiagnose;
	static LECommandView m_pmCommand;

	static LESaveView m_pmSave;
	static LEUpgradeView m_pmUpgrade;
	static LERestoreView m_pmRestore;

	static LEGraphView m_pmGraph;
	static LEITSMainView m_itsMain;

	/**
	 * The its family keeps its own cache, separate from the pm fields, even where the view class
	 * is the same.
	 */
	static LEMaintainView m_itsMaintain;
	static LEConfigsView m_itsConfigs;
	static LECommandView m_itsCommand;

	static LESaveView m_itsSave;
	static LEUpgradeView m_itsUpgrade;
	static LERestoreView m_itsRestore;

	/**
	 * The rtx family's cached views; m_rtxSave holds an LERTXSaveView through its LESaveView type.
	 */
	static LERTXMainView m_rtxMain;
	static LEMaintainView m_rtxMaintain;
	static LEConfigsView m_rtxConfigs;
	static LECommandView m_rtxCommand;
	static LESaveView m_rtxSave;
	static LEUpgradeView m_rtxUpgrade;
	static LERestoreView m_rtxRestore;

	/**
	 * Passed only to the three main views when they are first built.
	 */
	LEConsole m_console;
	/**
	 * Supplies the root data spec for each family when a configuration path is walked.
	 */
	LEDataSpecFactory m_specFactory;

	public LEViewFactory(LEConsole con, LEDataSpecFactory specFactory) {
		m_console = con;
		m_specFactory = specFactory;
	}

	/**
	 * Removes the device name from the context; each helper then removes its own level. The vector
	 * from tree.getContext() ends up shorter by one element per level consumed. The result is null
	 * for an empty context or an unknown device, command or type.
	 */
	public LEPMView getView(LEControlTree tree, LEPortMaster[] pms) {
		LEStatusManager.SetStatus("Building display...");
		LEPMView view = null;

		LEVector context = tree.getContext();
		// The head of the context list specifies a device.
		if (context.size() > 0) {
			// Example: the context pm, MONITOR, STATUS loses pm here, MONITOR in getPortMasterView
			// and STATUS in getPMMonitorView, which yields a new LEMonStatusView.
			String device = (String) context.removeElementAt(0);
			if (device.equals("pm"))
				view = getPortMasterView(tree, context, pms);
			else if (device.equals("its"))
				view = getITSView(tree, context, pms);
			else if (device.equals("rtx"))
				view = getRTXView(tree, context, pms);
		}
		// Only a non-null view receives the current port master selection.
		if (view != null)
			view.setSelection(pms);
		return view;
	}

	/**
	 * Builds the view as above. For a monitor detail panel, the static Display call gets the
	 * resource ID and board only when both are non-null, and the selection is then set again on
	 * the panel.
	 */
	public LEPMView getView(LEControlTree tree, LEPortMaster[] pms, LEPortMaster selectedPM, String selectedBoard) {
		LEPMView view = getView(tree, pms);
		if (view instanceof LEMonitorDetailPanel) {
			LEMonitorDetailPanel detailPanel = (LEMonitorDetailPanel) view;
			if (selectedPM != null && selectedBoard != null)
				LEMonitorDetailPanel.Display(selectedPM.getResourceID(), selectedBoard);
			detailPanel.setSelection(pms);
		}
		return view;
	}

	/**
	 * With nothing left after "pm", the main view is returned; an unknown command leaves null.
	 * Only the CONFIG branch reads the tree's selected item.
	 */
	LEPMView getPortMasterView(LEControlTree tree, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() > 0) {
			String cmd = (String) context.removeElementAt(0);
			if (cmd.equals(LEControlTree.MONITOR))
				view = getPMMonitorView(context);
			else if (cmd.equals(LEControlTree.GRAPHS))
				view = getPMGraphView(context, pms);
			else if (cmd.equals(LEControlTree.DIAGNOSE))
				view = getPMDiagnoseView(context, pms);
			else if (cmd.equals(LEControlTree.MAINTAIN))
				view = getPMMaintainView(context, pms);
			else if (cmd.equals(LEControlTree.COMMAND))
				view = getPMCommandView();
			else if (cmd.equals(LEControlTree.CONFIG))
				view = getPMConfigView(tree.getSelectedItem(), context, pms);

		} else {
			// On reuse, only the main panel is made visible again, not the view object as the
			// other cached views are.
			if (m_pmMain == null)
				m_pmMain = new LEMainView(m_console);
			else
				m_pmMain.getMainPanel().setVisible(true);
			view = m_pmMain;
		}
		return view;
	}

	/**
	 * None of these views is cached; each call builds a fresh instance. An empty remainder gives
	 * the general monitor view, and an unknown type gives null.
	 */
	LEPMView getPMMonitorView(LEVector context) {
		LEPMView view = null;
		if (context.size() == 0) {
			view = new LEMonitorView();
		} else {
			// Only the first remaining element is consumed here. L2TP is the one type that looks
			// further, handing the rest to getPMVPNView.
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.STATUS))
				view = new LEMonStatusView();
			else if (type.equals(LEControlTree.MON_USERS))
				view = new LEMonUsersNewView();
			else if (type.equals(LEControlTree.MODEM_SUM))
				view = new LEModemSummaryView();
			else if (type.equals(LEControlTree.SESSION_SUM))
				view = new LESessionSummaryView();
			else if (type.equals(LEControlTree.SESSIONS))
				view = new LEMonSessionsView();
			else if (type.equals(LEControlTree.MODEMS))
				view = new LEMonModemsView();
			else if (type.equals(LEControlTree.LINES))
				view = new LEMonLinesView();
			else if (type.equals(LEControlTree.IFACES))
				view = new LEMonIfacesView();
			else if (type.equals(LEControlTree.NAT_SESS))
				view = new LEMonNATSessView();
			else if (type.equals(LEControlTree.NAT_STATS))
				view = new LEMonNATStatsView();
			else if (type.equals(LEControlTree.ALARMS))
				view = new LEMonAlarmsView();
			else if (type.equals(LEControlTree.OSPF_NEIGHBOR))
				view = new LEMonOSPFNeighborView();
			else if (type.equals(LEControlTree.OSPF_LINKS))
				view = new LEMonOSPFLinksView();
			else if (type.equals(LEControlTree.TOTALS))
				view = new LEMonTotalsView();
			else if (type.equals(LEControlTree.ISDN_SUMMARY))
				view = new LEISDNSummaryView();
			else if (type.equals(LEControlTree.L2TP))
				view = getPMVPNView(context);
			else if (type.equals(LEControlTree.MUX_CHANNELS))
				view = new LEMonMuxChannelView();
			else if (type.equals(LEControlTree.MUX_STATS))
				view = new LEMonMuxStatsView();
			else if (type.equals(LEControlTree.NET_CONN))
				view = new LEMonNetConnView();
			else if (type.equals(LEControlTree.MON_ETHERS))
				view = new LEMonEthersView();
			else if (type.equals(LEControlTree.BINDING))
				view = new LEMonDHCPBindingView();
		}
		return view;
	}

	/**
	 * Example: L2TP followed by L2TP_TUNNELS gives a new LEMonL2TPTunnelsView. L2TP alone gives
	 * the VPN overview, and an unknown tag gives null.
	 */
	LEPMView getPMVPNView(LEVector context) {
		LEPMView view = null;
		if (context.size() == 0) {
			view = new LEVPNView();
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.L2TP_TUNNELS))
				view = new LEMonL2TPTunnelsView();
			else if (type.equals(LEControlTree.L2TP_SESSIONS))
				view = new LEMonL2TPSessionsView();
		}
		return view;
	}

	/**
	 * Only the graph overview is cached; the modem, session and ethernet graphs are created fresh,
	 * and any other tag returns null.
	 */
	LEPMView getPMGraphView(LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_pmGraph == null)
				m_pmGraph = new LEGraphView();
			else
				m_pmGraph.setVisible(true);
			view = m_pmGraph;
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.MODEM_GRAPH))
				view = new LEGraphModemsView();
			else if (type.equals(LEControlTree.SESSION_GRAPH))
				view = new LEGraphSessionsView();
			else if (type.equals(LEControlTree.ETHERS_GRAPH))
				view = new LEGraphEthersView();
		}
		return view;
	}

	LEPMView getPMDiagnoseView(LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		// An empty remainder returns the cached diagnose view. Otherwise the first element is only
		// read with elementAt, not removed: PING gives a new ping view and any other value a new
		// debug view.
		if (context.size() == 0) {
			if (m_pmDiagnose == null)
				m_pmDiagnose = new LEDiagnoseView();
			else
				m_pmDiagnose.setVisible(true);
			view = m_pmDiagnose;

		} else if (context.elementAt(0).equals(LEControlTree.PING)) {
			view = new LEPingView();
		} else {
			view = new LEDebugView();
		}
		return view;
	}

	/**
	 * SAVE, UPGRADE and RESTORE are the only types recognised below maintain, each with its own
	 * cached view. Any other type returns null.
	 */
	LEPMView getPMMaintainView(LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_pmMaintain == null)
				m_pmMaintain = new LEMaintainView();
			else
				m_pmMaintain.setVisible(true);
			view = m_pmMaintain;
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.SAVE)) {
				if (m_pmSave == null)
					m_pmSave = new LESaveView();
				else
					m_pmSave.setVisible(true);
				view = m_pmSave;
			} else if (type.equals(LEControlTree.UPGRADE)) {
				if (m_pmUpgrade == null)
					m_pmUpgrade = new LEUpgradeView();
				else
					m_pmUpgrade.setVisible(true);
				view = m_pmUpgrade;
			} else if (type.equals(LEControlTree.RESTORE)) {
				if (m_pmRestore == null)
					m_pmRestore = new LERestoreView();
				else
					m_pmRestore.setVisible(true);
				view = m_pmRestore;
			}
		}
		return view;
	}

	/**
	 * Any remaining context is ignored; the same cached command view is returned for every path
	 * under COMMAND.
	 */
	LEPMView getPMCommandView() {
		if (m_pmCommand == null)
			m_pmCommand = new LECommandView();
		else
			m_pmCommand.setVisible(true);
		return m_pmCommand;
	}

	/**
	 * With no remainder, this returns the cached configs view. The tree item is used only when
	 * that view is first constructed.
	 */
	LEPMView getPMConfigView(LETreeItem item, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_pmConfigs == null)
				m_pmConfigs = new LEConfigsView(item);
			else
				m_pmConfigs.setVisible(true);
			view = m_pmConfigs;
		} else {
			// Any exception from the spec walk or from LEConfigViewFactory is caught, logged at
			// level 20, and leaves the method returning null.
			try {
				StringBuffer title = new StringBuffer("Configuration");
				LEDataSpec spec = m_specFactory.getSpec("pm");
				// Elements are read with elementAt, not removed, so the full remaining path still
				// reaches LEConfigViewFactory. Example: tags A then B walk the pm spec to the spec
				// for A and then to A's spec for B.
				int n = context.size();
				for (int i = 0; i < n; i++) {
					String tag = (String) context.elementAt(i);
					spec = spec.getSpecFor(tag);
					title.append(" - ");
					title.append(spec.getDescription());
				}
				view = LEConfigViewFactory.GetView("pm", context);
			} catch (Exception ex) {
				LEDebug.getLog().logln(20, ex);
			}
		}
		return view;
	}

	/**
	 * Same dispatch as the pm branch, but with no GRAPHS or DIAGNOSE commands; those return null
	 * for its.
	 */
	LEPMView getITSView(LEControlTree tree, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() > 0) {
			String cmd = (String) context.removeElementAt(0);
			if (cmd.equals(LEControlTree.MONITOR))
				view = getITSMonitorView(context);
			else if (cmd.equals(LEControlTree.MAINTAIN))
				view = getITSMaintainView(context, pms);
			else if (cmd.equals(LEControlTree.COMMAND))
				view = getITSCommandView();
			else if (cmd.equals(LEControlTree.CONFIG))
				view = getITSConfigView(tree.getSelectedItem(), context, pms);

		} else {
			// As with pm, a reused main view only has its main panel made visible.
			if (m_itsMain == null)
				m_itsMain = new LEITSMainView(m_console);
			else
				m_itsMain.getMainPanel().setVisible(true);
			view = m_itsMain;
		}
		return view;
	}

	/**
	 * A smaller monitor set than pm: STATUS, LINES, IFACES and ALARMS. Any other type returns
	 * null.
	 */
	LEPMView getITSMonitorView(LEVector context) {
		LEPMView view = null;
		if (context.size() == 0) {
			view = new LEMonitorView();
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.STATUS))
				view = new LEMonStatusView();
			else if (type.equals(LEControlTree.LINES))
				view = new LEMonLinesView();
			else if (type.equals(LEControlTree.IFACES))
				view = new LEMonIfacesView();
			else if (type.equals(LEControlTree.ALARMS))
				view = new LEMonAlarmsView();
		}
		return view;
	}

	/**
	 * Mirrors the pm maintain dispatch with its own cache, except that the save view is
	 * constructed with LEPortMaster.ITS_KEY.
	 */
	LEPMView getITSMaintainView(LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_itsMaintain == null)
				m_itsMaintain = new LEMaintainView();
			else
				m_itsMaintain.setVisible(true);
			view = m_itsMaintain;
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.SAVE)) {
				if (m_itsSave == null)
					m_itsSave = new LESaveView(LEPortMaster.ITS_KEY);
				else
					m_itsSave.setVisible(true);
				view = m_itsSave;
			} else if (type.equals(LEControlTree.UPGRADE)) {
				if (m_itsUpgrade == null)
					m_itsUpgrade = new LEUpgradeView();
				else
					m_itsUpgrade.setVisible(true);
				view = m_itsUpgrade;
			} else if (type.equals(LEControlTree.RESTORE)) {
				if (m_itsRestore == null)
					m_itsRestore = new LERestoreView();
				else
					m_itsRestore.setVisible(true);
				view = m_itsRestore;
			}
		}
		return view;
	}

	/**
	 * Ignores the remaining context and returns the its command view.
	 */
	LEPMView getITSCommandView() {
		if (m_itsCommand == null)
			m_itsCommand = new LECommandView();
		else
			m_itsCommand.setVisible(true);
		return m_itsCommand;
	}

	/**
	 * Same logic as getPMConfigView, but the spec walk starts from the "its" spec and the path
	 * goes to LEConfigViewFactory under "its".
	 */
	LEPMView getITSConfigView(LETreeItem item, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_itsConfigs == null)
				m_itsConfigs = new LEConfigsView(item);
			else
				m_itsConfigs.setVisible(true);
			view = m_itsConfigs;
		} else {
			try {
				StringBuffer title = new StringBuffer("Configuration");
				LEDataSpec spec = m_specFactory.getSpec("its");
				int n = context.size();
				for (int i = 0; i < n; i++) {
					String tag = (String) context.elementAt(i);
					spec = spec.getSpecFor(tag);
					title.append(" - ");
					title.append(spec.getDescription());
				}
				view = LEConfigViewFactory.GetView("its", context);
			} catch (Exception ex) {
				LEDebug.getLog().logln(20, ex);
			}
		}
		return view;
	}

	/**
	 * Offers the same command set as its: MONITOR, MAINTAIN, COMMAND and CONFIG.
	 */
	LEPMView getRTXView(LEControlTree tree, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() > 0) {
			String cmd = (String) context.removeElementAt(0);
			if (cmd.equals(LEControlTree.MONITOR))
				view = getRTXMonitorView(context);
			else if (cmd.equals(LEControlTree.MAINTAIN))
				view = getRTXMaintainView(context, pms);
			else if (cmd.equals(LEControlTree.COMMAND))
				view = getRTXCommandView();
			else if (cmd.equals(LEControlTree.CONFIG))
				view = getRTXConfigView(tree.getSelectedItem(), context, pms);
		} else {
			if (m_rtxMain == null)
				m_rtxMain = new LERTXMainView(m_console);
			else
				m_rtxMain.getMainPanel().setVisible(true);
			view = m_rtxMain;
		}
		return view;
	}

	/**
	 * An empty remainder gives an LEINAMonitorView rather than the LEMonitorView used by pm and
	 * its. The recognised types are ethernet, lines, alarms, NAT sessions and statistics, and DHCP
	 * bindings.
	 */
	LEPMView getRTXMonitorView(LEVector context) {
		LEPMView view = null;
		if (context.size() == 0) {
			view = new LEINAMonitorView();
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.MON_ETHERS))
				view = new LEMonEthersView();
			else if (type.equals(LEControlTree.LINES))
				view = new LEMonLinesView();
			else if (type.equals(LEControlTree.ALARMS))
				view = new LEMonAlarmsView();
			else if (type.equals(LEControlTree.NAT_SESS))
				view = new LEMonNATSessView();
			else if (type.equals(LEControlTree.NAT_STATS))
				view = new LEMonNATStatsView();
			else if (type.equals(LEControlTree.BINDING))
				view = new LEMonDHCPBindingView();

		}
		return view;
	}

	/**
	 * Like the other maintain dispatchers, except that SAVE builds an LERTXSaveView.
	 */
	LEPMView getRTXMaintainView(LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_rtxMaintain == null)
				m_rtxMaintain = new LEMaintainView();
			else
				m_rtxMaintain.setVisible(true);
			view = m_rtxMaintain;
		} else {
			String type = (String) context.removeElementAt(0);
			if (type.equals(LEControlTree.SAVE)) {
				if (m_rtxSave == null)
					m_rtxSave = new LERTXSaveView();
				else
					m_rtxSave.setVisible(true);
				view = m_rtxSave;
			} else if (type.equals(LEControlTree.UPGRADE)) {
				if (m_rtxUpgrade == null)
					m_rtxUpgrade = new LEUpgradeView();
				else
					m_rtxUpgrade.setVisible(true);
				view = m_rtxUpgrade;
			} else if (type.equals(LEControlTree.RESTORE)) {
				if (m_rtxRestore == null)
					m_rtxRestore = new LERestoreView();
				else
					m_rtxRestore.setVisible(true);
				view = m_rtxRestore;
			}
		}
		return view;
	}

	/**
	 * Ignores the remaining context and returns the rtx command view.
	 */
	LEPMView getRTXCommandView() {
		if (m_rtxCommand == null)
			m_rtxCommand = new LECommandView();
		else
			m_rtxCommand.setVisible(true);
		return m_rtxCommand;
	}

	/**
	 * Same logic as getPMConfigView, using the "rtx" spec and family name.
	 */
	LEPMView getRTXConfigView(LETreeItem item, LEVector context, LEPortMaster[] pms) {
		LEPMView view = null;
		if (context.size() == 0) {
			if (m_rtxConfigs == null)
				m_rtxConfigs = new LEConfigsView(item);
			else
				m_rtxConfigs.setVisible(true);
			view = m_rtxConfigs;
		} else {
			try {
				StringBuffer title = new StringBuffer("Configuration");
				LEDataSpec spec = m_specFactory.getSpec("rtx");
				int n = context.size();
				for (int i = 0; i < n; i++) {
					String tag = (String) context.elementAt(i);
					spec = spec.getSpecFor(tag);
					title.append(" - ");
					title.append(spec.getDescription());
				}
				view = LEConfigViewFactory.GetView("rtx", context);
			} catch (Exception ex) {
				LEDebug.getLog().logln(20, ex);
			}
		}
		return view;
	}
}
