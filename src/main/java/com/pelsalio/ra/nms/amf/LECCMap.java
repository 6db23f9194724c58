package com.pelsalio.ra.nms.amf;

import com.pelsalio.ra.nms.util.LEIDCompare;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Container for dictionaries mapping connections to clients and vice versa. We proxy the hashtables
 * so we can construct/populate them 'lazily'.
 * 
 */
public class LECCMap implements Serializable
{
	/**
	 * Each key holds the client IDs for that connection, with no duplicates.
	 */
	Hashtable m_conns   = new Hashtable(); //connID -> client LEVector
	/**
	 * This stays null until getClientMap, which builds it from m_conns then and never refreshes
	 * it.
	 */
	Hashtable m_clients;				   //clientID -> connIDs
	Hashtable m_state   = new Hashtable(); //connID -> state

	/**
	 * Sets who is proxying that connection.
	 */
	public void add(String connID, String clientID)
	//---------------------------------------------
	{
		LEVector list = (LEVector)m_conns.get(connID);
		if(list==null)
		{
			list = new LEVector();
			m_conns.put(connID,list);
		}
		// A client ID already in the list is ignored.
		list.addElementUnique(clientID);
	}
	
	/**
	 * AM rep is wildcard for IDs so adds it to all client lists.
	 */
	public void addToAll(String clientID)
	//-----------------------------------
	{
		// This reaches only connections already added, so it must follow all add calls.
		Enumeration lists = m_conns.elements();
		while(lists.hasMoreElements())
			((LEVector)lists.nextElement()).addElementUnique(clientID);
	}

	/**
	 * Sets a connections' state. Not indexed.
	 */
	public void setConnectionState(String connID, String state)
	//----------------------------------------------------------
	{
		m_state.put(connID,state);
	}
	
	/**
	 * Returns a connections' state. 
	 */
	public String getConnectionState(String connID)
	//---------------------------------------------
	{
		return (String)m_state.get(connID);
	}

	/**
	 * Returns the connection map itself. Keys are connection ID Strings, values are LEVectors
	 * of client ID Strings.
	 */
	public Hashtable getConnectionMap()
	//---------------------------------
	{
		// This is the live table, so changes to it also change this map. A cached client map does
		// not follow those changes.
		return m_conns;
	}

	/**
	 * Returns just the connectionIDs.
	 */
	public LEVector getConnectionIDs()
	//--------------------------------
	{
		LEVector ids = new LEVector();
		Enumeration connIDs = m_conns.keys();
		while(connIDs.hasMoreElements())
			ids.addElement((String)connIDs.nextElement());

		ids.quickSort(new LEIDCompare());	//sort the IDs
		return ids;
	}

	/**
	 * Returns the client IDs who are proxying a particular connection for AM.
	 */
	public LEVector getClientsFor(String connID)
	//------------------------------------------
	{
		// Returns null for an unknown connection.
		return (LEVector)m_conns.get(connID);
	}

	/**
	 * Returns the inverted connection map.
	 */
	public Hashtable getClientMap()
	//-----------------------------
	{	//built on first request, then cached
		if(m_clients==null)
		{
			m_clients = new Hashtable();
			String  clientID,connID;
			int     size;
			Enumeration connIDs = m_conns.keys();
			while(connIDs.hasMoreElements())
			{
				connID   = (String)connIDs.nextElement();
				LEVector clients = (LEVector)m_conns.get(connID);
				size = clients.size();
				for(int i=0;i<size;i++)
				{
					clientID = (String)clients.elementAt(i);
					LEVector list = (LEVector)m_clients.get(clientID);
					if(list==null)
					{
						list = new LEVector();
						m_clients.put(clientID,list);
					}
					list.addElement(connID);
				}
			}
		}
		return m_clients;
	}

	/**
	 * Returns just the clientIDs.
	 */
	public LEVector getClientIDs()
	//----------------------------
	{
		Hashtable clients = getClientMap();
		LEVector ids = new LEVector();
		Enumeration clientIDs = clients.keys();
		while(clientIDs.hasMoreElements())
			ids.addElement((String)clientIDs.nextElement());

		ids.quickSort(new LEIDCompare());	//sort the IDs
		return ids;
	}

	/**
	 * Returns the connection IDs that a particular Client AM is proxying.
	 */
	public LEVector getConnectionsFor(String clientID)
	//------------------------------------------------
	{
		Hashtable clients = getClientMap();
		// Returns null for an unknown client.
		return (LEVector)clients.get(clientID);
	}
}
