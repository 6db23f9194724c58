package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An implementation of the LEDebugFacility_R which is callable
 * as an RMI object. Debug requests are tracked per entity type,
 * entity value and board; hex requests are combined per board.
 * Calls to the DSS debug commands are only made when the needed settings
 * are first requested or no longer requested by anyone.
 */
public class LEDebugFacility_RI
	extends UnicastRemoteObject
	implements LEDebugFacility_R
{
	/**
	 * Connection to the DSS that every debug and killDebug call goes through.
	 */
	LEDSSPortMaster_RI m_dss;
	/**
	 * Hex instance (Integer) to an LEVector of Integer values, with one element per outstanding
	 * start request; duplicates are kept so each stop removes exactly one.
	 */
	Hashtable m_hexes;
	/**
	 * Hex instance to the Long id of the combined request now active at the DSS; there is no entry
	 * when no request is active.
	 */
	Hashtable m_hexReqs;
	/**
	 * Board to entity to value to LEDebugSetting; board -1 holds the requests made without a
	 * board.
	 */
	Hashtable m_boards;

	public LEDebugFacility_RI( LEDSSPortMaster_RI dss )
		throws RemoteException
	{
		m_hexes = new Hashtable();
		m_hexReqs = new Hashtable();
		m_boards = new Hashtable();
		m_dss = dss;
	}
	
	public synchronized boolean
	startDebug( int ent, int val, int brd )
		throws RemoteException
	{
		// Entity type 393216 goes down the hex path, where values are bit masks ORed per instance;
		// every other type is reference counted per setting.
		if( ent == 393216 ) return startHexDebug( val, brd );
		else return startEntityDebug( ent, val, brd );
	}
	
	public synchronized void
	stopDebug( int ent, int val, int brd )
		throws RemoteException
	{
		// Routing must match startDebug so the stop looks in the same table the start used.
		if( ent == 393216 ) stopHexDebug( val, brd );
		else stopEntityDebug( ent, val, brd );
	}
	
/**
 * Handler for stopping the debug facility. Removes all existing debug requests
 * from the DSS, both the combined hex requests and every entity request
 * stored in the board/entity/value tables.
 */
	synchronized void
	shutdown()
	{
		m_hexes.clear();
		
		for( Enumeration e = m_hexReqs.keys(); e.hasMoreElements(); )
			{
				Integer hi = (Integer)e.nextElement();
				Long r = (Long)m_hexReqs.get( hi );
				// Value 0 makes resetHexDebug only kill the old request. Kills are skipped when
				// the DSS is not connected, but the tables are still cleared, so later starts send
				// fresh requests.
				try { if( m_dss.isConnected() ) resetHexDebug( r.longValue(), 0, -1 ); }
				catch( RemoteException re )
					{ LEDebug.getLog().logln( 20, re ); }
			}
		m_hexReqs.clear();
		
		for( Enumeration re = m_boards.elements(); re.hasMoreElements(); )
			{
				Hashtable ht = (Hashtable)re.nextElement();
				for( Enumeration he = ht.elements(); he.hasMoreElements(); )
					{
						Hashtable hhash = (Hashtable)he.nextElement();
						for( Enumeration h = hhash.elements(); h.hasMoreElements(); )
							{
								LEDebugSetting dbg = (LEDebugSetting)h.nextElement();
       					// LEDSSException is dropped silently and other exceptions are only logged,
       					// so one failed kill does not stop the loop.
       					try { if( m_dss.isConnected() ) m_dss.killDebug( dbg.getRequestID() ); }
								catch( LEDSSException dsse ) { }
       					catch( Exception e )
									{ LEDebug.getLog().logln( 20, e ); }
							}
       			hhash.clear();
					}
				ht.clear();
			}
		m_boards.clear();
	}

/**
 * Start debug requested for a certain value of a certain hex entity. The
 * debug hex requests are kept in a table, with a vector of requested values for
 * each specific instance number. The values are ORed together into one
 * combined request; when the combination changes, the previous request is
 * killed and the combined request is sent again.
 *
 * @param value	Debug type bits
 * @param ins Instance number of hex card
 */
	boolean
	startHexDebug( int value, int ins )
	{
		boolean rval = true;
		Integer ii = new Integer( ins );
		LEVector lev = (LEVector)m_hexes.get( ii );
		if( lev == null ) { lev = new LEVector(); m_hexes.put( ii, lev ); }

		// Check what is already requested
		int orList = 0;
		// The OR of the values already held is taken before this one is added, to tell whether the
		// new value brings any new bits.
		int cnt = lev.size();
		for( int i = 0; i < cnt; i++ )
			{
				Integer val = (Integer)lev.elementAt( i );
				orList |= val.intValue();
			}

		// Record this request
		lev.addElement( new Integer( value ) );

		int nList = orList | value;
		// If no bits are new and a request is active, nothing is sent; held 0x3 plus new 0x1 gives
		// 0x3. When no id is recorded, for example after a failed send, the request is sent again.
		if( nList == orList && m_hexReqs.containsKey( ii ) ) return true; // We already are requesting all needed;

		Long rltmp = null;
		long currentReq = 0;
		// The old id is removed first, so if the new request fails the instance has no recorded
		// request and the next start retries it.
		rltmp = (Long)m_hexReqs.remove( ii );
		if( rltmp != null ) currentReq = rltmp.longValue();

		long nReq = resetHexDebug( currentReq, nList, ins );
		// Only positive ids count as active. The value stays in the vector even when false is
		// returned.
		if( nReq > 0 )
			{
				rltmp = new Long( nReq );
				m_hexReqs.put( ii, rltmp );
			}
		else rval = false;
		
		return rval;
	}

/**
 * Add a request for debug on some entity type, entity value
 * and board. The requests are kept in a hashtable of hashtables
 * over the board, entity and entity value. Each entry holds a
 * count of how many times that setting has been requested, so
 * the DSS request is only made once and only killed when the
 * last request is removed.
 *
 * @param ent Entity type
 * @param val Entity value
 * @param brd Board, may be -1 if there is no board or all
 *    boards need debug
 */
	boolean
	startEntityDebug( int ent, int val, int brd )
	{
		boolean rval = true;
		Integer bi = new Integer( brd );
		Hashtable hhash = (Hashtable)m_boards.get( bi );
		// Tables are created on demand and are never removed when empty, so the stop path must
		// cope with empty inner tables.
		if( hhash == null ) { hhash = new Hashtable(); m_boards.put( bi, hhash ); }
		Integer ei = new Integer( ent );
		Hashtable ehash = (Hashtable)hhash.get( ei );
		if( ehash == null ) { ehash = new Hashtable(); hhash.put( ei, ehash ); }

		Integer si = new Integer( val );
		LEDebugSetting dbg = (LEDebugSetting)ehash.get( si );
		if( dbg == null )
			{
				try {
// Always maintain a single request for debug on a setting; a counter is kept
// of how many times debug has been requested.
         long r = 0;
         // Board -1 uses the debug call that takes no board.
         if( brd == -1 ) r = m_dss.debug( ent, val );
         else r = m_dss.debug( ent, val, brd );

         // A setting is stored only after the DSS call succeeds. After a failure the next start
         // tries the call again, and a stop for that setting returns early.
         ehash.put( si, new LEDebugSetting( r ) );
        }
        catch( Exception e )
					{ LEDebug.getLog().logln( 20, e ); rval = false; }
			}
		else dbg.increment();
		
		return rval;
	}

/**
 * Remove the debug request for some hex value. The remaining requested
 * values for that hex instance are ORed together; if the removed value
 * changes the combination, the combined request is sent again.
 *
 * @param value	Debug type bits
 * @param ins	Instance number of hex card
 *
 */
	void
	stopHexDebug( int value, int ins )
	{
		Integer ii = new Integer( ins );
		LEVector lev = (LEVector)m_hexes.get( ii );
		// A stop for an instance that was never started is ignored.
		if( lev == null ) return;

		// Removed the specified value if it is there
		lev.removeElement( new Integer( value ) );

		int orList = 0;
		int cnt = lev.size();
		for( int i = 0; i < cnt; i++ )
			{
				Integer val = (Integer)lev.elementAt( i );
				orList |= val.intValue();
			}
		// Nothing is resent while the remaining bits still cover the removed value; removing 0x1
		// from 0x3 with 0x3 left changes nothing. With only 0x2 left, the request is resent with
		// 0x2.
		if( (orList | value) == orList ) return; // No change;

		long currentReq = 0;
		Long rltmp = null;
		rltmp = (Long)m_hexReqs.remove( ii );
		if( rltmp != null ) currentReq = rltmp.longValue();

		// If no bits remain, this only kills the request; 0 comes back and no id is stored.
		long nReq = resetHexDebug( currentReq, orList, ins );
		if( nReq > 0 )
			{
				rltmp = new Long( nReq );
				m_hexReqs.put( ii, rltmp );
			}
	}

/** 
 * Remove an entity debug request.
 * The DSS request is only killed when this was the last request
 * for that setting.
 * 
 * @param ent Entity type to remove
 * @param val Entity value to remove
 * @param brd	Board to remove debug from, will be -1 if no board is required
 */
	void
	stopEntityDebug( int ent, int val, int brd )
	{
		Integer bi = new Integer( brd );
		Hashtable hhash = (Hashtable)m_boards.get( bi );
		if( hhash == null ) return;
		Hashtable be = (Hashtable)hhash.get( new Integer( ent ) );
		if( be == null ) return;
		Integer ii = new Integer( val );
		LEDebugSetting dbg = (LEDebugSetting)be.get( ii );
		if( dbg == null ) return;

		// Earlier stops only lower the count; the stop that brings it to 0 kills the DSS request.
		if( dbg.decrement() == 0 )
			{
				// No more listeners for this
				be.remove( ii );
				try { m_dss.killDebug( dbg.getRequestID() ); }
				catch( Exception e )
					{ LEDebug.getLog().logln( 20, e ); }
			}
	}

/**
 * Kill the existing hex debug request, if any, and send a new request
 * for the given combined value, if it is not empty.
 *
 * @param	currentReqs	Existing debug request id, or 0 if none
 * @param value	Combined debug type bits
 * @param ins	Instance number of hex card, -1 for none
 * @return the new request id, or 0 if no request is active
 */
	long
	resetHexDebug( long currentReqs, int value, int ins )
	{
		// An id of 0 means there is no request to kill.
		if( currentReqs > 0 )
			{
				try { m_dss.killDebug( currentReqs ); }
				catch( LEDSSException e ) { }
				catch( Exception e )
					{ LEDebug.getLog().logln( 20, e ); }
				currentReqs = 0;
			}
		// Only a positive combined value is sent; 0 means kill only.
		if( value > 0 )
			{
				try {
					// Instance -1 requests debug without an instance.
					if( ins == -1 ) currentReqs = m_dss.debug( 393216, value );
					else currentReqs = m_dss.debug( 393216, value, ins );
				}
				catch( LEDSSException e ) { }
				catch( Exception e )
					{ LEDebug.getLog().logln( 20, e ); }
			}
		// When the send fails this stays 0, so callers record no request.
		return currentReqs;
	}
}
