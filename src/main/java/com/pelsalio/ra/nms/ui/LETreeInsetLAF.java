/*
 * Draws tree items and connector lines with a sunken, bevelled look. Item backgrounds are filled
 * with whatever colour the graphics context in m_info already holds, then edged dark on the top
 * and left and light on the bottom and right. Each connector is a three-pixel groove: dark on one
 * side, m_back in the middle, light on the other. The L and T connections share the same line
 * helpers, then finish with a joint helper.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;

public class LETreeInsetLAF extends LETreeLAF
{
  Color m_light;
  Color m_dark;
  LETreeGraphicsInfo m_info;

  public LETreeInsetLAF(LETreeGraphicsInfo info)
  {
    super(info);

    m_info = info;
    m_border = 1;
    m_fore = LEColor.getSelectForeground();
    m_back = LEColor.getSelectBackground();
    m_light = LEColor.getSelectShadowLight();
    m_dark = LEColor.getSelectShadowDark();
  }

  void drawItemBackground(LETreeItem item, int x, int y, int width, int height)
  {
    // rx and by are the last pixel column and row inside the box; for example, x=10 and width=20
    // give rx=29.
    int rx = x + width -1;
    int by = y + height -1;

    m_info.m_gc.fillRect(x, y, width, height);

    m_info.m_gc.setColor(m_light);
    m_info.m_gc.drawLine(x,  by, rx, by);
    m_info.m_gc.drawLine(rx,  y, rx, by);

    m_info.m_gc.setColor(m_dark);
    m_info.m_gc.drawLine(x, y, rx, y);
    m_info.m_gc.drawLine(x, y, x, by);
  }

  void drawLConnection(LETreeItem item, int x, int y, int width, int height)
  {
    int midx = x + width/2;
    int rx = x + width -1;
    int yt = y;
    // The midpoint is shifted up one pixel; for example, y=0 and height=16 give midy=7.
    int midy = y - 1 + height/2;

    // An L connection's vertical groove stops at the midpoint, while the T version runs the full
    // height.
    drawLineV(midx, yt, midy);
    drawLineH(midx, rx, midy);
    // The joint is drawn last so it overwrites the pixels where the two grooves cross.
    drawLJoint(midx, midy);
  }

  void drawTConnection(LETreeItem item, int x, int y, int width, int height)
  {
    int midx = x + width/2;
    int rx = x + width -1;
    int yt = y;
    int by = y + height -1;
    int midy = y - 1 + height/2;

    drawLineV(midx, yt, by);
    drawLineH(midx, rx, midy);
    drawTJoint(midx, midy);
  }

  /**
   * The dark edge goes left of the centre and the light edge to the right.
   */
  void drawLineV(int x, int y1, int y2)
  {
    m_info.m_gc.setColor(m_back);
    m_info.m_gc.drawLine(x, y1, x, y2);

    m_info.m_gc.setColor(m_dark);
    m_info.m_gc.drawLine(x-1, y1, x-1, y2);

    m_info.m_gc.setColor(m_light);
    m_info.m_gc.drawLine(x+1, y1, x+1, y2);
  }

  void drawLineH(int x1, int x2, int y)
  {
    m_info.m_gc.setColor(m_back);
    m_info.m_gc.drawLine(x1, y, x2, y);

    m_info.m_gc.setColor(m_dark);
    m_info.m_gc.drawLine(x1, y-1, x2, y-1);

    m_info.m_gc.setColor(m_light);
    m_info.m_gc.drawLine(x1, y+1, x2, y+1);
  }

  /**
   * Repaints the 3x3 block around the corner so the two grooves' edges form one bend instead of
   * crossing.
   */
  void drawLJoint(int x, int y)
  {
    m_info.m_gc.setColor(m_back);
    m_info.m_gc.drawLine(x, y-1, x, y);
    m_info.m_gc.drawLine(x+1, y, x+1, y);

    m_info.m_gc.setColor(m_dark);
    m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);

    m_info.m_gc.setColor(m_light);
    m_info.m_gc.drawLine(x, y+1, x+1, y+1);
    m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
  }

  /**
   * Keeps the vertical groove continuous and opens its right side into the horizontal branch.
   */
  void drawTJoint(int x, int y)
  {
    m_info.m_gc.setColor(m_dark);
    m_info.m_gc.drawLine(x-1, y-1, x-1, y+1);

    m_info.m_gc.setColor(m_back);
    m_info.m_gc.drawLine(x, y-1, x, y+1);
    m_info.m_gc.drawLine(x+1, y, x+1, y);

    m_info.m_gc.setColor(m_light);
    m_info.m_gc.drawLine(x+1, y-1, x+1, y-1);
    m_info.m_gc.drawLine(x+1, y+1, x+1, y+1);
  }
}
