/*
 * Singleton RMI server object that accepts async messages and places them on m_queue, either
 * locally through the static Process methods or remotely through process. next() hands each queued
 * message to the shared LEAMFactory with no starting observers. addID and removeID subscribe this
 * manager to a router for an id, passing along the lifeline given to the first successful
 * Initialize.
 */
package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEAppSpecs;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LETQClient;
import com.pelsalio.ra.nms.util.LEThreadedQueue;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class LEAMManager_RI extends UnicastRemoteObject
	implements LEAMManager_R, LETQClient 
{

    static LEAMManager_RI s_manager = null;

    public static LEAMManager_RI Initialize()
    { return LEAMManager_RI.Initialize(null); }

    public static LEAMManager_RI Initialize(LEVector lifeline)
    {
	// Only the first successful call builds the manager, and later calls return it and ignore
	// their lifeline. If construction throws RemoteException, it is logged and null is returned,
	// so a later call tries again.
	if (s_manager == null)
	{
	    try
	    { s_manager = new LEAMManager_RI(lifeline); }
	    catch (RemoteException ex)
	    { LEDebug.getLog().logln(20, ex); }
	}

	return s_manager;
    }

    public static LEAMManager_RI GetManager() { return s_manager; }

    public static void Process(LEAsyncMessage msg)
    {
	// Requires a prior successful Initialize, because s_manager is used here without a null check.
	try
	{ s_manager.process(msg); }
	catch(RemoteException ex)
	{ LEDebug.getLog().logln(20, ex); }
    }


    public static void Process(String id, String type, Object msg)
    { LEAMManager_RI.Process(new LEAsyncMessage(id, type, msg)); }


    LEThreadedQueue m_queue;

    LEAMFactory m_factory;

    LEAppSpecs m_specs;

    LEVector m_lifeline;

    String m_id;

    public boolean ping() throws RemoteException
    { return true; }

    public String getResourceID() throws RemoteException
    { return m_id; }

    public LEAppSpecs getAppSpecs() { return m_specs; }

    public void process(LEAsyncMessage msg) throws RemoteException
    { m_queue.add(msg); }

    public void addID(LEAMRouter_R router, String id)
    {
	try
	{
	    if (router == null)
		return;
	    router.addObserver(id, this, m_lifeline);
	}
	catch (Exception ex)
	{ LEDebug.getLog().logln(20, ex); }
    }

    public void removeID(LEAMRouter_R router, String id)
    {
	try
	{
	    if (router == null)
		return;
	    router.removeObserver(id, this);
	}
	catch (Exception ex)
	{ LEDebug.getLog().logln(20, ex); }
    }
 
 
    public void next(Object current)
    {
	try
	{
	    // Any failure here, including an item that is not an LEAsyncMessage, is logged rather than
	    // passed back to the queue.
	    LEAsyncMessage msg = (LEAsyncMessage)current;
	    m_factory.process(msg, null);
	}
	catch (Exception e)
	{ LEDebug.getLog().logln(20, e); }
    }

    LEAMManager_RI(LEVector lifeline) throws RemoteException
    {
	m_lifeline = lifeline;

	StringBuffer buf = new StringBuffer(16);
	buf.append(Long.toHexString(System.currentTimeMillis()));
	// left-pad the hex timestamp with '-' to 16 characters
	for (int i=buf.length(); i<16; i++)
	    buf.insert(0, '-');
	// A long has at most 16 hex digits, so the padded string is always 16 characters; for example,
	// an 11-digit value gets five '-' in front.
	m_id = LEResourceID.CreateAMM_ID(buf.toString());

	m_specs = new LEAppSpecs(m_id);

	// the shared async message factory
	m_factory = LEAMFactory.GetFactory();

	// queued messages are handed back to next()
	m_queue = new LEThreadedQueue(this);
    }

}
