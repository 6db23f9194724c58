/*
 * Tests the Domestic Custom Plans page on a PM-3. A plan added and saved must appear after
 * Refresh, and an existing plan must show its comment and first prefix. A trunk code must accept
 * typed range syntax. Leaving an unsaved plan must raise a save prompt, and answering No must
 * still let the navigation finish.
 */
import com.pelsalio.ra.nms.forms.LESaveCustomPlanDialog;
import com.pelsalio.ra.nms.forms.LESaveCustomPlansDialog;
import com.pelsalio.ra.nms.ui.LEOptMultiList;

import java.awt.List;
import java.awt.TextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** Configuration: the Numbering Plan's custom plans and their prefixes, and the warning on leaving them unsaved. */
public class ConfigCustomPlansTest {

  @BeforeClass
  public static void connect() throws Exception {
    TestConsole.connect("PM-3");
  }

  @Test
  public void anAddedPlanIsSavedAndReadBack() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Numbering Plan", "Domestic Custom Plans");
    LEOptMultiList t = TestConfig.table(v.getMainPanel());
    assertTrue(TestMonitor.row(t, 1, "default") >= 0);
    TestConfig.add(v, "night");
    TestConfig.click(v.getBottomPanel(), "Save");
    // The Save click brings up a confirmation that must be answered Yes before the plan is
    // written.
    TestConfig.answer(LESaveCustomPlansDialog.class, "Yes");
    TestConfig.idle(v);
    TestConfig.run(v, "Refresh");
    assertTrue(TestMonitor.row(t, 1, "night") >= 0);
    TestConfig.select(t, 1, "default");
    LEPMView plan = TestConfig.go(v.getBottomPanel(), "Edit...");
    assertEquals("#local calls", ((TextComponent)TestConfig.field(plan.getMainPanel(), "Comment", 0)).getText());
    TestConfig.click(plan.getMainPanel(), "Prefixes...");
    // Leaving the plan's page for its prefixes raises a save prompt; Cancel is chosen, and
    // next(plan) then picks up the prefixes page.
    TestConfig.answer(LESaveCustomPlanDialog.class, "Cancel");
    List prefixes = (List)TestConfig.find(TestConfig.next(plan).getMainPanel(), List.class);
    assertEquals("908", prefixes.getItem(0));
  }

  @Test
  public void aRangePrefixTakesItsDashAndBrackets() throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Numbering Plan");
    TextComponent f = (TextComponent)TestConfig.find(TestConfig.field(v.getMainPanel(), "Trunk Code", 0), TextComponent.class);
    TestConfig.type(f, "");
    // The field is cleared with type() and then filled with keys(); the assertion shows the dash
    // and brackets are kept.
    TestConfig.keys(f, "9[1-3]");
    assertEquals("9[1-3]", f.getText());
    TestConfig.save(v);
  }

  @Test
  public void leavingAnUnsavedPlanAsksToSaveIt() throws Exception {
    leaveUnsaved("temp", "PortMaster", "Configure", "BGP");
  }

  @Test
  public void leavingAnUnsavedPlanForConfigureAsksToSaveIt() throws Exception {
    leaveUnsaved("temp2", "PortMaster", "Configure");
  }

  /** Adds a plan and, unsaved, goes to the page: the console asks whether to save it, and after "No" it goes there. */
  static void leaveUnsaved(String plan, final String... page) throws Exception {
    LEPMView v = TestConsole.open("PortMaster", "Configure", "Numbering Plan", "Domestic Custom Plans");
    TestConfig.add(v, plan);
    // The navigation runs on its own thread because it does not return until the save prompt is
    // answered, which this thread then does.
    Thread leave = new Thread() {
      public void run() {
        try {
          TestConsole.open(page);
        } catch (Exception e) {
          // run() cannot throw checked exceptions, so they are wrapped.
          throw new RuntimeException(e);
        }
      }
    };
    leave.start();
    TestConfig.answer(LESaveCustomPlansDialog.class, "No");
    // Waits at most 20 seconds; a thread still alive means the navigation did not complete after
    // No.
    leave.join(20000);
    assertFalse(leave.isAlive());
  }
}
