/*
 * Event value carrying the list it came from, one of the type constants and a row index.
 */
package com.pelsalio.ra.nms.ui;

public class LEMLEvent
{
	public final static int SELECT = 1;
	public final static int UNSELECT = 2;
    public final static int SELECT_CHANGED = 3;
	public final static int SORT_START = 4;
	public final static int SORT_DONE = 5;
	public final static int ACTION = 6;

	Object m_list;
	/**
	 * Stays -1 when the two-argument constructor is used.
	 */
	int m_row = -1;
	int m_type;

	public LEMLEvent( Object list, int type )
	{
		m_list = list;
		m_type = type;
	}

	public LEMLEvent( Object list, int type, int row )
	{
		m_list = list;
		m_type = type;
		m_row = row;
	}

	public Object getSource(){ return ( m_list ); }
	public int getType(){ return ( m_type ); }
	public int getRow(){ return ( m_row ); }
}
