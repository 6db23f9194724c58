/*
 * Collects chassis environment readings for monitoring from a stream of attribute pairs, in which
 * some ids select a target and later ids fill it. A power supply name (448) picks which of top,
 * middle or bottom receives the next status (449), and a fan number (454) does the same for fan
 * status (455). A board name (275) is appended to the board list and becomes the key for the power
 * and temperature readings that follow (456, 457). Order therefore matters: a status that arrives
 * before its selector is dropped, and for the power supply and board cases an exception is also
 * logged.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;
import java.util.Hashtable;

public class LEMonEnvMessage extends LEEntityMessage
                             implements Serializable
{
    /**
     * TOP, MIDDLE and BOTTOM are the only supply names that getPowerSupply answers for and that
     * let a 449 status be stored.
     */
    public static final String TOP = "top";
    public static final String MIDDLE = "middle";
    public static final String BOTTOM = "bottom";
    public static final String REMOVED = "removed";
    public static final String PRESENT = "present";
    public static final String WORKING = "working";

    String m_toppower;
    String m_midpower;
    String m_bottompower;
    String m_currentpower;

    String m_maxpower;
    String m_usedpower;
    String m_reqpower;

    String m_prime_dc;
    String m_second_dc;

    String m_fan1, m_fan2, m_fan3, m_fan4;
    int m_currentfan;
    String m_currentboard;
    /**
     * Keyed by the board that was current when the reading arrived; a second reading for the same
     * board replaces the first.
     */
    Hashtable m_boardpower = new Hashtable(10);
    Hashtable m_boardtemp = new Hashtable(10);
    LEVector  m_boards = new LEVector(10);

    public LEMonEnvMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
    }

    /**
     * Returns null for any name other than the three supply constants; a null argument throws to
     * the caller.
     */
    public String getPowerSupply(String supply)
    {
        if (supply.equals(TOP))   return m_toppower;
        if (supply.equals(MIDDLE))  return m_midpower;
        if (supply.equals(BOTTOM)) return m_bottompower;
        return null;
    }

    public String getMaxPower()
    {
        return m_maxpower;
    }

    public String getUsedPower()
    {
        return m_usedpower;
    }

    public String getReqPower()
    {
        return m_reqpower;
    }

    public String getPrimaryDC()
    {
        return m_prime_dc;
    }

    public String getSecondaryDC()
    {
        return m_second_dc;
    }

    /**
     * Numbers outside 1 to 4 fall back to fan 1 rather than returning null.
     */
    public String getFan(int num)
    {
        switch(num)
        {
            case 1: return m_fan1;
            case 2: return m_fan2;
            case 3: return m_fan3;
            case 4: return m_fan4;
        }
        return m_fan1;
    }

    public String getBoardPower(String board)
    {
        return (String)m_boardpower.get(board);
    }

    public String getBoardTemp(String board)
    {
        return (String)m_boardtemp.get(board);
    }

    public LEVector getBoards()
    {
        return m_boards;
    }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch(id)
            {
                case 448:
                    // selects the supply the next status applies to
                    m_currentpower = value;
                    break;
                // If no supply has been selected yet, m_currentpower is null, the equals call
                // throws, and the catch below logs it.
                case 449:
                    // we can only set the power supply status
                    // for either top, middle or bottom
                    if (m_currentpower.equals(TOP))
                        m_toppower = value;
                    else if (m_currentpower.equals(MIDDLE))
                        m_midpower = value;
                    else if (m_currentpower.equals(BOTTOM))
                        m_bottompower = value;
                    break;
                case 450:
                    m_maxpower = value;
                    break;
                case 451:
                    m_usedpower = value;
                    break;
                case 452:
                    m_prime_dc = value;
                    break;
                case 453:
                    m_second_dc = value;
                    break;
                case 454:
                    // fans 1-4 are tracked
                    m_currentfan = Integer.parseInt(value);
                    break;
                case 455:
                    // A fan number outside 1 to 4, or 0 when no number came first, matches no
                    // case, so the status is discarded.
                    switch(m_currentfan)
                    {
                        case 1: m_fan1 = value; break;
                        case 2: m_fan2 = value; break;
                        case 3: m_fan3 = value; break;
                        case 4: m_fan4 = value; break;
                    }
                    break;
                // Before any board name arrives, m_currentboard is null and Hashtable.put throws,
                // so the reading is logged and lost; 457 behaves the same way.
                case 456:
                    m_boardpower.put(m_currentboard, value);
                    break;
                case 457:
                    m_boardtemp.put(m_currentboard, value);
                    break;
                case 458:
                    m_reqpower = value;
                    break;
                // The board is kept in this message's own list and current-board field rather than
                // being passed to setBoard.
                case 275:
                    m_currentboard = value;
                    m_boards.add(value);
                    break;
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
