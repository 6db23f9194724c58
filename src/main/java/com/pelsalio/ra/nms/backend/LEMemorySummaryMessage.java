/*
 * Carries a total and a used memory figure for monitoring; setAttribute fills each from its own
 * attribute id, and each stays at -1 when it is not reported.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMemorySummaryMessage extends LEEntityMessage
                                    implements Serializable
{
    long m_total = -1;
    long m_used = -1;

    public LEMemorySummaryMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
    }

    public long getTotal()
    {
        return m_total;
    }

    public long getUsed()
    {
        return m_used;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch(id)
            {
                case 410:
                    // Both fields are long but are parsed with Integer.parseInt, so a figure above
                    // 2147483647 throws, is logged at level 20 and leaves the field at -1.
                    m_total = Integer.parseInt(value);
                    break;
                case 411:
                    m_used = Integer.parseInt(value);
                    break;
                default:
                    LEDebug.getLog().logln(30, "Bad Memory Summary Attribute: " + id + ", " + value );
                    return;
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
