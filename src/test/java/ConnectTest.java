/*
 * Tests connecting through the Connect dialog and the overview pages' connect panel, and the
 * Device menu's Disconnect, Reconnect, Remove and Reboot. Most tests start a device at an address
 * of their own under 127.0.4.x, log in, select its grid row with select, pick a menu item and then
 * poll the grid. Logins go through login or panelConnect, which first wait on
 * TestConsole.loginDone so one login's host, user and password are not mixed with the next. row
 * waits for the device's grid row, and cell polls one of its cells until it shows the expected
 * text or the time runs out.
 */
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEConnectDialog;
import com.pelsalio.ra.nms.util.LEResourceID;

import java.awt.Container;
import java.awt.Menu;
import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Connecting (Device > Connect..., the overview pages' connect panel) and the Device menu's jobs on
 * the grid rows. Tests that change a device's connection use a stand-in of their own (127.0.4.x).
 */
public class ConnectTest {

  @Test
  public void connectDialogLogsInAndTheGridRowShowsTheDevice() throws Exception {
    // The uptime is in minutes: 1440 + 2*60 + 3 = 1563, which the grid shows as "1 days 2 hours 3
    // minutes".
    TestDevice.startAt("127.0.4.9", "PM-3").device().setUptime(1440 + 2 * 60 + 3);
    TestConsole.menu("Device", "Connect...");
    Window d = TestConsole.window(LEConnectDialog.class, 5000);
    // Fields are host (0), user (1) and password (2); the user keeps the dialog's default.
    Vector f = fields(d);
    ((TextField)f.elementAt(0)).setText("127.0.4.9");
    ((TextField)f.elementAt(2)).setText(TestDevice.PASSWORD);
    // Waits for any earlier login to finish before this one starts.
    TestConsole.loginDone();
    TestMonitor.press(d, "Connect");

    int row = row("127.0.4.9");
    assertFalse(d.isShowing());
    LEPMGrid g = TestConsole.start().m_grid;
    assertEquals("127.0.4.9", g.getCellString(row, 0));
    assertEquals("PM-3", g.getCellString(row, 1));
    assertEquals("4.2.1", g.getCellString(row, 2));
    assertEquals("1 days 2 hours 3 minutes", g.getCellString(row, 3));
  }

  @Test
  public void wrongPasswordIsRefused() throws Exception {
    TestDevice.startAt("127.0.4.6", "PM-3");
    login("127.0.4.6", "wrong");
    assertEquals("Invalid password!", TestConsole.errorText(10000));
    // A refused login must leave no grid entry for that host and user.
    assertNull(TestConsole.start().m_grid.getPortMaster(LEResourceID.CreatePM_ID("127.0.4.6", "!root")));
  }

  @Test
  public void connectingTwiceSaysItIsAlreadyConnected() throws Exception {
    TestConsole.connect("PM-3");
    // Logs in a second time to the address PM-3 is already connected at.
    login("127.0.0.1", TestDevice.PASSWORD);
    assertEquals("PMVision is already connected to 127.0.0.1", TestConsole.errorText(5000));
  }

  @Test
  public void aHostWhereNothingListensFailsToConnect() throws Exception {
    // No device is started at this address, so the connection is refused.
    login("127.0.4.8", TestDevice.PASSWORD);
    assertEquals("Connection refused", TestConsole.errorText(10000));
  }

  @Test
  public void theOverviewPagesConnect() throws Exception {
    TestDevice.startAt("127.0.4.21", "INA");
    TestDevice.startAt("127.0.4.22", "PM-3");
    panelConnect(TestConsole.open("INA"), "127.0.4.21");
    assertEquals("INA", TestConsole.start().m_grid.getCellString(row("127.0.4.21"), 1));
    panelConnect(TestConsole.open("PortMaster"), "127.0.4.22");
    assertEquals("PM-3", TestConsole.start().m_grid.getCellString(row("127.0.4.22"), 1));
  }

  @Test
  public void selectingRowsEnablesTheDeviceMenuAndTheRowRefreshes() throws Exception {
    LEPortMaster pm = TestConsole.connect("PM-3");
    select(pm);
    Menu m = TestConsole.start().getMenuBar().getMenu(2);
    // Item 0 is skipped, and separators (label "-") may stay disabled; the item label is the
    // failure message.
    for (int i = 1; i < m.getItemCount(); i++)
      assertTrue(m.getItem(i).getLabel(), m.getItem(i).isEnabled() || m.getItem(i).getLabel().equals("-"));

    // 2*1440 + 3*60 + 4 = 3064 minutes, shown as "2 days 3 hours 4 minutes".
    TestDevice.get("PM-3").device().setUptime(2 * 1440 + 3 * 60 + 4);
    LEPMGrid g = TestConsole.start().m_grid;
    g.updateUpTimes();       // what its updater thread does every 90 s
    assertEquals("2 days 3 hours 4 minutes", g.getCellString(row("127.0.0.1"), 3));
  }

  @Test
  public void disconnectKeepsTheRowAsConnectionLost() throws Exception {
    TestDevice.startAt("127.0.4.11", "PM-3");
    LEPortMaster pm = TestConsole.login("127.0.4.11");
    select(pm);
    TestConsole.menu("Device", "Disconnect");
    // Polls up to 5 s for column 3 to read NOT_CONNECTED.
    assertEquals(LEPMGrid.NOT_CONNECTED, cell("127.0.4.11", 3, LEPMGrid.NOT_CONNECTED, 5000));
    assertFalse(pm.isConnected());
  }

  @Test
  public void reconnectLogsInAgain() throws Exception {
    // not 0 minutes: a reconnect may read the uptime from the global entity, where 0 gives ""
    TestDevice.startAt("127.0.4.10", "PM-3").device().setUptime(2 * 1440 + 3 * 60 + 4);
    LEPortMaster pm = TestConsole.login("127.0.4.10");
    pm.disconnect();
    // Waits until the row shows the lost connection, so the later uptime text can only come from
    // the reconnect.
    cell("127.0.4.10", 3, LEPMGrid.NOT_CONNECTED, 5000);
    select(pm);
    TestConsole.menu("Device", "Reconnect");
    assertEquals("2 days 3 hours 4 minutes", cell("127.0.4.10", 3, "2 days 3 hours 4 minutes", 10000));
    assertTrue(pm.isConnected());
  }

  @Test
  public void removeDropsTheRowAndTheConnection() throws Exception {
    TestDevice.startAt("127.0.4.12", "PM-3");
    LEPortMaster pm = TestConsole.login("127.0.4.12");
    select(pm);
    TestConsole.menu("Device", "Remove");
    // Polls up to 50 times at 100 ms, about 5 s, for the grid to drop the device.
    for (int i = 0; i < 50 && TestConsole.start().m_grid.getPortMaster(pm.getResourceID()) != null; i++)
      Thread.sleep(100);
    assertNull(TestConsole.start().m_grid.getPortMaster(pm.getResourceID()));
    // -1 means the grid has no row for the id.
    assertEquals(-1, TestConsole.start().m_grid.getPortMasterRow(pm.getResourceID()));
    assertFalse(pm.isConnected());
  }

  @Test
  public void rebootAsksThenTheConsoleReconnectsAfterItsWait() throws Exception {
    // An uptime of 600 minutes before the reboot means a later "0 minutes" can only come after the
    // device has restarted.
    TestDevice.startAt("127.0.4.13", "PM-3").device().setUptime(600);
    LEPortMaster pm = TestConsole.login("127.0.4.13");
    select(pm);
    TestConsole.menu("Device", "Reboot");
    Window d = TestConsole.window(LERebootDialog.class, 5000);
    assertEquals("Reboot 127.0.4.13?", TestConsole.labels(d));
    TestMonitor.press(d, "Reboot");

    assertEquals(LEPMGrid.REBOOTING, cell("127.0.4.13", 3, LEPMGrid.REBOOTING, 5000));
    // the console waits 20 s before it reconnects; the device is back up with its uptime reset
    assertEquals("0 minutes", cell("127.0.4.13", 3, "0 minutes", 45000));
    assertTrue(pm.isConnected());
  }

  @Test
  public void theWindowsMenuListsTheConnectDialog() throws Exception {
    TestConsole.menu("Device", "Connect...");
    Window d = TestConsole.window(LEConnectDialog.class, 5000);
    TestConfig.sync();
    Menu windows = TestConsole.start().getMenuBar().getMenu(3);
    // The Connect dialog is the last item of the Windows menu, menu index 3.
    assertEquals("Connect", windows.getItem(windows.getItemCount() - 1).getLabel());
    TestConsole.menu("Windows", "Connect");
    TestMonitor.press(d, "Cancel");
    assertFalse(d.isShowing());
    // Polls up to 2 s for the menu to empty once the dialog is cancelled.
    for (int i = 0; i < 20 && windows.getItemCount() > 0; i++)
      Thread.sleep(100);
    assertEquals(0, windows.getItemCount());
  }

  // logs in as the Connect button does, on the AWT thread (a refusal shows a modal error dialog)
  static void login(final String host, final String password) throws Exception {
    // Returns before the login completes, so callers read its outcome with a timed
    // TestConsole.errorText or a waiting row.
    final LEConsole c = TestConsole.start();
    TestConsole.loginDone();
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() { c.loginTo(host, "!root", password); }
    });
  }

  // waits while a login is still finishing (the console keeps one login's host, user and password)
  // fills in the connect panel of an overview page and presses its Connect button
  static void panelConnect(LEPMView page, String host) throws Exception {
    // The page's main panel holds the host, user and password fields in that order.
    Vector f = fields((Container)page.getMainPanel());
    ((TextField)f.elementAt(0)).setText(host);
    ((TextField)f.elementAt(2)).setText(TestDevice.PASSWORD);
    TestConsole.loginDone();
    TestMonitor.press(page.getMainPanel(), "Connect");
  }

  static Vector fields(Container c) {
    // Collects the TextFields inside c into a new Vector, which ConnectTest then reads by
    // position.
    return TestConfig.all(c, TextField.class, new Vector());
  }

  // selects the devices' rows in the grid as clicks do
  static void select(LEPortMaster... pms) throws Exception {
    final LEPMGrid g = TestConsole.start().m_grid;
    // Rows are looked up before the switch to the AWT thread, in the same order as the devices
    // given.
    final int[] rows = new int[pms.length];
    for (int i = 0; i < pms.length; i++)
      rows[i] = g.getPortMasterRow(pms[i].getResourceID());
    java.awt.EventQueue.invokeAndWait(new Runnable() {
      public void run() { g.selectRows(rows, true); }
    });
  }

  // the grid row of the device, waiting up to 30 s for it
  static int row(String host) throws Exception {
    String id = LEResourceID.CreatePM_ID(host, "!root");
    LEPMGrid g = TestConsole.start().m_grid;
    // Polls up to 300 times at 100 ms.
    for (int i = 0; i < 300 && g.getPortMasterRow(id) < 0; i++)
      Thread.sleep(100);
    if (g.getPortMasterRow(id) < 0)
      fail("no row for " + host + ": " + TestConsole.errorText(100));
    return g.getPortMasterRow(id);
  }

  // the cell of the device's row once it reads as expected (waits up to the time given)
  static String cell(String host, int col, String expected, long millis) throws Exception {
    LEPMGrid g = TestConsole.start().m_grid;
    // The row is looked up again on each read.
    String s = g.getCellString(row(host), col);
    for (long end = System.currentTimeMillis() + millis; !expected.equals(s) && System.currentTimeMillis() < end; ) {
      Thread.sleep(100);
      s = g.getCellString(row(host), col);
    }
    // Returns the last text read even when it never matched, so the caller's assertEquals shows
    // what the grid actually held.
    return s;
  }
}
