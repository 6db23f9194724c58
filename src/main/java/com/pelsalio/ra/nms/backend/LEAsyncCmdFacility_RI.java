/*
 * Starts and stops async commands through one DSS port master, keeping each request handle under
 * its command string so it can be killed later. All three methods synchronize on the instance, so
 * changes to the handle table happen one at a time.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class LEAsyncCmdFacility_RI extends UnicastRemoteObject implements LEAsyncCmdFacility_R {
    LEDSSPortMaster_RI m_dss;
    Hashtable m_asyncs = new Hashtable();

    public LEAsyncCmdFacility_RI(LEDSSPortMaster_RI dss) throws RemoteException {
        super();
        m_dss = dss;
    }

    public synchronized boolean startAsync(int slot, int port, String cmd) throws RemoteException {
        boolean ok = false;
        try {
            long req = m_dss.async (slot, port, cmd);
            // The command string alone is the key: starting the same command again on another slot
            // or port replaces the stored handle.
            m_asyncs.put (cmd, new Long(req));
            ok = true;
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
        return ok;
    }

    public synchronized void stopAsync(int slot, int port, String cmd) throws RemoteException {
        // The entry is removed before the kill; an unknown command returns quietly.
        Long l = (Long)m_asyncs.remove(cmd);
        try {
            if (l == null) {
                return;
            }
            m_dss.killAsync(l);
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }

    /**
     * Kills each remembered request while connected and logs failures one by one; the entries stay
     * in the table.
     */
    synchronized void shutdown() {
        Enumeration e = m_asyncs.keys();
        Object k;
        Long v;
        while (e.hasMoreElements()) {
            k = e.nextElement();
            v = (Long)m_asyncs.get(k);
            try{
                if (m_dss.isConnected()) {
                    m_dss.killAsync(v);
                }
            } catch (Exception ex) {
                LEDebug.getLog().logln(20,ex);
            }
        }
    }
}
