/*
 * Alarm entity message holding uptime, state, text, severity and occurrence count. setAttribute
 * fills these by numeric attribute code. State starts as CURRENT and is moved to STALE or CLEARED
 * by the alarm facility, which matches alarms by the name passed to the constructor.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.io.Serializable;

/**
 * Encapsulates an Alarm entity.
 */
public class LEAlarmMessage extends LEEntityMessage implements Serializable {

    /**
     * Uptime in minutes, filled by extractTime.
     */
    int  m_time;
    /**
     * Formatted form of m_time, computed on the first getFormatedTime call and never refreshed
     * afterwards, so later changes to m_time do not show in it.
     */
    String m_ftime;
    String m_state = CURRENT;
    String m_message;
    String m_severity;
    int m_count;

    public static final String CURRENT = "Current";
    public static final String STALE = "Stale";
    public static final String CLEARED = "Cleared";
    /** os sends system ticks rather than minutes */
    public static final String OS_SENDING_TICKS = "4.1b10";
    /**
     * Divisor for tick values. For example, 2184 ticks / 1092 gives 2 minutes.
     */
    public static final int    TICKS_PER_MINUTE = 1092;

    public LEAlarmMessage(String id, int req, String name) {
        super(id, req, name);
        m_messageType = LEAlarmFactory.ALARM;
    }

    public int getMinutes() {
        return m_time;
    }

    /**
     * check for tick rather than minute situation
     */
    public void checkForTicks(String version) {
        // Integer division truncates, so 1500 ticks becomes 1 minute; each call divides again.
        if (version.startsWith(OS_SENDING_TICKS)) {
            // we are getting ticks instead of minutes, fixit
            m_time /= TICKS_PER_MINUTE;
        }
    }

    public String getFormatedTime() {
        if (m_ftime == null) {
            m_ftime = LEUpTimeCompare.FormatTime (m_time);
        }
        return m_ftime;
    }

    public String getState() {
        return m_state;
    }


    public String getMessage() {
        return m_message;
    }

    public String getSeverity() {
        return m_severity;
    }

    public int getCount() {
        return m_count;
    }

    public void clear() {
        m_state = CLEARED;
    }

    /** set current state to one of the following:
     *
     * CURRENT
     * STALE
     * CLEARED
     */
    public void setState(String s) {
        m_state = s;
    }

    /**
     * Codes other than 58 to 62 are ignored. A bad count in code 62 is logged and leaves m_count
     * unchanged.
     */
    public void setAttribute(int attr, String s) {
        try {
            switch (attr) {
            case 58:
                extractTime(s);
                break;

            case 59:
                m_state = s;
                break;

            case 60:
                m_message = s;
                break;

            case 61:
                m_severity = s;
                break;

            case 62:
                m_count = Integer.parseInt(s);
                break;
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }

    /**
     * Accepts "h:mm", "N days" or plain minutes. For example, "2:30" gives 2*60+30 = 150, "3 days"
     * gives 3*1440 = 4320, and "45" gives 45. On a parse failure the error is logged and m_time is
     * left as it was.
     */
    void extractTime(String s) {
        try {
            int pos = s.indexOf(':');
            if (pos > -1) {
                m_time = (Integer.parseInt(s.substring(0,pos)) * 60) +
                    Integer.parseInt(s.substring(pos+1));
            } else {
                pos = s.indexOf("days");
                if (pos > -1) {
                    m_time = Integer.parseInt(s.substring(0,pos).trim()) * 1440;
                } else {
                    m_time = Integer.parseInt(s);
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }
}
