/*
 * Holds one session monitor reply. The constructor tags it MONITOR, and setAttribute is then
 * called once per back-end attribute code and value. Codes 553 and 275 feed the inherited admin
 * group and board setters, and 560 and 561 the start and end markers. Port, user, destination,
 * port type, direction, status, times, modem, called number, caller id and L2TP ids are stored as
 * text. Input, output and pending byte counts and the retrain count are parsed to int. Each getter
 * returns the last value stored for its code.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in Session format returned by the back
 * end data connection
 *
 */
public class LEMonSessionsMessage
    extends LEEntityMessage
    implements java.io.Serializable {

    /**
     * Strings without an initializer are null until their code arrives, while m_calledNo,
     * m_callerId and both L2TP ids start empty instead.
     */
    String m_portName;
    String m_user;
    String m_dest;        
    String m_portConfig;
    String m_direction;
    String m_status;
    String m_startTime;
    String m_idleTime;
    String m_modem;
    /**
     * The byte counts are int, so a total above 2147483647 cannot be parsed, and the field keeps
     * its previous value.
     */
    int m_input;
    int m_output;
    int m_pending;
    String m_calledNo = "";
	String m_callerId = "";	
	String m_l2tpTunnelId = "";	
	String m_l2tpSessionId = "";
	int m_retrain;

    public LEMonSessionsMessage(String id, int req, String name) {
        super (id, req, name);
        m_messageType = "MONITOR";
    }

    public String getPortName() {
        return (m_portName);
    }

    public String getUsername() {
        return (m_user);                
    }

    public String getHostname() {
        return (m_dest);                
    }

    public String getPortType() {
        return (m_portConfig);        
    }

    public String getDirection() {
        return (m_direction);
    }                        

    public String getStatus() {
        return (m_status);        
    }

    public String getStartTime() {
        return (m_startTime);
    }

    public String getIdleTime() {
        return (m_idleTime);
    }

    public String getModem() {
        return (m_modem);
    }

    public int getInputBytes() {
        return (m_input);
    }

    public int getOutputBytes() {
        return (m_output);
    }

    public int getPendingBytes() {
        return (m_pending);
    }

    public String getCalledNo() {
        return (m_calledNo);
    }

    public String getCallerId() {
        return (m_callerId);
    }

    public String getL2TPTunnelId() {
        return (m_l2tpTunnelId);
    }

    public String getL2TPSessionId() {
        return (m_l2tpSessionId);
    }

    public int getRetrain() {
        return (m_retrain);
    }

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Each call handles exactly one attribute. Failures are caught and logged below, unknown
        // codes fall through, and a repeated code simply overwrites the earlier value.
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
	            case 553: {
	            	setAdminGroup (value);
	                break;
	            }

	            case 275: {
	            	setBoard(value);
	                break;
	            }

                // Codes 1 to 4 carry port name, user, destination and port configuration, which
                // getHostname and getPortType return for the last two.
                case 1: 
                    m_portName = value;
                    break;

                case 2: 
                    m_user = value;
                    break;

                case 3: 
                    m_dest = value;
                    break;

                case 4: 
                    m_portConfig = value;
                    break;

                case 16: 
                    m_direction = value;
                    break;

                case 17: 
                    m_status = value;
                    break;

                case 18: 
                    m_startTime = value;
                    break;

                case 19: 
                    m_idleTime = value;
                    break;

                // A value of 1500 stores 1500, while "1.5k" or an empty string throws
                // NumberFormatException and leaves m_input as it was.
                case 20: 
                    m_input = Integer.parseInt(value);
                    break;

                case 21: 
                    m_output = Integer.parseInt(value);
                    break;

                case 22: 
                    m_pending = Integer.parseInt(value);
                    break;

                case 23:
                    m_modem = value;
                    break;

                // Code 49 is the same retrain code the modems message parses.
                case 49: 
                    m_retrain = Integer.parseInt(value);
                    break;

	            case 493: 
    	                m_calledNo = value;
        	        break;

	            case 494: 
            		m_callerId = value;
	                break;

                // The L2TP tunnel and session ids stay as text, so they are not limited to the int
                // range.
                case 482:
                    m_l2tpTunnelId = value;
                    break;

                case 490: 
                    m_l2tpSessionId = value;
                    break;
            }

        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
