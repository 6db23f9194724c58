/*
 * Starts the console with -d and checks the demo title, then tries two configuration changes on
 * PM-3. Saving the Global page must end in the demo-mode error, with the field showing the
 * device's old name again and the device unchanged. Pressing Add... on the Login Users page must
 * give the same error.
 */
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;

import java.awt.Component;
import java.awt.TextField;

import org.junit.Test;

import static org.junit.Assert.*;

/** With -d the console runs in demo mode: it says so in its title and refuses to change a device's configuration. */
public class DemoModeTest {

  @Test
  public void demoFlagShowsInTheTitle() throws Exception {
    LEConsole c = TestConsole.start("-d");
    // The title must end with " - DEMO".
    assertEquals("PMVision v1.11 - DEMO", c.getTitle());
  }

  @Test
  public void configurationChangesAreRefused() throws Exception {
    TestConsole.start("-d");
    TestConsole.connect("PM-3");
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Global");
    Component f = TestConfig.field(v.getMainPanel(), "System Name", 0);
    TestConfig.type(f, "demo");
    TestConfig.click(v.getBottomPanel(), "Save...");
    TestConfig.click(TestConsole.window(LESaveConfigDialog.class, 10000), "OK");
    assertEquals("This feature is disabled in demo mode.", TestConsole.errorText(10000));
    // After the refused save the field returns to the device's unchanged name.
    assertEquals("standin", TestConfig.shows(f, "standin"));
    assertFalse(TestDevice.get("PM-3").device().run("show global").contains("demo"));

    LEPMView users = TestConfig.go(TestConsole.open("PortMaster", "Configure", "Users").getMainPanel(), "Login Users...");
    TestConfig.click(users.getBottomPanel(), "Add...");
    // Add... is refused before any add dialog is filled in.
    assertEquals("This feature is disabled in demo mode.", TestConsole.errorText(10000));
  }
}
