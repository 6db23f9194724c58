/*
 * Serializable snapshot of a client's id, incoming queue size, idle time and dropped-message
 * count, sent back over RMI.
 */
package com.pelsalio.ra.nms.util;

import java.io.Serializable;

public class LEClientPerf implements Serializable {
    public LEClientPerf(String id, int queue_size, int idle, int dropped) {
	m_id = id;
	m_queueSize = queue_size;
	m_idleTime = idle;
	m_msgsDropped = dropped;
    }
    
    public String m_id;
    public int m_queueSize;
    public int m_idleTime;
    public int m_msgsDropped; // not implemented
}
