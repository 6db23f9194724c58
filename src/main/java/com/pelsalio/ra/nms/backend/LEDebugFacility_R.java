package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface for starting and stopping debug output
 * of the PortMaster.
 */
public interface LEDebugFacility_R extends Remote {

    public boolean startDebug(int entity, int value, int board) throws RemoteException;
    public void stopDebug(int entity, int value, int board) throws RemoteException;
}
