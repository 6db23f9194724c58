/*
 * Canvas that shows one image at one of nine anchor positions within its bounds and sizes itself
 * to the image. It acts as its own ImageObserver: nothing is painted until the image reports that
 * all its bits are loaded, and then it repaints.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class LEImageView
  extends Canvas
  implements ImageObserver
{
  /**
   * These are the anchor values update switches on; NORTHWEST and any value outside 0..8 leave the
   * image at the top-left corner.
   */
  public static final int WEST = 0;
  public static final int NORTHWEST = 1;
  public static final int NORTH = 2;
  public static final int NORTHEAST = 3;
  public static final int EAST = 4;
  public static final int SOUTHEAST = 5;
  public static final int SOUTH = 6;
  public static final int SOUTHWEST = 7;
  public static final int CENTER = 8;

  Image m_image;
  boolean m_loaded;
  int m_anchor;

  public LEImageView(Image image, int anchor) {
    // prepareImage returns true only if the image is already fully loaded; otherwise loading goes
    // on and imageUpdate sets m_loaded later.
    m_loaded = prepareImage(image,
                            this);
    m_image = image;
    m_anchor = anchor;
  }

  public LEImageView(Image image) {
    this(image,
         WEST);
  }

  public LEImageView(String imageName, int anchor) {
    m_anchor = anchor;
    m_image = Toolkit.getDefaultToolkit().getImage(imageName);
    m_loaded = prepareImage(m_image,
                            this);
  }

  public LEImageView(String imageName) {
    this(imageName,
         WEST);
  }

  /**
   * If the new image is not ready yet, m_loaded becomes false and nothing is painted until
   * imageUpdate reports it complete.
   */
  public void setImage(Image image) {
    m_loaded = prepareImage(image,
                            this);
    m_image = image;
    if (m_loaded)
      repaint();
  }

  public void setAnchor(int anchor) {
    m_anchor = anchor;
    if (m_loaded)
      repaint();
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  /**
   * getWidth and getHeight return -1 while the image size is still unknown, so the reported size
   * can be -1 by -1 before loading finishes.
   */
  public Dimension getMinimumSize() {
    int w = 0;
    int h = 0;
    if (m_image != null) {
      w = m_image.getWidth(this);
      h = m_image.getHeight(this);
    }
    return new Dimension(w, h);
  }

  public void paint(Graphics gr) {
    update(gr);
  }

  public void update(Graphics gr) {
    // If the image has not fully loaded, nothing is drawn, not even the background.
    if (! m_loaded) return;

    Dimension size = getSize();
    int iw = m_image.getWidth(this);
    int ih = m_image.getHeight(this);
    int x = 0;
    int y = 0;

    // The case labels are the numeric values of the anchor constants. For example, CENTER with a
    // 100x40 area and a 60x20 image gives x = 20 and y = 10; the offsets go negative when the
    // image is larger than the area.
    switch (m_anchor) {
      case 0:
        y = (size.height - ih)/2;
        break;
      case 2:
        x = (size.width - iw)/2;
        break;
      case 3:
        x = (size.width - iw);
        break;
      case 4:
        x = (size.width - iw);
        y = (size.height - ih)/2;
        break;
      case 5:
        x = (size.width - iw);
        y = (size.height - ih);
        break;
      case 6:
        x = (size.width - iw)/2;
        y = (size.height - ih);
        break;
      case 7:
        y = (size.height - ih);
        break;
      case 8:
        x = (size.width - iw)/2;
        y = (size.height - ih)/2;
        break;
    }
    gr.drawImage(m_image, x, y, this);
  }

  /**
   * Once ALLBITS is set for the image passed in, returning false tells AWT that no more updates
   * are needed; returning true keeps notifications coming while the image loads.
   */
  public synchronized boolean imageUpdate(Image img,
                                          int infoflags,
                                          int x,
                                          int y,
                                          int width,
                                          int height) {
    if ((infoflags & ImageObserver.ALLBITS) != 0) {
      m_loaded = true;
      repaint();
      return false;
    }

    return true;
  }
}
