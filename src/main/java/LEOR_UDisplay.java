/*
 * Draws a status panel for one port master, made of a hostname line, a shared background image and
 * a row of LED images whose colours follow status and port messages. setPortMaster registers the
 * panel with the status and port factories; update then recolours LEDs through the two
 * updateStatus overloads. The caller drives repainting with draw, heartbeat and blink. Any code
 * that draws or changes state ORs bits into m_flags, and blink hands those bits back and clears
 * them. LED positions are fixed offsets from the image origin that draw stores, so draw must run
 * before heartbeat or blink paint anything in the right place.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEPortIOFactory;
import com.pelsalio.ra.nms.backend.LEPortIOMessage;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEResource;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class LEOR_UDisplay implements LEMonitorDisplay, LEAMObserver,
                                      ImageObserver {
  /**
   * One image shared by every instance; only the first constructor call loads it.
   */
  static Image s_oru = null;

  LEPortMaster m_pm;
  String m_host;
  int m_height = -1;
  int m_width  = -1;
  int m_nameHeight;
  int m_x;
  int m_y;
  /**
   * Bit set reported by blink: 1 after any LED is painted, 2 after a status, port or image-load
   * change, 4 after size is computed through getHeight or getWidth.
   */
  int m_flags;
  /**
   * Counts heartbeat calls so that a fetch is issued only on every third call.
   */
  int m_pollcnt;
  boolean m_blink;
  boolean m_active;
  boolean m_connected;
  boolean m_drawHeartbeat;
  boolean m_drawInterfaces;
  /**
   * While true, each connected blink toggles the LED at x offset 181 through switchLED; m_state
   * picks the next colour.
   */
  boolean m_nt1_flash = false;
  boolean m_state = true;

  Image m_hb;
  Image m_link;
  Image m_traffic;
  Image m_nt1;
  Image m_s1;
  Image m_s2;

  public LEOR_UDisplay() {
    if (s_oru == null) {
      s_oru = LEResource.GetImage("oru-fr.gif");
      // prepareImage returns false when the image is not yet fully loaded; imageUpdate then
      // receives progress callbacks on this instance.
      if (!Toolkit.getDefaultToolkit().prepareImage(s_oru, -1, -1, this)) {
	m_flags = 2;
      }
    }

    m_pollcnt = 0;
    m_hb      = LELEDs.GetLED(LELEDs.SQGREEN);
    m_link    = LELEDs.GetLED(LELEDs.SQGREEN);
    m_traffic = LELEDs.GetLED(LELEDs.SQYELLOW);
    m_nt1     = LELEDs.GetLED(LELEDs.SQGREEN);
    m_s1      = LELEDs.GetLED(LELEDs.SQGRAY);
    m_s2      = LELEDs.GetLED(LELEDs.SQGRAY);
  }

  public void setPortMaster(LEPortMaster pm) {
    m_pm       = pm;
    m_host     = m_pm.getDescription();
    m_connected = m_pm.isConnected();

    // Both observers are keyed by the resource ID, so shutdown must see the same m_pm to remove
    // them.
    LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
    LEPortIOFactory.GetFactory().addObserver(m_pm.getResourceID(), this);

    // A disconnected port master starts with every LED grey instead of the constructor's
    // green/yellow defaults.
    if (!m_connected) {
      m_hb       = LELEDs.GetLED(LELEDs.SQGRAY);
      m_link     = LELEDs.GetLED(LELEDs.SQGRAY);
      m_traffic  = LELEDs.GetLED(LELEDs.SQGRAY);
      m_nt1      = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s1       = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s2       = LELEDs.GetLED(LELEDs.SQGRAY);
    }

    m_active = m_pm.getConnectionFacade().supportsEntities();

    startMonitoring();
    m_pm.fetch("262144");
  }

  public void select(int x, int y, LEViewListener l) {}

  public int getHeight(Graphics g) {
    // Sizes stay -1 until the image reports its dimensions, so this retries on each call until
    // they are known.
    if (m_height < 1) {
      determineSize(g);
      m_flags |= 4;
    }
    return(m_height);
  }

  public int getWidth(Graphics g) {
    if (m_width < 1) {
      determineSize(g);
      m_flags |= 4;
    }
    return(m_width);
  }

  public void draw(Graphics g, int x, int y) {
    // If the image still has no size, nothing is painted; a later draw after imageUpdate succeeds.
    if (m_width == -1 || m_height == -1) determineSize(g);
    if (m_width == -1 || m_height == -1) return;

    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);

    // Draw the hostname
    Font f = LEFont.getBoldFont();
    g.setFont(f);

    FontMetrics m = g.getFontMetrics(f);
    // Centres the name, e.g. width 300 and name width 100 give nameX = x + 100.
    int nameX = x + ((m_width - m.stringWidth(m_host)) / 2);
    g.setColor(LEColor.getForeground());
    g.drawString(m_host, nameX, y + m.getAscent());

    m_nameHeight = m.getHeight() + 2;
    m_x = x;
    // Stores the image origin below the name; every LED helper draws relative to m_x and m_y.
    m_y = y + m_nameHeight;
    g.drawImage(s_oru, m_x, m_y, this);

    drawHeartbeat(g);
    drawInterfaces(g);

    if ((!m_active || !m_connected) && !m_connected) {
      f = LEFont.getFont();
      g.setFont(f);
      FontMetrics fm = g.getFontMetrics();

      // Draw the status
      int boxWidth  = fm.stringWidth("Not connected") + (2 * 10);
      int boxHeight = fm.getHeight() + (2 * 10);
      int boxX      = m_x + ((m_width - boxWidth) / 2);
      int boxY      = m_y + ((m_height - m_nameHeight - boxHeight) / 2);
      drawBox(g, boxX, boxY, boxWidth, boxHeight);

      g.drawString("Not connected", boxX + 10, boxY + 10 + fm.getAscent());
    }
  }

  public synchronized int heartbeat(Graphics graphics) {
    // Starting at 0, calls one and two only count up; call three resets to 0 and fetches.
    if (m_pollcnt < 2) m_pollcnt++;
    else {
      m_pollcnt = 0;
      if (m_pm != null) m_pm.fetch("262144");
    }

    // Paints the heartbeat LED grey and arms m_drawHeartbeat, which drawHeartbeat itself clears,
    // so the next blink restores green and gives one pulse.
    if (m_connected) {
      m_hb = LELEDs.GetLED(LELEDs.SQGRAY);
      drawHeartbeat(graphics);
      m_drawHeartbeat = true;
      return(1);
    }

    return(0);
  }

  public synchronized int blink(Graphics graphics, boolean blink) {
    m_blink = blink;

    if (m_connected && m_drawHeartbeat) {
      m_hb = LELEDs.GetLED(LELEDs.SQGREEN);
      drawHeartbeat(graphics);
    }

    if (m_connected && m_nt1_flash) {
      switchLED(graphics);
    }

    if (m_connected && m_drawInterfaces) drawInterfaces(graphics);

    // Returns every bit collected since the last blink and starts a fresh set, so each change is
    // reported once.
    int flags   = m_flags;
    m_flags = 0;
    return(flags);
  }

  public void shutdown() {
    LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
    LEPortIOFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);

    stopMonitoring();
  }

  public synchronized boolean imageUpdate(Image img, int flags, int x, int y,
					  int width, int height) {
    // Once ALLBITS arrives the image is complete; returning false stops further callbacks and bit
    // 2 asks for a repaint.
    if ((flags & ALLBITS) != 0) {
      m_flags |= 2;
      return(false);
    }

    return(true);
  }

  public synchronized void update(LEAMFactory aFactory, String aResourceId,
				  Object obj) {
    // Messages of other types are ignored.
    if (obj instanceof LEStatusMessage) updateStatus((LEStatusMessage)obj);
    else if (obj instanceof LEPortIOMessage) updateStatus((LEPortIOMessage)obj);
  }

  void determineSize(Graphics g) {
    m_width  = s_oru.getWidth(this);
    m_height = s_oru.getHeight(this);
    // A -1 dimension means the image is still loading, and both fields are left as set so callers
    // keep treating the size as unknown.
    if (m_width == -1 || m_height == -1) return;

    FontMetrics m = g.getFontMetrics(LEFont.getBoldFont());
    // Adds room for the bold hostname line plus 4 pixels of spacing.
    m_height += (m.getHeight() + 4);
  }

  void startMonitoring() {
  }

  void stopMonitoring() {
  }

  void updateStatus(LEStatusMessage ntm) {
    switch(ntm.getStatus()) {
    // Status 1 marks the link up and resets the LEDs; 2 and 4 grey every LED; any other value
    // changes nothing.
    case 1:
      m_active    = m_pm.getConnectionFacade().supportsEntities();
      m_connected = true;
      m_hb        = LELEDs.GetLED(LELEDs.SQGREEN);
      m_link      = LELEDs.GetLED(LELEDs.SQGREEN);
      m_traffic   = LELEDs.GetLED(LELEDs.SQYELLOW);
      m_nt1       = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s1        = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s2        = LELEDs.GetLED(LELEDs.SQGRAY);
      m_flags |= 2;
      break;
    case 2:
    case 4:
      m_connected = false;
      m_hb        = LELEDs.GetLED(LELEDs.SQGRAY);
      m_link      = LELEDs.GetLED(LELEDs.SQGRAY);
      m_traffic   = LELEDs.GetLED(LELEDs.SQGRAY);
      m_nt1       = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s1        = LELEDs.GetLED(LELEDs.SQGRAY);
      m_s2        = LELEDs.GetLED(LELEDs.SQGRAY);
      m_flags |= 2;
      break;
    default:
    }
  }

  void updateStatus(LEPortIOMessage portMsg) {

    // Only ports named S1 and S2 change LEDs, but bit 2 is set for every port message.
    if (portMsg.getPortName().equals("S1")) {
      String state = portMsg.getState();

      if (state.equals("NO-SERVICE")) {
	String status = portMsg.getModemStatus();
	// A modem status of "0" starts the flashing; any other status stops it and leaves the LED
	// green.
	if (status.equals("0")) flashNT1(true);
	else flashNT1(false);

	m_s1 = LELEDs.GetLED(LELEDs.SQGRAY);

      } else if (state.equals("IDLE")) {
	flashNT1(false);
	m_s1 = LELEDs.GetLED(LELEDs.SQGRAY);

      } else {
	flashNT1(false);
	m_s1 = LELEDs.GetLED(LELEDs.SQBLUE);
      }

    } else if (portMsg.getPortName().equals("S2")) {
      String state = portMsg.getState();

      if (state.equals("NO-SERVICE")) {
	m_s2 = LELEDs.GetLED(LELEDs.SQGRAY);

      } else if (state.equals("IDLE")) {
	m_s2 = LELEDs.GetLED(LELEDs.SQGRAY);

      } else {
	m_s2 = LELEDs.GetLED(LELEDs.SQBLUE);
      }
    }

    m_flags |= 2;
  }

  void drawHeartbeat(Graphics g) {
    // All LEDs sit 36 pixels below the image top at fixed x offsets, and the heartbeat is at 97.
    g.drawImage(m_hb, m_x + 97, m_y + 36, null);
    m_drawHeartbeat  = false;
    m_flags         |= 1;
  }

  void drawInterfaces(Graphics g) {
    g.drawImage(m_link, m_x + 124, m_y + 36, null);
    g.drawImage(m_traffic, m_x + 152, m_y + 36, null);
    g.drawImage(m_nt1, m_x + 181, m_y + 36, null);
    g.drawImage(m_s1, m_x + 208, m_y + 36, null);
    g.drawImage(m_s2, m_x + 236, m_y + 36, null);

    m_flags |= 1;
    m_drawInterfaces = false;
  }

  /**
   * Draws a white box with a two-pixel black double border.
   */
  void drawBox(Graphics g, int x, int y, int width, int height) {
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);
    g.setColor(Color.black);
    g.drawRect(x, y, width, height);
    g.drawRect(x + 1, y + 1, width - 2, height - 2);
  }

  private void flashNT1(boolean state) {
    // Starting a flash that is already running does nothing, so the toggle phase in m_state is
    // kept.
    if (state && m_nt1_flash == false) m_nt1_flash = true;
    else if (!state) {
      m_nt1_flash = false;
      // Stopping the flash fixes the LED at green.
      m_nt1 = LELEDs.GetLED(LELEDs.SQGREEN);
    }
  }

  private void switchLED(Graphics g) {

    if (m_state) {
      m_nt1 = LELEDs.GetLED(LELEDs.SQGREEN);
      g.drawImage(m_nt1, m_x + 181, m_y + 36, null);
      m_state = false;

    } else {
      m_nt1 = LELEDs.GetLED(LELEDs.SQGRAY);
      g.drawImage(m_nt1, m_x + 181, m_y + 36, null);
      m_state = true;
    }
    m_flags |= 1;
  }
}
