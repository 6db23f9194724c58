import com.pelsalio.ra.nms.forms.LEFormLine;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

/**
 * Works a configuration page as a user does: finds its fields and table rows, types, clicks its
 * buttons and answers the dialogs that follow. Clicks are delivered on the AWT thread without
 * waiting for them, since many open modal dialogs.
 */
public class TestConfig {

  /** Clicks the button with that label inside the component. */
  public static void click(Component c, String label) {
    final Button b = TestMonitor.button(c, label);
    if (b == null)
      throw new IllegalArgumentException("no button " + label);
    // invokeLater, because a listener that opens a modal dialog does not return until the dialog
    // is answered, so waiting here would hang.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        // The listeners are called directly, whether or not the button is enabled or showing.
        ActionListener[] ls = b.getActionListeners();
        for (int i = 0; i < ls.length; i++)
          ls[i].actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
      }
    });
  }

  /** Clicks a page's button (Refresh, Save... on a list) and waits until the page has done its work. */
  public static void run(LEPMView page, String button) throws Exception {
    click(page.getBottomPanel(), button);
    idle(page);
  }

  /** Waits until the page has finished what it does in the background (its buttons are enabled again). */
  public static void idle(LEPMView page) throws Exception {
    // Lets the queued click run first, so the loop does not see the buttons still enabled from
    // before it; polls up to 10 s (200 × 50 ms) and returns on timeout without failing.
    sync();
    // pages that keep their buttons enabled lock the console (its tree) while they work
    for (int i = 0; i < 200 && !(page.getBottomPanel().isEnabled() && TestConsole.start().m_tree.isEnabled()); i++)
      Thread.sleep(50);
    // Events queued as the work ended are handled before the caller reads the page.
    sync();
  }

  /** Saves a settings page: Save..., OK in the Save dialog, then waits until the page has finished. */
  public static void save(LEPMView page) throws Exception {
    click(page.getBottomPanel(), "Save...");
    answer(com.pelsalio.ra.nms.forms.LESaveConfigDialog.class, "OK");
    idle(page);
  }

  /** Waits for the dialog of that class, clicks its button and waits until the AWT thread has handled the click. */
  public static Window answer(Class type, String button) throws Exception {
    Window w = TestConsole.window(type, 10000);
    if (w == null)
      throw new IllegalStateException("no " + type.getName());
    click(w, button);
    sync();
    return w;
  }

  /** Returns once the AWT thread has handled what is queued (a modal dialog's own loop does too). */
  public static void sync() throws Exception {
    // An empty task: invokeAndWait returns after everything queued before it, and throws if called
    // on the AWT thread itself.
    EventQueue.invokeAndWait(new Runnable() { public void run() {} });
  }

  /** The field of a Config page in the row with that title, in the column of the n-th device. */
  public static Component field(Component page, String title, int col) {
    LECompMatrix m = (LECompMatrix)find(page, LECompMatrix.class);
    // No row count is used: the first row index that getRowTitle rejects ends the search. With no
    // matrix the loop never runs.
    for (int r = 0; m != null; r++) {
      String t;
      try {
        t = m.getRowTitle(r);
      } catch (RuntimeException e) {
        break;
      }
      if (title.equals(t))
        return m.getComponent(r, col);
    }
    throw new IllegalArgumentException("no row " + title);
  }

  /**
   * Types the text into a field as a user does; into a form line of several text fields (an address) part by part,
   * as the '.' or ':' typed between the parts moves on to the next one.
   */
  public static void type(final Component field, final String text) throws Exception {
    final java.util.Vector parts = all(field, TextComponent.class, new java.util.Vector());
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        // The -1 limit keeps empty parts: "10.0.0." into four fields gives 10, 0, 0 and empty; any
        // fields beyond the parts are cleared.
        String[] words = parts.size() > 1 ? text.split("[.:]", -1) : new String[] {text};
        for (int i = 0; i < parts.size(); i++)
          ((TextComponent)parts.elementAt(i)).setText(i < words.length ? words[i] : "");
      }
    });
  }

  /** What a field shows: its text, or the value of a form line of several text fields. */
  public static String text(Component field) {
    // Anything that is not a TextComponent must be an LEFormLine, or the cast throws
    // ClassCastException.
    return field instanceof TextComponent ? ((TextComponent)field).getText() : ((LEFormLine)field).getValue();
  }

  /** Types the text into a field key by key, as the keyboard does: press, typed character, release. */
  public static void keys(final Component field, final String text) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        for (int i = 0; i < text.length(); i++) {
          char c = text.charAt(i);
          int code = KeyEvent.getExtendedKeyCodeForChar(c);
          field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, code, c));
          // KEY_TYPED must carry VK_UNDEFINED, as AWT requires of typed events; press and release
          // carry the key code.
          field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
          field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, code, c));
        }
      }
    });
  }

  /** Waits (10 s at most) until the field shows the text; returns what it shows. */
  public static String shows(Component field, String text) throws Exception {
    String now = text(field);
    // The sleep runs after each read; on timeout the last text is returned so that the caller's
    // assertion shows it.
    for (int i = 0; i < 100 && !now.equals(text); i++, Thread.sleep(100))
      now = text(field);
    return now;
  }

  /** Types the texts into the dialog's fields a user types in (text fields and form lines), in their order (null skips one). */
  public static void fill(Window w, String... texts) throws Exception {
    java.util.Vector fields = fields(w, new java.util.Vector());
    // The i-th text goes to the i-th typeable field in component order; null leaves that field as
    // it is but still counts it.
    for (int i = 0; i < texts.length; i++)
      if (texts[i] != null)
        type((Component)fields.elementAt(i), texts[i]);
  }

  /** The fields inside c a user types in: text fields, and the form lines that hold them. */
  static java.util.Vector fields(Component c, java.util.Vector found) {
    // && binds before ||: a form line is taken whole only when it holds text fields, and is then
    // not searched further, so its parts are not counted again.
    if (c instanceof TextComponent || c instanceof LEFormLine && all(c, TextComponent.class, new java.util.Vector()).size() > 0)
      found.addElement(c);
    else if (c instanceof Container) {
      Component[] cs = ((Container)c).getComponents();
      for (int i = 0; i < cs.length; i++)
        fields(cs[i], found);
    }
    return found;
  }

  /** Adds the components of that class inside c (c included), in their order. */
  static java.util.Vector all(Component c, Class type, java.util.Vector found) {
    if (type.isInstance(c))
      found.addElement(c);
    if (c instanceof Container) {
      Component[] cs = ((Container)c).getComponents();
      for (int i = 0; i < cs.length; i++)
        all(cs[i], type, found);
    }
    return found;
  }

  /** Clicks the page's Add..., fills the dialog, OKs it and waits until the page has added the entry. */
  public static void add(LEPMView v, String... fields) throws Exception {
    click(v.getBottomPanel(), "Add...");
    fill(TestConsole.window(com.pelsalio.ra.nms.forms.LEAddDialog.class, 10000), fields);
    answer(com.pelsalio.ra.nms.forms.LEAddDialog.class, "OK");
    idle(v);
  }

  /** Adds as {@link #add} does; returns the new entry's page the console goes to. */
  public static LEPMView addAndGo(LEPMView v, String... fields) throws Exception {
    add(v, fields);
    return next(v);
  }

  /** Adds an entry (key, then value) to a table page and refreshes it: returns the value column as read back. */
  public static String readBack(LEPMView v, String key, String value) throws Exception {
    add(v, key, value);
    run(v, "Refresh");
    LEOptMultiList t = table(v.getMainPanel());
    return t.getCellString(TestMonitor.row(t, 1, key), 2);
  }

  /** Selects the table page's row with that key (column 1) and clicks Edit...: returns the entry's page. */
  public static LEPMView edit(LEPMView v, String key) throws Exception {
    select(table(v.getMainPanel()), 1, key);
    return go(v.getBottomPanel(), "Edit...");
  }

  /** Clicks the button (e.g. a page's "<entry>..." or a table's Edit...) and returns the page the console goes to. */
  public static LEPMView go(Component c, String button) throws Exception {
    // Taken before the click so that next waits for a different page.
    LEPMView old = TestConsole.start().m_view;
    click(c, button);
    return next(old);
  }

  /** The page the console shows next, after the one given (e.g. an entry's page after an Add...). */
  public static LEPMView next(LEPMView old) throws Exception {
    LEConsole console = TestConsole.start();
    // Waits up to 10 s for a new page whose main panel is built; on timeout it returns whatever
    // shows, possibly the old page.
    for (int i = 0; i < 200 && (console.m_view == old || console.m_view == null || console.m_vp.getMain() == null); i++)
      Thread.sleep(50);
    sync();
    return console.m_view;
  }

  /** The table (LEOptMultiList) of a page. */
  public static LEOptMultiList table(Component page) {
    return (LEOptMultiList)find(page, LEOptMultiList.class);
  }

  /** Selects the row whose column holds the value (waiting up to 10 s for it), as a click does. */
  public static int select(final LEOptMultiList t, int col, String value) throws Exception {
    final int r = TestMonitor.row(t, col, value);
    if (r < 0)
      throw new IllegalStateException("no row " + value);
    // Clears first so only this row ends up selected; runs on the AWT thread and is waited for.
    EventQueue.invokeAndWait(new Runnable() { public void run() { t.clearSelection(true); t.selectRow(r, true); } });
    return r;
  }

  /** Whether a row's column holds the value now. */
  public static boolean has(LEOptMultiList t, int col, String value) {
    // Unlike select, reads the table once without waiting.
    for (int r = 0; r < t.getNumRows(); r++)
      if (value.equals(t.getCellString(r, col)))
        return true;
    return false;
  }

  /** The first component of that class inside c (c included). */
  public static Component find(Component c, Class type) {
    if (type.isInstance(c))
      return c;
    if (c instanceof Container) {
      Component[] cs = ((Container)c).getComponents();
      for (int i = 0; i < cs.length; i++) {
        Component f = find(cs[i], type);
        if (f != null)
          return f;
      }
    }
    return null;
  }
}
