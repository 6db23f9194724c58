package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/**
 * Makes any component scrollable in an LEScrollPanel: the component is kept
 * at its preferred size (or stretched to the visible width / height when
 * fillWidth / fillHeight is set and there is more room) and moved to scroll.
 */
public class LEScrollablePanel extends Panel implements LEScrollable {
  Component m_comp;
  boolean m_fillWidth;
  boolean m_fillHeight;
  int m_x;
  int m_y;

  public LEScrollablePanel(Component comp, boolean fillWidth, boolean fillHeight) {
    setLayout(null);
    m_comp = comp;
    m_fillWidth = fillWidth;
    m_fillHeight = fillHeight;
    add(m_comp);
  }

  public void doLayout() {
    Dimension d = getSize();
    Dimension p = m_comp.getPreferredSize();
    int w = p.width;
    int h = p.height;

    if (m_fillWidth && d.width > w)
      w = d.width;
    if (m_fillHeight && d.height > h)
      h = d.height;
    m_comp.setBounds(m_x, m_y, w, h);
  }

  // LEScrollable

  public void setScrollPanel(LEScrollPanel panel) {
  }

  public void setOrigin(int x, int y) {
    m_x = x;
    m_y = y;
    m_comp.setLocation(x, y);
  }

  public void startScroll() {
  }

  public void scrollTo(int x, int y) {
    setOrigin(x, y);
  }

  public void endScroll() {
  }

  public Dimension totalArea() {
    return m_comp.getPreferredSize();
  }
}
