/*
 * Holds one L2TP session's details for monitoring; setAttribute fills them from attribute pairs
 * and plain getters read them back. Every value is kept as the text received, so nothing is
 * parsed. The board, admin group and batch start and end markers go to the inherited setters. Call
 * id, destination, start time and idle time default to "", while the other fields default to null,
 * so callers must handle both empty and null for absent values.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonL2TPSessionMessage extends LEEntityMessage
                                     implements Serializable
{
    String m_tunnelId;
    String m_callId;
    String m_state;
    String m_port;
    String m_username;
    String m_called_no;
    String m_caller_id;
    String m_l2tp_type;
    /**
     * Set from attribute 3 and returned by getHostname.
     */
    String m_dest = "";
    String m_startTime = "";
    String m_idleTime = "";

    public LEMonL2TPSessionMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
        // getCallId returns "" rather than null when no call id attribute arrives.
        m_callId = "";
    }

    public String getCallId()
    {
        return m_callId;
    }

    public String getTunnelId()
    {
        return m_tunnelId;
    }

    public String getState()
    {
        return m_state;
    }

    public String getPort()
    {
        return m_port;
    }

    public String getUsername()
    {
        return m_username;
    }

    public String getCalledNo()
    {
        return m_called_no;
    }

    public String getCallerId()
    {
        return m_caller_id;
    }

    public String getL2TPType()
    {
        return m_l2tp_type;
    }

    public String getHostname()
    {
        return m_dest;
    }

    public String getStartTime()
    {
        return m_startTime;
    }

    public String getIdleTime()
    {
        return m_idleTime;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch (id)
            {
                case 2:
                    m_username = value;
                    break;
                case 3:
                    m_dest = value;
                    break;
                case 18:
                    m_startTime = value;
                    break;
                case 19:
                    m_idleTime = value;
                    break;
                case 482:
                    m_tunnelId = value;
                    break;
                case 490:
                    m_callId = value;
                    break;
                case 491:
                    m_state = value;
                    break;
                case 492:
                    m_port = value;
                    break;
                case 493:
                    m_called_no = value;
                    break;
                case 494:
                    m_caller_id = value;
                    break;
                case 495:
                    m_l2tp_type = value;
                    break;
                case 553:
                    setAdminGroup(value);
                    break;
                case 275:
                    setBoard(value);
                    break;
                case 560:
                    setStartReceived();
                    break;
                case 561:
                    setEndReceived();
                    break;
            }
        } catch(Exception e) {
            // Only the inherited setters can throw here, since every other case is a plain
            // assignment; anything caught is logged at level 20.
            LEDebug.getLog().logln(20, e);
        }
    }
}
