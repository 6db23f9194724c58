/*
 * Collects one NAT statistics monitor reply. The constructor marks it MONITOR, then setAttribute
 * receives one attribute code and value per call. Port and direction text are stored as given,
 * code 1 sets the inherited name, and codes 383 through 391 are parsed into int counters of good
 * packets and the error and reject kinds read by the getters.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

/**
 * This class represents messages in NAT stats format returned by the back
 * end data connection
 *
 */
public class LEMonNATStatsMessage
    extends LEEntityMessage
    implements java.io.Serializable {

    String m_portName;
    String m_direction;
    /**
     * The counters are int and start at zero, so any counter whose code the reply omits reads as
     * 0.
     */
    int m_goodPkts;
    int m_intErrs;
    int m_portErrs;
    int m_dirErrs;	
    int m_timeoutErrs;
    int m_limitsErrs;
    int m_typesErrs;
    int m_miscErrs;
    int m_icmpErrs;


    public LEMonNATStatsMessage (String id, int req, String name) {
	super (id, req, name);
	m_messageType = "MONITOR";
    }

    public String getPortName() {
	return (m_portName);
    }

    public String getSessionDirection() {
	return (m_direction);
    }

    public int getGoodPackets() {
	return (m_goodPkts);
    }

    public int getInternalErrors() {
	return (m_intErrs);
    }

    public int getPortShortages() {
	return (m_portErrs);
    }

    public int getInvalidDir() {
	return (m_dirErrs);
    }
		
    public int getTimeouts() {
	return (m_timeoutErrs);
    }

    public int getLimitsExceeded() {
	return (m_limitsErrs);
    }

    public int getTypesNotAllowed() {
	return (m_typesErrs);
    }

    public int getMiscFailures() {
	return (m_miscErrs);
    }

    public int getICMPRejects() {
	return (m_icmpErrs);
    }
		
    /**
     * Set this entity's attribute if it's one of the
     * attributes defined by us
     *
     * The type is the back end's numeric attribute code.
     */
    public void setAttribute(int type, String value) {
        // A count that is not a decimal integer or lies outside the int range, such as 2147483648,
        // makes Integer.parseInt throw. The catch logs it and leaves that counter at its earlier
        // value.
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

	            // Code 1 sets the entity name here, while in the sessions message the same code is
	            // the port name.
	            case 1: 
        	        setName (value);
                    break;

	            // Codes 384 to 391 map in declaration order from good packets to miscellaneous
	            // failures, with the ICMP reject count placed first at 383.
	            case 383: 
		            m_icmpErrs = Integer.parseInt(value);
                    break;

	            case 384: 
		            m_goodPkts = Integer.parseInt(value);
                    break;

	            case 385: 
		            m_intErrs = Integer.parseInt(value);
                    break;

	            case 386: 
		            m_portErrs = Integer.parseInt(value);
                    break;

	            case 387: 
		            m_dirErrs = Integer.parseInt(value);
                    break;

	            case 388: 
		            m_timeoutErrs = Integer.parseInt(value);
                    break;

	            case 389: 
		            m_limitsErrs = Integer.parseInt(value);
                    break;

	            case 390: 
		            m_typesErrs = Integer.parseInt(value);
                    break;

	            case 391: 
		            m_miscErrs = Integer.parseInt(value);
                    break;

	            case 16: 
                    m_direction = value;
                    break;
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
    }

}
