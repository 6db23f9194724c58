/*
 * Draws the selected look: a 3-pixel border and selection colours from LEColor. Item backgrounds
 * get an etched frame: the outer edge is dark at top and left and light at bottom and right, and
 * the inner edge is reversed. Connectors are three pixels wide, with a background-coloured centre
 * between a dark and a light line, and joint patches where the horizontal meets the vertical.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;

public
class LETreeEtchedLAF
extends LETreeLAF
{
	Color	m_light;
	Color	m_dark;

	public LETreeEtchedLAF(LETreeGraphicsInfo info)
	{
		super(info);
		// This border becomes the tree's max border through LETree's constructor.
		m_border = 3;

		m_fore = LEColor.getSelectForeground();
		m_back = LEColor.getSelectBackground();
		m_light = LEColor.getSelectShadowLight();
		m_dark = LEColor.getSelectShadowDark();
	}

	void drawItemBackground(LETreeItem item,
							int x, int y, int width, int height)
	{
		int xw, yh;

		// xw and yh are the last pixel column and row inside the cell.
		xw = x + width - 1;
		yh = y + height - 1;

		// Fills with whatever colour the graphics context holds when this is called.
		m_info.m_gc.fillRect(x, y, width, height);

		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x, y, xw, y);
		m_info.m_gc.drawLine(x, y, x, yh);
		m_info.m_gc.drawLine(x+3, yh-2, xw-2, yh-2);
		m_info.m_gc.drawLine(xw-2, y+3, xw-2, yh-2);

		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x+1, yh, xw, yh);
		m_info.m_gc.drawLine(xw, y+1, xw, yh);
		m_info.m_gc.drawLine(x+2, y+2, xw-2, y+2);
		m_info.m_gc.drawLine(x+2, y+2, x+2, yh-2);

	}

	void drawLConnection(LETreeItem item,
										int x, int y, int width, int height)
	{
		int xp, yp, xw, yh;

		// The vertical runs at the cell's centre from just inside the top border down to the
		// middle of the last row, then turns right, stopping one border short of the edge.
		xp = x + (width/2);
		xw = x + width - m_border;
		yp = y + m_border - 1;
		yh = y + height - 1 - (m_info.m_rowHeight/2);

		drawLineV(xp, yp, yh);
		drawLineH(xp, xw, yh);
		drawLJoint(xp, yh);
	}

	void drawTConnection(LETreeItem item,
										int x, int y, int width, int height)
	{
		int xp, yp, xw, yh, yhmid;

		xp = x + (width/2);
		xw = x + width - m_border;
		yp = y + m_border - 1;
		yh = y + height - 1;
		yhmid = y + height - 1 - (m_info.m_rowHeight/2);

		// Unlike the L, the vertical continues to the bottom of the cell to reach later siblings.
		drawLineV(xp, yp, yh);
		drawLineH(xp, xw, yhmid);
		drawTJoint(xp, yhmid);
	}

	void drawLineV(int xp, int y1, int y2)
	{
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(xp, y1, xp, y2);
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(xp-1, y1, xp-1, y2);
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(xp+1, y1, xp+1, y2);
	}

	void drawLineH(int x1, int x2, int yp)
	{
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(x1, yp, x2, yp);
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(x1, yp-1, x2, yp-1);
		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(x1, yp+1, x2, yp+1);
	}

	void drawLJoint(int xp, int yp)
	{
		// Patches the corner so the background centres of both lines join without a dark or light
		// seam.
		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(xp, yp-1, xp, yp);
		m_info.m_gc.drawLine(xp+1, yp, xp+1, yp);

		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(xp-1, yp-1, xp-1, yp+1);

		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(xp, yp+1, xp+1, yp+1);
		m_info.m_gc.drawLine(xp+1, yp-1, xp+1, yp-1);

	}

	void drawTJoint(int xp, int yp)
	{
		m_info.m_gc.setColor(m_dark);
		m_info.m_gc.drawLine(xp-1, yp-1, xp-1, yp+1);

		m_info.m_gc.setColor(m_back);
		m_info.m_gc.drawLine(xp, yp-1, xp, yp+1);

		m_info.m_gc.drawLine(xp+1, yp, xp+1, yp);

		m_info.m_gc.setColor(m_light);
		m_info.m_gc.drawLine(xp+1, yp-1, xp+1, yp-1);
		m_info.m_gc.drawLine(xp+1, yp+1, xp+1, yp+1);
	}

}
