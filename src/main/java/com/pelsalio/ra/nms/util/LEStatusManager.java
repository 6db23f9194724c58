package com.pelsalio.ra.nms.util;

/**
 * Global status manager. All threads can set status 
 * messages that are viewed by all.
 */
public class LEStatusManager extends LEObservable
{
  /** the shared instance of the manager */
  static LEStatusManager s_manager = null;
  /** current percent complete */
  int 		  m_percent;
/**
 * Get the instance of the manager.
 */
public static LEStatusManager GetManager()
{
  // The shared manager is created on first use.
  if (s_manager == null) {
    s_manager = new LEStatusManager();
  }
  return s_manager;
}
public static int GetPercent()
{
  return GetManager().getPercent();
}
public static void SetStatus(String message)
{
  GetManager().setStatus(message, -1);
}
public static void SetStatus(int percent)
{
  GetManager().setStatus(LEThreadStatus.NO_MESSAGE, percent);
}
public static void SetStatus(String message, int percent)
{
  GetManager().setStatus(message, percent);
}
public static void StatusComplete()
{
  // 101 is LEThreadStatus.PERCENT_DONE.
  GetManager().setStatus(LEThreadStatus.NO_MESSAGE, 101);
}
public int getPercent()
{
  return m_percent;
}
public void setStatus(String message)
{
  setStatus(message, -1);
}
public void setStatus(int percent)
{
  // A null message reads as NO_MESSAGE through LEThreadStatus.getMessage().
  setStatus(null, percent);
}
public void setStatus(String message, int percent)
{
  // -1 leaves the stored percent unchanged, but observers are still notified.
  if (percent != -1) {
    m_percent = percent;
  }

  // The status records the calling thread so observers can tell the senders apart.
  LEThreadStatus status = new LEThreadStatus(Thread.currentThread(), message, percent);
  setChanged();
  notifyObservers(status);
}
public void statusComplete()
{
  setStatus(LEThreadStatus.NO_MESSAGE, 101);
}
}
