package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LELoggedException;

import java.io.Serializable;

/**
 * This exception is for standard problems associated with data
 * connections in the system.
 */
public class LEDSSException extends LELoggedException 
                                    implements Serializable {
    /**
     * Message only, with no underlying cause.
     */
    public LEDSSException ( String msg ) {
        super ( msg );
    }
    /**
     * Passes both the causing exception and the message to LELoggedException.
     */
    public LEDSSException ( Exception e,
                            String msg ) {
        super ( e,
                msg );
    }
    public LEDSSException () {
    }
}
