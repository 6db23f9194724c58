/*
 * Holds one mux channel or port map monitor reply. Repeated setAttribute calls copy each known
 * attribute code's value as text into a field. Codes 275 and 416 are passed to the inherited board
 * and name setters, and 560 and 561 to the start and end markers.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in Mux Channel/Portmap format returned by the back
 * end data connection
 *
 */
public class LEMonMuxChannelMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    public LEMonMuxChannelMessage (String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
	}

    /**
     * All seven fields start empty rather than null, so a getter returns "" for any attribute the
     * reply did not carry.
     */
    String m_slot = "";
    String m_line = "";	
    String m_status = "";
	String m_lineType = "";
	String m_syncLoss = "";
	String m_xconnect = "";
	String m_loopback = "";

	public String getSlot () {
		return (m_slot);
	}

	public String getLine () {
		return (m_line);
	}

	public String getStatus () {
		return (m_status);
	}

	public String getLineType () {
		return (m_lineType);
	}

	public String getSyncLoss () {
		return (m_syncLoss);
	}

	public String getLoopback () {
		return (m_loopback);
	}

	public String getXConnect() {
		return (m_xconnect);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Nothing is parsed here, so the catch only covers exceptions from the inherited setters.
        // Codes without a case are ignored.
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
	            case 275: {
	            	setBoard(value);
	                break;
	            }

				case 416: {
					setName (value);
					break;
				}

				case 17: {
		            m_status = value;
					break;
				}

				case 32: {
					m_syncLoss = value;
					break;
				}

				case 39: {
					m_loopback = value;
					break;
				}

				case 66: {
		            m_line = value;
					break;
				}

				case 78: {
		            m_lineType = value;
					break;
				}

				case 274: {
					m_slot = value;
					break;
				}

				case 524: {
					m_xconnect = value;
					break;
				}
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
