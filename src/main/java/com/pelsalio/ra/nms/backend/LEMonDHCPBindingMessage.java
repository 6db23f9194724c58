/*
 * Holds one DHCP binding for monitoring. setAttribute keeps the MAC address, status, lease and
 * bound values exactly as the text received, and passes the name to the inherited setName. It also
 * records the batch start and end markers. No value is parsed here, and ids with no case are
 * ignored without logging.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonDHCPBindingMessage extends LEEntityMessage
                                     implements Serializable
{
    String m_macaddr;
    String m_status;
    String m_lease;
    String m_bound;

    public LEMonDHCPBindingMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
    }

    /**
     * This getter and the three that follow return null when their attribute never arrived.
     */
    public String getMACAddress()
    {
        return m_macaddr;
    }

    public String getLease()
    {
        return m_lease;
    }

    public String getBound()
    {
        return m_bound;
    }

    public String getStatus()
    {
        return m_status;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch (id)
            {
                case 195:
                    m_macaddr = value;
                    break;
                case 17:
                    m_status = value;
                    break;
                case 200:
                    m_lease = value;
                    break;
                case 205:
                    m_bound = value;
                    break;
                case 9:
                    setName(value);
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
