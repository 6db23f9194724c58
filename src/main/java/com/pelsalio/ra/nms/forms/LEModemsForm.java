package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEModems;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Form class for viewing all the modems in a set of LETables and setting the free/busy
 * status of the modems.
 *
 */
public class LEModemsForm extends Panel implements LEForm, ActionListener, LEObserver
{
	LEVector m_context;
	String m_platform;
	LEPortMaster[] m_pms;
	Panel m_controls;
	Choice m_source;
	Choice m_type;
	TextField m_values;
	LECompMatrix m_matrix;
	/**
	 * Set by getRowTitles and sizes the component matrix in getFormComponents.
	 */
	int m_rows;
	/**
	 * Modems per row and per LEModemCanvas; row r holds modems r * m_mpr up to r * m_mpr + m_mpr -
	 * 1.
	 */
	int m_mpr;
	
	/**
	 * Constructs a LEModemForm with the default number of modems per row (10).
	 */
	
	public LEModemsForm() { this(10); }

	/**
	 * Constructs a LEModemForm with the given number of modems per row.
	 * 
	 * @param mpr	The number of modems in a row.  Can be tailored to a specific
	 * 		data context.
	 */
	
	public LEModemsForm(int mpr)
	{
		// mpr must be positive, since it divides modem numbers in getRowTitles, actionPerformed
		// and updateModem.
		m_mpr = mpr;
		setLayout(new BorderLayout(5, 5));
		
		m_controls = new Panel();
		m_controls.setLayout(new BorderLayout(5, 5));
		Container apply_container = new Panel();
		apply_container.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		apply_container.add(new Label("Set"));
		m_source = new Choice();
		apply_container.add(m_source);
		m_type = new Choice();
		m_type.add("All");
		// actionPerformed treats every item other than "All" and "Slot" as a list of individual
		// modem numbers.
		m_type.add("Modems{s}");
		apply_container.add(m_type);
		// m_controls is built once and re-added by setPortMasters after each removeAll, so the
		// controls survive matrix rebuilds.
		m_controls.add("West", apply_container);
		m_values = new TextField();
		m_controls.add("Center", m_values );
		
		Container graphic_panel = new Panel();
		graphic_panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		Button tmp;
		// The button labels double as action commands: actionPerformed matches "Available" and
		// "Last Call", and any other command means Busy.
		graphic_panel.add(tmp = new Button("Available"));
		tmp.addActionListener(this);
		// Each canvas shows the graphic its button applies; the BLANK canvases only add spacing.
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.AVAILABLE));
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.BLANK));
		graphic_panel.add(tmp = new Button("Last Call"));
		tmp.addActionListener(this);
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.LAST_CALL));
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.BLANK));
		graphic_panel.add(tmp = new Button("Busy"));
		tmp.addActionListener(this);
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.BUSY));
		graphic_panel.add(new LEModemGraphicCanvas(LEModemGraphic.BLANK));
		m_controls.add("East", graphic_panel);		
	}
	
	/**
	 * Must run before setPortMasters, because getModemsFor walks m_context while the matrix is
	 * built.
	 */
	public void setContext(String context, LEVector levels)
	{
		m_platform = context;
		m_context = levels;
		if ( m_context.size() == 1 )
			m_type.add("Slot");
	}
	
	public void setPortMasters(LEPortMaster[] pms)
	{
		boolean found_difference = false;

		// Portmasters are compared by identity regardless of order, so the same set in a new order
		// keeps the existing matrix and its column order.
		if ( m_pms == null || m_pms.length != pms.length )
			found_difference = true;
		else if ( m_pms != null )
		{
			for ( int i = 0; !found_difference && i < m_pms.length; ++i )
			{
				boolean found_in_new = false;
				for ( int j = 0; !found_in_new && j < pms.length; ++j )
				{
					if ( m_pms[i] == pms[j] )
						found_in_new = true;
				}
				if ( !found_in_new )
					found_difference = true;
			}
		}

		if ( found_difference )
		{
			// Unregister all the observable modems, if necessary.
			gone();

			// gone() has to run while m_pms still holds the old portmasters, or their observers
			// would never be removed.
			m_pms = pms;
	
			// It is considered okay to garbage all the components.
			removeAll();
			// getColumnTitles refills m_source, so it is cleared first to avoid duplicate entries.
			m_source.removeAll();
	
			// Build the matrix from its component parts.
			String[] rowtitles = getRowTitles();
			String[] coltitles = getColumnTitles();
			Component[][] comps = getFormComponents();
			m_matrix = new LECompMatrix(rowtitles, coltitles, comps, true);
	
			// Add this to a scrollpanel, so the default size does not bust the bank.
			Container c;
			add("Center", c = new LEBorderPanel(1));
			c.setLayout(new BorderLayout());
			c.add("Center", new LEScrollPanel(m_matrix));

			add("South", m_controls);
	
			// Components were swapped, so the layout is redone for the new matrix.
			invalidate();
			validate();
		}
	}

	public void save(java.awt.Frame frame)
	{
		// Attempt to save if and only if data exists.
		if ( m_pms == null )
			return;

		LEStatusDialog status = new LEStatusDialog(LEUiUtils.GetBaseFrame());

		boolean anything_changed = false;

		// Loop through all the portmaster columns.
		for ( int col = 0; col < m_pms.length; ++col )
		{
			LEConfig config = getModemsFor( m_pms[ col ] );
			if ( config == null )
				continue;

			// Loop through all the modem rows.
			// Ignore -- non-existance.
			// Receive a disable command (admin) if the state has changed.
			// Receive an enable command (ready) if the state has changed.
			for ( int row = 0; row < m_rows; ++row )
			{
				// Columns whose portmaster has no modems were skipped above, so their null cells
				// are never cast here.
				LEModemCanvas canvas = (LEModemCanvas) m_matrix.getComponent(row, col);

				// With m_mpr of 10, row 2 covers modems M20 to M29.
				int base = (row * m_mpr);
				int next = base + m_mpr;

				for ( int modem = base; modem < next; ++modem )
				{
					// Retrieve the old state from the config.
					String key = "M" + modem;
					String value = (String) config.get( key );
					// No value means the portmaster has no such modem, so there is nothing to
					// change.
					if ( value == null )
						continue;

					// Values are written only when they differ from the requested state, so
					// unchanged modems send no command; DOWN modems and BLANK cells are never
					// changed.
					int new_state = canvas.getModemState( modem );

					switch ( new_state )
					{
						case LEModemGraphic.AVAILABLE :
						{
							// Force a change in state of enabling request.
							if ( value.equals("ADMIN") || value.equals("ACT(LC)") )
								config.set( key, "READY" );
						}
						break;

						case LEModemGraphic.BUSY :
						{
							// Force a change in state of disabling request.
							if ( value.equals("ACT(LC)") || value.equals("READY") )
								config.set( key, "ADMIN" );
						}
						break;

						case LEModemGraphic.LAST_CALL :
						{
							// Only a ready modem can be put into the last call state.
							if ( value.equals("READY") )
								config.set( key, "ACT(LC)" );
						}
						break;
					}
				}
			}

			// anything_changed is set only when a save returns errors, so a refresh pulls back the
			// states the portmasters actually hold.
			LEVector err = config.saveChanges();
			if ( err != null )
			{
				anything_changed = true;
				LECmdErrorDialog dialog = new LECmdErrorDialog(LEUiUtils.getFrame(this),
							config.getConnectionFacade(), err);
			}
		}
		
		// If any save reported errors, do a global refresh.
		if ( anything_changed )
			refresh();

		// The status dialog stays up through the refresh as well.
		status.hideStatus();
	}
	
	/**
	 * The only purpose of this method is to repopulate the read-only table
	 * once the changes are in effect.
	 */
	
	public void
	refresh()
	{
		if ( m_pms == null )
			return;
		
		// Refresh the modems of every portmaster.
		LEStatusDialog dialog = new LEStatusDialog(LEUiUtils.GetBaseFrame());
		for ( int i = 0; i < m_pms.length; ++i )
		{
			LEConfig config = getModemsFor(m_pms[i]);
			if ( config != null )
				config.refresh();
		}
		dialog.hideStatus();
	}
	
	/**
	 * Unregisters this form from the observable modems of every portmaster.
	 */
	
	public void gone()
	{
		if ( m_pms != null )
		{
			for ( int i = 0; i < m_pms.length; ++i )
			{
				LEObservable modems = getModemsFor(m_pms[i]);
				if ( modems != null )
				{
					modems.deleteObserver(this);
				}
			}
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		// Finds the column matching the content of the choice, if any.
		String column_name = m_source.getSelectedItem();
		// There is no break, so if two portmasters share a description the last matching column
		// wins.
		int col = -1;
		for ( int i = 0; i < m_pms.length; ++i )
			if ( column_name.equals(m_matrix.getColTitle(i)) )
				col = i;
				
		if ( col > -1 )
		{
			LEModems modems = getModemsFor(m_pms[col]);
			if ( modems != null )
			{
				// Find the state corresponding to the button pressed.
				String cmd = event.getActionCommand();
				// Any command other than "Available" or "Last Call" applies BUSY.
				int state = LEModemGraphic.BUSY;
				if ( cmd.equals("Available") )
					state = LEModemGraphic.AVAILABLE;
				else if ( cmd.equals("Last Call") )
					state = LEModemGraphic.LAST_CALL;
	
				// Set all the states in the component matrix.
				if ( m_type.getSelectedItem().equals("All") )
				{
					for ( int row = 0; row < m_rows; ++row )
					{
						LEModemCanvas canvas = (LEModemCanvas) m_matrix.getComponent( row, col );
						if ( canvas != null )
							for ( int i = 0; i < m_mpr; ++i )
								canvas.changeModem( (row * m_mpr) + i , state );
					}
				}
				else if ( m_type.getSelectedItem().equals("Slot") )
				{
					LEVector values = parseValues(m_values.getText());
					int count = values.size();
					for ( int i = 0; i < count; ++i )
					{
						int slot = ((Integer) values.elementAt(i)).intValue();
						// Slots are row indices, 0 to m_rows - 1; others are ignored.
						if ( slot > -1 && slot < m_rows )
						{
							LEModemCanvas canvas = (LEModemCanvas) m_matrix.getComponent(slot, col);
							for ( int j = 0; canvas != null && j < m_mpr; ++j )
								canvas.changeModem((slot * m_mpr) + j, state);
						}
					}
				}
				else // Individual modems.
				{
					LEVector values = parseValues(m_values.getText());
					int count = values.size();
					for ( int i = 0; i < count; ++i )
					{
						int modem = ((Integer) values.elementAt(i)).intValue();
						// With m_mpr of 10, modem 37 falls in row 3.
						int row = modem / m_mpr;
						LEModemCanvas canvas = (LEModemCanvas) m_matrix.getComponent(row, col);
						if ( canvas != null )
							canvas.changeModem( modem, state );
					}
				}
			}
		}
	}
	
	// Updates the graphic of the named modem of the observed portmaster.
	
	public void update(LEObservable observable, Object modem_name)
	{
		// Only notifications from an LEConfig carrying a String modem name are acted on; all
		// others are ignored.
		String portmaster = null, key = null;
		if ( observable instanceof LEConfig )
			portmaster = ((LEConfig) observable).getConnectionFacade().getDescription();

		if ( modem_name instanceof String )
			key = (String) modem_name;

		if ( portmaster != null && key != null )
			updateModem(portmaster, key);
	}
	
	/**
	 * Calculates the matrix's rows by finding the largest modem number in any given
	 * portmaster.
	 * 
	 * @return	The titles of the rows in the table (each row holds m_mpr modems);
	 * 		also sets m_rows.
	 */
	
	String[] getRowTitles()
	{
		// Get a vector of all the modem names in the table.
		// The number is part of the string and relative order is not
		// guaranteed, so each modem vector must be processed once.
		
		// Find the greatest modem key in the set.  Assume
		// no missing keys because that means they're not in the table.
		
		int highest_modem = -1;
		
		for ( int pmi = 0; pmi < m_pms.length; ++pmi )
		{
			LEConfig config = getModemsFor(m_pms[pmi]);
			if ( config != null )
			{
				LEVector keys = config.getKeys();
				for ( int kidx = 0, size = keys.size(); kidx < size; ++kidx )
				{
					// Keys are expected as one letter followed by a decimal number, such as "M12";
					// any other form throws NumberFormatException.
					int current = Integer.parseInt(((String)keys.elementAt(kidx)).substring(1));
					highest_modem = Math.max(highest_modem, current);
				}
			}
		}

		// Modems are numbered from zero, so the highest one sits in row highest / mpr.
		m_rows = (highest_modem / m_mpr) + 1;
		// With no modems highest_modem stays -1, and -1 / 10 truncates to 0, so one empty row
		// still results.
		if ( m_rows < 0 ) m_rows = 0;

		// Generate rows array.
		String array[] = new String[m_rows];
		for ( int row = 0 ; row < m_rows; ++row )
			array[row] = "M" + (row * m_mpr) + " - M" + (((row + 1) * m_mpr) - 1);
			
		return array;
	}
	
	/**
	 * The matrix is one column per port master.
	 * 
	 * @return	The descriptions of the portmasters.
	 */
	
	String[] getColumnTitles()
	{
		String array[] = new String[m_pms.length];
		for ( int i = 0; i < m_pms.length; ++i )
		{
			array[i] = m_pms[i].getDescription();
			// m_source gets the titles in column order, which actionPerformed relies on to find
			// the column by name.
			m_source.add(m_pms[i].getDescription());
		}
			
		return array;
	}
	
	/**
	 * Retrieves each LEModems object individually and registers this form
	 * as an observer of it.
	 * 
	 * @return	An array of components, each a LEModemCanvas representing 
	 * 		m_mpr modems, in some state.
	 * 
	 * @see	<code>LEModemCanvas</code>
	 * @see	<code>LEModems</code>
	 */
	
	Component[][]
	getFormComponents()
	{
		// Cells for portmasters without modems stay null; save, actionPerformed and updateModem
		// all allow for that.
		Component[][] comps = new Component[m_rows][m_pms.length];
		for ( int ci = 0; ci < m_pms.length; ++ci )
		{
			LEModems modems = getModemsFor(m_pms[ci]);
			if ( modems != null )
			{
				// This registration is undone by gone(), which setPortMasters calls before
				// rebuilding.
				modems.addObserver(this);
				
				for ( int row = 0; row < m_rows; ++row )
				{
					// Allocate a canvas the first time.
					LEModemCanvas canvas;
					
					int base = (row * m_mpr);
					int next = base + m_mpr;
					
					comps[row][ci] = canvas = new LEModemCanvas(base, m_mpr);
	
					// A missing key yields null, which getModemState shows as BLANK.
					for ( int i = base; i < next; ++i )
						canvas.setModem(i, getModemState( (String) modems.get("M" + i) ));
				}
			}
		}
			
		return comps;
	}
	
	/**
	 * Walks the context vector to get the modems for the given portmaster.
	 * Equality between the names of the levels and the indices is defined to
	 * be ok.  This may change.
	 */
	
	LEModems
	getModemsFor(LEConfig pm)
	{
		LEConfig result = pm;
		// A label whose value is not an LEConfig leaves result unchanged, and the walk goes on
		// with the next label.
		for ( int i = 0, size = m_context.size(); result != null && i < size; ++i )
		{
			String label = (String) m_context.elementAt(i);
			
			// TODO: Flush this out so that it actually tests the access method
			// that matches the contenxt name or something like that (this is
			// fairly non-portable.
			
			Object value = result.get(label);
			if ( value instanceof LEConfig )
				result = (LEConfig) value;
		}
		
		// The result is null unless the walk ends on an LEModems, including when the context is
		// empty and pm is not one.
		return result instanceof LEModems ? (LEModems) result : null;
	}
	
	/**
	 * Parses hyphenated values from a string.  Numbers and ranges delimited by
	 * commas are appended to the result in order.  Also the standard format of a
	 * modem label is acceptable.
	 */
	
	LEVector
	parseValues(String src)
	{
		LEVector result = new LEVector();
		
		// Tiny little state machine.
		int i, parsed = -1, start = -1, length = src.length();
		boolean hyphen = false;
		for ( i = 0; i < length; ++i )
		{
			char c = src.charAt(i);
			
			switch ( c )
			{
				// Letters are skipped, so "M12" parses the same as "12".
				case 'm':
				case 'M':
				{
					// Nothing. (lazy)
				}
				break;
				
				case '0' : case '1' : case '2' : case '3' : case '4' :
				case '5' : case '6' : case '7' : case '8' : case '9' :
				{
					// Long digit runs overflow int and wrap around.
					if ( parsed > -1 )
						parsed = (10 * parsed) + Character.digit(c, 10);
					else
						parsed = Character.digit(c, 10);
				}
				break;

				// "5-" with no end number adds nothing, because parsed is -1 when the item ends.
				case '-' :
				{
					hyphen = true;
					start = parsed;
					parsed = -1;
				}
				break;
				
				// "M3-5, 8" yields 3, 4, 5 and 8.
				case ',' :
				{
					process(result, parsed, start, hyphen);
					parsed = -1;
					start = -1;
					hyphen = false;
				}
				break;
				
				// Any other character, spaces included, discards the partial item: "1 ,2" yields
				// only 2.
				default:
				{
					parsed = -1;
					start = -1;
					hyphen = false;
				}
				break;
			}
		}
		
		// Record the last parsed quantity.
		process(result, parsed, start, hyphen);
		
		return result;
	}
	
	/**
	 * A range needs its end above its start, so "5-5" and "7-3" add nothing; duplicates are kept.
	 */
	void process(LEVector vector, int parsed, int start, boolean hyphen)
	{
			// The hyphen flag means a range was parsed.
			if ( hyphen )
			{
				// Validate the order and fill the range in.
				if ( start > -1 && parsed > start )
					for ( int result = start; result <= parsed; ++result )
						vector.addElement( new Integer(result) );
			}
			else if ( parsed > -1 )
				vector.addElement( new Integer(parsed) );
	}
	
	/**
	 * Receiver of update method calls.This method attempts to map the specified
	 * portmaster and modem to a matrix component and modem graphic, doing the
	 * usual visual state change.
	 * 
	 * @param portmaster Donotation of the portmaster (this is the
	 *     description property of the associated LEConnFacade).
	 * @param modem_name The modem's name (will be used as a key).
	 */
	
	void
	updateModem(String portmaster, String modem_name)
	{
		// Retrieve the modem table from the portmaster.
		LEConfig config = null;
		int col = -1;
		// Unlike actionPerformed, the first column with a matching title is used.
		for ( int i = 0; col == -1 && i < m_pms.length; ++i )
			if ( portmaster.equals(m_matrix.getColTitle(i)) )
				col = i;
		if ( col > -1 )
			config = getModemsFor(m_pms[col]);
				
		if ( config != null )
		{
			// Get the modem's current value from the modems table.
			String value = (String) config.get(modem_name);
			// Numbers are never in scientific notation (hopefully).  And mask off the
			// initial character.
			int num = Integer.parseInt(modem_name.substring(1));
			int state = getModemState(value);
			// The modem number selects the row the same way actionPerformed does, num / m_mpr.
			int row = num / m_mpr;
			
			// Set the correct state in the correct canvas matching the column.
			LEModemCanvas canvas = (LEModemCanvas) m_matrix.getComponent(row, col);
			if ( canvas != null )
				canvas.setModem(num, state);
		}
	}
	
	/**
	 * A definition of the mapping of values to states.
	 */
	
	int
	getModemState(String value)
	{
		// Inverse of the mapping in save: null or DOWN is BLANK, ADMIN is BUSY, ACT(LC) is
		// LAST_CALL, and any other value, READY included, is AVAILABLE.
		int state = LEModemGraphic.AVAILABLE;
		if ( value == null || value.equals("DOWN") )
			state = LEModemGraphic.BLANK;
		else if ( value.equals("ADMIN") )
			state = LEModemGraphic.BUSY;
		else if ( value.equals("ACT(LC)") )
			state = LEModemGraphic.LAST_CALL;
		
		return state;
	}
}
