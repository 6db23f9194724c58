import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEOptMultiList;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens a Monitor page as a user does: selects its tree item, so that the console has LEViewFactory
 * build the view for that tree context and shows it, then gives it the device as the grid selection
 * would (view.setSelection). Helpers wait for the rows the device's monitor messages bring.
 */
public class TestMonitor {

  /** The view shown for the tree context (e.g. "pm", "monitor", "sessions"), watching the device. */
  public static LEPMView open(LEPortMaster pm, String... context) throws Exception {
    LEConsole c = TestConsole.start();
    LEPMView old = c.m_view;
    LEVector ctx = new LEVector();
    for (int i = 0; i < context.length; i++)
      ctx.addElement(context[i]);
    // The context is the path of the tree item, from the root down.
    c.m_tree.selectItem(ctx, true);
    LEPMView view = TestConfig.next(old);
    // Called after the view is built, as the grid selection would be. Until then, the view watches
    // no device.
    view.setSelection(new LEPortMaster[] {pm});
    return view;
  }

  /** The first row whose column holds the value, waiting up to 10 s for it; -1 if none comes. */
  public static int row(LEOptMultiList list, int col, String value) throws Exception {
    // Polls 100 times, 100 ms apart (10 s). The rows are scanned again on each pass, because
    // monitor messages add them while this runs.
    for (int i = 0; i < 100; i++, Thread.sleep(100))
      for (int r = 0; r < list.getNumRows(); r++)
        if (value.equals(list.getCellString(r, col)))
          return r;
    return -1;
  }

  /** True once no row holds the value in that column (waits up to 10 s). */
  public static boolean gone(LEOptMultiList list, int col, String value) throws Exception {
    // Found gone on the first pass if the value was never there.
    for (int i = 0; i < 100; i++, Thread.sleep(100))
      if (!TestConfig.has(list, col, value))
        return true;
    return false;
  }

  /** The cell of the row keyed by the value in column keyCol, once it differs from the one given
   *  (waits up to 10 s; returns the unchanged value if it never changes). */
  public static String changed(LEOptMultiList list, int keyCol, String key, int col, String from) throws Exception {
    String now = from;
    // Each pass looks the key row up again, since rows can move as messages arrive. Each of those
    // lookups can itself wait up to 10 s.
    for (int i = 0; i < 100 && now.equals(from); i++, Thread.sleep(100))
      now = list.getCellString(row(list, keyCol, key), col);
    return now;
  }

  /** Clicks the button with that label inside the panel (as AWT delivers a click to its listeners). */
  public static void press(Component panel, String label) {
    // The listeners run at once on the calling thread, not on the AWT event thread.
    Button b = button(panel, label);
    ActionListener[] ls = b.getActionListeners();
    for (int i = 0; i < ls.length; i++)
      ls[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
  }

  /**
   * Searches depth-first in component order. Returns the first button whose label fits, or null.
   */
  public static Button button(Component c, String label) {
    if (c instanceof Button && label.equals(((Button)c).getLabel()))
      return (Button)c;
    if (c instanceof Container) {
      Component[] cs = ((Container)c).getComponents();
      for (int i = 0; i < cs.length; i++) {
        Button b = button(cs[i], label);
        if (b != null)
          return b;
      }
    }
    return null;
  }
}
