/*
 * Exercises single-record settings pages, mostly on a PM-3 and one on an ITS. A field is changed
 * and saved through the Save dialog and any reboot prompt. It is then overwritten or reset
 * locally, so Refresh must restore the saved value. Some tests also check the device's own show
 * global output; others cover SNMP's read host list and adding OSPF areas with network ranges.
 */
import com.pelsalio.ra.nms.forms.LEFormLine;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.List;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The settings pages (spec type Config: Global, RADIUS, ChoiceNet, Syslog, SNMP, OSPF), SNMP's host lists and OSPF Areas. */
public class ConfigPagesTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  @Test
  public void aSettingIsSavedToTheDeviceAndRefreshReadsItBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Global");
    Component f = TestConfig.field(v.getMainPanel(), "Domain Name", 0);
    assertEquals("example.net", ((TextField)f).getText());
    TestConfig.type(f, "pmvision.test");
    TestConfig.save(v);
    // (?s) lets .* span the multi-line output, and the domain must follow one or more spaces after
    // domain:.
    assertTrue(TestDevice.get("PM-3").device().run("show global").matches("(?s).*domain: +pmvision.test.*"));

    // Unsaved text typed here must be replaced by the saved value when Refresh reads the page
    // back.
    TestConfig.type(f, "not saved");
    TestConfig.click(v.getBottomPanel(), "Refresh");
    assertEquals("pmvision.test", TestConfig.shows(f, "pmvision.test"));
  }

  @Test
  public void aRadiusPortChangedAloneIsSavedAndReadBack() throws Exception {
    // Passing null, null means only the Save dialog is answered, with no follow-up prompt.
    ConfigTablesSaveTest.saved(TestConsole.open("PortMaster", "Configure", "RADIUS"), "Authentication Port", "1812", null, null);
  }

  @Test
  public void aSettingThatNeedsARebootAsksForIt() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Global");
    final Checkbox ospf = (Checkbox)TestConfig.field(v.getMainPanel(), "OSPF", 0);
    assertFalse(ospf.getState());
    // The checkbox is set on the event thread; setState posts no ItemEvent.
    EventQueue.invokeAndWait(new Runnable() { public void run() { ospf.setState(true); } });
    TestConfig.click(v.getBottomPanel(), "Save...");
    TestConfig.click(TestConsole.window(LESaveConfigDialog.class, 10000), "OK");
    // Turning OSPF on prompts for a reboot; declining still leaves ospf: on in the device's
    // settings.
    TestConfig.answer(LERebootDialog.class, "Don't Reboot");
    assertTrue(TestDevice.get("PM-3").device().run("show global").matches("(?s).*ospf: +on.*"));
  }

  @Test
  public void aGatewayAuthenticationIsChosenSavedAndReadBack() throws Exception {
    // This test switches to the ITS, whose Gateway page lists four authentication choices.
    ConnectTest.select(TestConsole.connect("ITS"));
    LEPMView v = TestConsole.open("Gateway", "Configure", "Gateway");
    final Choice auth = (Choice)TestConfig.field(v.getMainPanel(), "Authentication", 0);
    assertEquals(4, auth.getItemCount());
    assertEquals("No authorization", auth.getSelectedItem());
    EventQueue.invokeAndWait(new Runnable() { public void run() { auth.select("Ani authorization"); } });
    TestConfig.click(v.getBottomPanel(), "Save...");
    TestConfig.answer(LESaveConfigDialog.class, "OK");
    TestConfig.answer(LERebootDialog.class, "Don't Reboot");
    TestConfig.idle(v);
    // Choosing the first item locally makes the later check depend on Refresh.
    EventQueue.invokeAndWait(new Runnable() { public void run() { auth.select(0); } });
    TestConfig.run(v, "Refresh");
    assertEquals("Ani authorization", auth.getSelectedItem());
  }

  @Test
  public void snmpReadHostsAreSavedAsAList() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "SNMP");
    LEPMView hosts = TestConfig.go(v.getMainPanel(), "Read Hosts...");
    TestConfig.type(TestConfig.find(hosts.getMainPanel(), LEFormLine.class), "10.0.0.9");
    TestConfig.click(hosts.getMainPanel(), "Add");
    TestConfig.run(hosts, "Save...");
    TestConfig.run(hosts, "Refresh");
    List list = (List)TestConfig.find(hosts.getMainPanel(), List.class);
    // Exactly one host after Refresh: the list read back holds only the added address.
    assertEquals(1, list.getItemCount());
    assertEquals("10.0.0.9", list.getItem(0));
  }

  @Test
  public void ospfAreasAndTheirNetworkRangesAreAdded() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "OSPF Areas");
    LEPMView area = TestConfig.addAndGo(v, "0.0.0.7");
    assertEquals("stub", ((Choice)TestConfig.field(area.getMainPanel(), "Area Type", 0)).getSelectedItem());

    LEPMView ranges = TestConfig.go(area.getMainPanel(), "Network Ranges...");
    TestConfig.add(ranges, "172.16.0.0/12", "advertise");
    LEOptMultiList t = TestConfig.table(ranges.getMainPanel());
    assertTrue(TestMonitor.row(t, 1, "172.16.0.0/12") >= 0);
    // The range is checked before and after Refresh, so it must be found both in the local table
    // and in what is read back.
    TestConfig.run(ranges, "Refresh");
    assertTrue(TestMonitor.row(t, 1, "172.16.0.0/12") >= 0);
  }
}
