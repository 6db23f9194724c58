package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEBinding;
import com.pelsalio.ra.nms.model.LEBindings;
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

/**
 * This is the form for displaying the DHCP listen bindings table on a 
 * port master. These bindings are used to allocate IP addresses to 
 * specific hardware or MAC addresses.
 *
 */
public class LEBindingsForm extends LETableForm {
	
	static final String PORTMASTER = "Device";
	static final String BLANK = "";	

	String m_ipaddress;
	String m_macaddress;
	
	/**
	 * Constructor sets simple table display so selection of a
	 * table row will only select one row.
	 */
	public LEBindingsForm() {
    super();
		// A simple table lets a click select only one row, so each delete or edit acts on a single
		// binding.
		m_simpleTable = true;
	}

	/**
	 * Opens a new entry dialog for the IP and MAC address.
	 *
	 * @param ipspec the LEDataSpec defining the IP address
	 * @param macspec the LEDataSpec defining the MAC address
	 * @return true if the user pressed okay
	 */
	boolean addNewEntry(LEDataSpec ipspec, LEDataSpec macspec) {
		Container holder = new Panel();
		holder.setLayout(new BorderLayout());
		Component[][] comps = new Component[2][2];
		comps[0][0] = new Label(ipspec.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1] = LEFormLineFactory.BuildFormLine(null, null, null, ipspec);
		// The MAC field's spec is the child of macspec under tag "195". getPasteKey reads a copied
		// binding's MAC address under the same tag.
		LEDataSpec spec = macspec.getSpecFor("195");
		comps[1][0] = new Label(spec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, spec);
		holder.add(BorderLayout.CENTER, new LECompGrid(comps, 2, false));
		LEAddDialog dialog = 
			new LEAddDialog(
				LEUiUtils.GetBaseFrame(), "Add DHCP Binding", holder);		
		// The entered values stay in the fields for addNewEntryTo. On cancel or a rejected entry
		// this returns false after any error dialog, and the fields keep whatever was typed.
		if (dialog.okay()) {
			m_ipaddress = ((LEFormLine)comps[0][1]).getValue();
			m_macaddress = ((LEFormLine)comps[1][1]).getValue();
			// Blank fields are checked before all-zero ones, so a blank entry only gets the "must
			// be specified" message.
			if (m_ipaddress.length() == 0 || m_macaddress.length() == 0) {
				new LEErrorDialog(
					LEUiUtils.GetBaseFrame(), "Both entries must be specified");
			} else if (
				m_ipaddress.equals("0.0.0.0") ||
				m_macaddress.equals("00:00:00:00:00:00")) 
			{
				new LEErrorDialog(
					LEUiUtils.GetBaseFrame(), "Entries must be non zero values");
			} else {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Executes a command to add a new IP/MAC address pair to the DHCP
	 * bindings table on the given port master.
	 *
	 * @param pm the LEPortMaster 
	 * @return the LENewEntry
	 */
	LENewEntry addNewEntryTo(LEPortMaster pm) {
		LENewEntry entry = null;
		LETable table = getTable(pm);
		// The bindings table is keyed by IP address. A duplicate IP is rejected before any command
		// is sent, and null is returned.
		if (table.get(m_ipaddress) == null) {
      LEBindings bindings = (LEBindings)table;
			// A non-null vector holds the failed commands. In that case no row is added to the
			// form and null is returned.
			LEVector v = bindings.add(m_ipaddress, m_macaddress);
			if (v != null) {
				new LECmdErrorDialog(
					LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), v);
			}
			else {
				addEntry(pm.getDescription(), table, m_ipaddress);
				entry = new LENewEntry(pm, table, m_ipaddress);
			}
		}
		else {
			new LEErrorDialog(
				LEUiUtils.GetBaseFrame(), 
				pm.getDescription() + " already contains DHCP binding for " +
				m_ipaddress);
		}
		return entry;
	}
	
	/**
	 * Executes a command to delete IP address from the DHCP table
	 * on the given port master.
	 *
	 * @param pm the LEPortMaster 
	 * @param table the LETable 
	 * @param key the String
	 */
	void delete(LEPortMaster pm, LETable table, String key) {
		// Any other table type is ignored without a message.
		if (!(table instanceof LEBindings))
			return;
		LEBindings bindings = (LEBindings)table;
		// On failure the error dialog is shown, and the form row is not touched here.
		LEVector v = bindings.delete(key);
		if (v != null) {
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), v);
		}
	}
	
	/**
	 * @see LETableForm#getPasteKey
	 */
	String getPasteKey(LEPortMaster pm, Object config) {
		if (!(config instanceof LEBinding)) {
			return null;
		}
		LEBinding bind = (LEBinding)config;
		// This assumes getTable returns LEBindings for every port master this form pastes to.
		LEBindings table = (LEBindings)getTable(pm);
		
		String ipaddress = bind.getName();
		String macaddress = (String)bind.get("195");
		// When the IP is already present, the pasted binding is stored under a generated unique
		// key instead, with 16 passed as the limit to GetUniqueKey.
		if (table.get(ipaddress) != null) {
			ipaddress = LETableForm.GetUniqueKey(table, ipaddress, 16);
		}
		LEVector v = table.add(ipaddress, macaddress);
		if (v != null) {
			new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), v);
			// Returning null tells the caller the paste did not happen.
			ipaddress = null;
		}
		return ipaddress;
	}
}
