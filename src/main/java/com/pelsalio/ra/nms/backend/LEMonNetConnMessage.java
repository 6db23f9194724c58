package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in Net Connection format returned by the back
 * end data connection
 *
 */
public class LEMonNetConnMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    /**
     * All fields start empty or 0, so getters return "" or 0 until the back end sends a value.
     */
    String m_handle = "";
    long m_inBytes = 0;
    long m_outBytes = 0;
    String m_localAddr = "";
	String m_foreignAddr = "";
	String m_state = "";


    public LEMonNetConnMessage (String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
	}

    public String getHandle (){
		return (m_handle);
	}

	public long getInBytes () {
		return (m_inBytes);
	}

	public long getOutBytes () {
		return (m_outBytes);
	}

	public String getLocalAddress () {
		return (m_localAddr);
	}

	public String getForeignAddress() {
		return (m_foreignAddr);
	}

	public String getState () {
		return (m_state);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Byte counts parse as long. Bad text is logged and leaves the earlier count, which is 0
        // if none was set.
        try {
	        switch (type) {
		    	// No board code is handled here, so 275 is ignored like any unlisted code.
		    	case 560: {
		        	setStartReceived();
		        	break;
		        }
		    	case 561: {
		        	setEndReceived();
		        	break;
		        }

				case 133: {
					m_handle = value;
					break;
				}

				case 20: {
					m_inBytes = Long.parseLong (value);
					break;
				}

				case 21: {
					m_outBytes = Long.parseLong(value);
					break;
				}

				case 177: {
					m_localAddr = value;
					break;
				}

				// Code 9 is the foreign address here and the neighbor IP address in the OSPF
				// message.
				case 9: {
					m_foreignAddr = value;
					break;
				}

				case 96: {
					m_state = value;
					break;
				}
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
