import com.pelsalio.ra.nms.model.LEModem;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LELEDs;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

/* Draws the legend explaining session and modem LED colors */
public class LELegendDisplay implements LEMonitorDisplay
{
	public static final String LEGEND = "LEGEND", MODEMS = "Modems", SESSIONS = "Sessions";
	public static final String SESS_FREE = "Available", SESS_USED = "In Use";
	/**
	 * Shared by all instances and filled once by the first constructor.
	 */
	static String[] s_states;
	static Image s_sessUnused, s_sessUsed;

	/**
	 * Entry i is the LED drawn beside s_states[i]. blink() swaps entries 3, 5 and 6.
	 */
	Image[] m_modemLEDs;
	int m_width, m_height;
	Point[] m_xy;

	public LELegendDisplay()
	{
		if(s_states==null)	// initialize
		{
			s_states = new String[8];
			s_states[0] = LEModem.HALT_DISP_STR;
			s_states[1] = LEModem.ERROR_DISP_STR;
			s_states[2] = LEModem.ADMIN_DISP_STR;
			s_states[3] = LEModem.TEST_DISP_STR;
			s_states[4] = LEModem.READY_DISP_STR;
			s_states[5] = LEModem.BOUND_DISP_STR;
			s_states[6] = LEModem.CONNECTING_DISP_STR;
			s_states[7] = LEModem.CONNECTED_DISP_STR;
			s_sessUnused = LELEDs.GetLED(LELEDs.GRAY);
			s_sessUsed = LELEDs.GetLED(LELEDs.BLUE);
		}
		m_xy = new Point[8];
		m_modemLEDs = new Image[8];
		m_modemLEDs[0] = LELEDs.GetLED(LELEDs.BLACK);
		m_modemLEDs[1] = LELEDs.GetLED(LELEDs.RED);
		m_modemLEDs[2] = LELEDs.GetLED(LELEDs.GRAY);
		m_modemLEDs[3] = LELEDs.GetLED(LELEDs.YELLOW);
		m_modemLEDs[4] = LELEDs.GetLED(LELEDs.GREEN);
		m_modemLEDs[5] = LELEDs.GetLED(LELEDs.GREEN);
		m_modemLEDs[6] = LELEDs.GetLED(LELEDs.GREEN);
		m_modemLEDs[7] = LELEDs.GetLED(LELEDs.BLUE);
	}

	// LEMonitorDisplay interface
	// change the card being displayed (ignored by the legend)
	public void setPortMaster(LEPortMaster pm){
	}

	// selections on the legend are ignored
	public void select(int x, int y, LEViewListener listener){
	}

	// stop monitoring the display
	// release any system resources used by the display
	public void shutdown(){
	}

	// return the display width
	public int getWidth(Graphics g)
	{
		// A zero size means it has not been measured yet. Measuring needs a Graphics to get the
		// font metrics.
		if(m_width == 0) determineSize(g);
		return m_width;
	}

	// return the display height
	public int getHeight(Graphics g)
	{
		if(m_height == 0) determineSize(g);
		return m_height;
	}


	// draw the legend on a control panel
	public void draw(Graphics g, int xOffset, int yOffset){
		if(g==null) return;

		if(m_width == 0 || m_height == 0) determineSize(g);	// set the bounding box
		int x = xOffset, y = yOffset;

		g.setColor(LEColor.getBackground());
		g.fillRect(xOffset, yOffset, m_width, m_height);
		g.setColor(LEColor.getForeground());
		g.setFont(LEFont.getBoldFont());
		FontMetrics fm = g.getFontMetrics();
		// Centres an 8-pixel LED on a text line and adds 2. For example, a 16-pixel line gives
		// (16-8)/2+2 = 6.
		int adjust = (fm.getHeight()-8)/2+2;
		y += fm.getAscent();			// bump y to line up text and image

		g.drawString(LEGEND, x, y);		// Draw the head
		y += fm.getHeight() + 2;		// move down one line
		x += 5;

		int top = y;				// baseline of the column headings
		g.drawString(SESSIONS, x, y);		// draw the sessions heading
		int xLED = x + 5;

		y += fm.getDescent() + 2;
		g.drawImage(s_sessUsed, xLED, y+adjust, null);
		g.drawString(SESS_USED, xLED+10, y+fm.getAscent());

		y += fm.getHeight()+2;
		g.drawImage(s_sessUnused, xLED, y+adjust, null);
		g.drawString(SESS_FREE, xLED+10, y+fm.getAscent() );

		// Modem columns start past the session label plus a 35-pixel gap. determineSize adds the
		// same widths.
		x += fm.stringWidth(SESS_FREE)+35;
		g.drawString(MODEMS, x, top);
		x += 5;						// indent text just a bit

		int index = 0;
		// Eight modem states are laid out in four columns of two. Each column is as wide as its
		// widest label plus 30.
		for(int j=0; j<4; j++){
			int maxWidth = 0;			// find maximum and use to set next spot
			y = top + fm.getDescent() + 2;
			for(int i=0; i<2; i++){
				// Remembered so blink() can redraw single LEDs without a full draw.
				m_xy[index] = new Point(x, y+adjust);
				g.drawImage(m_modemLEDs[index], x, y+adjust, null);
				g.drawString(s_states[index], x+10, y+fm.getAscent() );
				y += fm.getHeight()+2;
				maxWidth = Math.max(maxWidth, fm.stringWidth(s_states[index++]));
			}
			x += maxWidth+30;
		}
	}

	// heartbeat the display (no action)
	public int heartbeat(Graphics g){
		return 0;
	}

	// blink to the display
	public int blink(Graphics g, boolean on){

		if(on){
			m_modemLEDs[3] = LELEDs.GetLED(LELEDs.YELLOW);
			m_modemLEDs[5] = LELEDs.GetLED(LELEDs.GREEN);
			m_modemLEDs[6] = LELEDs.GetLED(LELEDs.GREEN);
		}
		else{
			m_modemLEDs[3] = LELEDs.GetLED(LELEDs.GRAY);
			m_modemLEDs[5] = LELEDs.GetLED(LELEDs.GRAY);
			m_modemLEDs[6] = LELEDs.GetLED(LELEDs.BLUE);
		}

		// Before the first draw() no positions are known, so only the images are swapped.
		if(m_xy[0]!=null){
			g.drawImage(m_modemLEDs[3], m_xy[3].x, m_xy[3].y, null);
			g.drawImage(m_modemLEDs[5], m_xy[5].x, m_xy[5].y, null);
			g.drawImage(m_modemLEDs[6], m_xy[6].x, m_xy[6].y, null);
		}
		return 1;
	}

	void determineSize(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics(LEFont.getBoldFont());
		// Must match draw(): 5 + 35 + 5 = 45 past the session label, then each column's widest
		// label plus 30.
		m_width = fm.stringWidth(SESS_FREE)+45;
		int index=0, maxWidth;

		for(int j=0; j<4; j++){			// arrange in groups of two
			maxWidth = 0;			// find maximum and use to set next spot
			for(int i=0; i<2; i++){
				maxWidth = Math.max(maxWidth, fm.stringWidth(s_states[index++]));
			}
			m_width += maxWidth+30;
		}

		// set the bounding box
		m_height = 4*(Math.max(fm.getHeight(), 8)+2);
	}
}
