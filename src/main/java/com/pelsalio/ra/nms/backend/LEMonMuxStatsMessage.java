/*
 * Stores one mux statistics monitor reply. After the constructor marks it MONITOR, setAttribute is
 * called once per attribute. Codes 537 through 545 each copy their value as text into one of nine
 * fields read by the getters, and 275, 560 and 561 go to inherited setters.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in MUX statistics format returned by the back
 * end data connection
 *
 */
public class LEMonMuxStatsMessage
         extends LEEntityMessage
         implements java.io.Serializable {

    /**
     * Every field starts empty and is never parsed, so a getter returns "" for any statistic
     * missing from the reply, otherwise the exact text the back end sent.
     */
    String m_signal_loss = "";
	String m_alarm = "";
	String m_rx_clock = "";
	String m_out_frame = "";
	String m_idle = "";
	String m_tx_clock = "";
	String m_fm_error = "";
	String m_m_error = "";
	String m_parity = "";


    /**
     * MuxStats message constructor
     */
    public LEMonMuxStatsMessage (String id, int req, String name) {
		super (id, req, name);
		m_messageType = "MONITOR";
	}

    public String getRXSignalLoss () {
		return (m_signal_loss);
	}

	public String getAlarm () {
		return (m_alarm);
	}

	public String getRXClock () {
		return (m_rx_clock);
	}

	public String getIdle () {
		return (m_idle);
	}

	/**
	 * getFrame reads m_out_frame, which is filled by code 540.
	 */
	public String getFrame () {
		return (m_out_frame);
	}

	public String getTXClock () {
		return (m_tx_clock);
	}

	public String getFMError () {
		return (m_fm_error);
	}

	public String getMError () {
		return (m_m_error);
	}

	public String getParity () {
		return (m_parity);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Exceptions from the inherited setters are caught and logged, and unmatched codes are
        // skipped, so a malformed attribute never propagates out of this method.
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

				case 537: {
					m_signal_loss = value;
					break;
				}

				case 538: {
					m_alarm = value;
					break;
				}

				case 539: {
					m_rx_clock = value;
					break;
				}

				case 540: {
					m_out_frame = value;
					break;
				}

				case 541: {
					m_idle = value;
					break;
				}

				case 542: {
					m_tx_clock = value;
					break;
				}

				case 543: {
					m_fm_error = value;
					break;
				}

				case 544: {
					m_m_error = value;
					break;
				}

				case 545: {
					m_parity = value;
					break;
				}
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
