package com.pelsalio.ra.nms.backend;

/**
 * Thrown when the PortMaster refuses the login.
 */
public class LEDSSPMAuthFailureException extends LEDSSException {
    public LEDSSPMAuthFailureException ( String msg ) {
        super ( msg );
    }
}
