import com.pelsalio.ra.nms.model.LEDataSpecFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.*;

/** The configuration spec files (pmspec.cfg, rtxspec.cfg, itsspec.cfg) load whole, each with its pages. */
public class ConfigSpecTest {

  @Test
  public void theSpecFilesLoadWithoutABadLine() throws Exception {
    TestConsole.start();
    String[] platforms = {"pm", "rtx", "its"};
    for (int i = 0; i < platforms.length; i++)
      assertNotNull(platforms[i], LEDataSpecFactory.GetSpec(platforms[i]).getSpecFor("2162688"));
    assertNotNull(LEDataSpecFactory.GetSpec("rtx").getSpecFor("2555904"));
    File log = TestConsole.userFile("debuglog.txt");
    assertFalse(new String(Files.readAllBytes(log.toPath()), "ISO-8859-1").contains("Bad spec"));
  }
}
