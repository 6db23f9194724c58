/*
 * Edits an idle timeout as a number plus a unit, using a numeric text field and a pair of
 * exclusive seconds and minutes checkboxes. Values pass in and out as text such as 30 seconds.
 * setValue splits that text at the first space, and getValue clamps the number into the bounds
 * read by initFormLine and appends the selected unit. Pressing Enter in the field or changing the
 * unit sends the current value to the listener, and hovering over any part shows the valid range
 * as help.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEIdleFormLine extends Panel
	implements LEFormLine, ActionListener, ItemListener, MouseListener
{
	static public final String MINUTES_STR = new String( "minutes" );
	static public final String SECONDS_STR = new String( "seconds" );

	static final int MINUTES = 0;
	static final int SECONDS = 1;

	LETextField m_idle;
	Checkbox m_seconds;
	Checkbox m_minutes;
	int m_state;
	int m_min;
	/**
	 * This is the upper bound until initFormLine reads a MAXIMUM attribute; m_min likewise starts
	 * at zero.
	 */
	int m_max = 1440;	// minutes in a day
	String m_valid;

	LEFormLineListener m_listener;

	public
	LEIdleFormLine()
	{
		setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		m_idle = new LETextField( 3 );
		m_idle.setNumeric( true );
		m_idle.addActionListener( this );
		m_idle.addMouseListener( this );
		add( m_idle );

		add( new Label( "" ) );

		CheckboxGroup					group = new CheckboxGroup();
		m_state                           = SECONDS;
		m_seconds							= new Checkbox( SECONDS_STR, group, true );
		m_seconds.addItemListener( this );
		m_seconds.addMouseListener( this );
		m_minutes							= new Checkbox( MINUTES_STR, group, false );
		m_minutes.addItemListener( this );
		m_minutes.addMouseListener( this );
		add( m_seconds );
		add( m_minutes );

		addMouseListener( this );
	}

	public void
	initFormLine( LEPortMaster pm, LEDataSpec spec )
	{
		if( spec == null ) {
			return;
		}

		// Bounds are parsed as decimal. An unparsable attribute is logged and leaves the earlier
		// bound in place.
		String attr = (String)spec.getAttribute( LEAttributes.MINIMUM );
		if( attr != null ) {
			try {
				m_min = Integer.parseInt( attr );
			} catch( NumberFormatException e ) {
				LEDebug.getLog().logln( 20, e );
			}
		}

		attr = (String)spec.getAttribute( LEAttributes.MAXIMUM );
		if( attr != null ) {
			try {
				m_max = Integer.parseInt( attr );
			} catch( NumberFormatException e ) {
				LEDebug.getLog().logln( 20, e );
			}
		}
	}

	public void
	setValue( Object value )
	{
		String strvalue = value.toString();

		String strstate = null;
		int index = strvalue.indexOf( (int)' ' );
		if( index > -1 ) {
			strstate = strvalue.substring( index+1, strvalue.length() );
			strvalue = strvalue.substring( 0, index );
		}
		m_idle.setText( strvalue );

		// Only a unit word equal to seconds, ignoring case, selects seconds; no space, minutes or
		// any other word selects minutes. For example, 30 SECONDS shows 30 with seconds checked.
		if( strstate != null && strstate.equalsIgnoreCase( SECONDS_STR ) ) {
			m_seconds.setState( true );
		} else {
			m_minutes.setState(true);
		}
	}

	public void
	setListener( LEFormLineListener listener )
	{
		m_listener = listener;
	}

	public String
	getValue()
	{
		StringBuffer buffer = new StringBuffer();
		String s = m_idle.getText();
		// The number is clamped into the bounds. With bounds 0 and 1440, text 2000 with seconds
		// checked gives 1440 seconds. An empty field gives 0 whatever m_min is, and unparsable
		// text gives m_min.
		if( s.length() > 0 ) {
			try {
				int min = Integer.parseInt( s );
				min = Math.max( min, m_min );
				min = Math.min( min, m_max );
				buffer.append( Integer.toString( min ) );
			} catch( NumberFormatException e ) {
				LEDebug.getLog().logln( 20, e );
				buffer.append( Integer.toString( m_min ) );
			}
		} else {
			buffer.append( Integer.toString( 0 ) );
		}

		buffer.append( ' ' );

		if( m_seconds.getState() ) {
			buffer.append( SECONDS_STR );
		} else {
			buffer.append( MINUTES_STR );
		}

		return new String( buffer );
	}

	public String
	getValidValues()
	{
		// The text is built on the first call and cached, so it shows the bounds present at that
		// moment.
		if( m_valid == null ) {
			StringBuffer buffer = new StringBuffer();
			buffer.append( m_min );
			buffer.append( " - " );
			buffer.append( m_max );
			buffer.append( " minutes or seconds" );
			m_valid = buffer.toString();
		}
		return m_valid;
	}

	public boolean
	equalsField( Object o )
	{
		if( o != null ) {
			// Case is ignored, so 30 SECONDS equals the value 30 seconds.
			return getValue().equalsIgnoreCase( o.toString() );
		}
		return false;
	}

	public boolean
	isValueValid()
	{
		// Empty or unparsable text counts as zero, so it is valid only when zero lies between
		// m_min and m_max.
		int num = 0;
		try {
			num = Integer.parseInt( m_idle.getText() );
		} catch( NumberFormatException e ) {
			LEDebug.getLog().logln( 20, e );
		}

		if( num < m_min ) return false;
		if( num > m_max ) return false;
		return true;
	}

	public void
	itemStateChanged( ItemEvent event )
	{
		notifyListener();
	}

	public void
	actionPerformed( ActionEvent event )
	{
		notifyListener();
	}

	void
	notifyListener()
	{
		if( m_listener != null ) {
			LEFormLineEvent event = new LEFormLineEvent( this, getValue() );
			m_listener.formLineValueChanged( event );
		}
	}

	public void mouseClicked( MouseEvent e )
	{
	}

	public void mouseEntered( MouseEvent e )
	{
		LEHelpManager.SetHelp( getValidValues() );
	}

	public void mouseExited( MouseEvent e )
	{
	}

	public void mousePressed( MouseEvent e )
	{
	}

	public void mouseReleased( MouseEvent e )
	{
	}
}
