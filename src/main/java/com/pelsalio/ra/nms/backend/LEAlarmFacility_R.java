/*
 * Remote interface through which a client reads the current alarm list and asks for one alarm,
 * given by its name string, to be cleared.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LEAlarmFacility_R extends Remote {

    /**
     *@return LEVector of LEAlarmMessage
     */
    public LEVector getAlarms() throws RemoteException;


    public boolean clearAlarm(String time) throws RemoteException;
}
