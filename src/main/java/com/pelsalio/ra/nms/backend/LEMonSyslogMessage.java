package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in Syslog format returned by the back
 * end data connection
 *
 */
public class LEMonSyslogMessage 
         extends LEEntityMessage
         implements java.io.Serializable {
    
    /**
     * Null until code 90 arrives.
     */
    String m_facility;

    public LEMonSyslogMessage(String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
	}

    public String getFacility() {
      	return (m_facility);
    }

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Only code 90 is handled. 560, 561 and every other code are ignored, and the assignment
        // cannot throw.
        try {
			switch (type) {
				case 90: 
                	m_facility = value;
					break;
            }

        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
