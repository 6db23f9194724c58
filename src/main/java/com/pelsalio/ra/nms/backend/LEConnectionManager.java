package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * This is the front line object for all GUI access.  All access is through
 * the wrappers.
 */
public class LEConnectionManager {

    /** The ID for the local connection manager */
    public static final String LOCAL = "local"; 

    /** The internal connection manager desired by the RMI protocol */
    LEConnectionManager_R m_cm;


    /** the key to this server */
    String m_id;

    /** publicly viewable string for the server */
    String m_descr;


    /*******************************************************************
     *
     *               CONSTRUCTION AND INITIALIZATION
     *
     *****************/

    /** The connection manager is a singleton */
    static LEConnectionManager s_cm = null;

    /** Initialize the connection manager.
     *
     * @return the connection manager
     */
    public static LEConnectionManager Initialize () {
        // Only the first call creates a manager, always a local one. Later calls return that same
        // instance.
        if ( s_cm == null ) {
            s_cm = new LEConnectionManager();
        }
        return s_cm;
    }


    /**
     * Returns a reference to the CM.
     *
     * @return The current CM, null if not initialized
     */
    public static LEConnectionManager GetDefault () {
        // Unlike Initialize, this never creates a manager, so it returns null before Initialize
        // has run.
        return s_cm;
    }



    /**
     * Creates a local connection manager.
     */
    public LEConnectionManager () {
        // If the local server object cannot be created, m_cm, m_id and m_descr all stay null.
        // isConnected then returns false and getResourceID returns null.
        try {
            m_cm = new LESimpleCM_RI();
            m_id = LOCAL;
            m_descr = m_id;
        } catch ( RemoteException e ) {
            // ignore, just don't create the connection.
        }
    }


    /**
     * This constructor is used to create a DSS object from an object
     * pulled from the RMI registry.
     *
     * @param id The RMI ID under which this object is registered
     * @param desc A user displayable description
     * @param ref Reference to the remote object
     */
    public LEConnectionManager ( String id,
                           String desc,
                           LEConnectionManager_R ref ) {
        m_cm = ref;
        m_id = id;
        m_descr = desc;
    }



    /*******************************************************************
     *
     *               EXTERNAL INTERFACE
     *
     *****************/

    /**
     * @return a user viewable description of the connection
     */
    public String getDescription () {
        return m_descr;
    }


    /**
     * Returns the ResourceID for the component.
     *
     * @return the resource ID, null if not connected.
     */
    public String getResourceID () {
        return m_id;
    }


    /**
     * @return the connection manager
     */
    public LEConnectionManager_R getConnectionManager () {
        return m_cm;
    }


    /**
     * @return Is the connection manager connected
     */
    public boolean isConnected () {
        // handleRemoteException also sets m_cm to null, so a manager that lost its server reports
        // not connected from then on.
        if ( m_cm == null ) {
            return false;
        }
        return true;
    }

    /**
     * This method returns the AM router for the server.
     *
     * @return the server's AM router.
     */
    public LEAMRouter_R getAMRouter () {
        // Returns null when not connected or when the call fails. A failure also disconnects this
        // manager through handleRemoteException.
        LEAMRouter_R ref = null;
        try {
            if ( m_cm != null ) {
                ref = m_cm.getAMRouter();
            }
        } catch ( RemoteException e ) {
            handleRemoteException ( e );
        }
        return ref;
    }


    /**
     * Connect to Port Master related to this server.  This gets
     * registered in the local client's AMRouter_RI process.
     *
     * @param host DNS name or IP address of the host
     * @param portname Rad format for the port device
     * @param options Connection options for the DSS, MLT cards
     *
     * @return Remote reference for the connection
     */
    public LEDSSPortMaster connectToPM (String host,
                                        String portname,
                                        String options) 
    		throws IOException, LEDSSException {

        // Checked before the ID is registered, so no ID is added when there is no server.
        if ( m_cm == null ) {
            throw new LEDSSException ( "No connection to server" );
        } 

        String id = LEResourceID.CreatePM_ID ( host,
                                               portname );
        // The ID is registered before the remote connect, and every failure path below removes it
        // again. A failed connect therefore leaves no ID behind.
        LEAMManager_RI.GetManager().addID ( getAMRouter(),
                                          id );

		try {
            return new LEDSSPortMaster ( m_id,
                                         id,
                                         m_cm.connectToPM ( host,
                                                            portname,
                                                            options ),
                                         host,
                                         portname,
                                         options );
		} catch ( RemoteException e ) {
			// removeID must run before handleRemoteException. That method clears m_cm, after which
			// getAMRouter would return null.
			LEAMManager_RI.GetManager().removeID ( getAMRouter(),
												   id );
			handleRemoteException ( e );
			// The remote failure reaches callers as a plain IOException, and the cause is not
			// attached.
			throw new IOException ( "Lost connection to server" );
        } catch ( IOException e ) {
			LEAMManager_RI.GetManager().removeID ( getAMRouter(),
												  id );
			throw e;
        } catch ( LEDSSException e ) {
			LEAMManager_RI.GetManager().removeID ( getAMRouter(),
												  id );
			throw e;
        } 
    }


    /**
     * Connect to a disk file.
     *
     * @param fname Fully expanded file name
     * @param access Access type.  Either READ or WRITE for class
     *
     * @return Remote reference to the file
     */
    public LEDSSFlatFile connectToFile(String fname,
                                       int access) 
                  throws LEDSSException {

        if ( m_cm == null ) {
            throw new LEDSSException ( "No connection to server" );
        } 

        String id = LEResourceID.CreateFile_ID (fname );
        LEAMManager_RI.GetManager().addID ( getAMRouter(),
                                          id );

        LEDSSFlatFile dss = null;
        try {
            if ( m_cm != null ) {
                dss = new LEDSSFlatFile ( m_cm.connectToFile(fname,
                                                             access) );
            }
        } catch ( RemoteException e ) {
            // As in connectToPM, the ID is removed while m_cm is still set. The method then
            // returns null rather than throwing.
            LEAMManager_RI.GetManager().removeID ( getAMRouter(),
                                                   id );
            handleRemoteException (e);
        }
        return dss;
    }


    /**
     * Connect to a disk file using a template.
     *
     * @param fname Fully expanded file name
     * @param access Access type.  Either READ or WRITE for class
     * @param template Template for the file
     *
     * @return Remote reference to the file
     */
    public LETemplateDSSFlatFile connectToTemplateFile(String fname,
                                       int access,
                                       LEVector template) 
                  throws LEDSSException {
        if ( m_cm == null ) {
            throw new LEDSSException ( "No connection to server" );
        } 

        String id = LEResourceID.CreateFile_ID (fname );
        LEAMManager_RI.GetManager().addID ( getAMRouter(),
                                          id );

        LETemplateDSSFlatFile dss = null;
        try {
            if ( m_cm != null ) {
                dss = new LETemplateDSSFlatFile (
                        m_cm.connectToTemplateFile(fname,
                                                   access,
                                                   template) );
            }
        } catch ( RemoteException e ) {
            LEAMManager_RI.GetManager().removeID ( getAMRouter(),
                                                   id );
            handleRemoteException (e);
        }
        return dss;
    }

	
	/**
	 * Disconnects from the specified DSS.
	 */
	public void disconnectFrom ( LEDSS dss ) {
		// dss must not be null, since its ID is read first.
		String id = dss.getResourceID();

        // tell objects that this resource is disconnected.
		LEStatusMessage statusMsg = new LEStatusMessage ( 2 );
        // Sends the same status code handleRemoteException uses, telling listeners this resource
        // is gone.
        LEAMManager_RI.Process ( id,
                                 "STATUS",
                                 statusMsg );

        // Remove the resource id
		LEAMManager_RI.GetManager().removeID ( getAMRouter(),
											   id );
        // The status message and ID removal above happen even when the server says not to
        // disconnect. Only dss.disconnect is skipped. With m_cm null the server is not asked, and
        // dss.disconnect still runs.
        try {
            // should we actually disconnect?
            if ( m_cm != null && ! m_cm.shouldDisconnect (id) ) {
                return;
            }

            // disconnect
            dss.disconnect();
        } catch ( RemoteException e ) {
            handleRemoteException (e);
        } 
	}


    /*******************************************************************
     *
     *               INTERNAL INTERFACE
     *
     *****************/


    /** Handles a remote exception by clearing the old reference
     * and sending a disconnect status message for this server.
     */
    void handleRemoteException ( RemoteException e ) {
        // Afterwards m_cm is null, so the connect methods throw LEDSSException from then on. m_id
        // is kept so the status message names this server.
        LEDebug.getLog().logln(20,
                               e);
        LEStatusMessage msg = new LEStatusMessage ( 2 );
        LEAMManager_RI.Process ( m_id,
                                 "STATUS",
                                 msg );
        m_cm = null;
    }

}
