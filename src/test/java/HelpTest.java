/*
 * Checks that Help on Current Panel opens a help window whose text follows the context chosen in
 * the tree, so that a change of root changes the page. page() finds that text by scanning the
 * showing top-level frames.
 */
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;

import org.junit.Test;

import static org.junit.Assert.*;

/** Help on Current Panel shows the topic of the tree context, in the book of its root. */
public class HelpTest {

  @Test
  public void helpOnCurrentPanelShowsTheContextsTopic() throws Exception {
    LEConsole c = TestConsole.start();
    TestConsole.open("PortMaster", "Monitor");
    // Opening the context sets the console's help topic before the help action is sent.
    assertEquals("pm_monitor", c.getHelpTopic());
    c.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, LEConsole.ACTION_HELP_CURRENT));
    assertTrue(page(), page().startsWith("Monitor"));
    assertTrue(page(), page().indexOf("front panel") > 0);

    TestConsole.open("INA");
    c.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, LEConsole.ACTION_HELP_CURRENT));
    assertTrue(page(), page().startsWith("INA"));
  }

  /** The page the help window shows. */
  static String page() throws Exception {
    // Lets the queued AWT events that fill the help window run before the windows are read.
    TestConfig.sync();
    Window[] ws = Window.getWindows();
    for (int i = 0; i < ws.length; i++) {
      // Only a showing Frame titled Help counts, so a hidden help frame left from an earlier
      // request is skipped.
      if (ws[i] instanceof Frame && "Help".equals(((Frame)ws[i]).getTitle()) && ws[i].isShowing()) {
        Component[] cs = ws[i].getComponents();
        for (int j = 0; j < cs.length; j++)
          if (cs[j] instanceof TextArea)
            return ((TextArea)cs[j]).getText();
      }
    }
    // With no such window or TextArea the result is empty, so the startsWith assertions fail and
    // do not throw.
    return "";
  }
}
