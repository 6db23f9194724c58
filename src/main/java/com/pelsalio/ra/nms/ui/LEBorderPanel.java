/*
 * Panel that draws one of several one- or two-pixel borders around its edge and reserves room for
 * it in its insets, so children are laid out inside the border. setBorder stores the border type
 * together with its pixel width. getInsets adds that width to a separately settable padding, and
 * paint draws the lines after the children are painted.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class LEBorderPanel extends Panel {
   public static final int BORDER_NONE = 0;

   public static final int BORDER_LINE = 1;

   public static final int BORDER_INSET = 2;

   public static final int BORDER_RAISED = 3;

   public static final int BORDER_ETCHED = 4;

   static final int DEFAULT_INSET = 3;

   /**
    * One of the BORDER_ constants; any other value draws nothing and reserves no width.
    */
   int m_border;

   /**
    * Pixels reserved on each side: 1 for inset and raised, 2 for etched, and 0 otherwise,
    * including the line border.
    */
   int m_borderWidth;

   Insets m_insets = new Insets(DEFAULT_INSET, DEFAULT_INSET, DEFAULT_INSET,
         DEFAULT_INSET);

   /**
    * constructor
    * 
    */
   public LEBorderPanel() {
      setBorder(BORDER_NONE);
   }

   /**
    * constructor
    * 
    */
   public LEBorderPanel(int border) {
      setBorder(border);
   }

   /**
    * set border type
    * 
    */
   public void setBorderType(int border) {
      setBorder(border);
      // Invalidating and revalidating makes the layout pick up the insets for the new border
      // width.
      invalidate();
      validate();
   }

   /**
    * set inter-border insets
    * 
    */
   public void setInsets(int top, int left, int bottom, int right) {
      m_insets = new Insets(top, left, bottom, right);
   }

   /**
    * returns insets, included set insets + border insets
    * 
    */
   public Insets getInsets() {
      // Example: the default padding of 3 plus an etched border of width 2 gives 5 on each side.
      return new Insets(m_insets.top + m_borderWidth, m_insets.left
            + m_borderWidth, m_insets.bottom + m_borderWidth, m_insets.right
            + m_borderWidth);
   }

   /**
    * draws the border
    * 
    */
   public void paint(Graphics g) {
      super.paint(g); // lightweight children...

      Color normColor = getBackground();
      // Light lines use a brighter shade of the current background, while dark lines are always
      // black.
      Color lightColor = normColor.brighter();
      Color darkColor = Color.black;

      Dimension d = getSize();
      int left, top, right, bottom;

      left = top = 0;
      // Right and bottom are the last pixels inside the panel, hence size minus one.
      right = d.width - 1;
      bottom = d.height - 1;

      switch (m_border) {
      case BORDER_NONE:
         break;
      case BORDER_LINE:
         g.setColor(darkColor);
         g.drawRect(left, top, right - left, bottom - top);
         break;
      // Inset puts light lines on the bottom and right and dark lines on the top and left, so the
      // area looks pressed in; raised swaps the two colours.
      case BORDER_INSET:
         // draw light color lines
         g.setColor(lightColor);
         g.drawLine(left, bottom, right, bottom);
         g.drawLine(right, top, right, bottom);

         // draw dark color lines
         g.setColor(darkColor);
         g.drawLine(left, top, right, top);
         g.drawLine(left, top, left, bottom);
         break;
      case BORDER_RAISED:
         // draw dark color lines
         g.setColor(darkColor);
         g.drawLine(left, bottom, right, bottom);
         g.drawLine(right, top, right, bottom);

         // draw light color lines
         g.setColor(lightColor);
         g.drawLine(left, top, right, top);
         g.drawLine(left, top, left, bottom);
         break;
      case BORDER_ETCHED:
         // draw dark color lines
         g.setColor(darkColor);
         g.drawLine(left, top, right, top);
         g.drawLine(left, top, left, bottom);
         g.drawLine(left + 2, bottom - 1, right - 1, bottom - 1);
         g.drawLine(right - 1, top - 2, right - 1, bottom - 1);

         // draw light color lines
         g.setColor(lightColor);
         g.drawRect(left + 1, top + 1, right - left - 1, bottom - top - 1);
         break;
      default:
         break;
      }
   }

   void setBorder(int border) {
      m_border = border;

      switch (m_border) {
      case BORDER_INSET:
      case BORDER_RAISED:
         m_borderWidth = 1;
         break;
      case BORDER_ETCHED:
         m_borderWidth = 2;
         break;
      case BORDER_LINE:
      default:
         m_borderWidth = 0;
         break;
      }
   }
}
