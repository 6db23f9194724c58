/*
 * Shows, for each selected port master, running totals of line alarm and error counts in one table
 * and modem state counts in a second table. setSelection fills one row per device in each table
 * and subscribes to its monitor messages. update stores the latest message per line or board. A
 * background thread re-sums these stores into the tables every 30 seconds. Line columns are shown
 * relative to per-device baselines in m_counters, which the Reset and Restore buttons rewrite.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEModemSummaryMessage;
import com.pelsalio.ra.nms.backend.LEMonLinesMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class LEMonTotalsView 
    extends Panel
    implements    LEPMView, LEAMObserver,
                ActionListener,
                Runnable
{
    static LEPortMaster    s_pm    = null;
    
    /**
     * Current selection; null before the first setSelection and again after going, which makes
     * update ignore late messages.
     */
    LEPortMaster        m_pms[];
    LEOptMultiList        m_lineList;
    LEOptMultiList        m_modemList;

    Panel                m_buttons;
    Button                m_reset;
    Button                m_restore;
    Label                m_time;

    /**
     * Resource ID to a Hashtable holding the latest LEMonLinesMessage per device/board key;
     * updateLine writes it and updateLineStatistics sums it.
     */
    Hashtable            m_lineMsgs    = new Hashtable();
    /**
     * Resource ID to a Hashtable holding the latest LEModemSummaryMessage per board key;
     * updateModem writes it and updateModemStatistics sums it.
     */
    Hashtable            m_modemMsgs    = new Hashtable();
    /**
     * Resource ID to a vector of six Long baselines, one per line table column 2 to 7 in order.
     * Entries are never removed, so baselines survive a change of selection.
     */
    Hashtable            m_counters    = new Hashtable();
    Thread                m_thread;
    
    public LEMonTotalsView()
    {
        setLayout(new BorderLayout(5, 5));

        Container view = new Panel();
        // Two grid rows: the line table above the modem table, each given half the height.
        view.setLayout(new GridLayout(2, 1));

        m_lineList = new LEOptMultiList(1, 1,  7);
        String titles[] = new String[8];
        titles[0] = "Device";
        titles[1] = "Lines";
        titles[2] = "Blue Alarm";
        titles[3] = "Yellow Alarm";
        titles[4] = "Carrier Loss";
        titles[5] = "Sync Loss";
        titles[6] = "Bipolar Err";
        titles[7] = "CRC Err";
        m_lineList.setTitles(0, titles);
        
        // Every column except the device name gets the same justification setting, 2.
        for(int i = 1; i < titles.length; i++)
            m_lineList.setCellJustification(i, 2);

        view.add(new LEScrollPanel(m_lineList));
        
        m_modemList = new LEOptMultiList(1, 1, 7);
        titles = new String[8];
        titles[0] = "Device";
        titles[1] = "Modems";
        titles[2] = "Down";
        titles[3] = "Admin";
        titles[4] = "Test";
        titles[5] = "Ready";
        titles[6] = "Connecting";
        titles[7] = "Established";
    
        m_modemList.setTitles(0, titles);

        for(int i = 1; i < titles.length; i++)
            m_modemList.setCellJustification(i, 2);

        view.add(new LEScrollPanel(m_modemList));
        
        add("Center", view);

        // The button strip is not added to this panel; the host places it through getBottomPanel.
        m_buttons = new Panel();
        m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_buttons.add(m_reset = new Button("Reset Counters"));
        m_buttons.add(m_restore = new Button("Restore Counters"));
        m_buttons.add(m_time = new Label(""));

        m_reset.addActionListener(this);
        m_restore.addActionListener(this);
    }

    public void addNotify()
    {
        super.addNotify();
        
        // Starts the periodic refresh once the panel gains a native peer.
        m_thread = new Thread(this);
        m_thread.start();
    }
    
    public void addListener(LEViewListener l)
    {
    }

    public void deleteListener(LEViewListener l)
    {
    }
    
    public Component getMainPanel()
    {
        return(this);
    }

    public Component getBottomPanel()
    {
        return(m_buttons);
    }
    
    /**
     * Each row's row object is the resource ID, which the statistics and reset code later use to
     * find that device's messages and baselines.
     */
    public void setSelection(LEPortMaster pms[])
    {
        // Clears the old rows and unsubscribes each previously selected device before the new
        // selection is installed.
        if(m_pms != null)
        {
            m_lineList.deleteAllRows();
            m_modemList.deleteAllRows();
                
            for(int i = 0; i < m_pms.length; i++)
            {
                LEStatusFactory.GetFactory().deleteObserver(m_pms[i].getResourceID(), this);
                stopMonitoring(m_pms[i]);
            }
        }
        
        m_pms = pms;

        for(int i = 0; i < m_pms.length; i++)
        {
            String id = m_pms[i].getResourceID();

            // A baseline vector is created only for a device seen for the first time, so earlier
            // resets still apply after reselection.
            if(!m_counters.containsKey(id))
            {
                LEVector v = new LEVector();
                v.addElement(new Long(0));
                v.addElement(new Long(0));
                v.addElement(new Long(0));
                v.addElement(new Long(0));
                v.addElement(new Long(0));
                v.addElement(new Long(0));
                
                m_counters.put(id, v);
            }
            
            // Count cells start empty and stay empty until the background thread's first pass
            // fills them.
            String s[] = new String[8];
            
            s[0] = m_pms[i].getDescription();
            s[1] = "";
            s[2] = "";
            s[3] = "";
            s[4] = "";
            s[5] = "";
            s[6] = "";
            s[7] = "";

            m_lineList.addRow(s);
            m_lineList.setRowObject(m_lineList.getNumRows() - 1, id);

            s = new String[8];
            
            s[0] = m_pms[i].getDescription();
            s[1] = "";
            s[2] = "";
            s[3] = "";
            s[4] = "";
            s[5] = "";
            s[6] = "";
            s[7] = "";

            m_modemList.addRow(s);
            m_modemList.setRowObject(m_modemList.getNumRows() - 1, id);
            
            startMonitoring(m_pms[i]);
        }

        m_lineList.redraw();
    }

    public void going()
    {
        // Stops the device monitors and clears m_pms so later update calls return at once, then
        // stops the refresh thread.
        for(int i = 0; i < m_pms.length; i++)
            stopMonitoring(m_pms[i]);

        m_pms = null;
        m_thread.stop();
    }
    
    public void gone()
    {
    }

    /**
     * Shares the object lock with the two statistics methods, so a message is never stored while a
     * summing pass is running.
     */
    public synchronized void update(LEAMFactory factory, String resourceId,
                       Object value)
    {
        if(m_pms == null)
            return;
        
        if(value instanceof LEMonLinesMessage)
            updateLine(resourceId, (LEMonLinesMessage)value);

        if ( value instanceof LEModemSummaryMessage )
            updateModem(resourceId, (LEModemSummaryMessage) value);
    }

    public void  run ()
    {
      // The first pass waits 2 seconds, which gives the monitors time to deliver data. After that
      // the tables are refreshed every 30 seconds. Any exception, including an interrupt, is
      // logged at level 20 and ends the loop for good.
      try
      {
        Thread.currentThread().sleep(2000);
        for(;;)
        {
          updateLineStatistics();
          updateModemStatistics();
          Thread.currentThread().sleep(30 * 1000);
        }
      }
      catch(Exception e)
      {
        LEDebug.getLog().logln(20, e);
      }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Reset makes each baseline equal to the current raw total, so the shown counts drop to
        // zero. Restore sets each baseline to zero, so the raw totals show again. For example,
        // with a raw blue alarm total of 12 and a baseline of 5, the cell shows 7. Reset stores 7
        // + 5 = 12 and the cell then shows 0. Restore stores 0 and the cell then shows 12.
        boolean reset = (e.getSource() == m_reset);
        int rows = m_lineList.getNumRows();
        // Refreshes the cells first so each one holds a number that Long.valueOf can parse, and so
        // the new baseline matches the latest totals.
        updateLineStatistics();
        
        for(int i = 0; i < rows; i++)
        {
            String id = (String)m_lineList.getRowObject(i);
            LEVector counters = (LEVector)m_counters.get(id);

            if(counters != null)
            {
                // Table column j maps to baseline slot j - 2, so columns 2 to 7 map to slots 0 to
                // 5.
                for(int j = 2; j < 8; j++)
                {
                    Long t = new Long(0);
                    if(reset)
                    {
                        Long l1 = Long.valueOf(m_lineList.getCellString(i, j));
                        Long l2 = (Long)counters.elementAt(j-2);

                        t = new Long(l1.longValue() + l2.longValue());
                    }

                    counters.setElementAt(t, j - 2);
                }
            }
        }

        if(reset)
        {
            Date d = new Date();
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, 
                                                           DateFormat.LONG);

            m_time.setText("Last Reset: " + df.format(d));
        }
        else
            m_time.setText("");
            
        // Revalidates the button strip because the label's width changes with its text.
        m_buttons.invalidate();
        m_buttons.validate();
            
        // Redraws the line table against the new baselines.
        updateLineStatistics();
    }

    synchronized void updateModemStatistics()
    {
        int rows = m_modemList.getNumRows();

        for(int i = 0; i < rows; i++)
        {
            // Counts restart at zero on each pass. A device with no messages yet shows all zeros.
            long    modems = 0;
            long    down = 0,
                    admin = 0,
                    test = 0,
                    ready = 0,
                    connecting = 0,
                    established = 0;

            String id = (String)m_modemList.getRowObject(i);
            Hashtable t = (Hashtable)m_modemMsgs.get(id);

            if(t != null)
            {
                Enumeration e = t.elements();
                while ( e.hasMoreElements() )
                {
                    LEModemSummaryMessage msg =
                                 ( LEModemSummaryMessage ) e . nextElement() ;

                    // Unlike the line table, the modem counts are summed directly from each
                    // message and have no baselines.
                    modems += msg.getTotal() ;

                    // Dead and error modems are both shown as Down. Bound and connected modems are
                    // both shown as Connecting.
                    down += msg.getDeadCount() + msg. getErrorCount() ;

                      admin +=     msg .     getAdminCount () ;
                      test += msg. getTestCount () ;
                      ready += msg. getReadyCount () ;
                      connecting += msg. getBoundCount () + msg. getConnCount () ;
                      established += msg. getEstabCount () ; ;
                }
            }

            m_modemList.setCellString(i, 1, Long.toString(modems));
            m_modemList.setCellString(i, 2, Long.toString(down));
            m_modemList.setCellString(i, 3, Long.toString(admin));
            m_modemList.setCellString(i, 4, Long.toString(test));
            m_modemList.setCellString(i, 5, Long.toString(ready));
            m_modemList.setCellString(i, 6, Long.toString(connecting));
            m_modemList.setCellString(i, 7, Long.toString(established));
        }

        m_modemList.repaint();
    }
    

    synchronized void updateLineStatistics()
    {
        int rows = m_lineList.getNumRows();

        for(int i = 0; i < rows; i++)
        {
            // lines counts the stored messages, so it equals the number of distinct device/board
            // keys seen for this device.
            long    lines = 0;
            long    blueAlarm = 0, yellowAlarm = 0, cd = 0, sync = 0, b = 0, crc = 0;
            
            String id = (String)m_lineList.getRowObject(i);
            Hashtable t = (Hashtable)m_lineMsgs.get(id);

            if(t != null)
            {
                Enumeration e = t.elements();
                while(e.hasMoreElements())
                {
                    LEMonLinesMessage msg = (LEMonLinesMessage)e.nextElement();

                    lines++;
                    blueAlarm += msg.getBlueAlarm();
                    yellowAlarm += msg.getYellowAlarm();
                    cd += msg.getCarrierLoss();
                    sync += msg.getSyncLoss();
                    b += msg.getBIPolarError();
                    crc += msg.getCRCError();
                }
            }

            // Subtracts the baselines. For example, a CRC total of 40 with a baseline of 15 shows
            // 25.
            LEVector v = (LEVector)m_counters.get(id);
            if(v != null)
            {
                blueAlarm -= ((Long)v.elementAt(0)).longValue();
                yellowAlarm -= ((Long)v.elementAt(1)).longValue();
                cd -= ((Long)v.elementAt(2)).longValue();
                sync -= ((Long)v.elementAt(3)).longValue();
                b -= ((Long)v.elementAt(4)).longValue();
                crc -= ((Long)v.elementAt(5)).longValue();
            }

            m_lineList.setCellString(i, 1, Long.toString(lines));
            m_lineList.setCellString(i, 2, Long.toString(blueAlarm));
            m_lineList.setCellString(i, 3, Long.toString(yellowAlarm));
            m_lineList.setCellString(i, 4, Long.toString(cd));
            m_lineList.setCellString(i, 5, Long.toString(sync));
            m_lineList.setCellString(i, 6, Long.toString(b));
            m_lineList.setCellString(i, 7, Long.toString(crc));

        }

        m_lineList.repaint();
    }

    void startMonitoring(LEPortMaster pm)
    {
        // Registers for monitor messages under this device's resource ID. Devices whose facade is
        // not an LEPMConnectionFacade get the registration but no monitors started.
        LEMonitorFactory.GetFactory().addObserver(pm.getResourceID(), this);

        LEConnectionFacade f = pm.getConnectionFacade();

        if(!(f instanceof LEPMConnectionFacade))
            return;
        
        LEPMConnectionFacade pf = (LEPMConnectionFacade)f;

        // line and modem summary monitors, 30 second delay
        pf.startMonitor(131072, -1,
                        LEPMConnectionFacade.NO_GROUP,
                        30000);

        pf.startMonitor(2883584, -1,
                        LEPMConnectionFacade.NO_GROUP,
                        30000);
    }

    void stopMonitoring(LEPortMaster pm)
    {
        LEMonitorFactory.GetFactory().deleteObserver(pm.getResourceID(), this);

        LEConnectionFacade f = pm.getConnectionFacade();

        if(!(f instanceof LEPMConnectionFacade))
            return;
        
        LEPMConnectionFacade pf = (LEPMConnectionFacade)f;

        // Uses the same arguments as startMonitoring, so each stop pairs with its start.
        pf.stopMonitor(131072, -1,
                       LEPMConnectionFacade.NO_GROUP,
                       30000);
        
        pf.stopMonitor(2883584, -1,
                       LEPMConnectionFacade.NO_GROUP,
                       30000);
    }
    
    void updateLine(String id, LEMonLinesMessage msg)
    {
        String key;
        String dev = msg.getName();
        String slot = msg.getBoard();

        // The key is the name plus the board, separated by a space, or the name alone when there
        // is no board. A newer message for the same line replaces the older one, so totals reflect
        // each line's latest counts rather than an accumulation.
        if(slot != null)
            key = dev + " " + slot;
        else
            key = dev;
        
        Hashtable lines = (Hashtable)m_lineMsgs.get(id);
        if(lines == null)
        {
            lines = new Hashtable();
            m_lineMsgs.put(id, lines);
        }

        lines.put(key, msg);
    }

    void updateModem(String id, LEModemSummaryMessage msg)
        {
        String key;
        String slot = msg.getBoard();
        // Messages without a board all share the single-space key, so only the most recent of them
        // is counted.
        if(slot != null)
            key = slot;
        else
            key = " ";

        Hashtable modems = (Hashtable)m_modemMsgs.get(id);
        if(modems == null)
        {
            modems = new Hashtable();
            m_modemMsgs.put(id, modems);
        }

        modems.put(key, msg);
    }
}
