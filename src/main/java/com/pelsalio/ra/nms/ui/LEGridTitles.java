/*
 * Abstract AWT canvas shared by the row and column title strips. It holds the titles, the border
 * and the cached size, runs the subclass's calculateLayout on demand, and paints the
 * subclass-built m_buf image at an offset that scrolling updates. Subclasses must fill m_buf in
 * drawTitles.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

abstract public class LEGridTitles
  extends Canvas
  implements LEScrollable
{
  String [] m_titles;
  int m_border;
  /**
   * -1 means the size has not been computed yet; getHeight and getWidth test for it before running
   * calculateLayout.
   */
  int m_height = -1;
  int m_width = -1;
  /**
   * The offset at which the buffer is drawn, set by setOrigin and scrollTo.
   */
  int m_x, m_y;

  Image m_buf;

  abstract void drawTitles();
  abstract void calculateLayout();

  public LEGridTitles(String [] titles, int border) {
    m_titles = titles;
    m_border = border;
  }

  public int getHeight() {
    if (m_height == -1)
      calculateLayout();

    return m_height;
  }

  public int getWidth() {
    if (m_width == -1)
      calculateLayout();

    return m_width;
  }

  /**
   * Returns null when there are no titles or the index is past the end.
   */
  public String getTitle(int index) {
    if (m_titles != null && index < m_titles.length)
      return m_titles[index];
    return null;
  }

  /**
   * Reads the cached fields directly without running calculateLayout, so they stay -1 until a
   * layout or setter has set them.
   */
  public Dimension getMinimumSize() {
    return new Dimension(m_width, m_height);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  public void paint(Graphics gr) {
    update(gr);
  }

  /**
   * paint forwards here, so both paths draw the buffered image without clearing the area first;
   * the buffer is built only on first use, and any exception is logged instead of thrown.
   */
  public void update(Graphics gr) {
    try {
      if (m_buf == null)
        drawTitles();
      gr.drawImage(m_buf, m_x, m_y, null);
    } catch (Exception e) { LEDebug.getLog().logln(20, e); }
  }

  // LEScrollable

  public void setScrollPanel(LEScrollPanel panel) {
  }

  public void setOrigin(int x, int y) {
    m_x = x;
    m_y = y;
  }

  public void startScroll() {
  }

  public void scrollTo(int x, int y) {
    m_x = x;
    m_y = y;
    // The repaint draws the existing buffer at the new offset without rebuilding it.
    repaint();
  }

  public void endScroll() {
  }

  public Dimension totalArea() {
    return new Dimension(m_width, m_height);
  }
}
