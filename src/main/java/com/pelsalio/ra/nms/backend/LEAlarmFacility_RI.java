/*
 * Keeps a list of alarm messages for one DSS port master's resource and serves it over RMI. The
 * constructor registers the object as an observer with the status and alarm factories under the
 * resource ID and starts a polling thread. Observer callbacks then replace or append alarms by
 * name, or empty the list on certain statuses. Each cycle while connected marks all alarms stale,
 * opens an alarm request, waits, closes it, waits, then removes and distributes as cleared any
 * alarm that no update replaced in the meantime. shutdown() unregisters and stops the thread.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.amf.LEAMRouter_RI;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class LEAlarmFacility_RI extends UnicastRemoteObject implements LEAlarmFacility_R, LEAMObserver, Runnable {
    LEDSSPortMaster_RI m_dss;
    /**
     * Alarm list, keyed by message name, that observer callbacks and the polling thread both
     * change.
     */
    LEVector           m_alarms = new LEVector();
    String m_id;
    /**
     * Handle of the open alarm request, or zero when none is open; clearAlarm refuses to act while
     * it is zero.
     */
    long m_req;
    /**
     * Set false only by shutdown, under the monitor; every wait in run checks it first.
     */
    boolean m_running = true;

    public LEAlarmFacility_RI(LEDSSPortMaster_RI dss) throws RemoteException {
        super();
        m_dss = dss;
        m_id = m_dss.getResourceID();
        // The same resource ID key is used in shutdown to remove both registrations.
        LEStatusFactory.GetFactory().addObserver(m_id, this);
        LEAlarmFactory.GetFactory().addObserver(m_id,this);
        (new Thread(this)).start();
    }

    public LEVector getAlarms() throws RemoteException {
        return m_alarms;
    }

    public boolean clearAlarm(String time) throws RemoteException {
        // Clearing needs an open request and a live connection; otherwise it returns false without
        // calling the port master.
        if (m_req == 0 || !m_dss.isConnected()) {
            return false;
        }
        boolean ok = true;
        try {
            // A name that is not a number makes parseLong throw; the catch below turns that into
            // false.
            m_dss.clearAlarm(Long.parseLong(time));
            // Every alarm with that name is marked cleared and distributed, but it stays in the
            // list.
            for (int i=m_alarms.size() - 1; i > -1; i--) {
                LEAlarmMessage msg = (LEAlarmMessage)m_alarms.elementAt(i);
                if (msg.getName().equals(time)) {
                    alarmCleared(msg);
                }
            }
        } catch (Exception e) {
            ok = false;
        }
        return ok;
    }

    // LEAMObserver
    public synchronized void update(LEAMFactory fac, String id, Object o) {
        if (o instanceof LEAlarmMessage) {
            updateAlarm((LEAlarmMessage)o);
        } else if (o instanceof LEStatusMessage) {
            updateStatus((LEStatusMessage)o);
        }
    }

    // Runnable
    public void run() {
        while (m_running) {
            try {
                if (m_dss.isConnected()) {
                    // Marking first means only alarms that updateAlarm replaces while the request
                    // is open lose the stale state.
                    markAlarmsStale();
                    startAlarms();
                    synchronized (this) {
                        // wait releases the monitor, so update() can run during these five
                        // seconds; shutdown's notifyAll ends the wait early.
                        if (m_running) wait(5000);
                    }
                    stopAlarms();
                    synchronized (this) {
                        if (m_running) wait(5000);
                        // m_running is rechecked after each wait because shutdown may have ended
                        // it.
                        if (m_running) checkAlarms();
                        if (m_running) wait(20000);
                    }
                } else {
                    synchronized (this) {
                        // While disconnected, the connection is checked again every 60 seconds or
                        // when notified.
                        if (m_running) wait(60000);
                    }
                }
            } catch (Exception e) {
                // Exceptions, including an interrupted wait, are logged and the loop carries on
                // while m_running is true.
                LEDebug.getLog().logln(10,e);
            }
        }
    }

    void shutdown() {
        LEStatusFactory.GetFactory().deleteObserver(m_id,this);
        LEAlarmFactory.GetFactory().deleteObserver(m_id,this);
        synchronized (this) {
            m_running = false;
            notifyAll();
        }
    }

    /**
     * Replaces the first alarm with the same name, or appends. For example, with list [A, B],
     * message B2 named B gives [A, B2], and message C gives [A, B2, C].
     */
    void updateAlarm(LEAlarmMessage msg) {
        String name = msg.getName();
        int sz = m_alarms.size();
        boolean found = false;
        for (int i=0; !found && i < sz; i++) {
            if (name.equals (((LEAlarmMessage)m_alarms.elementAt(i)).getName()) ){
                found = true;
                m_alarms.setElementAt(msg,i);
            }
        }
        if (!found) {
            m_alarms.addElement(msg);
        }
    }

    /**
     * Statuses 2 and 4 empty the list without distributing anything; other statuses leave it
     * unchanged.
     */
    void updateStatus(LEStatusMessage msg) {
        switch (msg.getStatus()) {
        case 2:
        case 4:
            m_alarms.removeAllElements();
            break;
        }
    }

    void markAlarmsStale() {
        int sz = m_alarms.size();
        for (int i=0; i < sz; i++) {
            ((LEAlarmMessage)m_alarms.elementAt(i)).setState(LEAlarmMessage.STALE);
        }
    }

    /**
     * Walks from the end so that removeElementAt does not shift entries not yet visited. For
     * example, with three alarms where indexes 0 and 2 are stale, index 2 is removed first and
     * then index 0.
     */
    void checkAlarms() {
        int sz = m_alarms.size();
        for (int i=sz - 1; i > -1; i--) {
            LEAlarmMessage msg = (LEAlarmMessage)m_alarms.elementAt(i);
            if (msg.getState().equals(LEAlarmMessage.STALE)) {
                alarmCleared(msg);
                m_alarms.removeElementAt(i);
            }
        }
    }

    /**
     * Marks the message CLEARED and routes it under the ALARM type to the resource's observers.
     */
    void alarmCleared(LEAlarmMessage msg) {
        msg.clear();
        LEAMRouter_RI.GetAMRouter().distribute(msg.getResourceID(), LEAlarmFactory.ALARM,msg);
    }

    void startAlarms() {
        try {
            // The new handle replaces m_req. An LEDSSException is ignored and leaves m_req as it
            // was.
            m_req = m_dss.alarm(0xa0000);
        } catch (LEDSSException e) {
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }

    void stopAlarms() {
        try {
            if (m_req > 0 && m_dss.isConnected()) {
                m_dss.killAlarm(m_req);
            }
            // Reset even when disconnected, so clearAlarm is refused until the next startAlarms.
            m_req = 0;
        } catch (LEDSSException e) {
        } catch (Exception e) {
            LEDebug.getLog().logln(20,e);
        }
    }

}
