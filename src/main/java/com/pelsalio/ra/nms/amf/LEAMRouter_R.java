/*
 * Remote interface that subscribes a manager to messages for an id, with a lifeline vector, or
 * unsubscribes it.
 */
package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LEAMRouter_R extends Remote
{
    public void addObserver(String id, LEAMManager_R manager, LEVector lifeline)
	throws RemoteException;

    public void removeObserver(String id, LEAMManager_R manager)
	throws RemoteException;

}
