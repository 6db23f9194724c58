package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LETokenizer;

/**
 * Wrapper class for transferring response data.
 */
public class LESendResponse extends LESendBuf {

    public LESendResponse()
    {
    }

    public LESendResponse( Exception e )
    {
	this();
	m_exception = e;
    }

    public void setTimeout( boolean t )
    {
	m_timedout = t;
    }

    public boolean successful()
    {
	return m_success;
    }

    public boolean timedout()
    {
	return m_timedout;
    }

    public Exception getException()
    {
	return m_exception;
    }

    /**
     * Returns a tokenizer on the data.
     */
    public LETokenizer getStreamTok()
    {
	// The tokenizer is built on first request and only once the response has succeeded. After that
	// it is cached.
	if( m_streamTok == null && m_data != null && m_success )
	    m_streamTok = new LETokenizer( m_data );

	return m_streamTok;
    }

    /**
     * Determines whether the response was successful.  A timeout or
     * an exception makes it unsuccessful.
     */
    boolean checkSuccess()
    {
	// A timeout or an exception forces failure. Otherwise success is set when the opcode is not 9,
	// the length is above 2, or the first byte is not 102. If none of these holds, m_success keeps
	// its prior value, which starts false.
	if( m_timedout || m_exception != null )
	{
	    m_success = false;
	}
	else if( m_opCode != 9 ||
		 m_sendLength > 2 ||
		 (m_data != null && m_data.length > 0 && 
		m_data[0] != 102) )
	    m_success = true;

	return m_success;
    }

    boolean m_success;
    boolean m_timedout;
    Exception m_exception;
    LETokenizer m_streamTok;
}
