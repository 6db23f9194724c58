package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Graphics;

// The separator of a LESplitterPanel under the mouse or being dragged.
// m_orient: 0 = none, 1 = row separator (horizontal), 2 = column separator
// (vertical). m_edge is the pixel position where the separator starts;
// m_x/m_y/m_length the bar as drawn (centre line, x = left end for row bars).
class LESPBar {
	LESPColumn m_col;
	LESPRow m_row;
	int m_edge;
	int m_orient;
	int m_x;
	int m_y;
	int m_length;

	LESPBar() {
	}

	void set(LESPColumn col, LESPRow row, int edge, int orient, int x, int y, int length) {
		m_col = col;
		m_row = row;
		m_edge = edge;
		m_orient = orient;
		m_x = x;
		m_y = y;
		m_length = length;
	}

	boolean move(int x, int y) {
		if (m_orient == 2 && x != m_x) {
			m_x = x;
			return true;
		}
		if (m_orient == 1 && y != m_y) {
			m_y = y;
			return true;
		}
		return false;
	}

	void paint(Graphics g, boolean hover) {
		int b = LESplitterPanel.BORDER;
		int x, y, w, h;

		if (m_orient == 2) {
			x = m_x - b / 2;
			y = m_y;
			w = b;
			h = m_length;
		} else {
			x = m_x;
			y = m_y - b / 2;
			w = m_length;
			h = b;
		}
		g.setColor(Color.gray);
		if (hover) {
			g.drawRect(x, y, w - 1, h - 1);
		} else {
			g.fillRect(x, y, w, h);
		}
	}

	void reset() {
		m_orient = 0;
		m_col = null;
		m_row = null;
	}
}
