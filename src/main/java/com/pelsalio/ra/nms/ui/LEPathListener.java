/*
 * Callback interface: implementers receive each LEPathEvent through onLEPathEvent.
 */
package com.pelsalio.ra.nms.ui;

public interface LEPathListener
{
  public void onLEPathEvent(LEPathEvent event);
}
