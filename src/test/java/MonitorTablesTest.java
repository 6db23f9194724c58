/*
 * Checks each Monitor table of a PM-3 against the device's live state, plus a few tables shown for
 * a PM-3 and a PM-4 together. Tests open a page with open or openBoth, find rows by a key column
 * with TestMonitor.row and compare cell text. Growing counters are read twice and compared as
 * longs. Actions such as Reset Connection, Delete Static or Reset Counters are pressed on the
 * page's bottom panel. Results for two devices go through rows, which turns every row into a line
 * and sorts them, so the order of the devices on screen never matters.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewSubWindow;

import java.awt.Menu;
import java.awt.Window;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The PortMaster's Monitor tables show the stand-in's live state, follow it, and act on it. */
public class MonitorTablesTest {

  /**
   * Both are connected once in connect. Only the PM-3's speed is set there; the PM-4's is set in
   * openBoth.
   */
  static LEPortMaster s_pm, s_pm4;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm = TestConsole.connect("PM-3");
    TestDevice.get("PM-3").setSpeed(30);
    s_pm4 = TestConsole.connect("PM-4");
  }

  /**
   * Each page opened this way belongs to the PM-3 and is cast to LEMonitorPanel.
   */
  static LEMonitorPanel open(String... context) throws Exception {
    return (LEMonitorPanel)TestMonitor.open(s_pm, context);
  }

  @Test
  public void modemDetails() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "modems");
    int r = TestMonitor.row(v, 2, "M0");
    assertTrue(r >= 0);
    assertEquals("S0", v.getCellString(r, 3));
    assertEquals("NRM", v.getCellString(r, 4));
    assertEquals("READY", v.getCellString(TestMonitor.row(v, 2, "M1"), 4));
    String rx = v.getCellString(r, 17);
    // Column 17 is read twice, and the later reading must be strictly larger, so the counter has
    // to advance while the test runs.
    assertTrue(Long.parseLong(TestMonitor.changed(v, 2, "M0", 17, rx)) > Long.parseLong(rx));
  }

  @Test
  public void modemSummaryCountsFollowTheModems() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "modem_summary");
    // The single summary row sits at index 0 with 48 in column 1; columns 3, 5 and 7 then read 0,
    // 46 and 2.
    assertEquals(0, TestMonitor.row(v, 1, "48"));
    assertEquals("0", v.getCellString(0, 3));
    assertEquals("46", v.getCellString(0, 5));
    assertEquals("2", v.getCellString(0, 7));
    // Turning one modem off moves one count: column 3 goes from 0 to 1 and column 5 from 46 to 45.
    // The row is found by its own column 0 value.
    TestDevice.get("PM-3").device().run("set m10 off");
    assertEquals("1", TestMonitor.changed(v, 0, v.getCellString(0, 0), 3, "0"));
    assertEquals("45", v.getCellString(0, 5));
    // Turns the modem back on so later tests on the shared device see the original counts.
    TestDevice.get("PM-3").device().run("set m10 on");
  }

  @Test
  public void sessionSummary() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "session_summary");
    assertEquals(0, TestMonitor.row(v, 1, "48"));
    assertEquals("0", v.getCellString(0, 2));
    // Columns 3 and 4 are checked only by their sum, 2, so any split between them passes.
    assertEquals(2, Long.parseLong(v.getCellString(0, 3)) + Long.parseLong(v.getCellString(0, 4)));
  }

  @Test
  public void lines() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "lines");
    int r = TestMonitor.row(v, 2, "line1");
    assertTrue(r >= 0);
    assertEquals("up", v.getCellString(r, 3));
    assertEquals("0.0Db", v.getCellString(r, 5));
    assertTrue(TestMonitor.row(v, 2, "line0") >= 0);
  }

  @Test
  public void interfaces() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "interfaces");
    assertTrue(TestMonitor.row(v, 2, "ether0") >= 0);
    int r = TestMonitor.row(v, 2, "S3");
    String in = v.getCellString(r, 3);
    assertTrue(Long.parseLong(TestMonitor.changed(v, 2, "S3", 3, in)) > Long.parseLong(in));
  }

  @Test
  public void ethernet() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "mon_ethers");
    int r = TestMonitor.row(v, 2, "ether0");
    String in = v.getCellString(r, 3);
    assertTrue(Long.parseLong(TestMonitor.changed(v, 2, "ether0", 3, in)) > Long.parseLong(in));
  }

  @Test
  public void alarms() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "alarms");
    int r = TestMonitor.row(v, 1, "Line 1 yellow alarm");
    assertTrue(r >= 0);
    assertEquals("Major", v.getCellString(r, 2));
    assertTrue(TestMonitor.row(v, 1, "Modem M7 failed diagnostics") >= 0);
  }

  @Test
  public void anAlarmDaysOldShowsItsAge() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "alarms");
    assertEquals("2 days", v.getCellString(TestMonitor.row(v, 1, "Modem M7 failed diagnostics"), 3));
  }

  @Test
  public void natSessions() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "nat_sess");
    int r = TestMonitor.row(v, 1, "2");
    assertEquals("UDP", v.getCellString(r, 3));
    assertEquals("10.1.1.8", v.getCellString(r, 5));
    assertEquals("53", v.getCellString(r, 8));
  }

  @Test
  public void natStatistics() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "nat_stats");
    int r = TestMonitor.row(v, 2, "Inbound");
    assertEquals("ether0", v.getCellString(r, 1));
    String good = v.getCellString(r, 3);
    assertTrue(Long.parseLong(TestMonitor.changed(v, 2, "Inbound", 3, good)) > Long.parseLong(good));
  }

  @Test
  public void ospfNeighbors() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "ospf_neighbor");
    int r = TestMonitor.row(v, 3, "192.168.1.1");
    assertEquals("Full", v.getCellString(r, 4));
    assertEquals("ether0", v.getCellString(r, 1));
  }

  @Test
  public void ospfLinks() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "ospf_links");
    int r = TestMonitor.row(v, 2, "Network");
    assertEquals("192.168.1.1", v.getCellString(r, 3));
    assertEquals("255.255.255.0", v.getCellString(r, 9));
  }

  /** The page on the PM-3 and the PM-4 together, as when both are selected in the grid, once n rows show. */
  static LEMonitorPanel openBoth(int n, String... context) throws Exception {
    LEMonitorPanel v = open(context);
    // The PM-4's speed is set here, before it joins the selection, and not in connect.
    TestDevice.get("PM-4").setSpeed(30);
    v.setSelection(new LEPortMaster[] {s_pm, s_pm4});
    // Polls up to 100 times at 100 ms until at least n rows show. On timeout it returns anyway,
    // and the caller's assertions then fail.
    for (int i = 0; i < 100 && v.getNumRows() < n; i++)
      Thread.sleep(100);
    return v;
  }

  /** The rows as "device key cells..." lines, sorted. */
  static String rows(LEMonitorPanel v, int... cols) {
    // Each line starts with column 0 (the device description) and column 1 (the key), then the
    // requested columns in order; e.g. rows(v, 4, 6) gives "desc 1 addr state".
    String[] l = new String[v.getNumRows()];
    for (int r = 0; r < l.length; r++) {
      l[r] = v.getCellString(r, 0) + " " + v.getCellString(r, 1);
      for (int c : cols)
        l[r] += " " + v.getCellString(r, c);
    }
    return sorted(l);
  }

  static String sorted(String... l) {
    // Sorts the given array in place, then joins it with newlines, so the order rows have on
    // screen does not affect the comparison.
    Arrays.sort(l);
    return String.join("\n", l);
  }

  @Test
  public void networkConnectionsAndResetConnectionOnTwoDevices() throws Exception {
    LEMonitorPanel v = openBoth(6, "pm", "monitor", "net_conn");
    int r = TestMonitor.row(v, 1, "2");   // the first device's, rows of both follow it
    // o is the description of whichever of the two devices d is not.
    String d = v.getCellString(r, 0), o = d.equals(s_pm.getDescription()) ? s_pm4.getDescription() : s_pm.getDescription();
    // Only the selected connection, key 2 on device d, is to be reset.
    v.selectRow(r, true);
    TestMonitor.press(v.getBottomPanel(), "Reset Connection");
    Thread.sleep(3000);   // more messages from each device land on their own rows
    // Device d loses its key-2 row and the other device keeps all three, giving five of the six
    // rows; columns 4 and 6 hold the address and the state.
    assertEquals(sorted(d + " 1 192.168.1.10.23 ESTABLISHED", d + " 3 0.0.0.0.23 LISTEN",
                        o + " 1 192.168.1.10.23 ESTABLISHED", o + " 2 192.168.1.10.1643 ESTABLISHED",
                        o + " 3 0.0.0.0.23 LISTEN"), rows(v, 4, 6));
  }

  @Test
  public void dhcpBindingsDeleteStaticThenDynamicOnTwoDevices() throws Exception {
    LEMonitorPanel v = openBoth(6, "pm", "monitor", "binding");
    assertEquals("Infinity", v.getCellString(TestMonitor.row(v, 1, "10.1.2.2"), 5));
    // Pressed with no row chosen by the test, this deletes the static bindings on both devices and
    // leaves two dynamic bindings on each.
    TestMonitor.press(v.getBottomPanel(), "Delete Static");
    Thread.sleep(3000);   // more messages from each device land on their own rows
    String d3 = s_pm.getDescription(), d4 = s_pm4.getDescription();
    assertEquals(sorted(d3 + " 10.1.2.10 00:c0:05:11:22:0a Dynamic", d3 + " 10.1.2.11 00:c0:05:11:22:0b Dynamic",
                        d4 + " 10.1.2.10 00:c0:05:11:22:0a Dynamic", d4 + " 10.1.2.11 00:c0:05:11:22:0b Dynamic"),
                 rows(v, 2, 4));
    // After Delete Dynamic, no row of either device may remain.
    TestMonitor.press(v.getBottomPanel(), "Delete Dynamic");
    Thread.sleep(2000);
    assertEquals(0, v.getNumRows());
  }

  @Test
  public void l2tpTunnelsAndSessions() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "l2tp", "l2tp_tunnels");
    int r = TestMonitor.row(v, 1, "1");
    assertEquals("192.168.1.200", v.getCellString(r, 3));
    assertEquals("2", v.getCellString(r, 5));
    v = open("pm", "monitor", "l2tp", "l2tp_sessions");
    r = TestMonitor.row(v, 6, "dave");
    assertEquals("4", v.getCellString(r, 2));
    assertEquals("S21", v.getCellString(r, 5));
  }

  @Test
  public void isdnSummary() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "isdn_summary");
    int r = TestMonitor.row(v, 4, "Active");
    assertEquals("48", v.getCellString(r, 3));
    assertEquals("Multiple Frame Established", v.getCellString(r, 5));
  }

  @Test
  public void totals() throws Exception {
    LEMonTotalsView v = (LEMonTotalsView)TestMonitor.open(s_pm, "pm", "monitor", "totals");
    // Both lists have their one row at index 0, keyed by 2 in the line list and 48 in the modem
    // list.
    assertEquals(0, TestMonitor.row(v.m_lineList, 1, "2"));
    assertEquals(0, TestMonitor.row(v.m_modemList, 1, "48"));
    assertEquals("2", v.m_modemList.getCellString(0, 7));
  }

  @Test
  public void totalsResetCountersRightAfterOpening() throws Exception {
    LEMonTotalsView v = (LEMonTotalsView)TestMonitor.open(s_pm, "pm", "monitor", "totals");
    TestMonitor.press(v.getBottomPanel(), "Reset Counters");
    // Pressing Reset Counters straight after opening must still stamp the time label and zero
    // column 6 of the line list.
    assertTrue(v.m_time.getText(), v.m_time.getText().startsWith("Last Reset: "));
    assertEquals("0", v.m_lineList.getCellString(0, 6));
  }

  @Test
  public void resetRestoreCountersAndNewWindow() throws Exception {
    LEMonitorPanel v = open("pm", "monitor", "modems");
    int r = TestMonitor.row(v, 2, "M3");
    // before is M3's counter once it reads something other than 0, so there is a count to reset.
    long before = Long.parseLong(TestMonitor.changed(v, 2, "M3", 17, "0"));
    TestMonitor.press(v.getBottomPanel(), "Reset Counters");
    assertEquals("0", v.getCellString(r, 17));
    // Counting starts again from zero, so the next non-zero reading is below before.
    long counted = Long.parseLong(TestMonitor.changed(v, 2, "M3", 17, "0"));
    assertTrue(counted < before);
    // After Restore Counters the cell must exceed before, not just show the count made since the
    // reset.
    TestMonitor.press(v.getBottomPanel(), "Restore Counters");
    assertTrue(Long.parseLong(v.getCellString(r, 17)) > before);

    TestMonitor.press(v.getBottomPanel(), "New Window");
    // The detached page is taken as the last showing LEViewSubWindow among all windows.
    Window[] ws = Window.getWindows();
    Window torn = null;
    for (int i = 0; i < ws.length; i++)
      if (ws[i] instanceof LEViewSubWindow && ws[i].isShowing())
        torn = ws[i];
    assertNotNull(torn);
    // The console's menu at index 3 must list the new window by the label Monitor Modem Details.
    Menu windows = TestConsole.start().getMenuBar().getMenu(3);
    String items = "";
    for (int i = 0; i < windows.getItemCount(); i++)
      items += windows.getItem(i).getLabel() + ";";
    assertTrue(items, items.contains("Monitor Modem Details;"));
    // A window-closing event closes the detached window so it does not stay open into later tests.
    torn.dispatchEvent(new java.awt.event.WindowEvent(torn, java.awt.event.WindowEvent.WINDOW_CLOSING));
  }
}
