/*
 * Plots Ethernet bandwidth for one port master in its own window and can append each computed
 * sample to a CSV log. The monitor factory sends LEMonEthersMessage updates to update(). That
 * method keeps the latest counters per board in m_data and starts a background thread on the first
 * message. The thread calls updateGraphData() every m_time milliseconds, which turns the change
 * between the previous and latest counters into graph points and log lines. Closing the window
 * runs goodbye(), which unregisters, stops the thread and the monitor, and closes the log.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonEthersMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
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

public class LEEtherGraph extends Frame implements WindowListener, 
								   LEAMObserver,
								   Runnable{

	/**
	 * Shared by every instance and created by the first constructor call. s_simple stamps log
	 * lines and s_format labels the graph's x axis, both in the default locale and time zone.
	 */
	static SimpleDateFormat		s_simple = null;
	static DateFormat		s_format = null;

	/**
	 * Column indices into each row of the double[2][6] arrays kept in m_data.
	 */
	static final int		ETHER = 0;
	static final int		TIME = 1;
	static final int		IN_PKTS = 2;
	static final int		OUT_PKTS = 3;
	static final int		IN_BYTES = 4;
	static final int		OUT_BYTES = 5;

	LEPortMaster		m_pm;
	LEGraphPanel		m_panel;
	LEFilledGraph		m_graph;
	LEGraphData		m_timeD;
	LEGraphData		m_bandwidthD;
	LEGraphData		m_inPktsD;
	LEGraphData		m_outPktsD;
	LEGraphData		m_inBytesD;
	LEGraphData		m_outBytesD;
	/**
	 * Maps a board string to a double[2][6]. Row 0 holds the counters from the previous graph tick
	 * and row 1 the latest message. The observer callback writes it and the graph thread reads it.
	 */
	Hashtable		m_data = new Hashtable();


	// Supporting multi-threaded update of the graphs.
	Thread				m_thread;
	/**
	 * Update interval in milliseconds, converted from the minutes given to the constructor: 5
	 * minutes gives 5 * 60 * 1000 = 300000. It also goes to the monitor start and stop calls.
	 */
	int					m_time;

	// Logging of session information.
	String				m_log;
	/**
	 * Null when no log path was given. It is opened with auto-flush, so each println reaches the
	 * file at once.
	 */
	PrintWriter			m_prw;

	public LEEtherGraph(LEPortMaster pm, String log, int time){
		super(pm.getDescription()+" Ethernet Usage");

		m_pm = pm;
		m_log = log;

		addWindowListener(this);
		setBackground(java.awt.Color.lightGray);

		setLayout(new BorderLayout());

		// Create the graph, and configure it.
		m_graph = new LEFilledGraph();
		m_graph.setYLabel("Bandwidth (Mbps)");
		m_timeD = new LEGraphData("Time", Color.black);
		m_inPktsD = new LEGraphData("In Packets", Color.black);
		m_outPktsD = new LEGraphData("Out Packets", Color.black);
		m_inBytesD = new LEGraphData("In Bytes", Color.black);
		m_outBytesD = new LEGraphData("Out Bytes", Color.black);
		m_bandwidthD = new LEGraphData("Bandwidth", Color.green);
		// Only the bandwidth series is drawn; the other five only collect values through addData.
		m_graph.addGraphData(m_bandwidthD);

		// Create the info panel.
		String info[][] = new String[4][2];
		info[0][0] = "Device";						info[0][1] = m_pm.getDescription();
		info[1][0] = "Update Interval";				info[1][1] = Integer.toString(time)+" minutes";
		info[2][0] = "Log";							info[2][1] = log;
		info[3][0] = "Log Format";					info[3][1] = "YYYYMMDDHHMMSS,Ethernet,Bandwidth,In Bytes,Out Bytes,In Packets,Out Packets";

		// Configure the update rate.
		m_time = time * 60 * 1000;

		// Create the Date and Simple format objects.
		if(s_simple == null){
			s_simple = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
			s_simple.setTimeZone(TimeZone.getDefault());
			s_format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.getDefault());
			s_format.setTimeZone(TimeZone.getDefault());
		}

		// Create the panel.
		m_panel = new LEGraphPanel(m_graph, info, "graph_ethers_");
		add("Center", m_panel);

		// pack() makes the frame displayable, which runs addNotify(). That opens the log and
		// starts monitoring before the observer is registered below.
		pack();
		setVisible(true);

		// Monitor the host's ethernet statistics.
		String resURI = m_pm.getResourceID();
		LEMonitorFactory.GetFactory().addObserver(resURI, this);
	}

	public void addNotify(){

		super.addNotify();
		try{

			// A null or empty path means no logging. The header matches the column order that
			// updateGraphData() writes.
			if(m_log != null && m_log.length() > 0){
				FileWriter fw = new FileWriter(m_log);
				m_prw = new PrintWriter(fw, true);
				m_prw.println("YYYYMMDDHHMMSS,Ethernet,Bandwidth,In Bytes,Out Bytes,In Packets,Out Packets");
			}
			startMonitoring();
		}
		catch(Exception e){
			// If opening the log fails, startMonitoring() is skipped and the error is shown in a
			// dialog.
			new LEErrorDialog(LEUiUtils.GetBaseFrame(), e.getMessage());
		}
	}

	public void update(LEAMFactory f, String key, Object o){
		
		if(o instanceof LEMonEthersMessage){
			LEMonEthersMessage msg = (LEMonEthersMessage) o;
			updateEthernets(msg);

			// The graph thread is created only once a sample exists. stopMonitoring() resets
			// m_thread to null.
			if(m_thread == null){
				String name = m_pm.getDescription();
				m_thread = new Thread(this, name+" Ethernet Usage Graph");
				m_thread.start();
			}
		}
	}

	/**
	 * Runs until stopMonitoring() stops the thread. A tick that throws is logged and the loop goes
	 * on, starting with a 2000 ms delay.
	 */
	public void run(){

		try{
			Thread.currentThread().sleep(2000);
		}
		catch(Exception e){
			LEDebug.getLog().logln(20, e);
		}

		while(true){

			try{
				updateGraphData();
				Thread.currentThread().sleep(m_time);
			}
			catch(Exception e){
				LEDebug.getLog().logln(20, e);
			}
		}
	}

	/**
	 * Removes this observer from both factories so no more messages arrive, then stops the thread
	 * and the device monitor before releasing the window.
	 */
	public void goodbye(){

		String key = m_pm.getResourceID();
		LEStatusFactory.GetFactory().deleteObserver(key, this);
		LEMonitorFactory.GetFactory().deleteObserver(key, this);

		stopMonitoring();
		if(m_prw != null)
			m_prw.close();
		m_prw = null;

		setVisible(false);
		dispose();
	}

	public void windowActivated(WindowEvent event){}

	public void windowClosing(WindowEvent event){

		goodbye();
	}

	public void windowClosed(WindowEvent event){}

	public void windowDeactivated(WindowEvent event){}

	public void windowDeiconified(WindowEvent event){}

	public void windowIconified(WindowEvent event){}

	public void windowOpened(WindowEvent event){}

	void updateEthernets(LEMonEthersMessage msg){

		// Only messages whose board is empty or "10" are kept; any other board returns without
		// touching m_data.
		String board = msg.getBoard();
		if( board.equals("") == false &&
			board.equals("10") == false){
			return;
		}

		// A new board gets a zeroed baseline row. Its zero TIME makes updateGraphData() skip it
		// until a real sample has been copied into row 0.
		double[][] data = (double[][]) m_data.get(board);
		if(data == null){
			data = new double[2][6];
			data[0][ETHER] =  0.0;
			data[0][TIME] = 0.0;
			data[0][IN_PKTS] = 0.0;
			data[0][OUT_PKTS] = 0.0;
			data[0][IN_BYTES] = 0.0;
			data[0][OUT_BYTES] = 0.0;
			m_data.put(board, data);
		}

		int ether = 0;
		String name = msg.getName();
		// The interface number is the name after its first five characters, so a remaining "3"
		// stores 3. parseInt throws if that text is not an integer.
		String num = name.substring(5);
		if(num != null)
			ether = Integer.parseInt(num);
		data[1][ETHER] = ether;

		// Every interface on a board shares one entry, so the newest message overwrites row 1.
		data[1][TIME] = msg.getCurTime();
		data[1][IN_PKTS] = msg.getInPackets();
		data[1][OUT_PKTS] = msg.getOutPackets();
		data[1][IN_BYTES] = msg.getInBytes();
		data[1][OUT_BYTES] = msg.getOutBytes();
	}


	/**
	 * Called once per tick by the graph thread. For each board that has a baseline, it derives the
	 * changes from row 0 to row 1, adds them to the series and the log, then makes row 1 the new
	 * baseline. The graph is redrawn even when nothing was added.
	 */
	void updateGraphData(){

		double inPkts=0.0, outPkts=0.0, inBytes=0.0, outBytes=0.0;
		double bandwidth=0.0, time=0.0, total=0.0;

		// Update all the ethernets for this board.
		Date now = new Date();
		Enumeration ee = m_data.elements();

		while(ee.hasMoreElements()){

			double[][] data = (double[][]) ee.nextElement();
			if( data[0][TIME] > 0.0){
				// Math.abs keeps each change positive even when a counter is lower than its
				// baseline.
				inBytes = Math.abs(data[1][IN_BYTES] - data[0][IN_BYTES]);
				outBytes = Math.abs(data[1][OUT_BYTES] - data[0][OUT_BYTES]);
				time = data[1][TIME] - data[0][TIME];
				time /= 1090.0;	// Scale the elapsed time.

				inPkts = Math.abs(data[1][IN_PKTS] - data[0][IN_PKTS]);
				outPkts = Math.abs(data[1][OUT_PKTS] - data[0][OUT_PKTS]);

				// B/s -> b/s -> Mb/s
				bandwidth = ((inBytes + outBytes) * 8.0) / (time * 1048576.0);

				// Bandwidth above is total bytes times 8 over scaled time times 1048576. For
				// example, 1310720 bytes over a scaled time of 10 gives 10485760 / 10485760 = 1.0.
				m_timeD.addData(time);
				m_inPktsD.addData(inPkts);
				m_outPktsD.addData(outPkts);
				m_inBytesD.addData(inBytes);
				m_outBytesD.addData(outBytes);
				m_bandwidthD.addData(bandwidth);

				// One CSV line per board per tick, in the header's column order, with the
				// interface number written as a whole number.
				if(m_prw != null){
					m_prw.print(s_simple.format(now));
					m_prw.print(",");
					m_prw.print((long) data[1][ETHER]);
					m_prw.print(",");
					m_prw.print(bandwidth);
					m_prw.print(",");
					m_prw.print(inBytes);
					m_prw.print(",");
					m_prw.print(outBytes);
					m_prw.print(",");
					m_prw.print(inPkts);
					m_prw.print(",");
					m_prw.println(outPkts);
				}
			}

			// Row 1 becomes the baseline for the next tick. ETHER is not copied because no change
			// is computed from it.
			data[0][TIME] = data[1][TIME];
			data[0][IN_PKTS] = data[1][IN_PKTS];
			data[0][OUT_PKTS] = data[1][OUT_PKTS];
			data[0][IN_BYTES] = data[1][IN_BYTES];
			data[0][OUT_BYTES] = data[1][OUT_BYTES];
		}

		// The y-axis top is set to 100 on every tick, and the x label shows when this tick ran.
		m_graph.setMaxValue(100.0);
		m_graph.setXLabel(s_format.format(now));
		m_graph.redraw();
	}

	/**
	 * Only a LEPMConnectionFacade is told to monitor; any other facade starts nothing.
	 * stopMonitoring() passes the same arguments.
	 */
	void startMonitoring(){

		LEConnectionFacade facade = m_pm.getConnectionFacade();
		if(facade instanceof LEPMConnectionFacade){
			(((LEPMConnectionFacade) facade)).startMonitor(
							720896,	
							-1,
							LEPMConnectionFacade.NO_GROUP,
							m_time);
		}
	}

	void stopMonitoring(){

		// Thread.stop ends run()'s endless loop. Clearing m_thread lets the next message start a
		// new thread.
		if(m_thread != null){
			m_thread.stop();
			m_thread = null;
		}
		// Dropping all samples means a restart begins again from zero baselines.
		m_data.clear();

		LEConnectionFacade facade = m_pm.getConnectionFacade();
		if(facade instanceof LEPMConnectionFacade){
			(((LEPMConnectionFacade) facade)).stopMonitor(
					720896,	
					-1,
					LEPMConnectionFacade.NO_GROUP,
					m_time);
		}
	}
}
