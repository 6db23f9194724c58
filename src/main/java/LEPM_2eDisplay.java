/*
 * Draws one port master as its chassis picture with the name above it, a heartbeat LED, two
 * ethernet LEDs, the two slot cards and one LED per session line, and keeps those LED images
 * current. setPortMaster registers this object with the status and monitor factories and starts
 * monitoring, and shutdown undoes both. Incoming messages arrive through update, which swaps LED
 * images and sets the m_draw* dirty flags. blink then repaints only the dirty parts and returns
 * the accumulated m_flags bits. draw must run first, because it records the m_x/m_y origin that
 * every partial repaint uses.
 */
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

public class LEPM_2eDisplay
    implements LEMonitorDisplay, LEAMObserver, ImageObserver
{
    /**
     * Sizes m_sessions, so session indexes parsed from port names must fall in 0..29; anything
     * else throws in updateSession and is only logged.
     */
    public  static final int    MAX_MODEMS  = 30;
    /**
     * Compared case-insensitively in updateSession; every other status shows a gray LED.
     */
    public  static final String ESTAB       = "Established";
    
    /**
     * Shared by all displays and loaded by the first constructor; s_pm2e being null is the "not
     * loaded yet" test.
     */
    static Image    s_pm2e;
    static Image    s_async;
    static Image    s_isdn;
    
    LEPortMaster    m_pm;       // Maintains information about this PM
    String          m_host;     // description of PM
    int             m_height;   // height of image and text
    int             m_width;    // width of image
    int             m_nameHeight;
    int             m_x, m_y;   // top-left corner of image
    /**
     * Bit 1 is set by each draw helper, bit 2 on an image load error or a connection change, and
     * bit 4 when getHeight/getWidth had to measure; blink returns the bits and clears them.
     */
    int             m_flags;    // overall status, visual or pending images
    boolean         m_blink;    // state of a blink
    boolean         m_active;   // true if this PM supports entities
    boolean         m_connected;// true if we are connected to the PM
    /**
     * These dirty flags are set by events, cleared by the matching draw method and tested in
     * blink.
     */
    boolean         m_drawHeartbeat;
    boolean         m_drawInterfaces;
    boolean         m_drawPorts;
    boolean         m_drawSessions;
    // images currently for the:  slot1, slot2, heartbeat, ethernet1 and
    //                            ethernet2
    Image           m_slot1, m_slot2, m_hb, m_etherTop,  m_etherBottom;
    // shows if a line is used
    Image           m_sessions[];
    
    static {
        s_pm2e = null;
    }
    
    public LEPM_2eDisplay()
    {
        // -1 means not yet measured, so draw, getHeight and getWidth keep calling determineSize
        // until the chassis image has dimensions.
        m_height = m_width = -1;
        m_sessions = new Image[MAX_MODEMS];
        if ( s_pm2e == null ) {
            Toolkit     tk;
            tk = Toolkit.getDefaultToolkit();
            s_pm2e = LEResource.GetImage("pm2e.gif");
            // prepareImage returns false while the image is still loading; progress and errors
            // then come back through imageUpdate.
            if ( !tk.prepareImage(s_pm2e, -1, -1, this) )
                m_flags = 2;
            s_async = LEResource.GetImage("async-slot.gif");
            if ( !tk.prepareImage(s_async, -1, -1, this) )
                m_flags = 2;
            s_isdn = LEResource.GetImage("isdn-slot.gif");
            if ( !tk.prepareImage(s_isdn, -1, -1, this) )
                m_flags = 2;
        }
        // Default LED states, used until a port master says otherwise.
        m_hb = LELEDs.GetLED(LELEDs.GREEN);
        m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
        m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
        for (int i=0 ; i < m_sessions.length ; i++)
            m_sessions[i] = LELEDs.GetLED(LELEDs.GRAY);
    }
    
    /**
     * Must be called before draw or shutdown, since both dereference m_pm. A port master that is
     * not connected gets gray heartbeat and ethernet LEDs and no slot lookup.
     */
    public void setPortMaster(LEPortMaster pm)
    {
        m_pm = pm;
        m_host = m_pm.getDescription();
        m_connected = m_pm.isConnected();
        LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
        LEMonitorFactory.GetFactory().addObserver(m_pm.getResourceID(), this);
        if ( !m_connected ) {
            m_hb = LELEDs.GetLED(LELEDs.GRAY);
            m_etherTop = LELEDs.GetLED(LELEDs.GRAY);
            m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
        } else
            determineSlotContents();
        m_active = 
            m_pm.getConnectionFacade().supportsEntities();
        // Monitoring is requested even when not connected; startMonitoring itself decides by
        // facade type.
        startMonitoring();
    }
    
    public void select(int x, int y, LEViewListener l)
    {
    }
    
    /**
     * Width and height are measured together, and bit 4 tells the caller that the layout size
     * became known.
     */
    public int getHeight(Graphics g)
    {
        if ( m_height < 1 ) {
            determineSize(g);
            m_flags |= 4;
        }
        return(m_height);
    }
    
    public int getWidth(Graphics g)
    {
        if ( m_width < 1 ) {
            determineSize(g);
            m_flags |= 4;
        }
        return(m_width);
    }
    
    /**
     * Paints background, centered name, chassis and LEDs in that order so the LEDs land on top of
     * the chassis. For example, a 400 px wide image and a 120 px name give nameX = x + 140.
     */
    public void draw(Graphics g, int x, int y)
    {
        if ( m_width == -1 || m_height == -1 )
            determineSize(g);
        if ( m_width == -1 || m_height == -1 )
            return;
        
        g.setColor(LEColor.getBackground());
        g.fillRect(x, y, m_width, m_height);
        
        Font    f   = LEFont.getBoldFont();
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics(f);
        int nameX = x + (m_width - fm.stringWidth(m_host)) / 2;
        g.setColor(LEColor.getForeground());
        g.drawString(m_host, nameX, y + fm.getAscent());
        // The 2 extra pixels separate the name from the chassis; m_y is then the chassis top that
        // all LED offsets are relative to.
        m_nameHeight = fm.getHeight() + 2;
        m_x = x;
        m_y = y + m_nameHeight;
        g.drawImage(s_pm2e, m_x, m_y, this);
        // now go do the details based on if we are connected or not
        drawHeartbeat(g);
        drawInterfaces(g);
        drawPorts(g);
        // Session LEDs appear only when both active and connected; otherwise a message box is
        // centered over the chassis area, which is m_height minus the name band.
        if ( !m_active || !m_connected ) {
            if ( !m_connected ) {
                g.setFont(LEFont.getFont());
                fm = g.getFontMetrics();
                // 10 px of padding on every side, matching the text offset of x + 10.
                int     w = fm.stringWidth("Not connected") + 20;
                int     h = fm.getHeight() + 20;
                x = m_x + (m_width - w) / 2;
                y = m_y + (m_height - m_nameHeight - h) / 2;
                drawBox(g, x, y, w, h);
                g.drawString("Not connected", x + 10, y + 10 + fm.getAscent());
            } else {
                g.setFont(LEFont.getFont());
                fm = g.getFontMetrics();
                int w = fm.stringWidth("Monitoring requires ComOS 3.8 or later") + 20;
                int h = fm.getHeight() + 20;
                x = m_x + (m_width - w) / 2;
                y = m_y + (m_height - m_nameHeight - h) / 2;
                drawBox(g, x, y, w, h);
                g.drawString("Monitoring requires ComOS 3.8 or later", 
                             x + 10, y + 10 + fm.getAscent());
            }
        } else
            drawSessions(g);
    }
    
    /**
     * Turns the LED gray now and marks it dirty so the next blink turns it green again, giving one
     * flash per heartbeat; returns 1 only when it drew.
     */
    public synchronized int heartbeat(Graphics g)
    {
        if ( m_connected ) {
            m_hb = LELEDs.GetLED(LELEDs.GRAY);
            drawHeartbeat(g);
            m_drawHeartbeat = true;
            return(1);
        }
        return(0);
    }
    
    /**
     * Repaints only what events marked dirty, except ISDN channel LEDs, which are redrawn on every
     * call because their color follows m_blink.
     */
    public synchronized int blink(Graphics g, boolean b)
    {
        m_blink = b;
        if ( m_connected && m_drawHeartbeat ) {
            m_hb = LELEDs.GetLED(LELEDs.GREEN);
            drawHeartbeat(g);
        }
        if ( m_active && m_connected && m_drawInterfaces )
            drawInterfaces(g);
        if ( m_active && m_drawPorts )
            drawPorts(g);
        if ( m_active && m_connected ) {
            if ( m_slot1 == s_isdn )
                drawISDN(g, 1);
            if ( m_slot2 == s_isdn )
                drawISDN(g, 2);
        }
        if ( m_connected && m_drawSessions )
            drawSessions(g);
        // Hands back everything accumulated since the previous call and starts a fresh set.
        int f = m_flags;
        m_flags = 0;
        return(f);
    }
    
    /**
     * Reverses setPortMaster's registrations and monitoring.
     */
    public void shutdown()
    {
        LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
        LEMonitorFactory.GetFactory().deleteObserver(m_pm.getResourceID(), this);
        stopMonitoring();
    }
    
    /**
     * Returning false ends notifications for that image after an error; true keeps them coming
     * while it loads.
     */
    public synchronized boolean imageUpdate(Image img, int flags, 
                                            int x, int y, int w, int h)
    {
        if ( (flags & ImageObserver.ERROR) != 0 ) {
            m_flags |= 2;
            return(false);
        }
        return(true);
    }
    
    /**
     * Synchronized with blink and heartbeat so that state changes never interleave with a repaint;
     * other message types are ignored.
     */
    public synchronized void update(LEAMFactory f, String key, Object msg)
    {
        if ( msg instanceof LEMonSessionsMessage )
            updateSession((LEMonSessionsMessage)msg);
        else if ( msg instanceof LEStatusMessage )
            updateStatus((LEStatusMessage)msg);
    }
    
    /**
     * Leaves the -1 size unchanged when the image is not ready yet. Otherwise it adds the bold
     * font height plus 4 px for the name band.
     */
    void determineSize(Graphics g)
    {
        m_width = s_pm2e.getWidth(this);
        m_height = s_pm2e.getHeight(this);
        if ( m_width == -1 || m_height == -1 )
            return;
        FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
        m_height += fm.getHeight() + 4;
    }
    
    /**
     * Chooses each slot card image from the type of port "S10" or "S20"; a missing or other port
     * type gives null, and that slot is not drawn. If the ports container is absent, nothing
     * changes and no repaint is requested.
     */
    void determineSlotContents()
    {
        LEPorts ifs = (LEPorts)m_pm.get("262144");
        if ( ifs == null )
            return;
        LEPort  s1 = ifs.getPort("S10");
        if ( s1 instanceof LEAsyncPort )
            m_slot1 = s_async;
        else if ( s1 instanceof LEISDNPort )
            m_slot1 = s_isdn;
        else
            m_slot1 = null;
        LEPort  s2 = ifs.getPort("S20");
        if ( s2 instanceof LEAsyncPort )
            m_slot2 = s_async;
        else if ( s2 instanceof LEISDNPort )
            m_slot2 = s_isdn;
        else
            m_slot2 = null;
        m_drawPorts = true;
    }
    
    /**
     * Only LEPMConnectionFacade can monitor, and other facades make this a no-op; stopMonitoring
     * passes the same arguments.
     */
    void startMonitoring()
    {
        LEConnectionFacade  cf;
        cf = m_pm.getConnectionFacade();
        if ( !(cf instanceof LEPMConnectionFacade) )
            return;
        ((LEPMConnectionFacade)cf).startMonitor(65536, -1, 
                                                LEPMConnectionFacade.NO_GROUP,
                                                15000);
    }
    
    void stopMonitoring()
    {
        LEConnectionFacade  cf;
        cf = m_pm.getConnectionFacade();
        if ( !(cf instanceof LEPMConnectionFacade) )
            return;
        ((LEPMConnectionFacade)cf).stopMonitor(65536, -1, 
                                               LEPMConnectionFacade.NO_GROUP,
                                               15000);
    }
    
    /**
     * A port name such as "S12" maps to session index 12. Names not starting with 'S' are ignored,
     * and unparsable numbers are logged at level 20.
     */
    void updateSession(LEMonSessionsMessage m)
    {
        String  name = m.getPortName();
        if ( name.charAt(0) != 'S' )
            return;
        try {
            updateSession(Integer.parseInt(name.substring(1, name.length())), 
                          m.getStatus());
        } catch ( Exception e ) {
            LEDebug.getLog().logln(20, e);
        }
    }
    
    /**
     * An out-of-range index throws inside the try, so nothing changes and the error is only
     * logged.
     */
    void updateSession(int i, String status)
    {
        try {
            if ( status.equalsIgnoreCase(ESTAB) )
                m_sessions[i] = LELEDs.GetLED(LELEDs.BLUE);
            else
                m_sessions[i] = LELEDs.GetLED(LELEDs.GRAY);
            m_drawSessions = true;
        } catch ( Exception e ) {
            LEDebug.getLog().logln(20, e);
        }
    }
    
    /**
     * Code 1 is handled as connecting: support and slot cards are re-read and the LEDs are reset.
     * Codes 2 and 4 are handled as disconnecting, and any other code is ignored.
     */
    void updateStatus(LEStatusMessage m)
    {
        switch ( m.getStatus() ) {
        case 1:
            m_active = m_pm.getConnectionFacade().supportsEntities();
            m_connected = true;
            m_hb = LELEDs.GetLED(LELEDs.GREEN);
            m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
            m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
            determineSlotContents();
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
    
    /**
     * Fixed pixel offsets inside the chassis image.
     */
    void drawHeartbeat(Graphics g)
    {
        g.drawImage(m_hb, m_x + 183, m_y + 146, null);
        m_drawHeartbeat = false;
        m_flags |= 1;
    }
    
    void drawInterfaces(Graphics g)
    {
        g.drawImage(m_etherTop, m_x + 296, m_y + 141, null);
        g.drawImage(m_etherBottom, m_x + 296, m_y + 152, null);
        m_flags |= 1;
        m_drawInterfaces = false;
    }
    
    /**
     * Slot 1 sits lower (y + 52) than slot 2 (y + 8).
     */
    void drawPorts(Graphics g)
    {
        if ( m_slot1 != null ) {
            g.drawImage(m_slot1, m_x + 105, m_y + 52, null);
            if ( m_slot1 == s_isdn )
                drawISDN(g, 1);
        }
        if ( m_slot2 != null ) {
            g.drawImage(m_slot2, m_x + 105, m_y + 8, null);
            if ( m_slot2 == s_isdn )
                drawISDN(g, 2);
        }
        m_drawPorts = false;
    }
    
    /**
     * Draws five channel LEDs in a row; they are green only while blinking and connected. Example
     * for slot 1: x = m_x + 142, 190, 234, 279 and 323, with y = m_y + 70.
     */
    void drawISDN(Graphics g, int slot)
    {
        int x = m_x, y = m_y;
        switch ( slot ) {
        case 1:
            x += 142;
            y += 70;
            break;
        case 2:
            x += 142;
            y += 27;
            break;
        }
        Image img;
        if ( m_blink && m_connected )
            img = LELEDs.GetLED(LELEDs.GREEN);
        else
            img = LELEDs.GetLED(LELEDs.GRAY);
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
    
    void drawSessions(Graphics g)
    {
        for (int i=0 ; i < m_sessions.length ; i++)
            drawSession(g, i);
        m_flags |= 1;
        m_drawSessions = false;
    }
    
    /**
     * A null entry is skipped. Otherwise the slot cards decide the layout: with two ISDN cards,
     * every index is drawn as ISDN; with two async cards, every index is drawn as a modem. An ISDN
     * card in slot 2 takes indexes above 19, and one in slot 1 takes indexes below 20. Example: i
     * = 22 with slot 1 async and slot 2 ISDN is drawn as ISDN.
     */
    void drawSession(Graphics g, int i)
    {
        // determine whose job it is to do this one
        //  since we could have modems, isdn or both
        if ( m_sessions[i] == null )
            return;
        if ( i < 10 )
            drawModemSession(g, i);
        if ( (m_slot1 == s_isdn) && (m_slot2 == s_isdn) )
            drawISDNSession(g, i);
        else if ( (m_slot1 == s_async) && (m_slot2 == s_async) )
            drawModemSession(g, i);
        else if ( (m_slot2 == s_isdn) && i > 19 )
            drawISDNSession(g, i);
        else if ( (m_slot1 == s_isdn) && i < 20 )
            drawISDNSession(g, i);
        else
            drawModemSession(g, i);
    }
    
    /**
     * Five LEDs per row in 59 px columns, with rows in pairs per slot band: rows 0-1 at 104/124,
     * rows 2-3 at 60/80, rows 4-5 at 16/36. Example: i = 17 gives row 3 and column 2, so x = m_x +
     * 263 and y = m_y + 80.
     */
    void drawModemSession(Graphics g, int i)
    {
        int     row, col, x, y;
        
        row = i / 5;
        col = i % 5;
        x = m_x + 145 + ((col) * 59);
        y = m_y;
        if ( row < 2 ) {
            if ( row < 1 )  // top row
                y += 104;
            else            // second row
                y += 124;
        } else if ( row < 4 ) {
            if ( row < 3 )
                y += 60;
            else
                y += 80;
        } else {
            if ( row < 5 )
                y += 16;
            else
                y += 36;
        }
        
        g.drawImage(m_sessions[i], x, y, null);
    }
    
    /**
     * Odd indexes are skipped, so each even/odd pair of sessions shares one LED at pos = (i/2) %
     * 5. The offsets match drawISDN's channel columns, so the session LED covers the channel LED.
     * Example: i = 24 gives pos 2, so x = m_x + 234 and y = m_y + 23.
     */
    void drawISDNSession(Graphics g, int i)
    {
        if ( (i % 2) == 1 )
            return;
        
        int     pos, x;
        
        pos = (i / 2) % 5;
        x = m_x + 142;
        switch ( pos ) {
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
        if ( i > 19 )
            y += 23;
        else
            y += 66;
        g.drawImage(m_sessions[i], x, y, null);
    }
    
    /**
     * White fill with a double black border, one pixel apart.
     */
    void drawBox(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(Color.white);
        g.fillRect(x, y, w, h);
        g.setColor(Color.black);
        g.drawRect(x, y, w, h);
        g.drawRect(x + 1, y + 1, w - 2, h - 2);
    }
}
