/*
 * Drives the console through the Boards pages of three platforms. A PM-4 and an INA are connected
 * for the whole class, and one test switches to an ITS and back. Each test opens a board through
 * board(), follows a button to a sub-page and reads its fields or table. Tests that change
 * something save it, then clear the field or reopen the page, and refresh so the asserted value
 * has to come back from the device.
 */
import com.pelsalio.ra.nms.forms.LEMuxChannelFormLine;
import com.pelsalio.ra.nms.forms.LEPowerCycleDialog;
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.event.ItemEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Boards of a PM-4 (their sections, IMT, MUX channels), of an ITS (Ethernet, L2TP) and of an INA (PVCs). */
public class ConfigBoardsTest {

  @BeforeClass
  public static void connect() throws Exception {
    // Both devices are selected together, so tests can open boards under either the PortMaster or
    // the INA root without reconnecting.
    ConnectTest.select(TestConsole.connect("PM-4"), TestConsole.connect("INA"));
  }

  /** The page of a board, opened from the Boards table of the platform (PortMaster or INA). */
  static LEPMView board(String root, String slot) throws Exception {
    LEPMView boards = TestConsole.open(root, "Configure", "Boards");
    return TestConfig.edit(boards, slot);
  }

  @Test
  public void aBoardShowsItsSectionsAndItsIMTIsSaved() throws Exception {
    LEPMView b = board("PortMaster", "0");
    assertEquals("Quad T1", ((Label)TestConfig.field(b.getMainPanel(), "Board Type", 0)).getText());
    LEOptMultiList lines = TestConfig.table(TestConfig.go(b.getMainPanel(), "Lines...").getMainPanel());
    assertTrue(TestMonitor.row(lines, 1, "line3") >= 0);
    assertFalse(TestConfig.has(lines, 1, "line4"));

    LEPMView imt = TestConfig.go(board("PortMaster", "0").getMainPanel(), "IMT...");
    Component gw = TestConfig.field(imt.getMainPanel(), "IMT Gateway", 0);
    assertEquals("0.0.0.0", TestConfig.text(gw));
    TestConfig.type(gw, "10.1.1.1");
    TestConfig.save(imt);
    TestConfig.type(gw, "");
    TestConfig.run(imt, "Refresh");
    assertEquals("10.1.1.1", TestConfig.text(gw));
  }

  @Test
  public void anITSBoardShowsItsEthernetAndL2TP() throws Exception {
    // Only this test needs the ITS; connect() at its end selects the PM-4 and INA again for the
    // tests that follow.
    ConnectTest.select(TestConsole.connect("ITS"));
    LEOptMultiList ethers = TestConfig.table(TestConfig.go(board("Gateway", "4").getMainPanel(),
                                                           "Ethernet Interfaces...").getMainPanel());
    assertEquals("192.168.1.10", ethers.getCellString(TestMonitor.row(ethers, 1, "ether0"), 2));
    LEPMView l2tp = TestConfig.go(board("Gateway", "0").getMainPanel(), "L2TP...");
    assertEquals("standin", TestConfig.text(TestConfig.field(l2tp.getMainPanel(), "ID for Host", 0)));
    connect();
  }

  @Test
  public void muxChannelsShowTheirLinesAndSwitchThem() throws Exception {
    LEPMView channels = TestConfig.go(board("PortMaster", "2").getMainPanel(), "MUX Channels...");
    LEOptMultiList t = TestConfig.table(channels.getMainPanel());
    int r = TestMonitor.row(t, 1, "1");
    assertEquals("0", t.getCellString(r, 2));
    assertEquals("0", t.getCellString(r, 3));
    r = TestMonitor.row(t, 1, "2");
    assertEquals("", t.getCellString(r, 2));

    TestConfig.select(t, 1, "2");
    LEPMView channel = TestConfig.go(channels.getBottomPanel(), "Edit...");
    final LEMuxChannelFormLine line = (LEMuxChannelFormLine)TestConfig.field(channel.getMainPanel(), "Line", 0);
    // Components 1 and 3 of the form line are the board and line number choices.
    final Choice board = (Choice)line.getComponent(1), number = (Choice)line.getComponent(3);
    // The component changes run on the AWT event thread, and invokeAndWait returns only once they
    // are done, so the Save click sees them.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        board.select("1");
        // Choice.select posts no ItemEvent, so one is dispatched by hand to let the form line act
        // on the new board before the number is chosen.
        board.dispatchEvent(new ItemEvent(board, ItemEvent.ITEM_STATE_CHANGED, "1", ItemEvent.SELECTED));
        number.select("5");
      }
    });
    TestConfig.click(channel.getBottomPanel(), "Save...");
    TestConfig.click(TestConsole.window(LESaveConfigDialog.class, 10000), "OK");
    // Saving raises the Save dialog and then a power cycle prompt, which is declined.
    TestConfig.answer(LEPowerCycleDialog.class, "Don't cycle power");

    channels = TestConfig.go(board("PortMaster", "2").getMainPanel(), "MUX Channels...");
    t = TestConfig.table(channels.getMainPanel());
    TestConfig.run(channels, "Refresh");
    r = TestMonitor.row(t, 1, "2");
    assertEquals("1", t.getCellString(r, 2));
    assertEquals("5", t.getCellString(r, 3));
  }

  @Test
  public void anINABoardsPVCsAreAdded() throws Exception {
    LEPMView pvcs = TestConfig.go(board("INA", "0").getMainPanel(), "PVCs...");
    LEOptMultiList t = TestConfig.table(pvcs.getMainPanel());
    assertEquals("S1", t.getCellString(TestMonitor.row(t, 1, "0.32"), 2));
    // PVC keys are VPI.VCI pairs, as in 0.32 above and 1.40 here.
    TestConfig.add(pvcs, "1.40");
    pvcs = TestConfig.go(board("INA", "0").getMainPanel(), "PVCs...");
    t = TestConfig.table(pvcs.getMainPanel());
    TestConfig.run(pvcs, "Refresh");
    assertTrue(TestMonitor.row(t, 1, "1.40") >= 0);
  }

  @Test
  public void anINABoardsPVCWithoutItsVPIOrVCIIsRefused() throws Exception {
    LEPMView pvcs = TestConfig.go(board("INA", "0").getMainPanel(), "PVCs...");
    // The first text leaves out the VCI and the second the VPI; each is used both as the field
    // typed and as the key that must stay absent.
    ConfigTablesSaveTest.refused(pvcs, "An VPI and VCI must be entered", "1.", "1.");
    ConfigTablesSaveTest.refused(pvcs, "An VPI and VCI must be entered", ".41", ".41");
  }
}
