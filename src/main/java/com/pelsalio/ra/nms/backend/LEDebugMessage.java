package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEMessageType;

import java.io.Serializable;

/**
 * A message sent out in response to some debug request. Stores
 * all the applicable information. Does not do any translation
 * or processing.
 */
public class LEDebugMessage implements Serializable, LEMessageType {

	/**
	 * Request id taken from the first field of the DEBUG data.
	 */
	int m_requestID;
	long m_time;
	String m_data;
	/**
	 * Holds the async message ID that LEDebugFactory passes in.
	 */
	String m_host;
	
	public LEDebugMessage( int req, long t, String data, String host )
	{
		m_requestID = req;
		m_time = t;
		m_data = data;
		m_host = host;
	}

	public int
	getRequestID() { return m_requestID; }

	public String
	getData() { return m_data; }
	
	public long
	getTimestamp() { return m_time; }
	
	public String
	getHost() { return m_host; }

    public String 
    getMessageType() { return LEDebugFactory.DEBUG; }
    
    /**
     * Debug messages always have an empty admin group.
     */
    public String 
    getMessageAdminGroup() { return "";	}

}
