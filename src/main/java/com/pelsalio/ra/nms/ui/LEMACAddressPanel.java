/*
 * A six-field editor for a colon separated hex address, one byte per field. Typing a colon jumps
 * to the next field. setAddress loads all six fields or none, and getAddress rebuilds the text
 * with blank fields read as 00.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;

public class LEMACAddressPanel extends Panel implements KeyListener
{
	public final static String COLON = ":";
	public final static int MIN = 0;
	public final static int MAX = 255;

    /**
     * One two-character field per byte, in display order; every method here loops over exactly
     * six.
     */
    protected LETextField[] m_tfs = new LETextField[6];

    public LEMACAddressPanel()
    {
		super( new FlowLayout(FlowLayout.LEFT,0,0) );

        for ( int i = 0; i < 6; ++i ){
			if ( i > 0 ) add( new Label( COLON, Label.CENTER ) );

            add( m_tfs[i] = new LETextField( 2 ) );
			m_tfs[i].setHex( true );
			m_tfs[i].setBounds( (long) MIN, (long) MAX );
			m_tfs[i].addKeyListener( this );
		}
    }
    
    public LEMACAddressPanel( String mac )
    {
        this();
        setAddress( mac );
    }
    
	/**
	 * Fills the fields from a colon separated address; the fields stay
	 * empty unless all six parts are valid hex bytes.
	 */
	public void setAddress( String mac )
	{
        StringTokenizer st = new StringTokenizer( mac, COLON );

        // Clearing first means any input rejected below leaves all six fields blank.
        for ( int i = 0; i < 6; ++i ) m_tfs[i].setText( "" );

		if ( st.countTokens() == 6 ){
			// Character.getNumericValue gives 10 for 'a' through 15 for 'f' and 16 for 'g', so the
			// check below rejects letters at or past 'g'.
			int a = Character.getNumericValue( 'g' );
			String ss[] = new String[ 6 ];

			for ( int i = 0; i < 6; ++i ){
				new StringBuffer();
				ss[i] = st.nextToken();
				char[] chars = ss[i].toCharArray();
				// A part longer than two characters returns with the fields already cleared.
				if ( chars.length > 2 ) return;

				for ( int j = 0; j < chars.length; ++j ){
					char ch = chars[j];
					if ( !Character.isLetter(ch) && !Character.isDigit(ch) ) return;
					char cch = Character.toLowerCase(ch);
					if ( Character.getNumericValue(cch) >= a ) return;
					chars[j] = cch;
				}

				ss[i] = new String( chars );
			}

			// Fields are written only after all six parts pass, e.g. "0A:1b:2:3:4:5" loads as 0a,
			// 1b, 2, 3, 4, 5.
			for ( int i = 0; i < 6; ++i )  m_tfs[i].setText( ss[i] );
		}
    }
    
    /**
     * @return the address as colon separated hex bytes, or an empty
     *         string if all fields are blank
     */
    public String getAddress()
    {
		StringBuffer sb = new StringBuffer();

		int numBlanks = 0;

		for ( int i = 0; i < 6; ++i ){
			if ( m_tfs[i].getText().length() == 0 ) ++numBlanks;
		}

		if ( numBlanks != 6 ){
			for ( int i = 0; i < 6; ++i ){
				if ( i > 0 ) sb.append( COLON );
				String s = m_tfs[i].getText();
				// A blank field among non-blank ones counts as zero, e.g. fields 1, blank, ff
				// start the result with 01:00:ff.
				if ( s.length() == 0 ) s = "00";
				else {
					try {
						int val ;
						val = Integer.parseInt( s, 16 );
						// Clamps the value into MIN..MAX, then pads a one-digit hex value to two
						// digits, e.g. "a" becomes "0a".
						val = Math.max( Math.min( val, MAX ), MIN );
						s = Integer.toHexString( val ).toLowerCase();
						if ( s.length() == 1 ) s = "0".concat( s );
					} catch ( NumberFormatException nfe ){
						LEDebug.getLog().logln( 20, nfe );
						s = Integer.toString(0);
					}

				}
				sb.append( s );
			}
		}

		return ( sb.toString() );
    }
    
	public void setEnabled( boolean b )
	{
		for ( int i = 0; i < 6; ++i ){
			m_tfs[i].setEnabled( b );
		}
	}

	//=======================================================
	// class KeyListener implementation
	//=======================================================

	public void keyPressed( KeyEvent ke )
	{
		char c = ke.getKeyChar();
		if ( c != ':' ) return;

		LETextField tf = (LETextField) ke.getSource();

		// The loop stops before the last field, so a colon typed in the sixth field moves focus
		// nowhere.
		for ( int i = 0; i < 5; ++i ){
			if ( tf == m_tfs[i] ) m_tfs[i+1].requestFocus();
  		}
	}

	public void keyReleased( KeyEvent ke ){}
	public void keyTyped( KeyEvent ke ){}
}
