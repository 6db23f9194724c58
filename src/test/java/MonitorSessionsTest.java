import com.pelsalio.ra.nms.model.LEPortMaster;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Session Details and Users follow the device's sessions; Reset Port ends one. */
public class MonitorSessionsTest {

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
    assertFalse(TestDevice.get("PM-3").device().run("show sessions").contains("alice"));
  }
}
