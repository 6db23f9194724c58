/*
 * Records monitor requests per entity, board, group and time range, and passes start and stop
 * calls on to the remote monitor facility so that active monitors can be restarted after a
 * reconnect. Each distinct key holds one LEMonitorSetting that collects its intervals, and
 * stopMonitor drops a setting when its last interval goes. The status observer registered in the
 * constructor calls reconnect on a status of 1, which fetches a new remote handle and replays
 * every stored setting.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEMonitorFacility_R;
import com.pelsalio.ra.nms.backend.LEMonitorFacility_RI;
import com.pelsalio.ra.nms.backend.LEMonitorSetting;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class LEMonitorFacility implements LEAMObserver {

  public static final int NO_BOARD = -1;
  public static final String NO_GROUP = LEMonitorFacility_RI.NO_GROUP;
  public static final String NO_START = LEMonitorFacility_RI.NO_START;
  public static final String NO_END = LEMonitorFacility_RI.NO_END;
  public static final int DEFAULT_INTERVAL = 60000;

  /*---------------------------------------------------------+
  | key -> LEMonitorSetting                                  |
  +---------------------------------------------------------*/
  Hashtable m_mons = new Hashtable();

  LEPMConnectionFacade m_facade;
  LEMonitorFacility_R m_facility;

  public LEMonitorFacility(LEPMConnectionFacade facade,
                           LEMonitorFacility_R facility, 
                           String id) {
    m_facade = facade;
    m_facility = facility;
    LEStatusFactory.GetFactory().addObserver(id, this);
  }

  public boolean startMonitor(int entity, 
                              int board, 
                              String group,
                              String start,
                              String end,
                              int interval) {
    boolean success = false;
    // The same entity, board, start, end and group yield the same key, so repeated starts share
    // one setting.
    String key = LEMonitorSetting.BuildKey(entity, board, 
                                           start, end, group);
    LEMonitorSetting setting;
    // Lookup and insert happen under the lock, so two concurrent starts for one key create a
    // single setting.
    synchronized (this) {
      setting = (LEMonitorSetting)m_mons.get(key);
      if (setting == null) {
        setting = new LEMonitorSetting(entity, board, group, 
                                       start, end, key);
        m_mons.put(key, setting);
      }
    }

    try {
      if (m_facility != null) {
        success = m_facility.startMonitor(entity, board, group, 
                                          start, end, 
                                          interval);
      }
      // Runs whether or not a remote handle exists, so a request made while disconnected is still
      // replayed later. If the remote call throws, this line is not reached.
      setting.addInterval(interval);
    } catch (RemoteException e) {
      m_facade.handleRemoteException(e);
      success = false;
    }
    return success;
  }

  public void stopMonitor(int entity,        // Entity identifier 
                          int board,         // board 
                          String group,      // group number
                          String start,      // start
                          String end,        // end
                          int interval) {    // interval 
    String key = LEMonitorSetting.BuildKey(entity, board, 
                                           start, end, group);
    LEMonitorSetting setting = (LEMonitorSetting)m_mons.get(key);
    if (setting != null) {
      setting.removeInterval(interval);
      // A setting leaves the table only when its interval count reaches 0, so other intervals on
      // the same key keep being replayed.
      if (setting.getIntervalCount() == 0) {
        m_mons.remove(key);
      }
    }

    try {
      if (m_facility != null) {
        m_facility.stopMonitor(entity, board, group, start, end, interval);
      }
    } catch (RemoteException e) {
      m_facade.handleRemoteException(e);
    }
  }

  public void reconnect() {
    LEDSSPortMaster dss = (LEDSSPortMaster)m_facade.getDSS();
    if (dss != null) {
      m_facility = dss.getMonitorFacility();
    } else {
      m_facility = null;
    }

    if (m_facility == null) {
      return;
    }

    // The first RemoteException ends the replay, leaving later settings unstarted until the next
    // reconnect.
    try {
      for (Enumeration enumeration = m_mons.elements();
           enumeration.hasMoreElements();) {
        m_facility.startMonitor((LEMonitorSetting)enumeration.nextElement());
      }
    } catch (RemoteException e) {
      m_facade.handleRemoteException(e);
    }
  }

  public void lostConnection() {
    m_facility = null;
  }

  public void update(LEAMFactory factory, String id, Object obj) {
    if (obj instanceof LEStatusMessage) {
      int status = ((LEStatusMessage)obj).getStatus();
      if (status == 1) {
        reconnect();
      }
    }
  }

}
