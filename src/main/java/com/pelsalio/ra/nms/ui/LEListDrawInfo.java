/*
 * Plain mutable holder of drawing coordinates and font metrics, with public fields and no
 * behavior.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.FontMetrics;

public class LEListDrawInfo
{
  public int m_x, m_y, m_h, m_w, m_fh, m_fa, m_fd;
  public FontMetrics m_fm;
}
