package com.pelsalio.ra.nms.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * per-JVM remote message distributor: received LEMessageTypes are queued
 * and handed to the observers registered for their message type
 */
public class LEClientMDF_RI extends UnicastRemoteObject implements LEClientMDF_R {
    /**
     * this method adds the observer to this client under the context of 
     * messageType.
     */
    public void addObserver(String messageType, LEMessageObserver observer) {
	// The first observer for a message type creates that type's Vector; later ones share it.
	Object obj = m_typedObserverList.get(messageType);
	Vector v;
	if(obj == null) {
	    v = new Vector();
	    m_typedObserverList.put(messageType, v);
	}
	else
	    v = (Vector) obj;

	// An observer is held at most once per message type, so adding it twice still gives one update
	// per message.
	if(!v.contains(observer))
	    v.addElement(observer);
    }

    /**
     * this method remove the observer from this client under the context of
     * messageType.
     */
    public void deleteObserver(String messageType, LEMessageObserver observer) {
	// Removing from a message type that was never used does nothing. An emptied Vector stays in
	// the table.
	Object obj = m_typedObserverList.get(messageType);
	if(obj == null)
	    return;
	
	Vector v = (Vector) obj;
	if(v.contains(observer))
	    v.removeElement(observer);
    }

    /**
     * get the singleton MDF for this JVM
     */
    public static LEClientMDF_RI GetMDF() {
	// The instance is created lazily on first call and then reused until ClearMDF.
	try {
	    if(m_singleton == null)
		m_singleton = new LEClientMDF_RI();
	}
	catch(RemoteException e) {
	    LEDebug.getLog().logln(LEDebugLog.FATAL_ERRORS, "LEClientMDF can not be created because of exception");
	    if(e.getMessage() == null)
		e.toString();
	    LEDebug.getLog().logln(LEDebugLog.FATAL_ERRORS, e.getMessage());
	}
	
	// This is null when construction threw a RemoteException.
	return m_singleton;
    }

    /**
     * get rid of the current MDF
     */
    public static void ClearMDF() {
	// The next GetMDF builds a new instance with a new random id and fresh observer and info
	// tables.
	m_singleton = null;
    }

    /**
     * register this MDF by creating it in this JVM
     */
    public static void Register() {
	// create the MDF in our JVM
	GetMDF();
    }

    /**
     * this method is used to set additional info in the MDF
     */
    public static void setInfo(String key, String value) {
	GetMDF().m_optionalInfoTable.put(key, value);
    }

    /**
     * creates the MDF with an empty user, the local host name and a random id
     */
    LEClientMDF_RI() throws RemoteException {
	// The UnicastRemoteObject constructor exports this object, so RMI calls can arrive once it
	// returns.
	super();

	// record an empty user and the host name
	m_optionalInfoTable.put("user", "");
	String host;
	try {
	    host = InetAddress.getLocalHost().getHostName();
	}
	catch(UnknownHostException e) {
	    host = ""; // host can be empty at the discretion of the application
	}
	m_optionalInfoTable.put("hostname", host);

	// create the id from a random number
	long r = (new Random(System.currentTimeMillis())).nextInt(); // can be negative
	// r is a long, so negating Integer.MIN_VALUE gives 2147483648 instead of overflowing back to a
	// negative number.
	if(r < 0)
	    r = -r;
	m_random_id = r;
	// For example, r = 255 gives the id built from "dak=ff".
	m_id = LEResourceID.CreateMDF_ID("dak=" + Long.toHexString(m_random_id));
    }

    /**
     * this class takes the LEMessageTypes from the LEMessages we receive
     * and binds them to the corresponding observers
     */
    class LEClientMDF_postman implements LETQClient {
	/**
	 * Each queued message goes to every observer registered for its type, in registration order. A
	 * message whose type has no observers is discarded.
	 */
	public void next(Object m) {
	    LEMessageType mt = (LEMessageType) m;
	    Object obj = m_typedObserverList.get(mt.getMessageType());
	    if(obj != null) {
		Vector v = (Vector) obj;
		Enumeration e = v.elements();
		while(e.hasMoreElements()) {
		    LEMessageObserver o = (LEMessageObserver) e.nextElement();
		    o.update(mt);
		}
	    }
	}
    }
 
    String m_id;
    long m_random_id;
    static LEClientMDF_RI m_singleton;
    /**
     * m_postman must be declared before m_incoming_messages. Field initializers run in declaration
     * order, so the queue would otherwise be built with null.
     */
    LEClientMDF_postman m_postman = new LEClientMDF_postman();
    LEThreadedQueue m_incoming_messages = new LEThreadedQueue(m_postman);
    Hashtable m_typedObserverList = new Hashtable();
    Hashtable m_optionalInfoTable = new Hashtable();

    //////////////////////////////////
    // remote object implementation //
    //////////////////////////////////
    
    /**
     * each LEMessageType object to be received by this LEClient is sent
     * to this rmi via a receive() call.
     *
     * it is demultiplexed to an observer vector via the LEMessageType's
     * type and then dropped on the floor 
     */
    public void receive(LEMessageType m) {
	// This only queues the message and returns. Observers are called later through m_postman.
	m_incoming_messages.add(m);
    }

    public LEAppSpecs getAppSpecs() {
	return new LEAppSpecs(m_id);
    }

    public LEClientPerf getClientPerf() {
	// The dropped count is always 0.
	return new LEClientPerf(m_id, m_incoming_messages.getQueueSize(), m_incoming_messages.getIdleTime(), 0); // dropped not implemented
    }

    /**
     * get any extra information that was recorded into the MDF
     */
    public Hashtable getOptionalInfo() {
	// Local callers get the live table, so their changes affect this MDF. Remote callers receive a
	// serialized copy.
	return m_optionalInfoTable;
    }
}
