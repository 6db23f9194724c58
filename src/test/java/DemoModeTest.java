import org.junit.Test;

import static org.junit.Assert.*;

/** With -d the console runs in demo mode and says so in its title. */
public class DemoModeTest {

  @Test
  public void demoFlagShowsInTheTitle() throws Exception {
    LEConsole c = TestConsole.start("-d");
    assertEquals("PMVision v1.11 - DEMO", c.getTitle());
  }
}
