package com.pelsalio.ra.nms.view;

public class LEViewEvent
{
	/**
	 * Event ids; the trailing note on each names what getData() holds for it. Receivers pick the
	 * cast by getId().
	 */
	public static final int DISPLAY_CHILD    =  1;  //string label
	public static final int DISPLAY_PARENT   =  2;  //string label
	public static final int DISPLAY_PATH     =  3;  //vector of labels
	public static final int NEW_CHILD        =  4;  //string label
	public static final int ADD_CHILD        =  5;  //string label => object
	public static final int CUT_STATUS       =  6;  //new status
	public static final int PASTE_STATUS     =  7;  //new status
	public static final int LOCK             =  8;
	public static final int UNLOCK           =  9;
	public static final int SUBWINDOW_OPENED = 10;  //Frame

	//event data
	int m_id;
	Object m_data;

	//ctor
	public LEViewEvent(int id, Object data)
	{
		m_id = id;
		m_data = data;
	}

	public int getId()       { return m_id;   }
	public Object getData()  { return m_data; }
}
