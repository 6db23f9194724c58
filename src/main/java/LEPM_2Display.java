/*
 * Draws a port-monitor panel: a title line with the unit's description above a shared picture,
 * with LED images placed on it for the heartbeat, two interface lights and ten session slots.
 * setPortMaster must be called first; it registers this object with the status and monitor
 * factories, whose messages arrive through update and change the LED images and the
 * pending-repaint booleans. draw paints everything, while heartbeat and blink repaint only the
 * parts marked pending. Drawing and image-loading events OR bits into m_flags, and blink hands the
 * gathered bits back and clears them. shutdown removes the registration and stops monitoring.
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

public class LEPM_2Display implements LEMonitorDisplay, LEAMObserver, ImageObserver {
    /**
     * Number of session LEDs; drawSession places indices 0 to 4 on the upper row and 5 to 9 on the
     * lower row.
     */
    public static final int MAX_MODEMS = 10;

    /**
     * updateSession compares the session status against this text ignoring case; any other status
     * gives a gray LED.
     */
    public static final String ESTAB = "Established";

    /**
     * The first constructor loads this picture once, and every instance then shares it; once its
     * size is known it fixes m_width and m_height.
     */
    static Image s_pm2 = null;

    LEPortMaster m_pm;
    String m_host;

    // -1 until the size of the picture is known
    int m_height = -1, m_width = -1;
    /**
     * Height of the title line plus 2, recomputed on each draw; the picture starts this far below
     * the y passed to draw.
     */
    int m_nameHeight;
    /**
     * Top-left of the picture, set in draw; the LED offsets are relative to it, so heartbeat and
     * blink need draw to have run first.
     */
    int m_x, m_y;

    /**
     * Bits ORed in by drawing (1), status changes or image-load failure (2), and size computation
     * (4); blink returns them and resets the field to zero.
     */
    int m_flags;
    boolean m_blink;
    boolean m_active, m_connected;

    /**
     * blink checks these to decide which parts to repaint; each draw helper clears its own flag.
     */
    boolean m_drawHeartbeat, m_drawInterfaces, m_drawSessions;

    Image m_hb;
    Image m_etherTop, m_etherBottom;
    Image[] m_sessions = new Image[MAX_MODEMS];

    public LEPM_2Display() {
	if (s_pm2 == null) {
	    s_pm2 = LEResource.GetImage("pm2.gif");

	    Toolkit toolkit = Toolkit.getDefaultToolkit();
	    // prepareImage returns false while loading is still in progress; the value 2 is then
	    // returned by the next blink, and later load events arrive in imageUpdate.
	    if (!toolkit.prepareImage(s_pm2, -1, -1, this))
		m_flags = 2;
	}

	// set the images
	m_hb = LELEDs.GetLED(LELEDs.GREEN);
	m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
	m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);

	// All session LEDs start gray until monitor messages arrive.
	for (int i = 0; i < m_sessions.length; i++)
	    m_sessions[i] = LELEDs.GetLED(LELEDs.GRAY);
    }

    public void setPortMaster(LEPortMaster pm) {
	m_pm = pm;

	// get description
	m_host = m_pm.getDescription();

	// set the images based on connection status
	m_connected = m_pm.isConnected();

	// shutdown removes both observers with the same resource id, so m_pm must not change in
	// between.
	LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
	LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);

	if (!m_connected) {
	    m_hb = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
	}

	// Sessions are drawn only when the facade supports entities; otherwise draw shows a notice box
	// instead.
	m_active = m_pm.getConnectionFacade().supportsEntities();

	startMonitoring();
    }

    public void select(int x, int y, LEViewListener listener) {}

    public int getHeight(Graphics g) {
	// Size is computed lazily because it needs the loaded picture and a Graphics for font metrics;
	// while the picture is still loading, determineSize leaves -1 and the result stays below 1.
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
	// Checked again after determineSize: if the picture still has no size, nothing is drawn.
	if (m_width == -1 || m_height == -1)
	    determineSize(g);
	if (m_width == -1 || m_height == -1)
	    return;

	// fill the background
	g.setColor(LEColor.getBackground());
	g.fillRect(x, y, m_width, m_height);
    
	// center the description string
	Font f = LEFont.getBoldFont();
	g.setFont(f);
	FontMetrics fm = g.getFontMetrics(f);
	// Centered horizontally: a width of 400 and a text width of 120 give textX = x + 140.
	int textX = x + (m_width - fm.stringWidth(m_host)) / 2;
	g.setColor(LEColor.getForeground());
	g.drawString(m_host, textX, y + fm.getAscent());
	m_nameHeight = fm.getHeight() + 2;
	m_x = x;
	m_y = y + m_nameHeight;

	// draw the picture
	g.drawImage(s_pm2, m_x, m_y, this);

	drawHeartbeat(g);

	drawInterfaces(g);

	if (m_active && m_connected)
	    drawSessions(g);
	else if (!m_connected) {
	    g.setFont(LEFont.getFont());
	    fm = g.getFontMetrics();

	    String s = "Not connected";
	    // draw box around string
	    int width = fm.stringWidth(s) + 20;
	    int height = fm.getHeight() + 20;
	    int x1 = m_x + (m_width - width) / 2;
	    // Subtracts m_nameHeight because m_height also includes the title line; m_height 130,
	    // m_nameHeight 18 and a box height of 34 give y1 = m_y + 39.
	    int y1 = m_y + (m_height - m_nameHeight - height) / 2;
	    drawBox(g, x1, y1, width, height);
	
	    // The text sits 10 pixels inside the box on the left and top, matching the 20 added to the
	    // width and height.
	    g.drawString(s, x1 + 10, y1 + 10 + fm.getAscent());
	} else {
	    g.setFont(LEFont.getFont());
	    fm = g.getFontMetrics();

	    String s = "Monitoring requires ComOS 3.8 or later";

	    // draw box around string
	    int width = fm.stringWidth(s) + 20;
	    int height = fm.getHeight() + 20;
	    int x1 = m_x + (m_width - width) / 2;
	    int y1 = m_y + (m_height - m_nameHeight - height) / 2;
	    drawBox(g, x1, y1, width, height);
	
	    g.drawString(s, x1 + 10, y1 + 10 + fm.getAscent());

	}
    }

    /**
     * Paints the heartbeat gray now and marks it pending so the next blink repaints it green,
     * giving one blink per call; returns 1 when drawn and 0 when inactive or disconnected.
     */
    public synchronized int heartbeat(Graphics g) {
	if (!m_active || !m_connected)
	    return 0;

	// toggle heart for blinking
	m_hb = LELEDs.GetLED(LELEDs.GRAY);
	drawHeartbeat(g);
	m_drawHeartbeat = true;

	return 1;
    }

    public synchronized int blink(Graphics g, boolean on) {
	m_blink = on;

	// Heartbeat and interface repaints require m_active, but session repaints only require a
	// connection.
	if (m_active && m_connected && m_drawHeartbeat) {
	    m_hb = LELEDs.GetLED(LELEDs.GREEN);
	    drawHeartbeat(g);
	}
	if (m_active && m_connected && m_drawInterfaces)
	    drawInterfaces(g);
	if (m_connected && m_drawSessions)
	    drawSessions(g);

	// Hands back every bit gathered since the last blink and clears them in one step under the
	// lock.
	int flags = m_flags;
	m_flags = 0;
	return flags;
    }

    public void shutdown() {
	LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
	LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);

	stopMonitoring();
    }

    public synchronized boolean imageUpdate(Image img, int infoflags,
					    int x, int y,
					    int width, int height) {
	// An aborted load sets bit 2 and returns false, so no more updates come for that image; any
	// other event keeps the observer receiving updates.
	if ((infoflags & ABORT) != 0) {
	    m_flags |= 2;
	    return false;
	}

	return true;
    }

    // inherited from LEAMObserver ---------------------------------------

    // called from the status and monitor factories
    public synchronized void update(LEAMFactory factory, String id, Object status) {
	// Dispatches on the message type; messages of any other type are ignored.
	if (status instanceof LEMonSessionsMessage) {
	    updateSession((LEMonSessionsMessage) status);
	} else if (status instanceof LEStatusMessage) {
	    updateStatus((LEStatusMessage) status);
	}
    }

    // helper functions --------------------------------------------------
    
    // get size of picture and title
    void determineSize(Graphics g) {
	m_width = s_pm2.getWidth(this);
	m_height = s_pm2.getHeight(this);

	if (m_width == -1 || m_height == -1)
	    return;

	FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
	// Adds the bold title line plus 4 pixels of spacing to the picture height.
	m_height += fm.getHeight() + 4;
    }

    void startMonitoring() {
	LEConnectionFacade conn = m_pm.getConnectionFacade();
	// Only the port-monitor facade can start monitoring; with any other facade, no session updates
	// are requested.
	if (!(conn instanceof LEPMConnectionFacade))
	    return;

	LEPMConnectionFacade pmFacade = (LEPMConnectionFacade) conn;

	pmFacade.startMonitor(65536,
			      -1, 
			      LEPMConnectionFacade.NO_GROUP,
			      15000);
    }

    void stopMonitoring() {
	LEConnectionFacade conn = m_pm.getConnectionFacade();
	if (!(conn instanceof LEPMConnectionFacade))
	    return;

	LEPMConnectionFacade pmFacade = (LEPMConnectionFacade) conn;

	// Uses the same arguments as startMonitoring so that the matching monitor is stopped.
	pmFacade.stopMonitor(65536,
			     -1, 
			     LEPMConnectionFacade.NO_GROUP,
			     15000);
    }

    // from LEmon factory
    void updateSession(LEMonSessionsMessage report) {
	String name = report.getPortName();
	// Only ports named S followed by a number are handled; S3 updates session index 3.
	if (name.charAt(0) != 'S')
	    // no info yet, only sessions currently supported
	    return;
	
	try {
	    // A non-numeric suffix throws NumberFormatException, which is logged, and the message is
	    // dropped.
	    int id = Integer.parseInt(name.substring(1, name.length()));
	    updateSession(id, report.getStatus());
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}

    }

    void updateSession(int idx, String status) {
	try {
	    // An index outside 0 to 9, such as one from S12, throws before m_drawSessions is set, so
	    // the error is logged and nothing is repainted.
	    if (status.equalsIgnoreCase(ESTAB))
		m_sessions[idx] = LELEDs.GetLED(LELEDs.BLUE);
	    else
		m_sessions[idx] = LELEDs.GetLED(LELEDs.GRAY);

	    m_drawSessions = true;
	} catch (Exception e) {
	    LEDebug.getLog().logln(20, e);
	}
    }

    // from status factory
    void updateStatus(LEStatusMessage status) {
	// Status 1 marks the unit connected and 2 or 4 marks it disconnected; other values change
	// nothing. Bit 2 in m_flags reports the change through blink.
	switch(status.getStatus()) {
	case 1:
	    // m_active is read again from the facade on every connect.
	    m_active = m_pm.getConnectionFacade().supportsEntities();
	    m_connected = true;
	    m_hb = LELEDs.GetLED(LELEDs.GREEN);
	    m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
	    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
	    m_flags |= 2;
	    break;
	case 2:
	case 4:
	    m_connected = false;
	    m_hb = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
	    m_flags |= 2;
	    break;
	}
    }

    void drawHeartbeat(Graphics g) {
	// LED offsets are fixed pixel positions inside the picture, relative to the m_x and m_y from
	// the last draw.
	g.drawImage(m_hb, m_x + 180, m_y + 55, null);
	m_drawHeartbeat = false;
	m_flags |= 1;
    }

    void drawInterfaces(Graphics g) {
	// draw interfaces
	g.drawImage(m_etherTop, m_x + 297, m_y + 53, null);
	g.drawImage(m_etherBottom, m_x + 297, m_y + 64, null);

	m_flags |= 1;
	m_drawInterfaces = false;
    }

    void drawSessions(Graphics g) {
	// draw sessions
	for (int i = 0; i < m_sessions.length; i++)
	    drawSession(g, i);

	m_flags |= 1;
	m_drawSessions = false;
    }

    void drawSession(Graphics g, int idx) {
	if (m_sessions[idx] == null)
	    return;
	
	// Row and column come from the index: idx 7 gives row 1, column 2, so the LED lands at m_x +
	// 263, m_y + 36.
	int y = idx / 5;
	int x = idx % 5;

	// sessions are laid out in two rows of five
	int xx = m_x + (145 + (x * 59));
	int yy = m_y;
	if (y < 1)
	    yy += 16;
	else
	    yy += 36;

	g.drawImage(m_sessions[idx], xx, yy, null);
    }

    void drawBox(Graphics g, int x, int y, int width, int height) {
	g.setColor(Color.white);
	g.fillRect(x, y, width, height);
	g.setColor(Color.black);

	// Two nested rectangles give a 2-pixel black border around the white fill.
	g.drawRect(x, y, width, height);
	g.drawRect(x + 1, y + 1, width - 2, height - 2);
    }
}
