package com.pelsalio.ra.nms.ui;

import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * compareTo takes an LEListItem rather than Object, so implementing this interface does not make
 * an item Comparable.
 */
public interface LEListItem
{
  /**
   * This method is used to draw this item into the List
   */
  public void draw(Graphics gr, FontMetrics fm, int x, int y, int w, int h, int index);

  /**
   * This is used to calculate the max height of the list
   */
  public int getHeight(Graphics g, FontMetrics fm);

  /**
   * This is used to calculate the max width  the list
   */
  public int getWidth(Graphics g, FontMetrics fm);

  /**
   * This is used to test items for equality
   */
  public boolean equals(Object obj);

  /**
   * This is used to perform comparisons
   */
  public int compareTo(LEListItem o);

}
