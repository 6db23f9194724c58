import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollable;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * Canvas that tiles one LEMonitorDisplay per selected port master into a grid. Everything is drawn
 * into an offscreen image, and a background thread wakes every 500 ms to blink LEDs and request
 * repaints.
 */
public class LEMonitorView 
extends Canvas
implements LEPMView,LEScrollable,
           MouseListener,Runnable,
           ActionListener
{
static public final String PREFIX  = "LE";
static public final String SUFFIX  = "Display";
static public final String DEFAULT = "PM";

/**
 * Caches the class name built for each hardware type, so each name is assembled only once.
 */
static Hashtable s_classes = new Hashtable();
static int s_border = 5;

/* The view's listener if there is one */
LEViewListener   m_listener;

/* The view's scroller */
LEScrollPanel    m_scroll;
Panel            m_buttons;
Image            m_buf;
LEMonitorDisplay m_displays[];
LEPortMaster     m_pms[];
Thread           m_flash;
boolean          m_layout = true;
boolean          m_redraw = true;
int              m_maxWidth;
int              m_height;
int              m_heights[];
int              m_width;
int              m_columns;
int              m_rows;
int              m_x;
int              m_y;

/**
 * Builds the display class name from the hardware type, e.g. "OR-HS" gives "LEOR_HSDisplay". A
 * null or empty type gives "LEPMDisplay". Falls back to LEPMDisplay when the class cannot be
 * loaded or is not a LEMonitorDisplay.
 */
static public LEMonitorDisplay GetDisplay(LEPortMaster pm) {
  LEMonitorDisplay md = null;
  String           ht = pm.getHardwareType();
  String           cl;

  /* Determine the class name */
  if (ht == null || ht.length() == 0)
    ht = DEFAULT;
  if ((cl = (String)s_classes.get(ht)) == null) {
    StringBuffer sb;

    cl = ht.replace(' ','_').replace('-','_');
    sb = new StringBuffer(PREFIX);
    sb.append(cl);
    sb.append(SUFFIX);
    s_classes.put(ht,cl = new String(sb));
  }

  /* Get the class */
  try {
    Object o;

    // The name carries no package, so only classes in the default package are found.
    if ((o = Class.forName(cl).newInstance()) instanceof LEMonitorDisplay)
      md = (LEMonitorDisplay)o;
    else LEDebug.getLog().logln(20,
      new StringBuffer("Class ")
          .append(cl)
          .append(" is not a subclass of LEMonitorDisplay").toString());
  } catch (Exception ex) {
    // Load or instantiation failures are only logged; the base display is used below.
    LEDebug.getLog().logln(20,ex);
  }

  /* If still null, use base class */
  if (md == null)
    md = new LEPMDisplay();

  /* Set it up */
  md.setPortMaster(pm);

  /* Done */
  return md;
}

public LEMonitorView() {
  Button b;

  /* Listen to mouse clicks */
  addMouseListener(this);

  /* Create scrollbars */
  m_scroll = new LEScrollPanel(this);

  /* Create buttons */
  m_buttons = new Panel();
  m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
  m_buttons.add(b = new Button("Legend..."));
  b.addActionListener(this);
}

/**
 * getGraphics() returns null until the peer exists, so layout can only be computed here or later.
 * The timer runs until going() interrupts it.
 */
public void addNotify() {
  /* Delegate to superclass */
  super.addNotify();

  /* Compute the layout now that we have graphics */
  determineLayout();

  /* Create timer */
  m_flash = new Thread(this);
  m_flash.setName("Monitor LED Timer");
  m_flash.start();
}

/**
 * Port masters are matched by identity, and their existing displays are kept along with their
 * state. A taken slot in m_displays is nulled so the shutdown loop below skips it. A duplicate
 * entry in pms finds the slot already null and gets a fresh display.
 */
public void setSelection(LEPortMaster[] pms) {
  /* Build the new display list */
  LEMonitorDisplay displays[] = new LEMonitorDisplay[pms.length];

  /* Go thru list and find what we have to keep */
  for (int i = 0;i < pms.length;i++) {
    displays[i] = null;
    if (m_pms != null) {
      for (int j = 0;j < m_pms.length;j++) {
        if (m_pms[j] == pms[i]) {
          displays[i] = m_displays[j];
          m_displays[j] = null;
        }
      }
    }
    if (displays[i] == null) {
      displays[i] = GetDisplay(pms[i]);
    }
  }

  /* Unregister now */
  if (m_pms != null) {
    // Only displays whose port master left the selection remain here.
    for (int i = 0;i < m_displays.length;i++) {
      if (m_displays[i] != null)
      m_displays[i].shutdown();
    }
  }

  /* Ok gotta recompute */
  m_pms      = pms;
  m_displays = displays;
  m_layout   = true;
  m_redraw   = true;
  repaint();
}

/**
 * Assumes addNotify and setSelection have already run; neither m_flash nor m_displays is
 * null-checked.
 */
public void going() {
  /* Kill the timer */
  m_flash.interrupt();

  /* Make sure we're shut down */
  for (int i = 0;i < m_displays.length;i++) {
    m_displays[i].shutdown();
  }
}

public void gone() {
}

/**
 * Get main panel containing the view.
 *
 */
public Component getMainPanel() {
  return m_scroll;
}

/** 
 * Get bottom panel with buttons.
 *
 */
public Component getBottomPanel() {
  return m_buttons;
}

public void actionPerformed(ActionEvent e) {
  /* Put up a display */
  LEMonitorLegend.Display();
}

public void addListener(LEViewListener l) {
  m_listener = l;
}

public void deleteListener(LEViewListener l) {
  if (m_listener == l)
    m_listener = null;
}

/**
 * Ticks every 500 ms and flips the blink state. Every 10th tick (5 s) it also sends a heartbeat.
 * Other exceptions are logged and the loop resumes; only an interrupt ends the thread.
 */
public void run() {
  int     hb;
  boolean blink = false;

  // hb lives outside the inner loop, so the heartbeat count survives a logged exception.
  for (hb = 0;;) {
    try {
      for (;;) {
        Thread.currentThread().sleep(500);
        hb++;
        blink = !blink;

        /* First the blink */
        int flash = blink(blink);

        /* Now see if we're due for a heartbeat */
        if (hb == 10) {
          flash |= heartbeat();
          hb = 0;
        }

        /* 4 = relayout, 2 = full redraw, 1 = repaint only */
        if ((flash & 4) > 0) {
          m_layout = true;
          repaint();
        }
        else if ((flash & 2) > 0) {
          m_redraw = true;
          repaint();
        }
        else if ((flash & 1) > 0)
          repaint();
      }
    } catch (InterruptedException ex) {
      return;
    } catch (Exception ex) {
      LEDebug.getLog().logln(20,ex);
    }
  }
}

/**
 * Skips AWT's default background clear; paint covers the whole canvas itself.
 */
public void update(Graphics g) {
  paint(g);
}

public void paint(Graphics g) {
  boolean redraw = m_redraw;

  /* See if we have to redraw everything */
  if (m_layout) {
    redraw = true;
    determineLayout();
  }

  // The buffer is rebuilt whenever the layout size changes. A zero width or height leaves m_buf
  // null, and nothing is blitted.
  if (m_buf == null || m_width  != m_buf.getWidth(null)
                    || m_height != m_buf.getHeight(null)) {
    if (m_buf != null) {
      m_buf.flush();
      m_buf = null;
    }
    if (m_width > 0 && m_height > 0)
      m_buf = createImage(m_width,m_height);
    redraw = true;
  }
  if (redraw) {
    Dimension dim = getSize();

    /* Clear with background color */
    g.setColor(LEColor.getBackground());
    // Clears the whole canvas, including any area the scrolled buffer no longer covers.
    g.fillRect(0,0,dim.width,dim.height);

    /* Draw all displays */
    draw();
  }
  // The buffer is drawn at the scroll origin set by scrollTo or setOrigin.
  if (m_buf != null)
    g.drawImage(m_buf,m_x,m_y,null);
}

/**
 * Only a real size change forces layout, because the column count depends on width.
 */
public void setBounds(int x,int y,int w,int h) {
  Dimension dim = getSize();

  if (dim.width != w || dim.height != h)
    m_layout = true;
  super.setBounds(x,y,w,h);
}

public void setBounds(Rectangle r) {
  m_layout = true;
  super.setBounds(r);
}

public void setSize(int w,int h) {
  m_layout = true;
  super.setSize(w,h);
}

public void setSize(Dimension d) {
  m_layout = true;
  super.setSize(d);
}

public void setScrollPanel(LEScrollPanel sp) {
}

public void setOrigin(int x,int y) {
  m_x = x;
  m_y = y;
}

public void scrollTo(int x,int y) {
  m_x = x;
  m_y = y;
  repaint();
}

public void startScroll() {
}

public void endScroll() {
}

public Dimension totalArea() {
  return new Dimension(m_width,m_height);
}

/**
 * Maps a click to a display after removing the scroll offset. Cells have a fixed width, e.g.
 * m_maxWidth 200 and s_border 5 give 210, so x=450 is column 2. Rows are found by walking the row
 * heights.
 */
public void mouseClicked(MouseEvent evt) {
  if (m_listener != null && m_displays != null && m_displays.length != 0) {
    int  x = evt.getX() - m_x;
    int  y = evt.getY() - m_y;
    int  row;
    int  col = x / (m_maxWidth + 2 * s_border);

    /* Determine row */
    {
      int from;
      int to;

      row = -1;
      // A y above the end of row i's band counts as row i, so the gap between rows belongs to the
      // following row.
      from = 2 * s_border;
      for (int i = 0;row == -1 && i < m_rows;i++) {
        to = from + m_heights[i];
        if (y < to)
          row = i;
        from = to + 2 * s_border;
      }
    }

    /* Make sure they're in bounds */
    if (col >= m_columns)
      col = m_columns - 1;
    // Clicks past the last row or column snap to the last. In a partly filled last row, sel can
    // then exceed the display count, and the click is ignored.
    if (row >= m_rows || row == -1)
      row = m_rows - 1;

    /* Now compute the selected display */
    int sel = row * m_columns + col;
    if (sel < m_displays.length)
      m_displays[sel].select(x,y,m_listener);
  }
}

public void   mouseEntered(MouseEvent evt) {
}

public void   mouseExited(MouseEvent evt) {
}

public void   mousePressed(MouseEvent evt) {
}

public void   mouseReleased(MouseEvent evt) {
}

/**
 * Shares the view lock with blink. Draws straight into the offscreen buffer and returns the OR of
 * all display flags.
 */
synchronized int heartbeat() {
  int flash = 0;
  if (m_displays != null && m_buf != null) {
    Graphics g;

    if ((g = m_buf.getGraphics()) != null) {
      for (int i = 0;i < m_displays.length;i++) {
        if (m_displays[i] != null)
          flash |= m_displays[i].heartbeat(g);
      }
      g.dispose();
    }
  }
  return flash;
}

synchronized int blink(boolean on) {
  int flash = 0;
  if (m_displays != null && m_buf != null) {
    Graphics g;

    if ((g = m_buf.getGraphics()) != null) {
      for (int i = 0;i < m_displays.length;i++) {
        if (m_displays[i] != null)
          flash |= m_displays[i].blink(g,on);
      }
      g.dispose();
    }
  }
  return flash;
}

/**
 * Determine the layout of the PM display including the size
 * of every image and the position each PM goes in.
 * 
 */
void determineLayout() {
  Graphics g;

  // Does nothing before the peer exists or before a selection is set; m_layout stays true, so
  // paint tries again.
  if ((g = getGraphics()) != null && m_displays != null) {
    Dimension dim = getSize();
    int       b2  = 2 * s_border;

    /* Find maximum width */
    m_layout        = false;
    // m_layout is cleared first; any display whose size is still unknown sets it again, forcing
    // another pass on the next paint.
    m_maxWidth      = 0;
    for (int i = 0;i < m_displays.length;i++) {
      int w;

      /* An unknown width forces another layout pass */
      if ((w = m_displays[i].getWidth(g)) > 0)
        m_maxWidth = Math.max(m_maxWidth,w);
      else
        m_layout = true;
    }

    /* Compute the number of columns */
    if (m_maxWidth > 0)
      m_columns = (dim.width - 20) / m_maxWidth;
    else
      m_columns = m_displays.length;
    // Keeps 1 to count columns. E.g. width 660 and m_maxWidth 200 give 3. Rows round up: 7
    // displays in 3 columns give 3 rows.
    if (m_columns < 1)
      m_columns = 1;
    else if (m_columns > m_displays.length)
      m_columns = m_displays.length;

    /* Compute rows */
    m_rows = (m_displays.length - 1) / m_columns + 1;

    /* Now we can determine the width */
    m_width = m_columns * (m_maxWidth + b2) + b2;

    /* Find the height of each row */
    m_heights   = new int[m_rows];
    // Total height is a leading border plus each row's height and border: rows of 100 and 80 with
    // s_border 5 give 10+110+90 = 210.
    m_height    = b2;
    for (int row = 0,i = 0;row < m_rows;row++) {
      for (int col = 0;col < m_columns;col++) {
        if (i < m_displays.length) {
          /* Grab the height */
          int h;

          /* An unknown height forces another layout pass */
          if ((h = m_displays[i++].getHeight(g)) > 0)
            m_heights[row] = Math.max(m_heights[row],h);
          else m_layout = true;
        }
      }
      m_height += m_heights[row] + b2;
    }
    g.dispose();

    /* And set the scrollbars */
    if (m_scroll != null)
      m_scroll.updateScrollbars(m_width,m_height);
  }
}

/**
 * Compute the images for all PM images and draw them
 * in the offscreen image buffer.
 * 
 */
void draw() {
  /* Make sure initialized already */
  if (m_buf != null && m_heights != null) {
    Graphics g;

    if ((g = m_buf.getGraphics()) != null) {
      /* Clear the canvas */
      g.setColor(LEColor.getBackground());
      g.fillRect(0,0,m_width,m_height);

      /* Draw all pms */
      int b2 = 2 * s_border;
      // Fills left to right and wraps after m_columns. Each row advances by its own height plus
      // 2*s_border.
      for (int i = 0,row = 0,x = s_border,y = s_border;i < m_displays.length;) {
        m_displays[i++].draw(g,x,y);
        if (i % m_columns == 0) {
          x = s_border;
          y += m_heights[row++] + b2;
        }
        else x += m_maxWidth + b2;
      }
      g.dispose();
      // Cleared only once the buffer was actually drawn, so a failed getGraphics retries on the
      // next paint.
      m_redraw = false;
    }
  }
}
}
