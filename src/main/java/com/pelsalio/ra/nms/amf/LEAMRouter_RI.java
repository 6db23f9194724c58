package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEAppSpecs;
import com.pelsalio.ra.nms.util.LEClientPerf;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LETQClient;
import com.pelsalio.ra.nms.util.LEThreadedQueue;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The client request broker.
 *
 */
public class LEAMRouter_RI extends UnicastRemoteObject
    implements LEAMRouter_R, LETQClient
{
	/**
	 * Wildcard ID. Client needs only subscribe to this ID if they are interested in every PM & Event.
	 */
	static public final String ALL_IDS = "";

	/**
	 * next() treats these three types as changes to the router's own tables and routes every other
	 * type to clients. A published message must never use one of these strings as its type.
	 */
	static final String ADD_CLIENT = "add_client";
	static final String DEL_CLIENT = "del_client";
	static final String RM_CLIENT  = "rm_client";

	/**
	 * This cap applies only to distribute(connID,type,data). The LEAsyncMessage overload, which
	 * the observer and shutdown calls use, queues without the check, so membership changes are
	 * never discarded.
	 */
	static final int MAX_MESSAGES = 2500;

	static LEAMRouter_RI s_router = null;


	/**
	 * Creates the singleton if needed.
	 */
	static public LEAMRouter_RI Initialize()
	//-------------------------------------
	{
		// On RemoteException s_router stays null, so the next call tries again and GetAMRouter
		// returns null until one succeeds.
		if (s_router==null)
		{
			try
			{
		      	s_router = new LEAMRouter_RI();
			}
			catch(RemoteException x)
			{
				LEDebug.getLog().logln(20, x);
			}
		}
		return s_router;
	}

	/**
	 * Retrieves the singleton instance. Code should never call the router's constructor directly except 
	 * for the above 'Initialize' method.
	 */
	static public LEAMRouter_RI GetAMRouter()
	//-----------------------------
	{
		return s_router;
	}

	LEThreadedQueue m_queue;
	Hashtable      	m_clients = new Hashtable();
	Hashtable      	m_ids     = new Hashtable();
	LECCMap			m_map;
	String			m_ignoreId;		//optional ID of a connection to exclude from CCMap and client counts

	/**
	 * Sets up our message queue.
	 */
	public LEAMRouter_RI() throws RemoteException
	//--------------------
	{
		 // This router is the queue's client, and its next() handles each queued message in turn.
		 // That is how all table changes stay sequential.
		 m_queue = new LEThreadedQueue(this);
	}

	/**
	 * Adds a client for the given connection ID. An ID equal to ALL_IDS causes this object to
	 * receive all published messages. 
	 */
	public synchronized void addObserver(String connID, LEAMManager_R manager, LEVector critical) 
		throws RemoteException
	//----------------------
	{	//note we cannot add the client directly--everything that changes our model must flow thru
		//the messaging queue to ensure sequential event handling
		LEAppSpecs specs  = manager.getAppSpecs();
		// An existing wrapper is reused by app spec ID, so one client watching several connections
		// shares one LEClientRouter and queue. Critical types are set only when the wrapper is
		// first created.
		LEClientRouter client = (LEClientRouter)m_clients.get(specs.m_id);
		if(client==null)
		{
			client = new LEClientRouter(this,manager,specs);
			client.setCriticalMessageTypes(critical);
		}
		// The client enters m_clients only when the queue processes this message, not here.
		distribute(new LEAsyncMessage(connID,ADD_CLIENT,client));
	}

	/**
	 * Removes the given client from the given connections' recipient list.
	 */
	public synchronized void removeObserver(String connID, LEAMManager_R manager)
		throws RemoteException
	//-------------------------
	{
		// This is keyed by the resource ID, while addObserver keys by getAppSpecs().m_id. Removal
		// finds the client only when the two IDs are equal.
		String        id      = manager.getResourceID();
		LEClientRouter client = (LEClientRouter)m_clients.get(id);
		if(client==null)
			return;

		distribute(new LEAsyncMessage(connID,DEL_CLIENT,client));
	}

	/**
	 * Clients call this when they go down. We remove them from our structures in a
	 * thread safe manner.
	 */
	public void clientShutdown(LEClientRouter client)
	//------------------------------------------------
	{
		// The null connection ID is fine here because rmClient ignores it and strips the client
		// from every connection list.
		distribute(new LEAsyncMessage(null,RM_CLIENT, client));
	}

	/**
	 * Sends a message to all interested clients.
	 */
	public void distribute(String connID, String type, Object data)
	//-------------------------------------------------------------
	{
		// Once 2500 messages are pending, each new published message is logged and discarded
		// instead of queued.
		if(m_queue.getQueueSize()>=MAX_MESSAGES)
		{	//we are overwhelmed--discard messages
			LEDebug.getLog().logln(10,"LEAMRouter_RI ignoring message of type "+type+" from "+connID);
			return;
		}
		distribute(new LEAsyncMessage(connID,type,data));
	}

	/**
	 * Sends a message to all interested clients.
	 */
	public void distribute(LEAsyncMessage message)
	//--------------------------------------------
	{
		m_queue.add(message);
	}

	/**
	 * Specifies an ID to ignore when defining the CCMap.
	 */
	public void setIgnoreId(String ignoreId)
	//---------------------------------------
	{
		m_ignoreId = ignoreId;
	}

	/**
	 * Retrieves the mapping of connections to clients.
	 */
	public LECCMap getCCMap()
	//-----------------------
	{
		// The map is cached until an add, delete or remove message clears m_map. Callers get the
		// shared map, not a copy.
		if(m_map==null)
			m_map = buildCCMap();

		return m_map;
	}

	/**
	 * Returns about a hosts abilities.
	 */
	public LEAppSpecs getSpecsFor(String id)
	//--------------------------------------
	{
		LEClientRouter client = (LEClientRouter)m_clients.get(id);
		return (client!=null)?client.getAppSpecs():null;
	}


	/**
	 * Returns about a hosts performance.
	 */
	public LEClientPerf getPerformanceFor(String id)
	//-----------------------------------------------
	{
		LEClientRouter client = (LEClientRouter)m_clients.get(id);
		return (client!=null)?client.getPerformance():null;
	}

	/**
	 * For debugging & admin. Don't tamper with or depend on this reference for other code.
	 */
	public LEThreadedQueue getQueue()
	//-------------------------------
	{
		return m_queue;
	}

	/**
	 * Any exception, including a ClassCastException from data of the wrong type, is logged and
	 * swallowed here.
	 */
	public void next(Object obj)
	//--------------------------
	{
		try
		{
			LEAsyncMessage message = (LEAsyncMessage)obj;
			String type = message.getType();
			if(type.equals(ADD_CLIENT))
			{
				addClient(message.getID(),(LEClientRouter)message.getData());
			}
			else if(type.equals(DEL_CLIENT))
				delClient(message.getID(),(LEClientRouter)message.getData());
			else if(type.equals(RM_CLIENT))
				rmClient((LEClientRouter)message.getData());
			else
				routeMessage(message);
		}
		catch(Exception x)
		{
			LEDebug.getLog().logln(20, x);
		}
	}

	/**
	 * Returns true if we have clients for the given connection ID.
	 */
	public boolean haveClientsFor(String connID)
	//------------------------------------------
	{
		LEVector ids = (LEVector)m_ids.get(connID);
		if(ids==null)
			return false;

		int size = ids.size();
		// With one recipient, the connection counts only if that recipient is not the ignore ID.
		// With two or more it always counts. A list emptied by removals returns false.
		if(size==1)
		{
			String id = (String)ids.elementAt(0);
			return !id.equals(m_ignoreId); //ignore ID doesn't count
		}
		return size>0;
	}

	/**
	 * Returns a vector of each ID from given IP that has clients for it.
	 */
	public LEVector haveClientsForIP(String ip)
	//------------------------------------------
	{
		LEVector ids = null;
		String id;
		Enumeration enumm  = m_ids.keys();
		while(enumm.hasMoreElements())
		{
			id = (String)enumm.nextElement();
			// Each connection ID's host part is compared to the IP. The method returns null, not
			// an empty vector, when nothing matches.
			if(ip.equals(LEResourceID.ExtractHost(id)) && haveClientsFor(id))
			{
				if(ids==null)
					ids = new LEVector();

				ids.addElement(id);
			}
		}
		return ids;
	}

	/**
	 * Checks if clients remain for a connection after pinging each.
	 */
	public boolean verifyClientsFor(String connID)
	//-------------------------------------------
	{
		LEVector ids = (LEVector)m_ids.get(connID);
		if(ids==null)
			return false;

		boolean answer = false;
		String id;
		LEClientRouter client=null;
		int size = ids.size();
		for(int i=0;i<size;i++)
		{
			id = (String)ids.elementAt(i);
			// A client that fails three pings shuts itself down, which queues RM_CLIENT. The
			// answer is true if any non-ignored client replies.
			if(!id.equals(m_ignoreId) && (client=(LEClientRouter)m_clients.get(id))!=null)
			{
					if(client.ping())
						answer = true;
			}
		}
		return answer;
	}

	///internal

	/**
	 * Builds an inverted mapping of clients by connection IDs.
	 */
	LECCMap buildCCMap()
	//-------------------
	{
		LECCMap map = new LECCMap();
		String  id;
		LEVector recipients;
		Enumeration connIDs = m_ids.keys();
		while(connIDs.hasMoreElements())
		{
			id = (String)connIDs.nextElement();
			if(id.startsWith("pm://"))
			{
				recipients = (LEVector)m_ids.get(id);
				String clientID;
				int size  = recipients.size();
				for(int i=0;i<size;i++)
				{
					clientID = (String)recipients.elementAt(i);
					if(m_ignoreId==null || !clientID.equals(m_ignoreId))
						map.add(id,clientID);
				}
			}
		}

		// This must follow the loop, because addToAll only extends lists that already exist.
		LEVector wildcards = (LEVector)m_ids.get(ALL_IDS);
		if(wildcards!=null)
		{	//add next to all
			int size  = wildcards.size();
			for(int i=0;i<size;i++)
			{
				id = (String)wildcards.elementAt(i);
				if(m_ignoreId==null || !id.equals(m_ignoreId))
					map.addToAll(id);	
			}
		}
		return map;
	}

	///private

	/**
	 * Removes client from our dictionaries.
	 */
	void rmClient(LEClientRouter client)
	//----------------------------------
	{
		String id = client.getId();
		Enumeration idLists = m_ids.elements();
		while(idLists.hasMoreElements())
		{
			LEVector ids = (LEVector)idLists.nextElement();
			// The client is removed from every list, ALL_IDS included. Lists left empty stay in
			// m_ids.
			ids.removeElement(id);
		}
		m_clients.remove(id);
		// Clearing the cache makes the next getCCMap rebuild with the new membership.
		m_map = null;
	}

	/**
     * Adds a client for the given connection ID. If the ID is ALL_IDS, we receive all published messages.
	 */
	void addClient(String id, LEClientRouter client)
	//----------------------------------------------
	{
		// The first wrapper registered for an ID is kept, and later ones with the same ID are not
		// stored.
		if(m_clients.get(client.getId())==null)
			m_clients.put(client.getId(), client);

		LEVector rcpts = (LEVector)m_ids.get(id);
		if(rcpts==null)
		{
			rcpts = new LEVector();
			m_ids.put(id,rcpts);
		}
		// Repeated adds to the same connection leave one entry, so delivery is never duplicated
		// within a list.
		rcpts.addElementUnique(client.getId());
		m_map = null;
	}

	/**
	 * Removes a client from the given connection ID.
	 */
	void delClient(String id, LEClientRouter client)
	//----------------------------------------------
	{
		LEVector rcpts = (LEVector)m_ids.get(id);
		if(rcpts==null)
			return;

		// The client stays in m_clients, and only rmClient removes it.
		rcpts.removeElement(client.getId());
		m_map = null;
	}

	/**
     * Directs published message to the proper client handlers.
	 */
	void routeMessage(LEAsyncMessage message)
	//----------------------------------------
	{
		// Wildcard subscribers are notified first, then connection subscribers. A client listed
		// under both gets the message twice.
		LEVector ids = (LEVector)m_ids.get(ALL_IDS);
		if(ids!=null)
			notify(ids,message);

		ids = (LEVector)m_ids.get(message.getID());
		if(ids!=null)
			notify(ids,message);
	}

	/**
     * Notifies specified clients.
	 */
	void notify(LEVector ids, LEAsyncMessage message)
	//------------------------------------------------
	{
		// IDs with no entry in m_clients are skipped.
		int size = ids.size();
		String  id;
		LEClientRouter  client;
		for(int i=0;i<size;i++)
		{
			id = (String)ids.elementAt(i);
			client = (LEClientRouter)m_clients.get(id);
			if(client!=null)
				client.process(message);
		}
	}
}
