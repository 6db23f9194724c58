package com.pelsalio.ra.nms.util;

/**
 * Status of a particular thread. Status
 * at its simplest level conforms to showing
 * progress. It has a message and can show
 * percent complete.
 */
public class LEThreadStatus
{
  /** indicator that a message is not present */
  public static final String    NO_MESSAGE = new String("");
  /** indicator that percent complete is unknown */
  public static final int       PERCENT_UNKNOWN = -1;
  /** indicator that processing is complete */
  public static final int       PERCENT_DONE = 101;

  /** the current status message */
  public String     m_message;
  /** the percent complete (0-100, -1 when unknown, 101 when done) */
  public int        m_percent;
  public Thread		m_thread;

/**
 * Constructor for LEThreadStatus.
 */
public LEThreadStatus(Thread thread, String message, int percent)
{
  super();
  m_thread = thread;
  m_message = message;
  m_percent = percent;
}
public String getMessage()
{
  // A null message maps to NO_MESSAGE, so isDone() treats it as empty.
  if (m_message == null) {
    return NO_MESSAGE;
  }
  else {
    return m_message;
  }
}
public int getPercent()
{
  return m_percent;
}
public Thread getThread()
{
  return m_thread;
}
/**
 * Returns true if this is the last (signalling a complete) status
 * message; false otherwise
 */
public boolean isDone()
{
  // Compares by content, so any empty message counts. An empty message with percent -1 also counts
  // as done.
  if (getMessage().equals(NO_MESSAGE) && 
      ((m_percent == -1) || (m_percent == 101))) {
    return true;
  }
  else {
    return false;
  }
}
}
