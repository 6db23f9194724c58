import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import static org.junit.Assert.*;

/** Graph > Modems / Sessions / Ethernet: Start... opens the graph window (listed under Windows) that plots
 *  the stand-in's monitor counts and logs them as CSV. */
public class GraphTest {

  /** Picks the log and presses Start... on the graph page; returns the graph window the console registered. */
  static Frame start(LEPMView view, TextField logField, File log) throws Exception {
    LEConsole c = TestConsole.start();
    TestDevice.get("PM-3").setSpeed(120);      // monitor messages every 500 ms
    // The window count before Start; the new graph is the one added after it.
    int n = c.m_subwins.size();
    logField.setText(log.getPath());
    TestMonitor.press(view.getBottomPanel(), "Start...");
    // Waits up to 5 s (100 times 50 ms) for the console to register the window; the newest entry
    // is taken as the graph.
    for (int i = 0; i < 100 && c.m_subwins.size() == n; i++)
      Thread.sleep(50);
    return (Frame)c.m_subwins.elementAt(c.m_subwins.size() - 1);
  }

  /** The log's lines once it has that many (waits up to 10 s). */
  static Vector lines(File log, int count) throws Exception {
    Vector v = new Vector();
    // The log is still being written, so it is reread whole on each pass. After 10 s, it may hold
    // fewer lines than asked.
    for (int i = 0; i < 100 && v.size() < count; i++, Thread.sleep(100)) {
      v = new Vector();
      BufferedReader r = new BufferedReader(new FileReader(log));
      for (String s = r.readLine(); s != null; s = r.readLine())
        v.addElement(s);
      r.close();
    }
    return v;
  }

  static double[] values(String line) {
    // A line is a 14-digit time stamp followed by comma-separated numbers. For example,
    // "12345678901234,48,1,0,0,7" gives 48, 1, 0, 0 and 7.
    Matcher m = Pattern.compile("\\d{14}((,[0-9.]+)+)").matcher(line);
    assertTrue(line, m.matches());
    // group(1) starts with a comma, which is dropped before splitting.
    String[] s = m.group(1).substring(1).split(",");
    double[] d = new double[s.length];
    for (int i = 0; i < s.length; i++)
      d[i] = Double.parseDouble(s[i]);
    return d;
  }

  static void close(Frame f) {
    // Closed as the window manager would close it, through WINDOW_CLOSING.
    f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
  }

  @Test
  public void modemsGraphPlotsAndLogsTheModemSummary() throws Exception {
    TestConsole.connect("PM-3");
    File log = File.createTempFile("modems", ".csv");
    LEGraphModemsView view = (LEGraphModemsView)TestConsole.open("PortMaster", "Graph", "Modems");
    LEModemsGraph g = (LEModemsGraph)start(view, view.m_log, log);
    // Two lines are needed: the header and the first sample.
    Vector l = lines(log, 2);
    assertEquals("YYYYMMDDHHMMSS,Total,Down,Admin,Test,In Use", l.elementAt(0));
    double[] v = values((String)l.elementAt(1));
    assertEquals(48.0, v[0], 0);                     // the PM-3 stand-in's modems
    assertEquals(v[4], g.m_inUseD.get(0), 0);        // the point drawn is the one logged
    // The Down series holds the sum of Down, Admin, Test and In Use; Total is not part of it.
    assertEquals(v[1] + v[2] + v[3] + v[4], g.m_downD.get(0), 0);
    close(g);
  }

  @Test
  public void sessionsGraphPlotsAndLogsTheSessionSummary() throws Exception {
    TestConsole.connect("PM-3");
    File log = File.createTempFile("sessions", ".csv");
    LEGraphSessionsView view = (LEGraphSessionsView)TestConsole.open("PortMaster", "Graph", "Sessions");
    LESessionsGraph g = (LESessionsGraph)start(view, view.m_log, log);
    Vector l = lines(log, 2);
    assertEquals("YYYYMMDDHHMMSS,Total,ISDN,56k,v34,Other", l.elementAt(0));
    double[] v = values((String)l.elementAt(1));
    assertTrue(v[1] + v[2] + v[3] + v[4] > 0);       // the stand-in's calls
    assertEquals(v[1], g.m_isdnD.get(0), 0);
    // Likewise, the Other series holds ISDN + 56k + v34 + Other, leaving out Total.
    assertEquals(v[1] + v[2] + v[3] + v[4], g.m_otherD.get(0), 0);
    close(g);
  }

  @Test
  public void ethernetGraphIsReachedFromTheGraphPage() throws Exception {
    TestConsole.connect("PM-3");
    LEConsole c = TestConsole.start();
    LEPMView page = TestConsole.open("PortMaster", "Graph");
    TestMonitor.press(page.getMainPanel(), "Ethernet...");
    // The button switches the console's page; this waits up to 5 s for the Ethernet view.
    for (int i = 0; i < 100 && !(c.m_view instanceof LEGraphEthersView); i++)
      Thread.sleep(50);
    assertEquals("Ethernet", c.m_tree.getSelectedItem().getLabel());
    File log = File.createTempFile("ethers", ".csv");
    // The log field is taken from the new Ethernet view, not from the Graph page.
    LEEtherGraph g = (LEEtherGraph)start(c.m_view, ((LEGraphEthersView)c.m_view).m_log, log);
    assertEquals("YYYYMMDDHHMMSS,Ethernet,Bandwidth,In Bytes,Out Bytes,In Packets,Out Packets",
                 lines(log, 1).elementAt(0));
    // the ether0 counters arrive; the first bandwidth point needs a second sample, one interval later
    double[][] d = null;
    for (int i = 0; i < 100 && (d == null || d[1][LEEtherGraph.IN_BYTES] == 0); i++, Thread.sleep(100))
      d = (double[][])g.m_data.get("");
    assertTrue(d[1][LEEtherGraph.IN_BYTES] > 0);
    close(g);
  }
}
