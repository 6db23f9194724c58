/*
 * Holds one monitor record that is filled from node ID and value pairs. setAttribute stores each
 * value in a string field or parses it into one of two int counters, and the getters return the
 * fields unchanged. The message type is fixed to MONITOR when the record is constructed.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEMonUsersMessage extends LEEntityMessage implements Serializable {

    /**
     * Starts as an empty string, while the other string fields stay null until their node ID
     * arrives.
     */
    String m_portName = "";
    String m_user;
    String m_startTime;
    String m_modem;
    String m_protocol;
    String m_compression;
    String m_rxRate;
    String m_txRate;

    int m_input;
    int m_output;

    public LEMonUsersMessage(String id, int req, String name) {
	super(id, req, name);
	m_messageType = "MONITOR";
    }

    public String getPortName() {
	return m_portName;
    }

    public String getUsername() {
	return m_user;
    }

    public String getStartTime() {
	return m_startTime;
    }

    public String getModem() {
	return m_modem;
    }

    public int getInputBytes() {
	return m_input;
    }

    public int getOutputBytes() {
	return m_output;
    }

    public String getProtocol() {
	return m_protocol;
    }

    public String getCompression() {
	return m_compression;
    }

    public String getRXRate() {
	return m_rxRate;
    }

    public String getTXRate() {
	return m_txRate;
    }

    /**
     * Node IDs not listed fall through the switch and change nothing. A non-numeric value for node
     * 20 or 21 makes parseInt throw; the exception is logged at level 20 and the counter keeps its
     * previous value.
     */
    public void setAttribute(int nodeID, String value) {
	try {
	    switch (nodeID) {
		case 1		: m_portName = value; break;
		case 2		: m_user = value; break;
		case 18		: m_startTime = value; break;
		case 23		: m_modem = value; break;
		case 20		: m_input = Integer.parseInt(value); break;
		case 21		: m_output = Integer.parseInt(value); break;
		case 42		: m_protocol = value; break;
		case 43		: m_compression = value; break;
		case 44		: m_rxRate = value; break;
		case 45		: m_txRate = value; break;
		// These three IDs go to inherited setters instead of a field of this class.
		case 275	: setBoard(value); break;
		case 560	: setStartReceived(); break;
		case 561	: setEndReceived(); break;
	    }
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }
}
