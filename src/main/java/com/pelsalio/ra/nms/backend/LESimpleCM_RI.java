/*
 * Back-end connection manager exported over RMI. It hands out new flat-file and port-master remote
 * objects, and getAMRouter gives callers the one router this instance creates when it is built.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMRouter_R;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEResourceID;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * A simple implementation of LEConnectionManager_R that is
 * used on the back end.
 */
public class LESimpleCM_RI extends UnicastRemoteObject 
    implements LEConnectionManager_R {

    public LESimpleCM_RI() throws java.rmi.RemoteException{ }

    public LEAMRouter_R getAMRouter() throws java.rmi.RemoteException
    {
	return m_router;
    }

    public LEDSSPortMaster_R connectToPM( String host, String port,
        String adminGroup )
        throws java.io.IOException, LEDSSException, RemoteException
    {
        String id = LEResourceID.CreatePM_ID( host, port );
	// The id is registered with the manager under this router before the port master is built. If
	// construction fails with IOException or LEDSSException, the id is removed and the same
	// exception is rethrown, so a failed connection leaves no registration behind.
	try{
            LEAMManager_RI.GetManager().addID( m_router, id );
            return new LEDSSPortMaster_RI( host, port, adminGroup );
	} catch( java.io.IOException ioe )
	{
            LEAMManager_RI.GetManager().removeID( m_router, id );
	    throw ioe;
	}
	catch( LEDSSException dss )
	{
            LEAMManager_RI.GetManager().removeID( m_router, id );
	    throw dss;
	}
    }
    public LEDSSFlatFile_R connectToFile( String path, int mode )
	throws RemoteException
    {
	return new LEDSSFlatFile_RI( path, mode ); 
    }

    public LETemplateDSSFlatFile_R connectToTemplateFile( String path, int mode, com.pelsalio.ra.nms.util.LEVector templates ) throws RemoteException { return new LETemplateDSSFlatFile_RI(path, mode, templates); }

    public boolean shouldDisconnect(String key) throws java.rmi.RemoteException{
	// Returns true for every key, whatever its value.
	return true;
    }

    /**
     * The router is set up by this field initializer, before the constructor body runs.
     */
    protected LEAMRouter_RI m_router = LEAMRouter_RI.Initialize();
}
