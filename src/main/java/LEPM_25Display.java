/*
 * Draws a picture of a 25-modem port master with its host name, and overlays LED images for
 * heartbeat, Ethernet and 25 session slots at fixed pixel offsets. setPortMaster registers with
 * the status and monitor factories and starts monitoring; shutdown undoes both. Messages through
 * update() only change LED images and state, and drawing happens later in draw, heartbeat and
 * blink, which need m_x and m_y set by a prior draw. Requests to the caller travel in m_flags: bit
 * 1 means something was drawn, bit 2 asks for a full redraw, bit 4 marks a freshly computed size.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonSessionsMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResource;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class LEPM_25Display implements LEMonitorDisplay, LEAMObserver,
                                       ImageObserver
{
  public final static int MAX_MODEMS = 25;

  public final static String ESTAB = "Established";

  /**
   * Shared by all instances and loaded only by the first one constructed.
   */
  static Image s_pm25 = null;

  LEPortMaster m_pm;

  String m_host;

  /**
   * Both stay -1 until the base image has loaded and determineSize succeeds; -1 makes sizing retry
   * on later calls.
   */
  int m_height = -1;
  int m_width = -1;
  int m_nameHeight;
  int m_x;
  int m_y;
  int m_flags;

  boolean m_connected;
  boolean m_active;
  boolean m_blink;
  boolean m_drawHeartbeat;
  boolean m_drawInterfaces;
  boolean m_drawSessions;

  Image m_hb;
  Image m_etherTop, m_etherBottom;
  /**
   * One LED image per session slot, indexed 0 to MAX_MODEMS - 1.
   */
  Image[] m_sessions;

  public LEPM_25Display()
  {
    m_sessions = new Image[MAX_MODEMS];

    if(s_pm25 == null)
    {
      s_pm25 = LEResource.GetImage("pm25.gif");
      // prepareImage returns false while the image is still loading; imageUpdate later sets bit 2
      // once ALLBITS arrives.
      if(!Toolkit.getDefaultToolkit().prepareImage(s_pm25, -1, -1, this))
      {
        // image still loading, request a redraw
        m_flags = 2;
      }
    }

    m_hb = LELEDs.GetLED(LELEDs.GREEN);
    m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);

    for(int i = 0; i < m_sessions.length; i++)
    {
      m_sessions[i] = LELEDs.GetLED(LELEDs.GRAY);
    }
  }

  public void setPortMaster(LEPortMaster pm)
  {
    m_pm = pm;
    m_host = m_pm.getDescription();
    m_connected = m_pm.isConnected();

    LEAMFactory f = LEStatusFactory.GetFactory();
    f.addObserver(m_pm.getResourceID(), this);

    LEAMFactory mf = LEMonitorFactory.GetFactory();
    mf.addObserver(m_pm.getResourceID(), this);

    if(!m_connected)
    {
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
    }

    // Without entity support, draw shows the "ComOS 3.8 or later" message instead of LEDs.
    m_active = m_pm.getConnectionFacade().supportsEntities();
    startMonitoring();
  }

  public void select(int x, int y, LEViewListener l)
  {
  }

  public int getHeight(Graphics g)
  {
    // Size is computed on first request; bit 4 tells the caller the size may have changed.
    if(m_height < 1)
    {
      determineSize(g);
      m_flags |= 4;
    }

    return m_height;
  }

  public int getWidth(Graphics g)
  {
    if(m_width < 1)
    {
      determineSize(g);
      m_flags |= 4;
    }

    return m_width;
  }

  public void draw(Graphics g, int x, int y)
  {
    if(m_width == -1 || m_height == -1)
    {
      determineSize(g);
    }

    // Still -1 means the base image has not loaded, so nothing is drawn; the redraw requested by
    // imageUpdate retries later.
    if(m_width == -1 || m_height == -1)
    {
      //don't bother
      return;
    }
    
    // clear region
    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);

    // write host name
    Font f = LEFont.getBoldFont();
    g.setFont(f);
    FontMetrics fm = g.getFontMetrics(f);
    int sw = fm.stringWidth(m_host);

    // Centers the name over the image width; m_nameHeight pushes the image down by the font height
    // plus 2 pixels.
    int sx = x + (m_width - sw)/2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host, sx, y + fm.getAscent());
    m_nameHeight = fm.getHeight() + 2;

    m_x = x;
    m_y = y + m_nameHeight;

    g.drawImage(s_pm25, m_x, m_y, this);

    if(!m_active || !m_connected)
    {
      String s = "Not connected";
      if(m_connected)
      {
        s = "Monitoring requires ComOS 3.8 or later";
      }

      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();
      // Adding 20 to width and height gives a 10-pixel margin on every side, matching the 10-pixel
      // text offset used below.
      sw = fm.stringWidth(s) + 20;
      int sh = fm.getHeight() + 20;
      sx = m_x + (m_width - sw)/2;
      int sy = m_y + (m_height - m_nameHeight - sh)/2;
    
      drawBox(g, sx, sy, sw, sh);
      g.drawString(s, sx + 10, sy + 10 + fm.getAscent());
    }
    else
    {
      drawHeartbeat(g);
      drawInterfaces(g);
      drawSessions(g);
    }
  }

  /**
   * Dims the heartbeat LED and marks it so the next blink turns it green again; returns 1 when it
   * drew, 0 when inactive or disconnected.
   */
  public synchronized int heartbeat(Graphics g)
  {
    if(m_active && m_connected)
    {
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      drawHeartbeat(g);
      m_drawHeartbeat = true;

      return 1;
    }

    return 0;
  }

  /**
   * Redraws only the parts marked since the last call, then hands the collected flags to the
   * caller and resets them to 0.
   */
  public synchronized int blink(Graphics g, boolean blink)
  {
    m_blink = blink;

    if(m_active && m_connected && m_drawHeartbeat)
    {
      m_hb = LELEDs.GetLED(LELEDs.GREEN);
      drawHeartbeat(g);
    }
    if(m_active && m_connected && m_drawInterfaces)
    {
      drawInterfaces(g);
    }
    if(m_active && m_drawSessions)
    {
      drawSessions(g);
    }

    int val = m_flags;
    m_flags = 0;
    return val;
  }

  public void shutdown()
  {
    LEAMFactory f = LEStatusFactory.GetFactory();
    f.deleteObserver(m_pm.getResourceID(), this);

    LEAMFactory mf = LEMonitorFactory.GetFactory();
    mf.deleteObserver(m_pm.getResourceID(), this);

    stopMonitoring();
  }

  // async graphics
  public synchronized boolean imageUpdate(Image img, int infoflags,
                                          int x, int y, int width, int height)
  {
    // Returning false stops further notifications once loading completes; true keeps them coming
    // while the image is partial.
    if((infoflags & ALLBITS) != 0)
    {
      // image fully loaded, request a redraw
      m_flags |= 2;
      return false;
    }

    return true;
  }

  public synchronized void update(LEAMFactory f, String resourceID, Object arg)
  {
    if(arg instanceof LEMonSessionsMessage)
    {
      updateSession((LEMonSessionsMessage) arg);
    }
    else if(arg instanceof LEStatusMessage)
    {
      updateStatus((LEStatusMessage) arg);
    }
  }

  void determineSize(Graphics g)
  {
    // Image getWidth and getHeight return -1 until the dimensions are known, which leaves the size
    // unset for a retry.
    m_width = s_pm25.getWidth(this);
    m_height = s_pm25.getHeight(this);

    if(m_width == -1 || m_height == -1)
    {
      return;
    }

    FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
    // Adds room for the bold host-name strip above the image.
    m_height += fm.getHeight() + 4;
  }

  void startMonitoring()
  {
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if(!(cf instanceof LEPMConnectionFacade))
    {
      return;
    }

    LEPMConnectionFacade pmcf = (LEPMConnectionFacade) cf;
    // Uses the same arguments as stopMonitoring, so the stop matches this start; other facade
    // types are not monitored.
    pmcf.startMonitor(65536, -1,
                      LEPMConnectionFacade.NO_GROUP, 15*1000);
  }

  void stopMonitoring()
  {
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if(!(cf instanceof LEPMConnectionFacade))
    {
      return;
    }

    LEPMConnectionFacade pmcf = (LEPMConnectionFacade) cf;
    pmcf.stopMonitor(65536, -1,
                      LEPMConnectionFacade.NO_GROUP, 15*1000);
  }

  void updateSession(LEMonSessionsMessage m)
  {
    String portName = m.getPortName();
    // Only port names starting with 'S' are sessions; the digits after it are the slot index, e.g.
    // "S3" updates slot 3.
    char c = portName.charAt(0);

    if(c != 'S')
    {
      // we only deal with sessions
      return;
    }

    try
    {
      int index = Integer.parseInt(portName.substring(1, portName.length()));
      String status = m.getStatus();
      updateSession(index, status);
    }
    catch(Exception ex)
    {
      LEDebug.getLog().logln(20, ex);
    }
  }

  void updateSession(int index, String status)
  {
    // An index outside 0..24 throws inside the try and is logged, leaving the slots unchanged.
    try
    {
      // "Established" in any letter case turns the slot blue; any other status turns it gray.
      if(status.equalsIgnoreCase(ESTAB))
      {
        m_sessions[index] = LELEDs.GetLED(LELEDs.BLUE);
      }
      else
      {
        m_sessions[index] = LELEDs.GetLED(LELEDs.GRAY);
      }

      m_drawSessions = true;
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(20, e);
    }
  }

  void updateStatus(LEStatusMessage m)
  {
    // Status 1 re-reads entity support and resets the LEDs to the connected pattern; 4 and 2 gray
    // out every LED. Both request a full redraw through bit 2, and other statuses are ignored.
    switch(m.getStatus())
    {
    case 1:
      m_active = m_pm.getConnectionFacade().supportsEntities();
      m_connected = true;

      m_hb = LELEDs.GetLED(LELEDs.GREEN);
      m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);

      m_flags |= 2;
      break;

    case 4:
    case 2:
      m_connected = false;

      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);

      m_flags |= 2;
      break;

    default:
      break;
    }
  }

  void drawHeartbeat(Graphics g)
  {
    // Offsets are relative to the image's top-left corner, saved in m_x and m_y by the last draw.
    g.drawImage(m_hb, m_x + 180, m_y + 34, null);
    m_drawHeartbeat = false;
    m_flags |= 1;
  }

  void drawInterfaces(Graphics g)
  {
    g.drawImage(m_etherTop, m_x + 303, m_y + 33, null);
    g.drawImage(m_etherBottom, m_x + 303, m_y + 44, null);
    m_flags |= 1;
    m_drawInterfaces = false;
  }

  void drawSessions(Graphics g)
  {
    for(int i = 0; i < m_sessions.length; i++)
    {
      drawSession(g, i);
    }

    m_flags |= 1;
    m_drawSessions = false;
  }

  void drawSession(Graphics g, int index)
  {
    if(m_sessions[index] == null)
    {
      return;
    }

    int x = m_x;
    int y = m_y + 17;

    // position within a bank of eight
    int m = (index - 1) % 8;

    // Slot 0 sits apart, while slots 1-8, 9-16 and 17-24 form three banks 80 pixels apart with 7
    // pixels per LED; e.g. slot 10 gives m = 1 and x = m_x + 273, and slot 24 gives m = 7 and x =
    // m_x + 395.
    if(index == 0)
    {
      x += 145;
      y += 19;
    }
    else if(index > 0 && index < 9)
    {
      x += 186 + m*7;
    }
    else if(index > 5 && index < 17)
    {
      x += 266 + m*7;
    }
    else
    {
      x += 346 + m*7;
    }

    g.drawImage(m_sessions[index], x, y, null);
  }

  /**
   * A white fill with two nested black rectangles gives the box a two-pixel border.
   */
  void drawBox(Graphics g, int x, int y, int width, int height)
  {
    g.setColor(Color.white);
    g.fillRect(x, y, width, height);

    g.setColor(Color.black);
    g.drawRect(x, y, width, height);
    g.drawRect(x+1, y+1, width-2, height-2);
  }
}
