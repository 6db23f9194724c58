/*
 * Callback that receives each LETreeEvent through its single method.
 */
package com.pelsalio.ra.nms.ui;

public interface LETreeListener
{
  public void onLETreeEvent(LETreeEvent event);
}
