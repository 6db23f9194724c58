import com.pelsalio.ra.nms.model.LEPortMaster;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.*;

/** Back Up writes the chosen sections to a command file; Restore replays it on the device, logging each command. */
public class BackupRestoreTest {

  @Test
  public void aRestoredBackUpBringsBackAChangedValue() throws Exception {
    LEPortMaster pm = TestConsole.connect("PM-3");
    File file = File.createTempFile("backup", ".cfg"), log = new File(file.getPath() + ".log");
    file.delete();

    LESaveView save = (LESaveView)TestConsole.open("PortMaster", "Maintain", "Back Up");
    for (int i = 0; i < save.m_sections.length; i++)
      save.m_sections[i].setState(save.m_sections[i].getLabel().equals("Users"));
    save.m_path.setText(file.getPath());
    TestMonitor.press(save.getBottomPanel(), "Back Up");
    for (int i = 0; i < 200 && !save.m_save.isEnabled(); i++)
      Thread.sleep(50);

    pm.execute("set user tom host 10.9.9.9");
    assertTrue(pm.execute("show user tom").getResult().indexOf("10.9.9.9") > 0);

    LERestoreView restore = (LERestoreView)TestConsole.open("PortMaster", "Maintain", "Restore");
    restore.m_path.setText(file.getPath());
    restore.m_logPath.setText(log.getPath());
    TestMonitor.press(restore.getBottomPanel(), "Restore");
    for (int i = 0; i < 200 && !restore.m_restore.isEnabled(); i++)
      Thread.sleep(50);

    assertTrue(pm.execute("show user tom").getResult().indexOf("10.0.0.5") > 0);
    assertTrue(restore.m_log.getText().indexOf("set user tom host 10.0.0.5\nCommand succeded") >= 0);
    assertTrue(new String(java.nio.file.Files.readAllBytes(log.toPath())).indexOf("set user tom host 10.0.0.5") >= 0);
  }
}
