/*
 * Base drawing style for tree items and the connector lines between them. It turns an item's row
 * and column into pixel positions using the metrics in LETreeGraphicsInfo. drawItem sets the
 * background color and calls drawItemBackground, which draws nothing here. It then sets the
 * foreground color and draws the image and label inside the border. Subclasses supply the
 * connector shapes.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Image;

public abstract class LETreeLAF
{
  public static final int T_CONNECT = 0x01;
  public static final int L_CONNECT = 0x02;

  LETreeGraphicsInfo m_info;

  int m_border;

  Color m_fore;
  Color m_back;

  public LETreeLAF(LETreeGraphicsInfo info)
  {
    m_info = info;
  }

  public int getBorder()
  {
    return m_border;
  }

  public void setEnabled(boolean flag)
  {
  }


  public void drawItem(LETreeItem item)
  {
    // Subtracting the border, and adding it back at fx and fy, keeps the content at the same place
    // whatever border width a style uses.
    int x = item.m_column * m_info.m_colOffset + m_info.m_maxBorder - m_border;
    int y = item.m_row * (m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_maxBorder - m_border;
    int width = (2*m_info.m_cellInset) + (2*m_border) +
                m_info.m_maxImageWidth + m_info.m_imageBuffer +
                m_info.m_fm.stringWidth(item.m_label);
    int height = m_info.m_rowHeight + (2*m_border);

    m_info.m_gc.setColor(m_back);
    drawItemBackground(item, x, y, width, height);

    int fx = x + m_border;
    int fy = y + m_border;
    int fw = width - (2*m_border);
    int fh = height - (2*m_border);

    m_info.m_gc.setColor(m_fore);
    drawItemForeground(item, fx, fy, fw, fh);
  }

  public void drawConnection(int state, int children, LETreeItem parent)
  {
    int x = (parent.m_column-1) * m_info.m_colOffset + m_info.m_maxBorder;
    int y = children * (m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_maxBorder + m_info.m_rowHeight;
    int width = m_info.m_colOffset;
    // The span runs from the bottom of row children to the bottom of the parent's row. With
    // rowHeight 16, rowOffset 4, maxBorder 2, children 0 and parent row 2, y is 18 and height is
    // 40. A state other than T_CONNECT or L_CONNECT draws nothing.
    int height = (parent.m_row * (m_info.m_rowHeight+m_info.m_rowOffset) + m_info.m_rowHeight + m_info.m_maxBorder)- y;

    switch (state)
    {
      case T_CONNECT:
      {
        drawTConnection(parent, x, y, width, height);
        break;
      }
      case L_CONNECT:
      {
        drawLConnection(parent, x, y, width, height);
        break;
      }
    }
  }

  void drawItemBackground(LETreeItem item, int x, int y, int width, int height)
  {
  }

  void drawItemForeground(LETreeItem item, int x, int y, int width, 
                          int height)
  {
    Image image = (item.m_collapsed) ? item.m_colImage : item.m_expImage;

    // An item without its own image falls back to the shared expand or collapse image only when it
    // has children, so leaves without images stay blank.
    if ((image == null) && (item.m_children != null))
    {
      image = (item.m_collapsed) ? m_info.m_colImage : m_info.m_expImage;
    }

    int ix = x + m_info.m_cellInset;

    if (image != null)
    {
      int imgHeight = image.getHeight(m_info.m_observer);
      imgHeight = Math.min(imgHeight, m_info.m_maxImageHeight);

      int iy = y + (m_info.m_rowHeight - imgHeight)/2;

      m_info.m_gc.drawImage(image, ix, iy, m_info.m_observer);
    }

    // The label always starts past the widest image slot, so labels line up whether or not an
    // image was drawn.
    int tx = ix + m_info.m_maxImageWidth + m_info.m_imageBuffer;
    m_info.m_gc.drawString(item.m_label, tx, y+m_info.m_fontAdj);
  }

  abstract void drawTConnection(LETreeItem item, int x, int y, int width,
                                int height);
  abstract void drawLConnection(LETreeItem item, int x, int y, int width,
                                int height);
}
