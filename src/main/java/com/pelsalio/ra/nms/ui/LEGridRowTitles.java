/*
 * Draws a column of row titles for a grid into an offscreen image, left-aligned and vertically
 * centred in each row. calculateLayout gives every row the same height, the bold font height plus
 * two borders and two extra pixels, and makes the strip as wide as the widest title plus that same
 * padding. setHeights replaces the heights, sums them into the total height and clears the cached
 * image so drawTitles allocates a new one at the current size.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEGridRowTitles
  extends LEGridTitles
{
  int [] m_heights;

  public LEGridRowTitles(String [] titles, int border) {
    super(titles, border);
  }

  public int [] getHeights() {
    if (m_heights == null)
      calculateLayout();

    return m_heights;
  }

  public void setHeights(int [] heights) {
    m_heights = heights;
    m_buf = null;
    m_height = 0;
    for (int i = 0; i < m_heights.length; ++i)
      m_height = m_height + m_heights[i];
  }


  void drawTitles() {
    Dimension d = getSize();
    int w = Math.max(m_width, d.width);
    int h = Math.max(m_height, d.height);

    // The image is reused across repaints, so it keeps its old size until setHeights clears it.
    if (m_buf == null)
      m_buf = createImage(w, h);
    Graphics gr = m_buf.getGraphics();
    gr.setColor(getBackground());
    gr.fillRect(0,0,w,h);

    gr.setColor(getForeground());
    gr.setFont(getFont());
    FontMetrics fm = gr.getFontMetrics();

    int fh = fm.getHeight();
    int x = m_border;
    int y = 0;

    for(int i = 0; i < m_titles.length; ++i) {
      if (m_titles[i] != null) {
        // A 20-pixel row with font height 14 and ascent 11 puts the baseline 3 + 11 = 14 pixels
        // below the row top.
        int yoffset = ((m_heights[i] - fh)/2) + fm.getAscent();
        gr.drawString(m_titles[i], x, y+yoffset);
      }

      y = y + m_heights[i];
    }

    gr.setColor(Color.gray);
    // Two gray lines mark the right edge, next to the grid cells.
    gr.drawLine(w-2,0,w-2,h-1);
    gr.drawLine(w-1,0,w-1,h-1);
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

    int borders = 2 * m_border + 2;
    m_height = fm.getHeight() + borders;

    m_heights = new int[m_titles.length];
    // Starts from the padding alone so a strip with only null titles is still that wide.
    m_width = borders;

    for (int i = 0; i < m_titles.length; ++i) {
      m_heights[i] = m_height; // all set the same
      if (m_titles[i] != null) {
        int w =  fm.stringWidth(m_titles[i]) + borders; // calculate max width
        m_width = Math.max(m_width, w);
      }
    }
  }
}
