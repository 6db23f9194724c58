/*
 * Adds and edits table entries on a PM-3 through add dialogs and entry pages, and checks each
 * against what Refresh reads back. Two helpers carry most tests. saved() changes one field, saves
 * through the Save dialog and an optional second prompt, clears the field and requires Refresh to
 * restore it. refused() fills an add dialog, requires a given error text and then requires that no
 * row with the key appears. Other tests cover nested entries, a deletion, and an add that fails
 * because the device's entry was removed.
 */
import com.pelsalio.ra.nms.forms.LEAddDialog;
import com.pelsalio.ra.nms.forms.LECmdErrorDialog;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.forms.LEResetConfigDialog;
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Component;
import java.awt.Label;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Configuration: table entries added or edited through the pages' own dialogs and entry pages, saved and read back. */
public class ConfigTablesSaveTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  /**
   * Types the value into the page's field, saves (answering the dialog that follows the Save dialog, if one is given),
   * clears the field and refreshes: the field shows the value again.
   */
  static void saved(LEPMView v, String title, String value, Class then, String button) throws Exception {
    Component f = TestConfig.field(v.getMainPanel(), title, 0);
    TestConfig.type(f, value);
    TestConfig.click(v.getBottomPanel(), "Save...");
    TestConfig.answer(LESaveConfigDialog.class, "OK");
    // then and button come as a pair: the prompt class whose dialog follows Save, and the button
    // that answers it; null skips this step.
    if (then != null)
      TestConfig.answer(then, button);
    TestConfig.idle(v);
    // Clearing after the save means the value seen after Refresh was read from the device.
    TestConfig.type(f, "");
    TestConfig.run(v, "Refresh");
    // The title doubles as the failure message.
    assertEquals(title, value, TestConfig.shows(f, value));
  }

  @Test
  public void entriesAddedInTheirDialogAreReadBack() throws Exception {
    String[][] pages = {{"Static Routes", "10.7.0.0/16", "192.168.1.2", "2"}, {"Local IP Addresses", "2", "192.168.2.11"},
                        {"BGP Peers", "10.3.0.2", "192.168.1.10", "65003"}};
    for (int i = 0; i < pages.length; i++) {
      LEPMView v = TestConsole.open("PortMaster", "Configure", pages[i][0]);
      String[] fields = new String[pages[i].length - 1];
      System.arraycopy(pages[i], 1, fields, 0, fields.length);
      TestConfig.add(v, fields);
      TestConfig.run(v, "Refresh");
      assertTrue(pages[i][0], TestMonitor.row(TestConfig.table(v.getMainPanel()), 1, pages[i][1]) >= 0);
    }
  }

  @Test
  public void anEntryWithoutItsDlciNumberOrPeerAsIsRefused() throws Exception {
    LEPMView port = TestConfig.edit(TestConsole.open("PortMaster", "Configure", "Ports", "Synchronous Ports"), "W1");
    // The DLCI field is left empty, so no row keyed 0 may appear; the BGP peer leaves its AS field
    // empty.
    refused(TestConfig.go(port.getMainPanel(), "IP DLCIs..."), "A DLCI number must be specified", "0", "", "10.2.0.11");
    refused(TestConsole.open("PortMaster", "Configure", "BGP Peers"), "An asn id must be entered", "10.3.0.3", "10.3.0.3",
            "192.168.1.10", "");
  }

  @Test
  public void aBindingToAnAllZeroMacIsRefused() throws Exception {
    LEPMView dhcp = TestConsole.open("PortMaster", "Configure", "DHCP");
    refused(TestConfig.go(dhcp.getMainPanel(), "Bindings..."), "Entries must be non zero values", "192.168.1.171",
            "192.168.1.171", "0:0:0:0:0:0");
  }

  /** Adds an entry with these fields: the page refuses it with that error, and Refresh shows no entry with that key. */
  static void refused(LEPMView v, String error, String key, String... fields) throws Exception {
    TestConfig.click(v.getBottomPanel(), "Add...");
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), fields);
    TestConfig.answer(LEAddDialog.class, "OK");
    // Waits up to 10 seconds for the error text.
    assertEquals(error, TestConsole.errorText(10000));
    TestConfig.run(v, "Refresh");
    // Refresh comes first so the table reflects the device before the key is checked as absent.
    assertFalse(TestConfig.has(TestConfig.table(v.getMainPanel()), 1, key));
  }

  @Test
  public void anAddedSubInterfaceIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Sub-interfaces");
    saved(TestConfig.addAndGo(v, "ether0:2"), "IP Address", "192.168.4.10", null, null);
  }

  @Test
  public void aLocationsDestinationIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Locations");
    saved(TestConfig.edit(v, "home"), "Destination Address", "10.2.0.2", null, null);
  }

  @Test
  public void aNewLocationHasItsDialScriptAndADlciAddedToItIsReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Locations");
    LEPMView location = TestConfig.addAndGo(v, "office");
    LEPMView script = TestConfig.go(location.getMainPanel(), "Dial Script...");
    // A new location's dial script starts with an empty first send string.
    assertEquals("", ((TextField)TestConfig.field(script.getMainPanel(), "Send 1", 0)).getText());
    // The location is reopened by name under Locations instead of going back through the list.
    location = TestConsole.open("PortMaster", "Configure", "Locations", "office");
    LEPMView dlcis = TestConfig.go(location.getMainPanel(), "IP DLCIs...");
    assertEquals("10.2.0.9", TestConfig.readBack(dlcis, "17", "10.2.0.9"));
  }

  @Test
  public void aDlciTheDeviceRefusesOpensNoPageForIt() throws Exception {
    TestConfig.addAndGo(TestConsole.open("PortMaster", "Configure", "Locations"), "branch");
    LEPMView location = TestConsole.open("PortMaster", "Configure", "Locations", "branch");
    LEPMView dlcis = TestConfig.go(location.getMainPanel(), "IP DLCIs...");
    // The location disappears from the device after its DLCI page is open, so the add below fails
    // on the device and raises a command error.
    TestDevice.get("PM-3").device().run("delete location branch");   // gone from the device meanwhile
    TestConfig.click(dlcis.getBottomPanel(), "Add...");
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), "18", "10.2.0.10");
    TestConfig.answer(LEAddDialog.class, "OK");
    TestConfig.answer(LECmdErrorDialog.class, "Done");
    TestConfig.idle(dlcis);
    // After Done, the console's current view is still the same DLCI page object.
    assertSame(dlcis, TestConsole.start().m_view);
  }

  @Test
  public void aRangeAddedToANewPoolIsReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "IP Pools");
    LEPMView pool = TestConfig.addAndGo(v, "pool2");
    LEPMView ranges = TestConfig.go(pool.getMainPanel(), "Address Ranges...");
    LEPMView range = TestConfig.addAndGo(ranges, "10.8.0.0", "10.8.0.1");
    TestConfig.run(range, "Refresh");
    Label size = (Label)TestConfig.field(range.getMainPanel(), "Pool Size", 0);
    // Polls up to 100 times, 100 ms apart (about 10 seconds), until the size reads 256.
    for (int i = 0; i < 100 && !"256".equals(size.getText()); i++)
      Thread.sleep(100);
    assertEquals("256", size.getText());
  }

  @Test
  public void dhcpL2tpAndABindingAreSavedReadBackAndDeleted() throws Exception {
    saved(TestConsole.open("PortMaster", "Configure", "L2TP"), "ID for Host", "pm3", null, null);
    LEPMView v = TestConsole.open("PortMaster", "Configure", "DHCP");
    // Saving the DHCP settings is followed by a reset prompt, answered Reset.
    saved(v, "Domain Name", "corp.example", LEResetConfigDialog.class, "Reset");
    LEPMView bindings = TestConfig.go(v.getMainPanel(), "Bindings...");
    assertEquals("00:a0:24:44:55:66", TestConfig.readBack(bindings, "192.168.1.170", "00:a0:24:44:55:66"));
    LEOptMultiList t = TestConfig.table(bindings.getMainPanel());
    TestConfig.select(t, 1, "192.168.1.170");
    TestConfig.run(bindings, "Delete");
    TestConfig.run(bindings, "Refresh");
    assertTrue(TestMonitor.gone(t, 1, "192.168.1.170"));
    assertTrue(TestMonitor.row(t, 1, "192.168.1.160") >= 0);
  }

  @Test
  public void aRuleAddedToANewIPSecProfileIsReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "IPSec Profiles");
    LEPMView profile = TestConfig.addAndGo(v, "vpn3");
    TestConfig.click(profile.getBottomPanel(), "Add...");
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), "1");
    TestConfig.answer(LEAddDialog.class, "OK");
    // Answering the first add dialog with the key 1 leads to a second dialog for the remaining
    // fields; the pause lets the first close so the wait finds the second.
    Thread.sleep(1000);
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), "vpnfilt", "tunnel");
    TestConfig.answer(LEAddDialog.class, "OK");
    TestConfig.idle(profile);
    TestConfig.run(profile, "Refresh");
    LEOptMultiList t = TestConfig.table(profile.getMainPanel());
    assertEquals("vpnfilt", t.getCellString(TestMonitor.row(t, 1, "1"), 2));
  }

  @Test
  public void aRuleAddedToANewBGPPolicyIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "BGP Policies");
    LEPMView policy = TestConfig.addAndGo(v, "down");
    LEPMView rule = TestConfig.addAndGo(policy);
    // The field title is passed with its leading spaces.
    saved(rule, "     Local Preference", "200", null, null);
  }

  @Test
  public void gatewaySettingsAreSavedWithoutARebootAndReadBack() throws Exception {
    // Saving the Gateway settings prompts for a reboot, which is declined.
    saved(TestConsole.open("PortMaster", "Configure", "Gateway"), "Voice Prompt Directory", "/voice2",
          LERebootDialog.class, "Don't Reboot");
  }
}
