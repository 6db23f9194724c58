import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEResourceID;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Started as "PMVision -d -h 127.0.0.1 -p secret": it connects at start, and runs in demo mode. */
public class CommandLineConnectTest {

  @BeforeClass
  public static void start() throws Exception {
    TestConsole.start("-d", "-h", TestDevice.start("PM-3"), "-p", TestDevice.PASSWORD);
  }

  @Test
  public void hostAndPasswordFlagsConnectAtStart() throws Exception {
    int row = ConnectTest.row("127.0.0.1");
    assertEquals("PM-3", TestConsole.start().m_grid.getCellString(row, 1));
  }

  @Test
  public void demoModeSendsOnlyShowCommands() throws Exception {
    ConnectTest.row("127.0.0.1");
    LEPortMaster pm = TestConsole.start().m_grid.getPortMaster(LEResourceID.CreatePM_ID("127.0.0.1", "!root"));
    LECommandView v = CommandTest.view("PortMaster", pm);
    int from = CommandTest.text(pm).length();
    CommandTest.send(v, "set sysname demo");
    CommandTest.send(v, "sh users");
    String out = CommandTest.text(pm).substring(from);
    // The set command is echoed but refused, while the show runs and its output follows the
    // prompt.
    assertTrue(out, out.startsWith("set sysname demo\nOnly show commands are allowed in DEMO mode\nstandin> sh users\nName"));
    // The device itself still reports the old system name, so the refused set never reached it.
    assertTrue(TestDevice.get("PM-3").device().run("show global").contains("standin"));
  }
}
