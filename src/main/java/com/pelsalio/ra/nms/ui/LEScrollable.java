package com.pelsalio.ra.nms.ui;

import java.awt.Dimension;

/**
 * A component scrolled by an LEScrollPanel. The origin passed to
 * setOrigin()/scrollTo() is the position of the content's top left corner
 * relative to the visible area (zero or negative). totalArea() is the size
 * of the whole content.
 */
public interface LEScrollable {
  public void setScrollPanel(LEScrollPanel panel);

  public void setOrigin(int x, int y);

  public void startScroll();

  public void scrollTo(int x, int y);

  public void endScroll();

  public Dimension totalArea();
}
