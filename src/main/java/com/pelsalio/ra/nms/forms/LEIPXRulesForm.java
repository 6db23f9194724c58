/*
 * Lets the user add and delete IPX filter rules in a port master's table. addNewEntry shows a
 * dialog holding a form line for the table's action field and keeps the chosen text. addNewEntryTo
 * then sends that text as a new rule. Rules are keyed by their number as a decimal string, which
 * delete parses back.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEFilterRules;
import com.pelsalio.ra.nms.model.LEIPXRules;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEIPXRulesForm extends LETableForm
{
	String m_addAction;

	public
	LEIPXRulesForm()
	{
	}

	boolean
	addNewEntry( LEDataSpec entrySpec, LEDataSpec tableSpec )
	{
		Panel panel = new Panel();
		panel.setLayout( new BorderLayout() );

		LEDataSpec spec = tableSpec.getSpecFor( "action" );
		Label label = new Label( spec.getDescription()+": " );
		label.setFont( LEFont.getBoldFont() );
		panel.add( "West", label );
		Component c = LEFormLineFactory.BuildFormLine( null, null, null, spec );
		panel.add( "East", c );

		LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
			"Add IPX Rule", panel );
		if( dialog.okay() ) {
			// The action text is kept for the following addNewEntryTo call, which adds exactly
			// this text.
			m_addAction = ((LEFormLine)c).getValue();
			return true;
		}
		return false;
	}

	LENewEntry
	addNewEntryTo( LEPortMaster pm )
	{
		LEIPXRules list = (LEIPXRules)getTable( pm );
		LENewEntry entry = null;
		LEVector response = list.add( m_addAction );
		// A non-null response carries command errors. They are shown, the form is refreshed, and
		// null is returned so no new entry is reported.
		if( response != null ) {
			LECmdErrorDialog dialog = new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConnectionFacade(),
				response );
			refresh();
		} else {
			// The new rule's key is the table size read after the add, written as a decimal
			// string.
			String key = Integer.toString( list.size() );
			addEntry( pm.getDescription(), list, key );
			entry = new LENewEntry( pm, list, key );
		}
		return entry;
	}

	void
	delete( LEPortMaster pm, LETable table, String key )
	{
		if( ! ( table instanceof LEIPXRules ) ) {
			return;
		}
		LEFilterRules list = (LEIPXRules)table;
		try {
			// A key that is not a number is logged and nothing is deleted.
			int number = Integer.parseInt( key );
			LEVector response = list.delete( number );
			if( response != null ) {
				LECmdErrorDialog dialog = new LECmdErrorDialog(
					LEUiUtils.GetBaseFrame(),
					pm.getConnectionFacade(),
					response );
			}
		} catch( NumberFormatException e ) {
			LEDebug.getLog().logln( 20, e );
			return;
		}
	}
}
