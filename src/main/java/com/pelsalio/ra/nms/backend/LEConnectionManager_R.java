package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the remote interface for the connection manager.
 */

public interface LEConnectionManager_R extends Remote {

    /**
     * This method returns the AM router for the server.
     *
     * @return the server's AM router.
     */
    public LEAMRouter_R getAMRouter () 
    		throws RemoteException;


    /**
     * Connect to Port Master related to this server.
     *
     * @param ip DNS name or IP address of the host
     * @param portmasterName Rad format for the port device
     * @param options Connection options for the DSS, MLT cards
     *
     * @return Remote reference for the connection
     */
    public LEDSSPortMaster_R connectToPM ( String ip, 
                                           String portmasterName,
                                           String options )
    		throws IOException, LEDSSException, RemoteException;


    /**
     * Connect to a disk file.
     *
     * @param filename Fully expanded file name
     * @param access Access type.  Either READ or WRITE for class
     *
     * @return Remote reference to the file
     */
    public LEDSSFlatFile_R connectToFile ( String filename,
                                           int access )
		throws RemoteException;


    /**
     * Connect to a disk file using a template.
     *
     * @param filename Fully expanded file name
     * @param access Access type.  Either READ or WRITE for class
     * @param template Template for the file
     *
     * @return Remote reference to the file
     */
    public LETemplateDSSFlatFile_R connectToTemplateFile ( String filename,
                                                           int access,
                                                           LEVector template )
		throws RemoteException;


    /**
     * Disconnect the resource.  The server should decide if this
     * indicates that the DSS connection should be closed or not.
     *
     * @return true if the connection should be closed.
     */
    public boolean shouldDisconnect ( String dssID )
    		throws RemoteException;
	
}
