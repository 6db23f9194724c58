/*
 * Drives the monitor pages of one PM-4 device that is connected once for the whole class: the
 * Chassis status page with its board power buttons, the mux and session tables, and the front
 * panel display. Each test opens a page through TestMonitor and compares cell text or LED images
 * with the device's state. It polls or re-reads where the page updates after it opens.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LELEDs;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** A PM-4: the Chassis page powers boards, the board views watch one board, the front panel shows its lines. */
public class MonitorChassisTest {

  /**
   * Shared by every test and set in connect before any of them runs, so board state left by one
   * test is seen by the next.
   */
  static LEPortMaster s_pm;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm = TestConsole.connect("PM-4");
    TestDevice.get("PM-4").setSpeed(30);
  }

  @Test
  public void chassisShowsTheEnvironmentAndPowersABoardOffAndOn() throws Exception {
    LEMonStatusView v = (LEMonStatusView)TestMonitor.open(s_pm, "pm", "monitor", "status");
    int r = TestMonitor.row(v.m_boards, 1, "T3 Mux");
    // changed takes the value known before the update (empty here) and gives the T3 Mux board's
    // column 3 after it.
    assertEquals("40", TestMonitor.changed(v.m_boards, 1, "T3 Mux", 3, ""));
    assertEquals("600", v.m_values[0].getText());
    assertEquals("working", v.m_values[3].getText());

    // Power off is checked three ways: the table's column 4, the device's own show boards output,
    // and column 3 going from 40 to "-".
    v.m_boards.selectRow(r, true);
    TestMonitor.press(v, "Off");
    assertEquals("off", v.m_boards.getCellString(r, 4));
    assertTrue(TestDevice.get("PM-4").device().run("show boards").contains("2     7     off"));
    assertEquals("-", TestMonitor.changed(v.m_boards, 1, "T3 Mux", 3, "40"));

    // Turning the board back on brings column 3 from "-" back to 40, which leaves the shared
    // device as later tests expect.
    TestMonitor.press(v, "On");
    assertEquals("on", v.m_boards.getCellString(r, 4));
    assertEquals("40", TestMonitor.changed(v.m_boards, 1, "T3 Mux", 3, "-"));
  }

  @Test
  public void muxChannelsAndStatsOfTheMuxBoard() throws Exception {
    LEMonitorPanel v = (LEMonitorPanel)TestMonitor.open(s_pm, "pm", "monitor", "mux_channels");
    int r = TestMonitor.row(v, 2, "5");
    assertEquals("2", v.getCellString(r, 1));
    assertEquals("slot1 line0", v.getCellString(r, 9));
    v = (LEMonitorPanel)TestMonitor.open(s_pm, "pm", "monitor", "mux_stats");
    r = TestMonitor.row(v, 1, "2");
    assertEquals("none", v.getCellString(r, 3));
    assertEquals("ok", v.getCellString(r, 4));
  }

  @Test
  public void sessionDetailsOfTheFirstBoard() throws Exception {
    LEMonitorPanel v = (LEMonitorPanel)TestMonitor.open(s_pm, "pm", "monitor", "sessions");
    int r = TestMonitor.row(v, 3, "alice");
    assertEquals("0", v.getCellString(r, 1));
    assertEquals("S3", v.getCellString(r, 2));
    assertTrue(TestMonitor.gone(v, 2, "S48"));
  }

  @Test
  public void pm4PanelShowsTheLinesUp() throws Exception {
    LEMonitorView v = (LEMonitorView)TestMonitor.open(s_pm, "pm", "monitor");
    LEPM_4Display d = (LEPM_4Display)v.m_displays[0];
    // Polls up to 100 times at 100 ms (about 10 s) until LED row 1 exists and its seventh LED is
    // the green oval image. The null check covers the grid before its first update, and images are
    // compared by identity with what GetLED returns.
    for (int i = 0; i < 100 && (d.m_leds[1] == null || d.m_leds[1][6] != LELEDs.GetLED(LELEDs.OVAL_GREEN)); i++)
      Thread.sleep(100);
    assertSame(LELEDs.GetLED(LELEDs.OVAL_GREEN), d.m_leds[1][6]);
  }
}
