/*
 * Keeps one LEMonitorSetting per monitor target in a table and turns client start and stop
 * requests into requests on the port master. restart kills a setting's stored request before it
 * issues a new one at the setting's smallest interval. Adding a smaller interval or removing the
 * smallest one triggers a restart, while other changes only update the interval list. Request ids
 * are stored on the setting so that restart and shutdown can kill them later.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.util.LEDebug;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

public class LEMonitorFacility_RI extends UnicastRemoteObject 
    implements LEMonitorFacility_R {
    
    // Monitor Values
    public static final int NO_BOARD = -1;
    public static final String NO_GROUP = null;
    public static final String NO_START = null;
    public static final String NO_END = null;

    static long      s_req;

    LEDSSPortMaster_RI m_dss;
    /**
     * Maps a key built by LEMonitorSetting.BuildKey to the setting for that target.
     */
    Hashtable m_mons = new Hashtable();

    /**
     * Ignores interval and always returns 60 * 1000 = 60000.
     */
    public static int GetMonitorTime(int interval) {
	return (60 * 1000);
    }

    public LEMonitorFacility_RI(LEDSSPortMaster_RI dss)
	throws RemoteException {

	super();
	m_dss = dss;

    }

    public synchronized boolean startMonitor(int entity, int board, 
					     String group, 
					     String start, String end,
					     int interval) throws RemoteException {

	boolean rc = true;
	// Calls that name the same entity, board, group, start and end share one key, so their
	// intervals collect on one setting.
	String key = LEMonitorSetting.BuildKey(entity, board, 
					       group, start, end);
	LEMonitorSetting mon = (LEMonitorSetting) m_mons.get(key);
	if (mon == null) {
	    mon = new LEMonitorSetting(entity, board, group, start, end, key);
	    m_mons.put(key, mon);
	}
	// addInterval returns true only when the new interval becomes the smallest positive one. A
	// larger interval is recorded without touching the running request, and rc stays true.
	if (mon.addInterval(interval)) 
	    rc = restart(mon);
	return rc;
    }

    public boolean startMonitor(LEMonitorSetting settings)
	throws RemoteException {

	boolean rc = true;
	int entity = settings.getEntity();
	int board = settings.getBoard();
	String group = settings.getGroup();
	String start = settings.getStart();
	String end = settings.getEnd();

	int num = settings.getIntervalCount();

	// Each interval goes through the synchronized overload. The result is that of the last call,
	// or true when the setting holds no intervals.
	for (int i = 0; i < num; i++) {
	    rc = startMonitor(entity, board, group, start, end,
			      settings.getIntervalAt(i));
	}
	return rc;
    }

    public synchronized void stopMonitor(int entity, int board, 
					 String group, 
					 String start, String end,
					 int interval) throws RemoteException {

	String key = LEMonitorSetting.BuildKey(entity, board, 
					       group, start, end);
	LEMonitorSetting mon = (LEMonitorSetting) m_mons.get(key);
	// Unknown keys are ignored. The setting stays in the table after its last interval is removed;
	// restart then kills its request and starts none.
	if (mon != null && mon.removeInterval(interval))
	    restart(mon);
    }
    
    /**
     * Kills every stored request id above 0, then empties the table and drops the port master
     * reference.
     */
    public void shutdown() {

	Enumeration e = m_mons.elements();
	LEMonitorSetting mon;
	long req;

	while (e.hasMoreElements()) {
	    mon = (LEMonitorSetting) e.nextElement();
	    req = mon.getRequest();
	    if (req > 0) 
		killMonitor(req);
	}
	m_mons.clear();
	m_dss = null;
    }

    public boolean monitor(LEMonitorSetting mon, int interval) {

	boolean rc = true;

	try {
	    int et = mon.getEntity();
	    int board = mon.getBoard();
	    String group = mon.getGroup();
	    String start = mon.getStart();
	    String end = mon.getEnd();
	    long req;

	    // With the port master disconnected, no request is made, no request id is stored, and the
	    // result is still true.
	    if (m_dss.isConnected() == false) 
		return(rc);

	    // A board takes priority: a board with both start and end uses the range form, and a board
	    // alone uses the board form. Without a board, a non-empty group selects the group form,
	    // otherwise the entity-wide form is used.
	    if (board != NO_BOARD) {
		if (start != NO_START &&
		    end != NO_END) {
		    req = m_dss.monitor(et, interval, board, start, end);
		}
		else {
		    req = m_dss.monitor(et, interval, board);
		}
	    }
	    else {
		if (group != null && group.length() > 0)
		    req = m_dss.monitor(et, interval, group);
		else
		    req = m_dss.monitor(et, interval);
	    }
	    mon.setRequest(req);
	} catch (LEDSSException e) {
	    rc = false;
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	    rc = false;
	}
	return(rc);
    }

    boolean restart(LEMonitorSetting mon) {

	boolean rc = true;

	// The old request is killed and the id is reset to 0 before a new one starts, so the setting
	// never keeps a killed id.
	long req = mon.getRequest();
	if (req > 0) {
	    killMonitor(req);
	    mon.setRequest(0);
	}
	int interval = mon.getSmallestInterval();
	// When no non-zero interval remains, nothing new starts and the result is true.
	if (interval > 0) 
	    rc = monitor(mon, interval);

	return(rc);
    }

    void killMonitor(long req) {

	try {
	    // When the port master is disconnected or throws its own exception, the request is left
	    // alone without a log entry.
	    if (m_dss.isConnected() == false) return;
	    m_dss.killMonitor(req);
	} catch (LEDSSException e) {
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }
}
