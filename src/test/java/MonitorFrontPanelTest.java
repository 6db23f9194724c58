import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LELEDs;

import java.awt.Frame;
import java.awt.event.WindowEvent;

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
    for (int i = 0; i < 100 && (d.m_sessions[3] != LELEDs.GetLED(LELEDs.BLUE)
                                || d.m_line0Top != LELEDs.GetLED(LELEDs.GREEN)); i++)
      Thread.sleep(100);
    assertSame(LELEDs.GetLED(LELEDs.BLUE), d.m_sessions[3]);
    assertSame(LELEDs.GetLED(LELEDs.GRAY), d.m_sessions[1]);
    assertSame(LELEDs.GetLED(LELEDs.GREEN), d.m_line0Top);

    TestDevice.get("PM-3").device().run("reset S3");
    for (int i = 0; i < 100 && d.m_sessions[3] != LELEDs.GetLED(LELEDs.GRAY); i++)
      Thread.sleep(100);
    assertSame(LELEDs.GetLED(LELEDs.GRAY), d.m_sessions[3]);

    TestMonitor.press(v.getBottomPanel(), "Legend...");
    assertTrue(LEMonitorLegend.s_legend.isShowing());
    LEMonitorLegend.s_legend.dispatchEvent(new WindowEvent(LEMonitorLegend.s_legend, WindowEvent.WINDOW_CLOSING));
  }

  @Test
  public void inaPanelAndItsMonitorTables() throws Exception {
    LEPortMaster pm = TestConsole.connect("INA");
    LEMonitorView v = (LEMonitorView)TestMonitor.open(pm, "rtx", "monitor");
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
