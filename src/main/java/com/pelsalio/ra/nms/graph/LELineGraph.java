/*
 * Draws one series as connected line segments, with the newest sample at the right edge and each
 * older sample one pixel further left.
 */
package com.pelsalio.ra.nms.graph;

import java.awt.Graphics;

/**
 * Line graph
 */
public class LELineGraph extends LEGraphCanvas {

    

    void drawData(Graphics g, LEGraphData data) {
        g.setColor(data.getColor());

        double pval = -1;
        int x = 0;
        int y = 0;
        int px = m_width;
        int py = 0;
        int height = m_height - m_south - m_north - 1;
        int b = m_height - m_south - 1;
        int count = data.getCount();
        double val;
        for (int i = 0; i < count; ++i) {
            val = data.get(i);
            if (val >= 0) {
                x = px - 1;
                y = b - (int) ((val / m_max) * height);
                // A segment is drawn only if the current sample is positive and the previous one
                // is set, or the current one is zero and the previous positive. Runs of zeros and
                // -1 gaps therefore draw nothing.
                if (((val > 0) && (pval >= 0)) || ((val == 0) && (pval > 0))) {
                    g.drawLine(px, py, x, y);
                }
            }
            pval = val;
            px = x;
            py = y;
        }
    }
}
