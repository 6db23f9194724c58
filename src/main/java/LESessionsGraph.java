/*
 * Opens a window that plots, as stacked filled bands, the session counts an LEPortMaster reports,
 * and can append each sample to a CSV log. The constructor builds the graph and registers the
 * frame as an observer with the monitor factory; addNotify, run when pack makes the frame
 * displayable, opens the log and starts monitoring on the device. Each LESessionSummaryMessage
 * given to update overwrites that board's five counts in m_data, and the first one starts a thread
 * that every m_time milliseconds sums all boards into one graph sample. goodbye unregisters, stops
 * the thread and monitoring, closes the log and disposes the window.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LESessionSummaryMessage;
import com.pelsalio.ra.nms.graph.LEFilledGraph;
import com.pelsalio.ra.nms.graph.LEGraphData;
import com.pelsalio.ra.nms.graph.LEGraphPanel;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

/**
 *      A LESessionsGraph uses an LEGraph to plot a time series of
 *      LESessionSummaryMessage messages arriving from an LEPortMaster.
 */


public class LESessionsGraph extends Frame implements WindowListener, LEAMObserver, Runnable
{
        /**
         * Shared by every graph and created by the first constructor call: s_simple stamps log
         * lines and s_format labels the graph's x axis.
         */
        static SimpleDateFormat         s_simple = null;
        static DateFormat               s_format = null;

        /**
         * Positions within each board's five-element count array; S_TOTAL holds the value from
         * getTotal, not a sum of the other four.
         */
        static final int        S_TOTAL = 0;                            // Static indexes into arrays of monitoring data.
        static final int        S_ISDN = 1;
        static final int        S_56K = 2;
        static final int        S_V34 = 3;
        static final int        S_OTHER = 4;

        LEPortMaster            m_pm;                                   // Associated LEPortMaster.

        LEGraphPanel            m_panel;                                // Area in which to plot graph. 
        LEFilledGraph           m_graph;                                // Actual graph representing data.

        LEGraphData             m_isdnD;                                // ISDN graph data.
        LEGraphData             m_56kD;                                 // 56K graph data.
        LEGraphData             m_v34D;                                 // V34 graph data.
        LEGraphData             m_otherD;                                // Other graph data.

        /**
         * Each board keeps one array that is overwritten, so a board contributes only its latest
         * message; stopMonitoring empties the table.
         */
        Hashtable               m_data = new Hashtable();       // Maps board name to an array of session counts.

        /**
         * For example an interval of 5 gives 5*60*1000 = 300000; the same value is passed as the
         * monitor period.
         */
        int                             m_time;                                 // Time period in milliseconds after which to update graph.
	String			m_log;					// Name of file to log data, if not null
        /**
         * Opened in addNotify with auto-flush, so each completed line reaches the file; closed and
         * set to null in goodbye.
         */
        PrintWriter             m_prw;                                  // Optional writer to a message log.

        /**
         * Null until the first summary message arrives, and set back to null by stopMonitoring.
         */
        Thread                  m_thread;                               // Thread running timing loop.


        /**
         *      Create a new LESessionsGraph that plots the session usage of m_pm
         *      using values collected every interval minutes.
         *
         *      @param          pm                      LEPortMaster who's session usage we are to plot.
	 *	@param		log			Name of file within which to log data, if it is not null
         *      @param          interval        Time period in minutes after which to poll.
         */

        public LESessionsGraph (LEPortMaster pm, String log, int interval)
        {
                super(pm.getDescription() + " Session Usage");

                m_pm = pm;
		m_log = log;
                addWindowListener(this);
                setBackground (Color.lightGray);
                setLayout (new BorderLayout());

                m_graph = new LEFilledGraph ();
                m_graph.setYLabel ("Sessions");
                // updateGraphData gives each series a running sum, ISDN smallest and Other
                // largest, so the filled areas stack.
                m_graph.addGraphData (m_otherD = new LEGraphData ("Other", Color.yellow));
                m_graph.addGraphData (m_v34D = new LEGraphData ("v34", Color.green));
                m_graph.addGraphData (m_56kD = new LEGraphData ("56k", Color.blue));
                m_graph.addGraphData (m_isdnD = new LEGraphData ("ISDN", Color.black));

                // Label and value pairs handed to LEGraphPanel; the format row matches the header
                // written to the log.
                String[][]      extra = new String[4][2];
                extra[0][0] = "Device";
                extra[0][1] = m_pm.getDescription ();
                extra[1][0] = "Update Interval";
                extra[1][1] = Integer.toString (interval) + " minutes";
		extra[2][0] = "Log";
		extra[2][1] = m_log;
                extra[3][0] = "Log Format";
                extra[3][1] = "YYYYMMDDHHMMSS,Total,ISDN,56k,v34,Other";

                // Minutes converted to milliseconds, e.g. 2 minutes gives 120000.
                m_time = interval*60*1000;


                // The formats are built once and then reused by all later instances.
                if (s_simple == null)
                {
                        s_simple = new SimpleDateFormat ("yyyyMMddHHmmss", Locale.getDefault());
                        s_simple.setTimeZone (TimeZone.getDefault());
                        s_format = DateFormat.getDateTimeInstance (DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
                        s_format.setTimeZone (TimeZone.getDefault());
                }

                add ("Center", m_panel = new LEGraphPanel (m_graph, extra, "graph_sessions_"));

                // pack makes the frame displayable, which runs addNotify, so the log is opened and
                // monitoring started before the observer is registered below.
                pack();
                setVisible(true);

                String  resource = m_pm.getResourceID ();
                LEMonitorFactory.GetFactory().addObserver (resource,this);
        }

	public void addNotify ()
	{
		// The superclass call creates the native peer; everything after it is the graph's own
		// start-up.
		super.addNotify ();

		try
		{
                	// A null or empty log name means no log file is written.
                	if (m_log != null && m_log.length () > 0)
			{
                        	// FileWriter replaces any existing file of that name; the true
                        	// argument turns on auto-flush for println.
                        	m_prw = new PrintWriter (new FileWriter (m_log), true);
                        	m_prw.println ("YYYYMMDDHHMMSS,Total,ISDN,56k,v34,Other");
			}

			startMonitoring ();
		}
		catch (Exception e)
		{
			// If opening the log throws, startMonitoring is skipped and the message is shown in an
			// LEErrorDialog over the base frame.
			LEErrorDialog	d = new LEErrorDialog (LEUiUtils.GetBaseFrame (),e.getMessage ());
		}
	}

        public void update (LEAMFactory factory, String resource_id, Object data)
        {
                // Any other kind of data from the factory is ignored.
                if (data instanceof LESessionSummaryMessage)
                {
                        updateSessions ((LESessionSummaryMessage)data);
                        // The sampling thread starts lazily with the first summary, so a graph
                        // that never receives one never plots a point.
                        if (m_thread == null)
                        {
                                String  pm_name = m_pm.getDescription ();
                                m_thread = new Thread (this,pm_name + " Session Usage Graph");
                                m_thread.start ();
                        }
                }
        }

	public void run ()
	{
		// The first sample is taken two seconds after the first message, so messages from other
		// boards arriving in that gap are included.
		try { Thread.currentThread().sleep (2*1000); }
		catch (Exception e) {	LEDebug.getLog ().logln (20,e); }

		// Runs until stopMonitoring stops the thread; an exception in one sample is logged and the
		// loop carries on.
		while (true)
		{
			try
			{
				updateGraphData ();
				Thread.currentThread().sleep (m_time);
			}
			catch (Exception e) {	LEDebug.getLog ().logln (20,e); }
		}
	}

	public void goodbye ()
	{
                // Unregistering first keeps a late message from starting a new sampling thread
                // after stopMonitoring has cleared m_thread.
                String  resource = m_pm.getResourceID ();
                LEMonitorFactory.GetFactory().deleteObserver (resource,this);

		stopMonitoring ();

		// Set to null after closing so updateGraphData skips the log from then on.
		if (m_prw != null)
			m_prw.close ();
		m_prw = null;

		setVisible (false);
		dispose ();
	}

        public void windowActivated (WindowEvent we) {}
        /**
         * Closing the window tears everything down through goodbye.
         */
        public void windowClosing (WindowEvent we) {goodbye ();}
        public void windowClosed (WindowEvent we) {}
        public void windowDeactivated (WindowEvent we) {}
        public void windowDeiconified (WindowEvent we) {}
        public void windowIconified (WindowEvent we) {}
        public void windowOpened (WindowEvent we) {}

	void updateSessions (LESessionSummaryMessage m)
	{
		// A board seen for the first time gets a fresh zeroed array; later messages from it
		// overwrite those values in place.
		String	f_name = m.getBoard ();
		double	v[] = (double[])m_data.get (f_name);
		if (v == null)
		{
			v = new double[5];
			m_data.put (f_name,v);
		}

		v[S_TOTAL] = m.getTotal ();
		v[S_ISDN] = m.getISDNCount ();
		v[S_56K] = m.get56KCount ();
		v[S_V34] = m.getV34Count ();
		v[S_OTHER] = m.getOtherCount ();
	}

	void updateGraphData ()
	{
		// Each category is summed over every board currently held in m_data.
		double	total = 0.0, isdn = 0.0, f56k = 0.0, v34 = 0.0, other = 0.0;

		Enumeration	e = m_data.elements ();
		while (e.hasMoreElements ())
		{
			double	v[] = (double[])e.nextElement ();
			total += v[S_TOTAL];
			isdn += v[S_ISDN];
			f56k += v[S_56K];
			v34 += v[S_V34];
			other += v[S_OTHER];
		}

		// Series get running totals: with isdn 3, 56k 2, v34 1 and other 4 they receive 3, 5, 6
		// and 10.
		m_isdnD.addData (isdn);
		m_56kD.addData (isdn + f56k);
		m_v34D.addData (isdn + f56k + v34);
		m_otherD.addData (isdn + f56k + v34 + other);

		Date	d = new Date();
		// The y-axis maximum is the summed reported total, not the top of the stack.
		m_graph.setMaxValue (total);
		m_graph.setXLabel (s_format.format (d));
		m_graph.redraw ();

                if (m_prw != null)
		{
                        // Log columns follow the header: timestamp, total, then the four
                        // categories as plain, unstacked sums.
                        m_prw.print (s_simple.format (d));
                        m_prw.print (",");
                        m_prw.print (total);
                        m_prw.print (",");
                        m_prw.print (isdn);
                        m_prw.print (",");
                        m_prw.print (f56k);
                        m_prw.print (",");
                        m_prw.print (v34);
                        m_prw.print (",");
                        m_prw.println (other);
		}
	}

	void startMonitoring ()
	{
		// Monitoring is requested only when the facade is an LEPMConnectionFacade; stopMonitoring
		// passes the same arguments to stopMonitor.
		LEConnectionFacade cf = m_pm.getConnectionFacade ();
		if (cf instanceof LEPMConnectionFacade)
			((LEPMConnectionFacade)cf).startMonitor (3014656,-1,LEPMConnectionFacade.NO_GROUP,m_time);
	}

	void stopMonitoring ()
	{
		// The thread is stopped before m_data is cleared, so no sample is taken from a
		// half-emptied table.
		if (m_thread != null)
		{
			m_thread.stop ();
			m_thread = null;
		}

		// Emptying m_data means a later restart begins without stale board counts.
		m_data.clear ();

		LEConnectionFacade cf = m_pm.getConnectionFacade ();
		if (cf instanceof LEPMConnectionFacade)
			((LEPMConnectionFacade)cf).stopMonitor (3014656,-1,LEPMConnectionFacade.NO_GROUP,m_time);
	}
}
