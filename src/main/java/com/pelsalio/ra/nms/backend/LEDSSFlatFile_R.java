package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface is for a flat file source.
 */
public interface LEDSSFlatFile_R extends Remote {

    /**
     * Return the ID for the DSS backend.
     *
     * @return the ID under which the DSS is registered
     */
    public String getResourceID()
    		throws RemoteException; 

    /**
     * Adds a header to a file write.  This header is known to the
     * scanner, so it can be identified as a file that contains the
     * scan'd entries.
     */
    public void writeHeader ()
    		throws RemoteException;


    /**
     * Takes a string and writes it to an open file.  Encases the 
     * string starting with the COMMENT value used by Import/Export.
     */
    public void writeComments ( String comment )
    		throws RemoteException;

    /** 
     * Writes a section of output from a QCM getFile command to the 
     * open disk file.
     */
    public void writeSection ( String filename,
                               LEVector section )
    		throws RemoteException; 


    /** 
     * Writes a section of output from a QCM getFile command to the 
     * open disk file.
     */
    public void writeConfig ( LEVector section )
    		throws RemoteException;


    /**
     * Returns all the commands from an open DSS.
     * The looping is done in the DSS to minimize network traffic.
     */
    public LEVector getCommands ()
    		throws RemoteException;


    /**
     * @return true if this DSS is still connected
     */
    public boolean isConnected() 
    		throws RemoteException;


    /**
     * Disconnect the session.
     */
    public void disconnect ()
            throws RemoteException;

	
    /**
     * Connect the session.
     */
    public void connect ()
    		throws IOException, RemoteException;

}
