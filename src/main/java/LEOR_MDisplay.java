/*
 * Draws a monitor panel for one port master: a bold host label centred above a shared background
 * image, with heartbeat, link and traffic LED images at fixed offsets on it, and a boxed "Not
 * connected" message while it is disconnected. setPortMaster must run before draw or shutdown,
 * because it supplies the label, the connection state and the status-message registration. Status
 * changes, the finished image load and every LED draw set bits in m_flags, which blink returns and
 * then clears. heartbeat greys the heartbeat LED and the next blink turns it green again, so the
 * LED pulses.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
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

public class LEOR_MDisplay implements LEMonitorDisplay, LEAMObserver,
        ImageObserver {

    /**
     * Loaded once for all instances; only the constructor that finds it null starts loading it and
     * becomes its load observer.
     */
    static Image	s_orm = null;

    LEPortMaster	m_pm;
    String		m_host;
    /**
     * -1 marks an unknown size, matching what Image.getWidth/getHeight return before the image has
     * loaded.
     */
    int 		m_height, m_width, m_nameHeight;
    int			m_x, m_y;
    /**
     * Bit 1 is set by every LED draw, bit 2 by a status change or a finished image load, and bit 4
     * when a size query had to measure; blink hands them out and resets them.
     */
    int			m_flags;
    boolean		m_blink, m_active, m_connected, m_drawHeartbeat,
    			m_drawInterfaces;
    Image		m_hb, m_link, m_traffic;

    public LEOR_MDisplay() {
	m_height = m_width = -1;

	if (s_orm == null) {
	    s_orm = LEResource.GetImage("orm-fr.gif");

	    // prepareImage returns false while the image is still loading, and imageUpdate on this
	    // instance is then called as data arrives.
	    if (!Toolkit.getDefaultToolkit().prepareImage(s_orm, -1, -1, this))
		m_flags = 2;
	}

	m_hb = LELEDs.GetLED(LELEDs.SQGREEN);
	m_link = LELEDs.GetLED(LELEDs.SQGREEN);
	m_traffic = LELEDs.GetLED(LELEDs.SQYELLOW);
    }

    public void setPortMaster(LEPortMaster pm) {
	m_pm = pm;
	m_host = m_pm.getDescription();
	m_connected = m_pm.isConnected();
	// shutdown removes this same registration, using the same resource ID.
	LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);

	if (!m_connected) {
	    m_hb = LELEDs.GetLED(LELEDs.SQGRAY);
	    m_link = LELEDs.GetLED(LELEDs.SQGRAY);
	    m_traffic = LELEDs.GetLED(LELEDs.SQGRAY);
	}

	m_active = m_pm.getConnectionFacade().supportsEntities();

	startMonitoring();
    }

    public void select(int x, int y, LEViewListener listener) {
    }

    public int getHeight(Graphics g) {
	// The < 1 test also re-measures a zero size, while draw re-measures only on -1.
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
	if ((m_width == -1) || (m_height == -1))
	    determineSize(g);

	// If the image is still loading, nothing is painted; the bit 2 set by imageUpdate tells the
	// caller to draw again.
	if ((m_width == -1) || (m_height == -1))
	    return;

	g.setColor(LEColor.getBackground());
	g.fillRect(x, y, m_width, m_height);

	Font	fnt = LEFont.getBoldFont();
	g.setFont(fnt);

	FontMetrics fm = g.getFontMetrics(fnt);
	// Centres the label: with a 200-pixel width and an 80-pixel label, it starts at x + 60.
	int x_label = x + (m_width - fm.stringWidth(m_host)) / 2;

	g.setColor(LEColor.getForeground());
	g.drawString(m_host, x_label, y + fm.getAscent());

	// The image starts two pixels below the label line, and m_x/m_y become the origin for every
	// LED offset.
	m_nameHeight = fm.getHeight() + 2;
	m_x = x;
	m_y = y + m_nameHeight;

	g.drawImage(s_orm, m_x, m_y, this);
	drawHeartbeat(g);
	drawInterfaces(g);

	// A connected display stops here whatever m_active holds, so only a disconnected one gets the
	// message box.
	if (m_active && m_connected)
	    return;

	if (m_connected)
	    return;

	g.setFont(LEFont.getFont());
	fm = g.getFontMetrics();

	String	s = "Not connected";
	int	w = fm.stringWidth(s) + 20;
	int	h = fm.getHeight() + 20;

	x = m_x + (m_width - w) / 2;
	// m_height includes the label strip, so it is subtracted to centre the box inside the image
	// area alone.
	y = m_y + (m_height - m_nameHeight - h) / 2;

	drawBox(g, x, y, w, h);

	g.drawString(s, x + 10, y + 10 + fm.getAscent());
    }

    /**
     * Returns 1 when the LED was greyed and must be restored by the next blink, or 0 when nothing
     * was drawn.
     */
    public synchronized int heartbeat(Graphics g) {
	if (m_connected) {
	    m_hb = LELEDs.GetLED(LELEDs.SQGRAY);
	    drawHeartbeat(g);
	    m_drawHeartbeat = true;
	    return 1;
	}

	return 0;
    }

    public synchronized int blink(Graphics g, boolean on) {
	m_blink = on;

	if (m_connected) {
	    if (m_drawHeartbeat) {
		m_hb = LELEDs.GetLED(LELEDs.SQGREEN);
		drawHeartbeat(g);
	    }
	    if (m_drawInterfaces) {
		drawInterfaces(g);
	    }
	}

	// Each change is reported only once, because the bits are cleared as they are returned.
	int flags = m_flags;
	m_flags = 0;
	return flags;
    }

    public void shutdown() {
	LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
	stopMonitoring();
    }

    public synchronized boolean imageUpdate(Image img, int flags, int x, int y,
            int w, int h) {

	// ALLBITS means the image is complete, so false stops further callbacks; true keeps them
	// coming while it loads.
	if ((flags & ImageObserver.ALLBITS) != 0) {
	    m_flags |= 2;
	    return false;
	} else
	    return true;
    }

    public synchronized void update(LEAMFactory factory, String selector,
            Object o) {
        if (o instanceof LEStatusMessage)
            updateStatus((LEStatusMessage) o);
    }

    void determineSize(Graphics g) {
        m_width = s_orm.getWidth(this);
        m_height = s_orm.getHeight(this);

        if ((m_width != -1) && (m_height != -1)) {
    	    Font	fnt = LEFont.getBoldFont();
    	    FontMetrics	fm = g.getFontMetrics(fnt);

            // The label strip is measured here as bold font height plus 4, two pixels more than
            // the strip draw uses.
            m_height += fm.getHeight() + 4;
        }
    }

    void startMonitoring() {
        //
        // nothing to do by default
        //
    }

    void stopMonitoring() {
        //
        // nothing to do by default
        //
    }

    void updateStatus(LEStatusMessage m) {
	// Status 1 reconnects and restores the coloured LEDs; 2 and 4 grey them out; any other status
	// changes nothing and sets no flag.
	switch (m.getStatus()) {
	    case 1:
		m_active = m_pm.getConnectionFacade().supportsEntities();
		m_connected = true;
		m_hb = LELEDs.GetLED(LELEDs.SQGREEN);
		m_link = LELEDs.GetLED(LELEDs.SQGREEN);
		m_traffic = LELEDs.GetLED(LELEDs.SQYELLOW);
		m_flags |= 2;
		break;

	    case 2:
	    case 4:
		m_connected = false;
		m_hb = LELEDs.GetLED(LELEDs.SQGRAY);
		m_link = LELEDs.GetLED(LELEDs.SQGRAY);
		m_traffic = LELEDs.GetLED(LELEDs.SQGRAY);
		m_flags |= 2;
		break;
	}
    }

    void drawHeartbeat(Graphics g) {
	// The LED positions are fixed pixel offsets from the image origin, so they only fit this
	// background image.
	g.drawImage(m_hb, m_x + 96, m_y + 36, null);
	m_drawHeartbeat = false;
	m_flags |= 1;
    }

    void drawInterfaces(Graphics g) {
	g.drawImage(m_link, m_x + 124, m_y + 36, null);
	g.drawImage(m_traffic, m_x + 152, m_y + 36, null);
	m_flags |= 1;
	m_drawInterfaces = false;
    }

    void drawBox(Graphics g, int x, int y, int w, int h) {
	// drawRect covers w+1 by h+1 pixels, and the second rectangle, inset by one pixel, thickens
	// the border.
	g.setColor(Color.white);
	g.fillRect(x, y, w, h);

	g.setColor(Color.black);
	g.drawRect(x, y, w, h);
	g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
}
