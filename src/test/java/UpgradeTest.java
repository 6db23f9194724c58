import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEUUEncoder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.Maintain;

import static org.junit.Assert.*;

/** Upgrade downloads a ComOS image to the device, from a text (uuencoded) file or a binary one; rebooted, it runs it. */
public class UpgradeTest {

  static LEPortMaster s_pm;

  @BeforeClass
  public static void connect() throws Exception {
    s_pm = TestConsole.connect("PM-3");
  }

  @Test
  public void aTextImageIsDownloaded() throws Exception {
    // A cut of -1 is never a line start, so no line is shortened.
    LEUpgradeView v = upgrade(textFile(image("4.2.8", 3000), -1), false);
    // Requires > 0, not >= 0, so the message must come after some earlier log text. The log text
    // is the failure message.
    assertTrue(v.m_log.getText(), v.m_log.getText().indexOf("Upgrade successful") > 0);
    Maintain device = TestDevice.get("PM-3").device().maintain;
    assertEquals("comos", device.lastFile);
    // The decoded size (3000) must equal the image's size, not the size of the text file.
    assertEquals(3000, device.lastSize);
  }

  @Test
  public void aTextImageWithACutLineEndsTheUpgradeMode() throws Exception {
    // one line lost its last characters, as an editor or mailer stripping trailing blanks leaves it
    File cut = textFile(image("4.2.8", 3000), 450);
    LEUpgradeView v = (LEUpgradeView)TestConsole.open("PortMaster", "Maintain", "Upgrade");
    v.m_path.setText(cut.getPath());
    v.m_reboot.setState(false);
    TestMonitor.press(v.getBottomPanel(), "Upgrade");
    // Waits up to 15 s for the error dialog, and closes it.
    assertNotNull(TestConsole.errorText(15000));
    // Waits up to 300 × 50 ms = 15 s for the Upgrade button to be enabled again.
    for (int i = 0; i < 300 && !v.m_upgrade.isEnabled(); i++)
      Thread.sleep(50);
    assertFalse(((LEPMConnectionFacade)s_pm.getConnectionFacade()).isUpgrading());
  }

  @Test
  public void aBinaryImageRunsAfterTheReboot() throws Exception {
    upgrade(file(image("4.2.9", 20000)), true);
    for (int i = 0; i < 600 && !"4.2.9".equals(s_pm.getSoftwareVersion()); i++)
      Thread.sleep(100);
    assertEquals("4.2.9", s_pm.getSoftwareVersion());
  }

  /** Bytes that are not text, naming their ComOS version. */
  static byte[] image(String version, int size) {
    byte[] b = new byte[size];
    for (int i = 0; i < size; i++)
      b[i] = (byte)(i * 7);
    byte[] v = ("ComOS " + version + "\0").getBytes();
    // The version string goes at offset 1000, so size must be at least 1000 plus its length. For
    // "ComOS 4.2.8\0" (12 bytes), that is at least 1012.
    System.arraycopy(v, 0, b, 1000, v.length);
    return b;
  }

  /** The image uuencoded in lines of 45 bytes, as a text upgrade file; the line from byte cut on loses its last 10 characters. */
  static File textFile(byte[] image, int cut) throws Exception {
    byte[] line = new byte[80];
    // The header always names 4.2.8 and the file comos, whatever image is encoded.
    StringBuffer text = new StringBuffer("# ComOS 4.2.8\nfile comos\n");
    // For example, 3000 bytes give 66 lines of 45 bytes and a last line of 30. i == cut only holds
    // when cut is a multiple of 45.
    for (int i = 0; i < image.length; i += 45) {
      byte[] part = new byte[45];
      // The last part keeps zeros past the end of the image. Only the real length is passed to the
      // encoder.
      System.arraycopy(image, i, part, 0, Math.min(45, image.length - i));
      int n = LEUUEncoder.UUEncode(part, line, Math.min(45, image.length - i));
      text.append(new String(line, 0, i == cut ? n - 10 : n)).append('\n');
    }
    return file(text.append("end\n").toString().getBytes());
  }

  static File file(byte[] data) throws Exception {
    File f = File.createTempFile("comos", ".img");
    FileOutputStream out = new FileOutputStream(f);
    out.write(data);
    out.close();
    return f;
  }

  static LEUpgradeView upgrade(File image, boolean reboot) throws Exception {
    LEUpgradeView v = (LEUpgradeView)TestConsole.open("PortMaster", "Maintain", "Upgrade");
    v.m_path.setText(image.getPath());
    v.m_reboot.setState(reboot);
    TestMonitor.press(v.getBottomPanel(), "Upgrade");
    // First waits up to 0.5 s for the button to be disabled, showing that the upgrade began. It
    // then waits up to 15 s for the button to return. If the button never goes disabled, the
    // second loop ends at once.
    for (int i = 0; i < 10 && v.m_upgrade.isEnabled(); i++)
      Thread.sleep(50);
    for (int i = 0; i < 300 && !v.m_upgrade.isEnabled(); i++)
      Thread.sleep(50);
    return v;
  }
}
