/*
 * Callback interface registered with LEView.addListener to receive LEViewEvent notifications.
 */
package com.pelsalio.ra.nms.view;

public interface LEViewListener
{
	/**
	 * The event's id tells the receiver how to read its data.
	 */
	public void onLEViewEvent(LEViewEvent event);
}
