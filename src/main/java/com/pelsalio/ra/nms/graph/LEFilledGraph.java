/*
 * Draws one series as a filled area: each sample, newest first, moves one pixel left from the
 * right edge and gets a vertical bar from the baseline up to its scaled value.
 */
package com.pelsalio.ra.nms.graph;

import java.awt.Graphics;

public class LEFilledGraph extends LEGraphCanvas {

    void drawData(Graphics g, LEGraphData data) {
        g.setColor(data.getColor());

        int x = m_width;
        int y = 0;
        int height = m_height - m_south - m_north - 1;
        int b = m_height - m_south - 1;
        int count = data.getCount();
        double val;
        for (int i = 0; i < count; ++i) {
            val = data.get(i);
            // Negative samples (empty slots hold -1) are skipped without moving x; zero moves x
            // but draws nothing.
            if (val >= 0) {
                --x;
                if (val > 0) {
                    y = b - (int) ((val / m_max) * height);
                    g.drawLine(x, y, x, b);
                }
            }
        }
    }
}
