/*
 * Holds one port's input/output monitor data: byte and error counters, state strings, destination
 * and user. Values arrive as numbered attributes through setAttribute, which parses the counters
 * and stores the text values. The id and timestamp are set separately: LEPortIOFactory.produce
 * copies them from the async message through setID and setTimestamp before notifying subscribers.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
  * LEPortIOMessage encapsulates port input/output monitor data.
 */
public class LEPortIOMessage extends LEEntityMessage implements Serializable
{

	/**
	 * Set only through setTimestamp, since setAttribute has no attribute for it, so it stays 0
	 * until then.
	 */
	long m_time;
	String m_state;
	String m_modemStatus;
	long m_inBytes;
	long m_outBytes;
	long m_pendingBytes;
	long m_overrunErrors;
	long m_parityErrors;
	long m_framingErrors;
	long m_sessionTermination;
	long m_disconnectCode;
	String m_destination;
	String m_user;

	/**
	  * Constructor which leaves only some of the literal fields filled
		*
		* @param portName	Port Name
		* @param type			message type
		* @param id		   ID, used as ID for publication
	*/
	public LEPortIOMessage ( String portName, int type, String id)
	{
		super (portName, type, id);
		// Tags the message with the same MONITOR category string that LEPMListen uses when routing
		// op codes 26 and 47.
		m_messageType = "MONITOR";
		// Starts as an empty string so getUser does not return null when attribute 2 never
		// arrives.
		m_user = "";
	}

	/**
	 * Returns the inherited id, the same value that setID replaces.
	 */
	public String getResourceID ()
	{
		return m_id;
	}

	public long getTimestamp ()
	{
		return m_time;
	}

	public String getPortName ()
	{
		return m_name;
	}

	public String getState ()
	{
		return m_state;
	}

	public String getModemStatus ()
	{
		return m_modemStatus;
	}

	public long getInputBytes ()
	{
		return m_inBytes;
	}

	public long getOutputBytes ()
	{
		return m_outBytes;
	}

	public long getPendingBytes ()
	{
		return m_pendingBytes;
	}

	public long getOverrunErrors ()
	{
		return m_overrunErrors;
	}

	public long getParityErrors ()
	{
		return m_parityErrors;
	}

	public long getFramingErrors ()
	{
		return m_framingErrors;
	}

	public long getSessionTermination ()
	{
		return m_sessionTermination;
	}

	public long getDisconnectCode ()
	{
		return m_disconnectCode;
	}

	public String getDestination ()
	{
		return m_destination;
	}

	public String getUser ()
	{
		return m_user;
	}

	public void setID (String id)
	{
		m_id = id;
	}

	public void setTimestamp( long time)
	{
		m_time = time;
	}

	public void setPortName ( String name)
	{
		m_name = name;
	}

	public void setState ( String state)
	{
		m_state = state;
	}

	public void setModemStatus ( String modemStatus)
	{
		m_modemStatus = modemStatus;
	}

	public void setInputBytes ( long inBytes)
	{
		m_inBytes = inBytes;
	}

	public void setOutputBytes ( long outBytes)
	{
		m_outBytes = outBytes;
	}

	public void setPendingBytes ( long pendingBytes)
	{
		m_pendingBytes = pendingBytes;
	}

	public void setOverrunErrors ( long overrunErrors)
	{
		m_overrunErrors = overrunErrors;
	}

	public void setParityErrors ( long parityErrors)
	{
		m_parityErrors = parityErrors;
	}

	public void setFramingErrors ( long framingErrors)
	{
		m_framingErrors = framingErrors;
	}

	public void setSessionTermination ( long sessionTermination)
	{
		m_sessionTermination = sessionTermination;
	}

	public void setDisconnectCode ( long disconnectCode)
	{
		m_disconnectCode = disconnectCode;
	}

	public void setDestination ( String destination)
	{
		m_destination = destination;
	}

	/**
	 * Maps a numeric attribute id to one field and ignores ids not listed. Counters 20 to 22 and
	 * 543 to 545 parse as decimal, while 261 and 262 parse as hexadecimal, so "1A" stores 26. A
	 * value that fails to parse, including null, throws NumberFormatException, which is logged and
	 * leaves the field unchanged.
	 */
	public void setAttribute( int attribute, String value)
	{
		try
		{
			switch ( attribute)
			{
				case 1:

					// Attribute 1 goes through the inherited setName instead of a field declared
					// here.
					setName( value);
					break;
				case 2:

					m_user = value;
					break;
				case 20:

					m_inBytes = Long.parseLong( value);
					break;
				case 21:

					m_outBytes = Long.parseLong( value);
					break;
				case 22:

					m_pendingBytes = Long.parseLong( value);
					break;
				case 41:

					m_modemStatus = value;
					break;

				case 96:

					m_state = value;
					break;

				case 261:

					m_sessionTermination = Long.parseLong( value, 16);
					break;

				case 262:

					m_disconnectCode = Long.parseLong( value, 16);
					break;

				case 74:

					m_destination = value;
					break;

				case 545:

					m_parityErrors =  Long.parseLong( value);
					break;

				case 544:

					m_overrunErrors =  Long.parseLong( value);
					break;

				case 543:

					m_framingErrors =  Long.parseLong( value);
					break;

				case 275:

					setBoard( value);
					break;

				case 560:
					
					// For ids 560 and 561 the value is not used; they only call the inherited
					// setStartReceived or setEndReceived.
					setStartReceived();
					break;
					
				case 561:
					
					setEndReceived();
					break;
			}
		}
		catch ( Exception e)
		{
			// Logged at level 20, and the exception does not reach the caller.
			LEDebug.getLog().logln( 20, e);
		}
	}

}
