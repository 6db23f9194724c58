/*
 * Holds one interface's traffic and error counters for monitoring. setAttribute stores the name
 * from attribute 68 and parses the counters as ints. It forwards the board and the batch start and
 * end markers to the inherited setters. Counters that are never reported stay 0, and unknown ids
 * are ignored without logging.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonIfacesMessage extends LEEntityMessage
                                implements Serializable
{
    String m_intName;
    /**
     * The counters are int, so a reported value above 2147483647 throws in parseInt; it is logged
     * and the counter is left unchanged.
     */
    int    m_inPkts;
    int    m_outPkts;
    int    m_inErrs;
    int    m_outErrs;
    int    m_collis;
    int    m_resets;
    int    m_queue;

    public LEMonIfacesMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
    }

    public String getInterfaceName()
    {
        return m_intName;
    }

    public int getInPackets()
    {
        return m_inPkts;
    }

    public int getOutPackets()
    {
        return m_outPkts;
    }

    public int getInErrors()
    {
        return m_inErrs;
    }

    public int getOutErrors()
    {
        return m_outErrs;
    }

    public int getCollisions()
    {
        return m_collis;
    }

    public int getResets()
    {
        return m_resets;
    }

    public int getQueue()
    {
        return m_queue;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch (id)
            {
                // Only this field receives the name; setName is not called.
                case 68:
                    m_intName = value;
                    break;
                case 5:
                    m_inPkts = Integer.parseInt(value);
                    break;
                case 6:
                    m_outPkts = Integer.parseInt(value);
                    break;
                case 7:
                    m_inErrs = Integer.parseInt(value);
                    break;
                case 8:
                    m_outErrs = Integer.parseInt(value);
                    break;
                case 69:
                    m_collis = Integer.parseInt(value);
                    break;
                case 70:
                    m_resets = Integer.parseInt(value);
                    break;
                case 71:
                    m_queue  = Integer.parseInt(value);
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
            LEDebug.getLog().logln(20, e);
        }
    }
}
