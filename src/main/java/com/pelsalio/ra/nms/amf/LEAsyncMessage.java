package com.pelsalio.ra.nms.amf;

import java.io.Serializable;

/**
 * Transfer object for async event/PM messages published via an LEAMRouter.
 * 
 */
public class LEAsyncMessage implements Serializable
{
	/**
	 * m_id is null for RM_CLIENT messages, and ALL_IDS targets wildcard subscribers. m_data must
	 * be serializable for the message to cross RMI.
	 */
	String  	m_id;
	String  	m_type;
	Object  	m_data;
	long		m_time;

	public LEAsyncMessage(String id, String type, Object data)
	//--------------------------------------------------------
	{
		m_id   = id;
		m_type = type;
		m_data = data;
		// The timestamp marks creation, not delivery.
		m_time = System.currentTimeMillis();
	}

	/**
	 * Returns ID that will determine who receives message. (Typically a connection ID)
	 */
	public String getID()
	//-------------------
	{
		return m_id;
	}

	/**
	 * Returns type of message, used to differentiate between forwarded event types.
	 */
	public String getType()
	//---------------------
	{
		return m_type;
	}

	/**
	 * Returns client-specific data content of message.
	 */
	public Object getData()
	//---------------------
	{
		return m_data;
	}

	/**
	 * Time when this was created.
	 */
	public long getTimestamp()
	//------------------------
	{
		return m_time;
	}
}
