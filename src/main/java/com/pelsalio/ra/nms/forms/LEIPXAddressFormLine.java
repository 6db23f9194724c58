/*
 * Edits an IPX address as two hexadecimal text fields, an eight-column network part and a
 * twelve-column node part, with a colon label between them. setValue splits an incoming string at
 * its first colon into the two fields, and getValue rebuilds the string by zero-padding each part
 * on the left. Pressing Enter in either field sends the rebuilt value to the registered listener.
 * Typing a colon in the network field moves focus to the node field, and hovering over the panel
 * shows the fixed range as help.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEIPXAddressFormLine extends Panel
	implements LEFormLine, ActionListener, KeyListener, MouseListener
{
	static public final String VALID = new String( "00000000:000000000000 - FFFFFFFF:FFFFFFFFFFFF" );
	static public final String SEP = new String( ":" );
	LETextField m_network;
	LETextField m_mac;
	LEFormLineListener m_listener;

	public
	LEIPXAddressFormLine()
	{
		setLayout( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );

		m_network = new LETextField( 8 );
		m_network.setHex( true );
		// Only the network field gets this key listener, so the colon shortcut works there alone.
		m_network.addKeyListener( this );
		m_network.addActionListener( this );
		add( m_network );

		add( new Label( SEP, Label.CENTER ) );

		m_mac = new LETextField( 12 );
		m_mac.setHex( true );
		m_mac.addActionListener( this );
		add( m_mac );

		addMouseListener( this );
	}

	public void
	initFormLine( LEPortMaster pm, LEDataSpec spec )
	{
	}

	public void
	setValue( Object value )
	{
		String strvalue = value.toString();
		// Only the first colon splits the value. With no colon the whole string goes to the
		// network field and the node field keeps its current text.
		int index = strvalue.indexOf( SEP, 0 );
		if( index == -1 ) {
			m_network.setText( strvalue );
		} else {
			m_network.setText( strvalue.substring( 0,index ) );
			m_mac.setText( strvalue.substring( index+1,strvalue.length() ) );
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
		String s = m_network.getText();
		// Zero pad the front of the string
		int length = Math.min( s.length(),8 );
		// Parts longer than their width are cut to their first characters. For example, network
		// text 1A becomes 0000001A and an empty node field becomes twelve zeros, giving
		// 0000001A:000000000000.
		for( int i = length; i<8; i++ ) {
			buffer.append( '0' );
		}
		// Append new string if non-zero length
		buffer.append( s.substring( 0, length ) );

		buffer.append( SEP );

		s = m_mac.getText();
		length = Math.min( s.length(),12 );
		for( int i = length; i<12; i++ ) {
			buffer.append( '0' );
		}
		// Append new string if non-zero length
		buffer.append( s.substring( 0, length ) );

		return new String( buffer );
	}

	public String
	getValidValues()
	{
		return VALID;
	}

	public boolean
	equalsField( Object o )
	{
		if( o != null ) {
			// Matching uses the padded form from getValue, so o must be in the full
			// eight-colon-twelve form to be equal.
			return getValue().equals( o.toString() );
		}
		return false;
	}

	public boolean
	isValueValid()
	{
		return true;
	}

	public void
	keyPressed( KeyEvent event )
	{
		if( event.getKeyChar() == ':' ) {
			m_mac.requestFocus();
		}
	}

	public void
	keyReleased( KeyEvent e )
	{
	}

	public void
	keyTyped( KeyEvent e )
	{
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
