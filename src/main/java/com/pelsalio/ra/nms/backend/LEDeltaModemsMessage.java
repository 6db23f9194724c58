/*
 * Carries the modem fields of a DELTA update: the state, receive and transmit rates and counts,
 * and the renegotiation and retrain counts. setAttribute maps each numeric key to one field and
 * raises its changed flag. This lets consumers apply only the fields present in this update.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

public class LEDeltaModemsMessage extends LEEntityMessage implements Serializable {

    /**
     * Prefix for the instance name: instance "7" becomes "M7".
     */
    public final static String MODEM = "M";
    String m_state;
    String m_rxRate;
    String m_txRate;
    int m_rxCount;
    int m_txCount;
    int m_renegotiate;
    int m_retrain;
    boolean m_stateChanged;
    boolean m_rxRateChanged;
    boolean m_txRateChanged;
    boolean m_rxCountChanged;
    boolean m_txCountChanged;
    boolean m_renegotiateChanged;
    boolean m_retrainChanged;


    public LEDeltaModemsMessage( String host, int brd, String inst )
    {
        super( host, brd, new StringBuffer( MODEM ).append( inst ).toString() );
        m_stateChanged = false;
        m_rxRateChanged = false;
        m_txRateChanged = false;
        m_rxCountChanged = false;
        m_txCountChanged = false;
        m_renegotiateChanged = false;
        m_retrainChanged = false;
        m_messageType = LEDeltaFactory.DELTA;
    }

    /**
     * Getters return null or 0 for fields that no update has set, so check the matching changed
     * flag first.
     */
    public String
    getState() { return m_state; }

    public String
    getRXRate() { return m_rxRate; }

    public String
    getTXRate() { return m_txRate; }

    public int
    getRXCount() { return m_rxCount; }

    public int
    getTXCount() { return m_txCount; }

    public int
    getRenegotiate() { return m_renegotiate; }

    public int
    getRetrain() { return m_retrain; }

    public boolean
    getStateChanged() { return m_stateChanged; }

    public boolean
    getRXRateChanged() { return m_rxRateChanged; }

    public boolean
    getTXRateChanged() { return m_txRateChanged; }

    public boolean
    getRXCountChanged() { return m_rxCountChanged; }

    public boolean
    getTXCountChanged() { return m_txCountChanged; }

    public boolean
    getRenegotiateChanged() { return m_renegotiateChanged; }

    public boolean
    getRetrainChanged() { return m_retrainChanged; }

    public void
    setAttribute( int key, String value )
    {
        try {
            switch( key )
            {
                // The state and the two rates are stored as raw strings, while keys 46 to 49 are
                // parsed as int.
                case 41: 
                    m_state = value; 
                    m_stateChanged = true; break;
                case 44:
									  m_rxRate = value;
										m_rxRateChanged = true; break;
                case 45:
									  m_txRate = value;
										m_txRateChanged = true; break;
                case 46: 
									// A non-numeric or out-of-int-range value makes parseInt throw
									// before the flag is set, so the field and flag keep their
									// earlier values and the error is logged.
									m_rxCount = Integer.parseInt( value );
									m_rxCountChanged = true; break; 
                case 47: 
									m_txCount = Integer.parseInt( value );
									m_txCountChanged = true; break;
                case 48: 
									m_renegotiate = Integer.parseInt( value );
									m_renegotiateChanged = true; break;
                case 49: 
									m_retrain = Integer.parseInt( value );
									m_retrainChanged = true; break;
							// Key 275 goes to setBoard without a changed flag; keys not listed,
							// such as 42 or 43, are ignored.
							case 275:
									setBoard( value );
									break;
            }
        }
        catch( Exception e ) { LEDebug.getLog().logln( 20, e ); }
    }
}
