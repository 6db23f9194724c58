/*
 * Holds one Ethernet interface's counters for monitoring. setAttribute parses each counter as a
 * long from its attribute id, along with a current-time value; the interface name goes to setName
 * and the board to setBoard. Attributes 560 and 561 flag the start and end of a batch through the
 * inherited setters. Counters that are never reported stay 0, and ids with no case are ignored
 * without logging.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonEthersMessage extends LEEntityMessage
                                implements Serializable
{
    public static final String ETHER = "ether";
    /**
     * Taken from attribute 67 as a plain number; this class does not interpret its unit.
     */
    long m_curtime;

    long m_inPkts;
    long m_inBytes;

    long m_outPkts;
    long m_outBytes;

    long m_inErrs;
    long m_outErrs;

    long m_collisions;
    long m_resets;

    long m_queue;

    public LEMonEthersMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
        m_inBytes = 0;
        m_outBytes = 0;
    }

    public long getCurTime()
    {
        return m_curtime;
    }

    public long getInPackets()
    {
        return m_inPkts;
    }

    public long getInBytes()
    {
        return m_inBytes;
    }

    public long getOutPackets()
    {
        return m_outPkts;
    }

    public long getOutBytes()
    {
        return m_outBytes;
    }

    public long getInErrors()
    {
        return m_inErrs;
    }

    public long getOutErrors()
    {
        return m_outErrs;
    }

    public long getCollisions()
    {
        return m_collisions;
    }

    public long getResets()
    {
        return m_resets;
    }

    public long getQueue()
    {
        return m_queue;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch(id)
            {
                // Long parsing accepts counters up to 9223372036854775807. Text that is not a
                // whole number throws, is logged by the catch below, and leaves the earlier value
                // in place.
                case 5:
                    m_inPkts = Long.parseLong(value);
                    break;
                case 6:
                    m_outPkts = Long.parseLong(value);
                    break;
                case 7:
                    m_inErrs = Long.parseLong(value);
                    break;
                case 8:
                    m_outErrs = Long.parseLong(value);
                    break;
                case 69:
                    m_collisions = Long.parseLong(value);
                    break;
                case 70:
                    m_resets = Long.parseLong(value);
                    break;
                case 71:
                    m_queue = Long.parseLong(value);
                    break;
                case 20:
                    m_inBytes = Long.parseLong(value);
                    break;
                case 21:
                    m_outBytes = Long.parseLong(value);
                    break;
                case 67:
                    m_curtime = Long.parseLong(value);
                    break;
                // Here the interface name goes to the inherited name rather than to a field of
                // this class.
                case 68:
                    setName(value);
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
