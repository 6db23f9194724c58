/*
 * Starts the console with -h and the address returned for PM-3, then checks that the Connect
 * dialog opens with host and user filled in and the password empty. After the password is typed
 * and Connect is pressed, the grid row for that host must name PM-3.
 */
import com.pelsalio.ra.nms.ui.LEConnectDialog;

import java.awt.TextField;
import java.awt.Window;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

/** Started as "PMVision -h 127.0.0.1": the Connect dialog opens filled in; the password is all it needs. */
public class ConnectDialogAtStartTest {

  @Test
  public void hostFlagAloneOpensTheFilledInConnectDialog() throws Exception {
    TestConsole.start("-h", TestDevice.start("PM-3"));
    Window d = TestConsole.window(LEConnectDialog.class, 10000);
    Vector f = ConnectTest.fields(d);
    // ConnectTest.fields lists the dialog's text fields in the order host, user, password.
    assertEquals("127.0.0.1", ((TextField)f.elementAt(0)).getText());
    assertEquals("!root", ((TextField)f.elementAt(1)).getText());
    assertEquals("", ((TextField)f.elementAt(2)).getText());
    ((TextField)f.elementAt(2)).setText(TestDevice.PASSWORD);
    TestMonitor.press(d, "Connect");
    // Column 1 of the host's row holds the device name.
    assertEquals("PM-3", TestConsole.start().m_grid.getCellString(ConnectTest.row("127.0.0.1"), 1));
  }
}
