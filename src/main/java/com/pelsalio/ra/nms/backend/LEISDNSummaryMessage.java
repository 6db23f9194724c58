package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;

/**
 * LEISDNSummaryMessage represents an ISDN summary message that has been
 * received from the LEEntityFactory.
 *
 */


public class LEISDNSummaryMessage extends LEEntityMessage implements Serializable
{
    String m_dno;
    String m_ports;
    String m_l1_state;
    String m_l2_state;
    /**
     * This int hides the inherited long m_time. getTime() returns the attribute 67 value, while
     * getTimestamp() still returns the factory timestamp.
     */
    int m_time;
    String m_ftime;
    String m_isdn_init;
    String m_isdn_up;
    String m_isdn_down;

    /**
     * Defines an LEISDNSummaryMessage from the factory.
     *
     * @param id The resource ID of the LEISDNSummaryMessage
     * @param req The request ID of the LEISDNSummaryMessage
     * @param name The name of the LEISDNSummaryMessage
     */



    public LEISDNSummaryMessage(String id, int req, String name)
    {
        super(id, req, name);
        // ISDN summaries are tagged as MONITOR messages.
        m_messageType = "MONITOR";
    }

    /**
     * Returns the D number of the board.
     *
     * @return The D number of the board.
     */

    public String getDNumber() { return m_dno; }

    /**
     * Returns the ports.
     *
     * @return The ports.
     */


    public String getPorts() { return m_ports; }

    /**
     * Returns the Layer 1 state of the server.
     *
     * @return The returned Layer 1 state of the server.
     */


    public String getL1State() { return m_l1_state; }

    /**
     * Returns the Layer 2 state of the server.
     *
     * @return The Layer 2 state of the server.
     */


    public String getL2State() { return m_l2_state; }

    /**
     * Returns the time.
     *
     * @return The time.
     */


    public int getTime() { return m_time; }

    /**
     * Returns the ISDN initialization data.
     *
     * @return The ISDN initialization data.
     */


    public String getISDNInit() { return m_isdn_init; }

    /**
     * Returns the ISDN up data.
     *
     * @return The ISDN up data.
     */



    public String getISDNUp() { return m_isdn_up; }

    /**
     * Returns the ISDN down data.
     *
     * @return The ISDN down data.
     */


    public String getISDNDown() { return m_isdn_down; }

    /**
     * Returns the formatted time.
     *
     * @return The formatted time.
     */



    public String getFormatedTime() {
        // Formatted on the first call and then cached. m_ftime is never cleared, so it reflects
        // m_time as it was at that moment.
        if (m_ftime == null) { m_ftime = LEUpTimeCompare.FormatTime(m_time); }
        return m_ftime;
    }


    /**
     * Sets the attributes of the ISDN summary.
     *
     * @param attr The attributes of the RAMS system.
     * @param value The value of the attribute.
     */


    public void setAttribute(int attr, String value)
    {                
        // A non-numeric time is logged at level 20 and dropped, leaving m_time at its previous
        // value.
        try {
            switch(attr) {
            case 416: // D number
                m_dno = value;
                break;
            case 132: // ports
                m_ports = value;
                break;
            case 96: // layer 1 state
                m_l1_state = value;
                break;
            case 127: // layer 2 state
                m_l2_state = value;
                break;
            case 67: // time
                m_time = Integer.parseInt(value);
                break;
            case 126: // ISDN init
                m_isdn_init = value;
                break;
            case 124: // ISDN up
                m_isdn_up = value;
                break;
            case 125: // ISDN down
                m_isdn_down = value;
                break;  
            case 275: // board
                setBoard(value);
                break;
            default:
                // Unknown attributes are logged at level 30 and otherwise ignored.
                LEDebug.getLog().logln(30, "Bad ISDN Summary Attribute: "+ attr + ", " + value);
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
