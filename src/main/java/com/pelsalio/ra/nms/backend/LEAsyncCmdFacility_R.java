/*
 * Remote interface that starts and stops a named async command on a slot and port.
 */
package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LEAsyncCmdFacility_R extends Remote {
    /**
     * Slot value used before a slot number has been read.
     */
    public static final int NO_BOARD = -1;

    public boolean startAsync(int slot, int port, String name) throws RemoteException;
    public void stopAsync(int slot, int port, String name) throws RemoteException;
}
