/*
 * Renders one port master as a titled bitmap and keeps its LED images current. The LEDs sit at
 * fixed offsets: one heartbeat, two interfaces and three line indicators. setPortMaster registers
 * the object with the status and monitor factories and starts a thread that asks the connection
 * facade to begin line monitoring. update turns incoming status and line messages into LED choices
 * and marks which groups need repainting. draw paints everything and records the bitmap origin;
 * heartbeat and blink then repaint only the marked groups, and each blink hands back and clears
 * the bits gathered in m_flags.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonLinesMessage;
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

public class LEINADisplay implements LEMonitorDisplay, 
			      LEAMObserver, 
			      ImageObserver,
			      Runnable {

  /**
   * Shared by every instance; only the first constructor to find it null loads it.
   */
  static Image s_plr = null;

  LEPortMaster	m_pm;
  
  String m_host;

  /**
   * -1 means not yet known; they stay -1 while the bitmap is still loading and are recomputed by
   * the next call that needs them.
   */
  int 		m_height = -1, m_width = -1;
  int 		m_nameHeight;
  /**
   * Top-left of the bitmap as last drawn. Every LED offset is relative to it, so until draw runs
   * both are 0 and LEDs would land at the origin.
   */
  int		m_x, m_y;
  /**
   * Bit 1 is set after any LED draw, bit 2 on a bitmap load error or a connection status change,
   * and bit 4 when a size is asked for; blink returns and clears them.
   */
  int 		m_flags;
  boolean	m_blink, m_active, m_connected;
  /**
   * Repaint markers: set when a group needs redrawing and cleared by that group's draw method.
   */
  boolean       m_drawHeartbeat;
  boolean       m_drawInterfaces;
  boolean	m_drawLines;

  Image		m_hb;
  Image		m_etherTop;
  Image		m_etherBottom;
  Image		m_lineRed;
  Image		m_lineGreen;
  Image		m_lineYellow;

  public LEINADisplay() {
    if (s_plr == null) {
      s_plr = LEResource.GetImage("plr.gif");
      // prepareImage returns false while the bitmap is not yet fully loaded; the flags are then
      // overwritten with 2, which the next blink reports.
      if (! Toolkit.getDefaultToolkit().prepareImage(s_plr, -1, -1, this))
	m_flags = 2;
    }
    // Defaults match the connected state: yellow heartbeat, yellow and green interfaces, gray
    // lines.
    m_hb = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
    m_etherTop = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
    m_etherBottom = LELEDs.GetLED(LELEDs.OVAL_GREEN);
    m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
  }

  /**
   * Must run before draw, heartbeat, blink or shutdown, which read m_pm or state set here.
   * Observers are keyed by the resource ID that shutdown uses to remove them.
   */
  public void setPortMaster(LEPortMaster pm) {
    m_pm = pm;
    m_host = m_pm.getDescription();
    m_connected = m_pm.isConnected();
    LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
    LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
    if (! m_connected) {
      m_hb = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    } else {
      // Line LEDs start gray in both states; only a line message can turn one red.
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    }
    // m_active gates heartbeat and interface repaints and is re-read on each connect status.
    m_active = m_pm.getConnectionFacade().supportsEntities();
    // Monitoring starts on its own thread so the facade call does not block this caller.
    startMonitoring();
  }

  public void select(int x, int y, LEViewListener listener) {
  }

  public int getHeight(Graphics g) {
    // Sizing waits for a Graphics because it needs font metrics. Bit 4 is set even if the bitmap
    // is still loading and -1 is returned.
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

  public void draw(Graphics g, int x, int y) {
    FontMetrics fm;
    int tmp, w, h;

    // If the bitmap size is still unknown nothing is drawn; later calls try again.
    if (m_width == -1 || m_height == -1)
      determineSize(g);

    if (m_width == -1 || m_height == -1)
      return;

    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);
    
    Font bf = LEFont.getBoldFont();
    g.setFont(bf);
    fm = g.getFontMetrics(bf);
    // Centres the name: with a width of 100 and a name 60 pixels wide, it starts at x + 20.
    tmp = x + (m_width - fm.stringWidth(m_host))/2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host, tmp, y + fm.getAscent());

    m_nameHeight = fm.getHeight() + 2;
    // Recorded so heartbeat and blink, which get no coordinates, paint LEDs over the same bitmap
    // position.
    m_x = x;
    m_y = y + m_nameHeight;

    // Passing this as observer lets imageUpdate see load errors for the shared bitmap.
    g.drawImage(s_plr, m_x, m_y, this);
    // Each group's draw also clears its repaint marker, so the next blink will not repeat it.
    drawHeartbeat(g);
    drawInterfaces(g);
    drawLines(g);
    
    // The box is centred over the bitmap area: with m_height 220, m_nameHeight 16 and a box 34
    // high, its top is m_y + 85.
    if (! m_connected) {
      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();

      w = fm.stringWidth("Not connected") + 20;
      h = fm.getHeight() + 20;
      x = m_x + (m_width - w)/2;
      y = m_y + (m_height - m_nameHeight - h)/2;
      drawBox(g, x, y, w, h);
      g.drawString("Not connected", x + 10, y + 10 + fm.getAscent());
    }
  }    

  /**
   * Paints the heartbeat gray as the off phase and returns 1. The marker is set after
   * drawHeartbeat, which clears it, so the next blink paints the yellow phase. Returns 0 and draws
   * nothing when not active or not connected.
   */
  public synchronized int heartbeat(Graphics g) {
    if (m_active && m_connected) {
      m_hb = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      drawHeartbeat(g);
      m_drawHeartbeat = true;
      return 1;
    }
    return 0;
  }

  /**
   * Repaints only marked groups, with the heartbeat back to yellow. Lines need only a connection;
   * the others also need m_active. Returns the bits gathered since the previous call.
   */
  public synchronized int blink(Graphics g, boolean on) {
    m_blink = on;
    if (m_active && m_connected && m_drawHeartbeat) {
      m_hb = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
      drawHeartbeat(g);
    }
    if (m_active && m_connected && m_drawInterfaces) {
      drawInterfaces(g);
    }
    if (m_connected && m_drawLines) {
      drawLines(g);
    }
    int rv = m_flags;
    m_flags = 0;
    return rv;
  }

  /**
   * Undoes setPortMaster's registrations and stops monitoring on the calling thread.
   */
  public void shutdown() {
    LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
    LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
    stopMonitoring();
  }

  public synchronized boolean imageUpdate(Image img, 
					  int infoflags, 
					  int x, int y,
					  int w, int h) {
    // On a load error bit 2 is raised and false ends updates for that image; otherwise true asks
    // for further updates.
    if ((infoflags & ERROR) != 0) {
      m_flags |= 2;
      return false;
    }
    return true;
  }

  /**
   * Synchronized so LED fields change atomically with respect to heartbeat and blink; other
   * message types are ignored.
   */
  public synchronized void update(LEAMFactory f, String attr, Object msg) {
    if (msg instanceof LEStatusMessage) {
      updateStatus((LEStatusMessage) msg);
    } else if (msg instanceof LEMonLinesMessage) {
      updateLine((LEMonLinesMessage) msg);
    }
  }

  void determineSize(Graphics g) {
    FontMetrics fm;
    
    // A known width under 100 is raised to 100, so 80 becomes 100; -1 while loading is left as is.
    m_width = s_plr.getWidth(this);
    if ((m_width < 100) && (m_width > 0))
      m_width = 100;
    m_height = s_plr.getHeight(this);
    if (m_width == -1 || m_height == -1) 
      return;

    fm = g.getFontMetrics(LEFont.getBoldFont());
    // Adds the bold name row plus 4 pixels; draw's m_nameHeight accounts for 2 of them.
    m_height += fm.getHeight() + 4;
  }

  void startMonitoring() {
    new Thread(this).start();
  }

  public void run() {
    // Only the port-master facade can monitor; any other ends the thread at once. A failed start
    // is only logged, leaving the line LEDs gray.
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if (! (cf instanceof LEPMConnectionFacade))
      return;
    LEPMConnectionFacade pcf = (LEPMConnectionFacade) cf;
    try {
      // request line status updates from the port master
      pcf.startMonitor(131072, -1, 
		       LEPMConnectionFacade.NO_GROUP, 30000);
    } catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
  }

  void stopMonitoring() {
    LEConnectionFacade cf = m_pm.getConnectionFacade();
    if (! (cf instanceof LEPMConnectionFacade))
      return;
    LEPMConnectionFacade pcf = (LEPMConnectionFacade) cf;
    pcf.stopMonitor(131072, -1, 
		    LEPMConnectionFacade.NO_GROUP, 30000);
  }

  /**
   * Exact strings compared with a line message's status and receive level.
   */
  static public final String DASH = "-"; 
  static public final String DOWN = "down"; 
  static public final String DOWN0 = "less than -22.5Db"; 
  static public final String DOWN1 = "-"; 
  static public final String LINE0 = "line0"; 
  static public final String LINE1 = "line1"; 
  static public final String LINE2 = "line2"; 
  static public final String ESTAB = "Established"; 

  void updateLine(LEMonLinesMessage m) {
    String name = m.getName();
    String status1 = m.getStatus();
    String status2 = m.getRecvLevel();
    // A message missing any of the three fields changes nothing.
    if (name == null || status1 == null || status2 == null)
      return;
    
    boolean down = false;

    // Down when the status is "down", or when the status is a dash and the level is DOWN0 or also
    // a dash; status "-" with level "-" lights red.
    if (status1.equals(DOWN)) 
      down = true;
    else if (status1.equals(DASH)) {
      if (status2.equals(DOWN0)) {
	down = true;
      } else if (status2.equals(DOWN1)) {
	down = true;
      }
    }
    
    // Down lights only red; anything else leaves all three gray.
    if (down) {
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_RED);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    } else {
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
    }
    
    // Picked up by the next blink, provided the connection is up.
    m_drawLines = true;
  }

  void updateStatus(LEStatusMessage msg) {
    // Status 1 restores the connected defaults and re-reads m_active; 2 and 4 gray every LED;
    // other values change nothing. Both handled cases raise bit 2.
    switch (msg.getStatus()) {
    case 1:
      m_active = m_pm.getConnectionFacade().supportsEntities();
      m_connected = true;
      m_hb = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
      m_etherTop = LELEDs.GetLED(LELEDs.OVAL_YELLOW);
      m_etherBottom = LELEDs.GetLED(LELEDs.OVAL_GREEN);
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_flags |= 2;
      break;

    case 2:
    case 4:
      m_connected = false;
      m_hb = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineRed = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineGreen = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_lineYellow = LELEDs.GetLED(LELEDs.OVAL_GRAY);
      m_flags |= 2;
      break;
    }
  }


  void drawHeartbeat(Graphics g) {
    // Offsets are fixed positions inside the bitmap, relative to m_x and m_y.
    g.drawImage(m_hb, m_x + 7, m_y + 101, null);
    m_drawHeartbeat = false;
    m_flags |= 1;
  }

  void drawLines(Graphics g) {
    g.drawImage(m_lineRed, m_x + 7, m_y + 33, null);
    g.drawImage(m_lineGreen, m_x + 7, m_y + 40, null);
    g.drawImage(m_lineYellow, m_x + 7, m_y + 47, null);
    m_flags |= 1;
    m_drawLines = false;
  }

  void drawInterfaces(Graphics g) {
    g.drawImage(m_etherTop, m_x + 7, m_y + 152, null);
    g.drawImage(m_etherBottom, m_x + 7, m_y + 178, null);
    m_flags |= 1;
    m_drawInterfaces = false;
  }

  void drawBox(Graphics g, int x, int y, int w, int h) {
    // drawRect covers w+1 by h+1 pixels, so the outer border runs one pixel past the fill; the
    // second rectangle thickens it inward.
    g.setColor(Color.white);
    g.fillRect(x, y, w, h);
    g.setColor(Color.black);
    g.drawRect(x, y, w, h);
    g.drawRect(x + 1, y + 1, w - 2, h - 2);
  }

}
