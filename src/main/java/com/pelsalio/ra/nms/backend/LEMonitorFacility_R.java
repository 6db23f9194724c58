/*
 * Remote interface through which clients start and stop monitors. The target is given either as
 * entity, board, group and a start/end range with an interval, or as one LEMonitorSetting.
 */
package com.pelsalio.ra.nms.backend;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface LEMonitorFacility_R extends Remote {

    // Monitor Values
    public static final int NO_BOARD = -1;
    /**
     * Null marks an absent group or range, and NO_BOARD marks that no board is given.
     */
    public static final String NO_GROUP = null;
    public static final String NO_START = null;
    public static final String NO_END = null;

    public boolean startMonitor(int entity, int board, 
				String group, String start, String end,
				int interval) throws RemoteException;

    public boolean startMonitor(LEMonitorSetting setting)
	throws RemoteException;

    public void stopMonitor(int entity, int board, 
			    String group, String start, String end,
			    int interval) throws RemoteException;
					 
}
