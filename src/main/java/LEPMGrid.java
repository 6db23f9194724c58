/*
 * Shows connected port masters as rows in a sortable four-column table (device, model, ComOS
 * version, up time) and keeps those cells current. Each port master is kept in m_pms under its
 * resource ID, and that same ID is stored as the row object. Selected rows, status messages and
 * the timer all find the model through that key. Cells change from two sources: status-factory
 * messages delivered to update(), and a background thread that calls updateUpTimes every 90
 * seconds until shutdown clears m_running.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEDSS;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEIPCompare;
import com.pelsalio.ra.nms.util.LEResourceID;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEUpTimeCompare;

import java.util.Enumeration;
import java.util.Hashtable;

public class LEPMGrid extends LEOptMultiList implements LEAMObserver, Runnable
{
  public final static String REBOOTING = "Rebooting...";

  public final static String NOT_CONNECTED = "Connection Lost";

  public final static String UPGRADING = "Upgrading";

  final static int COLUMNS = 4;
  /**
   * Port masters keyed by resource ID; the same IDs are stored as row objects, so a row and its
   * model can each be found from the other.
   */
  Hashtable m_pms;

  Thread m_thread;

  /**
   * Loop flag for run(); shutdown clears it, but the thread only notices after its current
   * 90-second sleep ends.
   */
  boolean m_running;

  public LEPMGrid()
  {
    super(1,
          0,
          COLUMNS);

    m_pms = new Hashtable();
    m_running = true;

    String[] titles = new String[COLUMNS];
    titles[0] = new String("Device");
    titles[1] = new String("Model");
    titles[2] = new String("ComOS");
    titles[3] = new String("Up Time");

    setTitles(0, titles);
    // Column 0 sorts by IP comparison and column 3 by up-time comparison instead of plain text.
    setSortObject(0, new LEIPCompare());
    setSortObject(3, new LEUpTimeCompare());
    setCellJustification(3, 2);

    // The updater thread starts here, so refreshes begin as soon as the grid exists; it only reads
    // rows that exist when it wakes.
    m_thread = new Thread(this);
    m_thread.setName("LEPMGrid Updater");
    m_thread.start();
  }

  public boolean connectedTo(String host, String connectVia)
  {
    String id = LEResourceID.CreatePM_ID(host, connectVia);
    return m_pms.containsKey(id);
  }

  /**
   * True when any listed port master's secondary DSS has the same host part as the ID built from
   * host and connectVia; only the host is compared, so connectVia does not affect the match.
   */
  public boolean secondaryConnection(String host, String connectVia)
  {
    String id = LEResourceID.CreatePM_ID(host, connectVia);
    String hostID = LEResourceID.ExtractHost(id);

    Enumeration e = m_pms.elements();
    while(e.hasMoreElements())
    {
      LEPortMaster pm = (LEPortMaster) e.nextElement();
      LEDSS dss = pm.getSecondaryDSS();

      if(dss != null)
      {
        if(hostID.equals(LEResourceID.ExtractHost(dss.getResourceID())))
        {
          return true;
        }
      }
    }

    return false;
  }

  public LEPortMaster getPortMaster(String id)
  {
    return (LEPortMaster) m_pms.get(id);
  }

  public void addPortMaster(LEPortMaster pm)
  {
    String id = pm.getResourceID();

    // Registered before the map entry is added; a status message arriving in between finds no map
    // entry and is dropped by update().
    LEAMFactory f = LEStatusFactory.GetFactory();
    f.addObserver(id, this);

    m_pms.put(id, pm);

    String[] row = new String[COLUMNS];
    row[0] = pm.getDescription();
    row[1] = pm.getHardwareType();
    row[2] = pm.getSoftwareVersion();
    row[3] = pm.getUpTime();
    addRow(row);

    // The new row is the last one, and tagging it with the ID keeps lookups working after the
    // table is re-sorted.
    setRowObject(getNumRows() - 1, id);

    // The first port master added is selected automatically, so there is a selection to act on
    // after the first connection.
    if(m_pms.size() == 1)
    {
      int[] sel = new int[1];
      sel[0] = 0;
      selectRows(sel, true);
    }

    repaint();
  }

  /**
   * Only disconnects; the map entry, row and observer remain, so deleteSelectedPMs leaves its rows
   * in place and they keep receiving status updates.
   */
  public void deletePortMaster(LEPortMaster pm)
  {
    if(pm == null)
    {
      return;
    }

    pm.disconnect();
  }

  public void removeSelectedPMs()
  {
    LEPortMaster[] pms = getSelectedPMs();
    for(int i = 0; i < pms.length; i++)
    {
      removePM(pms[i]);
    }

    repaint();
  }

  public void removePM(LEPortMaster pm)
  {
    // Order: stop status updates for this ID first, find the row while its row object is still
    // present, then drop the map entry and the references in the command, debug and ping views.
    // After that it disconnects and finally deletes the row.
    String id = pm.getResourceID();
    LEAMFactory f = LEStatusFactory.GetFactory();
    f.deleteObserver(id, this);

    int i = getPortMasterRow(id);

    m_pms.remove(id);

    //remove any refs from the command view
    LECommandView.removePM(id);

    LEDebugView.RemovePM(id);
    LEPingView.removePM(id);

    deletePortMaster(pm);

    deleteRow(i);
  }

  public void deleteSelectedPMs()
  {
    LEPortMaster[] pms = getSelectedPMs();

    for(int i = 0; i < pms.length; i++)
    {
      deletePortMaster(pms[i]);
    }
  }

  public void reconnectSelectedPMs()
  {
    LEPortMaster[] pms = getSelectedPMs();
    for(int i = 0; i < pms.length; i++)
    {
      // Only port masters that are not connected get a reconnect thread; connected ones in the
      // selection are skipped.
      if(!pms[i].isConnected())
      {
        new LEReconnectThread(pms[i]);
      }
    }
  }

  public void rebootSelectedPMs()
  {
    LEPortMaster[] pms = getSelectedPMs();

    String[] msg = new String[1];

    // One confirmation dialog per selected port master; each reboot runs on its own thread only if
    // its dialog was confirmed.
    for(int i = 0; i < pms.length; i++)
    {
      msg[0] = new StringBuffer("Reboot ")
        .append(pms[i].getDescription())
        .append("?")
        .toString();
      LERebootDialog d =
        new LERebootDialog(LEUiUtils.getFrame(this), msg);
      if(d.shouldReboot())
      {
        new LERebootThread(pms[i]);
      }
    }
  }

  /**
   * Returns selected port masters whose platform key equals platformKey, trimmed to the matched
   * count; e.g. three selected rows with two matches give a two-element array, and no match gives
   * an empty array.
   */
  public LEPortMaster[] getSelected(String platformKey)
  {
    int[] selected = getSelectedRows();
    LEPortMaster[] pm = new LEPortMaster[selected.length];

    int j = 0;
    for(int i = 0; i < selected.length; i++)
    {
      String id = (String) getRowObject(selected[i]);
      LEPortMaster thisPM = (LEPortMaster) m_pms.get(id);

      if(platformKey.equals(thisPM.getPlatformKey()))
      {
        pm[j++] = thisPM;
      }
    }

    LEPortMaster[] returnPM = new LEPortMaster[j];
    if(j > 0)
    {
      System.arraycopy(pm, 0, returnPM, 0, j);
    }

    return returnPM;
  }

  /**
   * Entries follow the order of the selected rows; an ID missing from the map yields a null entry.
   */
  public LEPortMaster[] getSelectedPMs()
  {
    int[] selected = getSelectedRows();
    LEPortMaster[] pm = new LEPortMaster[selected.length];
    for(int i = 0; i < selected.length; i++)
    {
      String id = (String) getRowObject(selected[i]);
      pm[i] = (LEPortMaster) m_pms.get(id);
    }

    return pm;
  }

  /**
   * Runs on the updater thread. Refreshes the ComOS and up-time cells only for connected port
   * masters that answer a ping and are not upgrading, so the "Upgrading" text set by update() is
   * not overwritten mid-upgrade.
   */
  public void updateUpTimes()
  {
    int rows = getNumRows();
    for(int i = 0; i < rows; i++)
    {
      String id = (String) getRowObject(i);
      if(id != null)
      {
        LEPortMaster pm = (LEPortMaster) m_pms.get(id);
        if(pm != null && pm.isConnected() && pm.ping())
        {
          LEConnectionFacade cf = pm.getFacade();
          boolean upgrading = (cf instanceof LEPMConnectionFacade &&
                               ((LEPMConnectionFacade) cf).isUpgrading());
          if(!upgrading)
          {
            setCellString(i, 2, pm.getSoftwareVersion());
            setCellString(i, 3, pm.getUpTime());
          }
        }
      }
    }

    repaint();
  }

  public void update(LEAMFactory factory, String id, Object arg)
  {
    if(arg instanceof LEStatusMessage)
    {
      LEStatusMessage m = (LEStatusMessage) arg;

      String upTime = null;
      String ver = null;
      LEPortMaster pm = (LEPortMaster) m_pms.get(id);
      if(pm == null)
      {
        return;
      }

      // Statuses 1 and 6 re-ping and take fresh up time and version; 2, 5 and 4 replace only the
      // up-time cell with a fixed text; any other status changes nothing and fires no event.
      switch(m.getStatus())
      {
      case 1:
      case 6:
        pm.ping();
        upTime = pm.getUpTime();
        ver = pm.getSoftwareVersion();
        break;

      case 2:
        upTime = NOT_CONNECTED;
        break;

      case 5:
        upTime = UPGRADING;
        break;

      case 4:
        upTime = REBOOTING;
        break;
      }

      if(upTime != null || ver != null)
      {
        // A port master in the map but without a row leaves the cells alone, yet the repaint and
        // listener event still happen.
        int row = getPortMasterRow(id);
        if(row > -1)
        {
          if(ver != null)
          {
            setCellString(row, 2, ver);
          }

          if(upTime != null)
          {
            setCellString(row, 3, upTime);
          }
        }

        repaint();

        notifyListeners(new LEMLEvent(this, 3));
      }
    }
  }

  public void shutdown()
  {
    // The thread is not interrupted; it exits after its current sleep. Each still-connected port
    // master is then disconnected, and a failure is logged so the rest still close.
    if(m_thread != null)
    {
      m_running = false;
    }

    Enumeration e = m_pms.elements();
    while(e.hasMoreElements())
    {
      LEPortMaster pm = (LEPortMaster) e.nextElement();
      if(pm.isConnected())
      {
        LEStatusManager.SetStatus(new StringBuffer("Closing connection to ")
                                  .append(pm.getDescription()).toString());

        try { pm.disconnect(); }
        catch(Exception ex) { LEDebug.getLog().logln(20, ex); }
      }
    }
  }

  public void run()
  {
    while(m_running)
    {
      try
      {
        // 90 seconds; m_running is checked again after waking, so a shutdown during the sleep
        // skips the refresh.
        Thread.sleep(1000 * 90);

        if(m_running)
        {
          updateUpTimes();
        }
      }
      catch(InterruptedException e) {}
    }

    m_thread = null;
  }

  /**
   * Linear scan that stops at the first row whose row object equals id; returns -1 if none
   * matches, e.g. after the row was deleted.
   */
  int getPortMasterRow(String id)
  {
    int row = -1;
    int rows = getNumRows();
    for(int i = 0; row == -1 && i < rows; i++)
    {
      String key = (String) getRowObject(i);
      if(id.equals(key))
      {
        row = i;
      }
    }

    return row;
  }
}
