/*
 * Holds the monitored attributes of one OSPF neighbor as strings, filled in one at a time through
 * setAttribute by a numeric attribute id and read back through the getters. The constructor sets
 * the inherited m_messageType to "MONITOR". A field stays null until its id has been delivered.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEOSPFNeighborMessage extends LEEntityMessage implements Serializable {

	String m_neighborId;
	String m_areaId;
	String m_interface;
	String m_state;
	String m_priority;
	String m_lastHello;
	String m_authId;
	String m_ip;

	public LEOSPFNeighborMessage(String id, int req, String name) {
		super(id, req, name);	
		m_messageType = "MONITOR";
	}

	public String getNeighborID() {
		return m_neighborId;
	}

	public String getAreaID() {
		return m_areaId;
	}

	public String getInterface() {
		return m_interface;
	}

	public String getState() {
		return m_state;
	}
	
	public String getPriority() {
		return m_priority;
	}

	public String getLastHello() {
		return m_lastHello;
	}
	
	public String getAuthID() {
		return m_authId;
	}

	public String getIPAddress() {
		return m_ip;
	}

	/**
	 * Each recognised id writes exactly one field, and a repeated id overwrites the earlier value.
	 * An unrecognised id is logged at level 20 and otherwise ignored. Any exception raised inside
	 * is logged rather than thrown to the caller.
	 */
	public void setAttribute(int mId, String value) {

		try {

			switch (mId) {

			case 95:
				m_neighborId = value;
				break;
			case 94:
				m_areaId = value;
				break;
			case 81:
				m_interface = value;
				break;
			case 96:
				m_state = value;
				break;
			case 97:
				m_priority = value;
				break;
			case 98:
				m_lastHello = value;
				break;
			case 99:
				m_authId = value;
				break;
			case 9:
				m_ip = value;
				break;

			default:
				LEDebug.getLog().logln(20,
						"Unknown LEOSPFNeighborMessage attribute: " + mId
								+ ", " + value);
				break;
			}
		} catch(Exception e) {
			LEDebug.getLog().logln(20,e);
		}
	}
    
}
