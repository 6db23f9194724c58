/*
 * Draws a fallback panel for a port master when no picture is shown: the host name on top and a
 * framed message below saying the model is unknown or has no image. The size comes from the
 * message width and the bold font height. heartbeat and blink never draw anything and return 0.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEPMDisplay implements LEMonitorDisplay {
  LEPortMaster m_pm;
  String m_host;
  String m_model;
  String m_msg;
  int m_width  = -1;
  int m_height = -1;

  public LEPMDisplay() {
  }

  public void setPortMaster(LEPortMaster pm) {
    m_pm     = pm;
    m_host  = m_pm.getDescription();
    m_model = m_pm.getHardwareType();

    // A null or empty hardware type gets its own message.
    if (m_model == null || m_model.length() == 0) {
      m_msg = "Cannot determine model";
    } else {
      m_msg = "Cannot find image for model " + m_model;
    }
  }

  public void select(int x, int y, LEViewListener l) {}

  public void shutdown() {
  }

  public int getHeight(Graphics g) {
    if (m_height == -1) determineSize(g);
    return(m_height);
  }

  public int getWidth(Graphics g) {
    if (m_height == -1) determineSize(g);
    return(m_width);
  }

  public void draw(Graphics g, int x, int y) {
    if (m_width== -1) determineSize(g);

    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);

    // Draw the hostname
    Font f = LEFont.getBoldFont();
    g.setFont(f);

    FontMetrics m = g.getFontMetrics(f);
    int textHeight = m.getHeight() + 2;
    g.setColor(LEColor.getForeground());
    // The double frame starts below the name line, so the name sits outside it.
    g.drawRect(x, y + textHeight, m_width, m_height - textHeight);
    g.drawRect(x + 1, y + textHeight + 1, m_width - 2, m_height - textHeight - 2);

    int baseline = m.getAscent();
    int nameX = (m_width - m.stringWidth(m_host)) / 2;
    g.drawString(m_host, x + nameX, y + baseline);

    // Places the message one line below the name, plus 7 pixels of padding inside the frame.
    baseline = m.getHeight() + m.getAscent() + 7;
    g.drawString(m_msg, x + 5, y + baseline);
  }

  public int heartbeat(Graphics graphics) {
    return(0);
  }

  public int blink(Graphics graphics, boolean blink) {
    return(0);
  }

  void determineSize(Graphics g) {
    FontMetrics m = g.getFontMetrics(LEFont.getBoldFont());
    // Width is the message plus 5 pixels of margin on each side; height is two text lines plus 12,
    // e.g. font height 15 gives 42.
    m_width = m.stringWidth(m_msg) + 10;
    m_height = (2 * m.getHeight()) + 12;
  }
}
