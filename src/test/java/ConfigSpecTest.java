/*
 * Checks that the spec files for the pm, rtx and its platforms load with no Bad spec entry in the
 * debug log, and that form lines check values. saving() types a value and opens the Save dialog.
 * It reads the value cell and, when that cell is red, the cell beside it. It then cancels and
 * restores the field.
 */
import com.pelsalio.ra.nms.forms.LESaveConfigDialog;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The configuration spec files (pmspec.cfg, rtxspec.cfg, itsspec.cfg) load whole, each with its pages, and give
 * the fields the form lines that check their values.
 */
public class ConfigSpecTest {

  @Test
  public void theSpecFilesLoadWithoutABadLine() throws Exception {
    TestConsole.start();
    String[] platforms = {"pm", "rtx", "its"};
    // Each platform's spec must have a GLOBAL page; the rtx spec must also have BOARDS.
    for (int i = 0; i < platforms.length; i++)
      assertNotNull(platforms[i], LEDataSpecFactory.GetSpec(platforms[i]).getSpecFor(LEPortMaster.GLOBAL));
    assertNotNull(LEDataSpecFactory.GetSpec("rtx").getSpecFor(LEPortMaster.BOARDS));
    File log = TestConsole.userFile("debuglog.txt");
    // The log is read as ISO-8859-1 so every byte decodes, whatever the log holds.
    assertFalse(new String(Files.readAllBytes(log.toPath()), "ISO-8859-1").contains("Bad spec"));
  }

  /**
   * Types the text into the page's field and clicks Save...: returns the row the Save dialog lists for it (new value,
   * then the valid values if the form line refuses it), cancels, and puts the field back as it was.
   */
  static String[] saving(LEPMView v, String title, String text) throws Exception {
    Component f = TestConfig.field(v.getMainPanel(), title, 0);
    String was = TestConfig.text(f);
    TestConfig.type(f, text);
    TestConfig.click(v.getBottomPanel(), "Save...");
    Window w = TestConsole.window(LESaveConfigDialog.class, 10000);
    LECompMatrix m = (LECompMatrix)TestConfig.find(w, LECompMatrix.class);
    Label value = (Label)m.getComponent(0, 2);
    // Column 2 holds the value as the dialog will save it; a red foreground marks a refused value,
    // and only then is column 3, the valid values, returned.
    String[] row = {value.getText(), Color.red.equals(value.getForeground()) ? ((Label)m.getComponent(0, 3)).getText() : null};
    TestConfig.click(w, "Cancel");
    // The field is restored only after the dialog has closed and pending events have been
    // processed.
    TestConfig.sync();
    TestConfig.type(f, was);
    return row;
  }

  @Test
  public void badValuesAreCorrectedOrRefusedByTheirFormLines() throws Exception {
    TestConsole.connect("PM-3");
    // Non-numeric text becomes 0 and 70000 is capped at 65535; neither is shown in red.
    assertArrayEquals(new String[] {"0", null}, saving(TestConsole.open("PortMaster", "Configure", "BGP"), "Keepalive Timer", "abc"));
    assertArrayEquals(new String[] {"65535", null},
                      saving(TestConsole.open("PortMaster", "Configure", "Global"), "Telnet Access Port", "70000"));

    LEPMView filters = TestConsole.open("PortMaster", "Configure", "Filters");
    LEPMView rules = TestConfig.go(TestConfig.edit(filters, "vpnfilt").getMainPanel(), "IP Rules...");
    // An impossible address stays as typed but is flagged, with the accepted forms listed.
    assertArrayEquals(new String[] {"10.2.0.300/40", "0.0.0.0/0 - 255.255.255.255/32 or =ListName"},
                      saving(TestConfig.edit(rules, "1"), "Source", "10.2.0.300/40"));

    LEPMView routes = TestConsole.open("PortMaster", "Configure", "Static Routes");
    TestConfig.add(routes, "10.9.0.0/16", "999.1.1.1", "1");
    LEOptMultiList t = TestConfig.table(routes.getMainPanel());
    assertEquals("255.1.1.1", t.getCellString(TestMonitor.row(t, 1, "10.9.0.0/16"), 2));
  }

  @Test
  public void theSyncPortSpeedIsReadOnly() throws Exception {
    TestConsole.connect("PM-3");
    LEPMView ports = TestConsole.open("PortMaster", "Configure", "Ports", "Synchronous Ports");
    Component speed = TestConfig.field(TestConfig.edit(ports, "W1").getMainPanel(), "Speed", 0);
    // The speed is a Label rather than an input field, so it cannot be edited.
    assertEquals("64000", ((Label)speed).getText());
  }
}
