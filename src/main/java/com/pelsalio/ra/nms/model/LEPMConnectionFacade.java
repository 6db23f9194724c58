/*
 * Wraps a live device connection, made of a connection manager plus a DSS port master, and
 * forwards config fetches, commands, async jobs, monitoring, debug, alarms, logs and user checks
 * to the DSS and its facilities. A null m_dss means no usable connection, and most public methods
 * then return false, null or do nothing. The facade registers as an observer for status messages:
 * status 1 reopens the DSS with the stored credentials, and status 2 drops it. A RemoteException
 * in a debug or alarm call drops the DSS and publishes status 2. Monitor and log facilities are
 * created lazily and are told to reconnect when a new DSS is opened. A power-on command starts a
 * background thread that waits until the device's boards are up.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEAlarmFacility_R;
import com.pelsalio.ra.nms.backend.LEAsyncCmdFacility_R;
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEDSSException;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LEDebugFacility_R;
import com.pelsalio.ra.nms.backend.LELogFacility_R;
import com.pelsalio.ra.nms.backend.LEMonitorFacility_R;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.backend.LEUserAuthenticationMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;

import java.rmi.RemoteException;

public class LEPMConnectionFacade implements LEConnectionFacade, LEAMObserver, Runnable
{
    /**
     * Sentinel board number used when a monitor is addressed by group instead of by board.
     */
    public static final int NO_BOARD = -1;
    public static final String NO_GROUP = LEMonitorFacility.NO_GROUP;

    /**
     * Console commands sent directly to the DSS around debug sessions, but only when the software
     * version contains COMOS_NO_DEBUG.
     */
    private static final String CONSOLE_ON = "set console on";
    private static final String CONSOLE_OFF = "reset console";
    private static final String COMOS_NO_DEBUG = "ComOS 4.0";

    LEConnectionManager m_cm;
    LEDSSPortMaster m_dss;
    LEPortMaster m_pm;
    LEMonitorFacility m_monitor;
	LELogFacility m_log;
    Thread m_thread;
    /**
     * Set by disconnect so that a later status-1 update does not reopen the connection; a
     * successful reconnect clears it.
     */
    boolean m_disconnected;
    /**
     * Table of contents for entity 1900544, cached by supports on its first successful fetch.
     */
    LEVector m_toc;

    /**
     * Copied from the DSS at construction so that update and reconnect can open a new DSS after
     * m_dss has been cleared; m_pw is re-read after every execute.
     */
    String m_host;
    String m_user;
    String m_pw;
    String m_id;

    public LEPMConnectionFacade(LEConnectionManager cm, LEDSSPortMaster dss, LEPortMaster pm)
	{
		m_cm = cm;
		m_dss = dss;
        m_pm = pm;
        m_host = m_dss.getHostname();
        m_user = m_dss.getUsername();
        m_pw = m_dss.getPassword();
        m_id = m_dss.getResourceID();

        // Registration is keyed by the connection manager's resource ID, which is the same ID
        // handleRemoteException publishes status 2 under.
        LEStatusFactory.GetFactory().addObserver(cm.getResourceID(), this);
	}

    /**
     * For status 1 (unless disconnect was called), the message data replaces the connection
     * manager and a new DSS is opened; failures are logged at level 20 and leave m_dss null.
     * Status 2 always goes to lostConnection, whatever m_disconnected holds.
     */
    public void update(LEAMFactory factory, String id, Object data)
    {
        if(data instanceof LEStatusMessage)
        {
            LEStatusMessage msg = (LEStatusMessage) data;
            int status =  msg.getStatus();

            // 1 = connected, 2 = disconnected
            if(status == 1 && !m_disconnected)
            {
                m_cm = (LEConnectionManager) msg.getData();

                try
                {
                    // Cleared before connecting so that if connectToPM throws, the old DSS is not
                    // kept.
                    m_dss = null;
                    m_dss = m_cm.connectToPM(m_host, m_user, m_pw);

                    if(m_monitor != null)
                    {
                        // With a monitor already present, getMonitor makes it reconnect against
                        // the new DSS.
                        getMonitor();
                    }
                }
                catch(Exception e)
                {
                    LEDebug.getLog().logln(20, e);
                }
            }
            else if(status == 2)
            {
                lostConnection();
            }
        }
    }

    public LEConnectionManager getConnectionManager()
    {
        return m_cm;
    }

    public LEDSS getDSS()
    {
        return m_dss;
    }

    public String getResourceID()
    {
        return m_id;
    }

    public String getDescription()
    {
        return m_host;
    }

    public String getHostname()
    {
        return m_host;
    }

    public String getUsername()
    {
        return m_user;
    }

    public String getPassword()
    {
        return m_pw;
    }

	public boolean getConfig(String key)
	{
        return getConfig(key, null);
    }

    /**
     * Without a board, the entity parser is tried first when entities are supported, but it is
     * skipped for key "2162688" when globalEntityOkay is false. The old parser is then the
     * fallback whenever the entity parser was skipped or failed. With a board there is no
     * fallback, so the result is false when entities are unsupported.
     */
    public boolean getConfig(String key, String board_id)
	{
		if(m_dss == null)
			return false;

        boolean success = false;

        if(board_id == null)
        {
            if (m_dss.supportsEntities() && !(key.equals("2162688") && !globalEntityOkay()))
            {
                success = LEPMEntityParser.Parse(key, m_dss, m_pm);
            }

            if(!success)
            {
				success = LEPMOldParser.Parse(key, m_dss, m_pm);
             }
        }
        else
        {
            if (m_dss.supportsEntities())
            {
                success = LEPMEntityParser.Parse(key, board_id, m_dss, m_pm);
            }
        }

		return success;
    }

    public LEVector getTOC(int entity)
    {
        if(m_dss == null)
			return null;

        return m_dss.getTOC(entity);
    }

	/**
	 * Returns false without a DSS or when entity 3211264 is missing from the TOC. Returns true
	 * without parsing when the port master has no "1835008" config. Otherwise that config is
	 * parsed, with the entity number as a string passed twice.
	 */
	public boolean getUserPasswords()
	{
        if(m_dss == null)
            return false;

        if(!supports(3211264))
            return false;

        LEConfig config = (LEConfig)m_pm.get("1835008");

        if(config == null)
            return true;

		String send = Integer.toString(3211264);

		return LEPMEntityParser.Parse(m_dss, config, send, send);
	}

	public boolean getSecrets()
	{
        if(m_dss == null)
            return false;

        if(!supports(3276800))
            return false;

        // fetched before parsing the secrets
        m_pm.get("2228224");
        m_pm.get("1507328");

		String send = Integer.toString(3276800);

		return LEPMEntityParser.Parse(m_dss, m_pm, send, send);
	}

    public boolean supportsEntities()
    {
        if(m_dss == null)
			return false;

        return m_dss.supportsEntities();
    }

    /**
     * The TOC is fetched only while connected. A null fetch is retried on the next call, while a
     * non-null one is kept. The entity is matched as its decimal string, e.g. 3211264 is looked up
     * as "3211264".
     */
    public boolean supports(int entity)
    {
        if(isConnected())
        {
            if(m_toc == null)
                m_toc = getTOC(1900544);

            if(m_toc != null && m_toc.contains(Integer.toString(entity)))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs "set view global" through execute, so it changes the device's view and the status text;
     * a successful command is taken as SMM support.
     */
    public boolean supportsSMM()
    {
        if(supportsEntities())
        {
            LEPMCommand ret = execute("set view global");

            if(ret != null && ret.getStatus())
            {
                return true;
            }
        }

        return false;
    }

    public boolean isUpgrading()
    {
        if(m_dss == null)
            return false;

        return m_dss.upgrading();
    }

    /**
     * Checks only the connection manager; isConnected additionally needs a DSS that reports itself
     * connected.
     */
    public boolean isEstablished()
    {
        return m_cm.isConnected();
    }

    public boolean isConnected()
    {
        return m_cm.isConnected() && m_dss != null && m_dss.isConnected();
    }

    /**
     * The flag is set before the DSS is released so that a racing status-1 update does not
     * reconnect.
     */
    public void disconnect()
    {
        m_disconnected = true;

        if(m_dss != null)
        {
            m_cm.disconnectFrom(m_dss);
            m_dss = null;
        }
    }

    /**
     * Synchronized so that concurrent callers do not open two DSSs. With no DSS, a new one is
     * opened with the stored credentials and the monitor is refreshed; LEDSSException is ignored
     * and other failures are logged. With a DSS that is not connected, the DSS's own reconnect is
     * tried. With a connected DSS, nothing is done. Returns whether a DSS is held afterwards.
     */
    public synchronized boolean reconnect()
    {
        if(m_dss == null)
        {
            try
            {
                m_dss = m_cm.connectToPM(m_host, m_user, m_pw);
                m_disconnected = false;

                if(m_monitor != null)
                {
                    getMonitor();
                }
            }
            catch(LEDSSException dssException)
            {
            }
            catch(Exception e)
            {
                LEDebug.getLog().logln(20, e);
            }
         }
         else if(!m_dss.isConnected())
         {
             // The resource ID is registered with the AM manager before the attempt, and it is
             // removed again if the attempt fails.
             LEAMManager_RI.GetManager().addID(m_cm.getAMRouter(),m_id);

             boolean success = false;

             try
             {
                 success = m_dss.reconnect();
             }
             catch(Exception e)
             {
             }

             if(!success)
             {
                 m_dss = null;
                 LEAMManager_RI.GetManager().removeID(m_cm.getAMRouter(),m_id);
             }
             else
             {
                m_disconnected = false;
             }
         }

         return m_dss != null;
    }

    /**
     * Returns null without a DSS. Otherwise it sets the status text to the command and runs it,
     * then handles side effects: reboot notifies the port master, and power-off pauses 1 second.
     * Power-on starts the board-check thread unless one is already running.
     */
    public LEPMCommand execute(String command)
    {
        if(m_dss == null)
			return null;

        LEStatusManager.SetStatus(command);

        LEPMCommand ret = m_dss.execute(command);

        // Re-checked because update or handleRemoteException can clear m_dss while the command
        // runs.
        if(m_dss != null)
        {
            m_pw = m_dss.getPassword();
		}

        if(LEPMCommand.IsReboot(command))
        {
            m_pm.rebooted(this);
        }

        if(LEPMCommand.IsPowerOff(command))
        {
            try
            {
                Thread.currentThread().sleep(1000);
            }
            catch(Exception e)
			{
				LEDebug.getLog().logln(20, e);
			}

        }

        // run resets m_thread when it finishes, so a later power-on can start another check.
        if(LEPMCommand.IsPowerOn(command) && m_thread == null)
        {
            m_thread = new Thread(this);
            m_thread.start();
        }

        if(command.startsWith("set bgp id "))
        {
            // give the device a moment after changing the bgp id
            try
            {
                Thread.currentThread().sleep(1000);
            }
            catch(Exception e)
			{
				LEDebug.getLog().logln(20, e);
			}
		}

        return ret;
    }

	/**
	 * Returns false without a DSS, when there is no async facility, or when a RemoteException
	 * occurs. That exception is swallowed here without dropping the connection.
	 */
	public boolean startAsync(int entity, int board, String cmd)
	{
        if(m_dss == null)
			return false;

		boolean ret = false;

		try
		{
			LEAsyncCmdFacility_R facility = m_dss.getAsyncFacility();

			if(facility != null)
				ret = facility.startAsync(entity, board, cmd);
		}
		catch(RemoteException re)
        {
         }

        return ret;
    }

    public void stopAsync(int entity, int board, String cmd)
	{
        if(m_dss == null)
			return;

		try
		{
			LEAsyncCmdFacility_R facility = m_dss.getAsyncFacility();

			if(facility != null)
				facility.stopAsync(entity, board, cmd);
		}
		catch(RemoteException re)
        {
		}
	}

    /**
     * Board-only form: it uses NO_GROUP, open start and end, and an interval of 60000.
     */
    public boolean startMonitor(int entity, int board)
    {
        return startMonitor(entity, board, NO_GROUP, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END, 60000);
    }

    /**
     * Group-only form: it uses NO_BOARD with the same defaults as the board-only form.
     */
    public boolean startMonitor(int entity, String group)
    {
        return startMonitor(entity, NO_BOARD, group, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END, 60000);
    }

    public boolean startMonitor(int entity, int board, String group, int interval)
    {
        if(m_dss == null)
			return false;

        if(m_monitor == null)
            getMonitor();

        if(m_monitor == null)
            return false;

        return startMonitor(entity, board, group, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END, interval);
    }

    /**
     * The monitor facility is created on first use; returns false if the DSS offers none.
     */
    public boolean startMonitor(int entity, int board, String group, String start, String end, int interval)
    {
        if(m_dss == null)
			return false;

        if(m_monitor == null)
            getMonitor();

        if(m_monitor == null)
            return false;

        return m_monitor.startMonitor(entity, board, group, start, end, interval);
    }

    public void stopMonitor(int entity, int board)
    {
        stopMonitor(entity, board, NO_GROUP, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END, 60000);
    }
    public void stopMonitor(int entity, String group)
    {
        stopMonitor(entity, NO_BOARD, group, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END , 60000);
    }
    /**
     * Does nothing if no monitor was ever created; m_dss is not checked.
     */
    public void stopMonitor(int entity, int board, String group, int interval)
    {
        if(m_monitor == null)
            return;

        stopMonitor(entity, board, group, LEMonitorFacility.NO_START, LEMonitorFacility.NO_END, interval);
    }
    public void stopMonitor(int entity, int board, String group, String start, String end, int interval)
    {
        if(m_monitor == null)
            return;

        m_monitor.stopMonitor(entity, board, group, start, end, interval);
    }

	/**
	 * Delta monitoring is not provided by this facade: startDelta always returns false and
	 * stopDelta does nothing.
	 */
	public boolean startDelta(int entity, int board)
	{
        return false;
    }

	public void stopDelta(int entity, int board)
	{
    }

    /**
     * Returns false without a DSS or facility. A RemoteException drops the connection through
     * handleRemoteException and leaves ret false. After a successful start, CONSOLE_ON is sent
     * straight to the DSS, bypassing execute and its status and password handling.
     */
    public boolean startDebug(int entity, int debug, int board)
    {
        if(m_dss == null)
			return false;

        boolean ret = false;

        try
        {
            LEDebugFacility_R facility = m_dss.getDebugFacility();

            if(facility != null)
            {
                ret = facility.startDebug(entity, debug, board);
            }
        }
        catch(RemoteException re)
        {
            handleRemoteException(re);
        }

        if(ret)
        {
            String software = m_pm.getSoftwareVersion();

            if(software.indexOf(COMOS_NO_DEBUG) > -1)
            {
                m_dss.execute(CONSOLE_ON);
            }
        }

        return ret;
     }

    public void stopDebug(int entity, int debug, int board)
    {
        if(m_dss == null)
			return;

        try
        {
            LEDebugFacility_R facility = m_dss.getDebugFacility();

            if(facility != null)
                facility.stopDebug(entity, debug, board);
        }
        catch(RemoteException re)
        {
            handleRemoteException(re);
        }

        // CONSOLE_OFF is sent whatever the stop result was, but only if the DSS survived a
        // possible RemoteException.
        String software = m_pm.getSoftwareVersion();

        if(m_dss != null && software.indexOf(COMOS_NO_DEBUG) > -1)
        {
            m_dss.execute(CONSOLE_OFF);
        }
    }

    /**
     * Returns null when there is no DSS or facility, or when the remote call fails; a failure also
     * drops the connection.
     */
    public LEVector getAlarms()
    {
        if(m_dss == null)
			return null;

        LEVector ret = null;

        try
        {
            LEAlarmFacility_R facility = m_dss.getAlarmFacility();

            if(facility != null)
            {
                ret = facility.getAlarms();
            }
        }
        catch(RemoteException re)
        {
            handleRemoteException(re);
        }

        return ret;
    }

    public boolean clearAlarm(String id)
    {
        if(m_dss == null)
			return false;

        boolean ret = false;

        try
        {
            LEAlarmFacility_R facility = m_dss.getAlarmFacility();

            if(facility != null)
            {
                ret = facility.clearAlarm(id);
            }
        }
        catch(RemoteException re)
        {
            handleRemoteException(re);
        }

        return ret;
    }

   	/**
   	 * Creates the log facility on first use and returns false if the DSS has none.
   	 */
   	public boolean startLog(int entity)
	{
		if(m_dss == null)
			return false;

		if(m_log == null)
			getLogFacility();

		if(m_log == null)
			return false;

		return m_log.startLog(entity);
	}

	public void stopLog()
	{
		if(m_log == null)
			return;

		m_log.stopLog();
	}
    public LEUserAuthenticationMessage userAuthenticate(String username, String password)
	{
        if(m_dss == null)
            return null;

        return m_dss.userAuthenticate(username, password);
    }

    /**
     * Body of the power-on thread. Exceptions are logged, and m_thread is always cleared at the
     * end.
     */
    public void run()
    {
        try
        {
            checkForBoards();
        }
        catch(Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }

        m_thread = null;
    }

    /**
     * Reads the board table "2555904" and polls it every 5 seconds until board "10" is listed and
     * no board is powering up, stopping early if the connection drops. For example, keys
     * ["10","3"] with board 3 powering up keep waiting, and a later poll with none powering up
     * ends the loop. The table is then refreshed once more after 1 second.
     */
    void checkForBoards()
    {
    	LEDebug.getLog().logln(40, "Checking Boards");

        if(m_dss == null || !(m_dss.isConnected()))
        {
            LEDebug.getLog().logln(40, "checkForBoards: no connection");
            return;
        }

        LEBoards boards = (LEBoards)m_pm.get("2555904");

        if(boards == null)
        {
            LEDebug.getLog().logln(40, "checkForBoards: no boards");
            return;
        }

        LEStatusManager.SetStatus("Checking boards");

        int count = 0;

		boolean wait = true;

		while(wait)
        {
			try
            {
                Thread.currentThread().sleep(5000);
            }
            catch(Exception e)
            {
                LEDebug.getLog().logln(20, e);
            }
            wait = false;

            if(m_dss == null || !(m_dss.isConnected()))
            {
                LEDebug.getLog().logln(40, "checkForBoards: connection lost");
                break;
            }

            boards.refresh();

            LEVector keys = boards.getKeys();

            int len = keys.size();

            if(LEDebug.getLog().shouldLog(40))
                LEDebug.getLog().logln(40, "Boards: " + keys.toString());

            if(keys.contains("10"))
            {
                // The scan stops at the first board found powering up, because wait becomes true.
                for(int i=0; !wait && i<len; i++)
                {
                    String id = (String)keys.elementAt(i);

                    LEBoard board = (LEBoard)boards.get(id);

                    if(board != null && board.isPoweringUp())
                    {
                        String msg = "Waiting on board " + id;

                        LEStatusManager.SetStatus(msg);
                        LEDebug.getLog().logln(40, msg);

                        wait = true;
                    }
                }
            }
            else
            {
                String msg = "Waiting on board 10";

                LEStatusManager.SetStatus(msg);
                LEDebug.getLog().logln(40, msg);

				wait = true;
            }
        }

        if(m_dss != null && m_dss.isConnected())
        {
            try
            {
                Thread.currentThread().sleep(1000);
                //force a reload of the boardtable
                boards.refresh();
            }
            catch(Exception e)
            {
                 LEDebug.getLog().logln(20, e);
            }
        }

        LEDebug.getLog().logln(40, "Checking Boards - done");
    }

    /**
     * Only versions starting "3.8b" can fail. The digits after that prefix, up to any '/', are the
     * release, and a release below 18 gives false. For example, "3.8b17/x" gives "17" and false,
     * while "3.8b20" gives true. An unparsable release is logged and counts as okay.
     */
    boolean globalEntityOkay()
    {
		boolean okay = true;

        String ver = m_pm.getSoftwareVersion();

        if(ver.startsWith("3.8b"))
        {
            String sub = ver.substring(4);

            int index = sub.indexOf('/');

			if(index > -1)
                sub = sub.substring(0, index);

            try
            {
                int rel = Integer.parseInt(sub);

                if(rel < 18)
                    okay = false;
            }
            catch(NumberFormatException e)
            {
                LEDebug.getLog().logln(20, e);
            }
        }

        return okay;
    }

    /**
     * Needs a non-null m_dss. The monitor is built on the first call and reconnected on later
     * calls; if there is no facility, the monitor is left unchanged.
     */
    void getMonitor()
    {
        LEMonitorFacility_R facility = m_dss.getMonitorFacility();

        if(facility != null)
        {
            if(m_monitor == null)
                m_monitor = new LEMonitorFacility(this, facility, m_id);
            else
                m_monitor.reconnect();
        }
    }

    /**
     * Same pattern as getMonitor, but for the log facility; it also needs a non-null m_dss.
     */
    void getLogFacility()
    {
        LELogFacility_R facility = m_dss.getLogFacility();

        if(facility != null)
        {
            if(m_log == null)
                m_log = new LELogFacility(this, facility, m_id);
            else
                m_log.reconnect();
        }
    }

    /**
     * Logs the exception, drops the DSS, and publishes a status-2 message under the connection
     * manager's resource ID.
     */
    void handleRemoteException(RemoteException e)
    {
        LEDebug.getLog().logln(20, e);
        m_dss = null;

        LEStatusMessage msg = new LEStatusMessage(2);
        LEAMManager_RI.Process(m_cm.getResourceID(),"STATUS",msg);
        //update() handles the disconnected status and calls lostConnection
    }

    /**
     * Only the monitor, if one exists, is told about the loss; m_log is left as it is.
     */
    void lostConnection()
    {
        m_dss = null;

        if(m_monitor != null)
        {
            m_monitor.lostConnection();
        }
    }
}
