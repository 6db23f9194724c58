/*
 * JUnit tests of the Command page against test PM-3, PM-4, INA and ITS devices. The connect method
 * logs in the PM-3 and PM-4 once for all tests. Each test gets the page through view, which reuses
 * the page already shown and selects the devices. It types with send on the AWT thread and reads
 * each device's output from its LECommandPanel screen. Since screen text builds up across tests,
 * tests take the screen length first and check only the new text.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;

import java.awt.Checkbox;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The Command page (LECommandView) sends what is typed to every selected device's LECommandPanel. */
public class CommandTest {

  /**
   * Set once by connect and shared by every test, so their panels keep the output of earlier
   * tests.
   */
  static LEPortMaster s_pm3, s_pm4;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm3 = TestConsole.connect("PM-3");
    s_pm4 = TestConsole.connect("PM-4");
  }

  @Test
  public void aCommandGoesToEverySelectedDeviceAndEachOutputShowsInItsPanel() throws Exception {
    LECommandView v = view("PortMaster", s_pm3, s_pm4);
    // One LECommandPanel per selected device.
    assertEquals(2, v.m_panels.size());
    int from3 = text(s_pm3).length(), from4 = text(s_pm4).length();
    send(v, "version");
    assertTrue(text(s_pm3).substring(from3).startsWith("version\nLucent PortMaster PM-3 ComOS 4.2.1"));
    assertTrue(text(s_pm4).substring(from4).startsWith("version\nLucent PortMaster PM-4 ComOS 4.2.1"));
    // After the output the screen ends with the device's prompt again.
    assertTrue(text(s_pm4).endsWith("standin> "));
  }

  @Test
  public void historyAndBangBangRepeatTheLastCommand() throws Exception {
    LECommandView v = view("PortMaster", s_pm3);
    send(v, "show user");
    int from = text(s_pm3).length();
    // "!! tom" repeats the last command with tom appended, giving show user tom; the plain "!!"
    // then repeats that, so it appears twice.
    send(v, "!! tom");
    send(v, "!!");
    String out = text(s_pm3).substring(from);
    assertTrue(out, out.startsWith("show user tom\nname:"));
    assertEquals(2, out.split("show user tom\n").length - 1);
    // History is newest first and holds the expanded commands, not the typed "!!".
    assertEquals("show user tom", v.m_history.getItem(0));
    assertEquals("show user", v.m_history.getItem(1));

    // A simulated Up key in the command field brings a history entry back into the field; here the
    // older show user.
    v.keyPressed(new KeyEvent(v.m_cmd, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
    assertEquals("show user", v.m_cmd.getText());
  }

  @Test
  public void aPanelIgnoringCommandsGetsNone() throws Exception {
    LECommandView v = view("PortMaster", s_pm3, s_pm4);
    // Ticking m_ignore leaves the PM-4 out; it is unticked again before the asserts so later tests
    // see both panels take commands.
    click(panel(s_pm4).m_ignore, true);
    int from3 = text(s_pm3).length(), from4 = text(s_pm4).length();
    send(v, "show hosts");
    click(panel(s_pm4).m_ignore, false);
    assertTrue(text(s_pm3).substring(from3).contains("10.0.0.5         server"));
    // The PM-4 screen is the same length as before, so nothing was sent to it.
    assertEquals(from4, text(s_pm4).length());
  }

  @Test
  public void echoToAnExistingFileAsksBeforeOverwritingIt() throws Exception {
    LECommandView v = view("PortMaster", s_pm3);
    File f = File.createTempFile("echo", ".txt");
    FileWriter w = new FileWriter(f);
    w.write("old\n");
    w.close();
    LECommandPanel p = panel(s_pm3);
    p.m_path.setText(f.getPath());
    // Echo to an existing file opens a confirm dialog; the test waits up to 5000 ms for it and
    // answers YES.
    click(p.m_echo, true);
    Window d = TestConsole.window(LEConfirmDialog.class, 5000);
    assertEquals(f.getAbsolutePath() + " already exists. Overwrite it?", TestConsole.labels(d));
    TestMonitor.press(d, LEConfirmDialog.YES);

    send(v, "sh hosts");
    click(p.m_echo, false);
    String echoed = new String(Files.readAllBytes(f.toPath()));
    // The file starts with the prompt and the echoed command, so the old content was overwritten.
    assertTrue(echoed, echoed.startsWith("standin> sh hosts\n10.0.0.5         server"));
  }

  @Test
  public void inaCommand() throws Exception {
    LEPortMaster ina = TestConsole.connect("INA");
    LECommandView v = view("INA", ina);
    // The INA root has its own command view, m_rtxCommand.
    assertSame(LEViewFactory.m_rtxCommand, v);
    int from = text(ina).length();
    send(v, "ver");
    assertTrue(text(ina).substring(from).startsWith("ver\nLucent PortMaster INA ComOS 4.2.1"));
  }

  @Test
  public void gatewayCommandPromptsWithTheITSSystemName() throws Exception {
    LEPortMaster its = TestConsole.connect("ITS");
    File log = TestConsole.userFile("debuglog.txt");
    long logged = log.length();
    TestConsole.open("Gateway", "Command");
    ConnectTest.select(its);
    assertEquals("standin> ", panel(its).m_prompt);
    // The debug log gained nothing while the Gateway Command page opened and the ITS was selected.
    assertEquals("", new String(Files.readAllBytes(log.toPath())).substring((int)logged));
  }

  @Test
  public void editMenuCopiesAPageFieldsTextAndPastesItIntoTheCommandField() throws Exception {
    final java.awt.TextField host = (java.awt.TextField)TestConfig.find(TestConsole.open("PortMaster").getMainPanel(),
                                                                          java.awt.TextField.class);
    TestConfig.type(host, "show hosts");
    focus(host);
    // selectAll runs on the AWT thread, and invokeAndWait makes it finish before Copy.
    java.awt.EventQueue.invokeAndWait(new Runnable() { public void run() { host.selectAll(); } });
    TestConsole.menu("Edit", "Copy");
    LECommandView v = view("PortMaster", s_pm3);
    // The field is cleared first so that after the paste it holds exactly the copied text.
    TestConfig.type(v.m_cmd, "");
    focus(v.m_cmd);
    TestConsole.menu("Edit", "Paste");
    TestConfig.sync();
    assertEquals("show hosts", v.m_cmd.getText());
  }

  // clicks into the field, which takes the keyboard focus
  static void focus(java.awt.TextField f) throws Exception {
    java.awt.Point p = f.getLocationOnScreen();
    java.awt.Robot r = new java.awt.Robot();
    r.mouseMove(p.x + 5, p.y + f.getHeight() / 2);
    r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    // Polls up to 100 times at 50 ms, about 5 seconds, until the field reports focus.
    for (int i = 0; i < 100 && !f.hasFocus(); i++)
      Thread.sleep(50);
    TestConfig.sync();
  }

  // the Command page of the tree root ("PortMaster" or "INA") with these devices selected in the grid
  static LECommandView view(String root, LEPortMaster... pms) throws Exception {
    LECommandView v = root.equals("INA") ? LEViewFactory.m_rtxCommand : LEViewFactory.m_pmCommand;
    // The page is opened again only when it was never created or another view is showing.
    if (v == null || TestConsole.start().m_view != v)
      v = (LECommandView)TestConsole.open(root, "Command");
    ConnectTest.select(pms);
    return v;
  }

  // types the command into the Command field and presses Enter
  static void send(final LECommandView v, final String cmd) throws Exception {
    java.awt.EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        v.m_cmd.setText(cmd);
        // Calling actionPerformed directly has the same effect as pressing Enter, with the command
        // as the action command.
        v.actionPerformed(new java.awt.event.ActionEvent(v.m_cmd, java.awt.event.ActionEvent.ACTION_PERFORMED, cmd));
      }
    });
  }

  static LECommandPanel panel(LEPortMaster pm) {
    // Panels sit in a static map keyed by each device's resource ID.
    return (LECommandPanel)LECommandView.s_panels.get(pm.getResourceID());
  }

  static String text(LEPortMaster pm) {
    return panel(pm).m_screen.getText();
  }

  // ticks or unticks the checkbox as a click does (on the AWT thread, as it may open a modal dialog)
  static void click(final Checkbox b, final boolean state) {
    // invokeLater, not invokeAndWait: a listener may open a modal dialog, which would block the
    // test thread until it closed.
    java.awt.EventQueue.invokeLater(new Runnable() {
      public void run() {
        b.setState(state);
        // setState fires no ItemEvent, so each listener is called by hand with SELECTED or
        // DESELECTED.
        ItemListener[] ls = b.getItemListeners();
        for (int i = 0; i < ls.length; i++)
          ls[i].itemStateChanged(new ItemEvent(b, ItemEvent.ITEM_STATE_CHANGED, b.getLabel(),
                                               state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
      }
    });
  }
}
