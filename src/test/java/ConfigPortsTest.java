import com.pelsalio.ra.nms.forms.LEAddDialog;
import com.pelsalio.ra.nms.forms.LEModemCanvas;
import com.pelsalio.ra.nms.forms.LEModemGraphic;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.forms.LEResetDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The interface pages: Ports (async, sync, ISDN, parallel; Reset), Ethernet Interfaces, Modems and Lines with their groups. */
public class ConfigPortsTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  /** Opens the entry of a table page (Edit...), changes a field, saves it and refreshes it. */
  static void edit(LEPMView table, String key, String field, String from, String to) throws Exception {
    LEPMView entry = TestConfig.edit(table, key);
    Component f = TestConfig.field(entry.getMainPanel(), field, 0);
    assertEquals(from, TestConfig.text(f));
    TestConfig.type(f, to);
    TestConfig.save(entry);
    // The old value is typed back before Refresh, so the final assertion passes only if the device
    // holds the new value.
    TestConfig.type(f, from);
    TestConfig.run(entry, "Refresh");
    assertEquals(to, TestConfig.text(f));
  }

  @Test
  public void portsAreEditedAndReset() throws Exception {
    edit(TestConsole.open("PortMaster", "Configure", "Ports", "Asynchronous Ports"), "C0", "Speed 1", "9600", "19200");
    // Precondition: S3 has a session before the reset, so its disappearance shows that the reset
    // worked.
    assertTrue(TestDevice.get("PM-3").device().run("show sessions").contains("S3 "));
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Ports", "ISDN Ports");
    TestConfig.select(TestConfig.table(v.getMainPanel()), 1, "S3");
    TestConfig.click(v.getBottomPanel(), "Reset");
    TestConfig.answer(LEResetDialog.class, "OK");
    // The session is polled for up to 100 × 100 ms = 10 s to end after the reset.
    for (int i = 0; i < 100 && TestDevice.get("PM-3").device().run("show sessions").contains("S3 "); i++)
      Thread.sleep(100);
    assertFalse(TestDevice.get("PM-3").device().run("show sessions").contains("S3 "));

    LEOptMultiList sync = TestConfig.table(TestConsole.open("PortMaster", "Configure", "Ports", "Synchronous Ports").getMainPanel());
    assertEquals("hardwired", sync.getCellString(TestMonitor.row(sync, 1, "W1"), 3));
    LEOptMultiList par = TestConfig.table(TestConsole.open("PortMaster", "Configure", "Ports", "Parallel Ports").getMainPanel());
    assertEquals("/dev/lp", par.getCellString(TestMonitor.row(par, 1, "P0"), 2));
  }

  @Test
  public void hostOverridesAndADlciOfPortsAreSavedAndReadBack() throws Exception {
    LEPMView async = TestConsole.open("PortMaster", "Configure", "Ports", "Asynchronous Ports");
    LEPMView port = TestConfig.edit(async, "C0");
    ConfigTablesSaveTest.saved(TestConfig.go(port.getMainPanel(), "Host Overrides..."), "Speed", "on", null, null);

    LEPMView sync = TestConsole.open("PortMaster", "Configure", "Ports", "Synchronous Ports");
    port = TestConfig.edit(sync, "W1");
    LEPMView dlcis = TestConfig.go(port.getMainPanel(), "IP DLCIs...");
    assertEquals("10.2.0.10", TestConfig.readBack(dlcis, "18", "10.2.0.10"));
  }

  @Test
  public void ethernetInterfacesAreEdited() throws Exception {
    edit(TestConsole.open("PortMaster", "Configure", "Ethernet Interfaces"), "ether0", "Netmask", "255.255.255.0",
         "255.255.0.0");
  }

  /** The passive IPsec profile (502) of an async port, an ISDN port and an Ethernet is saved and read back. */
  @Test
  public void ipsecPassiveProfilesOfPortsAndEthernetsAreSaved() throws Exception {
    // Each row holds {page, subpage or null, entry}; the entry is also the object named in the
    // device command.
    String[][] pages = {{"Ports", "Asynchronous Ports", "C0"}, {"Ports", "ISDN Ports", "S1"}, {"Ethernet Interfaces", null, "ether0"}};
    for (String[] p : pages) {
      // The profile is set behind the console so that edit()'s "vpn0" check holds; the Refresh
      // that follows picks it up.
      TestDevice.get("PM-3").device().run("set " + p[2] + " ipsec passive-profile vpn0");
      LEPMView table = p[1] == null ? TestConsole.open("PortMaster", "Configure", p[0]) : TestConsole.open("PortMaster", "Configure", p[0], p[1]);
      TestConfig.run(table, "Refresh");
      edit(table, p[2], "IPSec Passive Profile", "vpn0", "vpn1");
    }
  }

  @Test
  public void modemsAreTakenOutOfService() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Modems");
    Container main = (Container)v.getMainPanel();
    // The second Choice of the main panel (index 1) picks what the number in the text field refers
    // to.
    final Choice which = (Choice)TestConfig.all(main, Choice.class, new java.util.Vector()).elementAt(1);
    EventQueue.invokeAndWait(new Runnable() { public void run() { which.select("Modems{s}"); } });
    TestConfig.type(TestConfig.find(main, TextField.class), "5");
    TestConfig.click(main, "Busy");
    TestConfig.click(v.getBottomPanel(), "Save...");
    // The device is polled for up to 10 s until modem 5 shows ADMIN.
    for (int i = 0; i < 100 && !TestDevice.get("PM-3").device().run("show modems").matches("(?s).*M5 +ADMIN.*"); i++)
      Thread.sleep(100);
    assertTrue(TestDevice.get("PM-3").device().run("show modems").matches("(?s).*M5 +ADMIN.*"));
    TestConfig.idle(v);

    LEModemCanvas modems = (LEModemCanvas)TestConfig.find(main, LEModemCanvas.class);
    // Modem 5 is marked AVAILABLE locally, so after Refresh BUSY can only come from the device.
    modems.changeModem(5, LEModemGraphic.AVAILABLE);
    TestConfig.click(v.getBottomPanel(), "Refresh");
    for (int i = 0; i < 100 && modems.getModemState(5) != LEModemGraphic.BUSY; i++)
      Thread.sleep(100);
    assertEquals(LEModemGraphic.BUSY, modems.getModemState(5));
    // Modem 4 was not touched and stays AVAILABLE, so only modem 5 was taken out of service.
    assertEquals(LEModemGraphic.AVAILABLE, modems.getModemState(4));
  }


  @Test
  public void lineGroupsAreAdded() throws Exception {
    LEPMView lines = TestConsole.open("PortMaster", "Configure", "Lines");
    LEPMView line = TestConfig.edit(lines, "line1");
    LEPMView groups = TestConfig.go(line.getMainPanel(), "Groups...");
    LEOptMultiList t = TestConfig.table(groups.getMainPanel());
    assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", t.getCellString(TestMonitor.row(t, 1, "1"), 2));
    TestConfig.click(groups.getBottomPanel(), "Add...");
    // The fields are group number, channel range and speed; the range "13-20" is read back below
    // as eight single channels.
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), "2", "13-20", "56k");
    TestConfig.answer(LEAddDialog.class, "OK");
    TestConfig.answer(LERebootDialog.class, "Don't Reboot");
    // After the add, the page for the new group is the next view.
    LEPMView group = TestConfig.next(groups);
    TestConfig.run(group, "Refresh");
    assertEquals("56k", ((TextField)TestConfig.field(group.getMainPanel(), "Speed", 0)).getText());
    assertEquals("13 14 15 16 17 18 19 20", ((TextField)TestConfig.field(group.getMainPanel(), "Channels", 0)).getText());
  }
}
