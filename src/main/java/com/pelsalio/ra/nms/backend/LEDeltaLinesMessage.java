/*
 * Carries the line fields of a DELTA update: the receive level plus alarm, loss and error
 * counters. Producers call setAttribute once per key/value pair. Each recognised key stores its
 * value and sets a changed flag. Consumers therefore use only the fields whose flag is true and
 * treat the others as absent rather than zero.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.io.Serializable;

/**
 * A delta message specific to a line. Extends
 * LEEntityMessage with the receive level, alarm and
 * error counts of a line, each with a flag telling
 * whether it was changed.
 */
public class LEDeltaLinesMessage
    extends LEEntityMessage
    implements Serializable
{
    public static final String LINE = "line";

    String     m_recvLevel;
    long       m_blueAlarm;
    long       m_yellowAlarm;
    long       m_carrierLoss;
    long       m_syncLoss;
    long       m_bipolarError;
    long       m_crcError;
    long       m_syncError;
    boolean    m_recvLevelChanged;
    boolean    m_blueAlarmChanged;
    boolean    m_yellowAlarmChanged;
    boolean    m_carrierLossChanged;
    boolean    m_syncLossChanged;
    boolean    m_bipolarErrorChanged;
    boolean    m_crcErrorChanged;
    boolean    m_syncErrorChanged;

    public LEDeltaLinesMessage( String host, int brd, String inst )
    {
        // The instance name is prefixed with "line", so instance "2" becomes "line2".
        super( host, brd, new StringBuffer( LINE ).append( inst ).toString() );
        // All flags start false, which is also the Java default; only setAttribute raises them.
        m_recvLevelChanged = false;
        m_blueAlarmChanged = false;
        m_yellowAlarmChanged = false;
        m_carrierLossChanged = false;
        m_syncLossChanged = false;
        m_bipolarErrorChanged = false;
        m_crcErrorChanged = false;
        m_syncErrorChanged = false;
        m_messageType = LEDeltaFactory.DELTA;
    }

    /**
     * Each getter's value is meaningful only when the matching Changed getter returns true;
     * otherwise it holds null or 0.
     */
    public String
    getRecvLevel() { return m_recvLevel; }

    public long
    getBlueAlarm() { return m_blueAlarm; }

    public long
    getYellowAlarm() { return m_yellowAlarm; }

    public long
    getCarrierLoss() { return m_carrierLoss; }

    public long
    getSyncLoss() { return m_syncLoss; }

    public long
    getBIPolarError() { return m_bipolarError; }

    public long
    getCRCError() { return m_crcError; }

    public long
    getSyncError() { return m_syncError; } 
    
    public boolean
    getRecvLevelChanged() { return m_recvLevelChanged; }

    public boolean
    getBlueAlarmChanged() { return m_blueAlarmChanged; }

    public boolean
    getYellowAlarmChanged() { return m_yellowAlarmChanged; }

    public boolean
    getCarrierLossChanged() { return m_carrierLossChanged; }

    public boolean
    getSyncLossChanged() { return m_syncLossChanged; }

    public boolean
    getBIPolarErrorChanged() { return m_bipolarErrorChanged; }

    public boolean
    getCRCErrorChanged() { return m_crcErrorChanged; }

    public boolean
    getSyncErrorChanged() { return m_syncErrorChanged; }

    public void
    setAttribute( int key, String value )
    {
        try {
            switch( key )
            {
                case 28: 
                    // The receive level is kept as the raw string, unlike the counters below,
                    // which are parsed as long.
                    m_recvLevel = value; 
                    m_recvLevelChanged = true; break;
                case 29: 
                    // Long.parseLong throws on a bad value before the flag is set, and the catch
                    // below logs it, leaving the old value and flag unchanged. For example, "12"
                    // sets m_blueAlarm to 12 and its flag to true, while "x12" changes nothing.
                    m_blueAlarm = Long.parseLong( value );
                    m_blueAlarmChanged = true; break;
                case 30: 
                    m_yellowAlarm = Long.parseLong( value );
                    m_yellowAlarmChanged = true; break;         
                case 31: 
                    m_carrierLoss = Long.parseLong( value );
                    m_carrierLossChanged = true; break;
                case 32:
                    m_syncLoss = Long.parseLong( value );
                    m_syncLossChanged = true; break;
                case 33:
                    m_bipolarError = Long.parseLong( value );
                    m_bipolarErrorChanged = true; break;     
                case 34:
                    m_crcError = Long.parseLong( value );
                    m_crcErrorChanged = true; break;
                case 35:
                    m_syncError = Long.parseLong( value );
                    m_syncErrorChanged = true; break;                                            
                // Key 275 is handed to setBoard and has no changed flag; keys not listed are
                // ignored.
                case 275:
                    setBoard( value ); break;
            }
        }
        catch( Exception e ) { LEDebug.getLog().logln( 20, e ); }
    }
}
