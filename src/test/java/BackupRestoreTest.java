import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.model.LEPortMaster;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

/** Back Up writes the chosen sections to a command file; Restore replays it on the device, logging each command. */
public class BackupRestoreTest {

  @Test
  public void aRestoredBackUpBringsBackAChangedValue() throws Exception {
    LEPortMaster pm = TestConsole.connect("PM-3");
    File file = backUp("PortMaster", "Users");

    pm.execute("set user tom host 10.9.9.9");
    assertTrue(pm.execute("show user tom").getResult().indexOf("10.9.9.9") > 0);

    File log = new File(file.getPath() + ".log");
    LERestoreView restore = restore("PortMaster", file, log, false);
    assertTrue(pm.execute("show user tom").getResult().indexOf("10.0.0.5") > 0);
    // Matches the restore log text exactly: the command, then its result line.
    assertTrue(restore.m_log.getText().indexOf("set user tom host 10.0.0.5\nCommand succeded") >= 0);
    assertTrue(new String(Files.readAllBytes(log.toPath())).indexOf("set user tom host 10.0.0.5") >= 0);
  }

  /** What Command changed after the sections were read (here by a first back-up) is in the next back-up, no Refresh. */
  @Test
  public void aBackUpHoldsWhatCommandChangedAfterTheSectionsWereRead() throws Exception {
    LEPortMaster pm = TestConsole.connect("PM-3");
    // This first back-up only makes the sections be read before the commands change them.
    backUp("PortMaster", "Global", "Hosts", "Users");
    LECommandView v = CommandTest.view("PortMaster", pm);
    for (String cmd : new String[] {"set sysname newname", "add host 10.1.2.3 newhost", "add user newuser"})
      CommandTest.send(v, cmd);
    String text = new String(Files.readAllBytes(backUp("PortMaster", "Global", "Hosts", "Users").toPath()));
    for (String s : new String[] {"set sysname newname\n", "10.1.2.3", "add user newuser\n"})
      assertTrue(s + " in\n" + text, text.contains(s));
  }

  /** Gateway offers the sections of itsspec.cfg; with all ticked the file holds them all and makes a second ITS alike. */
  @Test
  public void aGatewayBackUpWritesTheITSSectionsAndRestoresOntoAnotherITS() throws Exception {
    LEPortMaster its = TestConsole.connect("ITS");
    for (String cmd : new String[] {"set ether0 address 10.7.7.7", "set country-name canada", "set sam-port 1720",
                                    "add custom dom night", "save all"})
      assertTrue(cmd, its.execute(cmd).getStatus());
    ConnectTest.select(its);
    File file = backUp("Gateway", null);
    String offered = "", text = new String(Files.readAllBytes(file.toPath()));
    // The labels are joined in section order, so a reordered spec changes the expected string.
    for (int i = 0; i < LEViewFactory.m_itsSave.m_sections.length; i++)
      offered += LEViewFactory.m_itsSave.m_sections[i].getLabel() + ",";
    assertEquals("Global,SNMP,Lines,Boards,Ethernet Interfaces,IMT,Numbering Plan,Gateway,", offered);
    for (String s : new String[] {"# Ethernet Interfaces", "set ether0 address 10.7.7.7", "# IMT", "set imt 0.0.0.0",
                                  "set country-name canada", "set private-area-code 908", "set pri-file",
                                  "add custom dom entryname night", "# Gateway", "auth-flag none", "sam-port 1720", "fax-buildout 0"})
      assertTrue(s, text.contains(s + "\n") || text.contains(s + " "));

    TestDevice.startAt("127.0.4.31", "ITS");
    LEPortMaster other = TestConsole.login("127.0.4.31");
    ConnectTest.select(other);
    restore("Gateway", file, new File(file.getPath() + ".log"), true);
    for (String show : new String[] {"show global", "show ether0", "show lines", "show boards"})
      assertEquals(show, its.execute(show).getResult().replaceAll("Uptime:.*", ""),
                   other.execute(show).getResult().replaceAll("Uptime:.*", ""));
    String again = new String(Files.readAllBytes(backUp("Gateway", null).toPath()));
    // body() drops the dated header and the address, so a matching restore gives equal text.
    assertEquals(body(text), body(again));
    // the boards and the custom plans are read anew too
    for (String cmd : new String[] {"set ether0 address 10.7.7.8", "add custom dom late"})
      other.execute(cmd);
    // Only Boards and Numbering Plan are ticked, yet the ether0 change must appear, so it is
    // written through the boards.
    String later = new String(Files.readAllBytes(backUp("Gateway", "Boards", "Numbering Plan").toPath()));
    assertTrue(later, later.contains("set ether0 address 10.7.7.8\n") && later.contains("add custom dom entryname late"));
  }

  /** INA's IMT and L2TP are board sections: they are written from each board that carries them. */
  @Test
  public void anINABackUpWritesItsBoardSectionsThroughTheBoards() throws Exception {
    ConnectTest.select(TestConsole.connect("INA"));
    String text = new String(Files.readAllBytes(backUp("INA", "IMT", "L2TP").toPath()));
    assertTrue(text, text.contains("# L2TP\n#\nset view 1\nset l2tp disable\n"));
    assertTrue(text, text.contains("# IMT\n#\nset view 1\nset imt 0.0.0.0 0 0 none\nset imt-rej 0\n"));
  }

  // backs up the selected devices of the tree root with the sections of those labels ticked (null: all),
  // asking the devices for no section their spec lacks (which would log a parse error)
  static File backUp(String root, String... labels) throws Exception {
    File debugLog = TestConsole.userFile("debuglog.txt");
    // Length noted first, so only what this back-up logs is checked.
    long logged = debugLog.length();
    File file = File.createTempFile("backup", ".cfg");
    // createTempFile makes the file; deleting it lets the back-up write it fresh rather than find
    // an existing file.
    file.delete();
    LESaveView save = (LESaveView)TestConsole.open(root, "Maintain", "Back Up");
    assertNull(TestMonitor.button(save, "Select All"));
    List<String> ticked = labels == null ? null : Arrays.asList(labels);
    for (int i = 0; i < save.m_sections.length; i++)
      save.m_sections[i].setState(ticked == null || ticked.contains(save.m_sections[i].getLabel()));
    save.m_path.setText(file.getPath());
    TestMonitor.press(save.getBottomPanel(), "Back Up");
    // Waits up to 600 × 50 ms = 30 s for the button to come back on, which marks the end. A
    // timeout does not fail here.
    for (int i = 0; i < 600 && !save.m_save.isEnabled(); i++)
      Thread.sleep(50);
    // The int cast holds only while the log stays under 2 GB.
    String debug = new String(Files.readAllBytes(debugLog.toPath())).substring((int)logged);
    assertFalse(debug, debug.contains("Exception") || debug.contains("No parser"));
    return file;
  }

  // restores the file onto the selected devices of the tree root, not rebooting them when it asks
  static LERestoreView restore(String root, File file, File log, boolean asks) throws Exception {
    LERestoreView restore = (LERestoreView)TestConsole.open(root, "Maintain", "Restore");
    restore.m_path.setText(file.getPath());
    restore.m_logPath.setText(log.getPath());
    TestMonitor.press(restore.getBottomPanel(), "Restore");
    // Answered only when the restore asks; otherwise no dialog opens.
    if (asks)
      TestConfig.answer(LERebootDialog.class, "Don't Reboot");
    for (int i = 0; i < 600 && !restore.m_restore.isEnabled(); i++)
      Thread.sleep(50);
    return restore;
  }

  // the file without its header (date) and the device's address
  static String body(String text) {
    // Throws if the text has no "# Global", because indexOf gives -1.
    return text.substring(text.indexOf("# Global"));
  }
}
