/*
 * Serializable status notice that pairs one of the status codes 0 to 7 with an optional data
 * object. Its message type is the same string as the STATUS key that LEStatusFactory registers
 * under.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

/**
 * Class used for status messages, such as heartbeat.
 */
public class LEStatusMessage implements java.io.Serializable, LEMessageType {
    public static final int UNDEFINED = 0;
    public static final int CONNECT = 1;
    public static final int DISCONNECT = 2;
    public static final int EXCEPTION = 3;
    public static final int REBOOTING = 4;
    public static final int UPGRADING = 5;
    public static final int UPGRADED = 6;
    public static final int HEARTBEAT = 7;

    public LEStatusMessage( int status, Object data )
    {
	m_status = status;
	m_data = data;
    }
    public LEStatusMessage( int status )
    {
	// Data is null when the message is built with a status only.
	this(status,null);
    }

    public int getStatus()
    {
	return m_status;
    }

    public Object getData()
    {
	return m_data;
    }

    /**
     * Returns the same string as LEStatusFactory.STATUS.
     */
    public String getMessageType(){ return "STATUS"; } 

    public String getMessageAdminGroup(){ return ""; } 

    int m_status;
    Object m_data;
}
