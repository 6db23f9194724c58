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

/**
 * LEIRX_211Display - Displays a Shiva IRX 211 Router.
 *
 */
public class LEIRX_211Display implements LEMonitorDisplay, LEAMObserver,
ImageObserver {
    
    /**
     * Creates a new LEIRX_211Display object.
     */
    public LEIRX_211Display() {
	// The rx211 image is loaded once and shared by all instances. If prepareImage reports it is
	// still loading, flag 2 asks for a later refresh.
	if(s_irx == null) {
	    s_irx = LEResource.GetImage("rx211.gif");
	    if(!(Toolkit.getDefaultToolkit()).prepareImage(s_irx, -1, -1, this)) {
		m_flags = 2;
	    }
	}
	m_hb = LELEDs.GetLED(LELEDs.GREEN);
	m_etherTop1 = LELEDs.GetLED(LELEDs.GREEN);
	m_etherBottom1 = LELEDs.GetLED(LELEDs.GRAY);
	m_etherTop2 = LELEDs.GetLED(LELEDs.GREEN);
	m_etherBottom2 = LELEDs.GetLED(LELEDs.GRAY);
    }
    
    /**
     * The observer is keyed by the port master's resource ID, and shutdown deletes it with the
     * same ID. That means shutdown needs setPortMaster to have run first.
     */
    public void setPortMaster(LEPortMaster pm) {
	m_pm = pm;
	m_host = m_pm.getDescription();
	m_connected = m_pm.isConnected();
	LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
	// When not connected, both Ethernet LED pairs and the heartbeat start gray.
	if(!m_connected) {
	    m_hb = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop1 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom1 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop2 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom2 = LELEDs.GetLED(LELEDs.GRAY);
	}
	m_active = m_pm.getConnectionFacade().supportsEntities();
	startMonitoring();
    }
    
    public void select(int xmouse, int ymouse, LEViewListener view) {}
    
    public int getHeight(Graphics g) {
	// A value below 1 includes -1 from an image that is still loading, so the size is looked up
	// again and bit 4 is raised.
	if(m_height < 1) {
	    determineSize(g);
	    m_flags |= 4;
	}
	return m_height;
    }
    
    public int getWidth(Graphics g) {
	if(m_width < 1) {
	    determineSize(g);
	    m_flags |= 4;
	}
	return m_width;
    }
    
    /**
     * The name band is painted first, then the image under it, then the LEDs over the image.
     * Nothing is painted while the image size is unknown.
     */
    public void draw(Graphics g, int x, int y) {
	
	// Perform first time initialization stuff
	if((m_width == -1) || (m_height == -1)) {
	    determineSize(g);
	}
	
	// We may not have enough information to display the device
	if((m_width == -1) || (m_height == -1)) {
	    return;
	}
	
	// Clear the background
	g.setColor(LEColor.getBackground());
	g.fillRect(x, y, m_width, m_height);
	
	// Draw the name
	Font f = LEFont.getBoldFont();
	g.setFont(f);
	FontMetrics fm = g.getFontMetrics(f);
	// The name is centred on the image width and can extend past either edge when it is wider.
	int sx = x + (m_width - fm.stringWidth(m_host))/2;
	g.setColor(LEColor.getForeground());
	g.drawString(m_host, sx, y + fm.getAscent());
	// This must match the extra height added in determineSize, which is this value plus 2.
	m_nameHeight = fm.getHeight() + 2;
	
	// Draw the image
	m_x = x;
	m_y = y + m_nameHeight;
	g.drawImage(s_irx, m_x, m_y, this);
	
	// Draw LEDs
	drawHeartbeat(g);
	drawInterfaces(g);
	
	// If we aren't active, show a box telling why
	if(!m_active || !m_connected) {
	    if(!m_connected) {
		g.setFont(LEFont.getFont());
		fm = g.getFontMetrics();
		
		String s = "Not connected";
		int w = fm.stringWidth(s) + 20;
		int h = fm.getHeight() + 20;
		
		int boxx = m_x + (m_width - w) / 2;
		// This centres the box in the image area. m_height minus m_nameHeight equals the image
		// height plus 2.
		int boxy = m_y + (m_height - m_nameHeight - h) / 2;
		
		drawBox(g, boxx, boxy, w, h);
		// The 10-pixel inset matches the 20 pixels of padding added to w and h.
		g.drawString(s, boxx + 10, boxy + 10 + fm.getAscent());
	    } else {
		g.setFont(LEFont.getFont());
		fm = g.getFontMetrics();
		
		String s = "Monitoring requires ComOS 3.8 or later";
		int w = fm.stringWidth(s) + 20;
		int h = fm.getHeight() + 20;
		
		int boxx = m_x + (m_width - w) / 2;
		int boxy = m_y + (m_height - m_nameHeight - h) / 2;
		
		drawBox(g, boxx, boxy, w, h);
		g.drawString(s, boxx + 10, boxy + 10 + fm.getAscent());
	    }
	    return;
	}
    }
    
    public synchronized int heartbeat(Graphics g) {
	if(m_active && m_connected) {
	    m_hb = LELEDs.GetLED(LELEDs.GRAY);
	    drawHeartbeat(g);
	    // This comes after drawHeartbeat, which resets it to false. The following blink relies on
	    // it to restore the green LED.
	    m_drawHeartbeat = true;
	    return 1;
	} else {
	    return 0;
	}
    }
    
    /**
     * Whatever flags built up since the last call are returned and then cleared. Bit 1 means LEDs
     * were drawn, bit 2 means a full refresh is needed, and bit 4 means the size was recomputed.
     */
    public synchronized int blink(Graphics g, boolean blink) {
	m_blink = blink;
	if(m_active && m_connected && m_drawHeartbeat) {
	    m_hb = LELEDs.GetLED(LELEDs.GREEN);
	    drawHeartbeat(g);
	}
	if(m_active && m_connected && m_drawInterfaces) {
	    drawInterfaces(g);
	}
	int f = m_flags;
	m_flags = 0;
	return f;
    }
    
    public void shutdown() {
	LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
	stopMonitoring();
    }
    
    public synchronized boolean imageUpdate(Image img, int infoFlags,
    int x, int y, int w, int h) {
	// Once all bits have arrived, a redraw is requested and false ends further callbacks for this
	// image.
	if((infoFlags & (ImageObserver.ALLBITS)) != 0) {
	    // Tell things that another screen refresh is needed
	    m_flags |= 2;
	    return false;
	}
	return true;
    }
    
    public synchronized void update(LEAMFactory amf, String key, Object data) {
	if(data instanceof LEStatusMessage) {
	    updateStatus((LEStatusMessage)data);
	}
    }
    
    /**
     * The image to display to show an IRX 211.
     */
    static Image s_irx = null;
    /**
     * The port master port this routers represents.
     */
    LEPortMaster m_pm;
    /**
     * The host name as supplied by the portmaster.
     */
    String m_host;
    
    int m_height = -1;
    /**
     * The width of the image of the router.
     */
    int m_width = -1;
    /**
     * The height of the name of the portmaster.
     */
    int m_nameHeight;
    /**
     * The top left x coordinate of portmaster.
     */
    int m_x;
    /**
     * The top left y coordinate of portmaster.
     */
    int m_y;
    /**
     * Display flags.
     */
    int m_flags;
    /**
     * The last blink state passed to blink().
     */
    boolean m_blink;
    /**
     * Indicates if this IRX is actively being monitored.
     */
    boolean m_active;
    /**
     * Indicates if this IRX should be monitored.
     */
    boolean m_connected;
    /**
     * Indicates if this IRX should draw the heartbeat at the next opportunity.
     */
    boolean m_drawHeartbeat;
    /**
     * Indicates if this IRX should draw the interface leds at the next
     * opportunity.
     */
    boolean m_drawInterfaces;
    /**
     * The image to display for the heartbeat.
     */
    Image m_hb;
    /**
     * The top image to display for the first ethernet.
     */
    Image m_etherTop1;
    /**
     * The bottom image to display for the first ethernet.
     */
    Image m_etherBottom1;
    /**
     * The top image to display for the second ethernet.
     */
    Image m_etherTop2;
    /**
     * The bottom image to display for the second ethernet.
     */
    Image m_etherBottom2;
    
    void determineSize(Graphics g) {
	m_width = s_irx.getWidth(this);
	m_height = s_irx.getHeight(this);
	if((m_width == -1) || (m_height == -1)) {
	    return;
	}
	
	// Extra room for name
	Font f = LEFont.getBoldFont();
	FontMetrics fm = g.getFontMetrics(f);
	m_height += fm.getHeight() + 4;
    }
    
    void startMonitoring() {
	// Nothing to do
    }
    
    void stopMonitoring() {
	// Nothing to do
    }
    
    void updateStatus(LEStatusMessage status) {
	switch(status.getStatus())
	{
	// Code 1 restores the connected LED colours and re-reads entity support. Codes 2 and 4 gray
	// every LED, and any other code leaves the state unchanged.
	case 1:
	    m_active = m_pm.getConnectionFacade().supportsEntities();
	    m_connected = true;
	    m_hb = LELEDs.GetLED(LELEDs.GREEN);
	    m_etherTop1 = LELEDs.GetLED(LELEDs.GREEN);
	    m_etherBottom1 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop2 = LELEDs.GetLED(LELEDs.GREEN);
	    m_etherBottom2 = LELEDs.GetLED(LELEDs.GRAY);
	    m_flags |= 2;
	    break;
	case 2:
	case 4:
	    m_connected = false;
	    m_hb = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop1 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom1 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherTop2 = LELEDs.GetLED(LELEDs.GRAY);
	    m_etherBottom2 = LELEDs.GetLED(LELEDs.GRAY);
	    m_flags |= 2;
	    break;
	default:
	    break;
	}
    }
    
    void drawHeartbeat(Graphics g) {
	// The heartbeat LED sits 2 pixels lower here than on the IRX 114.
	g.drawImage(m_hb, m_x + 183, m_y + 38, null);
	m_drawHeartbeat = false;
	m_flags |= 1;
    }
    
    void drawInterfaces(Graphics g) {
	g.drawImage(m_etherTop1, m_x + 307, m_y + 33, null);
	g.drawImage(m_etherBottom1, m_x + 307, m_y + 39, null);
	// The second Ethernet pair sits at its own position within the image. In each pair the bottom
	// LED is 6 pixels below the top one.
	g.drawImage(m_etherTop2, m_x + 192, m_y + 13, null);
	g.drawImage(m_etherBottom2, m_x + 192, m_y + 19, null);
	m_flags |= 1;
	m_drawInterfaces = false;
    }
    
    void drawBox(Graphics g, int x, int y, int w, int h) {
	g.setColor(Color.white);
	g.fillRect(x, y, w, h);
	g.setColor(Color.black);
	g.drawRect(x, y, w, h);
	// The outer rectangle covers w+1 by h+1 pixels, and this inner one gives a 2-pixel border.
	g.drawRect(x+1, y+1, w-2, h-2);
    }
}
