import com.pelsalio.ra.nms.amf.LEAMManager_RI;
import com.pelsalio.ra.nms.util.LETokenizer;

import java.awt.event.ItemEvent;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;

import static org.junit.Assert.*;

/** Diagnose > Debug and Diagnose > Ping against the stand-in. */
public class DiagnoseTest {

  /** In the options dialog: picks the option (and the list entry, if given) and presses Set. */
  static void set(LEDebugOptions d, String option, String entry) {
    d.m_major.select(Arrays.asList(d.m_major.getItems()).indexOf(option));
    d.itemStateChanged(new ItemEvent(d.m_major, ItemEvent.ITEM_STATE_CHANGED, option, ItemEvent.SELECTED));
    if (entry != null)
      d.m_minor.select(Arrays.asList(d.m_minor.getItems()).indexOf(entry));
    TestMonitor.press(d, "Set");
  }

  /** The number of lines of the text that start with the prefix. */
  static int count(String text, String prefix) {
    return ("\n" + text).split("\n" + Pattern.quote(prefix), -1).length - 1;
  }

  /** The debug text shown after the mark, once it has that many lines starting with the prefix (waits up to 10 s). */
  static String after(LEDebugPanel p, int mark, String prefix, int n) throws Exception {
    String s = "";
    for (int i = 0; i < 100 && count(s, prefix) < n; i++, Thread.sleep(100))
      s = p.m_screen.getText().substring(mark);
    return s;
  }

  @Test
  public void debugLinesAreShownFilteredAndStopped() throws Exception {
    TestConsole.connect("PM-3");
    TestDevice.get("PM-3").setSpeed(4);
    LEDebugView v = (LEDebugView)TestConsole.open("PortMaster", "Diagnose", "Debug");
    LEDebugPanel p = (LEDebugPanel)v.getComponent(0);
    TestMonitor.press(p, "Select...");
    set(p.m_dialog, "OSPF", "Hello");
    set(p.m_dialog, "Termination", null);
    TestMonitor.press(p.m_dialog, "Apply");
    assertEquals("OSPF: Hello; Termination", p.m_state.getText());
    CommandTest.click(p.m_debug, true);
    TestConfig.sync();
    assertTrue(count(after(p, 0, "OSPF Hello: ", 1), "OSPF Hello: ") >= 1);
    assertTrue(count(after(p, 0, "Termination: ", 1), "Termination: ") >= 1);

    p.m_filter.setText("^OSPF");
    CommandTest.click(p.m_useFilter, true);
    TestConfig.sync();
    int mark = p.m_screen.getText().length();
    String s = after(p, mark, "OSPF Hello: ", 4);
    assertTrue(s, count(s, "OSPF Hello: ") >= 4);
    assertFalse(s, s.contains("Termination"));

    TestMonitor.press(p, "Select...");
    TestMonitor.press(p.m_dialog, "Clear All");
    TestMonitor.press(p.m_dialog, "Apply");
    assertEquals("Nothing selected", p.m_state.getText());
    Thread.sleep(500);
    mark = p.m_screen.getText().length();
    Thread.sleep(1500);
    assertEquals(mark, p.m_screen.getText().length());
  }

  @Test
  public void pingShowsTheDevicesReply() throws Exception {
    TestConsole.connect("PM-3");
    LEPingView v = (LEPingView)TestConsole.open("PortMaster", "Diagnose", "Ping");
    LEPingPanel p = (LEPingPanel)v.m_panels.elementAt(0);
    v.m_host.setText("server");                        // in the stand-in's Hosts table
    TestMonitor.press(v, "Ping");
    for (int i = 0; i < 50 && p.m_response.getText().length() == 0; i++)
      Thread.sleep(100);
    assertEquals("server is alive", p.m_response.getText());
    v.m_host.setText("nowhere");
    TestMonitor.press(v, "Ping");
    for (int i = 0; i < 50 && !p.m_response.getText().startsWith("unknown"); i++)
      Thread.sleep(100);
    assertEquals("unknown host nowhere", p.m_response.getText());

    // a reply in several attributes, the text after a line break starting the next reply
    reply(p, "17 \"server is alive\r\nserver\"");
    assertEquals("server is alive", p.m_response.getText());
    reply(p, "17 \" is\" 17 \" alive\r\n\"");
    assertEquals("server is alive", p.m_response.getText());
  }

  /** Hands the panel an async ping reply, as the device's listener does, and waits for it to be shown. */
  static void reply(LEPingPanel p, String attributes) throws Exception {
    p.m_response.setText("");
    LEAMManager_RI.Process(p.m_pm.getResourceID(), "ASYNC", new LETokenizer(("9 4194304 \"ping\" " + attributes + "\0").getBytes()));
    for (int i = 0; i < 50 && p.m_response.getText().length() == 0; i++)
      Thread.sleep(100);
  }
}
