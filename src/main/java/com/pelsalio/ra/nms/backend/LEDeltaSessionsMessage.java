package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * LEDeltaSessionsMessage represents a change in the status of an active
 * session.
 */

public class LEDeltaSessionsMessage extends LEEntityMessage implements Serializable
{
    /**
     * Each value field pairs with a *Changed flag. A delta carries only the attributes that
     * arrived, so read a value only when its flag is true; values never received stay null or 0.
     */
    String m_status;
    int m_input;
    int m_output;
    int m_pending;

    boolean m_statusChanged = false;
    boolean m_inputChanged = false;
    boolean m_outputChanged = false;
    boolean m_pendingChanged = false;

    
    /**
     * Defines an LEDeltaSessionsMessage from the factory.
     *
     * @param id The resource ID of the LEDeltaSessionsMessage
     * @param req The request ID of the LEDeltaSessionsMessage
     * @param name The name of the LEDeltaSessionsMessage
     */


    public LEDeltaSessionsMessage(String id, int req, String name)
    {
        super(id, req, name);
        // Replaces the base placeholder type so consumers can tell a delta from other entity
        // messages.
        m_messageType = "DELTA";
    }

    
    /**
     * Returns the status of the session.
     *
     * @return The status of the session.
     */

    public String getStatus()
    {
        return m_status;
    }

    /**
     * Returns the number of input bytes for the current session.
     *
     * @return The number of input bytes for the current session.
     */


    public int getInputBytes()
    {
        return m_input;
    }


    /**
     * Returns the number of output bytes for the current session.
     *
     * @return The number of output bytes for the current session.
     */



    public int getOutputBytes()
    {
        return m_output;
    }

    /**
     * Returns the number of pending bytes for the current session.
     *
     * @return The number of pending bytes for the current session.
     */



    public int getPendingBytes()
    {
        return m_pending;
    }

    /**
     * Returns whether or not the status has changed.
     *
     * @return Whether or not the status has changed.
     */


    public boolean getStatusChanged()
    {
        return m_statusChanged;
    }


    /**
     * Returns whether or not the number of input bytes has changed.
     *
     * @return Whether or not the number of input bytes has changed.
     */


    public boolean getInputBytesChanged()
    {
        return m_inputChanged;
    }


    /**
     * Returns whether or not the number of output bytes has changed.
     *
     * @return Whether or not the number of output bytes has changed.
     */


    public boolean getOutputBytesChanged()
    {
        return m_outputChanged;
    }

    /**
     * Returns whether or not the number of pending bytes has changed.
     *
     * @return Whether or not the number of pending bytes has changed.
     */


    public boolean getPendingBytesChanged()
    {
        return m_pendingChanged;
    }

    /**
     * Sets the attributes of the current session.
     *
     * @param attr The attributes of the current session. See RAMS commands for possible attributes.
     * @param value The value of the attribute.
     */




    public void setAttribute(int attr, String value)
    {
        // A value that Integer.parseInt rejects is logged at level 20 and dropped. The flag is set
        // only after a successful parse, so both the field and its flag keep their previous state.
        try {
            switch(attr) {
            case 17: // session status
                m_status = value;
                m_statusChanged = true;
                break;
            case 20: // input bytes
                m_input = Integer.parseInt(value);
                m_inputChanged = true;
                break;
            case 21: // output bytes
                m_output = Integer.parseInt(value);
                m_outputChanged = true;
                break;
            case 22: // pending bytes
                m_pending = Integer.parseInt(value);
                m_pendingChanged = true;
                break;
            case 275: // board
                setBoard(value);
                break;
                
            // Unknown attributes are ignored without logging.
            default:
                break;
            }
        } catch(Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
