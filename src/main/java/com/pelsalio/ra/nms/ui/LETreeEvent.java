/*
 * Carries one tree event: its kind (select, unselect or action) and the item;
 * LETree.notifyListeners creates one per notification.
 */
package com.pelsalio.ra.nms.ui;

public
class LETreeEvent
{
	public static final int	ITEM_SELECT = 1;
	public static final int	ITEM_UNSELECT = 2;
	public static final int	ITEM_ACTION = 3;
	public LETreeItem		m_item;
	public int				m_id;

	public LETreeEvent(int id, LETreeItem item)
	{
		m_id = id;
		m_item = item;
	}
}
