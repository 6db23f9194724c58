import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEIPCompare;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;
import com.pelsalio.ra.nms.view.LEViewSubWindow;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base table for per-device monitor views. Selection changes become START and STOP tasks. These
 * run one at a time on a separate thread, so the caller never waits on the device connection.
 */
abstract public class LEMonitorPanel
    extends
        LEOptMultiList
    implements
        LEPMView,
        LEMLListener,
        LEAMObserver,
        ActionListener,
        Runnable
{
    public final static String ZERO = "0";

    /** Label for Portmaster column. **/
    static final String PORTMASTER = new String("Device");

    /** Observer. **/
    LEViewListener m_listener;

    /** Scroll panel. **/
    LEScrollPanel m_scroll;

    /** Maps resource IDs to true if they are being monitored. **/
    Hashtable m_monitors;

    /** Maps resource IDs and PortMaster types to row numbers. **/
    Hashtable m_rowKey;

    /** The list of selected portmasters. **/
    LEPortMaster[] m_pms;

    /** Tasks for monitor thread. **/
    LEVector m_tasks;

    /** True when thread is running. **/
    boolean m_running;



    public LEMonitorPanel()
    {
        // Initalize member variables.
        m_pms = null;
        m_monitors = new Hashtable();
        m_rowKey = new Hashtable();
        m_tasks = new LEVector();
        // Set before the thread starts so that run does not exit at once.
        m_running = true;

        // Create the bottom panel buttons.
        m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_buttons.add(m_reset = new Button("Reset Counters"));
        m_reset.addActionListener(this);
        m_buttons.add(m_restore = new Button("Restore Counters"));
        m_buttons.add(m_resetTime = new Label(""));
        m_restore.addActionListener(this);
        m_buttons.add(m_tearoff = new Button("New Window"));
        m_tearoff.addActionListener(this);

        // Start task thread.
        Thread t = new Thread(this, getMonitorName());
        // The thread starts inside the constructor, so getMonitorName is called before any
        // subclass constructor body has run, and tasks may be queued before initialize.
        t.start();
    }



    /**
     * Bottom Panel.
     */
    Panel m_buttons = new Panel();
    Button m_reset;
    Button m_restore;
    Button m_tearoff;
    Label m_resetTime;
    int [] m_resetCols;  // Columns to reset and restore.



    public void initialize(int nRows, int nCols, int extraRows)
    {
        super.initialize(nRows, nCols, extraRows);

        // Create titles.
        nCols += extraRows;
        // Each group gets nCols + extraRows headers. Column 0 is the device, and subclasses fill
        // from index 1.
        for (int i = 0 ; i < nRows ; i++)
        {
            String headers[] = new String[nCols];
            headers[0] = PORTMASTER;
            createColumnTitles(i, 1, headers);
            setTitles(i, headers);
        }

        // Sort columns.
        setSortObject(0, new LEIPCompare());

        // Register listener.
        super.addListener(this);

        // Create the Scroll Panel.
        m_scroll = new LEScrollPanel(this);
    }



    /**
     * LEPMView interface routine.
     */
    public synchronized void setSelection(LEPortMaster[] pms)
    {
        int i;

        // Remove removed Portmasters.
        if (m_pms != null)
        {
            for (i = 0 ; i < m_pms.length ; i++)
            {
                boolean match = false;
                for (int j = 0 ; !match && j < pms.length ; j++)
                {
                    if (m_pms[i] == pms[j])
                    {
                        match = true;
                    }
                }
                if (!match)
                {
                    stopMonitoring(m_pms[i]);
                }
            }
        }

        // Add added Portmasters.
        for (i = 0 ; i < pms.length ; i++)
        {
            boolean match = false;
            if (m_pms != null)
            {
                for (int j = 0 ; !match && j < m_pms.length ; j++)
                {
                    if (pms[i] == m_pms[j])
                    {
                        match = true;
                    }
                }
            }
            if (!match)
            {
                startMonitoring(pms[i]);
            }
        }

        // Save Portmaster list.
        m_pms = pms;
    }



    /**
     * LEPMView interface routine.
     */
    public void addListener(LEViewListener l)
    {
        m_listener = l;
    }



    /**
     * LEPMView interface routine.
     */
    public void deleteListener(LEViewListener l)
    {
        if (m_listener == l)
        {
            m_listener = null;
        }
    }



    /**
     * LEPMView interface routine.
     */
    public Component getMainPanel()
    {
        return m_scroll;
    }



    /**
     * LEPMView interface routine.
     */
    public Component getBottomPanel()
    {
        return m_buttons;
    }



    /**
     * LEView interface routine.
     */
    public void going()
    {
        // Trap error.
        if (m_pms == null)
        {
            return;
        }

        // Stop monitors.
        for (int i = 0 ; i < m_pms.length ; i++)
        {
            stopMonitoring(m_pms[i]);
        }

        // Release Portmaster list.
        m_pms = null;
    }



    /**
     * LEView interface routine.
     */
    public void gone()
    {
        // Deregister list listener.
        try
        {
            super.deleteListener(this);

            // Release monitors.
            m_monitors = null;
            m_rowKey = null;

            // Stop task thread.
            synchronized (this)
            {
                // Set under the monitor so run cannot check m_running and then wait after this
                // notify.
                m_running = false;

                this.notify();
            }
        }
        catch (Exception exc)
        {
            LEDebug.getLog().logln(20, exc);
        }
    }



    /**
     * LEMLListener interface routine.
     */
    public synchronized void onLEMLEvent(LEMLEvent event)
    {
        // Trap cleared list.
        if (m_pms == null)
        {
            return;
        }

        // Handle List Changed event.
        if (event.getType() == 5)
        {
            // Relocate old row keys.
            rebuildRowKeys();
        }
    }



    /**
     * ActionListener interface routine.
     */
    public void actionPerformed(ActionEvent evt)
    {
        int i;
        if (evt.getSource() == m_reset)
        {
            // Trap no-op.
            if (m_resetCols == null)
            {
                return;
            }

            // Reset indicated columns.
            for (i = 0 ; i < m_resetCols.length ; i++)
            {
                resetColumn(m_resetCols[i]);
            }

            // Display reset time.
            Date date = new Date();
            DateFormat fmt = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault());
            fmt.setTimeZone(TimeZone.getDefault());
            m_resetTime.setText("Reset: " + fmt.format(date));
            m_resetTime.invalidate();
            // The label text has changed length, so the panel is laid out again.
            m_buttons.invalidate();
            m_buttons.validate();

            // Repaint.
            redraw();
        }
        else
        if (evt.getSource() == m_restore)
        {
            // Trap no-op.
            if (m_resetCols == null)
            {
                return;
            }

            // Restore indicated columns.
            for (i = 0 ; i < m_resetCols.length ; i++)
            {
                restoreColumn(m_resetCols[i]);
            }
            m_resetTime.setText("");
            m_resetTime.invalidate();
            m_buttons.invalidate();
            m_buttons.validate();

            // Repaint.
            redraw();
        }
        else
        if (evt.getSource() == m_tearoff)
        {
            // Tear off window.
            createNewWindow();
        }
    }



    /**
     * Execution thread.
     */
    public void run()
    {
        // The loop repeats until gone clears m_running. Exceptions are logged and the loop keeps
        // going.
        while (m_running)
        {
            try
            {
                // Handle tasks.
                doTasks();

                // Wait for tasks.
                synchronized (this)
                {
                    // Waiting only when the queue is empty and still running means a notify sent
                    // between doTasks and here is not lost.
                    if (m_running && m_tasks.size() == 0)
                    {
                        this.wait();
                    }
                }
            }
            catch (Exception exc)
            {
                LEDebug.getLog().logln(20, exc);
            }
        }

        // Handle remaining tasks.
        doTasks();
    }



    /**
     * Executes task list.
     */
    void doTasks()
    {
        // Tasks run in the order queued.
        while (m_tasks.size() > 0)
        {
            LEMonitorTask task = (LEMonitorTask)m_tasks.removeElementAt(0);
            if (task.getAction() == LEMonitorTask.START)
            {
                startMonitoringNow(task.getPortMaster(), task.getBoard());
            }
            else
            {
                stopMonitoringNow(task.getPortMaster(), task.getBoard());
            }
        }
    }



    /**
     * Returns a portmaster from the portmaster list, given its ID.
     */
    LEPortMaster getPM(String resID)
    {
        LEPortMaster pm = null;
        // m_pms must not be null. Returns null when no device has this ID.
        for (int i = 0 ; i < m_pms.length && pm == null ; i++)
        {
            if (m_pms[i].getResourceID().equals(resID))
            {
                pm = m_pms[i];
            }
        }

        return pm;
    }



    /**
     * Rebuilds Portmaster row keys.
     */
    void rebuildRowKeys()
    {
        // Clear key list.
        m_rowKey.clear();

        // Find all portmaster rows.
        int nRows = getNumRows();
        for (int i = 0 ; i < nRows ; i++)
        {
            LEMonitorData row = (LEMonitorData)getRowObject(i);

            // Store the new row with the existing IDs.
            saveRowKey(row.getID(), row.getEntity(), i);
        }
    }



    /**
     * Updates the status of a device, given the
     * resource ID and status change.
     */
    void updateStatus(String resID, LEStatusMessage msg)
    {
        int status = msg.getStatus();
        switch (status)
        {
        // Status 2 or 4 removes the device's rows. Any other status leaves them unchanged.
        case 2 :
        case 4 :

            // Hide the row.
            remove(resID);
            break;
        }
    }



    /**
     * Stores rows according to portmaster IDs and entity types.
     */
    void saveRowKey(String id, String type, int row)
    {
        // Two-level map: device ID, then entity type, then row index. A repeated type overwrites
        // the older row.
        Hashtable table = (Hashtable)m_rowKey.get(id);
        if (table == null)
        {
            table = new Hashtable();
            m_rowKey.put(id, table);
        }
        table.put(type, new Integer(row));
    }



    /**
     * Returns a row, given a portmaster ID and entity type.
     */
    Integer getRow(String id, String type)
    {
        // null when the pair is unknown, or after gone.
        Integer row = null;
        if (m_rowKey != null)
        {
            Hashtable table = (Hashtable)m_rowKey.get(id);
            if (table != null)
            {
                row = (Integer)table.get(type);
            }
        }

        return row;
    }



    /**
     * Adds a data row.
     */
    void addRow(String resID, String entity, String[] nums)
    {
        // Trap event coming after de-registration.
        if (m_rowKey == null)
        {
            return;
        }

        // Determine row number.
        int nRows = getNumRows();
        int nCols = getNumColumns();

        // Add row.
        addRow(nums);
        setRowObject(nRows, new LEMonitorData(resID, entity, nCols));

        // Store row key.
        saveRowKey(resID, entity, nRows);
    }



    /**
     * Resets a column and stores the reset values in
     * the row object.
     *
     * @param nCol The column to be reset
     */
    void resetColumn(int nCol)
    {
        int nRows = getNumRows();
        for (int i = 0 ; i < nRows ; i++)
        {
            LEMonitorData row = (LEMonitorData)getRowObject(i);
            if (row != null)
            {
                String prev = getCellString(i, nCol);
                // Blank cells are skipped. Other values must parse as long, or
                // NumberFormatException propagates. The value is kept in the row object and the
                // cell shows "0".
                if (prev != null && prev.length() > 0)
                {
                    row.resetColumn(nCol, Long.parseLong(getCellString(i, nCol)));
                    setCellString(i, nCol, ZERO);
                }
            }
        }
    }



    /**
     * Restores a column to its previous value, before it was
     * reset.  Updates the list object before returning.
     *
     * @param nCol The column to be restored
     */
    void restoreColumn(int nCol)
    {
        int nRows = getNumRows();
        for (int i = 0 ; i < nRows ; i++)
        {
            LEMonitorData row = (LEMonitorData)getRowObject(i);
            if (row != null)
            {
                String prev = getCellString(i, nCol);
                if (prev != null && prev.length() > 0)
                {
                    // Adds back the value saved at reset. If 150 was reset and the cell now reads
                    // 20, it shows 170.
                    long cur = Long.parseLong(getCellString(i, nCol));
                    long val = cur + row.getReset(nCol);
                    setCellString(i, nCol, Long.toString(val));
                    row.restoreColumn(nCol);
                }
            }
        }
    }



    /**
     * Parses a board ID.
     *
     * @param board Board ID in string form
     * @return Board ID as an integer; -1 if invalid
     */
    int parseBoardID(String board)
    {
        // Null, empty or non-numeric input gives -1, and that -1 is passed on as the board.
        int boardID = -1;
        if (board != null && board.length() > 0)
        {
            try
            {
                boardID = Integer.parseInt(board);
            }
            catch (Exception exc)
            {
                LEDebug.getLog().logln(20, exc);
            }
        }

        return boardID;
    }



    /**
     * Adds a task.
     */
    void addTask(int action, LEPortMaster pm, String board)
    {
        m_tasks.addElement(new LEMonitorTask(action, pm, board));

        // Wake up task handler.
        synchronized (this)
        {
            // wait and notify need the monitor held. This wakes run, which then drains the queue.
            this.notify();
        }
    }



    /**
     * Starts monitoring.
     */
    void startMonitoring(LEPortMaster pm)
    {
        startMonitoring(pm, null);
    }



    /**
     * Starts monitoring board.
     */
    void startMonitoring(LEPortMaster pm, String board)
    {
        addTask(LEMonitorTask.START, pm, board);
    }



    /**
     * Starts monitoring NOW.
     */
    void startMonitoringNow(LEPortMaster pm, String board)
    {
        // Parse board ID.
        int boardID = parseBoardID(board);

        // Register with AL status.
        String id = pm.getResourceID();
        // The status observer is registered before the facade check, so a non-PM device still gets
        // status updates but no monitors.
        LEStatusFactory.GetFactory().addObserver(id, this);

        // Get facade.
        LEConnectionFacade facade = pm.getConnectionFacade();

        // Trap non-PM facade.
        if (!(facade instanceof LEPMConnectionFacade))
        {
            return;
        }
        LEPMConnectionFacade pmFacade = (LEPMConnectionFacade)facade;

        // Start monitors.
        int [] entities = getMonitorEntities();
        // Entities default to null, and then no monitors are started.
        if (entities != null)
        {
            LEMonitorFactory.GetFactory().addObserver(id, this);
            for (int i = 0 ; i < entities.length ; i++)
            {
                pmFacade.startMonitor(
                    entities[i],
                    boardID,
                    LEPMConnectionFacade.NO_GROUP,
                    30 * 1000);
            }
        }
    }



    /**
     * Stops monitoring.
     */
    void stopMonitoring(LEPortMaster pm)
    {
        stopMonitoring(pm, null);
    }



    /**
     * Stops monitoring board.
     */
    void stopMonitoring(LEPortMaster pm, String board)
    {
        addTask(LEMonitorTask.STOP, pm, board);
    }



    /**
     * Stops monitoring NOW.
     */
    void stopMonitoringNow(LEPortMaster pm, String board)
    {
        // Parse board ID.
        int boardID = parseBoardID(board);

        // De-register with AL status.
        String id = pm.getResourceID();
        LEStatusFactory.GetFactory().deleteObserver(id, this);

        // Remove row.
        remove(id);

        // Get facade.
        LEConnectionFacade facade = pm.getConnectionFacade();

        // Trap non-PM facade.
        if (!(facade instanceof LEPMConnectionFacade))
        {
            return;
        }
        LEPMConnectionFacade pmFacade = (LEPMConnectionFacade)facade;

        // Stop monitors.
        int [] entities = getMonitorEntities();
        if (entities != null)
        {
            LEMonitorFactory.GetFactory().deleteObserver(id, this);
            for (int i = 0 ; i < entities.length ; i++)
            {
                pmFacade.stopMonitor(
                    entities[i],
                    boardID,
                    LEPMConnectionFacade.NO_GROUP,
                    30 * 1000);
            }
        }
    }



    /**
     * Removes data rows which match the indicated portmaster
     * ID.
     */
    synchronized void remove(String id)
    {
        // Trap event coming after de-registration.
        Hashtable rowKey = m_rowKey;
        if (rowKey == null)
        {
            return;
        }

        // Remove row key.
        rowKey.remove(id);

        // Remove rows matching ID.
        int nRows = getNumRows();
        // Walks from the last row down, so deleteRow does not shift rows not yet checked.
        for (int i = nRows - 1 ; i > -1 ; i--)
        {
            LEMonitorData data = (LEMonitorData)getRowObject(i);
            if (data.getID().equals(id))
            {
                // Remove
                deleteRow(i);
            }
        }

        // Relocate the other devices' row keys.
        if (m_rowKey != null)
        {
            rebuildRowKeys();
        }

        // Update repaint.
        repaint();
    }

    void createNewWindow()
    {
        // Create window.
        LEViewSubWindow win = new LEViewSubWindow(this, getMonitorName());

        // Disable "tearoff".
        m_tearoff.setEnabled(false);

        // Notify listeners.
        if (m_listener != null)
        {
            LEViewEvent evt = new LEViewEvent(
                10,
                win);
            m_listener.onLEViewEvent(evt);
        }
    }



    /**
     * If overloaded, returns an array of LEMonitor entities
     * to be monitored.
     *
     * @return Array of LEMonitor entities to be monitored, or
     * null if no monitoring is to be done
     */
    int [] getMonitorEntities()
    {
        return null;
    }




    /**
     * Sets titles for each column of a group.
     */
    abstract void createColumnTitles(int group, int startIndex, Object[] columns);

    abstract String getMonitorName();
    abstract public void update(LEAMFactory factory, String resID, Object msg);
}
