/*
 * Edits a whole number, decimal or hexadecimal, in the inherited text line, with optional bounds
 * and zero padding taken from the data spec. initFormLine reads the radix, bounds and pad length.
 * getLongValue parses the text and clamps it into whichever bounds are set, and getValue,
 * equalsField and isValueValid all work from that clamped number.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEAttributes;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEDebug;

public class LEIntegerFormLine extends LEStringFormLine
{
	static public final int MAX_WIDTH = 12;

	boolean m_minFlag;
	long m_min;
	boolean m_maxFlag;
	long m_max = 65535L;
	long m_pad;
	String m_valid;

	public
	LEIntegerFormLine()
	{
		setColumns( MAX_WIDTH );
		setNumeric( true );
	}

	/**
	 * Initialize the formline.
	 */
	public void
	initFormLine( LEPortMaster pm, LEDataSpec spec )
	{
		super.initFormLine( pm, spec );

		if( spec != null ) {
			// Hex mode is set before the bounds are parsed, so they are read in the same radix as
			// the entry.
			if( spec.getAttribute( LEAttributes.HEX ) != null ) {
				setHex( true );
			}

			String attr = (String)spec.getAttribute( LEAttributes.MAXIMUM );
			if( attr != null ) {
				try {
					if( isHex() ) {
						m_max = Long.parseLong( attr, 16 );
					} else {
						m_max = Long.parseLong( attr );
					}
					m_maxFlag = true;
					// The field is sized to the width of the maximum as written, so a maximum of
					// FFFF gives four columns.
					setColumns( attr.length() );
				} catch( NumberFormatException e ) {
					LEDebug.getLog().logln( 20, e );
				}
			}

			attr = (String)spec.getAttribute( LEAttributes.MINIMUM );
			if( attr != null ) {
				try {
					if( isHex() ) {
						m_min = Long.parseLong( attr, 16 );
					} else {
						m_min = Long.parseLong( attr );
					}
					m_minFlag = true;
				} catch( NumberFormatException e ) {
					LEDebug.getLog().logln( 20, e );
				}
			}

			attr = (String)spec.getAttribute( LEAttributes.PADLENGTH );
			if( attr != null ) {
				try {
					// The pad length is always read as decimal, whatever the radix.
					m_pad = Long.parseLong( attr );
				} catch( NumberFormatException e ) {
					LEDebug.getLog().logln( 20, e );
				}
			}

			if( m_minFlag || m_maxFlag ) {
				// Both values are passed even when only one was given, so the other keeps its
				// default of zero or 65535.
				setBounds( m_min, m_max );
			}
		}
	}

	public String
	getValue()
	{
		String s;
		if( isHex() ) {
			s = Long.toString( getLongValue(), 16 );
		} else {
			s = Long.toString( getLongValue() );
		}

		int length = s.length();
		if( m_pad > 0 && ( m_minFlag || ( length > 0 ) ) ) {
			// Long.toString gives lowercase hex digits. The result is left-padded to m_pad
			// characters or cut to its first m_pad: with pad 4 in hex, 26 gives 001a and 0x12345
			// gives 1234.
			length = (int) Math.min( length, m_pad );
			StringBuffer buffer = new StringBuffer();
			for( int i = length; i<m_pad; i++ ) {
				buffer.append( '0' );
			}
			// Append new string if non-zero length
			buffer.append( s.substring( 0, length ) );
			return new String( buffer );
		}

		return s;
	}

	public String
	getValidValues()
	{
		if( m_valid == null ) {
			StringBuffer buffer = new StringBuffer( "Any integer" );
			// Bounds are printed in decimal even for a hex field, and the text is cached on the
			// first call.
			if( m_minFlag && m_maxFlag ) {
				buffer.append( " between " );
				buffer.append( m_min );
				buffer.append( " and " );
				buffer.append( m_max );
			} else if( m_minFlag ) {
				buffer.append( " greater than " );
				buffer.append( m_min );
			} else if( m_maxFlag ) {
				buffer.append( " less than " );
				buffer.append( m_max );
			}
			m_valid = buffer.toString();
		}
		return m_valid;
	}

	/**
	 * Return true if this form line is equal to the given value.
	 */
	public boolean
	equalsField( Object o )
	{
		if( o == null ) {
			return false;
		}

		String s = o.toString();
		// Two empty strings match before any parsing. Otherwise the clamped field number is
		// compared with o parsed in the field's radix, and a parse failure means no match.
		if( getText().length() == 0 && s.length() == 0 ) {
			return true;
		}

		long fv = getLongValue();
		try {
			long val;
			if( isHex() ) {
				val = Long.parseLong( s, 16 );
			} else {
				val = Long.parseLong( s );
			}
			if( val != fv ) {
				return false;
			}
			return true;
		} catch( Exception e ) {
			LEDebug.getLog().logln( 20, e );
		}
		return false;
	}

	public boolean
	isValueValid()
	{
		long value = getLongValue();
		if( m_minFlag && value < m_min ) {
			return false;
		}
		if( m_maxFlag && value > m_max ) {
			return false;
		}
		return true;
	}

	long
	getLongValue()
	{
		// Empty or unparsable text yields m_min when a minimum was set, else zero. Parsed text is
		// clamped, so with bounds 1 and 100, text 500 gives 100.
		long value = 0;
		if( m_minFlag ) {
			value = m_min;
		}
		String s = getText();
		if( s.length() > 0 ) {
			try {
				if( isHex() ) {
					value = Long.parseLong( s, 16 );
				} else {
					value = Long.parseLong( s );
				}
				if( m_minFlag ) {
					value = Math.max( value, m_min );
				}
				if( m_maxFlag ) {
					value = Math.min( value, m_max );
				}
			} catch( NumberFormatException e ) {
				LEDebug.getLog().logln( 20, e );
			}
		}
		return value;
	}
}
