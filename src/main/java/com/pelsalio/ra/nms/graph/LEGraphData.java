/*
 * Keeps a fixed-size ring buffer of samples for one series, plus its label and color. addData
 * advances m_ptr and writes there, so m_ptr always indexes the newest sample, while get(i) reads
 * the sample i steps older. Slots never written hold -1, which the graph drawers skip as no data.
 * setCount resizes the ring while keeping its newest samples in order.
 */
package com.pelsalio.ra.nms.graph;

import java.awt.Color;

/**
 * Graph data
 */
public class LEGraphData 
{
    /** Get/Set count */
    int         m_count;

    /** Data pointer */
    int         m_ptr;

    /** Data */
    double[]    m_data;

    /** Graph color */
    Color       m_color;
    
    /** Graph label */
    String      m_label;
    
    /** 
     * Create graph data
     */
    public LEGraphData(String label, Color color) {
        setLabel(label);
        setColor(color);
    }

    /**
     * Resizes graph data
     */
    public void setCount(int count) {
        // An unchanged count returns early; a count of 0 on a new series leaves m_data null.
        if (count == m_count) {
            return;
        }
        double[] data = new double[count];
        for (int i = 0; i < count; i++) {
            data[i] = -1;
        }
        if (m_count > 0) {
            int len;
            // When growing, slots 0..m_ptr stay in place and the older tail moves to the end,
            // leaving -1 slots between them. For example, count 4 to 6 with m_ptr 1 copies old
            // 0..1 to 0..1 and old 2..3 to 4..5.
            if (count > m_count) {
                System.arraycopy(m_data, 0, data, 0, m_ptr + 1);
                len = m_count - m_ptr - 1;
                System.arraycopy(m_data, m_ptr + 1, data, (count - len), len);
            } else {
                // When shrinking, if m_ptr still fits, the head is kept and the remaining slots
                // are filled from the end of the old tail. Otherwise the last count samples ending
                // at m_ptr are copied to the front, so 6 to 3 with m_ptr 4 copies old 2..4 to 0..2
                // and sets m_ptr to 2.
                int cnt = count - 1;
                if (m_ptr < cnt) {
                    System.arraycopy(m_data, 0, data, 0, m_ptr + 1);
                    len = count - (m_ptr + 1);
                    System.arraycopy(m_data, m_count - len, data, m_ptr + 1, len);
                } else {
                    System.arraycopy(m_data, m_ptr - cnt, data, 0, count);
                    m_ptr = count - 1;
                }
            }
        }
        m_count = count;
        m_data = data;
    }
    
    /**
     * Add data point
     */
    public void addData(double d) {
        // Samples are discarded until setCount has allocated storage.
        if (m_data == null) {
            return;
        }
        m_ptr++;
        if (m_ptr == m_count) {
            m_ptr = 0;
        }
        m_data[m_ptr] = d;
    }
    
    /**
     * Set label
     */
    public void setLabel(String label) {
        if (label == null) {
            m_label = "";
        } else {
            m_label = label;
        }
    }
    
    /**
     * Set color
     */
    public void setColor(Color c) {
        if (c == null) {
            m_color = Color.black;
        } else {
            m_color = c;
        }
    }

    /**
     * Get label
     */
    public String getLabel() {
        return m_label;
    }
    
    /**
     * Get color
     */
    public Color getColor() {
        return m_color;
    }
    
    /**
     * Get count
     */
    public int getCount() {
        return m_count;
    }
    
    /**
     * Get data point
     */
    public double get(int index) {
        // Steps back from the newest slot with wrap-around: m_count 5, m_ptr 1 and index 3 give
        // -2, which becomes slot 3. An index of m_count or more reads slot 0.
        int ptr = 0;
        if (index < m_count) {
            ptr = m_ptr - index;
            if (ptr < 0) {
                ptr = m_count + ptr;
            }
        }
        return m_data[ptr];
    }
}
