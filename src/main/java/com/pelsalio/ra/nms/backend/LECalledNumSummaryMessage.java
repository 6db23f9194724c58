package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * A data transfer object corresponding to one entry in the called
 * number summary table.
 */
public class LECalledNumSummaryMessage extends LEEntityMessage 
                                 implements Serializable {

    /**
     * Counts stay -1 until their attribute arrives, so an unreported count can be told apart from
     * a real zero.
     */
    int m_total = -1;
    int m_isdn = -1;
    int m_56k = -1;
    int m_v34 = -1;
    int m_other = -1;
    String m_calledNo = "";
    
    public LECalledNumSummaryMessage (String id, int req, String name) {
        super(id, req, name);
        this.m_messageType = "MONITOR";
    }

    public int getTotal () {
        return m_total;
    }
    public String getCalledNo () {
        return m_calledNo;
    }
    public int getISDNCount () {
        return m_isdn;
    }
    public int get56KCount () {
        return m_56k;
    }
    public int getV34Count () {
        return m_v34;
    }
    public int getOtherCount () {
        return m_other;
    }


    /** Take an attribute value from the MIB and enter it in the
     * message appropriate field.  The attribute values are all
     * interpreted when they are received, rather than waiting until
     * their value is requested.
     */
    public void setAttribute (int attNum, 
                              String attValue) {
        try {
            switch (attNum) {
            case 410:
                // A value that does not parse throws NumberFormatException, which is logged below.
                // The field keeps its earlier value.
                m_total = Integer.parseInt(attValue);
                break;
            case 412:
                m_isdn = Integer.parseInt(attValue);
                break;
            case 413:
                m_56k = Integer.parseInt(attValue);
                break;
            case 414:
                m_v34 = Integer.parseInt(attValue);
                break;
            case 415:
                m_other = Integer.parseInt(attValue);
                break;
            case 493:
                m_calledNo = attValue;
                break;
            case 553:
                setAdminGroup(attValue);
                break;
            // The start and end markers carry no value, so attValue is ignored for them.
            case 560:
                setStartReceived();
                break;
            case 561:
                setEndReceived();
                break;
            // Unknown attribute numbers are logged and otherwise ignored. No field changes.
            default:
                LEDebug.getLog().logln(30,
                                       "Bad Called Num Summary Attribute: " +
                                       attNum + ", " + attValue);
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20,
                                   e);
        }
    }

}
