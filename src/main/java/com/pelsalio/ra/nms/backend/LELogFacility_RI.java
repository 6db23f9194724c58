/*
 * Remote log control that forwards start and stop requests to an LEDSSPortMaster_RI and remembers
 * the request ID of the log it started so that log can be killed later.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * LELogFacility_RI is an implementation of the
 * LELogFacility_R interface. It allows the clearing and
 * viewing of the RAMS log.
 * 
 * @see LELogFacility_R
 */

public class LELogFacility_RI extends UnicastRemoteObject implements LELogFacility_R
{
    LEDSSPortMaster_RI m_dss;
    /**
     * Holds the request ID returned by log(); zero or below means no log is tracked, and stopLog
     * and shutdown reset it to zero whether or not the kill succeeded.
     */
    long m_req;

    public LELogFacility_RI(LEDSSPortMaster_RI ser) throws RemoteException
    {
        super();
        m_dss = ser;
    }

    public void stopLog() throws RemoteException
    {
        try {
            if (m_req > 0) m_dss.killLog(m_req);
        } catch(LEDSSException e){
            //do nothing
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }

        m_req = 0;
    }

    public boolean startLog(int logType) throws RemoteException
    {
        boolean result;
        try {
            m_req = m_dss.log(logType);
            result = true;
        } catch (LEDSSException e) {
            result = false;
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
            result = false;
        }
        return result;
    }

    public void shutdown()
    {
        try {
            // Checks the connection before killing the log, which stopLog does not do.
            if (m_dss.isConnected() && m_req > 0) m_dss.killLog(m_req);
        } catch (LEDSSException e) {
            //do nothing
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
        m_req = 0;
    }
}
