/*
 * Lays out one scrollable component and two scrollbars by hand, with no layout manager. doLayout
 * reads the content size, layoutScrollbars decides which bars are needed, sizes the component to
 * the visible area and clamps the scroll position. It then tells the component the negated
 * position. Bar moves go through adjustmentValueChanged to scroll(), which wraps scrollTo in
 * startScroll and endScroll. m_x and m_y hold the current non-negative offset.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * Scroll bars around one LEScrollable. The scrollable component is sized to
 * the visible area and told the origin to draw its content at; the bars are
 * shown when the content (totalArea(), or the size passed to
 * updateScrollbars()) does not fit.
 */
public class LEScrollPanel extends Panel implements AdjustmentListener {
  /**
   * Bar thickness in pixels; UNIT is the arrow step, also the minimum page step.
   */
  static final int BAR = 16;
  static final int UNIT = 10;

  LEScrollable m_scrollable;
  Scrollbar m_hbar;
  Scrollbar m_vbar;
  /**
   * Null until the first layout or updateScrollbars; while it is null the bars are hidden.
   */
  Dimension m_total;
  int m_x;
  int m_y;

  public LEScrollPanel() {
    setLayout(null);
    m_hbar = new Scrollbar(Scrollbar.HORIZONTAL);
    m_vbar = new Scrollbar(Scrollbar.VERTICAL);
    m_hbar.setUnitIncrement(UNIT);
    m_vbar.setUnitIncrement(UNIT);
    m_hbar.addAdjustmentListener(this);
    m_vbar.addAdjustmentListener(this);
    m_hbar.setVisible(false);
    m_vbar.setVisible(false);
    add(m_hbar);
    add(m_vbar);
  }

  public LEScrollPanel(LEScrollable scrollable) {
    this();
    setScrollable(scrollable);
  }

  public void setScrollable(LEScrollable scrollable) {
    // The scrollable must be a Component, or these casts fail.
    if (m_scrollable != null)
      remove((Component)m_scrollable);
    m_scrollable = scrollable;
    // Resetting the size and offset makes the next layout start at the top left with a freshly
    // read content size.
    m_total = null;
    m_x = 0;
    m_y = 0;
    if (m_scrollable != null) {
      add((Component)m_scrollable);
      m_scrollable.setScrollPanel(this);
      m_scrollable.setOrigin(0, 0);
    }
    invalidate();
    validate();
  }

  // Called by the scrollable when the size of its content has changed.
  public void updateScrollbars(int width, int height) {
    // This size holds only until the next doLayout replaces it with totalArea().
    m_total = new Dimension(width, height);
    layoutScrollbars();
  }

  public void doLayout() {
    if (m_scrollable != null)
      m_total = m_scrollable.totalArea();
    layoutScrollbars();
  }

  public Dimension getPreferredSize() {
    if (m_scrollable == null)
      return super.getPreferredSize();
    Dimension d = m_scrollable.totalArea();
    return new Dimension(d.width, d.height);
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    if (m_scrollable == null)
      return;
    m_x = m_hbar.getValue();
    m_y = m_vbar.getValue();
    scroll();
  }

  void scroll() {
    m_scrollable.startScroll();
    m_scrollable.scrollTo(-m_x, -m_y);
    m_scrollable.endScroll();
  }

  void layoutScrollbars() {
    if (m_scrollable == null || m_total == null) {
      m_hbar.setVisible(false);
      m_vbar.setVisible(false);
      return;
    }

    Dimension d = getSize();
    int w = d.width;
    int h = d.height;
    boolean hor = false;
    boolean ver = false;

    // the visible area, less the bars that are needed
    if (m_total.width > w) {
      hor = true;
      h -= BAR;
    }
    if (m_total.height > h) {
      ver = true;
      w -= BAR;
      // The vertical bar can make the width too small. For example, 190x150 content in 200x100
      // fits the width at first, but after w=184 it needs a horizontal bar too.
      if (!hor && m_total.width > w) {
        hor = true;
        h -= BAR;
      }
    }
    // A panel narrower or shorter than a bar would otherwise give negative sizes.
    if (w < 0)
      w = 0;
    if (h < 0)
      h = 0;

    int x = 0;
    int y = 0;
    if (hor) {
      // Clamps an offset left past the end after the panel grew. For example, value 120 with total
      // 300 and w 200 becomes 100.
      x = Math.min(m_hbar.getValue(), m_total.width - w);
      m_hbar.setValues(x, w, 0, m_total.width);
      m_hbar.setBlockIncrement(Math.max(w - UNIT, UNIT));
      m_hbar.setBounds(0, h, w, BAR);
    } else {
      // With no bar needed, the content returns to offset 0 in that direction.
      m_hbar.setValue(0);
    }
    if (ver) {
      y = Math.min(m_vbar.getValue(), m_total.height - h);
      m_vbar.setValues(y, h, 0, m_total.height);
      m_vbar.setBlockIncrement(Math.max(h - UNIT, UNIT));
      m_vbar.setBounds(w, 0, BAR, h);
    } else {
      m_vbar.setValue(0);
    }
    m_hbar.setVisible(hor);
    m_vbar.setVisible(ver);

    Component c = (Component)m_scrollable;
    Rectangle r = c.getBounds();
    // Bounds are set only when they differ, so an unchanged layout does not resize the component
    // again.
    if (r.x != 0 || r.y != 0 || r.width != w || r.height != h)
      c.setBounds(0, 0, w, h);

    // A changed offset goes through the full scroll sequence. Otherwise the origin is simply
    // reapplied, with no start or end calls.
    if (x != m_x || y != m_y) {
      m_x = x;
      m_y = y;
      scroll();
    } else {
      m_scrollable.setOrigin(-x, -y);
    }
  }
}
