/*
 * Keeps one TCP session to a remote device and exposes it as an RMI object: the constructors or
 * reconnect() log in by one of three paths, and the public operations then build space-separated
 * request strings and send them as opcode packets. A listener thread feeds every inbound packet or
 * exception into update(), which queues it for recv() and wakes waiting callers. Exchanges are
 * serialized per connection: send() waits until the calling thread heads m_threads, recv() waits
 * for the reply, and done() releases the turn, either inside recv() when keep is false or later by
 * the caller. Connection changes are published as status messages through the router under m_id.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEQueue;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.util.MD5;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Acts as the observer of its own listener; the object's monitor guards both the thread queue and
 * the inbound queue, and wait/notifyAll on it links send(), recv(), done() and update().
 */
public class LEDSSPortMaster_RI extends UnicastRemoteObject implements LEDSSPortMaster_R, LEObserver{
    /**
     * Messages used by getLEDSSException when a response timed out or carried neither a timeout
     * nor an exception.
     */
    public static final String REQ_TIMEOUT = "Request timedout";
    public static final String UNEXPLAINED = "Unexplained error";

    /**
     * Sent by testNewCommand to probe whether the device answers the newer command opcode.
     */
    protected static final String TEST_COMMAND = "version";
    /**
     * Pager prompt that execute() cuts out of command output, together with everything after it in
     * the same packet.
     */
    protected static final String NC_MORE = "-- Press Return for More -- ";

    /**
     * Static, so every instance writes to the one send/receive trace file opened by the first
     * initialize() call.
     */
    protected static FileWriter s_dbgFile;
    protected static PrintWriter s_pw;
    /**
     * Default wait for a reply, 60000 ms (60 s), used by every overload that takes no timeout.
     */
    protected static int TIMEOUT_MILLIS = 60000;

    /**
     * Resource id built in initialize() from host and user; every router distribute call uses it
     * as the source key.
     */
    String m_id;
    LEAMRouter_RI m_router;
    /**
     * Set on each send(); getIdleTime() measures from it.
     */
    long m_idle;
    LEAlarmFacility_RI m_alarm;
    LEDebugFacility_RI m_debug;
    LEMonitorFacility_RI m_monitor;
    LEAsyncCmdFacility_RI m_async;
    LELogFacility_RI m_log;

    protected String m_hostname;
    protected String m_username;
    protected String m_password;
    protected boolean m_oneTimePass;
    protected Socket m_pmfd;
    protected LEPMListen m_listener;
    protected OutputStream m_outStream;
    protected LESendBuf m_sbOut;
    /**
     * Set by testNewCommand after login; it gates facility creation and picks the command opcode
     * in execute().
     */
    protected boolean m_newCommand = false;
    /**
     * While true isConnected() reports false and disconnect(int) skips graceful facility shutdown;
     * disconnect(int) clears it.
     */
    protected boolean m_rebooting = false;
    protected boolean m_reconnecting = false;
    protected boolean m_upgrading = false;
    /**
     * Set when a reply times out or the listener reports an exception, so the following disconnect
     * does not try to talk to a broken link; cleared again by disconnect(int).
     */
    protected boolean m_error = false;
    /**
     * Set when the version reply contains a particular version string; getAlarmFacility then
     * returns null.
     */
    protected boolean m_noalarm = false;

    /**
     * FIFO of threads wanting the connection; the head owns it from send() until done() removes
     * it.
     */
    protected LEQueue m_threads = new LEQueue();
    /**
     * Inbound packets, exceptions or nulls pushed by update() and taken one at a time by recv().
     */
    protected LEQueue m_sbInQ;

    /**
     * Named-user login; connectUser falls back to connect() when the name is "!root".
     */
    public LEDSSPortMaster_RI(String hostName, String userName, String password)
	throws IOException, LEDSSException, RemoteException {
	initialize(hostName, userName, password);
	connectUser();
    }

    /**
     * With oneTimePass the password is sent as is (opcode 2); otherwise the challenge/response
     * login in connect() is used, which itself falls back to the one-time path.
     */
    public LEDSSPortMaster_RI(String hostName, String password, boolean oneTimePass) 
	throws IOException, LEDSSException, RemoteException {
	initialize(hostName, null, password);
	m_oneTimePass = oneTimePass;
	if (m_oneTimePass) {
	    connectOTP();
	}
	else {
	    connect();
	}
    }
    
	public LEDSSPortMaster_RI(String hostName, String password)
	throws IOException, LEDSSException, RemoteException {
	    initialize(hostName, null, password);
	    connect();
	}
	
	/**
	 * Builds the id, buffers and queues but opens no socket; host and user stay null until set
	 * elsewhere.
	 */
	public LEDSSPortMaster_RI() throws RemoteException {
		initialize();
	}

	public String getResourceID() throws RemoteException			{ return m_id; }
	public String getHostname() throws RemoteException				{ return m_hostname; }
	public String getUsername() throws RemoteException				{ return m_username; }
	public String getPassword() throws RemoteException				{ return m_password; }
	public boolean supportsEntities() throws RemoteException		{ return m_newCommand; }

	public void setPassword(String password) throws RemoteException { m_password = password; }

    /**
     * Connected means a socket exists and no reboot is in progress.
     */
    public boolean isConnected() throws RemoteException {
	if (m_rebooting) {
	    return false;
	}
	else if (m_pmfd == null) {
	    return false;
	}
	return true;
    }

    public void disconnect() throws RemoteException {
	// Status code 2 is distributed, the same code reboot() uses when it cannot get the link back.
	disconnect(2);
    }

    public boolean reconnecting() throws RemoteException {
	return m_reconnecting;
    }

    /**
     * Picks the login path with the same priority the constructors imply: one-time flag first,
     * then a username, else challenge/response.
     */
    public boolean reconnect() throws IOException, LEDSSException, RemoteException {
	if (isConnected()) {
	    return true;
	}
	// Exposed through reconnecting() while the attempt runs; both catch branches clear it before
	// rethrowing so a failed attempt does not leave it set.
	m_reconnecting = true;
	try {
	    if (m_oneTimePass) {
		connectOTP();
	    }
	    else if (m_username != null) {
		connectUser();
	    }
	    else {
		connect();
	    }
	}
	catch (IOException ioe) {
	    m_reconnecting = false;
	    throw ioe;
	}
	catch (LEDSSException dssie) {
	    m_reconnecting = false;
	    throw dssie;
	}
	m_reconnecting = false;
	return isConnected();
    }

    /**
     * Only sets the flag and broadcasts status 5; the connection itself is untouched.
     */
    public void startUpgrade() throws RemoteException {
	m_upgrading = true;
	LEStatusMessage status = new LEStatusMessage(5);
	m_router.distribute(m_id, "STATUS", status);
    }

    /**
     * The status 6 broadcast is skipped when the link is down.
     */
    public void stopUpgrade() throws RemoteException {
	m_upgrading = false;
	if (isConnected()) {
	    LEStatusMessage status = new LEStatusMessage(6);
	    m_router.distribute(m_id, "STATUS", status);
	}
    }

    public boolean upgrading() throws RemoteException {
	return m_upgrading;
    }

    /**
     * Created lazily and cached; returns null if the device did not pass testNewCommand, if alarms
     * were disabled for its version, or if construction threw and was logged.
     */
    public LEAlarmFacility_R getAlarmFacility() throws RemoteException {
	if ((m_alarm == null) && (m_newCommand) && (!m_noalarm)) {
	    try {
		m_alarm = new LEAlarmFacility_RI(this);
	    } catch (RemoteException rme) {
		LEDebug.getLog().logln(10, rme);
	    }
	}
	return m_alarm;
    }

    /**
     * Same lazy pattern as the alarm facility, without the m_noalarm check; the debug, monitor,
     * async and log facilities are all dropped by disconnect(int).
     */
    public LEDebugFacility_R getDebugFacility() throws RemoteException {
	if ((m_debug == null) && (m_newCommand)) {
	    try {
		m_debug = new LEDebugFacility_RI(this);
	    } catch (RemoteException rme) {
		LEDebug.getLog().logln(10, rme);
	    }
	}
	return m_debug;
    }

    public LEMonitorFacility_R getMonitorFacility() throws RemoteException {
	if ((m_monitor == null) && (m_newCommand)) {
	    try {
		m_monitor = new LEMonitorFacility_RI(this);
	    } catch (RemoteException rme) {
		LEDebug.getLog().logln(10, rme);
	    }
	}
	return m_monitor;
    }

    public LEAsyncCmdFacility_R getAsyncFacility() throws RemoteException {
	if ((m_async == null) && (m_newCommand)) {
	    try {
		m_async = new LEAsyncCmdFacility_RI(this);
	    } catch (RemoteException rme) {
		LEDebug.getLog().logln(10, rme);
	    }
	}
	return m_async;
    }

    public LELogFacility_R getLogFacility() throws RemoteException {
	if ((m_log == null) && (m_newCommand)) {
	    try {
		m_log = new LELogFacility_RI(this);
	    } catch (RemoteException rme) {
		LEDebug.getLog().logln(10, rme);
	    }
	}
	return m_log;
    }

    public LEPMCommand execute(String command) throws RemoteException {
	return execute(command, TIMEOUT_MILLIS);
    }

    /**
     * A null or empty command returns a failed LEPMCommand without touching the connection.
     */
    public LEPMCommand execute(String command, int timeoutMillis) throws RemoteException {
	LEPMCommand pmCommand = new LEPMCommand(command);
	int len = 0;
	if (command != null) {
	    len = command.length();
	}
	if (len == 0) {
	    pmCommand.setStatus(false);
	    return pmCommand;
	}
	LEDebug.getLog().logln(40, "Executing: " + command);

	// Reboot commands go through reboot(), which also tears the session down and reconnects.
	if (LEPMCommand.IsReboot(command)) {
	    return reboot(pmCommand);
	}
	else {
	    return execute(pmCommand, timeoutMillis);
	}
    }

    /**
     * Requests the table of contents for tocType and returns the strings tagged 10, or null when
     * the first reply fails.
     */
    public LEVector getTOC(int tocType) throws RemoteException {
	LEVector retval = null;
	String s = Integer.toString(tocType);
	// keep is true so this thread keeps its turn while continuation packets are read; the done()
	// after the loop releases it.
	LESendResponse sr = send((byte)22, 
				 (short)s.length(),
				 s, true);
	boolean success = sr.successful();
	LETokenizer tok;
	if (success) {
	    retval = new LEVector();
	    tok = sr.getStreamTok();
	    boolean  more = true;
	    try {
		// The reply is a stream of attribute ints each followed by a value, e.g. "10 \"a\" 12
		// \"b\" 65535 0" yields ["a"] and stops on the 0 flag.
		while (success && more) {
		    int arg = tok.getNextInt();
		    LESendResponse osr;
		    switch (arg) {
		    case 10:
			retval.addElement(tok.getNextQuotedString());
			break;
		    case 12:
			tok.getNextQuotedString();
			break;
		    // Attributes 12 and 1900544 are read only to consume their values.
		    case 1900544:
			tok.getNextQuotedString();
			break;
		    case 65535:
			// a continuation flag of 1 means more TOC packets follow
			if (tok.getNextInt() == 1) {
			    osr = recv(true);
			    success = osr.successful();
			    if (success) {
				tok = osr.getStreamTok();
			    }
			}
			else {
			    more = false;
			}
			break;
		    default:
			// Unknown attributes are logged and their value consumed so parsing stays aligned.
			LEDebug.getLog().logln(30, "Bad TOC attribute: " + arg + ", " + tok.getNextQuotedString());
			break;
		    }
		}
	    }
	    catch (Exception e) {
		LEDebug.getLog().logln(20, e);
	    }
	}
	// Matches the keep=true send above; without it every later send() would wait forever behind
	// this thread.
	done();
	return retval;
    }

    /**
     * Starts a debug stream for signalID and returns the device's reference, which killDebug later
     * takes.
     */
    public long debug(int signalID, int severity) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(signalID);
	sb.append(' ');
	sb.append(severity);
	sb.append(" 1");
	String pkt = new String(sb);
	LESendResponse sr = send((byte)24, 
				 (short)pkt.length(),
				 pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	// The first token of the reply is skipped and the second parsed as the reference; a short or
	// malformed reply becomes LEDSSPMOpFailureException.
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }

    /**
     * Slot-specific variant sending tagged attributes on the same opcode 24 as the plain form.
     */
    public long debug(int signalID, int severity, int slot) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(' ');
	sb.append(signalID);
	sb.append(' ');
	sb.append(459);
	sb.append(' ');
	sb.append(severity);
	sb.append(' ');
	sb.append(275);
	sb.append(' ');
	sb.append(slot);
	sb.append(' ');
	sb.append(460);
	sb.append(' ');
	sb.append(" 1");
	String pkt = new String(sb);
	LESendResponse sr = send((byte)24, 
				 (short)pkt.length(),
				 pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    /**
     * Uses opcode 42 to start and returns the reference that killDiag sends with opcode 43.
     */
    public long diag(int signalID, int maxEvents) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(576);
	sb.append(' ');
	sb.append(signalID);
	sb.append(' ');
	sb.append(577);
	sb.append(' ');
	sb.append(maxEvents);
	sb.append(' ');
	sb.append(578);
	sb.append(" 100000");
	String pkt = new String(sb);
	LESendResponse sr = send((byte)42, 
				 (short)pkt.length(),
				 pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    /**
     * Stops by resending the reference on the start opcode with a trailing 0, the pattern also
     * used by killDelta, killAlarm, killMonitor and killLog.
     */
    public void killDebug(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 0");
	LESendResponse sr = send((byte)24, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }
        
    public void killDiag(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(579L) + " " + Long.toString(ref));
	LESendResponse sr = send((byte)43, 
				 (short)pkt.length(),
				 pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }
        
    /**
     * RemoteException is an IOException, so a failure thrown by send inside this try is also
     * rethrown as LEDSSPMOpFailureException.
     */
    public long delta(int signalID, int window) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(signalID);
	sb.append(' ');
	sb.append(window);
	String pkt = new String(sb);
	LESendResponse sr;
	try {
	    sr = send((byte)25, 
		      (short)pkt.length(),
		      pkt, false);
	    if (!sr.successful()) {
		throw getLEDSSException(sr);
	    }
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }

    public long delta(int signalID, int window, int slot) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(signalID);
	sb.append(" ");
	sb.append(275);
	sb.append(" ");
	sb.append(slot);
	sb.append(" ");
	sb.append(278);
	sb.append(" ");
	sb.append(window);
	String pkt = new String(sb);
	LESendResponse sr;
	try {
	    sr = send((byte)25, 
		      (short)pkt.length(),
		      pkt, false);
	    if (!sr.successful()) {
		throw getLEDSSException(sr);
	    }
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    public void killDelta(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 0");
	LESendResponse sr = send((byte)25, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }

    /**
     * Registers for alarmID with a trailing 1; clearAlarm and killAlarm reuse opcode 29 with 2 and
     * 0 after the returned reference.
     */
    public long alarm(int alarmID) throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(alarmID);
	sb.append(" 1");
	String pkt = new String(sb);
	LESendResponse sr = send((byte)29, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }

    public void clearAlarm(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 2");
	LESendResponse sr = send((byte)29, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }
        
    public void killAlarm(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 0");
	LESendResponse sr = send((byte)29, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }

    /**
     * Untagged form of the monitor request; the overloads below send tagged attributes instead,
     * with slot, target, or slot plus name/value.
     */
    public long monitor(int signalID, int length) 
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(signalID);
	sb.append(' ');
	sb.append(length);
	String pkt = new String(sb);
	LESendResponse sr = send((byte)23, 
				 (short)pkt.length(),
				 pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    public long monitor(int signalID, int length, int slot)
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(signalID);
	sb.append(" ");
	sb.append(275);
	sb.append(" ");
	sb.append(slot);
	sb.append(" ");
	sb.append(278);
	sb.append(" ");
	sb.append(length);
	String pkt = new String(sb);
	LESendResponse sr;
	
	sr = send((byte)23, 
		  (short)pkt.length(),
		  pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    public long monitor(int signalID, int length, String target)
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(signalID);
	sb.append(" ");
	sb.append(553);
	sb.append(" ");
	sb.append(target);
	sb.append(" ");
	sb.append(278);
	sb.append(" ");
	sb.append(length);
	String pkt = new String(sb);
	LESendResponse sr;

	sr = send((byte)23,
		  (short)pkt.length(),
		  pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    public long monitor(int signalID, int length, int slot, String name,
			String value) throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(signalID);
	sb.append(" ");
	sb.append(275);
	sb.append(" ");
	sb.append(slot);
	sb.append(" ");
	sb.append(560);
	sb.append(" ");
	sb.append(name);
	sb.append(" ");
	sb.append(561);
	sb.append(" ");
	sb.append(value);
	sb.append(" ");
	sb.append(278);
	sb.append(" ");
	sb.append(length);
	String pkt = new String(sb);
	LESendResponse sr;

	sr = send((byte)23,
		  (short)pkt.length(),
		  pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
        
    public void killMonitor(long ref)
	throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 0");
	LESendResponse sr;

	sr = send((byte)23, 
		  (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }
        
    /**
     * Registers command for asynchronous execution and returns the reference that killAsync later
     * sends.
     */
    public long async(int signalID, int lifetimeSecs, String command)
	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(signalID);
	sb.append(" ");
	sb.append(89);
	sb.append(" ");
	sb.append(command);
	String pkt = new String(sb);
	LESendResponse sr;

	sr = send((byte)36,
		  (short)pkt.length(),
		  pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
	
    /**
     * Unlike the other kill methods the reference follows a leading tag rather than preceding a
     * flag.
     */
    public void killAsync(long ref)	throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(88);
	sb.append(" ");
	sb.append(Long.toString(ref));
	LESendResponse sr = send((byte)36, 
				 (short) sb.length(),
				 sb.toString(),
				 false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }

    /**
     * Subscribes with logMask and returns the reference killLog takes.
     */
    public long log(int logMask) throws LEDSSException, RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(277);
	sb.append(" ");
	sb.append(logMask);
	String pkt = new String(sb);
	LESendResponse sr;

	sr = send((byte)38,
		  (short)pkt.length(),
		  pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
	try {
	    sr.getStreamTok().getNextString();
	    return sr.getStreamTok().getNextLong();
	}
	catch (IOException ioe) {
	    throw new LEDSSPMOpFailureException(ioe.getMessage());
	}
    }
	
    public void killLog(long ref) throws LEDSSException, RemoteException {
	String pkt = new String(Long.toString(ref) + " 0");
	LESendResponse sr = send((byte)38, 
				 (short)pkt.length(), pkt, false);
	if (!sr.successful()) {
	    throw getLEDSSException(sr);
	}
    }

    /**
     * Sends username and challenge; returns null when the send fails or the reply names another
     * user.
     */
    public LEUserAuthenticationMessage userAuthenticate(String username,
							String challenge)
	throws RemoteException {
	StringBuffer sb = new StringBuffer();
	sb.append(2);
	sb.append(" ");
	sb.append(username);
	sb.append(" ");
	sb.append(300);
	sb.append(" ");
	sb.append(challenge);
	String pkt = new String(sb);

	LESendResponse sr;

	sr = send((byte)35,
		  (short)pkt.length(),
		  pkt, false);

	if (!sr.successful()) {
	    LEDebug.getLog().logln(40, "Authenticate FAILED for user " + username);
	    return null;
	}
	String inuser = "";
	String response = "";
	int inlength = -1;
	boolean more = true;
	// Reads attribute/value pairs until the tokenizer throws IOException at end of data; any other
	// exception, such as a non-numeric 552 value, is logged and also ends the loop.
	while (more) {
	    try {
		int arg = sr.getStreamTok().getNextInt();
		switch (arg) {
		case 2:
		    inuser = sr.getStreamTok().getNextQuotedString();
		    break;
		case 553:
		    response = sr.getStreamTok().getNextQuotedString();
		    break;
		case 552:
		    inlength = Integer.parseInt(sr.getStreamTok().getNextQuotedString());
		    break;
		default:
		    LEDebug.getLog().logln(30, "Bad Authenticate attribute: " + arg + ", " + sr.getStreamTok().getNextQuotedString());
		    break;
		}
	    } catch (IOException e) {
		more = false;
	    } catch (Exception e) {
		LEDebug.getLog().logln(20, e);
		more = false;
	    }
	}
	// The user echoed by the device must equal the requested one; if no 2 attribute arrived,
	// inuser stays "" and the check fails.
	if (!(username.equals(inuser))) {
	    LEDebug.getLog().logln(40, "Authenticate Failed for " + username + "; username mismatch");
	    return null;
	}
	// inlength stays -1 when the reply had no 552 attribute.
	return new LEUserAuthenticationMessage(username, response, inlength);
    }

    public LESendResponse send(byte opcode, short sendSize, String data, boolean keep)
	throws RemoteException {
	return send(opcode, sendSize, data, keep, TIMEOUT_MILLIS);
    }

    /**
     * Copies the first sendSize bytes of data and appends a zero byte, so "version" with sendSize
     * 7 goes out as 8 bytes.
     */
    public LESendResponse send(byte opcode, short sendSize, String data, boolean keep, int timout_millis)
	throws RemoteException {
	byte[] x = data.getBytes();
	byte[] y = new byte[sendSize+1];
	System.arraycopy(x, 0, y, 0, sendSize);
	short sSize = (short)(sendSize + 1);
	y[sendSize] = '\0';
	return send(opcode, sSize, y, keep, timout_millis);
    }

    public LESendResponse send(byte opcode, short sendSize, byte[] data, boolean keep)
	throws RemoteException {
	return send(opcode, sendSize, data, keep, TIMEOUT_MILLIS);
    }

    /**
     * Convenience path: one send, one recv; with keep false the turn is released before returning.
     */
    public LESendResponse send(byte opcode, short sendSize, byte[] data, boolean keep, int timout_millis)
	throws RemoteException {
	send(opcode, sendSize, data);
	LESendResponse retval = recv(keep, timout_millis);
	// Timed-out packets are logged at level 40, leaving out the payload when it carries a
	// password.
	if (retval.timedout() && LEDebug.getLog().shouldLog(40)) {
	    String dbgStr = " PACKET: " + GetOpCodeString(opcode) + " " + Integer.toString(sendSize) + " " + (carriesPassword(opcode) ? "" : new String(data));
	    LEDebug.getLog().logln(40, dbgStr);
	}
	return retval;	
    }

    /**
     * Takes the caller's turn and writes one packet but does not release the turn; recv() or
     * done() must follow.
     */
    public synchronized void send(byte opcode, short sendSize, byte[] data)
	throws RemoteException {
	Thread t = Thread.currentThread();
	m_threads.add(t);
	// requests are serialized: wait until this thread is at the head of the queue
	while (t != ((Thread)m_threads.peek())) {
	    try {
		wait();
	    } catch (Exception e) {
		LEDebug.getLog().logln(20, e);
	    }
	}
	m_idle = System.currentTimeMillis();
	// Drops anything left from an earlier exchange so recv() returns only replies to this packet.
	m_sbInQ.clear();
	m_sbOut.reset();
	m_sbOut.m_idByte = 101;
	m_sbOut.m_opCode = opcode;
	m_sbOut.m_sendLength = sendSize;
	System.arraycopy(data, 0, m_sbOut.m_data, 0, sendSize);

	try {
	    if (m_outStream != null) {
		// Writes payload length plus 4 bytes from the buffer's serialized form.
		m_outStream.write(m_sbOut.getBytes(), 0, sendSize+4);
		m_outStream.flush();
		dumpLogV("Sent: " + GetOpCodeString(m_sbOut.m_opCode));
		dumpSRMsg("Sent: " + GetOpCodeString(m_sbOut.m_opCode));
		if (!carriesPassword(opcode)) {
		    dumpSRMsg(m_sbOut.toString());
		}
		dumpSRMsg("End send");
		dumpSRMsg("");
	    }
	    else {
		// Without an output stream a null is queued, which recv() then turns into a timeout
		// response.
		update(null, null);
	    }
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	    update(null, e);
	}
    }

    public LESendResponse recv(boolean keep) throws RemoteException {
	return recv(keep, TIMEOUT_MILLIS);
    }

    /**
     * Waits on the monitor until update() queues something or timout_millis passes, then wraps
     * what it got in a LESendResponse.
     */
    public synchronized LESendResponse recv(boolean keep, int timout_millis)
	throws RemoteException {
	LESendResponse sr = null;
	long start = System.currentTimeMillis();
	long elapsed = 0;
	Object o = null;
	boolean timeout = false;
	while (!timeout && (m_sbInQ.size() == 0)) {
	    elapsed = System.currentTimeMillis() - start;
	    try {
		wait(timout_millis - elapsed);
	    } catch (Exception e) {
		LEDebug.getLog().logln(20, e);
	    }
	    // Timeout is judged from the original start, so wakeups by unrelated notifyAll calls do
	    // not extend the total wait.
	    if ((System.currentTimeMillis() - start) >= timout_millis) {
		timeout = true;
	    }
	}
	sr = null;
	if (m_sbInQ.size() > 0) {
	    o = m_sbInQ.next();
	    // A queued null or unknown object is treated like a timeout.
	    if (o instanceof LESendResponse) {
		sr = (LESendResponse)o;
	    }
	    else if (o instanceof Exception) {
		sr = new LESendResponse((Exception)o);
	    }
	    else {
		sr = new LESendResponse();
		sr.setTimeout(true);
	    }
	}
	else {
	    sr = new LESendResponse();
	    sr.setTimeout(true);
	}
	sr.checkSuccess();
	if (sr.successful()) {
	    dumpLogV("Received: " + GetOpCodeString(sr.m_opCode));
	    dumpSRMsg("Received: " + GetOpCodeString(sr.m_opCode));
	    dumpSRMsg(sr.toString());
	    dumpSRMsg("End Receive");
	    dumpSRMsg("");
	}
	else if (sr.timedout()) {
	    dumpLogV("Received: TIMEOUT");
	    dumpSRMsg("Received: TIMEOUT");
	    m_error = true;
	    disconnect();
	}
	else if (sr.getException() != null) {
	    dumpLogV("Received: EXCEPTION " + sr.getException().toString());
	    dumpSRMsg("Received: EXCEPTION " + sr.getException().toString());
	}
	// With keep false the turn is released here; with keep true the caller must call done() after
	// its last recv.
	if (!keep) {
	    done();
	}
	return sr;
    }

    /**
     * Removes the head of the thread queue and wakes waiters; when called by a non-head thread it
     * still removes the head and logs the stack.
     */
    public synchronized void done() throws RemoteException {
	Thread t = Thread.currentThread();
	if (m_threads.size() > 0) {
	    if (t == ((Thread)m_threads.peek())) {
		m_threads.next();
	    }
	    else {
		m_threads.next();
		LEDebug.getLog().logln(10, "LEDSSPortMaster_RI: done called by wrong thread: " + t.getName() + ", " + m_threads.toString());
		LEDebug.getLog().logStack(10);
	    }
	}
	else {
	    LEDebug.getLog().logln(10, "LEDSSPortMaster_RI: done called on empty queue: " + t.getName() + ", " + m_threads.toString());
	}
	notifyAll();
    }

    /**
     * Listener callback: the object is queued and waiters are woken before any disconnect, so a
     * blocked recv() still sees the exception.
     */
    public synchronized void update(LEObservable obs, Object obj) {
	m_sbInQ.add(obj);
	notifyAll();
	LEStatusMessage status;
	// IOExceptions go into the status message as is; other exceptions are rewrapped as
	// LEDSSException carrying only their message.
	if (obj instanceof IOException) {
	    m_error = true;
	    try {
		disconnect();
	    }
	    catch (RemoteException rme) {
	    }
	    status = new LEStatusMessage(3, (Exception)obj);
	    m_router.distribute(m_id, "STATUS", status);
	}
	else if (obj instanceof Exception) {
	    m_error = true;
	    try {
		disconnect();
	    }
	    catch (RemoteException rme) {
	    }
	    LEDSSException x = new LEDSSException(((Exception)obj).getMessage());
	    status = new LEStatusMessage(3, x);
	    m_router.distribute(m_id, "STATUS", status);
	}
    }

    public long getIdleTime() {
	return (System.currentTimeMillis() - m_idle);
    }

    /**
     * Disconnects when the object is garbage-collected, so the socket does not outlive it.
     */
    public void finalize() {
	try {
	    disconnect();
	} 
	catch (RemoteException rme) {
	}
    }
    
    /**
     * Opens the socket, then sends user and password with opcode 20; any failure disconnects
     * before an auth failure is thrown.
     */
    void connectUser() throws IOException, LEDSSException {
	preConnect();
	try {
	    if (m_username.equals("!root")) {
		connect();
	    }
	    else {
		// user name in the first 64 bytes, password after it, null terminated
		byte[] data = new byte[m_password.length()+65];
		byte[] x = m_username.getBytes();
		System.arraycopy(x, 0, data, 0, x.length);
		x = m_password.getBytes();
		System.arraycopy(x, 0, data, 64, x.length);
		LESendResponse sr = send((byte)20, 
					 (short)data.length, data, false);
		if (!sr.successful()) {
		    disconnect();
		    throw new LEDSSPMAuthFailureException("");
		}
		postConnect();
	    }
	}
	catch (UnknownHostException uhe) {
	    String s="Unknown host: " + m_hostname;
	    disconnect();
	    throw new UnknownHostException(s);
	}
	catch (LEDSSPMOpFailureException dssie) {
	    // Operation failures during login are reported to the caller as authentication failures.
	    String s = dssie.getMessage();
	    disconnect();
	    throw new LEDSSPMAuthFailureException(s);
	}
    }

    /**
     * Sends the stored password directly with opcode 2 and runs postConnect only on success.
     */
    void connectOTP() throws IOException, LEDSSException {
	preConnect();
	LESendResponse sr = send((byte)2,
				 (short)m_password.length(), m_password, false);
	if (!sr.successful()) {
	    disconnect();
	    throw new LEDSSPMAuthFailureException("");
	}
	postConnect();
    }

    /**
     * Asks for a challenge with a single zero byte; a device that refuses it is retried with the
     * one-time login on the same socket.
     */
    void connect() throws IOException, LEDSSException {
	preConnect();
	byte[] data = new byte[1];
	data[0] = 0;
	LESendResponse sr = send((byte)18, (short)1, data, false);
	if (!sr.successful()) {
	    connectOTP();
	    return;
	}
	MD5 md5 = new MD5();
	LETokenizer tok = sr.getStreamTok();
	// The first reply byte is skipped and the next 16 are the challenge.
	tok.getNextRawBytes(1);
	byte[] challenge = tok.getNextRawBytes(16);
	// The 16-byte digest covers password, challenge and the literal prompt in that order and goes
	// back with opcode 19.
	md5.update(m_password);
	md5.update(challenge);
	md5.update("Command> ");
	byte[] digest = md5.digest();
	sr = send((byte)19, (short)16, digest, false);
	if (!sr.successful()) {
	    disconnect();
	    throw new LEDSSPMAuthFailureException("");
	}
	postConnect();
    }

    /**
     * Runs the reboot command, then drops the link and tries to reconnect twice; the returned
     * command keeps the execution result even if reconnecting fails.
     */
    LEPMCommand reboot(LEPMCommand pmCmd) {
	LEDebug.getLog().logln(40, "** REBOOTING **");
	// Set before executing so isConnected() reports false and the following disconnect(4) skips
	// graceful facility shutdown.
	m_rebooting = true;
	boolean failed = false;
	try {
	    pmCmd = execute(pmCmd);
	    if (!pmCmd.getStatus()) {
		LEDebug.getLog().logln(40, "REBOOT FAILED");
		m_rebooting = false;
		return pmCmd;
	    }
	}
	catch (RemoteException rme) {
	    LEDebug.getLog().logln(40, "REBOOT FAILED: REMOTE EXCEPTION");
	    m_rebooting = false;
	    pmCmd.setStatus(false);
	    return pmCmd;
	}
	// two reconnect attempts, each after a 20 second wait
	disconnect(4);
	if (!waitAndReconnect()) {
	    if (!waitAndReconnect()) {
		failed = true;
	    }
	}
	// After two failed attempts status 2 is broadcast.
	if (failed) {
	    LEStatusMessage status = new LEStatusMessage(2, m_id);
	    m_router.distribute(m_id, "STATUS", status);
	}
	return pmCmd;
    }

    /**
     * Sleeps 20 s then reconnects; an LEDSSException is ignored silently, other exceptions are
     * logged, and both return false.
     */
    boolean waitAndReconnect() {
	boolean success = false;
	try {
	    Thread.currentThread().sleep(20000);
	    success = reconnect();
	}
	catch (LEDSSException dssie) {
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
	return success;
    }

    /**
     * Graceful facility shutdown talks to the device, which is pointless after an error or during
     * a reboot.
     */
    boolean safeDisconnect() {
	if (m_error || m_rebooting) {
	    return false;
	}
	return true;
    }

    /**
     * Facilities are closed before the listener, stream and socket; every field is reset even if a
     * close throws.
     */
    void disconnect(int state) {
	boolean notify = false;
	try {
	    if (m_alarm != null) {
		if (safeDisconnect()) {
		    m_alarm.stopAlarms();
		}
		// The alarm facility's shutdown runs even when stopAlarms is skipped; the other facilities
		// are only dropped in that case.
		m_alarm.shutdown();
		m_alarm = null;
	    }
	    if (m_debug != null) {
		if (safeDisconnect()) {
		    m_debug.shutdown();
		}
		m_debug = null;
	    }
	    if (m_monitor != null) {
		if (safeDisconnect()) {
		    m_monitor.shutdown();
		}
		m_monitor = null;
	    }
	    if (m_async != null) {
		if (safeDisconnect()) {
		    m_async.shutdown();
		}
		m_async = null;
	    }
	    if (m_log != null) {
		if (safeDisconnect()) {
		    m_log.shutdown();
		}
		m_log = null;
	    }
	    // Status is broadcast only when a socket existed, so repeated disconnects do not announce
	    // twice.
	    if (m_pmfd != null) {
		notify = true;
		if (m_listener != null) {
		    m_listener.shutdown();
		}
		m_listener = null;
		m_outStream.close();
		m_pmfd.close();
	    }
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
	m_outStream = null;
	m_pmfd = null;
	// Reset here, so a reboot or error lasts only until the disconnect it triggered.
	m_rebooting = false;
	m_error = false;
	if (notify) {
	    LEStatusMessage dconnect = new LEStatusMessage(state, m_id);
	    m_router.distribute(m_id, "STATUS", dconnect);
	}
    }

    /**
     * testNewCommand runs before the connected status goes out, so listeners that ask for
     * facilities afterwards see the right m_newCommand.
     */
    protected void postConnect() throws LEDSSException {
	testNewCommand();
	LEStatusMessage dconnect = new LEStatusMessage(1);
	m_router.distribute(m_id, "STATUS", dconnect);
    }

    /**
     * Sends "version" with keep; on success one more packet is read before m_newCommand is set,
     * and done() then releases the turn.
     */
    protected void testNewCommand() {
	try {
	    LESendResponse sr;
	    sr = send((byte)33,
		      (short)TEST_COMMAND.length(),
		      TEST_COMMAND, true);
	    if (sr.successful()) {
		recv(true);
		m_newCommand = true;
		String stmp = sr.toString();
		// The check runs on the first reply only, not on the packet read by the extra recv.
		if (stmp.indexOf("ComOS 3.8") > -1) {
		    m_noalarm = true;
		}
	    }
	    else {
		m_newCommand = false;
	    }
	    done();
	}
	catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }

    protected LEPMCommand execute(LEPMCommand pmCmd) throws RemoteException {
	return execute(pmCmd, TIMEOUT_MILLIS);
    }

    /**
     * With m_newCommand, output packets are gathered until opcode 9 (NC_REPLY) arrives, whose own
     * payload is not appended; otherwise a single opcode 4 exchange is made and the result is
     * empty text.
     */
    protected LEPMCommand execute(LEPMCommand pmCmd, int timout_millis)
	throws RemoteException {
	boolean fail = false;
	String scmd = pmCmd.getCommand();
	LESendResponse sr;
	StringBuffer sb = new StringBuffer();
	if (m_newCommand) {
	    sr = send((byte)33, 
		      (short)scmd.length(),
		      scmd, true, timout_millis);
	    if (sr.successful()) {
		// collect output packets until the reply packet arrives
		while (!fail && (sr.m_opCode != 9)) {
		    String stmp = new String(sr.m_data, 0, sr.m_sendLength);
		    // Example: "abc-- Press Return for More -- " keeps "abc"; a packet starting with the
		    // prompt contributes nothing.
		    int moreI = stmp.indexOf(NC_MORE);
		    if (moreI > -1) {
			if (moreI == 0) {
			    stmp = "";
			}
			else {
			    stmp = stmp.substring(0, moreI);
			}
		    }
		    sb.append(stmp);
		    sr = recv(true, timout_millis);
		    if (!sr.successful()) {
			fail = true;
		    }
		}
	    }
	    else {
		fail = true;
	    }
	    // Releases the turn taken by the keep=true send on every outcome of this branch.
	    done();
	}
	else {
	    sr = send((byte)4, 
		      (short)scmd.length(), scmd, false, timout_millis);
	    if (!sr.successful()) {
		fail = true;
	    }
	}
	// A timeout or exception replaces any partial output with "Connection lost".
	if (sr.timedout()) {
	    pmCmd.setResult("Connection lost");
	}
	else if (sr.getException() != null) {
	    pmCmd.setResult("Connection lost");
	}
	else {
	    pmCmd.setResult(new String(sb));
	}
	if (fail) {
	    pmCmd.setStatus(false);
	}
	else {
	    // When the command changes a password, the value LEPMCommand.IsSetPassword extracts is
	    // stored as the new login password.
	    String username = LEPMCommand.IsSetPassword(scmd);
	    if (username != null) {
		setPassword(username);
	    }
	}
	return pmCmd;
    }

    /**
     * Does nothing when a socket is already open; otherwise it connects to the fixed port 1643,
     * starts a listener reporting to update(), and keeps the output stream for send().
     */
    private void preConnect() throws IOException {
	if (m_pmfd == null) {
	    try {
		m_pmfd = new Socket(m_hostname, 1643);
	    }
	    catch (UnknownHostException uhe) {
		String s="Unknown host: " + m_hostname;
		disconnect();
		throw new UnknownHostException(s);
	    }
	    m_listener = new LEPMListen(new DataInputStream(m_pmfd.getInputStream()), m_id);
	    m_listener.addObserver(this);
	    m_listener.start();
	    m_outStream = m_pmfd.getOutputStream();
	}
    }

    /**
     * true for packets whose payload contains a password in clear text
     */
    private static boolean carriesPassword(int opcode) {
	return opcode == 2 || opcode == 20;
    }

    /**
     * Maps opcodes to names for log lines only; unlisted values give "Unknown".
     */
    protected static String GetOpCodeString(int opcode) {
	String retval;
	switch (opcode) {
	case 2:
	    retval = "NC_INIT";
	    break;
	case 3:
	    retval = "NC_DISC";
	    break;
	case 4:
	    retval = "NC_COMMAND";
	    break;
	case 5:
	    retval = "NC_DOWNLOAD";
	    break;
	case 6:
	    retval = "NC_DOWNDATA";
	    break;
	case 7:
	    retval = "NC_RENAME";
	    break;
	case 8:
	    retval = "NC_STATUS";
	    break;
	case 9:
	    retval = "NC_REPLY";
	    break;
	case 10:
	    retval = "NC_RAW_WRITE";
	    break;
	case 11:
	    retval = "NC_IOSTAT";
	    break;
	case 12:
	    retval = "NC_UPLOAD";
	    break;
	case 13:
	    retval = "NC_UPDATA";
	    break;
	case 14:
	    retval = "NC_CDATA";
	    break;
	case 15:
	    retval = "NC_RESET";
	    break;
	case 16:
	    retval = "NC_NETSTATUS";
	    break;
	case 17:
	    retval = "NC_TABLE";
	    break;
	case 18:
	    retval = "NC_CHALLENGE";
	    break;
	case 19:
	    retval = "NC_MD5_PASS";
	    break;
	case 20:
	    retval = "NC_USER_PASS";
	    break;
	case 21:
	    retval = "NC_BK";
	    break;
	case 22:
	    retval = "NC_TOC";
	    break;
	case 23:
	    retval = "NC_MONITOR";
	    break;
	case 24:
	    retval = "NC_DEBUG";
	    break;
	case 25:
	    retval = "NC_DELTA";
	    break;
	case 26:
	    retval = "NC_MONMESSAGE";
	    break;
	case 27:
	    retval = "NC_DBGMESSAGE";
	    break;
	case 28:
	    retval = "NC_DELTAMSG";
	    break;
	case 29:
	    retval = "NC_ALARMS";
	    break;
	case 30:
	    retval = "NC_ALARMMSG";
	    break;
	case 31:
	    retval = "NC_ENTITY";
	    break;
	case 32:
	    retval = "NC_ENTITYMSG";
	    break;
	case 33:
	    retval = "NC_NEWCOMMAND";
	    break;
	case 34:
	    retval = "NC_NEWCMDMSG";
	    break;
	case 35:
	    retval = "NC_AUTHENTICATE";
	    break;
	case 36:
	    retval = "NC_ASYNC";
	    break;
	case 37:
	    retval = "NC_ASYNCMSG";
	    break;
	case 38:
	    retval = "NC_LOG";
	    break;
	case 39:
	    retval = "NC_LOGMSG";
	    break;
	case 40:
	    retval = "NC_RESPONSE";
	    break;
	case 41:
	    retval = "NC_USER_LOGIN";
	    break;
	case 42:
	    retval = "NC_DIAG_START";
	    break;
	case 43:
	    retval = "NC_DIAG_STOP";
	    break;
	case 44:
	    retval = "NC_DIAGMSG";
	    break;
	case 45:
	    retval = "NC_MON_START";
	    break;
	case 46:
	    retval = "NC_MON_STOP";
	    break;
	case 47:
	    retval = "NC_MONITORMSG";
	    break;
	case 48:
	    retval = "NC_RENEW_LEASE";
	    break;
	case 49:
	    retval = "NC_NEW_TOC";
	    break;
	case 50:
	    retval = "NC_METAINFO";
	    break;
	case 51:
	    retval = "NC_DATA";
	    break;
	default:
	    retval = "Unknown";
	    break;
	}
	return retval;
    }

    protected void dumpLogV(String line) {
	LEDebug.getLog().logln(40, line);
    }

    protected void dumpLog(int level, String line) {
	LEDebug.getLog().logln(level, line);
    }

    /**
     * Writes only while the trace file is open and level 30 logging is enabled; write errors are
     * logged, not thrown.
     */
    public static void dumpSRMsg(String line) {
	if ((s_pw != null) && (LEDebug.getLog().shouldLog(30))) {
	    try {
		s_pw.println(line);
	    } 
	    catch (Exception e) {
		LEDebug.getLog().logln(20, e);
	    }
	}
    }

    /**
     * Builds the id with "!root" standing in for a missing user, resets the idle clock, and
     * allocates a 2048-byte send buffer; the shared trace file is opened only once and stays null
     * if creation fails.
     */
    protected synchronized void initialize() {
	m_router = LEAMRouter_RI.GetAMRouter();
	String uname = "";
	if (m_username == null) {
	    uname = "!root";
	}
	else {
	    uname = m_username;
	}
	m_id = LEResourceID.CreatePM_ID(m_hostname, uname);
	m_idle = System.currentTimeMillis();
	m_sbOut = new LESendBuf();
	m_sbOut.setSize(2048);
	m_sbInQ = new LEQueue(100);
	if (s_dbgFile == null) {
	    try {
		String dbgFileName = LEAppInfo.getUserAppDirPath("sendrecv.txt");
		File dbgFile = new File(dbgFileName);
		s_dbgFile = new FileWriter(dbgFile);
		s_pw = new PrintWriter(s_dbgFile, true);
	    } catch (Exception e) {
		// do nothing, creating debug log failed
		s_dbgFile = null;
		s_pw = null;
	    }
	}
    }

    /**
     * Fields must be set before initialize() because the id is built from host and user.
     */
    protected synchronized void initialize(String hostName, String userName, 
					   String password) {
	m_hostname = hostName;
	m_username = userName;
	m_password = password;
	initialize();
    }

    /**
     * translate a response from the PortMaster to an exception
     * that can be thrown to the caller of an operation.
     */
    LEDSSException getLEDSSException(LESendResponse sr) {
	// A timeout is checked before the exception, and every result is an LEDSSPMOpFailureException.
	if (sr.timedout()) {
	    return new LEDSSPMOpFailureException(REQ_TIMEOUT);
	}
	Throwable exception = sr.getException();
	if (exception != null) {
	    return new LEDSSPMOpFailureException(exception.getMessage());
	}
	return new LEDSSPMOpFailureException(UNEXPLAINED);
    }
}
