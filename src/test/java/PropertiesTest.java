import java.awt.Rectangle;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;

import static org.junit.Assert.*;

/** The window bounds, tree width and tree expansion saved in pmvprops.cfg come back at the next start, and are saved again. */
public class PropertiesTest {

  @Test
  public void propertiesAreReadAtStartAndWrittenAtExit() throws Exception {
    Properties p = new Properties();
    p.put("main_x", "10");
    p.put("main_y", "20");
    p.put("main_w", "900");
    p.put("main_h", "700");
    p.put("tree_w", "210");
    p.put("tree_rtx", "on");
    // Creates the user directory so the file exists before the console starts and reads it.
    TestConsole.userFile("").mkdirs();
    FileOutputStream out = new FileOutputStream(TestConsole.userFile("pmvprops.cfg"));
    p.store(out, null);
    out.close();

    LEConsole c = TestConsole.start();
    assertEquals(new Rectangle(10, 20, 900, 700), c.getBounds());
    assertEquals(210, c.m_treePanel.getSize().width);

    c.setBounds(30, 40, 800, 600);
    c.saveProperties();   // what File > Exit does before it ends
    p = new Properties();
    FileInputStream in = new FileInputStream(TestConsole.userFile("pmvprops.cfg"));
    p.load(in);
    in.close();
    assertEquals("800", p.get("main_w"));
    assertEquals("40", p.get("main_y"));
    assertEquals("210", p.get("tree_w"));
    assertEquals("on", p.get("tree_rtx"));
    // tree_pm was not in the file, yet comes back "off": the expansion of every root is written.
    assertEquals("off", p.get("tree_pm"));
  }
}
