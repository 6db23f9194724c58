/*
 * Holds the interface fields of a DELTA update. setAttribute stores each keyed value and sets the
 * matching changed flag, so a consumer can tell which packet counts this update carried.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * A delta message specific to an interface. Extends
 * LEEntityMessage with the interface name and packet counts,
 * each with a flag telling whether it was changed.
 */
public class LEDeltaIfacesMessage extends LEEntityMessage implements Serializable {
	
    String m_intName;
	int    m_inPkts;
	int    m_outPkts;
    boolean  m_inPktsChanged;
    boolean  m_outPktsChanged;

	public LEDeltaIfacesMessage( String id, int req, String name )
	{
		// Unlike the line and modem messages, the name is passed to the superclass as given, with
		// no prefix.
		super( id, req, name );
        m_inPktsChanged = false;
        m_outPktsChanged = false;
        m_messageType = LEDeltaFactory.DELTA;
	}

    public String
    getInterfaceName() { return m_intName; }
	
	public int
	getInPackets() { return m_inPkts; }

	public int
	getOutPackets() { return m_outPkts; }

    public boolean
    getInPacketsChanged() { return m_inPktsChanged; }

    public boolean
    getOutPacketsChanged() { return m_outPktsChanged; }

	public void
	setAttribute( int key, String value )
		{
			try {
				switch( key )
				{
                    // The interface name has no changed flag.
                    case 68: m_intName = value;break;
                    case 5: 
						// If parsing fails, parseInt throws before the field or flag is set, so
						// both keep their old values and the error is logged; keys not listed are
						// ignored.
						m_inPkts = Integer.parseInt( value ); 
						m_inPktsChanged = true; break;
                    case 6: 
						m_outPkts = Integer.parseInt( value );
						m_outPktsChanged = true; break;
                    
                    case 275:
                        setBoard( value ); break;
				}
			}
			catch( Exception e )
				{ LEDebug.getLog().logln( 20, e ); }	
		}
}
