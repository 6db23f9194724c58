import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * Draws a little picture of the Portmaster-2r with an ethernet switch at r;
 * draws the PortMaster to represent it.
 */
public class LEPM_2rDisplay extends LEPM_2Display {

  /** Switch image. */
  static Image s_switch = null;

  /**
   * Builds a display object for a PortMaster, loading
   * the switch image on first use.
   */
  public LEPM_2rDisplay() {
    super();
    // s_switch is static per class, so this image is loaded only by the first instance of this
    // class. A pending load sets flag 2 to request a redraw.
    if (s_switch == null) {
      Toolkit tk = Toolkit.getDefaultToolkit();
      s_switch = LEResource.GetImage("w1-switch.gif");
      if (!tk.prepareImage(s_switch, -1, -1, this))
	  m_flags = 2;
      }
    }

  /**
   * Draws the view.
   * There are six main items.  The host name, the picture itself,
   * the heartbeat led,
   * the interface leds, the Ports, and the Sessions.
   */
  public void draw(Graphics g, int x, int y) {
      super.draw(g, x, y);
    // super.draw sets m_x and m_y. Skip drawing when the size is still unknown.
    if ((m_width == -1) || (m_height == -1))
      return; // Still no width or height: something badly wrong.
    // Draw the Switch.
    g.drawImage(s_switch, m_x + 271, m_y + 55, null);
    }
}
