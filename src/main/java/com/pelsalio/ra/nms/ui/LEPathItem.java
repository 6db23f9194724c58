package com.pelsalio.ra.nms.ui;

/**
 * A labelled element of the path shown by {@link LEPathBar}.
 */
public class LEPathItem
{
	String m_label;
	/**
	 * Caller data carried with the item. LEPathBar reads only the label.
	 */
	Object m_data;

	public LEPathItem( String label )
	{
		m_label = label;
	}

	public LEPathItem( String label, Object data )
	{
		this( label );
		m_data = data;
	}

	public String getLabel(){ return ( m_label ); }
	public Object getData(){ return ( m_data ); }
}
