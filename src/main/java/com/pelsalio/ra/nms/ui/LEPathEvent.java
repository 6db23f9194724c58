/*
 * Carries an event type, of which only SELECT_PATH is defined, and the LEPathItem that was
 * pressed.
 */
package com.pelsalio.ra.nms.ui;

public class LEPathEvent
{
	public final static int SELECT_PATH = 1;

	LEPathItem m_item;
	int m_eventType;

	public LEPathEvent( int eventType, LEPathItem item )
	{
		m_eventType = eventType;
		m_item = item;
	}

	public int getEventType(){ return ( m_eventType ); }
	public LEPathItem getItem(){ return ( m_item ); }
}
