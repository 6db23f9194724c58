package com.pelsalio.ra.nms.util;

/**
 * Because LEObservable defers those changes, update may add or delete observers on the same
 * observable.
 */
public interface LEObserver
{
  /**
   * This method is called whenever the observed object is changed. An
   * application calls an <tt>LEObservable</tt> object's
   * <code>notifyObservers</code> method to have all the object's
   * observers notified of the change.
   *
   * @param   obs   the observable object.
   * @param   arg   an argument passed to the <code>notifyObservers</code> method.
   */
  void update(LEObservable obs, Object arg);
}
