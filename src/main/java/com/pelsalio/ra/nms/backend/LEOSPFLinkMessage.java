/*
 * Holds one monitor record of link fields, each stored as a string. setAttribute stores each value
 * by node ID, and the getters return the values unchanged. Unknown node IDs are logged at level 20
 * and do not change any field.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEOSPFLinkMessage extends LEEntityMessage implements Serializable {

    String m_areaID;
    String m_linkType;
    String m_linkID;
    String m_adRouter;
    String m_sequence;
    String m_tos;
    String m_external;
    String m_age;
    String m_netmask;

    public LEOSPFLinkMessage(String id, int req, String name) {
	super(id, req, name);
	// Takes the type from the factory's shared constant, so it matches the key the factory
	// registers under.
	m_messageType = LEMonitorFactory.MONITOR;
    }

    public String getAreaID() {
	return (m_areaID);
    }
    
    public String getLinkType() {
	return (m_linkType);
    }
    
    public String getLinkID() {
	return (m_linkID);
    }
    
    public String getAdvertiseRouter() {
	return (m_adRouter);
    }
    
    public String getSequence() {
	return (m_sequence);
    }
    
    public String getTOS() {
	return (m_tos);
    }
    
    public String getExternal() {
	return (m_external);
    }
    
    public String getAge() {
	return (m_age);
    }
    
    public String getNetmask() {
	return (m_netmask);
    }
    
    /**
     * Every case is a plain string assignment, so no value is parsed or converted here.
     */
    public void setAttribute(int nodeID, String value) {
	try {
	    switch (nodeID) {
		case 94		: m_areaID = value; break;
		case 470	: m_linkType = value; break;
		case 464	: m_linkID = value; break;
		case 465	: m_adRouter = value; break;
		case 466	: m_sequence = value; break;
		case 467	: m_tos = value; break;
		case 468	: m_external = value; break;
		case 469	: m_age = value; break;
		case 15		: m_netmask = value; break;
		// An unknown ID leaves every field unchanged.
		default		:
		    LEDebug.getLog().logln(20,
					   "Unknown LEOSPFLinkMessage attribute: "
					   + nodeID + ", " + value);
	    }
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}

    }
}
