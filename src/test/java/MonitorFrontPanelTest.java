/*
 * Checks the front-panel displays that the Monitor view draws. On a PM-3 it checks the LED images
 * for sessions and lines, a pixel's colour, and that every pixel drawn stays inside the display's
 * size. It also checks that a click on a PM-4 board opens that board's lines page, and that an INA
 * device gets its own view, display and legend. Device state is changed with TestDevice commands,
 * and the tests poll until the display's fields catch up.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LELEDs;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import static org.junit.Assert.*;

/** The Monitor page draws the front panel of each device's model from its monitor messages; Legend... explains it. */
public class MonitorFrontPanelTest {

  @Test
  public void pm3PanelLightsTheSessionsAndFollowsThem() throws Exception {
    LEPortMaster pm = TestConsole.connect("PM-3");
    TestDevice.get("PM-3").setSpeed(30);
    LEMonitorView v = (LEMonitorView)TestMonitor.open(pm, "pm", "monitor");
    LEPM_3Display d = (LEPM_3Display)v.m_displays[0];
    // Waits up to about 10 s for both LEDs, since the display fills in from monitor messages after
    // the view opens.
    for (int i = 0; i < 100 && (d.m_sessions[3] != LELEDs.GetLED(LELEDs.BLUE)
                                || d.m_line0Top != LELEDs.GetLED(LELEDs.GREEN)); i++)
      Thread.sleep(100);
    assertSame(LELEDs.GetLED(LELEDs.BLUE), d.m_sessions[3]);
    assertSame(LELEDs.GetLED(LELEDs.GRAY), d.m_sessions[1]);
    assertSame(LELEDs.GetLED(LELEDs.GREEN), d.m_line0Top);
    BufferedImage led = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);   // drawn opaque, in its colour
    led.getGraphics().drawImage(d.m_sessions[3], 0, 0, null);
    // Samples the centre pixel: the top byte must be 0xff (opaque) and the low byte (blue) must
    // exceed bits 16–23 (red); e.g. 0xff2040c0 passes with blue 0xc0 over red 0x20.
    int rgb = led.getRGB(3, 3);
    assertTrue(Integer.toHexString(rgb), rgb >>> 24 == 0xff && (rgb & 0xff) > (rgb >> 16 & 0xff));
    for (int i = 0; i < 100 && d.m_modems[29] == null; i++)
      Thread.sleep(100);
    assertNotNull(d.m_modems[29]);
    BufferedImage p = new BufferedImage(600, 200, BufferedImage.TYPE_INT_ARGB);   // all it draws (the third modem card's LEDs too) lies within its size
    // Draws while holding the display's monitor, the lock that any synchronized update of d also
    // takes.
    synchronized (d) { d.draw(p.getGraphics(), 0, 0); }
    // Each pixel outside m_width by m_height must stay 0, the fully transparent value a new ARGB
    // image starts with; the message names the failing x,y.
    for (int x = 0; x < 600; x++)
      for (int y = 0; y < 200; y++)
        assertTrue(x + "," + y, x < d.m_width && y < d.m_height || p.getRGB(x, y) == 0);

    // Resetting session S3 on the device must turn its LED from blue back to gray.
    TestDevice.get("PM-3").device().run("reset S3");
    for (int i = 0; i < 100 && d.m_sessions[3] != LELEDs.GetLED(LELEDs.GRAY); i++)
      Thread.sleep(100);
    assertSame(LELEDs.GetLED(LELEDs.GRAY), d.m_sessions[3]);

    TestMonitor.press(v.getBottomPanel(), "Legend...");
    assertTrue(LEMonitorLegend.s_legend.isShowing());
    // A window-closing event closes the legend so it is not left showing for later tests.
    LEMonitorLegend.s_legend.dispatchEvent(new WindowEvent(LEMonitorLegend.s_legend, WindowEvent.WINDOW_CLOSING));
  }

  @Test
  public void pm4QuadT1ClickOpensLinesOfThatDeviceAndBoard() throws Exception {
    LEPortMaster pm3 = TestConsole.connect("PM-3"), pm4 = TestConsole.connect("PM-4");
    ConnectTest.select(pm3, pm4);
    LEMonitorView v = (LEMonitorView)TestMonitor.open(pm3, "pm", "monitor");
    v.setSelection(new LEPortMaster[] {pm3, pm4});
    LEPM_4Display d = (LEPM_4Display)v.m_displays[1];
    // Waits until slot 1 holds the Quad T1 image and the display has been placed (m_x non-zero),
    // because the click position below is built from m_x.
    for (int i = 0; i < 100 && (d.m_boards[1] != LEPM_4Display.s_qt1 || d.m_x == 0); i++)
      Thread.sleep(100);
    // the Lines LED column of the Quad T1 board in slot 1
    v.mouseClicked(new MouseEvent(v, MouseEvent.MOUSE_CLICKED, 0, 0, v.m_x + d.m_x + 48 + 23, v.m_y + d.m_y + 130, 1, false));
    // next polls up to 200 times at 50 ms for the console to leave v for a page whose main panel
    // exists.
    LEMonLinesView lines = (LEMonLinesView)TestConfig.next(v);
    assertSame(pm4, lines.m_selected_pm);
    assertEquals("1", lines.m_selected_brd);
  }

  @Test
  public void inaPanelAndItsMonitorTables() throws Exception {
    LEPortMaster pm = TestConsole.connect("INA");
    LEMonitorView v = (LEMonitorView)TestMonitor.open(pm, "rtx", "monitor");
    // An INA context under the rtx root gets the INA view and display classes, not the ones for
    // the other devices.
    assertTrue(v instanceof LEINAMonitorView);
    assertTrue(v.m_displays[0] instanceof LEINADisplay);
    TestMonitor.press(v.getBottomPanel(), "Legend...");
    Frame legend = LEINAMonitorLegend.s_legend;
    assertTrue(legend.isShowing());
    legend.dispatchEvent(new WindowEvent(legend, WindowEvent.WINDOW_CLOSING));

    LEMonitorPanel lines = (LEMonitorPanel)TestMonitor.open(pm, "rtx", "monitor", "lines");
    int r = TestMonitor.row(lines, 2, "line0");
    assertEquals("up", lines.getCellString(r, 3));
  }
}
