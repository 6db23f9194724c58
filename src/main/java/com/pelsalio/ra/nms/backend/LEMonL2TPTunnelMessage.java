/*
 * Holds one L2TP tunnel's identifiers, state, end point and session count for monitoring, set one
 * attribute at a time through setAttribute. The tunnel id starts as "" and the session count as 0.
 * The other text fields stay null until they are reported.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonL2TPTunnelMessage extends LEEntityMessage
                                    implements Serializable
{
    String m_tunnelId;
    String m_tunnelRemId;
    String m_state;
    String m_tunnelEndPnt;
    int    m_numSessions;

    public LEMonL2TPTunnelMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
        m_tunnelId = "";
    }

    public String getTunnelId()
    {
        return m_tunnelId;
    }

    public String getTunnelRemId()
    {
        return m_tunnelRemId;
    }

    public String getState()
    {
        return m_state;
    }

    public String getEndPoint()
    {
        return m_tunnelEndPnt;
    }

    public int getNumSessions()
    {
        return m_numSessions;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch (id)
            {
                // Cases are matched by id value, so their order here, with 485 before 484, has no
                // effect.
                case 482:
                    m_tunnelId = value;
                    break;
                case 483:
                    m_tunnelRemId = value;
                    break;
                case 485:
                    m_state = value;
                    break;
                case 484:
                    m_tunnelEndPnt = value;
                    break;
                case 486:
                    // A count that is not an integer throws, is logged by the catch, and leaves
                    // m_numSessions at its earlier value.
                    m_numSessions = Integer.parseInt(value);
                    break;
                case 553:
                    setAdminGroup(value);
                    break;
                case 560:
                    setStartReceived();
                    break;
                case 561:
                    setEndReceived();
                    break;
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
