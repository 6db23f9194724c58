/*
 * Saves a BGP timer and reads it back. It then opens nine table pages under Configure on a PM-3
 * and checks that each lists a known entry.
 */
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Component;
import java.awt.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Configuration: the settings pages (BGP) and the table pages (Static Routes, Local IP Addresses, Sub-interfaces, IP Pools, BGP Peers, NAT Maps). */
public class ConfigRoutingTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  @Test
  public void bgpSettingsAreSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "BGP");
    Component f = TestConfig.field(v.getMainPanel(), "Keepalive Timer", 0);
    assertEquals("30", ((TextField)f).getText());
    TestConfig.type(f, "45");
    TestConfig.save(v);
    // Clearing before Refresh makes the 45 shown afterwards a read-back value.
    TestConfig.type(f, "");
    TestConfig.click(v.getBottomPanel(), "Refresh");
    assertEquals("45", TestConfig.shows(f, "45"));
  }

  @Test
  public void tablePagesShowTheDevicesEntries() throws Exception {
    // Each pair is a page title and a key expected in column 1 of that page's table.
    String[][] pages = {{"Static Routes", "10.5.0.0/16"}, {"Local IP Addresses", "1"},
                        {"Sub-interfaces", "ether0:1"}, {"IP Pools", "dialin"}, {"BGP Peers", "10.3.0.1"},
                        {"NAT Maps", "outside"}, {"IPSec Profiles", "vpn"}, {"BGP Policies", "upstream"},
                        {"Locations", "home"}};
    for (int i = 0; i < pages.length; i++) {
      LEOptMultiList t = TestConfig.table(TestConsole.open("PortMaster", "Configure", pages[i][0]).getMainPanel());
      // The page title is the failure message, naming the page whose key is missing.
      assertTrue(pages[i][0], TestMonitor.row(t, 1, pages[i][1]) >= 0);
    }
  }
}
