/*
 * Lists the BGP peers of each device in a table form and lets the user add, delete and paste
 * peers. setContext must run first, because it fixes the column count and titles that addEntry's
 * row arrays follow. Adding takes two steps. addNewEntry collects a peer address, a source address
 * and an ASN in a modal dialog and keeps them in fields. addNewEntryTo then sends them to a
 * device's peer table. Throughout, a null dispatch vector counts as success and a non-null one is
 * shown in a command error dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEBGPPeer;
import com.pelsalio.ra.nms.model.LEBGPPeers;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;

public class LEBGPPeersForm extends LETableForm {

	// entry titles
	final static String PORTMASTER = "Device";
	final static String BLANK = "";

	public LEBGPPeersForm() {
		m_keyReadonly = false;
	}

	// LETableForm implementation

	public void setContext(String platform, LEVector context) {
		m_platform = platform;
		m_context = context;

		// build column array
		m_cols = 12;

		// initialize superclass
		initialize(1, 2, m_cols);

		// Two leading slots, the device name and the peer key, come before the twelve data
		// columns, so the array holds 14 entries, indices 0 to 13.
		String[] colTitles = new String[m_cols + 2];
		colTitles[0] = PORTMASTER;
		colTitles[1] = "Destination Address";
		colTitles[2] = "Source Address";
		colTitles[3] = "ASN";
		colTitles[4] = "Easy Multihome";
		colTitles[5] = "Assume Default";
		colTitles[6] = "Hop Count";
		colTitles[7] = "State";
		colTitles[8] = "Confederation Member";
		colTitles[9] = "Route Reflector Client";
		colTitles[10] = "Always Next Hop";
		colTitles[11] = "Accept Policy";
		colTitles[12] = "Inject Policy";
		colTitles[13] = "Advertise Policy";

		setTitles(0, colTitles);
	}

	/**
	 * Builds one row from the device name, the peer key, and twelve attributes read by config tag
	 * from the peer. If the key does not map to an LEBGPPeer, the attribute cells stay null and
	 * the row holds only the device and the key.
	 */
	void addEntry(String portName, LETable table, String key) {

		String cols[] = new String[m_cols + 2];
		cols[0] = portName;
		cols[1] = key;
		Object o = table.get(key);
		if (o instanceof LEBGPPeer) {
			LEConfig config = (LEBGPPeer) o;
			cols[2] = (String) config.get("177");
			cols[3] = (String) config.get("106");
			cols[4] = (String) config.get("118");
			cols[5] = (String) config.get("119");
			cols[6] = (String) config.get("113");
			cols[7] = (String) config.get("96");
			cols[8] = (String) config.get("114");
			cols[9] = (String) config.get("115");
			cols[10] = (String) config.get("116");
			cols[11] = (String) config.get("121");
			cols[12] = (String) config.get("122");
			cols[13] = (String) config.get("123");
		}

		addRow(cols);
	}

	/**
	 * Prompts for a new peer with a three-row grid: the address line built from spec, then lines
	 * for tags 177 and 106 taken from parentSpec. Returns true only if OK was pressed and all
	 * three values are non-empty. The values are checked in order peer, local, ASN, and the first
	 * empty one shows an error and returns false. The values stay in m_peer, m_local and m_asn for
	 * addNewEntryTo.
	 */
	boolean addNewEntry(LEDataSpec spec, LEDataSpec parentSpec) {

		Container p = new Panel();
		p.setLayout(new BorderLayout());

		Component [][] objects = new Component [3][2];

		objects[0][0] = new Label("Peer Address:");
		objects[0][0].setFont(LEFont.getBoldFont());
		objects[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, spec);

		LEDataSpec myspec = parentSpec.getSpecFor("177");
		objects[1][0] = new Label(myspec.getDescription() + ":");
		objects[1][0].setFont(LEFont.getBoldFont());
		objects[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, myspec);

		myspec = parentSpec.getSpecFor("106");
		objects[2][0] = new Label(myspec.getDescription() + ":");
		objects[2][0].setFont(LEFont.getBoldFont());
		objects[2][1] = LEFormLineFactory.BuildFormLine(null, null, null, myspec);

		LECompGrid grid = new LECompGrid(objects, 2, false);

		p.add("Center", grid);

		LEAddDialog adddlg = new LEAddDialog(
				LEUiUtils.GetBaseFrame(), "Add BGP Peer", p);

		if (adddlg.okay()) {
			// The cells in column 1 are the form lines built above, so these casts match what was
			// placed there.
			LEFormLine fl = (LEFormLine) objects[0][1];
			m_peer = fl.getValue();
			fl = (LEFormLine) objects[1][1];
			m_local = fl.getValue();
			fl = (LEFormLine) objects[2][1];
			m_asn = fl.getValue();

			if (m_peer.length() == 0) {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(),
						"A peer address must be entered");
				return false;
			}

			if (m_local.length() == 0) {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
						"A local address must be entered");
				return false;
			}

			if (m_asn.length() == 0) {
				new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
						"An asn id must be entered");
				return false;
			}

			return true;
		}
	
		return false;
	}

	/**
	 * Relies on m_peer, m_local and m_asn from a successful addNewEntry. Returns null when the
	 * device already has this peer or when the add command fails. Only on success is a row added
	 * and an LENewEntry returned.
	 */
	LENewEntry addNewEntryTo(LEPortMaster portMaster) {

		LENewEntry newEntry = null;

		LETable table = getTable(portMaster);

		if (table.get(m_peer) == null) {
			LEVector dispatch = ((LEBGPPeers) table).add(m_peer, 
					m_local, m_asn);
			if (dispatch != null) {
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), 
						portMaster.getConnectionFacade(), dispatch);
			}
			else {
				addEntry(portMaster.getDescription(), table, m_peer);
				newEntry = new LENewEntry(portMaster, table, m_peer);
			}
		}
		else {
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
					portMaster.getDescription() + " already contains "
						+ "the BGP peer with address " + m_peer);
		}
	
		return newEntry;
	}

	/**
	 * Does nothing for tables other than LEBGPPeers. Otherwise it only sends the delete and shows
	 * a non-null dispatch as a command error.
	 */
	void delete(LEPortMaster portMaster, LETable table, String key) {

		if ((table instanceof LEBGPPeers) == false) {
			return;
		}

		LEVector dispatch = ((LEBGPPeers) table).delete(key);

		if (dispatch != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
				portMaster.getConnectionFacade(), dispatch);
		}
	}

	/**
	 * Adds a copied peer to the target device and returns the key it was stored under. Returns
	 * null when data is not a peer or the add fails. A name clash is resolved through
	 * GetUniqueKey, called with 16, instead of being refused. Only tags 177 and 106 are carried
	 * over from the copy.
	 */
	String getPasteKey(LEPortMaster portMaster, Object data) {

		if ((data instanceof LEBGPPeer) == false) {
			return null;
		}

		LEBGPPeer peer = (LEBGPPeer) data;
		LEBGPPeers peers = (LEBGPPeers) getTable(portMaster);

		String key = peer.getName();
		if (peers.get(key) != null) {
			key = GetUniqueKey(peers, key, 16);
		}

		LEVector dispatch = peers.add(key, (String) peer.get("177"), 
				(String) peer.get("106"));
		if (dispatch != null) {
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(),
					portMaster.getConnectionFacade(), dispatch);
			key = null;
		}

		return key;
	}

	// data members

	String m_peer, m_local, m_asn; 
}
