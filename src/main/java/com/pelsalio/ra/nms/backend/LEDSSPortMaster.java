package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Class for a connection to a PortMaster.  Wraps the remote
 * connection that has been started on the server.
 */
public class LEDSSPortMaster implements LEDSS {

    /** The remote process */
    LEDSSPortMaster_R m_dss;

    /** Resource ID of the PortMaster */
    String m_id;

    String m_host;
    String m_user;

    /**
     * Wraps a PortMaster DSS that has already been started on the server.
     *
     * @param cmID ID of the connection manager (not kept)
     * @param id Resource ID of the PortMaster
     * @param ref Reference to the remote connection
     * @param host DNS name or IP address of the PortMaster
     * @param user User name of the connection
     * @param password Password of the connection
     */
    public LEDSSPortMaster ( String cmID,
                             String id,
                             LEDSSPortMaster_R ref,
                             String host,
                             String user,
                             String password ) {
        m_id = id;
        m_dss = ref;
        m_host = host;
        m_user = user;
    }


    /**
     * @return the resource ID of the PortMaster
     */
    public String getResourceID () {
        return m_id;
    }


    public String getHostname () {
        return m_host;
    }


    public String getUsername () {
        return m_user;
    }


    /**
     * @return the current password, which a "set password" may have changed
     */
    public String getPassword () {
        String pw = null;
        try {
            pw = m_dss.getPassword();
        } catch ( RemoteException e ) {}
        return pw;
    }


    public boolean supportsEntities () {
        boolean stat = false;
        try {
            stat = m_dss.supportsEntities();
        } catch ( RemoteException e ) {}
        return stat;
    }


    /**
     * @return true if this DSS is still connected
     */
    public boolean isConnected () {
        boolean stat = false;
        try {
            stat = m_dss.isConnected();
        } catch ( RemoteException e ) {}
        return stat;
    }


    /**
     * Disconnect the session.
     */
    public void disconnect () {
        try {
            m_dss.disconnect();
        } catch ( RemoteException e ) {}
    }


    /**
     * Reconnect a lost session.
     *
     * @return true if connected
     */
    public boolean reconnect () throws IOException, LEDSSException {
        boolean stat = false;
        try {
            stat = m_dss.reconnect();
        } catch ( RemoteException e ) {}
        return stat;
    }


    public void startUpgrade () {
        try {
            m_dss.startUpgrade();
        } catch ( RemoteException e ) {}
    }


    public void stopUpgrade () {
        try {
            m_dss.stopUpgrade();
        } catch ( RemoteException e ) {}
    }


    public boolean upgrading () {
        boolean stat = false;
        try {
            stat = m_dss.upgrading();
        } catch ( RemoteException e ) {}
        return stat;
    }


    public LEAlarmFacility_R getAlarmFacility () {
        LEAlarmFacility_R ret = null;
        try {
            ret = m_dss.getAlarmFacility();
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LEDebugFacility_R getDebugFacility () {
        LEDebugFacility_R ret = null;
        try {
            ret = m_dss.getDebugFacility();
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LEMonitorFacility_R getMonitorFacility () {
        LEMonitorFacility_R ret = null;
        try {
            ret = m_dss.getMonitorFacility();
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LEAsyncCmdFacility_R getAsyncFacility () {
        LEAsyncCmdFacility_R ret = null;
        try {
            ret = m_dss.getAsyncFacility();
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LELogFacility_R getLogFacility () {
        LELogFacility_R ret = null;
        try {
            ret = m_dss.getLogFacility();
        } catch ( RemoteException e ) {}
        return ret;
    }


    /**
     * Executes a command on the PortMaster.
     *
     * @return the command with its result, null if the server could not
     * be reached.
     */
    public LEPMCommand execute ( String command ) {
        LEPMCommand ret = null;
        try {
            ret = m_dss.execute ( command );
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LEPMCommand execute ( String command,
                                 int timeoutMillis ) {
        LEPMCommand ret = null;
        try {
            ret = m_dss.execute ( command,
                                  timeoutMillis );
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LEVector getTOC ( int tocType ) {
        LEVector ret = null;
        try {
            ret = m_dss.getTOC ( tocType );
        } catch ( RemoteException e ) {}
        return ret;
    }


    /**
     * Stops an asynchronous command.
     */
    public void killAsync ( long ref ) throws LEDSSException {
        try {
            m_dss.killAsync ( ref );
        } catch ( RemoteException e ) {}
    }


    public LEUserAuthenticationMessage userAuthenticate ( String username,
                                                          String password ) {
        LEUserAuthenticationMessage ret = null;
        try {
            ret = m_dss.userAuthenticate ( username,
                                           password );
        } catch ( RemoteException e ) {}
        return ret;
    }


    /**
     * Sends a request; unless keep is set the connection is released
     * after the reply, otherwise the caller must call done().
     *
     * @return the reply, null if the server could not be reached.
     */
    public LESendResponse send ( byte opcode,
                                 short sendSize,
                                 String data,
                                 boolean keep ) {
        LESendResponse ret = null;
        try {
            ret = m_dss.send ( opcode,
                               sendSize,
                               data,
                               keep );
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LESendResponse send ( byte opcode,
                                 short sendSize,
                                 byte[] data,
                                 boolean keep ) {
        LESendResponse ret = null;
        try {
            ret = m_dss.send ( opcode,
                               sendSize,
                               data,
                               keep );
        } catch ( RemoteException e ) {}
        return ret;
    }


    public LESendResponse send ( byte opcode,
                                 short sendSize,
                                 byte[] data,
                                 boolean keep,
                                 int timeoutMillis ) {
        LESendResponse ret = null;
        try {
            ret = m_dss.send ( opcode,
                               sendSize,
                               data,
                               keep,
                               timeoutMillis );
        } catch ( RemoteException e ) {}
        return ret;
    }


    /**
     * Receives the next reply of a kept request.
     */
    public LESendResponse recv ( boolean keep ) {
        LESendResponse ret = null;
        try {
            ret = m_dss.recv ( keep );
        } catch ( RemoteException e ) {}
        return ret;
    }


    /**
     * Releases the connection after a kept request.
     */
    public void done () {
        try {
            m_dss.done();
        } catch ( RemoteException e ) {}
    }

}
