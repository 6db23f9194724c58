/*
 * Adds IP and SAP rules to existing filters on a PM-3 and checks that each survives a round trip.
 * The new rule's fields are filled and saved, and the field reference kept from before is cleared.
 * Refresh must then put the saved value back.
 */
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Component;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Configuration: Filters, read through the old parser's filter tables, and their IP and SAP rules. */
public class ConfigFiltersTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  @Test
  public void aRuleAddedToAFilterIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Filters");
    LEPMView filter = TestConfig.edit(v, "vpnfilt");
    LEPMView rules = TestConfig.go(filter.getMainPanel(), "IP Rules...");
    LEOptMultiList t = TestConfig.table(rules.getMainPanel());
    // The IP filter already has rule 1 before the new one is added.
    assertTrue(TestMonitor.row(t, 1, "1") >= 0);
    LEPMView rule = TestConfig.addAndGo(rules);
    Component src = TestConfig.field(rule.getMainPanel(), "Source", 0);
    TestConfig.type(src, "10.1.0.0/16");
    TestConfig.type(TestConfig.field(rule.getMainPanel(), "Destination", 0), "0.0.0.0/0");
    TestConfig.save(rule);
    // Clearing first means the value shown after Refresh comes from the device.
    TestConfig.type(src, "");
    TestConfig.run(rule, "Refresh");
    assertEquals("10.1.0.0/16", TestConfig.shows(src, "10.1.0.0/16"));
  }

  @Test
  public void aSAPRuleAddedToAFilterIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Filters");
    LEPMView filter = TestConfig.edit(v, "webonly");
    LEPMView rules = TestConfig.go(filter.getMainPanel(), "SAP Rules...");
    TestConfig.idle(rules);
    LEPMView rule = TestConfig.addAndGo(rules);
    Component server = TestConfig.field(rule.getMainPanel(), "Server", 0);
    TestConfig.type(server, "FS1");
    TestConfig.type(TestConfig.field(rule.getMainPanel(), "Network", 0), "1A2B");
    TestConfig.save(rule);
    // As with the IP rule, the server field is emptied so that only Refresh can restore FS1.
    TestConfig.type(server, "");
    TestConfig.run(rule, "Refresh");
    assertEquals("FS1", TestConfig.shows(server, "FS1"));
  }
}
