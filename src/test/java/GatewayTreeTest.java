import com.pelsalio.ra.nms.model.LEPortMaster;

import java.awt.event.ActionEvent;

import org.junit.Test;

import static org.junit.Assert.*;

/** The Gateway tree reaches an ITS unit: its overview page, its Monitor, a monitor page watching it and the page's help. */
public class GatewayTreeTest {

  @Test
  public void gatewayTreeOpensTheOverviewAndMonitorPagesOfAnITS() throws Exception {
    LEPortMaster pm = TestConsole.connect("ITS");
    // The connected unit must report the platform key "its".
    assertEquals("its", pm.getPlatformKey());
    assertTrue(TestConsole.open("Gateway") instanceof LEITSMainView);
    assertTrue(TestConsole.open("Gateway", "Monitor") instanceof LEMonitorView);
    LEMonStatusView v = (LEMonStatusView)TestConsole.open("Gateway", "Monitor", "Chassis");
    assertTrue(TestMonitor.row(v.m_boards, 1, "System Manager") >= 0);

    LEConsole c = TestConsole.start();
    // Asks for help on the current page, which is the Chassis monitor page opened last. The help
    // page's title must begin with its tree path.
    c.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, LEConsole.ACTION_HELP_CURRENT));
    assertTrue(HelpTest.page(), HelpTest.page().startsWith("Gateway Monitor: Chassis"));
  }
}
