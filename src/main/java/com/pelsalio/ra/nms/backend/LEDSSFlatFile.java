package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Class for creating a file access connection.
 */
public class LEDSSFlatFile implements LEDSS {

    /** The remote process */
    LEDSSFlatFile_R m_dss;

    /** Open file in read mode */
    public static final int READ = 0;

    /** Open file in write mode */
    public static final int WRITE = 1;

    /**
     * Wraps a file DSS that has already been started on the server.
     */
    public LEDSSFlatFile (LEDSSFlatFile_R ref) {
        // ref is stored as given. With a null ref every method throws NullPointerException,
        // because only RemoteException is caught.
        m_dss = ref;
    }


	/**
	 * Returns the resource ID of the remote file.
	 *
	 * @return the resource ID, null if the server could not be reached.
	 */		
	public String getResourceID() {
	    String id = null;
        try {
            // Every method here swallows RemoteException without logging it. Getters then return
            // null or false, and writes silently do nothing.
            id = m_dss.getResourceID();
        } catch ( RemoteException e ) {}
	    return id;
	}			

	
	/**
	 * Adds a header to a file write.  This header is known to the
	 * scanner, so it can be identified as a file that contains the
	 * scan'd entries.
	 */
	public void writeHeader () {
        try {
            m_dss.writeHeader();
        } catch ( RemoteException e ) {}
	}


	/**
	 * Takes a string and writes it to an open file.  Encases the 
	 * string starting with the COMMENT value used by Import/Export.
	 */
	public void writeComments ( String comment ) {
        try {
            m_dss.writeComments ( comment );
        } catch ( RemoteException e ) {}
	}


    /** 
     * Writes a section of output from a QCM getFile command to the 
     * open disk file.
     */
    public void writeSection ( String filename, LEVector section ) {
        try {
            m_dss.writeSection ( filename,
                                 section );
        } catch ( RemoteException e ) {}
    }


    /** 
     * Writes a section of output from a QCM getFile command to the 
     * open disk file.
     */
    public void writeConfig ( LEVector section ) {
        try {
            m_dss.writeConfig ( section );
        } catch ( RemoteException e ) {}
    }


	/**
	 * Returns all the commands from an open DSS.
	 * The looping is done in the DSS to minimize network traffic.
	 */
	public LEVector getCommands () {
        LEVector ret = null;
        try { 
            // Null when the call fails, which is distinct from an empty vector.
            ret = m_dss.getCommands();
        } catch ( RemoteException e ) {}
        return ret;
	}

	
    /**
     * @return true if this DSS is still connected
     */
    public boolean isConnected() {
        boolean stat = false;
        try {
            // A failed call returns false, so an unreachable server reads as disconnected.
            stat = m_dss.isConnected();
        } catch ( RemoteException e ) {}
        return stat;
    }

	
    /**
     * Disconnect the session.
     */
    public void disconnect () {
        try {
            m_dss.disconnect();
        } catch ( RemoteException e ) {}
    }

		
    /**
     * Connect the session.
     */
    public void connect () throws IOException {
        try {
            // Only RemoteException is swallowed. Any other IOException from the remote connect
            // reaches the caller.
            m_dss.connect();
        } catch ( RemoteException e ) {}
    }

			

}
