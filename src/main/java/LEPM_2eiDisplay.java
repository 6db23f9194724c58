import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonSessionsMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEAsyncPort;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEISDNPort;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPort;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPorts;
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

/**
 * Draws a little picture of the PortMaster to represent it.
 */
public class LEPM_2eiDisplay implements LEMonitorDisplay, LEAMObserver, ImageObserver {
  // maximum number of sessions to display.
    public static final int MAX_SESSIONS = 30;
  // Session status that lights a session led
  public static final String ESTAB = "Established";
  /** Top-level image. */
  static Image s_pm2ei = null;
  /** Image for the async slot. */
  static Image s_async = null;
  /** Image for the ISDN slot. */
  static Image s_isdn = null;
  // PortMaster to represent
  LEPortMaster m_pm;
  // Host name
  String m_host;
  /// Maximum height and width of the resulting image.
  int m_height = -1;
  int m_width = -1;
  /// height of the name
  int m_nameHeight;
  /// Upper-left of the image.
  int m_x;
  int m_y;
  /// Redraw flags returned by blink().
  int m_flags;
  /** Blinking state. */
  boolean m_blink;
  // Flags for managing redraw.
  boolean m_active;
  boolean m_connected;
  boolean m_drawHeartbeat;
  boolean m_drawInterfaces;
  boolean m_drawPorts;
  boolean m_drawSessions;
  // Currently displayed slot images.
  Image m_slot1;
  Image m_slot2;
  // Current heartbeat.
  Image m_hb;
  // Current top and bottom ethernet leds.
  Image m_etherTop;
  Image m_etherBottom;
  // Each currently displayed session.
  Image[] m_sessions = new Image[MAX_SESSIONS];

  /**
   * Builds a display object for a PortMaster, loading
   * the shared images on first use.
   */
  public LEPM_2eiDisplay() {
    // The images are static and shared by every display, so only the first instance loads them.
    // prepareImage returns false while an image is still loading; flag 2 then asks the caller for
    // a full redraw, and imageUpdate sets it again once loading finishes.
    if (s_pm2ei == null) {
      Toolkit tk = Toolkit.getDefaultToolkit();

      s_pm2ei = LEResource.GetImage("pm2ei.gif");
      if (!tk.prepareImage(s_pm2ei, -1, -1, this)) {
	m_flags = 2;
      }
      s_async = LEResource.GetImage("async-slot.gif");
      if (!tk.prepareImage(s_async, -1, -1, this)) {
	m_flags = 2;
      }
      s_isdn = LEResource.GetImage("isdn-slot.gif");
      if (!tk.prepareImage(s_isdn, -1, -1, this)) {
	m_flags = 2;
      }
    }
    // These LED defaults show a connected unit. setPortMaster switches them to gray if the unit is
    // not connected.
    m_hb = LELEDs.GetLED(LELEDs.GREEN);
    m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
  for (int i = 0; i < m_sessions.length; i++)
    m_sessions[i] = LELEDs.GetLED(LELEDs.GRAY);
  }

  /**
   * Attaches the display to a port master.
   */
  public void setPortMaster(LEPortMaster pm) {
    m_pm = pm;
    m_host = m_pm.getDescription();
    m_connected = m_pm.isConnected();
    // The same resource ID is used to remove both observers in shutdown.
    LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
    LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
    if (!m_connected) {
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
    }
    else
      determineSlotContents();
    // If entities are not supported, draw shows the version notice instead of session LEDs.
    m_active = m_pm.getConnectionFacade().supportsEntities();
    startMonitoring();
  }

  public void select(int x, int y, LEViewListener listener) {
  }

  // Accessors
  public int getHeight(Graphics g) {
    // The image reports -1 for its size until it has loaded, so the size is retried on each call.
    // Flag 4 tells the caller that the size was (re)computed.
    if (m_height < 1) {
      determineSize(g);
      m_flags |= 4;
    }
    return m_height;
  }
  public int getWidth(Graphics g) {
    if (m_width < 1) {
      determineSize(g);
      m_flags |= 4;
    }
    return m_width;
  }

  /**
   * Draws the view.
   * There are six main items.  The host name, the picture itself,
   * the heartbeat led,
   * the interface leds, the Ports, and the Sessions.
   */
  public void draw(Graphics g, int x, int y) {
    int off;

    if ((m_width == -1) || (m_height == -1))
      determineSize(g);
    if ((m_width == -1) || (m_height == -1))
      return; // Still no width or height: something badly wrong.
    // Start by clearing out the old.
    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);
    // Write the name.
    // FIXME: ensure that the name is short enough.
    Font f = LEFont.getBoldFont();
    g.setFont(f);
    FontMetrics fm = g.getFontMetrics(f);
    off = x + (m_width - fm.stringWidth(m_host)) / 2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host, off, y + fm.getAscent());
    // m_x and m_y are saved because heartbeat, blink and the other partial redraws draw at these
    // stored positions, not at the draw arguments.
    m_nameHeight = fm.getHeight() + 2;
    m_x = x;
    m_y = y + m_nameHeight;
    // Draw the PM
    g.drawImage(s_pm2ei, m_x, m_y, this);
    // Now draw the heartbeat
    drawHeartbeat(g);
    // and the interfaces.
    drawInterfaces(g);
    // and the ports.
    drawPorts(g);
    if (m_active && m_connected)
      drawSessions(g);
    else {
      if (!m_connected) {
	f = LEFont.getFont();
	g.setFont(f);
	fm = g.getFontMetrics();
	off = fm.stringWidth("Not connected") + 20;
	int ht = fm.getHeight() + 20;
	off = m_x + (m_width - off) / 2;
	// The notice is centred in the picture area below the name.
	int ht2 = m_y + (m_height - m_nameHeight - ht) / 2;
	drawBox(g, off, ht2, fm.stringWidth("Not connected") + 20, fm.getHeight() + 20);
	g.drawString("Not connected", 10 + off, 10 + ht2 + fm.getAscent());
      }
      else {
	f = LEFont.getFont();
	g.setFont(f);
	fm = g.getFontMetrics();
	off = fm.stringWidth("Monitoring requires ComOS 3.8 or later") + 20;
	int ht = fm.getHeight() + 20;
	off = m_x + (m_width - off) / 2;
	int ht2 = m_y + (m_height - m_nameHeight - ht) / 2;
	drawBox(g, off, ht2, fm.stringWidth("Monitoring requires ComOS 3.8 or later") + 20, fm.getHeight() + 20);
	g.drawString("Monitoring requires ComOS 3.8 or later", 10 + off, 10 + ht2 + fm.getAscent());
      }
    }
  }

  /**
   * Flips the leds for heartbeat.
   */
  public synchronized int heartbeat(Graphics g) {

    if (m_connected) {
      // The LED is dimmed here and the flag set after drawHeartbeat, which clears it, so that the
      // next blink turns the LED green again.
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      drawHeartbeat(g);
      m_drawHeartbeat = true;
      return 1;
    }
    return 0;
  }

  /**
   * Changes the blinking status and forces
   * redraw of all components which might be effected.
   */
  public synchronized int blink(Graphics g, boolean status) {
    m_blink = status;
    /** Turn the heartbeat back on. */
    if (m_connected && m_drawHeartbeat) {
      m_hb = LELEDs.GetLED(LELEDs.GREEN);
      drawHeartbeat(g);
    }
    // Fix the interfaces.
    if (m_active && m_connected && m_drawInterfaces)
      drawInterfaces(g);
    // Fix the ports.
    if (m_active && m_drawPorts)
      drawPorts(g);
    // Fix the ISDN ports.
    if (m_connected) {
      // All three ISDN LED rows follow the blink state while connected, whatever the slots hold.
      drawISDN(g, 0);
      drawISDN(g, 1);
      drawISDN(g, 2);
    }
    // Fix the sessions.
    if (m_connected && m_drawSessions)
      drawSessions(g);
    // The flags gathered since the last call are returned and reset: 1 means parts were redrawn, 2
    // means a full redraw is needed, 4 means the size changed.
    int ret = m_flags;
    m_flags = 0;
    return ret;
  }

  /**
   * Stops observing the factories and stops monitoring.
   */
  public void shutdown() {
    LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
    LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
    stopMonitoring();
  }

  /**
   * Called when the images are loaded.
   */
  public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    // 0x20 is ImageObserver.ALLBITS, meaning the image is complete. Returning false ends further
    // updates for that image.
    if ((infoflags & 0x20) != 0) {
      m_flags |= 2;

      return false;
    }
    return true;
  }

/**
* Updates the session list, or the connek status.
*/
public synchronized void update(LEAMFactory fact, String key, Object val) {
    if (val instanceof LEMonSessionsMessage)
	updateSession((LEMonSessionsMessage)val);
    else if (val instanceof LEStatusMessage)
	updateStatus((LEStatusMessage)val);
    }

  // Helpers
  /**
   * Computes the total size of the drawn item.
   */
  void determineSize(Graphics g) {
    m_width = s_pm2ei.getWidth(this);
    m_height = s_pm2ei.getHeight(this);
    if ((m_width == -1) || (m_height == -1))
      return;
    // Add the height of the name
    FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
    // The extra 4 leaves a margin below the name. draw itself advances by the font height plus 2.
    m_height += fm.getHeight() + 4;
  }

  /**
   * Figures out the content of the slots.
   */
  void determineSlotContents() {
    LEPort up;

    LEPorts ports = (LEPorts) m_pm.get("262144");
    if (ports == null)
      return;
    // Ports S10 and S20 decide which board picture is shown in slot 1 and slot 2. Any other port
    // type leaves the slot empty.
    if ((up = ports.getPort("S10")) instanceof LEAsyncPort)
      m_slot1 = s_async;
    else if (up instanceof LEISDNPort)
      m_slot1 = s_isdn;
    else
      m_slot1 = null;
    if ((up = ports.getPort("S20")) instanceof LEAsyncPort)
      m_slot2 = s_async;
    else if (up instanceof LEISDNPort)
      m_slot2 = s_isdn;
    else
      m_slot2 = null;
    m_drawPorts = true;
  }

  /**
   * Starts monitoring info on the PM.
   */
  void startMonitoring() {
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if (!(cf instanceof LEPMConnectionFacade))
      return;
    ((LEPMConnectionFacade)cf).startMonitor(65536, -1, LEPMConnectionFacade.NO_GROUP, 15000);
  }

  /**
   * Stops monitoring info on the PM.
   */
  void stopMonitoring() {
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if (!(cf instanceof LEPMConnectionFacade))
      return;
    ((LEPMConnectionFacade)cf).stopMonitor(65536, -1,
					   LEPMConnectionFacade.NO_GROUP, 15000);
  }

  /**
   * Updates the session list, if
   * appropriate.
   */
  void updateSession(LEMonSessionsMessage mess) {
    String nm = mess.getPortName();

    // Only port names of the form "S<n>" are handled. The number after "S" indexes m_sessions, so
    // for example "S12" sets LED 12.
    if (nm.charAt(0) != 'S')
      return;
    // Convert the port into a number.
    try {
      int port = Integer.parseInt(nm.substring(1, nm.length()));

      updateSession(port, mess.getStatus());
    }
    catch (Exception ex) {
      LEDebug.getLog().logln(20, ex);
    }
  }

  /**
   * Updates the local table wit the latest info.
   */
  void updateSession(int port, String status) {
    // A port number outside 0..MAX_SESSIONS-1, or a null status, raises an exception that is
    // logged and ignored.
    try {
    if (status.equalsIgnoreCase(ESTAB))
      m_sessions[port] = LELEDs.GetLED(LELEDs.BLUE);
    else
      m_sessions[port] = LELEDs.GetLED(LELEDs.GRAY);
    m_drawSessions = true;
    } catch (Exception ex) {
	LEDebug.getLog().logln(20, ex);
	}
  }

  /**
   * Updates the status of the PM.
   */
  void updateStatus(LEStatusMessage mess) {

    switch (mess.getStatus()) {
      // Status 2 and 4 both mark the unit as disconnected. Status 1 marks it connected. Any other
      // value changes nothing.
      case 2:
      case 4:
	// Fall through
	m_connected = false;
	m_hb = LELEDs.GetLED(LELEDs.GRAY);
	m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
	m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
	m_flags |= 2;
	break;
      case 1:
	m_active = m_pm.getConnectionFacade().supportsEntities();
	m_connected = true;
	m_hb = LELEDs.GetLED(LELEDs.GREEN);
	m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
	m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
	// The slots are read again on reconnect, because the boards may have changed.
	determineSlotContents();
	m_flags |= 2;
	break;
      default:
    }
  }

  /**
   * Draws the heartbeat.
   */
  void drawHeartbeat(Graphics g) {
    g.drawImage(m_hb, m_x + 183, m_y + 146, null);
    m_drawHeartbeat = false;
    m_flags |= 1;
  }

  /**
   * Draws the interface leds.
   */
  void drawInterfaces(Graphics g) {
    g.drawImage(m_etherTop, m_x + 296, m_y + 141, null);
    g.drawImage(m_etherBottom, m_x + 296, m_y + 152, null);
    m_flags |= 1;
    m_drawInterfaces = false;
  }

  /**
   * Draw the slots, if necessary.
   */
  void drawPorts(Graphics g) {
    if (m_slot1 != null) {
      g.drawImage(m_slot1, m_x + 105, m_y + 52, null);
      // An ISDN board's LED row is redrawn with its slot, because the slot image covers it.
      if (m_slot1 == s_isdn)
	drawISDN(g, 1);
    }
    if (m_slot2 != null) {
      g.drawImage(m_slot2, m_x + 105, m_y + 8, null);
      if (m_slot2 == s_isdn)
	drawISDN(g, 2);
    }
    drawISDN(g, 0);
    m_drawPorts = false;
  }

  /**
   * Draws the built in ISDN ports (or ISDN boards).
   */
  void drawISDN(Graphics g, int which) {
    int x = m_x;
    int y = m_y;
    switch (which) {
	case 0:
      // The LED offsets here and the column offsets in drawISDNSession (0, 48, 92, 137, 181) must
      // stay aligned.
      x += 146;
      y += 123;
      break;
    case 1:
      x += 142;
      y += 74;
      break;
    case 2:
      x += 142;
      y += 31;
      break;
    }
    Image img;
    if (m_blink && m_connected)
	img = LELEDs.GetLED(LELEDs.GREEN);
    else
	img = LELEDs.GetLED(LELEDs.GRAY);
    //  Now draw the leds.
    g.drawImage(img, x, y, null);
    x += 48;
    g.drawImage(img, x, y, null);
    x += 44;
    g.drawImage(img, x, y, null);
    x += 45;
    g.drawImage(img, x, y, null);
    x += 44;
    g.drawImage(img, x, y, null);
  }

  /**
   * Draws all of the sessions.
   */
  void drawSessions(Graphics g) {
    for (int i = 0; i < m_sessions.length; i++)
      drawSession(g, i);
    m_flags |= 1;
    m_drawSessions = false;
  }

  /**
   * Figures out where to draw the specified session.
   */
  void drawSession(Graphics g, int session) {
    if (m_sessions[session] == null)
      return;
    // Sessions 0-9 belong to the built-in ISDN ports. When only one slot is ISDN, slot 1 covers
    // sessions 10-19 and slot 2 covers 20-29.
    if (session < 10)
      drawISDNSession(g, session);
    // If the slots are both iSDN, then it's actually 20 extra
    // ISDN lines.
    if ((m_slot1 == s_isdn) && (m_slot2 == s_isdn))
      drawISDNSession(g, session);
    else if ((m_slot1 == s_async) && (m_slot2 == s_async))
      drawModemSession(g, session);
    else if ((m_slot2 == s_isdn) && (session > 19))
      drawISDNSession(g, session);
    else if ((m_slot1 == s_isdn) && (session < 20))
      drawISDNSession(g, session);
    else
      drawModemSession(g, session);
  }

  /**
   * draw a specified modem session.
   */
  void drawModemSession(Graphics g, int session) {
    // Five sessions per row. For example, session 13 gives row 2 and column 3, so x is m_x+302 and
    // y is m_y+60.
    int row = session / 5;
    int col = session % 5;
    int x = m_x + 125 + (col * 59);
    int y = m_y;
    // Rows 0-1 sit in the lower slot, rows 2-3 in the upper slot, and rows 4-5 above them.
    if (row < 2) {
      if (row < 1)
	y += 24 + 80;
      else
	y += 24 + 100;
    } else if (row < 4) {
      if (row < 3)
	y += 24 + 36;
      else
	y += 24 + 56;
    } else if (row < 5)
      y += 24 + -8;
    else
      y += 24 + 12;
    g.drawImage(m_sessions[session], x, y, null);
  }

  /**
   * Draw a specified ISDN session.
   */
  void drawISDNSession(Graphics g, int session) {
    // Odd-numbered sessions get no LED; each even session lights the LED for its pair. For
    // example, session 14 gives column 2, so x is m_x+234 and y is m_y+66.
    if ((session % 2) == 1)
      return;
    int col = (session / 2) % 5;
    int x = m_x + 142;
    switch (col) {
    case 1:
      x += 48;
      break;
    case 2:
      x += 92;
      break;
    case 3:
      x += 137;
      break;
    case 4:
      x += 181;
      break;
    }
    int y = m_y;
    if (session > 19)
      y += 23;
    else if (session < 10) {
      x += 4;
      y += 115;
    } else
      y += 66;
    g.drawImage(m_sessions[session], x, y, null);
  }

  /**
   * Draws a box in the specified location, with the specified
   * size.
   */
  void drawBox(Graphics g, int x, int y, int w, int h) {
    g.setColor(Color.white);
    g.fillRect(x, y, w, h);
    g.setColor(Color.black);
    g.drawRect(x, y, w, h);
    // The inner rectangle gives the box a double border. drawRect covers w+1 by h+1 pixels.
    g.drawRect(x + 1, y + 1, w - 2, h - 2);
  }
}
