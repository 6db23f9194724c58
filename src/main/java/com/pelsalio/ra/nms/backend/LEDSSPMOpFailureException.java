package com.pelsalio.ra.nms.backend;

/**
 * Thrown when a PortMaster operation fails or times out.
 */
public class LEDSSPMOpFailureException extends LEDSSException {
    public LEDSSPMOpFailureException ( String msg ) {
        super ( msg );
    }
}
