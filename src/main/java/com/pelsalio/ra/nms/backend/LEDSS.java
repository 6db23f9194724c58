package com.pelsalio.ra.nms.backend;

/**
 * Interface class that defines an external view from a data source.
 * This class is used to provide a common interface to interact with
 * connections to sources of information.
 */
public interface LEDSS {

    /**
     * Return the ID for the DSS backend.
     *
     * @return the resource ID for this source
     */
    public String getResourceID();
    

    /**
     * @return true if this DSS is still connected
     */
    public boolean isConnected();

	
    /**
     * Disconnect the session.
     */
    public void disconnect ();
		
}
