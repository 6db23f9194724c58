import com.pelsalio.ra.nms.ui.LETreeItem;

import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.*;

/** The console starts: frame, menus, tree roots, device grid and the overview page. */
public class ConsoleStartTest {

  @Test
  public void mainWindowIsBuilt() throws Exception {
    LEConsole c = TestConsole.start();
    assertTrue(c.isShowing());

    MenuBar mb = c.getMenuBar();
    String menus = "";
    // Each label is followed by a space, hence the trailing space in the expected text.
    for (int i = 0; i < mb.getMenuCount(); i++)
      menus += mb.getMenu(i).getLabel() + " ";
    assertEquals("File Edit Device Windows Help ", menus);

    // The roots are in order: PortMaster first, then INA.
    Vector roots = c.m_tree.getRoots();
    assertEquals("PortMaster", ((LETreeItem)roots.elementAt(0)).getLabel());
    assertEquals("INA", ((LETreeItem)roots.elementAt(1)).getLabel());
    assertNotNull(c.m_grid);
    assertTrue(c.m_grid.isShowing());
    // the first root is selected: its overview page shows
    for (int i = 0; i < 100 && c.m_view == null; i++)
      Thread.sleep(50);
    // m_view is set after the frame shows; the loop above waits up to 5 s (100 times 50 ms).
    assertTrue(c.m_view instanceof LEMainView);
  }
}
