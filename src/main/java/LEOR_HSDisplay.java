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
 * NAS Monitor display for an OR-HS
 * 
 */
public class LEOR_HSDisplay
implements LEMonitorDisplay,
           LEAMObserver,ImageObserver
{
/**
 * Shared by all instances and loaded by the first constructor only, which is also the only one
 * observing its load.
 */
static Image s_orhs = null;

/* Remember port info for selection and such */
LEPortMaster m_pm;
String       m_host;

/* Remember extents and position */
int  m_height = -1;
int  m_width = -1;
int  m_nameHeight;
int  m_x;
int  m_y;

/* Keep track of stuff */
int     m_flags;
boolean m_blink;
boolean m_active;
boolean m_connected;
boolean m_drawHeartbeat;
boolean m_drawInterfaces;

/* LEDs */
Image   m_hb;
Image   m_link;
Image   m_traffic;

public LEOR_HSDisplay() {
  /* Prepare the images if there are none */
  if (s_orhs == null) {
    s_orhs = LEResource.GetImage("orhs-fr.gif");
    // False means not loaded yet. Flag 2 makes the next blink request a full redraw; a load error
    // later reaches imageUpdate.
    if (!Toolkit.getDefaultToolkit().prepareImage(s_orhs,-1,-1,this))
      m_flags = 2;
  }

  /* Set leds */
  m_hb      = LELEDs.GetLED(LELEDs.SQGREEN);
  m_link    = LELEDs.GetLED(LELEDs.SQGREEN);
  m_traffic = LELEDs.GetLED(LELEDs.SQYELLOW);
}

/**
 * Must be called before draw, select or shutdown, because m_pm and m_host are read there.
 * Registers for status messages that shutdown unregisters.
 */
public void setPortMaster(LEPortMaster pm) {
  m_pm        = pm;
  m_host      = m_pm.getDescription();
  m_connected = m_pm.isConnected();

  /* Make sure we're observing state */
  LEStatusFactory.GetFactory().addObserver(m_pm.getResourceID(),this);

  /* Set correct leds */
  if (!m_connected) {
    m_hb      = LELEDs.GetLED(LELEDs.SQGRAY);
    m_link    = LELEDs.GetLED(LELEDs.SQGRAY);
    m_traffic = LELEDs.GetLED(LELEDs.SQGRAY);
  }

  /* Get flags */
  m_active = m_pm.getConnectionFacade().supportsEntities();

  /* And start monitoring this stuff */
  startMonitoring();
}

public void select(int x,int y,LEViewListener l) {
}

/**
 * A size below 1 is unknown. Flag 4 makes the view lay out again on the next blink, once the image
 * has loaded.
 */
public int getHeight(Graphics g) {
  /* Make sure size is determined */
  if (m_height < 1) {
    determineSize(g);
    m_flags |= 4;
  }
  return m_height;
}

/**
 * Same retry rule as getHeight: flag 4 forces another layout pass.
 */
public int getWidth(Graphics g) {
  /* Make sure size is determined */
  if (m_width < 1) {
    determineSize(g);
    m_flags |= 4;
  }
  return m_width;
}

public void draw(Graphics g,int x,int y) {
  FontMetrics fm;

  /* Make sure size is determined */
  if (m_width == -1 || m_height == -1)
    determineSize(g);
  if (m_width != -1 && m_height != -1) {
    Font f;

    /* Clear the region in background */
    g.setColor(LEColor.getBackground());
    g.fillRect(x,y,m_width,m_height);

    /* Draw the host name in the center */
    f = LEFont.getBoldFont();
    g.setFont(f);
    fm = g.getFontMetrics(f);

    /* Now draw the host name */
    int hx = x + (m_width - fm.stringWidth(m_host)) / 2;
    g.setColor(LEColor.getForeground());
    g.drawString(m_host,hx,y + fm.getAscent());
    // The not-connected box below is positioned from this value.
    m_nameHeight = fm.getHeight() + 2;

    /* Position image and draw it */
    this.m_x = x;
    this.m_y = y + m_nameHeight;
    // This display is the observer, so a load error reaches imageUpdate.
    g.drawImage(s_orhs,this.m_x,this.m_y,this);

    /* Now we can do everything */
    drawHeartbeat(g);
    drawInterfaces(g);
    // The condition reduces to !m_connected.
    if ((!m_active || !m_connected) && !m_connected) {
      String str;
      int    w;
      int    h;

      /* Draw not connected box */
      g.setFont(LEFont.getFont());
      fm = g.getFontMetrics();

      /* Compute dimension */
      str = "Not connected";
      w = fm.stringWidth(str) + 20;
      h = fm.getHeight() + 20;
      int x2 = this.m_x + (m_width - w) / 2;
      int y2 = this.m_y + (m_height - m_nameHeight - h) / 2;

      /* Draw the box */
      drawBox(g,x2,y2,w,h);
      g.drawString(str,x2 + 10,y2 + 10 + fm.getAscent());
    }
  }
}

/**
 * Called every 5 s. Turns the heartbeat LED gray; the next blink, 500 ms later, restores it to
 * green, giving a short off flash. Returns 1 so the view repaints.
 */
public synchronized int heartbeat(Graphics g) {
  /* Lose the green light when it's blinking time */
  if (m_connected) {
    m_hb = LELEDs.GetLED(LELEDs.SQGRAY);
    drawHeartbeat(g);
    m_drawHeartbeat = true;
    return 1;
  }
  else return 0;
}

/**
 * Returns and clears every flag gathered since the last call; the view polls this every 500 ms.
 */
public synchronized int blink(Graphics g,boolean blink) {
  m_blink = blink;

  /* See if we have to turn on the LED */
  if (m_connected) {
    if (m_drawHeartbeat) {
      m_hb = LELEDs.GetLED(LELEDs.SQGREEN);
      drawHeartbeat(g);
    }
    if (m_drawInterfaces)
      drawInterfaces(g);
  }

  // Flag bits: 4 relayout, 2 full redraw, 1 repaint only.
  int flags = m_flags;
  m_flags = 0;
  return flags;
}

public void shutdown() {
  /* Make sure we're not observing anything */
  LEStatusFactory.GetFactory().deleteObserver(m_pm.getResourceID(),this);

  /* And stop monitoring this stuff */
  stopMonitoring();
}

/**
 * An error forces a full redraw, and returning false stops further updates for this image.
 */
public synchronized boolean imageUpdate(Image img,int info,int x,int y,int w,int h) {
  /* See if there's an error */
  if ((info & ERROR) != 0) {
    m_flags |= 2;
    return false;
  }
  else return true;
}

/**
 * Shares this display's lock with blink and heartbeat, so status changes never interleave with LED
 * drawing.
 */
public synchronized void update(LEAMFactory factory,String resID,Object hint) {
  if (hint instanceof LEStatusMessage)
    updateStatus((LEStatusMessage)hint);
}

void determineSize(Graphics g) {
  m_width  = s_orhs.getWidth(this);
  m_height = s_orhs.getHeight(this);
  if (m_width != -1 && m_height != -1) {
    FontMetrics fm;

    /* See how tall the text is */
    fm = g.getFontMetrics(LEFont.getBoldFont());
    m_height += fm.getHeight() + 4;
  }
}

void startMonitoring() {
  /* nothing to do */
}

void stopMonitoring() {
  /* nothing to do */
}

/**
 * Status 1 marks the unit connected, and 2 or 4 disconnected; other values are ignored. Flag 2
 * forces a full redraw so the not-connected box appears or disappears.
 */
void updateStatus(LEStatusMessage msg) {
  switch (msg.getStatus()) {
  case 1:
    m_active    = m_pm.getConnectionFacade().supportsEntities();
    m_connected = true;
    m_hb        = LELEDs.GetLED(LELEDs.SQGREEN);
    m_link      = LELEDs.GetLED(LELEDs.SQGREEN);
    m_traffic   = LELEDs.GetLED(LELEDs.SQYELLOW);
    m_flags    |= 2;
    break;
  case 2:
  case 4:
    m_connected = false;
    m_hb        = LELEDs.GetLED(LELEDs.SQGRAY);
    m_link      = LELEDs.GetLED(LELEDs.SQGRAY);
    m_traffic   = LELEDs.GetLED(LELEDs.SQGRAY);
    m_flags    |= 2;
    break;
  }
}

void drawHeartbeat(Graphics g) {
  /* draw hb on */
  g.drawImage(m_hb,m_x + 96,m_y + 36,null);
  m_drawHeartbeat = false;
  // Flag 1 makes the view repaint so the buffer change shows.
  m_flags |= 1;
}

void drawInterfaces(Graphics g) {
  /* Draw on or off */
  g.drawImage(m_link,m_x + 124,m_y + 36,null);
  g.drawImage(m_traffic,m_x + 152,m_y + 36,null);
  m_flags |= 1;
  m_drawInterfaces = false;
}

void drawBox(Graphics g,int x,int y,int w,int h) {
  /* draw white, then black and then black */
  g.setColor(Color.white);
  g.fillRect(x,y,w,h);
  g.setColor(Color.black);
  g.drawRect(x,y,w,h);
  // A second, inner rectangle gives the box a 2-pixel black border.
  g.drawRect(x + 1,y + 1,w - 2,h - 2);
}
}
