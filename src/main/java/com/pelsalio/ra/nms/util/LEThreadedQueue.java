package com.pelsalio.ra.nms.util;

/**
 * Implements a queue whose contents are processed
 * automatically by the queue.
 */
public class 
LEThreadedQueue
implements Runnable
{
  Thread		m_thread;
  LETQClient	m_client;
  LEQueue       m_queue;
  boolean   	m_running = true;

  long 			m_start;
  long 			m_mark;
  long 			m_idle;
  boolean 		m_idleFlag;

public LEThreadedQueue(LETQClient client)
{
  super();

  //initialize
  m_queue = new LEQueue();
  m_client = client;
  // The worker thread starts in the constructor and may call the client at once.
  m_thread = new Thread(this);
  m_thread.start();
}  
/**
 * Add the given object to the processing queue.
 */
public void add(Object obj)
{
  try {
    m_queue.add(obj);
    // The enqueue happens before this notify, under the same lock the worker waits on, so a wakeup
    // cannot be lost between its size check and wait().
    synchronized(this) {
      notify();
    }
  } catch (Exception ex) {
    LEDebug.getLog().logln(10, ex);
  }
}
/**
 * Return the "idle" part of the queue work. This is 
 * defined as the percentage of time the processing
 * thread is waiting for a new element and so is
 * not executing.
 */
public synchronized int getIdleTime()
{
  int idletime = 0;
  long now = System.currentTimeMillis();
  long total = now - m_start;
  long curr = m_idle;
  if (m_idleFlag) {
    curr = curr + (now - m_mark);
    // Moving the mark means idle time already counted is not counted again next period.
    m_mark = now;
  }
  m_start = now;
  m_idle = 0;
  // Idle percentage since the last call: 3000 idle ms out of 10000 gives 30. The counters restart
  // afterward.
  idletime = (int)(((double)curr/(double)total)*100.0);

  return idletime;
}
/**
 * Get the number of items in the queue yet to be processed.
 */
public int getQueueSize()
{
  return m_queue.size();
}
/**
 * Shrink the size of the queue to the given size.
 */
public void shrink(int size)
{
  m_queue.shrink(size);
}
/**
 * Signal the queue to shutdown its thread and stop
 * processing. If an object is currently being sent
 * to the client, it is allowed to complete.
 */
public void shutdown()
{
  // The worker finishes the element it is delivering; elements still queued are cleared, not
  // delivered.
  m_running = false;
  synchronized(this) {
    notify();
  }
}
/**
 * Implements the code for the thread. Block until an 
 * element is added then process each object on the 
 * queue.
 */
public void run()
{
  m_start = System.currentTimeMillis();

  while (m_running) {
    try {
      synchronized(this) {
	if ((m_running == true) && (m_queue.size() == 0)) {
	  m_mark = System.currentTimeMillis();
	  m_idleFlag = true;
	  wait();
	  m_idleFlag = false;
	  m_idle += (System.currentTimeMillis() - m_mark);
	}
      }
      // m_running is rechecked before each element so shutdown takes effect between deliveries.
      while ((m_running) && (m_queue.size() > 0)) {
	Object				obj = null;
	obj = m_queue.next();
	m_client.next(obj);
      }
    } catch (Exception ex) {
      // A failing client is logged, and the loop goes on with the next element.
      LEDebug.getLog().logln(10, ex);
    }
  }

  //done so clean up
  m_thread = null;
  m_client = null;
  m_queue.clear();
  // After this, add() fails on the null queue and only logs the error.
  m_queue = null;
}
}
