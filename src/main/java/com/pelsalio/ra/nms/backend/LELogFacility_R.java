package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for starting and stopping the RAMS log
 * from the backend.
 */

public interface LELogFacility_R extends Remote
{

    /**
     * This command is designed to stop the log
     * from the backend.
     *
     */

    public void stopLog() throws RemoteException;

    /**
     * Designed to start the log from the backend
     *
     */


    public boolean startLog(int logtype) throws RemoteException;
}
