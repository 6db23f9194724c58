/*
 * Remote view of a message manager: other processes hand it async messages, check that it answers,
 * and read its resource ID and application specs.
 */
package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEAppSpecs;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LEAMManager_R extends Remote
{

    public void process(LEAsyncMessage msg) throws RemoteException;
    public String getResourceID() throws RemoteException;
    public boolean ping() throws RemoteException;
    public LEAppSpecs getAppSpecs() throws RemoteException;

}
