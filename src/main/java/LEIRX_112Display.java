import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * LEIRX_112Display - Displays a Shiva IRX 112 Router.
 *
 */
public class LEIRX_112Display extends LEIRX_114Display {
    
    /**
     * Creates a new LEIRX_112Display object.
     */
    public LEIRX_112Display() {
	// This static field hides LEIRX_114Display.s_irx. The superclass constructor has already
	// loaded rx114.gif into its own field, and this one loads rx112.gif once for all instances.
	if(s_irx == null) {
	    s_irx = LEResource.GetImage("rx112.gif");
	    // prepareImage returns false while loading, so flag 2 asks for a later refresh.
	    // imageUpdate sets it again when the image completes.
	    if(!(Toolkit.getDefaultToolkit()).prepareImage(s_irx, -1, -1, this)) {
		m_flags = 2;
	    }
	}
	m_hb = LELEDs.GetLED(LELEDs.GREEN);
	m_etherTop = LELEDs.GetLED(LELEDs.GREEN);
	m_etherBottom = LELEDs.GetLED(LELEDs.GRAY);
    }
    
    /**
     * This is overridden because the inherited draw resolves s_irx to the superclass's static
     * field and would paint the IRX 114 image.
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
	int sx = x + (m_width - fm.stringWidth(m_host))/2;
	g.setColor(LEColor.getForeground());
	g.drawString(m_host, sx, y + fm.getAscent());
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
		// m_height minus m_nameHeight is the image height plus 2, so the box is centred over the
		// image.
		int boxy = m_y + (m_height - m_nameHeight - h) / 2;
		
		drawBox(g, boxx, boxy, w, h);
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
    
    /**
     * The image to display to show an IRX 112.
     */
    static Image s_irx = null;
    
    /**
     * This is overridden for the same reason as draw, so the size comes from the rx112 image. The
     * inherited getWidth and getHeight dispatch here.
     */
    void determineSize(Graphics g) {
	m_width = s_irx.getWidth(this);
	m_height = s_irx.getHeight(this);
	if((m_width == -1) || (m_height == -1)) {
	    return;
	}
	
	// Extra room for name
	Font f = LEFont.getBoldFont();
	FontMetrics fm = g.getFontMetrics(f);
	// Example: a bold font height of 14 adds 18, which is a 16-pixel name band from draw plus 2
	// pixels below the image.
	m_height += fm.getHeight() + 4;
    }
}
