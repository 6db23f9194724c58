/*
 * Drives the configuration pages that hold table entries, running each test against devices
 * started by TestDevice. Each test opens a page through TestConsole and acts on it with TestConfig
 * helpers. It then checks both the on-screen LEOptMultiList and, where the device has a matching
 * command, the device's own "show" output. The shared PM-3 connection is made once before any
 * test. The copy and paste test also connects PM-4 and selects both grid rows so the Modem Table
 * lists entries of both devices, then selects PM-3 alone again at the end.
 */
import com.pelsalio.ra.nms.forms.LEAddDialog;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Table pages with entries of their own: Hosts (and the clipboard between devices), Security Associations, Modem Table. */
public class ConfigTablesTest {

  /**
   * Set once in connect and shared by every test; the copy and paste test compares its description
   * with the table's device column and hands it to ConnectTest.select.
   */
  static LEPortMaster s_pm3;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm3 = TestConsole.connect("PM-3");
  }

  @Test
  public void hostsAreAddedAndDeleted() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Hosts");
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    assertEquals("server", t.getCellString(TestMonitor.row(t, 1, "10.0.0.5"), 2));
    TestConfig.add(v, "10.0.0.8", "mail");
    assertTrue(TestMonitor.row(t, 2, "mail") >= 0);
    // The device's own listing is checked as well, so an entry that only reached the table would
    // fail.
    assertTrue(TestDevice.get("PM-3").device().run("show hosts").contains("10.0.0.8"));

    // Delete acts on the selected row, so the selection must come first.
    TestConfig.select(t, 2, "mail");
    TestConfig.run(v, "Delete");
    assertTrue(TestMonitor.gone(t, 2, "mail"));
    assertFalse(TestDevice.get("PM-3").device().run("show hosts").contains("10.0.0.8"));
  }

  @Test
  public void hostsThatTakeMoreThanOnePacketAreAllShown() throws Exception {
    // The sixty hosts are added on the device directly, so the console only sees them after a
    // Refresh.
    for (int i = 1; i <= 60; i++)
      TestDevice.get("PM-3").device().run("add host 10.0.1." + i + " h" + i);
    try {
      LEPMView v = TestConsole.open("PortMaster", "Configure", "Hosts");
      // Without this Refresh the table would still hold what it read before the hosts were added.
      TestConfig.run(v, "Refresh");
      LEOptMultiList t = TestConfig.table(v.getMainPanel());
      // Both the last and the first of the added hosts must be listed, so no part of the device's
      // reply may be dropped.
      assertTrue(TestMonitor.row(t, 2, "h60") >= 0);
      assertTrue(TestMonitor.row(t, 2, "h1") >= 0);
    } finally {
      for (int i = 1; i <= 60; i++)
        TestDevice.get("PM-3").device().run("delete host h" + i);
    }
  }

  @Test
  public void copyAndPasteMoveAnEntryToAnotherDevice() throws Exception {
    LEPortMaster portMaster4 = TestConsole.connect("PM-4");
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Modem Table");
    // With both rows selected the table lists both devices' entries, and column 0 tells them apart
    // by device description.
    ConnectTest.select(s_pm3, portMaster4);
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    TestConfig.select(t, 1, "usr");
    // Column 0 of the selected row must name PM-3, so the copy is taken from PM-3's entry.
    assertEquals(s_pm3.getDescription(), t.getCellString(t.getSelectedRows()[0], 0));
    TestConsole.menu("Edit", "Copy");
    TestConfig.sync();
    TestConsole.menu("Edit", "Paste");
    Window to = TestConsole.window(LEAddDialog.class, 10000);
    // The paste dialog's first Checkbox belongs to PM-3; clearing it leaves PM-4 as the target.
    final Checkbox pm3 = (Checkbox)TestConfig.find(to, Checkbox.class);
    assertEquals(s_pm3.getDescription(), pm3.getLabel());
    // The state is changed on the AWT event thread and awaited, so the dialog sees it before OK is
    // pressed.
    EventQueue.invokeAndWait(new Runnable() { public void run() { pm3.setState(false); } });
    TestConfig.answer(LEAddDialog.class, "OK");
    String pm4 = TestDevice.start("PM-4");
    // Polls up to 100 times at 100 ms, about 10 s, until PM-4's usr row shows the copied text in
    // column 2; cell returns null while no such row exists, which keeps the loop waiting.
    for (int i = 0; i < 100 && !"US Robotics".equals(cell(t, pm4, "usr", 2)); i++)
      Thread.sleep(100);
    assertEquals("US Robotics", cell(t, pm4, "usr", 2));
    // Reading the table back from the devices proves the pasted entry was stored on PM-4, not only
    // drawn in the table.
    TestConfig.run(v, "Refresh");
    assertEquals("US Robotics", cell(t, pm4, "usr", 2));
    // Leaves PM-3 as the only selected row for the tests that follow.
    ConnectTest.select(s_pm3);
  }

  @Test
  public void anIPSecSAsKeysShowAndAreSaved() throws Exception {
    LEPMView v = TestConfig.go(TestConsole.open("PortMaster", "Configure", "Security Associations").getMainPanel(),
                               "IPSec Security Associations...");
    LEPMView sa = TestConfig.edit(v, "tunnel");
    // field returns the component labelled "ESP Inbound Key", and find picks the TextField inside
    // it.
    TextField key = (TextField)TestConfig.find(TestConfig.field(sa.getMainPanel(), "ESP Inbound Key", 0), TextField.class);
    assertEquals("", key.getText());
    // keys types one character at a time, and the field drops the g, so "12g4" leaves "124".
    TestConfig.keys(key, "12g4");
    assertEquals("124", key.getText());
    TestConfig.type(key, "");
    // The 0x prefix and the /64 suffix are kept while the z is dropped.
    TestConfig.keys(key, "0x0123456789abcdefz/64");
    assertEquals("0x0123456789abcdef/64", key.getText());
    TestConfig.save(sa);
    // Clearing the field before Refresh means any text seen afterwards came back from the device.
    TestConfig.type(key, "");
    TestConfig.run(sa, "Refresh");
    assertEquals("0x0123456789abcdef/64", TestConfig.shows(key, "0x0123456789abcdef/64"));
  }

  /** The cell of the device's row with that key; null if there is none. */
  static String cell(LEOptMultiList t, String device, String key, int col) {
    // Scans every row and returns the first whose column 0 equals the device and column 1 equals
    // the key; for example cell(t, pm4, "usr", 2) gives column 2 of PM-4's usr row.
    for (int r = 0; r < t.getNumRows(); r++)
      if (t.getCellString(r, 0).equals(device) && t.getCellString(r, 1).equals(key))
        return t.getCellString(r, col);
    return null;
  }

  @Test
  public void modemTableEntriesAreAddedAndDeleted() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Modem Table");
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    // Adds key zoom with values for columns 2 to 4 in that order.
    TestConfig.add(v, "zoom", "Zoom V.90", "56000", "AT&F&C1");
    assertTrue(TestMonitor.row(t, 1, "zoom") >= 0);
    TestConfig.run(v, "Refresh");
    int r = TestMonitor.row(t, 1, "zoom");
    assertEquals("Zoom V.90", t.getCellString(r, 2));
    assertEquals("56000", t.getCellString(r, 3));
    assertEquals("AT&F&C1", t.getCellString(r, 4));
    // Column 5 is not given by add, yet it reads "user" for an entry added here.
    assertEquals("user", t.getCellString(r, 5));

    TestConfig.select(t, 1, "zoom");
    TestConfig.run(v, "Delete");
    // Refresh rereads the device, so gone checks that the entry left the device, not just the
    // screen.
    TestConfig.run(v, "Refresh");
    assertTrue(TestMonitor.gone(t, 1, "zoom"));
  }

  @Test
  public void securityAssociationsAreAddedAndEdited() throws Exception {
    LEPMView sas = TestConsole.open("PortMaster", "Configure", "Security Associations");
    LEPMView v = TestConfig.go(sas.getMainPanel(), "IPSec Security Associations...");
    LEPMView sa = TestConfig.addAndGo(v, "vpn2");
    Component peer = TestConfig.field(sa.getMainPanel(), "Peer Identifier", 0);
    TestConfig.type(peer, "10.9.9.9");
    TestConfig.save(sa);
    // Cleared before Refresh, so the text read afterwards comes back from the saved entry.
    TestConfig.type(peer, "");
    TestConfig.run(sa, "Refresh");
    assertEquals("10.9.9.9", ((TextField)peer).getText());

    // A fresh visit to the Security Associations page is needed to follow its other link, to the
    // proxy table.
    v = TestConfig.go(TestConsole.open("PortMaster", "Configure", "Security Associations").getMainPanel(),
                      "Proxy Security Associations...");
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    // Expects an existing proxy1 entry whose column 2 reads 10.9.0.3.
    assertEquals("10.9.0.3", t.getCellString(TestMonitor.row(t, 1, "proxy1"), 2));
  }
}
