package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEModemConfig;
import com.pelsalio.ra.nms.model.LEModemTable;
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
 * Form for the Modem table.  Simple table (need to be able to add/delete views) that
 * uses the special remote function to delete a modem table entry.  May override delete 
 * to do the actualy work.
 * 
 *
 */

public class LEModemTableForm extends LETableForm
{
	// Temporary variables used to hold the new values for a modem table entry.
	String m_addName, m_addDesc, m_addSpeed, m_addInit;
	
	/**
	 * Constructs a Modem Table form.
	 */
	
	public
	LEModemTableForm()
	{
		m_simpleTable = true;
	}

	/**
	 * Requests new entry values.
	 * <p>Application Class - Constructs a dialog and retrieves input.
	 * 
	 * @param	literal_name	The spec for the name literal.
	 * @param	modem_spec		The spec for the other fields of the modem. 
	 * 
	 * @return	true if the user commands to add, otherwise false.
	 * 
	 * @see	<code>LEAddDialog</code>
	 */
	
	boolean
	addNewEntry(LEDataSpec literal_name, LEDataSpec modem_spec)
	{
		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());
		
		// Build a compgrid to hold the label/textfield pairs.		
		Component[][] comps = new Component[4][2];
		
		// The row order here must match the indices read back after okay(): 0 name, 1 description,
		// 2 speed, 3 init.
		LEDataSpec name_spec = literal_name;
		comps[0][0] = new Label(name_spec.getDescription() + ":");
		comps[0][0].setFont(LEFont.getBoldFont());
		comps[0][1 ] = LEFormLineFactory.BuildFormLine(null, null, null, name_spec);
		
		// These keys are the same ones getPasteKey reads from an LEModemConfig, so both paths fill
		// the same fields.
		name_spec = modem_spec.getSpecFor("769"); // interfaceDescription
		comps[1][0] = new Label(name_spec.getDescription() + ":");
		comps[1][0].setFont(LEFont.getBoldFont());
		comps[1][1] = LEFormLineFactory.BuildFormLine(null, null, null, name_spec);

		name_spec = modem_spec.getSpecFor("770"); // interfaceSpeed
		comps[2][0] = new Label(name_spec.getDescription() + ":");
		comps[2][0].setFont(LEFont.getBoldFont());
		comps[2][1] = LEFormLineFactory.BuildFormLine(null, null, null, name_spec);

		name_spec = modem_spec.getSpecFor("772"); // interfaceInit
		comps[3][0] = new Label(name_spec.getDescription() + ":");
		comps[3][0].setFont(LEFont.getBoldFont());
		comps[3][1] = LEFormLineFactory.BuildFormLine(null, null, null, name_spec);
		
		panel.add("Center", new LECompGrid(comps, 2, false));
		
		// On cancel the m_add fields keep whatever values they held before.
		LEAddDialog dialog = 
				new LEAddDialog(LEUiUtils.GetBaseFrame(), "Add Route", panel);
		
		// Extract the values from the textfields.		
		if ( dialog.okay() )
		{
			// The casts require BuildFormLine to have returned an LEFormLine; any other component
			// throws ClassCastException here.
			m_addName = ((LEFormLine) comps[0][1]).getValue();
			m_addDesc = ((LEFormLine) comps[1][1]).getValue();
			m_addSpeed = ((LEFormLine) comps[2][1]).getValue();
			m_addInit = ((LEFormLine) comps[3][1]).getValue();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Adds the new entry to the given portmaster.  First determines if the entry already
	 * exists by looking up its name in the portmaster's modem table.
	 * <p>Domain Class.
	 * 
	 * @param	pm		The <code>LEPortMaster</code> to which to add.
	 * 
	 * @return	Always null.
	 */
	
	LENewEntry
	addNewEntryTo(LEPortMaster pm)
	{
		// Get the table by request.
		LEModemTable table = (LEModemTable) getTable(pm);
		
		// If the table does not have the given entry, add it, otherwise inform the user.
		if ( table.get(m_addName) == null )
		{	
			// Issue the remote command to add the entry.
			LEVector errs = table.add(m_addName, m_addDesc, m_addSpeed, m_addInit);
			// Errors are shown, but the table is still rescanned below whether or not the add
			// succeeded.
			if ( errs != null ) new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(),
							errs);

			// Scan the table for the new entries.
			addEntry(pm.getDescription(), table, m_addName);
		}
		else new LEErrorDialog(LEUiUtils.GetBaseFrame(),
				pm.getDescription() + " already contains the modem table entry " + m_addName);
				
		return null;
	}
		
	/**
	 * Deletes the named entry from the modem table using the remote command.
	 * <p>Domain Class.
	 * 
	 * @param pm	The portmaster owning the table.
	 * @param table	The table to delete from.
	 * @param key	The name of the table entry to delete.
	 */
	
	void
	delete(LEPortMaster pm, LETable table, String key)
	{ 
		// Tables that are not modem tables are ignored without any message.
		if (!(table instanceof LEModemTable)) return;
			
		LEModemConfig modem = (LEModemConfig) table.get(key);
		modem.getName();
		
		// Do the remove and check to see if it succeeded.
		LEVector errs = ((LEModemTable)table).delete(key);
					
		// A null vector means the remote delete reported no errors.
		if ( errs != null )
		{
			new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), errs);
		}
	}
		
	/**
	 * Pastes a modem config object to the Modem table.
	 * 
	 * @see	#getPasteKey
	 */
	
	void pasteEntryTo(LEPortMaster pm, Object cb_object)
	{
		String key = getPasteKey(pm, cb_object);
		// A null key means a wrong object type, an existing name, a missing field or a failed add;
		// nothing is refreshed then.
		if ( key == null )
			return;
		updateEntry(pm.getDescription(), getTable(pm), key);
	}
	
	/**
	 * Gets the key for a modem config object.  This involves attempting to
	 * add the modem to the table.  Only returns a key if the entry does
	 * not already exist in the table and the add command succeeded.
	 * <p>Domain Class - remote opertion attempts to add the modem to the table.
	 * 
	 * @param	pm	The <code>LEPortMaster</code> to add to.
	 * @param	cb_object	The modem to add.
	 */
	
	String
	getPasteKey(LEPortMaster pm, Object cb_object)
	{
		// Assert the the object is a modem table entry.
		if ( !(cb_object instanceof LEModemConfig) ) return null;
		LEModemConfig modem = (LEModemConfig) cb_object;

		// Get the key directly from the object and check if it exists in the portmaster.
		LEModemTable table = (LEModemTable) getTable(pm);
		String key = modem.getName();
		// The name is checked locally before any remote command, so duplicates never reach the
		// portmaster.
		if ( table.get(key) != null )
		{
			new LEErrorDialog(LEUiUtils.GetBaseFrame(),
					pm.getDescription() + " already contains the modem table entry " + key);
			// Don't return the key.
			key = null;
		}
		else
		{
			// Issue the remote command to add the entry.
			// If this passes, extract the various components from the modem and add them.
			String desc = (String) modem.get("769"); // interfaceDescription;
			String speed = (String)modem.get("770"); // interfaceSpeed;
			String init = (String) modem.get("772"); // interfaceInit;
		
			// A modem missing any of the three fields is skipped silently, with no dialog.
			if ( desc == null || speed == null || init == null )
				return null;
			
			LEVector errs = table.add( key, desc, speed, init);
			if ( errs != null )
			{
				new LECmdErrorDialog(LEUiUtils.GetBaseFrame(), pm.getConnectionFacade(), errs);
				// Clearing the key keeps pasteEntryTo from updating an entry the portmaster
				// rejected.
				key = null;
			}
		}

		return key;
	}
}
