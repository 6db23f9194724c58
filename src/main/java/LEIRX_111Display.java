/*
 * Variant of LEIRX_114Display with its own bitmap, green and gray default LEDs, and no line
 * indicators. draw paints the name, the bitmap, and the heartbeat and interface LEDs through the
 * inherited drawing methods. It then overlays a notice when the port master is disconnected, or
 * connected but unable to monitor.
 */
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

public class LEIRX_111Display extends LEIRX_114Display {

  public LEIRX_111Display() {
    super();

    // Runs after the parent constructor; if the load is incomplete, the flags it set are
    // overwritten with 2.
    if (s_irx == null) {
      s_irx = LEResource.GetImage("rx111.gif");
      if (! Toolkit.getDefaultToolkit().prepareImage(s_irx, -1, -1, this))
	m_flags = 2;
    }
    m_hb = LELEDs.GetLED(LELEDs.GREEN);
    m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
  }

  /**
   * Loaded once by the first constructor and shared by all instances of this class.
   */
  static Image s_irx = null;

  public void draw(Graphics g, int x, int y) {
    FontMetrics fm;
    int tmp, w, h;

    if (m_width == -1 || m_height == -1)
      determineSize(g);

    if (m_width == -1 || m_height == -1)
      return;

    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);
    
    Font bf = LEFont.getBoldFont();
    g.setFont(bf);
    fm = g.getFontMetrics(bf);
    tmp = x + (m_width - fm.stringWidth(m_host))/2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host, tmp, y + fm.getAscent());

    m_nameHeight = fm.getHeight() + 2;
    m_x = x;
    m_y = y + m_nameHeight;

    g.drawImage(s_irx, m_x, m_y, this);
    drawHeartbeat(g);
    drawInterfaces(g);
    
    // Not connected takes precedence; a connected port master without entity support gets the
    // version notice instead.
    if (!m_active || !m_connected) {
      if (! m_connected) {
	g.setFont(LEFont.getFont());
	fm = g.getFontMetrics();
	
	w = fm.stringWidth("Not connected") + 20;
	h = fm.getHeight() + 20;
	x = m_x + (m_width - w)/2;
	y = m_y + (m_height - m_nameHeight - h)/2;
	drawBox(g, x, y, w, h);
	g.drawString("Not connected", x + 10, y + 10 + fm.getAscent());
      } else { 
	g.setFont(LEFont.getFont());
	fm = g.getFontMetrics();
	
	w = fm.stringWidth(
		    "Monitoring requires ComOS 3.8 or later") + 20;
	h = fm.getHeight() + 20;
	x = m_x + (m_width - w)/2;
	y = m_y + (m_height - m_nameHeight - h)/2;
	drawBox(g, x, y, w, h);
	g.drawString("Monitoring requires ComOS 3.8 or later", 
		     x + 10, y + 10 + fm.getAscent());
      }
    }
  }    

  void determineSize(Graphics g) {
    FontMetrics fm;
    
    // The bitmap's own width is used with no minimum, unlike LEINADisplay.
    m_width = s_irx.getWidth(this);
    m_height = s_irx.getHeight(this);
    if (m_width == -1 || m_height == -1) 
      return;

    fm = g.getFontMetrics(LEFont.getBoldFont());
    m_height += fm.getHeight() + 4;
  }
  
}
