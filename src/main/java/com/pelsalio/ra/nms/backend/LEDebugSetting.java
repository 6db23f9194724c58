package com.pelsalio.ra.nms.backend;

/**
 * Stores the count of requests made for a debug setting
 * as well as the ID of the DSS request. Used as a hash table
 * entry for a certain entity value on a certain board.
 */
public class LEDebugSetting {
	
	long m_request;
	
	int m_count;
	
	public LEDebugSetting( long req )
		{
			m_request = req;
			// The setting is created on the first request, so the count starts at 1.
			m_count = 1;
		}
		
	public long
	getRequestID() { return m_request; }
	
	public void
	increment() { m_count++; }
	
	/**
	 * Returns the count after lowering it; 0 means the last requester has stopped.
	 */
	public int
	decrement() { return --m_count; }
}
