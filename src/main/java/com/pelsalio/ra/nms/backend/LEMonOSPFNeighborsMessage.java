package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in OSPF neighbors format returned by the back
 * end data connection
 *
 */
public class LEMonOSPFNeighborsMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    /**
     * String fields stay null, and priority and last hello stay 0, until their codes arrive.
     */
    String m_interface;
    String m_area;
    String m_state;
    int m_priority;
    String m_ipaddress;
    int m_lasthello;
    String m_md5id;


    public LEMonOSPFNeighborsMessage (String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
	}

    public String getInterface(){
		return (m_interface);
	}

	public String getArea (){
		return (m_area);
	}

	public String getState () {
		return (m_state);
	}

	public int getPriority () {
		return (m_priority);
	}

	public String getIPAddress() {
		return (m_ipaddress);
	}

	public int getLastHello () {
		return (m_lasthello);
	}

	public String getMD5ID () {
		return (m_md5id);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Priority and last hello parse as int. A non-numeric value is logged and the field keeps
        // its earlier value.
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

				// Code 95 sets the entity name. No board code is handled in this message.
				case 95: {
					setName(value);
					break;
				}

				case 81: {
					m_interface = value;
					break;
				}

				case 94: {
					m_area = value;
					break;
				}

				case 96: {
					m_state = value;
					break;
				}

				case 97: {
					m_priority = Integer.parseInt(value);
					break;
				}

				case 9: {
					m_ipaddress = value;
					break;
				}

				case 98: {
					m_lasthello = Integer.parseInt(value);
					break;
				}

				case 99: {
					m_md5id = value;
					break;
				}
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }
}
