/*
 * Describes one monitor target, the intervals clients have asked for on it, and the id of the
 * request that is running for it. BuildKey turns the target into the string key under which the
 * facility stores the setting. addInterval and removeInterval update the sorted interval list and
 * return true when the caller should restart the monitor at the new getSmallestInterval value.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LENumCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;

/**********************************************************************
 * Describes a monitor target and the intervals requested for it.
 */
public class LEMonitorSetting implements Serializable {

    int m_entity;
    int m_board;
    String m_group;
    String m_start;
    String m_end;
    /**
     * Id of the running request, where 0 means none; the facility only kills ids above 0.
     */
    long m_request;
    String m_key;
    LENumCompare m_comp = new LENumCompare();
    /**
     * Holds Integer objects, is re-sorted with m_comp after each add, and may contain duplicates.
     */
    LEVector m_intervals = new LEVector();

    /**
     * Fields are joined with ':' and absent parts are left empty, so the key always has four
     * colons. For example, entity 3, board -1, group "g" and no range give "3::g::", and entity 3,
     * board 2, start "a", end "b" give "3:2::a:b". Any board below 0 is left out in the same way
     * as NO_BOARD.
     */
    public static String BuildKey(int entity, int board, String group,
                                  String start, String end) {

        StringBuffer buf = new StringBuffer();
        buf.append(entity);
        buf.append(':');
        if (board > -1)
            buf.append(board);
        buf.append(':');
        if (group != null)
            buf.append(group);
        buf.append(':');
        if (start != null)
            buf.append(start);
        buf.append(':');
        if (end != null)
            buf.append(end);

        return new String(buf);
    }

    //----
    //* Constructor for a monitor settings object
    //
    // key is the key into the hash table of monitors
    public LEMonitorSetting(int entity, int board, String group,
                            String start, String end, String key) {

        m_entity = entity;
        m_board = board;
        m_group = group;
        m_start = start;
        m_end = end;
        // A null key is rebuilt from the fields, so both constructor paths give the same key for
        // the same target.
        if (key == null)
            m_key = LEMonitorSetting.BuildKey(entity, board, group,
                    start, end);
        else
            m_key = key;
    }

    public int getEntity() {
        return m_entity;
    }

    public int getBoard() {
        return m_board;
    }

    public String getGroup() {
        return m_group;
    }

    public String getStart() {
        return m_start;
    }

    public String getEnd() {
        return m_end;
    }

    public String getKey() {
        return m_key;
    }

    public long getRequest() {
        return m_request;
    }

    public void setRequest(long req) {
        m_request = req;
    }

    // true means restart monitor
    public boolean addInterval(int interval) {
        // Returns true only for a positive interval that is below the current smallest or is the
        // first non-zero one. For example, with {30}, adding 10 gives true and adding 60 gives
        // false, and 0 or a negative value gives false. The value is stored in every case.
        boolean rc = false;
        int smallest = getSmallestInterval();
        if (interval > 0 &&
                (interval < smallest || smallest == 0))
            rc = true;
        m_intervals.addElement(new Integer(interval));
        m_intervals.quickSort(m_comp);
        return (rc);
    }

    // true means restart monitor
    public boolean removeInterval(int interval) {
        boolean rc = false;
        int oldsmall = getSmallestInterval();
        m_intervals.removeElement(new Integer(interval));
        int newsmall = getSmallestInterval();
        // For example, with {10, 30}, removing 10 gives 30 > 10 and returns true, removing 30
        // leaves 10 and returns false, and removing the only entry gives 0 and returns true.
        if (newsmall == 0 || newsmall > oldsmall) {
            rc = true;
        }
        return (rc);
    }

    public int getSmallestInterval() {
        // Returns the first non-zero entry in list order, or 0 when the list is empty or holds
        // only zeros.
        int rc = 0;
        int last = m_intervals.size();
        for (int i = 0; i < last && rc == 0; i++) {
            rc = ((Integer) m_intervals.elementAt(i)).intValue();
        }
        return (rc);
    }

    public int getIntervalCount() {
        return (m_intervals.size());
    }

    public int getIntervalAt(int i) {
        return (((Integer) m_intervals.elementAt(i)).intValue());
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(m_key);
        buf.append(" - ");
        buf.append(m_intervals.toString());
        return (new String(buf));
    }
}
