import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * NAS Monitor display for an OR-U/AP.
 * 
 */
public class LEOR_APDisplay
extends    LEOR_UDisplay
{
/**
 * Shared by all instances and loaded by the first constructor only.
 */
static Image s_orap = null;

public LEOR_APDisplay() {
  /* Prepare the image if there is none */
  if (s_orap == null) {
    s_orap = LEResource.GetImage("oru-fr.gif");
    // False means the image is not ready yet; flag 2 makes the next blink request a full redraw.
    if (!Toolkit.getDefaultToolkit().prepareImage(s_orap,-1,-1,this))
      m_flags = 2;
  }

  /* Reset poll count */
  m_pollcnt = 0;

  /* Set leds */
  m_hb      = LELEDs.GetLED(LELEDs.SQGREEN);
  m_link    = LELEDs.GetLED(LELEDs.SQGREEN);
  m_traffic = LELEDs.GetLED(LELEDs.SQYELLOW);
  m_nt1     = LELEDs.GetLED(LELEDs.SQGREEN);
  m_s1      = LELEDs.GetLED(LELEDs.SQGRAY);
  m_s2      = LELEDs.GetLED(LELEDs.SQGRAY);
}

/**
 * Same layout as the OR-HS display: host name centred above the unit image, with LEDs drawn over
 * it.
 */
public void draw(Graphics g,int x,int y) {
  FontMetrics fm;

  /* Make sure size is determined */
  if (m_width == -1 || m_height == -1)
    determineSize(g);
  if (m_width != -1 && m_height != -1) {
    Font f;

    /* Clear the region in background */
    g.setColor(LEColor.getBackground());
    g.fillRect(x,y,m_width,m_height);

    /* Draw the host name in the center */
    f = LEFont.getBoldFont();
    g.setFont(f);
    fm = g.getFontMetrics(f);

    /* Now draw the host name */
    int hx = x + (m_width - fm.stringWidth(m_host)) / 2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host,hx,y + fm.getAscent());
    m_nameHeight = fm.getHeight() + 2;

    /* Position image and draw it */
    this.m_x = x;
    this.m_y = y + m_nameHeight;
    g.drawImage(s_orap,this.m_x,this.m_y,this);

    /* Now we can do everything */
    drawHeartbeat(g);
    drawInterfaces(g);
    // The condition reduces to !m_connected.
    if ((!m_active || !m_connected) && !m_connected) {
      String str;
      int    w;
      int    h;

      /* Draw not connected box */
      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();

      /* Compute dimension */
      str = "Not connected";
      w = fm.stringWidth(str) + 20;
      h = fm.getHeight() + 20;
      int x2 = this.m_x + (m_width - w) / 2;
      int y2 = this.m_y + (m_height - m_nameHeight - h) / 2;

      /* Draw the box */
      drawBox(g,x2,y2,w,h);
      g.drawString(str,x2 + 10,y2 + 10 + fm.getAscent());
    }
  }
}

void determineSize(Graphics g) {
  // getWidth and getHeight return -1 until the image has loaded; the size then stays unknown, and
  // draw paints nothing.
  m_width  = s_orap.getWidth(this);
  m_height = s_orap.getHeight(this);
  if (m_width != -1 && m_height != -1) {
    FontMetrics fm;

    /* See how tall the text is */
    fm = g.getFontMetrics(LEFont.getBoldFont());
    // Reserves bold text height plus 4 px for the host name; draw uses height plus 2 for the name
    // line.
    m_height += fm.getHeight() + 4;
  }
}
}
