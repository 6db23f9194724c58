/*
 * Draws a strip of column titles for a grid into an offscreen image, centring each title in its
 * column. Column widths come either lazily from calculateLayout, which measures each title in a
 * bold version of the component font, or from setWidths, which also recomputes the total width and
 * drops the cached image. drawTitles needs m_widths to have at least as many entries as m_titles.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEGridColTitles
  extends LEGridTitles
{
  /**
   * Pixel width of each column, indexed like the titles; null until measured or set.
   */
  int [] m_widths;
  boolean m_colDiv;

  public LEGridColTitles(String [] titles, int border, boolean colDiv) {
    super(titles, border);
    m_colDiv = colDiv;
  }

  /**
   * Still returns null when calculateLayout bails out because the component has no graphics yet.
   */
  public int [] getWidths() {
    if (m_widths == null)
      calculateLayout();

    return m_widths;
  }

  public void setWidths(int [] widths) {
    m_widths = widths;
    m_buf = null;
    m_width = 0;
    for (int i = 0; i < m_widths.length; ++i)
      m_width = m_width + m_widths[i];

    // Each divider adds two pixels per column, so three columns of 50 give 150 + 6 = 156.
    if (m_colDiv) m_width = m_width + 2*m_widths.length;
  }


  void drawTitles() {
    Dimension d = getSize();
    int w = Math.max(m_width, d.width);
    int h = Math.max(m_height, d.height);

    m_buf = createImage(w, h);
    Graphics gr = m_buf.getGraphics();
    gr.setColor(getBackground());
    gr.fillRect(0,0,w,h);

    gr.setColor(getForeground());
    gr.setFont(getFont());
    FontMetrics fm = gr.getFontMetrics();

    int x = 0;
    int y = m_border + fm.getAscent();

    for(int i = 0; i < m_titles.length; ++i) {
      if (m_titles[i] != null) {
        // A 46-pixel column holding a 40-pixel string gives an offset of 3.
        int xoffset = (m_widths[i] - fm.stringWidth(m_titles[i]))/2;
        gr.drawString(m_titles[i], x+xoffset, y);
      }

      x = x + m_widths[i];

      if (m_colDiv) {
        gr.setColor(Color.gray);
        // Dividers are two gray pixels wide and cover only the lower half of the strip.
        gr.drawLine(x, h/2, x, h);
        ++x;
        gr.drawLine(x, h/2, x, h);
        ++x;
        gr.setColor(Color.black);
      }
    }

    gr.setColor(Color.gray);
    gr.drawLine(0,h-2,w-1,h-2);
    gr.drawLine(0,h-1,w-1,h-1);

    gr.dispose();
  }


  void calculateLayout() {

    // we can't call getFontMetrics( ) without a graphics object
    Graphics gr = getGraphics();
    if (gr == null) return; // we must not be visible
    gr.dispose();

    Font f = getFont();
    f = new Font(f.getFamily(), Font.BOLD, f.getSize());
    setFont(f);
    FontMetrics fm = getGraphics().getFontMetrics();

    int borders = 2 * m_border;
    m_height = fm.getHeight() + borders + 2;

    m_widths = new int[m_titles.length];
    for (int i = 0; i < m_titles.length; ++i) {
      // A null title still gets the border padding, so border 3 and a 40-pixel title give 46, and
      // a null title gives 6.
      m_widths[i] = borders;
      if (m_titles[i] != null)
        m_widths[i] = m_widths[i] + fm.stringWidth(m_titles[i]);
    }
  }
}
