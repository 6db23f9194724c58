/*
 * Keeps the set of entities whose logging was requested and passes start and stop requests on to
 * the remote log facility, so that logging can be replayed after a reconnect. The constructor
 * registers this object as an observer with the status factory. That factory calls update, which
 * runs reconnect on a status of 1 to fetch a new remote handle and restart each recorded entity.
 * lostConnection clears the handle, so later calls only record requests.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LELogFacility_R;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.util.Enumeration;

public class LELogFacility implements LEAMObserver {

  /**
   * Entity ids stored as Integer and kept unique by addUnique. reconnect replays each one and
   * stopLog empties the set.
   */
  LEVector m_logReq = new LEVector();
  LEPMConnectionFacade m_facade;
  LELogFacility_R m_facility;

  public LELogFacility(LEPMConnectionFacade facade, LELogFacility_R facility, 
                       String id) {
    m_facade = facade;
    m_facility = facility;
    LEStatusFactory.GetFactory().addObserver(id, this);
  }

  public boolean startLog(int entity) {
    boolean success = false;
    synchronized (this) {
      // Recorded before the remote call, so a request made while disconnected, or one whose remote
      // call fails, is still replayed by reconnect.
      m_logReq.addUnique(new Integer(entity));
    }
    try {
      if (m_facility != null) {
        success = m_facility.startLog(entity);
      }
    } catch (RemoteException e) {
      m_facade.handleRemoteException(e);
      success = false;
    }
    return success;
  }

  public void stopLog() {
    m_logReq.removeAllElements();
    try {
      if (m_facility != null) {
        m_facility.stopLog();
      }
    } catch (RemoteException e) {
      m_facade.handleRemoteException(e);
    }
  }

  public void reconnect() {
    LEDSSPortMaster dss = (LEDSSPortMaster)m_facade.getDSS();
    if (dss != null) {
      m_facility = dss.getLogFacility();
    } else {
      m_facility = null;
    }

    if (m_facility == null) {
      return;
    }

    // A RemoteException ends the loop, so entities after the failing one are not restarted until
    // the next reconnect.
    try {
      for (Enumeration enumeration = m_logReq.elements();
           enumeration.hasMoreElements();) {
        Integer entity = (Integer )enumeration.nextElement();
        m_facility.startLog(entity.intValue());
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
