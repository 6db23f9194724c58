/*
 * Tests the Users page's four tables against PM-3, connected once before any test. Each test
 * follows a table link from the Users page, then adds, edits, renames or deletes entries through
 * the page and its dialogs. It checks the result on screen, in the device's "show users" output or
 * in the save dialog's text. Saved values are overwritten and then refreshed, so a pass shows the
 * value really came back from the device.
 */
import com.pelsalio.ra.nms.forms.LEAddDialog;
import com.pelsalio.ra.nms.forms.LERenameDialog;
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Choice;
import java.awt.Component;
import java.awt.TextField;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Users: the login, network, dial-back login and dial-back network user tables and their entries. */
public class ConfigUsersTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  /**
   * Opens the Users page and follows the link button with the given label, returning the table
   * page it leads to.
   */
  static LEPMView users(String table) throws Exception {
    return TestConfig.go(TestConsole.open("PortMaster", "Configure", "Users").getMainPanel(), table);
  }

  /**
   * PM-3's full user listing, used to check that names and types reached the device.
   */
  static String show() throws Exception {
    return TestDevice.get("PM-3").device().run("show users");
  }

  @Test
  public void aLoginUserIsAddedEditedRenamedAndDeleted() throws Exception {
    LEPMView v = users("Login Users...");
    LEPMView user = TestConfig.addAndGo(v, "newbie");
    Component limit = TestConfig.field(user.getMainPanel(), "Session Limit", 0);
    TestConfig.type(limit, "3");
    TestConfig.save(user);
    // The 9 is never saved, so Refresh must bring back 3.
    TestConfig.type(limit, "9");
    TestConfig.run(user, "Refresh");
    assertEquals("3", ((TextField)limit).getText());
    // (?s) lets . match newlines, so the user can be on any line of the listing, with one or more
    // spaces before its type.
    assertTrue(show().matches("(?s).*newbie +login.*"));

    v = users("Login Users...");
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    TestConfig.select(t, 1, "newbie");
    TestConfig.click(v.getBottomPanel(), "Rename...");
    // The rename dialog is filled with the new name before its Rename button is pressed.
    TestConfig.fill(TestConsole.window(LERenameDialog.class, 10000), "oldie");
    TestConfig.answer(LERenameDialog.class, "Rename");
    assertTrue(TestMonitor.row(t, 1, "oldie") >= 0);
    // The renamed entry keeps the session limit saved under its old name.
    assertTrue(TestDevice.get("PM-3").device().run("show user oldie").matches("(?s).*session-limit: +3.*"));
    assertFalse(show().contains("newbie"));

    TestConfig.select(t, 1, "oldie");
    TestConfig.run(v, "Delete");
    assertTrue(TestMonitor.gone(t, 1, "oldie"));
    assertFalse(show().contains("oldie"));
  }

  @Test
  public void networkAndDialBackUsersAreAdded() throws Exception {
    LEPMView v = users("Network Users...");
    TestConfig.addAndGo(v, "netty");
    assertTrue(show().matches("(?s).*netty +network.*"));

    v = users("Dial-back Login Users...");
    // The extra value fills the telephone number, which the opened entry then shows.
    LEPMView user = TestConfig.addAndGo(v, "callme", "5550142");
    assertEquals("5550142", ((TextField)TestConfig.field(user.getMainPanel(), "Telephone Number", 0)).getText());

    v = users("Dial-back Network Users...");
    // Adding a dial-back network user takes two dialogs: the name first, then a location whose
    // Choice starts at "home".
    TestConfig.click(v.getBottomPanel(), "Add...");
    TestConfig.fill(TestConsole.window(LEAddDialog.class, 10000), "roamer");
    TestConfig.answer(LEAddDialog.class, "OK");
    Window where = TestConsole.window(LEAddDialog.class, 10000);
    assertEquals("home", ((Choice)TestConfig.find(where, Choice.class)).getSelectedItem());
    TestConfig.answer(LEAddDialog.class, "OK");
    // next returns the entry page opened once both dialogs are answered.
    user = TestConfig.next(v);
    assertEquals("home", ((Choice)TestConfig.field(user.getMainPanel(), "Location", 0)).getSelectedItem());
    // The regex also requires callme to be listed before roamer.
    assertTrue(show().matches("(?s).*callme +dialback_login.*roamer +dialback_network.*"));
  }

  @Test
  public void typedKeysKeepToTheNamesLengthAndAPasswordArrivesWhole() throws Exception {
    LEPMView v = users("Login Users...");
    TestConfig.click(v.getBottomPanel(), "Add...");
    TextField name = (TextField)TestConfig.find(TestConsole.window(LEAddDialog.class, 10000), TextField.class);
    // Nine keys are typed but the name field keeps eight characters, so "typist123" becomes
    // "typist12".
    TestConfig.keys(name, "typist123");
    assertEquals("typist12", name.getText());
    TestConfig.answer(LEAddDialog.class, "OK");
    LEPMView user = TestConfig.next(v);
    Component password = TestConfig.field(user.getMainPanel(), "Password", 0);
    TestConfig.keys(password, "pass1234");
    assertEquals("pass1234", ((TextField)password).getText());
    TestConfig.click(user.getBottomPanel(), "Save...");
    // The password must appear whole in the save dialog's text.
    assertTrue(TestConsole.labels(TestConsole.window(LESaveConfigDialog.class, 10000)).contains("pass1234"));
    TestConfig.answer(LESaveConfigDialog.class, "OK");
    TestConfig.idle(user);
  }

  @Test
  public void aPastedPasswordIsTheOneSaved() throws Exception {
    LEPMView user = TestConfig.addAndGo(users("Login Users..."), "paster");
    final Component password = TestConfig.field(user.getMainPanel(), "Password", 0);
    // The clipboard is filled first, so the Ctrl+V below has this text to paste.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("paste123"), null);
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        // Press, typed and release are sent in order on the AWT thread with the Ctrl modifier;
        // char 22 is the control character Ctrl+V produces.
        password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, (char)22));
        password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_TYPED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_UNDEFINED, (char)22));
        password.dispatchEvent(new KeyEvent(password, KeyEvent.KEY_RELEASED, 0, KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, (char)22));
      }
    });
    assertEquals("paste123", ((TextField)password).getText());
    TestConfig.click(user.getBottomPanel(), "Save...");
    // The pasted text, not an empty or partial value, is what the save dialog lists.
    assertTrue(TestConsole.labels(TestConsole.window(LESaveConfigDialog.class, 10000)).contains("paste123"));
    TestConfig.answer(LESaveConfigDialog.class, "OK");
    TestConfig.idle(user);
  }
}
