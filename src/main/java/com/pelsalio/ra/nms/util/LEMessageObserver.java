package com.pelsalio.ra.nms.util;

/**
 * This interface defines a message observer for messagecenter
 */
public interface LEMessageObserver
{
  /**
   * Called with the message type being reported. Implementations can read its type name and admin
   * group.
   */
  public void update(LEMessageType mtype);
}
