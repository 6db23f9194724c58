package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;

/**
 * LEEntityFilter filters an event and tells us if it matches the information
 * that we want.
 *
 */


public class LEEntityFilter implements Serializable
{
    /**
     * Compares one attribute number with an expected value. Only one value is set: string
     * conditions leave m_int at 0, and int conditions leave m_string null.
     */
    class Condition implements Serializable
    {
        public int m_attr;
        public String m_string;
        public boolean m_is_int;
        public int m_int;

        Condition(int attr, String value)
        {
            m_attr = attr;
            m_is_int = false;
            m_string = value;
        }
        Condition(int attr, int value)
        {
            m_attr = attr;
            m_is_int = true;
            m_int = value;
        }

    }

    /**
     * All conditions must hold. They are checked in insertion order, and duplicates are kept.
     */
    LEVector m_conditions;

    public LEEntityFilter()
    {
        m_conditions = new LEVector();
    }

    private int getCount()
    {
        return m_conditions.size();
    }

    private int getAttrAt(int i)
    {
        return ((Condition) m_conditions.elementAt(i)).m_attr;
    }

    private String getStringValueAt(int i)
    {
        return ((Condition) m_conditions.elementAt(i)).m_string;
    }

    private int getIntValueAt(int i)
    {
        return ((Condition) m_conditions.elementAt(i)).m_int;
    }


    /**
     * Adds a condition to the filter.
     * @param attr The attribute to filter.
     * @param req String to check to see if the attribute matches.
     */
    public void addCondition(int attr, String req)
    {
        Condition c = new Condition(attr, req);
        m_conditions.add(c);
    }

    /**
     * Adds a condition to the filter.
     * @param attr The attribute to filter.
     * @param req An integer used to check to see if the attribute matches.
     */

    public void addCondition(int attr, int req)
    {
        Condition c = new Condition(attr, req);
        m_conditions.add(c);
    }

    /**
     * Matches the message against all the conditions of this filter.
     * @param msg The LEMessageType to match against.
     * @return True if the message matches, false otherwise.
     */

    public boolean match(LEMessageType msg)
    {
        // An empty filter, or a message type not handled below, matches everything.
        boolean result = true; //true by default
        int attr;
        String stringval;
        int intval;
        int count = getCount();

        if(msg instanceof LEMonSessionsMessage)
            {
                LEMonSessionsMessage m = (LEMonSessionsMessage) msg;
                // Stops at the first failed condition.
                for(int i=0; i<count && result; i++)
                    {
                        attr = getAttrAt(i);
                        stringval = getStringValueAt(i);

                        // Session attributes are compared only as strings, so conditions on them
                        // must be added with the String overload.
                        switch(attr)
                            {
                            case 1: // port name
                                result = m.getPortName().equals(stringval);
                            break;
                            case 482: // L2TP tunnel id
                                result = m.getL2TPTunnelId().equals(stringval);
                                break;
                            case 3: // host
                                result = m.getHostname().equals(stringval);
                            break;
                            case 275: // board
                                result = m.getBoard().equals(stringval);
                                break;
                            case 23: // modem
                                result = m.getModem().equals(stringval);
                            break;
                            case 493: // called number
                                result = m.getCalledNo().equals(stringval);
                            break;
                            // Attribute numbers not listed leave the result unchanged, so
                            // conditions on them always pass.
                            default:
                                break;
                            }
                    }
            }

        else if(msg instanceof LEMonModemsMessage)
            {
                LEMonModemsMessage m = (LEMonModemsMessage) msg;

                for(int i=0; i<count && result; i++)
                    {
                        attr = getAttrAt(i);
                        stringval = getStringValueAt(i);
                        intval = getIntValueAt(i);
                        switch(attr)
                            {
                            // Compares only the host part of the resource ID.
                            case 11: // host of the resource id
                                result = LEResourceID.ExtractHost(m.getResourceID()).equals(stringval);
                                break;
                            case 40: // port name
                                result = m.getPortName().equals(stringval);
                                break;
                            case 275: // board
                                result = m.getBoard().equals(stringval);
                                break;
                            case 41: // state
                                result = m.getState().equals(stringval);
                                break;
                            case 42: // protocol
                                result = m.getProtocol().equals(stringval);
                                break;
                            case 43: // compression
                                result = m.getCompression().equals(stringval);
                                break;
                            case 44: // RX rate
                                result = m.getRXRate().equals(stringval);
                                break;
                            case 45: // TX rate
                                result = m.getTXRate().equals(stringval);
                                break;
                            // Counts are compared as ints, so these conditions need the int
                            // overload; a string condition here compares against 0.
                            case 46: // RX count
                                result = (m.getRXCount() == intval);
                                break;
                            case 47: // TX count
                                result = (m.getTXCount() == intval);
                                break;
                            case 48: // renegotiate
                                result = m.getRenegotiate() == intval;
                                break;
                            case 49: // retrain
                                result = m.getRetrain() == intval;
                                break;
                            case 50: // calls
                                result = m.getCalls() == intval;
                                break;
                            case 493: // called number
                                result = m.getCalledNo().equals(stringval);
                            break;
                            default:
                                break;
                            }
                    }
            }
        return result;
    }

    /**
     * Returns the conditions of the filter as a string.
     * @return The string representation of the filter.
     */

    public String toString()
    {
        // Entries are appended with no separator, e.g. conditions 1 = "a" and 46 = 5 give "1 = a46
        // = 5".
        StringBuffer sb = new StringBuffer();
        int count = getCount();
        int attr;
        String stringval;

        for(int i=0; i<count; i++)
            {
                attr = getAttrAt(i);
                sb.append(attr);
                sb.append(" = ");
                stringval = getStringValueAt(i);
                // A null string marks an int condition, so its number is printed instead.
                if (stringval != null) sb.append(stringval);
                else sb.append(getIntValueAt(i));
            }
        return sb.toString();
    }
}
