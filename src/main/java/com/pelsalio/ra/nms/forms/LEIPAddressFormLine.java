package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEIPPanel;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEIPAddressFormLine
    extends LEIPPanel
    implements LEFormLine, MouseListener
{
    LEFormLineListener m_listener;

    String m_valid;


    /**
     * The listener goes on the panel and on each of the four fields, so hovering anywhere over the
     * line shows the range help.
     */
    public LEIPAddressFormLine()
    {
        addMouseListener( this );
        m_tfs[0].addMouseListener( this );
        m_tfs[1].addMouseListener( this );
        m_tfs[2].addMouseListener( this );
        m_tfs[3].addMouseListener( this );
    }


    public void initFormLine( LEPortMaster pm, LEDataSpec spec ) {}


    public void setListener( LEFormLineListener listener )
    {
        m_listener = listener;
    }


    /**
     * An empty string leaves the current address unchanged instead of clearing it.
     */
    public void setValue( Object value )
    {
        String s = value.toString();

        if ( s.length() > 0 )
        {
            setAddress( s );
        }
    }

    public String getValue()
    {
        return getAddress();
    }


    public String getValidValues()
    {
        if ( m_valid == null ) {
            StringBuffer vsb = new StringBuffer();

            for ( int i = 0; i < 4; i++ ) {
                if ( i > 0 ) {
                    vsb.append( "." );
                }

                vsb.append( 0 );
            }

            vsb.append( " - " );

            for ( int i = 0; i < 4; i++ ) {
                if ( i > 0 ) {
                    vsb.append( "." );
                }

                vsb.append( 255 );
            }

            m_valid = vsb.toString();
        }

        return m_valid;
    }


    /**
     * True only for a String equal to the current address text; any other type gives false.
     */
    public boolean equalsField( Object o )
    {
        if ( o instanceof String ) {
            return getValue().equals( (String)o );
        }

        return false;
    }


    public void keyReleased( KeyEvent event ) {}
    public void keyTyped( KeyEvent event ) {}
    public boolean isValueValid() { return true; }

    public void mouseClicked( MouseEvent event ) {}
    public void mouseEntered( MouseEvent event ) { LEHelpManager.SetHelp( getValidValues() ); }
    public void mouseExited( MouseEvent event ) {}
    public void mousePressed( MouseEvent event ) {}
    public void mouseReleased( MouseEvent event ) {}

} // LEIPAddressFormLine.
