/*
 * Walks an LEVector by index from the front, checking size() live on each call, so changes between
 * calls alter what is returned.
 */
package com.pelsalio.ra.nms.util;

import java.util.Enumeration;

public class LEVectorEnum
    implements Enumeration {
    
    LEVector m_vector;
    int m_index;
    
    public LEVectorEnum(LEVector v) {
        m_vector = v;
        m_index = 0;
    }
    
    public boolean hasMoreElements() {
        if (m_index >= m_vector.size())
            return false;
        return true;
    }
    
    public Object nextElement() {
        return m_vector.elementAt(m_index++);
    }
}
