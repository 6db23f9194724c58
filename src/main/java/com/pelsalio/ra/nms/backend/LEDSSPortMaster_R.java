/*
 * Remote interface for a connection to a PortMaster; every call can fail with RemoteException,
 * which the LEDSSPortMaster wrapper swallows, turning it into null, false or no effect. It groups
 * identity and credentials, connection state, upgrade mode, handles to the alarm, debug, monitor,
 * async and log facilities, and command execution. It also has subscription calls, which return a
 * long reference for the matching kill call, and raw send/recv/done exchanges.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEVector;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is the remote interface for a connection to a PortMaster.
 */
public interface LEDSSPortMaster_R extends Remote {

    public String getResourceID() throws RemoteException;
    public String getHostname() throws RemoteException;
    public String getUsername() throws RemoteException;
    /**
     * Callers should read this again rather than keep it, since setPassword can change it.
     */
    public String getPassword() throws RemoteException;
    public boolean supportsEntities() throws RemoteException;
    public void setPassword(String password) throws RemoteException;

    public boolean isConnected() throws RemoteException;
    public void disconnect() throws RemoteException;
    public boolean reconnecting() throws RemoteException;
    /**
     * Can also fail with IOException or LEDSSException; the wrapper passes those on and turns only
     * RemoteException into false.
     */
    public boolean reconnect() throws IOException, LEDSSException, RemoteException;

    /**
     * startUpgrade and stopUpgrade bracket an image download; LEDSSPMUpgrade calls stopUpgrade
     * after both a finished and a failed transfer.
     */
    public void startUpgrade() throws RemoteException;
    public void stopUpgrade() throws RemoteException;
    public boolean upgrading() throws RemoteException;

    public LEAlarmFacility_R getAlarmFacility() throws RemoteException;
    public LEDebugFacility_R getDebugFacility() throws RemoteException;
    public LEMonitorFacility_R getMonitorFacility() throws RemoteException;
    public LEAsyncCmdFacility_R getAsyncFacility() throws RemoteException;
    public LELogFacility_R getLogFacility() throws RemoteException;

    /**
     * Returns the command together with its result; the overload sets a timeout in milliseconds.
     */
    public LEPMCommand execute(String command) throws RemoteException;
    public LEPMCommand execute(String command, int timeoutMillis) throws RemoteException;
    public LEVector getTOC(int tocType) throws RemoteException;

    /**
     * Each start call here returns a long reference. Pass it to the matching killDebug, killDelta,
     * killAlarm, killMonitor, killAsync or killLog call; clearAlarm also takes the reference from
     * alarm.
     */
    public long debug(int signalID, int severity) throws LEDSSException, RemoteException;
    public long debug(int signalID, int severity, int slot) throws LEDSSException, RemoteException;
    public void killDebug(long ref) throws LEDSSException, RemoteException;
    public long delta(int signalID, int window) throws LEDSSException, RemoteException;
    public long delta(int signalID, int window, int slot) throws LEDSSException, RemoteException;
    public void killDelta(long ref) throws LEDSSException, RemoteException;
    public long alarm(int alarmID) throws LEDSSException, RemoteException;
    public void clearAlarm(long ref) throws LEDSSException, RemoteException;
    public void killAlarm(long ref) throws LEDSSException, RemoteException;
    public long monitor(int signalID, int length) throws LEDSSException, RemoteException;
    public long monitor(int signalID, int length, int slot) throws LEDSSException, RemoteException;
    public long monitor(int signalID, int length, String target) throws LEDSSException, RemoteException;
    public long monitor(int signalID, int length, int slot, String name,
			String value) throws LEDSSException, RemoteException;
    public void killMonitor(long ref) throws LEDSSException, RemoteException;
    public long async(int signalID, int lifetimeSecs, String command) throws LEDSSException, RemoteException;
    public void killAsync(long ref) throws LEDSSException, RemoteException;
    public long log(int logMask) throws LEDSSException, RemoteException;
    public void killLog(long ref) throws LEDSSException, RemoteException;

    public LEUserAuthenticationMessage userAuthenticate(String username, String password)
	throws RemoteException;

    /**
     * sendSize is a short, so one call can carry at most 32767 bytes. With keep false, the
     * connection is released after the reply; with keep true, the caller reads further replies
     * with recv and must then call done.
     */
    public LESendResponse send(byte opcode, short sendSize, String data, boolean keep)
	throws RemoteException;
    public LESendResponse send(byte opcode, short sendSize, String data, boolean keep, int timeoutMillis)
	throws RemoteException;
    public LESendResponse send(byte opcode, short sendSize, byte[] data, boolean keep)
	throws RemoteException;
    /**
     * LEDSSPMUpgrade uses this overload for a file name, then data blocks, then a zero-length
     * block that marks the end of the file.
     */
    public LESendResponse send(byte opcode, short sendSize, byte[] data, boolean keep, int timeoutMillis)
	throws RemoteException;
    public LESendResponse recv(boolean keep) throws RemoteException;
    public LESendResponse recv(boolean keep, int timeoutMillis) throws RemoteException;
    public void done() throws RemoteException;
}
