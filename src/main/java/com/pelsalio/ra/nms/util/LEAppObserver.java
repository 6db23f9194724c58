package com.pelsalio.ra.nms.util;

/**
   This interface follows the interface contract presented
   by java.util.Observer for inter-object communication.
   The purpose of this method is to uncouple
   communication between objects and the base application -
   the base application need not be aware of Transactions, for
   example.
*/
public interface LEAppObserver {
  /**
   * observed is the sender and arg the payload, as in java.util.Observer.update.
   */
  public void update(Object observed, Object arg);
}
