/*
 * Tests the Session Details and Users monitor tables of a PM-3 device: their cells, a byte counter
 * that grows, and Reset Port. Reset Port must remove the selected user both from the table and
 * from the device's own session list. The last test starts a second device at its own address, so
 * the session it ends there leaves the shared device's sessions as the other tests expect.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Session Details and Users follow the device's sessions; Reset Port ends one. */
public class MonitorSessionsTest {

  /**
   * Connected once in connect; both tests that use it read and change the same device.
   */
  static LEPortMaster s_pm;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm = TestConsole.connect("PM-3");
    TestDevice.get("PM-3").setSpeed(30);
  }

  @Test
  public void sessionDetailsShowTheCallsAndTheirBytesGrow() throws Exception {
    LEMonSessionsView v = (LEMonSessionsView)TestMonitor.open(s_pm, "pm", "monitor", "sessions");
    int r = TestMonitor.row(v, 2, "S0");
    assertTrue(r >= 0);
    assertEquals("tom", v.getCellString(r, 3));
    assertEquals("10.0.0.5", v.getCellString(r, 4));
    assertEquals("Established", v.getCellString(r, 7));
    assertEquals("M0", v.getCellString(r, 8));
    assertEquals("IDLE", v.getCellString(TestMonitor.row(v, 2, "S1"), 7));
    String in = v.getCellString(r, 11);
    // The inbound byte count must grow: the later reading that changed returns is parsed and must
    // exceed the first.
    assertTrue(Long.parseLong(TestMonitor.changed(v, 2, "S0", 11, in)) > Long.parseLong(in));
  }

  @Test
  public void usersListsWhoIsOnAndResetPortEndsTheSession() throws Exception {
    LEMonUsersNewView v = (LEMonUsersNewView)TestMonitor.open(s_pm, "pm", "monitor", "mon_users");
    int r = TestMonitor.row(v, 2, "alice");
    assertTrue(r >= 0);
    assertEquals("S3", v.getCellString(r, 3));
    assertEquals("M3", v.getCellString(r, 4));
    v.selectRow(r, true);
    TestMonitor.press(v.getBottomPanel(), "Reset Port");
    assertTrue(TestMonitor.gone(v, 2, "alice"));
    // The device side is checked as well, through its show sessions command.
    assertFalse(TestDevice.get("PM-3").device().run("show sessions").contains("alice"));
  }

  @Test
  public void afterResetPortTheUsersBelowKeepTheirPorts() throws Exception {
    standin.PortMaster p = TestDevice.startAt("127.0.4.40", "PM-3");   // its own: tom on S0 ends here
    p.setSpeed(30);
    standin.Device d = p.device();
    d.run("add user zed");   // a third session, on S6
    // The user is saved and the device rebooted before the console logs in, so the Users table
    // opens with the added session already present.
    d.run("save all");
    d.boot();
    LEPortMaster pm = TestConsole.login("127.0.4.40");
    LEMonUsersNewView v = (LEMonUsersNewView)TestMonitor.open(pm, "pm", "monitor", "mon_users");
    assertEquals("S6", v.getCellString(TestMonitor.row(v, 2, "zed"), 3));
    // Resets the port of the user on S0, the first port. The rows whose ports come after it must
    // still show S3 and S6 once later messages have arrived.
    v.selectRow(TestMonitor.row(v, 2, "tom"), true);
    TestMonitor.press(v.getBottomPanel(), "Reset Port");
    Thread.sleep(3000);   // more messages from the device land on the rows
    assertEquals("S3", v.getCellString(TestMonitor.row(v, 2, "alice"), 3));
    assertEquals("S6", v.getCellString(TestMonitor.row(v, 2, "zed"), 3));
  }
}
