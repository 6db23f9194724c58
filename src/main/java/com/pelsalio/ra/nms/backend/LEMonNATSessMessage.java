/*
 * Holds one NAT session monitor reply, built by calling setAttribute once per attribute code and
 * value after the constructor tags it MONITOR. Code 401 sets the inherited name, and 560 and 561
 * the start and end markers. Every other known code copies its value as text into one of twelve
 * fields: direction, session type, interface, idle timeout, and the original and translated source
 * and destination addresses and ports. The getters return these as stored.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in NAT Session format returned by the back
 * end data connection
 *
 */
public class LEMonNATSessMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    /**
     * m_interface and m_sess_type have no initializer and stay null until codes 81 and 78 arrive;
     * the other ten fields start empty.
     */
    String m_interface;
    String m_direction = "";
    String m_sess_type;
    String m_src_addr = "";
    String m_src_port = "";
    String m_dst_addr = "";
    String m_dst_port = "";
    String m_xlt_src_addr = "";
    String m_xlt_src_port = "";
    String m_xlt_dst_addr = "";
    String m_xlt_dst_port = "";
    String m_idle_timeout = "";

    /**
     * NATSess message constructor
     */
    public LEMonNATSessMessage (String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
   	}

    public String getInterface () {
   		return (m_interface);
   	}

	public String getDirection () {
		return (m_direction);
	}

	public String getSessionType () {
		return (m_sess_type);
	}

	public String getSrcAddress () {
		return (m_src_addr);
	}

	public String getSrcPort () {
		return (m_src_port);
	}

	public String getDestAddress () {
		return (m_dst_addr);
	}

	public String getDestPort () {
		return (m_dst_port);
	}

	public String getXltSrcAddress () {
		return (m_xlt_src_addr);
	}

	public String getXltSrcPort () {
		return (m_xlt_src_port);
	}

	public String getXltDestAddress () {
		return (m_xlt_dst_addr);
	}

	public String getXltDestPort () {
		return (m_xlt_dst_port);
	}

	public String getIdleTimeout () {
		return (m_idle_timeout);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // This switch has no board case, and no value is converted, so ports and timeouts are kept
        // as the back end's text without any range check.
        try {
	        switch (type) {
		    	case 560: {
		        	setStartReceived();
		        	break;
		        }
		    	case 561: {
		        	setEndReceived();
		        	break;
		        }
				 
				 case 401: {
					setName (value);
					break;
				 }

				 case 16: {
					m_direction = value;
					break;
				 }

				 case 78: {
					m_sess_type = value;
					break;
				 }

				 case 297: {
					m_idle_timeout = value;
					break;
				 }

				 case 81: {
					m_interface = value;
					break;
				 }

				 // Original and translated endpoints use separate codes: 392 and 393 for source
				 // and destination addresses, 238 and 239 for their ports, 394 and 395 for
				 // translated addresses, and 396 and 397 for translated ports.
				 case 392: {
					m_src_addr = value;
					break;
				 }

				 case 394: {
					m_xlt_src_addr = value;
					break;
				 }

				 case 396: {
					m_xlt_src_port = value;
					break;
				 }

				 case 238: {
					m_src_port = value;
					break;
				 }

				 case 393: {
					m_dst_addr = value;
					break;
				 }

				 case 395: {
					m_xlt_dst_addr = value;
					break;
				 }

				 case 397: {
					m_xlt_dst_port = value;
					break;
				 }

				 case 239: {
					m_dst_port = value;
					break;
				 }
			}
		 } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
	}

}
