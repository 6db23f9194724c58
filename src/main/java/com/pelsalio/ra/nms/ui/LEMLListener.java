/*
 * Single callback through which an LEMLEvent is handed to a listener.
 */
package com.pelsalio.ra.nms.ui;

public interface LEMLListener
{
	public void onLEMLEvent( LEMLEvent le );
}
