/*
 * Holds one line monitor reply as parsed fields. The constructor names the entity and marks it as
 * MONITOR. After that, setAttribute is called once per attribute code and value from the back end,
 * and each getter returns whatever the last matching code stored. Codes 560 and 561 go to the
 * inherited start and end markers. Counters are parsed into longs, and codes 17 and 53 become the
 * constants up or down.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in LINE format returned by the back
 * end data connection
 *
 */
public class LEMonLinesMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    /**
     * Both status fields start as DASH and keep it until code 17 or 53 arrives, whereas
     * m_recvLevel has no default and stays null until code 28 is seen.
     */
    String m_status; /* Status1 (text, label= STATUS...) */
    String m_status2; /* Status2 (text, label= STATUS...) */
    String m_recvLevel;
    long m_blueAlarm;
    long m_yellowAlarm;
    long m_carrierLoss;
    long m_syncLoss;
    long m_bipolarError;
    long m_crcError;
    long m_syncError;

    public static final String LINE = "line";
	public static final String DASH = "-";
	public static final String UP = "up";
	public static final String DOWN = "down";
	public static final String ONE = "1";

    public LEMonLinesMessage (String board, int line, String readCommunity) {
		// The entity name is LINE with the read community appended directly and no separator, so a
		// community of abc gives lineabc.
		super (board, line, (new StringBuffer(LINE)).append (readCommunity).toString ());
		m_messageType = "MONITOR";
		m_status = DASH;
		m_status2 = DASH;
	}

	public String getStatus() {
		return (m_status);
	}

	public String getStatus2() {
		return (m_status2);
	}

	public String getRecvLevel() {
		return (m_recvLevel);
	}

	public long getBlueAlarm() {
		return (m_blueAlarm);
	}

	public long getYellowAlarm() {
		return (m_yellowAlarm);
	}

	public long getCarrierLoss() {
		return (m_carrierLoss);
	}

	public long getSyncLoss() {
		return (m_syncLoss);
	}

	public long getBIPolarError() {
		return (m_bipolarError);
	}

	public long getCRCError() {
		return (m_crcError);
	}

	public long getSyncError() {
		return (m_syncError);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // A non-numeric or out-of-range counter, or a null value under code 17 or 53, throws. The
        // catch below logs it through LEDebug and leaves that field at its earlier value. Codes
        // without a case are ignored.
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

	            case 28: {
	                m_recvLevel = value;
	                break;
	            }

	            case 29: {
	                m_blueAlarm = Long.parseLong(value);
	                break;
	            }

	            case 30: {
	                m_yellowAlarm = Long.parseLong(value);
	                break;
	            }

	            case 31: {
	                m_carrierLoss = Long.parseLong(value);
	                break;
	            }

	            case 32: {
	                m_syncLoss = Long.parseLong(value);
	                break;
	            }

	            case 33: {
	                m_bipolarError = Long.parseLong(value);
	                break;
				}

	            case 34: {
	                m_crcError = Long.parseLong(value);
	                break;
	            }

	            case 35: {
	                m_syncError = Long.parseLong(value);
	                break;
				}

	            case 17: {

	                // Only the exact text "1" gives up; "0", " 1" or anything else gives down.
	                if(value.equals(ONE)){
	                   	m_status = UP;
	                } else {
						m_status = DOWN;
				  	}
	                break;
				}

	            case 53: {

	                // Code 53 maps the opposite way from code 17: "1" sets m_status2 to down and
	                // any other value sets it to up.
	                if(value.equals (ONE)){
						m_status2 = DOWN;
	                } else {
						m_status2 = UP;
				   	}
                	break;
				}
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
