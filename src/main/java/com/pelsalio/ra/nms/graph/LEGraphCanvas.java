/*
 * Provides an abstract AWT canvas that double-buffers a time-series graph. paint creates an
 * offscreen image the size of the component, rebuilds it when it is marked dirty, and copies it to
 * the screen. redrawGraph clears the image, measures the label margins and resizes every series to
 * one sample per pixel column of the plot. It then calls the subclass's drawData for each series
 * and draws the axes and labels. Any size change drops the buffer so the next paint recreates it
 * at the new size.
 */
package com.pelsalio.ra.nms.graph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

public abstract class LEGraphCanvas
extends Canvas {

    /** Default dimensions */
    Dimension           m_dim = new Dimension(250, 150);

    /** Size of canvas */
    int                 m_width;
    /**
     * Set together with m_width from getSize in createBuffer.
     */
    int                 m_height;
    /**
     * Left, bottom and top margins in pixels, recomputed from font metrics at the start of each
     * redrawGraph, before drawData reads them.
     */
    int                 m_west;
    int                 m_south;
    int                 m_north;

    /** Offscreen graphics */
    Image               m_buf;

    /** Graph is dirty? */
    boolean             m_draw = false;

    /** Sample count */
    int                 m_count;

    /** Maximum i/o value */
    double              m_max;

    /** Graph data */
    Vector              m_data = new Vector();

    /** X Label */
    String              m_xLabel = "Time";

    /** Y Label */
    String              m_yLabel = "Data";
    
    public LEGraphCanvas() {
        setBackground(Color.lightGray);
    }
    
    public int getDataCount() {
        return m_data.size();
    }
    
    /**
     * Returns null for any index outside the list.
     */
    public LEGraphData getGraphData(int i) {
        if ((i > -1) && (i < m_data.size())) {
            return (LEGraphData) m_data.elementAt(i);
        }
        return null;
    }
    
    /**
     * Does not repaint; callers use redraw to show the new scale.
     */
    public void setMaxValue(double max) {
        m_max = max;
    }
    
    public void setXLabel(String label) {
        if (label == null) {
            m_xLabel = "";
        } else {
            m_xLabel = label;
        }
    }
    
    public void setYLabel(String label) {
        if (label == null) {
            m_yLabel = "";
        } else {
            m_yLabel = label;
        }
    }
    
    /**
     * Add graph data
     * NOTE: The LEGraphData must be added before any sample data.
     */
    public void addGraphData(LEGraphData gd) {
        // The series is sized to the current m_count. Before the first redraw m_count is 0, so the
        // series gets no storage and its addData calls are discarded until redrawGraph resizes it.
        if (gd == null) {
            return;
        }
        gd.setCount(m_count);
        m_data.addElement(gd);
    }
    
    /**
     * Update canvas.
     */
    public void update(Graphics g) {
        // Calls paint directly, skipping AWT's default background clear, because the buffer covers
        // the whole canvas.
        paint(g);
    }
    
    /**
     * Cause canvas to be redrawn
     */
    public void redraw() {
        // Marks the buffer dirty so the next paint rebuilds it rather than copying the old image.
        m_draw = true;
        repaint();
    }
    
    /**
     * Paint canvas
     */
    public void paint(Graphics g) {
        if (g == null) {
            return;
        }
        // createImage returns null while the canvas is not displayable, so m_buf is checked again
        // before use.
        if (m_buf == null) {
            createBuffer();
        }
        if (m_buf != null) {
            if (m_draw) {
                redrawGraph();
            }
            g.drawImage(m_buf, 0, 0, null);
        }
    }
    
    /**
     * Preffered size
     */
    public Dimension getPreferredSize() {
        // Returns the shared 250 by 150 m_dim instance, so changing the returned object changes
        // this canvas's preferred and minimum size.
        return m_dim;
    }
    
    /**
     * Minimum size
     */
    public Dimension getMinimumSize() {
        return m_dim;
    }
    
    /**
     * Set size
     */
    public void setSize(int w, int h) {
        // Each setSize and setBounds override calls resize so the buffer matches the new size.
        super.setSize(w, h);
        resize();
    }
    
    /**
     * Set size
     */
    public void setSize(Dimension d) {
        super.setSize(d);
        resize();
    }
    
    /**
     * Set size
     */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        resize();
    }
    
    /**
     * Set size
     */
    public void setBounds(Rectangle rect) {
        super.setBounds(rect);
        resize();
    }

    /**
     * Create offscreen buffer
     */
    void createBuffer() {
        // m_draw is set so the fresh, empty image is drawn into on this paint.
        Dimension d = getSize();
        m_width = d.width;
        m_height = d.height;
        m_buf = createImage(m_width, m_height);
        m_draw = true;
    }
    
    /**
     * Drop offscreen buffer so it is recreated at the new size
     */
    void resize() {
        // flush releases the old image's resources before the reference is dropped.
        if (m_buf != null) {
            m_buf.flush();
        }
        m_buf = null;
        repaint();
    }
    
    /**
     * Draws one series into the buffer, using m_width, m_height, the margins and m_max to scale
     * it.
     */
    abstract void drawData(Graphics g, LEGraphData gd);
    
    /**
     * Redraw graph into buffers
     */
    void redrawGraph() {
        // Redraw graph buffer
        Graphics bgo = m_buf.getGraphics();
        // If getGraphics returns null, m_draw stays true and the rebuild is retried on the next
        // paint.
        if (bgo != null) {
            bgo.setColor(getBackground());
            bgo.fillRect(0, 0, m_width, m_height);
    
            // Calc overhead sizes
            String max = Double.toString(m_max);
            FontMetrics fm = bgo.getFontMetrics();
            m_west = fm.stringWidth(m_yLabel);
            // West is the wider of the y label and the max label, plus 4. South is one text line
            // plus 2 and north is half a line plus 2; a font 12 pixels high gives 14 and 8.
            m_west = Math.max(m_west, fm.stringWidth(max)) + 4;
            m_south = fm.getHeight() + 2;
            m_north = fm.getHeight() / 2 + 2;
    
            // One sample per pixel column right of the y axis, so a 250-pixel canvas with a
            // 40-pixel west margin keeps 210 samples. Series are resized only when this changes,
            // and resizing keeps their newest samples.
            int count = m_width - m_west;
            if (count != m_count) {
                int mx = m_data.size();
                for (int i = 0; i < mx; i++) {
                    LEGraphData gd = (LEGraphData) m_data.elementAt(i);
                    gd.setCount(count);
                }
                m_count = count;
            }
    
            int mx = m_data.size();
            for (int i = 0; i < mx; i++) {
                drawData(bgo, (LEGraphData) m_data.elementAt(i));
            }
    
            // Draw axes
            bgo.setColor(getForeground());
            int height = m_height - m_south - m_north;
            bgo.drawLine(m_west, m_north, m_west, m_height - m_south);
            bgo.drawLine(
                m_west, 
                m_height - m_south, 
                m_width, m_height - m_south);

            // Y Label
            int y =
                 (height - fm.getHeight()) / 2 + fm.getAscent() + m_north;
            bgo.drawString(m_yLabel, m_west - fm.stringWidth(m_yLabel) - 2, y);


            // X Label
            int x = fm.stringWidth(m_xLabel);
            // Centres the x label under the plot, right of the y axis.
            x = m_west + (m_width - m_west - x) / 2;
            bgo.drawString(m_xLabel, x, m_height - 2 - fm.getDescent());

            // Max label
            bgo.drawString(max, m_west - fm.stringWidth(max) - 2, fm.getAscent() + 2);
            // Places "0.0" so its text is centred on the baseline.
            bgo.drawString(
                "0.0",
                m_west - fm.stringWidth("0.0") - 2,
                m_height - m_south - (fm.getHeight() / 2) + fm.getAscent());

            // Center axis
            int cy = height / 2 + m_north;
            bgo.drawLine(m_west + 1, cy, m_width, cy);

            bgo.dispose();
            m_draw = false;
        }
    }
}
