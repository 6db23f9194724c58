/*
 * Adds, deletes and pastes named international custom plan entries in a port master's table.
 * addNewEntry asks for a name in a dialog and keeps it. addNewEntryTo sends that name as a new
 * entry unless it is already taken. getPasteKey picks a free name for a pasted plan and creates
 * the plan on the target.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEIntlCustomPlan;
import com.pelsalio.ra.nms.model.LEIntlCustomPlans;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LETable;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;

public class LEIntlCustomPlansForm extends LECustomPlansForm
{
	String m_addName;

	public
	LEIntlCustomPlansForm()
	{
	}

	boolean
	addNewEntry( LEDataSpec entrySpec, LEDataSpec tableSpec )
	{
		Panel panel = new Panel();
		panel.setLayout( new BorderLayout() );

		Label label = new Label( "Plan Entry Name:" );
		label.setFont( LEFont.getBoldFont() );
		panel.add( "West", label );
		Component c = LEFormLineFactory.BuildFormLine( null, null, null, entrySpec );
		panel.add( "Center", c );

		LEAddDialog dialog = new LEAddDialog( LEUiUtils.GetBaseFrame(),
			"Add Plan Entry", panel );
		if( dialog.okay() ) {
			m_addName = ((LEFormLine)c).getValue();
			// An empty name shows an error and returns false, and the dialog is disposed on this
			// path and on cancel.
			if( m_addName.length() > 0 ) {
				return true;
			}
			LEErrorDialog error = new LEErrorDialog( LEUiUtils.GetBaseFrame(),
				"A plan entry name must be specified" );
		}
		dialog.dispose();
		return false;
	}

	LENewEntry
	addNewEntryTo( LEPortMaster pm )
	{
		LEIntlCustomPlans list = (LEIntlCustomPlans)getTable( pm );
		if( list.get( m_addName ) == null ) {
			LEVector response = list.add( m_addName );
			// A non-null response carries command errors, which are shown to the user.
			if( response != null ) {
				LECmdErrorDialog dialog = new LECmdErrorDialog(
					LEUiUtils.GetBaseFrame(),
					pm.getConnectionFacade(),
					response );
			}
			addEntry( pm.getDescription(), list, m_addName );
		} else {
			// Plan already exists.
			LEErrorDialog error = new LEErrorDialog( LEUiUtils.GetBaseFrame(),
				pm.getDescription()+" already contains a plan entry named "+m_addName );
		}
		// Null is returned on every path.
		return null;
	}

	void
	delete( LEPortMaster pm, LETable table, String key )
	{
		LEIntlCustomPlans list = (LEIntlCustomPlans)table;
		LEVector response = list.delete( key );
		if( response != null ) {
			LECmdErrorDialog dialog = new LECmdErrorDialog(
				LEUiUtils.GetBaseFrame(),
				pm.getConnectionFacade(),
				response );
		}
	}

	String
	getPasteKey( LEPortMaster target, Object object )
	{
		LEIntlCustomPlan cp = (LEIntlCustomPlan)object;
		LEIntlCustomPlans list = (LEIntlCustomPlans)getTable( target );
		String key = cp.getName();
		if( list.get( key ) != null ) {
			// A name already in the target table is replaced by one from GetUniqueKey before the
			// add.
			key = GetUniqueKey( list, key, 12 );
		}
		LEVector response = list.add( key );
		if( response != null ) {
			new LECmdErrorDialog( LEUiUtils.GetBaseFrame(),
				target.getConnectionFacade(),
				response );
			// A failed add returns null, so callers can tell that no plan was created.
			key = null;
		}
		return key;
	}
}
