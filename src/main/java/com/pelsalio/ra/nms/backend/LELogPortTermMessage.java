/*
 * Holds one port-termination log record built from attribute id/value pairs. The message type is
 * fixed to "LOG", and the date is read from the clock when the object is built. Callers pass each
 * pair to setAttribute, which stores text fields directly, parses byte counts as integers and
 * hands the duration text to extractTime. The getters then read the stored fields. A pair that
 * fails to parse is logged and leaves its field unchanged, so one bad pair never stops the
 * remaining pairs from being applied.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;
import java.util.Date;

public class LELogPortTermMessage extends LEEntityMessage
                                  implements Serializable
{
    String m_portName;
    String m_calledNo;
    /**
     * Starts as an empty string, as m_startTime does, so getCallerId and getStartTime return ""
     * rather than null when that attribute never arrives.
     */
    String m_callerId = "";
    String m_user;
    /**
     * Duration in minutes as worked out by extractTime; stays 0 if no parsable duration arrives.
     */
    int    m_time;
    /**
     * Cache for getFormatedTime; null until that method is first called.
     */
    String m_ftime;
    String m_desc;
    Date   m_date;
    String m_startTime = "";
    int    m_input;
    int    m_output;

    public LELogPortTermMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_date = new Date(System.currentTimeMillis());
        m_messageType = "LOG";
    }

    public String getPortName()
    {
        return m_portName;
    }

    public String getCalledNo()
    {
        return m_calledNo;
    }

    public String getCallerId()
    {
        return m_callerId;
    }

    public String getUsername()
    {
        return m_user;
    }

    public int    getMinutes()
    {
        return m_time;
    }

    /**
     * The text is built from m_time on the first call and then reused, so a duration applied later
     * no longer changes what is returned; read it only after all attributes are set.
     */
    public String getFormatedTime()
    {
        if (m_ftime == null)
        {
            m_ftime = LEUpTimeCompare.FormatTime(m_time);
        }
        return m_ftime;
    }

    public String getDescription()
    {
        return m_desc;
    }

    public Date   getDate()
    {
        return m_date;
    }

    public String getStartTime()
    {
        return m_startTime;
    }

    public int getInputBytes()
    {
        return m_input;
    }

    public int getOutputBytes()
    {
        return m_output;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch (id)
            {
                case 1:
                    m_portName = value;
                    break;
                case 2:
                    m_user = value;
                    break;
                case 493:
                    m_calledNo = value;
                    break;
                case 494:
                    m_callerId = value;
                    break;
                case 555:
                    extractTime(value);
                    break;
                case 554:
                    m_desc = value;
                    break;
                case 275:
                    setBoard(value);
                    break;
                case 553:
                    setAdminGroup(value);
                break;
                case 18:
                    m_startTime = value;
                    break;
                case 20:
                    m_input = Integer.parseInt(value);
                    break;
                case 21:
                    m_output = Integer.parseInt(value);
                    break;
            }
        } catch(Exception e) {
            // An exception, such as from a byte count that is not a whole number, is logged at
            // level 20 and the field keeps its earlier value; ids with no case are ignored without
            // logging.
            LEDebug.getLog().logln(20, e);
        }
    }

    /**
     * Converts a duration into minutes: "1:30" gives 1*60+30 = 90, "2 days" gives 2*24*60 = 2880,
     * and a bare "45" gives 45. Any other text, including null, is logged and leaves m_time as it
     * was.
     */
    void extractTime(String value)
    {
        try
        {
            int idx = value.indexOf(':');
            if (idx > -1)
            {
                // 00:00
                m_time = Integer.parseInt(value.substring(0,idx)) * 60 + Integer.parseInt(value.substring(idx+1));
            } else {
                int days = value.indexOf("days");
                if (days > -1)
                {
                    // e.g. "2 days"
                    m_time = Integer.parseInt(value.substring(0,days).trim()) * 24 * 60;
                } else {
                    m_time = Integer.parseInt(value);
                }
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
