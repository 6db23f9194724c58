/*
 * Draws a live status panel for one device: the chassis image with the host name above it, plus
 * LEDs for the heartbeat, lines, Ethernet, each modem and each session port, and an optional WAN
 * card image. setPortMaster registers the panel with the status and monitor factories and starts a
 * background thread that requests monitoring. Incoming messages reach update(), which swaps LED
 * images and sets dirty flags. blink() then repaints only the dirty parts and returns the
 * accumulated m_flags bits. draw() must run before any partial redraw because it caches the
 * chassis origin, and drawWan caches the card position that drawLines uses. shutdown undoes the
 * registration and the monitors.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEMonIfacesMessage;
import com.pelsalio.ra.nms.backend.LEMonLinesMessage;
import com.pelsalio.ra.nms.backend.LEMonModemsMessage;
import com.pelsalio.ra.nms.backend.LEMonSessionsMessage;
import com.pelsalio.ra.nms.backend.LEMonitorFactory;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEISDNPorts;
import com.pelsalio.ra.nms.model.LELines;
import com.pelsalio.ra.nms.model.LEModem;
import com.pelsalio.ra.nms.model.LEModems;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LEPorts;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEResource;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Runnable lets the monitor requests be sent on their own thread, and ImageObserver receives load
 * results for the shared chassis and card images.
 */
public class LEPM_3Display implements LEMonitorDisplay,
				      LEAMObserver,
				      ImageObserver,
				      Runnable {
  /**
   * DASH, DOWN, DOWN0 and DOWN1 are compared against a line's status and receive level in
   * updateLine to decide whether that line counts as down.
   */
  public static final String		DASH = "-";
  public static final String		DOWN = "down";
  public static final String		DOWN0 = "less than -22.5Db";
  public static final String		DOWN1 = "-";
  public static final String            ESTAB = "Established";
  public static final String		LINE0 = "line0";
  public static final String		LINE1 = "line1";
  public static final String		LINE2 = "line2";
  public static final String		SESSIONS = "Sessions";
  /**
   * Six cards of ten modems each; drawModem lays the cards out in a 2x3 grid using num/10, and the
   * session array reuses the same length.
   */
  public static final int		MAX_MODEMS = 6*10;

  public static final String NOT_CONNECTED = "Not connected";
  public static final String WRONG_COMOS = "Monitoring requires ComOS 3.8 or later";

  /**
   * Shared by every instance and loaded by the first constructor that finds them null.
   */
  static Image s_pm3 = null;
  static Image s_wancard = null;

  LEPortMaster		m_pm;
  String		m_host;
  /**
   * A value of -1 means not measured yet; determineSize can leave it at -1 while the chassis image
   * is still loading.
   */
  int			m_height = -1;
  int			m_width = -1;
  int			m_nameHeight;
  /**
   * The top-left corner of the chassis image below the host name, set by draw; every LED offset
   * and every hit-test in select is relative to it.
   */
  int			m_x;
  int			m_y;
  int			m_sessX;
  int			m_sessY;
  /**
   * Bit 1 is set whenever something is drawn, bit 2 on an image error or a connection-status
   * change, and bit 4 when getHeight or getWidth measures the size; blink returns the bits and
   * clears them.
   */
  int			m_flags;
  int			m_wanX;
  int			m_wanY;
  /**
   * The grid slot covered by the WAN card, in the same row/column scheme drawModem uses; it stays
   * -1 until setPortMaster picks a slot.
   */
  int			m_wanRow;
  int			m_wanCol;

  /**
   * Dirty flags: update methods set them and the matching draw methods clear them, so blink
   * repaints only what changed.
   */
  boolean		m_drawModems;
  boolean		m_drawSessions;
  boolean		m_drawLines;
  boolean		m_drawInterfaces;

  boolean		m_drawWanLines;
  boolean		m_drawWan;
  boolean		m_hasWan;
  boolean		m_blink;
  /**
   * Whether the connection facade supports entities; this gates modem and session drawing in
   * draw().
   */
  boolean		m_active;
  boolean		m_connected;
  /**
   * Set by heartbeat() so that the next blink turns the LED back to green.
   */
  boolean		m_drawHeartbeat;

  Image			m_hb;
  Image			m_line0Top;
  Image			m_line0Bottom;
  Image			m_line1Top;
  Image			m_line1Bottom;
  Image			m_line2Top;
  Image			m_line2Bottom;
  Image			m_etherTop;
  Image			m_etherBottom;

  /**
   * Indexed by the number after the first character of a modem name; null entries draw nothing.
   */
  LEModem[]		m_modems = new LEModem[MAX_MODEMS];
  Image[]		m_sessions = new Image[MAX_MODEMS];
  /**
   * Either 8 or 10. setPortMaster sets it from the highest ISDN "S" port number, and it drives
   * both the session grid and the index shift in updateSession.
   */
  int 			m_portsPerRow = 8;

  public LEPM_3Display() {
    // prepareImage returns false while an image is not fully loaded, and that case sets m_flags to
    // bit 2.
    if (s_pm3 == null) {
      Toolkit	toolkit = Toolkit.getDefaultToolkit();

      s_pm3 = LEResource.GetImage("pm3.gif");
      if (!toolkit.prepareImage(s_pm3, -1, -1, this))
        m_flags = 2;
    }

    if (s_wancard == null) {
      Toolkit toolkit = Toolkit.getDefaultToolkit();

      s_wancard = LEResource.GetImage("wancard.gif");
      if (!toolkit.prepareImage(s_wancard, -1, -1, this))
        m_flags = 2;
    }

    // Initial LED states:
    m_hb = LELEDs.GetLED(LELEDs.GREEN);
    // The line LEDs start gray over red, the same pattern updateLine uses for a line that is down.
    m_line0Top = LELEDs.GetLED(LELEDs.GRAY);
    m_line0Bottom = LELEDs.GetLED(LELEDs.RED);
    m_line1Top = LELEDs.GetLED(LELEDs.GRAY);
    m_line1Bottom = LELEDs.GetLED(LELEDs.RED);
    m_line2Top = LELEDs.GetLED(LELEDs.GRAY);
    m_line2Bottom = LELEDs.GetLED(LELEDs.RED);
    m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
  }

  /**
   * Must be called before draw, select or shutdown, because they all use m_pm. The monitor thread
   * is started at the end whether or not the facade supports entities.
   */
  public void setPortMaster(LEPortMaster pm) {
    int maxPort = 0;

    m_pm = pm;
    m_host = m_pm.getDescription();

    m_connected = m_pm.isConnected();

    LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(),
					     this);
    LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(),
					      this);
    if (!m_connected) {
      // Show the LEDs as gray while disconnected
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      m_line0Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line0Bottom = LELEDs.GetLED(LELEDs.GRAY);
      m_line1Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line1Bottom = LELEDs.GetLED(LELEDs.GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
    }

    m_active = m_pm.getConnectionFacade().supportsEntities();
    if (m_active) {
      try {
	// Determine if we have a wan entity:
	LELines lines = (LELines)m_pm.get("131072");
	LEModems modems = (LEModems)m_pm.get("196608");
	LEVector	keys = lines.getKeys();

	// Determine if we have ISDN:
	LEConfig obj = (LEISDNPorts)((LEPorts)m_pm.get("262144")).get("ISDNPort");

	if (obj != null) {
	  LEVector	portKeys = obj.getKeys();
	  // Keys such as "S52" yield 52. A key with a non-numeric suffix throws NumberFormatException,
	  // which skips both the rest of this scan and the line2 check.
	  for (int i = 0; i < portKeys.size(); i++) {
	    String word = (String)portKeys.elementAt(i);
	    if (word.startsWith("S"))
	      maxPort = Math.max(maxPort, Integer.parseInt(word.substring(1)));
	  }
	}

	// Determine if line2 exists:
	for (int i = 0; i < keys.size(); i++) {
	  String word = (String)keys.elementAt(i);
	  if (word.equals(LINE2)) {
	    // Setting the row to -1 marks the WAN slot as not yet chosen, which the slot search below
	    // relies on.
	    m_drawWan = true;
	    m_hasWan = true;
	    m_wanRow = -1;
	    m_wanCol = -1;
	  }
	}

	if (m_hasWan) {
	  // Determine a convenient slot for drawing the WAN card image:
	  for (int i = 0; m_wanRow < 0 && i < 6; i++) {
	    // The first card i (0..5) whose first modem "M<i*10>" is absent gets the card image, with
	    // row i/3 and column i%3. For example, if M0 and M10 exist but M20 does not, the result is
	    // row 0, column 2.
	    if ((String)modems.get(new StringBuffer("M")
			      .append(Integer.toString(i*10))
			      .toString()) == null)
	      switch (i) {
	      case 0:
		m_wanRow = 0;
		m_wanCol = 0;
		break;
	      case 1:
		m_wanRow = 0;
		m_wanCol = 1;
		break;
	      case 2:
		m_wanRow = 0;
		m_wanCol = 2;
		break;
	      case 3:
		m_wanRow = 1;
		m_wanCol = 0;
		break;
	      case 4:
		m_wanRow = 1;
		m_wanCol = 1;
		break;
	      case 5:
		m_wanRow = 1;
		m_wanCol = 2;
		break;
	      }
	  }

	  // If every card slot has a modem, the card falls back to row 0, column 2, and drawModem then
	  // hides that card's modems.
	  if (m_wanRow == -1) {
	    m_wanRow = 0;
	    m_wanCol = 2;
	  }
	}
      }
      catch (Exception e) {
	LEDebug.getLog().logln(20, e);
      }

      // Set ports per row
      if (maxPort > 48)
        m_portsPerRow = 10;
      else
        m_portsPerRow = 8;
    }

    startMonitoring();
  }

  /**
   * Hit-tests the click against the layout recorded by the last draw() and sends at most one event
   * to the listener. Before the first draw, m_x and m_y are 0.
   */
  public void select(int x, int y, LEViewListener l_view) {
    LEViewEvent ev = null;
    int dx = x - m_x;
    int dy = y - m_y;

    // The sessions test comes first, so any click in the left 100 pixels below the top edge goes
    // to sessions, even inside the lines band.
    if (dx < 100 && dy > 6)
      ev = new LEViewEvent(1, LEControlTree.SESSIONS);
    else if (dy > 6 && dy < 43 && dx > 106)
      ev = new LEViewEvent(1, LEControlTree.MODEMS);
    else if (dy > 51 && dy < 76) {
      if (dx > 119 && dx < 193)
	ev = new LEViewEvent(1, LEControlTree.LINES);
      else if (dx > 203 && dx < 267) {
	// Event kind 3 carries a three-element id path instead of the single id used with kind 1.
	LEVector	ids = new LEVector();

	ids.addElement("pm");
	ids.addElement(LEControlTree.DIAGNOSE);
	ids.addElement(LEControlTree.DEBUG);
	ev = new LEViewEvent(3, ids);
      }
      else if (dx > 317)
	ev = new LEViewEvent(1, LEControlTree.IFACES);
    }

    if (ev != null)
      l_view.onLEViewEvent(ev);
  }

  public int getHeight(Graphics g) {
    // If the image is still loading, the size stays -1, so every later call measures again and
    // sets bit 4 again.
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
   * Full repaint. It draws nothing until the chassis image reports its size.
   */
  public void draw(Graphics g, int x, int y) {
    if (m_width == -1 || m_height == -1)
      determineSize(g);

    if (m_width == -1 || m_height == -1)
      return;

    // Clear the background:
    g.setColor(LEColor.getBackground());
    g.fillRect(x, y, m_width, m_height);

    // Draw the host name above the chassis:
    Font font = LEFont.getBoldFont();

    g.setFont(font);
    FontMetrics fm = g.getFontMetrics(font);
    // Centers the name; for example, a width of 400 and a name 120 pixels wide gives an offset of
    // 140.
    int dx = (m_width - fm.stringWidth(m_host)) / 2;

    g.setColor(LEColor.getForeground());
    g.drawString(m_host, x + dx, y + fm.getAscent());
    m_nameHeight = fm.getHeight() + 2;
    m_x = x;
    // From here on, m_y points below the name, and all later LED offsets and select hit-tests
    // depend on this.
    m_y = y + m_nameHeight;

    g.drawImage(s_pm3, m_x, m_y, this);

    // paint static leds:
    drawHeartbeat(g);

    // drawWan must run before drawLines because it sets m_wanX and m_wanY, which position the
    // line2 LEDs.
    if (m_hasWan)
      drawWan(g, m_wanRow, m_wanCol);
    drawLines(g);
    drawInterfaces(g);

    if (m_active && m_connected) {	// Only draw the dynamic stuff as necessary
      drawModems(g);
      drawSessions(g);
    } else if (!m_connected) {
      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();

      int dx2 = fm.stringWidth(NOT_CONNECTED) + 20;
      int dy2 = fm.getHeight() + 20;
      int xout = m_x + (m_width - dx2) / 2;
      int yout = m_y + (m_height - m_nameHeight - dy2) / 2;

      drawBox(g, xout, yout, dx2, dy2);
      g.drawString(NOT_CONNECTED, xout + 10, yout + 10 + fm.getAscent());
    } else {
      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();

      int dx3 = fm.stringWidth(WRONG_COMOS) + 20;
      int dy3 = fm.getHeight() + 20;
      int xout2 = m_x + (m_width - dx3) / 2;
      int yout2 = m_y + (m_height - m_nameHeight - dy3) / 2;

      drawBox(g, xout2, yout2, dx3, dy3);
      g.drawString(WRONG_COMOS, xout2 + 10, yout2 + 10 + fm.getAscent());
    }
  }

  /**
   * Turns the heartbeat LED gray now, and marks it so the next blink restores green, which
   * produces one flash. Returns 1 if the LED was drawn and 0 when disconnected.
   */
  public synchronized int heartbeat(Graphics g) {
    if (m_connected) {
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      drawHeartbeat(g);
      m_drawHeartbeat = true;
      return 1;
    } else
      return 0;
  }

  /**
   * Repaints only the dirty parts, using the on/off phase for the blinking LEDs. Returns the
   * accumulated m_flags bits and clears them, so each bit is reported once.
   */
  public synchronized int blink(Graphics g, boolean on) {
    m_blink = on;

    if (m_drawHeartbeat) {
      m_hb = LELEDs.GetLED(LELEDs.GREEN);
      drawHeartbeat(g);
    }

    if (m_drawWan)
      drawWan(g, m_wanRow, m_wanCol);
    // While any modem is in a blinking state, the modems are redrawn on every tick even if no
    // message changed them.
    if (m_connected && (m_drawModems || blinkModems()))
      drawModems(g);
    if (m_connected && m_drawSessions)
      drawSessions(g);
    // drawLines also runs when only the line2 LEDs changed.
    if (m_drawLines || m_drawWanLines)
      drawLines(g);
    if (m_drawInterfaces)
      drawInterfaces(g);

    int	flags = m_flags;

    m_flags = 0;
    return flags;
  }

  /**
   * Reverses setPortMaster: removes both observers, then stops the same three monitors. An
   * exception from stopMonitor reaches the caller of this method.
   */
  public void shutdown() {
    LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(),
						this);
    LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(),
						 this);
    stopMonitoring();
  }

  public synchronized boolean imageUpdate(Image img, int flags, int x, int y,
					  int w, int h) {
    // Returning false tells the image producer that no further updates are needed, and bit 2
    // records the failure; any other flags keep updates coming.
    if ((flags & ImageObserver.ERROR) != 0) {
      m_flags |= 2;
      return false;
    } else
      return true;
  }

  /**
   * Synchronized like blink and heartbeat, so LED fields cannot change in the middle of a repaint.
   * Message types not listed here are ignored.
   */
  public synchronized void update(LEAMFactory f, String id, Object obj) {
    // The manager dispatches here:
    if (obj instanceof LEMonModemsMessage)
      updateModem((LEMonModemsMessage)obj);
    else if (obj instanceof LEMonSessionsMessage)
      updateSession((LEMonSessionsMessage)obj);
    else if (obj instanceof LEMonLinesMessage)
      updateLine((LEMonLinesMessage)obj);
    else if (obj instanceof LEMonIfacesMessage)
      updateInterface((LEMonIfacesMessage)obj);
    else if (obj instanceof LEStatusMessage)
      updateStatus((LEStatusMessage)obj);
  }

  void determineSize(Graphics g) {
    // Both values are -1 while the image is still loading, and in that case the method returns
    // without adding room for the name.
    m_width = s_pm3.getWidth(this);
    m_height = s_pm3.getHeight(this);
    if (m_width == -1 || m_height == -1)
      return;

    FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());

    m_height += fm.getHeight() + 4;		// Room for the name
  }

  void startMonitoring() {
    // Each call starts a new thread that runs run() once.
    new Thread(this).start();
  }

  /* The monitor requests are spaced out so they don't reach the
     connection facade at the same time. */
  public void run() {
    LEPMConnectionFacade facade;
    LEConnectionFacade cf = m_pm.getConnectionFacade();

    // Returns at once unless the facade is an LEPMConnectionFacade. An exception or an interrupted
    // sleep abandons the remaining requests and logs the error.
    if (!(cf instanceof LEPMConnectionFacade))
      return;
    else
      facade = (LEPMConnectionFacade)cf;

    try {
      facade.startMonitor(196608, -1, LEPMConnectionFacade.NO_GROUP,
			  10000);
      Thread.currentThread().sleep(1500);
      facade.startMonitor(65536,-1,LEPMConnectionFacade.NO_GROUP,
			  30000);
      Thread.currentThread().sleep(1500);
      facade.startMonitor(131072, -1, LEPMConnectionFacade.NO_GROUP,
			  30000);
    }
    catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
  }

  void stopMonitoring() {
    LEPMConnectionFacade facade;
    LEConnectionFacade cf = m_pm.getConnectionFacade();

    if (!(cf instanceof LEPMConnectionFacade))
      return;
    else
      facade = (LEPMConnectionFacade)cf;

    // Uses the same three codes and last arguments as run, but with no pauses and no exception
    // handling.
    facade.stopMonitor(196608, -1, LEPMConnectionFacade.NO_GROUP,
		       10000);
    facade.stopMonitor(65536, -1, LEPMConnectionFacade.NO_GROUP,
		       30000);
    facade.stopMonitor(131072, -1, LEPMConnectionFacade.NO_GROUP,
		       30000);
  }

  void updateModem(LEMonModemsMessage msg) {
    updateModem(msg.getName(), msg.getState(), false, false);
  }

  /**
   * The index is the name without its first character; for example, "M23" gives 23. The first
   * message for an index creates the modem, and later ones update its state. A non-numeric suffix
   * or an index of 60 or more throws, and the exception is logged without marking anything dirty.
   */
  void updateModem(String name, String state, boolean verbose,
		   boolean facility) {
    try {
      int	index = Integer.parseInt(name.substring(1, name.length()));

      if (m_modems[index] == null)
	m_modems[index] = new LEModem(state);
      else
	m_modems[index].setState(state, verbose, facility);

      m_drawModems = true;
    }
    catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
  }

  /**
   * Only port names starting with 'S' are shown. An "Established" status (any case) gives a blue
   * LED and anything else gives gray. An empty or out-of-range name throws and is logged.
   */
  void updateSession(LEMonSessionsMessage msg) {
    // Ignore the wan ports
    String	name = msg.getPortName();
    String	status = msg.getStatus();

    try {
      if (name.charAt(0) != 'S')
	return;

      int		index = Integer.parseInt(name.substring(1, name.length()));

      // With 10 per row, port indices above 29 shift down by two; for example, "S32" is stored at
      // 30.
      if (index > 29 && m_portsPerRow == 10) index=index-2;

      if (status.equalsIgnoreCase(LEPM_3Display.ESTAB))
	m_sessions[index] = LELEDs.GetLED(LELEDs.BLUE);
      else
	m_sessions[index] = LELEDs.GetLED(LELEDs.GRAY);

      m_drawSessions = true;
    }
    catch (Exception e) {
      LEDebug.getLog().logln(20, e);
    }
  }

  /**
   * Messages with any null field are ignored. Because && binds tighter than ||, a line is down if
   * its status is DOWN, or if its status is DASH and its receive level is DOWN0 or DOWN1.
   */
  void updateLine(LEMonLinesMessage msg) {
    String	name = msg.getName();
    String	status = msg.getStatus();
    String	recv = msg.getRecvLevel();

    if (name == null || status == null || recv == null)
      return;

    boolean	down = false;

    if (status.equals(DOWN) ||
	status.equals(DASH) && (recv.equals(DOWN0) || recv.equals(DOWN1)))
      down = true;

    if (name.equals(LINE0)) {
      if (down) {
	m_line0Top = LELEDs.GetLED(LELEDs.GRAY);
	m_line0Bottom = LELEDs.GetLED(LELEDs.RED);
      } else {
	m_line0Top = LELEDs.GetLED(LELEDs.GREEN);
	m_line0Bottom = LELEDs.GetLED(LELEDs.GRAY);
      }
    } else if (name.equals(LINE1)) {
      if (down) {
	m_line1Top = LELEDs.GetLED(LELEDs.GRAY);
	m_line1Bottom = LELEDs.GetLED(LELEDs.RED);
      } else {
	m_line1Top = LELEDs.GetLED(LELEDs.GREEN);
	m_line1Bottom = LELEDs.GetLED(LELEDs.GRAY);
      }
    } else if (name.equals(LINE2)) {
      if (down) {
	m_line2Top = LELEDs.GetLED(LELEDs.GRAY);
	m_line2Bottom = LELEDs.GetLED(LELEDs.RED);
      } else {
	m_line2Top = LELEDs.GetLED(LELEDs.GREEN);
	m_line2Bottom = LELEDs.GetLED(LELEDs.GRAY);
      }

      m_drawWanLines = true;
    }

    // Set even for an unrecognized line name, so the next blink redraws all line LEDs.
    m_drawLines = true;
  }

  void updateInterface(LEMonIfacesMessage msg) {
    // Interface LEDs are not updated from monitor messages
  }

  /**
   * Status 1 marks the device connected, re-reads entity support and restores the constructor's
   * LED pattern. Status 2 or 4 grays every LED. Any other value changes nothing; otherwise bit 2
   * is set.
   */
  void updateStatus(LEStatusMessage msg) {
    switch(msg.getStatus()) {
    case 1:
      m_active = m_pm.getConnectionFacade().supportsEntities();
      m_connected = true;
      m_hb = LELEDs.GetLED(LELEDs.GREEN);
      m_line0Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line0Bottom = LELEDs.GetLED(LELEDs.RED);
      m_line1Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line1Bottom = LELEDs.GetLED(LELEDs.RED);
      m_line2Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line2Bottom = LELEDs.GetLED(LELEDs.RED);
      m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
      m_flags |= 2;
      break;

    case 2:
    case 4:
      m_connected = false;
      m_hb = LELEDs.GetLED(LELEDs.GRAY);
      m_line0Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line0Bottom = LELEDs.GetLED(LELEDs.GRAY);
      m_line1Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line1Bottom = LELEDs.GetLED(LELEDs.GRAY);
      m_line2Top = LELEDs.GetLED(LELEDs.GRAY);
      m_line2Bottom = LELEDs.GetLED(LELEDs.GRAY);
      m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
      m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
      m_flags |= 2;
      break;
    }
  }

  /**
   * Clears m_drawHeartbeat, so a flash started by heartbeat() is restored to green only once.
   */
  void drawHeartbeat(Graphics g) {
    g.drawImage(m_hb, m_x + 277, m_y + 59, null);
    m_drawHeartbeat = false;
    m_flags |= 1;
  }

  void drawModems(Graphics g) {
    for (int i = 0; i < m_modems.length; i++)
      drawModem(g, i);

    m_flags |= 1;
    m_drawModems = false;
  }

  /**
   * Card num/10 maps to grid row card/3 and column card%3, with LEDs stepping LED_WIDTH-1 pixels
   * across and odd numbers dropped 5 pixels. For example, num 47 is card 4 (row 1, column 1),
   * giving x = m_x+242+7*(LED_WIDTH-1) and y = m_y+33.
   */
  void drawModem(Graphics g, int num) {
    if (m_modems[num] == null)
      return;

    int		row = (num/10)/3;
    int		col = (num/10)%3;

    if (m_hasWan && row == m_wanRow && col == m_wanCol)
      return;

    int		y = m_y + 10;
    int		x = m_x + 125;

    if (row == 1 && col == 0)
      y += 17;
    else if (row == 1)
      y += 18;

    if (col == 1)
      x += 117;
    else if (col == 2)
      x += 233;

    x += num%10*(LELEDs.LED_WIDTH - 1);

    if (num %2 > 0)
      y += 5;

    int		state = LELEDs.BLACK;

    // States 3, 5 and 6 alternate with m_blink, 7 to 10 show blue, and any unlisted state stays
    // black.
    switch(m_modems[num].getState()) {
    case 0:
      state = LELEDs.BLACK;
      break;

    case 1:
      state = LELEDs.RED;

      if (num % 10 == 8 || num % 10 == 9) {
	// Slots 8 and 9 of a card are blanked unless one of the card's
	// first eight modems reports a state below 2.
	num = (num/10)*10;

	boolean	modules = true;

	for (int i = num; i < num + 8; i++)
	  if (m_modems[i] != null && m_modems[i].getState() < 2)
	    modules = false;

	if (modules)
	  state = LELEDs.BLACK;
      }
      break;

    case 2:
      state = LELEDs.GRAY;
      break;

    case 3:
      if (m_blink)
	state = LELEDs.YELLOW;
      else
	state = LELEDs.GRAY;
      break;

    case 4:
      state = LELEDs.GREEN;
      break;

    case 5:
      if (m_blink)
	state = LELEDs.GREEN;
      else
	state = LELEDs.GRAY;
      break;

    case 6:
      if (m_blink)
	state = LELEDs.BLUE;
      else
	state = LELEDs.GREEN;
      break;

    case 7:
    case 8:
    case 9:
    case 10:
      state = LELEDs.BLUE;
      break;
    }

    g.drawImage(LELEDs.GetLED(state), x, y, null);
  }

  /**
   * Stops at the first modem in state 3, 5 or 6, the states whose color drawModem alternates.
   */
  boolean blinkModems() {
    boolean	blink = false;

    // Check whether any modem is in a blinking state.
    for (int i = 0; !blink && i < m_modems.length; i++)
      if (m_modems[i] != null) {
	int		state = m_modems[i].getState();

	if (state == 5 || state == 6
	    || state == 3)
	  blink = true;
      }

    return blink;
  }

  /**
   * The box spans the chassis height with 6-pixel margins above and below. The grid is centered by
   * m_sessX: 8 per row adds 16 pixels and 10 per row adds 8, at 8 pixels per LED.
   */
  void drawSessions(Graphics g) {
    // Draw the containing box:
    drawBox(g, m_x + 4, m_y + 6, 100, m_height - m_nameHeight - 12);

    // Draw the sessions title:
    g.setFont(LEFont.getFont());
    FontMetrics	fm = g.getFontMetrics();
    int		dx = fm.stringWidth(SESSIONS);
    int		x = m_x + 4;
    int		y = m_y + 9 + fm.getAscent();

    g.drawString(SESSIONS, x + (100 - dx)/2, y);
    y += fm.getDescent() + fm.getLeading();

    // Cache this for individual updates;
    m_sessX = x + 3 + 8 * ((12-m_portsPerRow)/2);
    m_sessY = y;

    // Now draw the sessions:
    for (int i = 0; i < m_sessions.length; i++)
      drawSession(g, i);

    m_flags |= 1;
    m_drawSessions = false;
  }

  /**
   * For example, port 13 with 8 per row sits at row 1, column 5, so x = m_sessX+40 and y =
   * m_sessY+8.
   */
  void drawSession(Graphics g, int num) {
    if (m_sessions[num] == null)
      return;

    int		row = num/m_portsPerRow;
    int		col = num%m_portsPerRow;
    int		x = m_sessX + 8 * col;
    int		y = m_sessY + 8 * row;

    g.drawImage(m_sessions[num], x, y, null);
  }

  /**
   * line0 and line1 sit at fixed offsets; line2 is positioned relative to the WAN card, so drawWan
   * must have set m_wanX and m_wanY first.
   */
  void drawLines(Graphics g) {
    g.drawImage(m_line0Top, m_x + 144, m_y + 54, null);
    g.drawImage(m_line0Bottom, m_x + 144, m_y + 62, null);
    g.drawImage(m_line1Top, m_x + 182, m_y + 54, null);
    g.drawImage(m_line1Bottom, m_x + 182, m_y + 62, null);

    if (m_hasWan) {
      g.drawImage(m_line2Top, m_wanX+56, m_wanY+5, null);
      g.drawImage(m_line2Bottom, m_wanX + 64, m_wanY + 5, null);
      m_drawWanLines = false;
    }

    m_flags |= 1;
    m_drawLines = false;
  }

  void drawInterfaces(Graphics g) {
    g.drawImage(m_etherTop, m_x + 318, m_y + 54, null);
    g.drawImage(m_etherBottom, m_x + 318, m_y + 62, null);

    m_flags |= 1;
    m_drawInterfaces = false;
  }

  /**
   * Uses the same grid offsets as drawModem from a different base. m_wanX and m_wanY are updated
   * even when the card image is null.
   */
  void drawWan(Graphics g, int row, int col) {
    m_wanX = m_x + 109;
    m_wanY = m_y + 7;

    if (row == 1 && col == 0)
      m_wanY += 17;
    else if (row == 1)
      m_wanY += 18;

    if (col == 1)
      m_wanX += 117;
    else if (col == 2)
      m_wanX += 233;

    if (s_wancard != null) {
      g.drawImage(s_wancard, m_wanX, m_wanY, null);
      m_flags |= 1;
    }

    m_drawWan = false;
  }

  /**
   * drawRect covers dx+1 by dy+1 pixels, so the outer border extends one pixel past the white
   * fill, and a second border sits just inside it.
   */
  void drawBox(Graphics g, int x, int y, int dx, int dy) {
    g.setColor(Color.white);
    g.fillRect(x, y, dx, dy);
    g.setColor(Color.black);
    g.drawRect(x, y, dx, dy);
    g.drawRect(x + 1, y + 1, dx - 2, dy - 2);
  }
}
