/*
 * Monitor message carrying session counts. setAttribute takes a numeric attribute code and a
 * string value, then either forwards it to an inherited setter or parses it into one of the five
 * count fields that the getters return.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * Wrapper class for session summary messages.
 */
public class LESessionSummaryMessage extends LEEntityMessage 
    implements java.io.Serializable 
{

    /**
     * Constructs an empty LESessionSummaryMessage.
     */
    public LESessionSummaryMessage( String id, int req, String name )
    {
	super( id, req, name );
	// This is assigned after super, so it replaces whatever value the parent constructor left in
	// this field.
	m_messageType = "MONITOR";
    }

    public int getTotal()
    {
	return m_total;
    }
    public int getISDNCount()
    {
	return m_isdn;
    }
    public int get56KCount()
    {
	return m_56k;
    }
    public int getV34Count()
    {
	return m_v34;
    }
    public int getOtherCount()
    {
	return m_other;
    }

    public void setAttribute( int type, String attr )
    {
	// A non-numeric value throws NumberFormatException, which is caught and logged below and
	// leaves the count unchanged. For example, (412, "7") sets the ISDN count to 7, while (412,
	// "x") keeps the old value.
	try {
	switch( type ){
	    case 275:
		setBoard( attr );
		break;
	    case 553:
		setAdminGroup( attr );
		break;
	    case 560:
		setStartReceived();
		break;
	    case 561:
		setEndReceived();
		break;
	    case 410:
		m_total = Integer.parseInt( attr );
		break;
	    case 412:
		m_isdn = Integer.parseInt( attr );
		break;
	    case 413:
		m_56k = Integer.parseInt( attr );
		break;
	    case 414:
		m_v34 = Integer.parseInt( attr );
		break;
	    case 415:
		m_other = Integer.parseInt( attr );
		break;
	    default:
		LEDebug.getLog().logln( 30, 
		    "Bad Session Summary Attribute: "+type+", "+attr );
		break;
	}
	} catch( Exception e ){ LEDebug.getLog().logln( 20, e ); }
    }


    /**
     * Each count stays -1 until a matching attribute has been parsed.
     */
    int m_total = -1;
    int m_isdn = -1;
    int m_56k = -1;
    int m_v34 = -1;
    int m_other = -1;
}
