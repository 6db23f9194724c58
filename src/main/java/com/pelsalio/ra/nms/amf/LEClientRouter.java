package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEAppSpecs;
import com.pelsalio.ra.nms.util.LEClientPerf;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETQClient;
import com.pelsalio.ra.nms.util.LEThreadedQueue;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;

/**
 * Wrapper for a client that supplies fallback on bad refs.
 * 
 */
public class LEClientRouter implements LETQClient
{
	/**
	 * This is the backlog above which non-critical messages are dropped, and the capacity the
	 * queue is shrunk to once the backlog drains.
	 */
	public final static int MAX_MESSAGES = 50;

	LEAMRouter_RI 		m_router;
	LEAMManager_R 		m_manager;
	LEVector      		m_critical;
	LEAppSpecs    		m_specs;
	LEThreadedQueue 	m_queue;
	int           		m_messagesDropped;
	boolean		  		m_done;
	boolean				m_ignore; //true while non-critical messages are dropped


	public LEClientRouter(LEAMRouter_RI router, LEAMManager_R manager, LEAppSpecs specs)
	//----------------------------------------------------------------------------------
	{
		m_router   = router;
		m_manager  = manager;
		m_specs    = specs;
		m_queue    = new LEThreadedQueue(this);		
	}

	/**
	 * Sets the message types that should still be forwarded when client does not have the 
	 * resources to handle it.
	 */
	public void setCriticalMessageTypes(LEVector critical)
	//----------------------------------------------------
	{
		m_critical = critical;
	}

	/**
	 * Returns the client's ID.
	 */
	public String getId()
	//-------------------
	{
		return m_specs.m_id;
	}

	/**
	 * Returns about host AM abilities.
	 */
	public LEAppSpecs getAppSpecs()
	//-----------------------------
	{
		return m_specs;
	}

	/**
	 * Returns the client's state of operation.
	 */
	public LEClientPerf getPerformance()
	//----------------------------------
	{
		return new LEClientPerf(m_specs.m_id,m_queue.getQueueSize(),m_queue.getIdleTime(),m_messagesDropped);
	}

	/**
	 * Handles sending for us. We count dropped messages & drop non-critical ones while the
	 * client's queue is overloaded.
	 */
	public void process(LEAsyncMessage message)
	//--------------------------------------------
	{
		if(m_done)
			return;

		// Overload starts once more than 50 messages are pending. It lasts until notifyClient sees
		// an empty queue, so dropping continues even after the backlog falls below 50.
		if(!m_ignore && m_queue.getQueueSize()>MAX_MESSAGES)
			m_ignore = true;

		if(m_ignore)
		{	//overloaded
			// Critical types are still queued and logged, even during overload.
			if(m_critical!=null && m_critical.contains(message.getType()))
			{
				LEDebug.getLog().logln(30,"ClientRouter "+m_specs.m_id+" overflow message of type "+message.getType()+" from "+message.getID());
				m_queue.add(message);
			}
			else
			{
				m_messagesDropped++;
			}
		}
		else
			m_queue.add(message);
	}

	/**
	 * Either forwards on message, drops message or shuts itself down on failure to contact dead client.
	 */
	public void next(Object obj)
	//--------------------------
	{
		// After shutdown, any message still queued is discarded.
		if(m_done)
			return;

		LEAsyncMessage message = (LEAsyncMessage)obj;
		// Each message gets up to three delivery attempts, and the third failure shuts this
		// wrapper down.
		boolean forwarded = notifyClient(message);
		if(!forwarded)
		{
			forwarded = notifyClient(message); 
			if(!forwarded)
			{
				forwarded = notifyClient(message); 
				if(!forwarded)
				{
					shutdown(); //we don't remove the clients references here--the handler on the router schedules removal in its thread
				}
			}
		}
	}

	/**
	 * Returns true if client is alive. The client is pinged up to three times before it is
	 * considered dead and shut down.
	 */
	public boolean ping()
	//---------------
	{
		boolean alive = pingClient();
		if(!alive)
			alive = pingClient();	//retry
		if(!alive)
			alive = pingClient();
		if(!alive)
		{
			// shutdown also has the router queue this client's removal.
			shutdown();
		}
		return alive;
	}

	/**
	 * Shuts down service.
	 */
	public void shutdown()
	//--------------------
	{
		// m_done is set first so process, next and pingClient stop before the queue and manager
		// are released. m_router is nulled after notifying, so later calls send no second
		// RM_CLIENT.
		m_done = true;
		if(m_queue!=null)
		{
			LEDebug.getLog().logln(30,"Shutting down ClientRouter for "+m_specs.m_id);
			m_queue.shutdown();
			m_queue = null;
		}
		if(m_router!=null)
		{
			m_router.clientShutdown(this);
			m_router = null;
		}
		m_manager = null;
	}

	///internal

	/**
	 * Returns true if a client appears reachable and likely to act. We check to see if the client is
	 * in shutdown.
	 */
	boolean pingClient()
	//------------------
	{
		try
		{
			// m_done is checked first because shutdown sets m_manager to null.
			if(!m_done && m_manager.ping())
				return true;
		}
		catch(RemoteException x)
		{
			LEDebug.getLog().logln(30,x);
		}
		return false;
	}

	/**
	 * Forwards message on to client. 
	 */
	boolean notifyClient(LEAsyncMessage message)
	//------------------------------------------
	{
		boolean result = false;
		try
		{
			// When the message being handled is the last one pending, overload ends and the queue
			// shrinks back to MAX_MESSAGES.
			if(m_ignore && m_queue.getQueueSize()==0)
			{	//shrink the queue down and reset flag
				m_queue.shrink(MAX_MESSAGES);
				m_ignore = false;
			}

			// After shutdown m_manager is null, and the message still counts as forwarded.
			if(m_manager!=null)
				m_manager.process(message);

			// Any exception leaves this false, which makes next() retry.
			result = true;
		}
		catch(Exception x)
		{
			LEDebug.getLog().logln(30,x);
		}
		return result;
	}
}
