package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * LEEntityMessage is the base class of the entity messages that the
 * entity factories build from the arguments of the RAMS system.
 */


public abstract class LEEntityMessage implements Serializable, LEMessageType
{
    /**
     * Fields are package-private so subclasses and factories in this package set them directly.
     * Each subclass constructor overwrites m_messageType.
     */
    String m_id;
    int m_requestID;
    String m_name;
    String m_board;
    long m_time;
    /**
     * Both flags start false and are only ever set to true; nothing here resets them.
     */
    boolean m_start;
    boolean m_end;	  
    String m_messageType;
    String m_adminGroup;
    /**
     * Defines an LEEntityMessage from a factory.
     *
     * @param id resource ID of the LEEntityMessage.
     * @param req request ID of the LEEntityMessage.
     * @param name name of the LEEntityMessage.
     */


    public LEEntityMessage(String id, int req, String name)
    {
        m_start = false;
        m_end = false;

        m_id = id;
        m_requestID = req;
        m_name = name;
        // Board and admin group start as empty strings rather than null, so getBoard() and
        // getAdminGroup() can be compared with equals before any attribute arrives. LEEntityFilter
        // calls equals on getBoard() this way.
        m_board = new String();
        m_adminGroup = new String();
        // This placeholder remains only if a subclass constructor does not replace it.
        m_messageType = "?UNKNOWN ENTITY?";		
    }

    /**
     * Gets the request ID of the entity.
     */


    public int getRequestID()
    {
        return m_requestID;
    }

    /**
     * Gets the name of the entity.
     */

   public String getName()
    {
        return m_name;
    }

    /**
     * Gets the board of the entity.
     */


    public String getBoard()
    {
        return m_board;
    }

    /**
     * Gets the resource ID of the entity.
     */


    public String getResourceID()
    {
        return m_id;
    }

    /**
     * Gets the timestamp of the entity.
     */


    public long getTimestamp()
    {
        return m_time;
    }

    /**
     * Gets the administrative group of the entity.
     */


    public String getAdminGroup()
    {
        return m_adminGroup;
    }

    /**
     * Returns whether or not we have received the start of an entity.
     */
    public boolean isStart()
    {
        return m_start;
    }

    /**
     * Returns whether or not we have received the end of an entity.
     */


    public boolean isEnd()
    {
        return m_end;
    }

    /**
     * Sets the timestamp of the entity.
     *
     * @param time The timestamp of the entity.
     */

    public void setTimestamp(long time)
    {
        // The factory gives every entity built from one RAMS message that message's timestamp.
        m_time = time;

    }

     /**
     * Sets the name of the entity.
     *
     * @param name The name of the entity.
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * Sets the board that the entity resides on.
     *
     * @param s The board that the entity resides on.
     */

    public void setBoard(String s)
    {
        m_board = s;
    }

    /**
     * Sets the admin group to which the entity message belongs for RAMS
     * administration.
     *
     * @param g The administrative group of this entity message of the entity.
     */

    public void setAdminGroup(String g)
    {
        m_adminGroup = g;
    }

    /**
     * Sets that we have received the start of the entity.
     * See isStart()
     */


    public void setStartReceived()
    {
        m_start = true;
    }

    /**
     * Sets that we have received the end of the entity.
     *
     * See isEnd()
     */

    public void setEndReceived()
    {
        m_end = true;


    }

    /**
     * Sets the attribute of the entity.
     *
     * @param attr TheRAMS attribute that should be set.
     * @param value The string representation of the value of the RAMS attribute specified.
     */


    public abstract void setAttribute(int attr, String value);

    /**
     * Returns the message type of the entity.
     *
     * @return The message type of the entity.
     */

    public String getMessageType()
    {
        return m_messageType;
    }

    /**
     * Returns a string that contains the administrative group
     * associated with the entity
     *
     */


    public String getMessageAdminGroup()
    {
        // Delegates to getAdminGroup(), so overriding that method changes both.
        return getAdminGroup();
    }
}
