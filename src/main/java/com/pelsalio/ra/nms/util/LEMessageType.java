package com.pelsalio.ra.nms.util;

/**
 * This interface defines the get methods for a message type for
 * messagecenter.
 */
public interface LEMessageType
{
  /**
   * The type name and admin group are the two values an observer can read from a notification.
   */
  public String getMessageType();
  public String getMessageAdminGroup();
}
