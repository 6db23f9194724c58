/*
 * Draws the unselected look with no border, plain foreground and background from LEColor, and
 * one-pixel connectors in a darker background shade. setEnabled switches the foreground to that
 * darker shade while disabled and restores the saved one afterwards, so text greys out inside
 * disabled subtrees.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;

public
class LETreeFlatLAF
extends LETreeLAF
{
	Color	m_save;
	Color	m_dark;

	public LETreeFlatLAF(LETreeGraphicsInfo info)
	{
		super(info);
		// With no border of its own, the row spacing is set by the etched look's border.
		m_border = 0;
		m_fore = LEColor.getForeground();
		m_back = LEColor.getBackground();
		m_dark = LEColor.getBackground().darker();
		// Keeps the original foreground so setEnabled(true) can restore it after a disabled
		// subtree.
		m_save = m_fore;
	}

	public void setEnabled(boolean enabled)
	{
		if(enabled) {
			m_fore = m_save;
		} else {
			m_fore = m_dark;
		}
	}

	void drawTConnection(LETreeItem item,
										int x, int y, int width, int height)
	{
		int xp, yp, xw, yh, yhmid;

		// The vertical spans the whole cell height to reach later siblings; the horizontal runs at
		// mid-row to the right edge.
		xp = x + (width/2);
		xw = x + width - 1;
		yp = y;
		yh = y + height - 1;
		yhmid = y + height - 1 - (m_info.m_rowHeight/2);

		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(xp, yp, xp, yh);
		m_info.m_gc.drawLine(xp, yhmid, xw, yhmid);
	}

	void drawLConnection(LETreeItem item,
										int x, int y, int width, int height)
	{
		int xp, yp, xw, yhmid;

		// Stops the vertical at mid-row, since no sibling follows.
		xp = x + (width/2);
		xw = x + width - 1;
		yp = y;
		yhmid = y + height - 1 - (m_info.m_rowHeight/2);

		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(xp, yp, xp, yhmid);
		m_info.m_gc.drawLine(xp, yhmid, xw, yhmid);
	}

}
