/*
 * Gathers counts of modems by state for monitoring. setAttribute parses each numbered attribute
 * into its own counter, forwards the board and admin group to the inherited setters, and marks the
 * start and end of a batch through setStartReceived and setEndReceived. Every counter starts at
 * -1, so a getter that returns -1 means that count was never reported, not that it was zero.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEModemSummaryMessage extends LEEntityMessage
                                   implements Serializable
{
    int m_total = -1;
    int m_dead = -1;
    int m_error = -1;
    int m_admin = -1;
    int m_test = -1;
    int m_ready = -1;
    int m_connecting = -1;
    int m_established = -1;
    int m_bound = -1;

    public LEModemSummaryMessage(String id, int req, String name)
    {
        super(id, req, name);
        m_messageType = "MONITOR";
    }

    /**
     * Each getter returns the raw parsed count; nothing here checks the state counts against
     * getTotal.
     */
    public int getTotal() { return m_total; }
    public int getDeadCount() { return m_dead; }
    public int getErrorCount() { return m_error; }
    public int getAdminCount() { return m_admin; }
    public int getTestCount() { return m_test; }
    public int getReadyCount() { return m_ready; }
    public int getConnCount() { return m_connecting; }
    public int getEstabCount() { return m_established; }
    public int getBoundCount() { return m_bound; }

    public void setAttribute(int id, String value)
    {
        try
        {
            switch(id)
            {
                case 410:
                    m_total = Integer.parseInt(value);
                    break;
                case 402:
                    m_dead = Integer.parseInt(value);
                    break;
                case 403:
                    m_error = Integer.parseInt(value);
                    break;
                case 404:
                    m_admin = Integer.parseInt(value);
                    break;
                case 405:
                    m_test = Integer.parseInt(value);
                    break;
                case 406:
                    m_ready = Integer.parseInt(value);
                    break;
                case 407:
                    m_connecting = Integer.parseInt(value);
                    break;
                case 408:
                    m_established = Integer.parseInt(value);
                    break;
                case 409:
                    m_bound = Integer.parseInt(value);
                    break;

                case 275:
                    setBoard(value);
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
                // Unknown ids are logged at level 30 with the id and value and are otherwise
                // ignored; the return leaves the method just as break would.
                default:
                    LEDebug.getLog().logln(30, "Bad Modem Summary Attribute: " + id + ", " + value );
                    return;
            }
        } catch(Exception e) {
            // A count that is not a valid integer is logged at level 20, and its counter keeps its
            // previous value, which is -1 if it was never set.
            LEDebug.getLog().logln(20, e);
        }
    }
}
