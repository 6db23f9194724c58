/*
 * Collects the fields of one modem monitor reply. The constructor names the entity and tags it
 * MONITOR. Each setAttribute call then stores one back-end attribute code and its value, and the
 * getters return what was stored. Port, state, protocol, compression, rates and the number fields
 * are kept as raw text, while counts and the SNR are parsed to int. Codes 553, 275, 560 and 561 go
 * to inherited setters instead of fields.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

public class LEMonModemsMessage 
         extends LEEntityMessage 
         implements java.io.Serializable {

    /**
     * These strings have no initializer and are null until their code arrives, unlike m_calledNo,
     * m_callerId and the two initial rates, which start empty.
     */
    String m_portName;
    String m_state;
    String m_protocol;
    String m_compression;
    String m_rxRate;
    String m_txRate;
    /**
     * The counters are int, so a value above 2147483647 makes Integer.parseInt throw, and the
     * counter keeps its previous value.
     */
    int m_rxCount;
    int m_txCount;
    int m_renegotiate;
    int m_retrain;
    int m_calls;
    String m_calledNo = "";  
	String m_callerId = "";	
	String m_initial_rxRate = "";
	String m_initial_txRate = "";
	int m_snr;

	public static final String MODEM = "M";

	/**
	 * Modems message constructor
	 */
    public LEMonModemsMessage (String board, int line, String readCommunity) {
		// The name is MODEM with the read community appended directly, so a community of abc
		// yields Mabc.
		super (board, line, (new StringBuffer(MODEM)).append (readCommunity).toString ());
		m_messageType = "MONITOR";
	}

    public String getPortName() {
		return (m_portName);
	}

    public String getState() {
		return (m_state);
	}

    public String getProtocol() {
		return (m_protocol);
	}

    public String getCompression() {
		return (m_compression);
	}

    public String getRXRate() {
		return (m_rxRate);
	}

    public String getTXRate() {
		return (m_txRate);
	}

    public int getRXCount() {
		return (m_rxCount);
	}

    public int getTXCount() {
		return (m_txCount);
	}

    public int getRenegotiate() {
		return (m_renegotiate);
	}

    public int getRetrain() {
		return (m_retrain);
	}

    public int getCalls() {
		return (m_calls);
	}

    public String getCalledNo() {
		return (m_calledNo);
	}

    public String getCallerId() {
		return (m_callerId);
	}

    public String getInitialRXRate() {
		return (m_initial_rxRate);
	}

    public String getInitialTXRate() {
		return (m_initial_txRate);
	}

    public int getSNR() {
		return (m_snr);
	}

	/**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // Parse failures and other exceptions are caught below and logged instead of thrown, so
        // one bad value only leaves its own field unchanged. Codes with no case are dropped.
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

	            case 40: 
                    m_portName = value;
                    break;

	            case 41: 
                    m_state = value;
                    break;

	            case 42: 
                    m_protocol = value;
                    break;

	            case 43: 
                    m_compression = value;
                    break;

	            case 44: 
                    m_rxRate = value;
                    break;

	            case 45: 
                    m_txRate = value;
                    break;

	            case 46: 
                    m_rxCount = Integer.parseInt(value);
                    break;

	            case 47: 
                    m_txCount = Integer.parseInt(value);
                    break;

	            case 48: 
                    m_renegotiate = Integer.parseInt(value);
                    break;

	            case 49: 
                    m_retrain = Integer.parseInt(value);
                    break;

	            case 50: 
		            m_calls = Integer.parseInt(value);
                    break;

				case 556:
					m_initial_rxRate = value;
					break;

				case 557:
					m_initial_txRate = value;
					break;

				// Among codes 556 to 558 only the SNR is parsed; the two initial rates are kept as
				// text.
				case 558:
					m_snr = Integer.parseInt(value);	
					break;
        		case 493:
         			m_calledNo = value;
        			break;

        		case 494:
 		           m_callerId = value;
        	       	break;
			}
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
