import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEModemSummaryMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEPMEntity;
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
 *	A LEModemsGraph uses an LEGraph to plot a time series of
 *	LEModemSummaryMessage messages arriving from an LEPortMaster.
 */
public class LEModemsGraph extends Frame implements WindowListener, LEAMObserver, Runnable
{
	/**
	 * Formatters are created by the first instance and shared by all later graphs.
	 */
	static SimpleDateFormat	s_simple = null;
	static DateFormat	s_format = null;

	/**
	 * Slots of the five-element array kept for each board in m_data.
	 */
	static final int	S_TOTAL = 0;		// Static indexes into arrays of monitoring data.
	static final int	S_DOWN = 1;
	static final int	S_ADMIN = 2;
	static final int	S_TEST = 3;
	static final int	S_INUSE = 4;

	/**
	 * Written as the first log line. It must match the order of the values printed in
	 * updateGraphData.
	 */
	static final String	LOG_FORMAT = "YYYYMMDDHHMMSS,Total,Down,Admin,Test,In Use";

	LEPortMaster		m_pm;			// Associated LEPortMaster.

	LEGraphPanel		m_panel;		// Area in which to plot graph.
	LEFilledGraph		m_graph;		// Actual graph representing data.

	LEGraphData		m_inUseD;		// In use graph data.
	LEGraphData		m_testD;		// Test graph data.
	LEGraphData		m_adminD;		// Admin graph data.
	LEGraphData		m_downD;		// Down graph data.

	Hashtable		m_data = new Hashtable();	// Maps board name to an array of modem counts.

	int			m_time;			// Time period in milliseconds after which to update graph.
	String			m_log;			// Name of file to log data, if not null
	PrintWriter		m_prw;			// Optional writer to a message log.

	Thread			m_thread;		// Thread running timing loop.

	/**
	 *	Create a new LEModemsGraph that plots the modem usage of pm
	 *	using values collected every interval minutes.
	 *
	 *	@param	pm		LEPortMaster whose modem usage we are to plot.
	 *	@param	log		Name of file within which to log data, if it is not null
	 *	@param	interval	Time period in minutes after which to poll.
	 */
	public LEModemsGraph(LEPortMaster pm, String log, int interval)
	{
		super(pm.getDescription() + " Modem Usage");

		m_pm = pm;
		m_log = log;
		addWindowListener(this);
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());

		m_graph = new LEFilledGraph();
		m_graph.setYLabel("Modems");
		m_graph.addGraphData(m_downD = new LEGraphData("Down", Color.red));
		m_graph.addGraphData(m_adminD = new LEGraphData("Admin", Color.yellow));
		m_graph.addGraphData(m_testD = new LEGraphData("Test", Color.green));
		m_graph.addGraphData(m_inUseD = new LEGraphData("In Use", Color.blue));

		String[][] extra = new String[4][2];
		extra[0][0] = "Device";
		extra[0][1] = m_pm.getDescription();
		extra[1][0] = "Update Interval";
		extra[1][1] = Integer.toString(interval) + " minutes";
		extra[2][0] = "Log";
		extra[2][1] = m_log;
		extra[3][0] = "Log Format";
		extra[3][1] = LOG_FORMAT;

		// Minutes to milliseconds. Example: 5 gives 300000.
		m_time = interval * 60 * 1000;

		if (s_simple == null)
		{
			s_simple = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			s_simple.setTimeZone(TimeZone.getDefault());
			s_format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
			s_format.setTimeZone(TimeZone.getDefault());
		}

		add("Center", m_panel = new LEGraphPanel(m_graph, extra, "graph_modems_"));

		pack();
		setVisible(true);

		// The window is already shown when registering, because messages may arrive at once.
		LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
	}

	public void addNotify()
	{
		super.addNotify();

		try
		{
			if (m_log != null && m_log.length() > 0)
			{
				// Opening truncates any existing file. Autoflush writes each row as it is printed.
				// If the file cannot be opened, monitoring is not started and only the error
				// dialog appears.
				m_prw = new PrintWriter(new FileWriter(m_log), true);
				m_prw.println(LOG_FORMAT);
			}

			startMonitoring();
		}
		catch (Exception e)
		{
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), e.getMessage());
		}
	}

	public void update(LEAMFactory factory, String resource_id, Object data)
	{
		if (data instanceof LEModemSummaryMessage)
		{
			updateModems((LEModemSummaryMessage)data);
			// The first summary message starts the sampling thread. Later messages only overwrite
			// that board's counts.
			if (m_thread == null)
			{
				m_thread = new Thread(this, m_pm.getDescription() + " Modem Usage Graph");
				m_thread.start();
			}
		}
	}

	public void run()
	{
		// The first sample waits two seconds so messages from the other boards can arrive.
		try { Thread.currentThread().sleep(2 * 1000); }
		catch (Exception e) { LEDebug.getLog().logln(20, e); }

		// Runs until stopMonitoring stops the thread. Exceptions are logged and the loop carries
		// on.
		while (true)
		{
			try
			{
				updateGraphData();
				Thread.currentThread().sleep(m_time);
			}
			catch (Exception e) { LEDebug.getLog().logln(20, e); }
		}
	}

	public void goodbye()
	{
		// Deregistered before stopping, so no late update can start a new thread after m_thread is
		// cleared.
		LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);

		stopMonitoring();

		if (m_prw != null)
			m_prw.close();
		m_prw = null;

		setVisible(false);
		dispose();
	}

	public void windowActivated(WindowEvent we) {}
	public void windowClosing(WindowEvent we) { goodbye(); }
	public void windowClosed(WindowEvent we) {}
	public void windowDeactivated(WindowEvent we) {}
	public void windowDeiconified(WindowEvent we) {}
	public void windowIconified(WindowEvent we) {}
	public void windowOpened(WindowEvent we) {}

	void updateModems(LEModemSummaryMessage m)
	{
		String f_name = m.getBoard();
		double v[] = (double[])m_data.get(f_name);
		if (v == null)
		{
			// Allocated once per board. Each message overwrites all five slots.
			v = new double[5];
			m_data.put(f_name, v);
		}

		v[S_TOTAL] = m.getTotal();
		v[S_DOWN] = m.getDeadCount() + m.getErrorCount();
		v[S_ADMIN] = m.getAdminCount();
		v[S_TEST] = m.getTestCount();
		// In Use counts bound, connecting and established modems together.
		v[S_INUSE] = m.getBoundCount() + m.getConnCount() + m.getEstabCount();
	}

	void updateGraphData()
	{
		double total = 0.0, down = 0.0, admin = 0.0, test = 0.0, inUse = 0.0;

		Enumeration e = m_data.elements();
		while (e.hasMoreElements())
		{
			double v[] = (double[])e.nextElement();
			total += v[S_TOTAL];
			down += v[S_DOWN];
			admin += v[S_ADMIN];
			test += v[S_TEST];
			inUse += v[S_INUSE];
		}

		// Each series is cumulative so the filled areas stack. Example: in use 10, test 2, admin
		// 1, down 3 plot as 10, 12, 13 and 16.
		m_inUseD.addData(inUse);
		m_testD.addData(inUse + test);
		m_adminD.addData(inUse + test + admin);
		m_downD.addData(inUse + test + admin + down);

		Date d = new Date();
		// The y-axis top is the total modem count over all boards.
		m_graph.setMaxValue(total);
		m_graph.setXLabel(s_format.format(d));
		m_graph.redraw();

		if (m_prw != null)
		{
			// Timestamp, then the totals printed as doubles, such as 48.0, in LOG_FORMAT order.
			m_prw.print(s_simple.format(d));
			m_prw.print(",");
			m_prw.print(total);
			m_prw.print(",");
			m_prw.print(down);
			m_prw.print(",");
			m_prw.print(admin);
			m_prw.print(",");
			m_prw.print(test);
			m_prw.print(",");
			m_prw.println(inUse);
		}
	}

	void startMonitoring()
	{
		LEConnectionFacade cf = m_pm.getConnectionFacade();
		if (cf instanceof LEPMConnectionFacade)
			((LEPMConnectionFacade)cf).startMonitor(LEPMEntity.MODEM_SUMMARY, -1, LEPMConnectionFacade.NO_GROUP, m_time);
	}

	void stopMonitoring()
	{
		if (m_thread != null)
		{
			m_thread.stop();
			m_thread = null;
		}

		// Cleared so a later start does not sum counts from stale boards.
		m_data.clear();

		LEConnectionFacade cf = m_pm.getConnectionFacade();
		if (cf instanceof LEPMConnectionFacade)
			((LEPMConnectionFacade)cf).stopMonitor(LEPMEntity.MODEM_SUMMARY, -1, LEPMConnectionFacade.NO_GROUP, m_time);
	}
}
