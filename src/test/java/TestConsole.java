import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LETreeItem;
import com.pelsalio.ra.nms.util.LEResourceID;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Window;
import java.io.File;

/**
 * Starts the console once per test JVM, as a user does (PMVision.main),
 * with its user files in a fresh home directory, and joins it to stand-in devices.
 */
public class TestConsole {

  /**
   * Created once per JVM. Every userFile lives under it, and user.home points at it from the first
   * call on.
   */
  static File s_home;

  /** The console, started with these command-line flags if it isn't running yet (one per test class). */
  public static synchronized LEConsole start(String... flags) throws Exception {
    // Only the first call starts the console, so the flags of every later call are ignored.
    if (LEConsole.GetConsole() == null) {
      // Called for its side effect, so that user.home already names the fresh directory when
      // PMVision.main starts.
      userFile("");
      PMVision.main(flags);
      TestConfig.sync();
    }
    return LEConsole.GetConsole();
  }

  /** The file the console keeps in the user's application directory. */
  public static File userFile(String name) throws Exception {
    if (s_home == null) {
      // createTempFile reserves a unique name as a plain file. The delete and mkdirs that follow
      // reuse that name as a directory.
      s_home = File.createTempFile("pmvision", "home");
      s_home.delete();
      s_home.mkdirs();
      System.setProperty("user.home", s_home.getPath());
    }
    // For example, userFile("x") is <home>/Northwind/PMVision/x, and userFile("") is that
    // directory itself.
    return new File(s_home, "Northwind" + File.separator + "PMVision" + File.separator + name);
  }

  /** Logs in to the stand-in of that model as the Connect dialog does; waits for its grid row. */
  public static LEPortMaster connect(String model) throws Exception {
    return login(TestDevice.start(model));
  }

  /** Logs in to the stand-in on that host as the Connect dialog does; waits for its grid row. */
  public static LEPortMaster login(String host) throws Exception {
    LEConsole c = start();
    String id = LEResourceID.CreatePM_ID(host, "!root");
    LEPortMaster pm = c.m_grid.getPortMaster(id);
    // A device that is already connected is reused without a new login. Before a new login, any
    // pending one must end, because the console holds one login's host at a time.
    if (pm == null || !pm.isConnected()) {
      loginDone();
      c.loginTo(host, "!root", TestDevice.PASSWORD);
      // Polls for the grid row for up to 300 × 100 ms = 30 s.
      for (int i = 0; i < 300 && (pm = c.m_grid.getPortMaster(id)) == null; i++)
        Thread.sleep(100);
    }
    if (pm == null)
      throw new IllegalStateException("no connection to " + host + ": " + errorText(1000));
    return pm;
  }

  /** Waits until a login still finishing is done (the console keeps one login's host at a time). */
  public static void loginDone() throws Exception {
    // Waits up to 100 × 100 ms = 10 s, then returns even if a login is still pending.
    for (int i = 0; i < 100 && start().m_hostname != null; i++)
      Thread.sleep(100);
  }

  /**
   * Selects the tree item with these labels from the root down (e.g. "PortMaster", "Monitor")
   * as a click does, and returns the view the console builds for it.
   */
  public static LEPMView open(String... labels) throws Exception {
    LEConsole c = start();
    java.util.Vector items = c.m_tree.getRoots();
    LETreeItem item = null;
    for (int i = 0; i < labels.length; i++) {
      item = null;
      // Each label is matched exactly, case included, against the children of the previous match.
      // The first item that fits wins.
      for (int j = 0; items != null && j < items.size() && item == null; j++)
        if (((LETreeItem)items.elementAt(j)).getLabel().equals(labels[i]))
          item = (LETreeItem)items.elementAt(j);
      if (item == null)
        throw new IllegalArgumentException("no tree item " + labels[i]);
      items = item.m_children;
    }
    // Read before the select, so that the view shown before it can be told apart from the one the
    // select builds.
    LEPMView old = c.m_view;
    c.m_tree.select(item, true);
    return TestConfig.next(old);
  }

  /** Chooses the menu item (e.g. "Device", "Disconnect") as a click does: its action on the AWT thread. */
  public static void menu(String menu, String item) throws Exception {
    java.awt.MenuBar mb = start().getMenuBar();
    for (int i = 0; i < mb.getMenuCount(); i++) {
      java.awt.Menu m = mb.getMenu(i);
      // Only menus with that exact label are searched, and the first item with the label is
      // chosen.
      for (int j = 0; m.getLabel().equals(menu) && j < m.getItemCount(); j++) {
        final java.awt.MenuItem mi = m.getItem(j);
        if (mi.getLabel().equals(item)) {
          // A disabled item throws, since a user could not choose it.
          if (!mi.isEnabled())
            throw new IllegalStateException(menu + " > " + item + " is disabled");
          // The listeners run later on the AWT event thread and menu returns before they do. A
          // modal dialog the action opens therefore cannot block the test thread.
          java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
              java.awt.event.ActionListener[] ls = mi.getActionListeners();
              for (int k = 0; k < ls.length; k++)
                ls[k].actionPerformed(new java.awt.event.ActionEvent(mi, java.awt.event.ActionEvent.ACTION_PERFORMED,
                                                                     mi.getActionCommand()));
            }
          });
          return;
        }
      }
    }
    throw new IllegalArgumentException("no menu item " + menu + " > " + item);
  }

  /** The window of that class the console shows within the time given; null if none. */
  public static Window window(Class type, long millis) throws Exception {
    // Polls every 100 ms. With millis of 0 or less, it returns null without looking at all.
    for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100)) {
      Window[] ws = Window.getWindows();
      for (int i = 0; i < ws.length; i++)
        if (type.isInstance(ws[i]) && ws[i].isShowing()) {
          // a moment, as a user takes: a modal dialog shown off the AWT thread enters its loop only after it shows
          Thread.sleep(300);
          return ws[i];
        }
    }
    return null;
  }

  /** The text of the error dialog the console shows within the time given, which is then closed; null if none. */
  public static String errorText(long millis) throws Exception {
    Window w = window(LEErrorDialog.class, millis);
    if (w == null)
      return null;
    String text = labels(w);
    // Sent as the title bar's close box sends it. Whether the dialog then closes is up to its own
    // listeners.
    w.dispatchEvent(new java.awt.event.WindowEvent(w, java.awt.event.WindowEvent.WINDOW_CLOSING));
    return text;
  }

  /**
   * Label texts in depth-first order, joined by newlines. The text of a nested container is
   * appended without a newline before it.
   */
  static String labels(Container c) {
    String s = "";
    Component[] cs = c.getComponents();
    for (int i = 0; i < cs.length; i++) {
      if (cs[i] instanceof Label)
        s += (s.length() > 0 ? "\n" : "") + ((Label)cs[i]).getText();
      else if (cs[i] instanceof Container)
        s += labels((Container)cs[i]);
    }
    return s;
  }
}
