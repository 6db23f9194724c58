package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
* LETitleBar is a simple title bar: a bold title above a horizontal line.
*/
public class LETitleBar extends Canvas
    {
    /**
     * Gap between the title and the line, and also the default line thickness.
     */
    static final int SPACE = 2;

    String m_title;
    int m_thickness = SPACE;
    int m_border;

    /**
    * Constructs an empty LETitleBar object.
    */
    public LETitleBar ()
        {
        super ();
        }

    /**
    * Constructs an LETitleBar object with a title String.
    * @param title the title String
    */
    public LETitleBar (String title)
        {
        super ();
        m_title = title;
        }

    /**
    * Constructs an LETitleBar object with a title String and border width.
    * @param title the title String
    * @param border the border width in pixels
    */
    public LETitleBar (String title, int border)
        {
        m_title = title;
        m_border = border;
        }

    /**
    * Sets the border width of this LETitleBar.
    * @param border the border width in pixels
    */
    public void setBorder (int border)
        {
        m_border = border;
        }

    /**
    * Sets the title string associated with this LETitleBar.
    * @param title the title String
    */
    public void setTitle (String title)
        {
        m_title = title;
        }

    /**
    * Gets the minimum size of this LETitleBar.
    */
    public synchronized Dimension getMinimumSize ()
        {
        // Height counts the border once, above the title. Example: border 4 and font height 15
        // give 2 + 4 + 2 + 15 = 23. Width is the title width plus the border on both sides, and 0
        // until a font is available.
        int height = m_thickness + m_border;
        int width = 0;
        if (m_title != null)
            {
            height += SPACE;
            Font font = this.getFont ();
            if (font != null)
                {
                FontMetrics metrics = this.getFontMetrics (font);
                height += metrics.getHeight ();
                if (m_title != null)
                    width += metrics.stringWidth (m_title) + 2 * m_border;
                }
            }
        return new Dimension (width, height);
        }

    /**
    * Gets the preferred size of this LETitleBar.
    */
    public Dimension getPreferredSize ()
        {
        return getMinimumSize ();
        }

    /**
    * Paints this title bar on the specified graphics context.
    * A <code>null</code> title is not drawn.
    * The method draws the title in a bold version of the current font,
    * then fills the line along the bottom edge.
    * @param g the specified graphics context
    */
    public void paint (Graphics g)
        {
        Dimension size = this.getSize ();
        if (m_title != null)
            {
            Font font = g.getFont ();
            if (font != null)
                {
                Font temp = new Font (font.getName (), Font.BOLD, font.getSize ());
                if (temp != null)
                    g.setFont (temp);
                }
            FontMetrics metrics = g.getFontMetrics ();
            // The baseline is placed so the top of the text sits m_border pixels down.
            g.drawString (m_title, m_border, m_border + metrics.getAscent ());
            }
        if (m_thickness > 0)
            g.fillRect (m_border, size.height - m_thickness, size.width - (2 * m_border), m_thickness);
        }
    }
