package com.pelsalio.ra.nms.ui;

import java.awt.Component;

// One component of a LESplitterPanel column; the height is given in pixels
// (or SIZE_UNSPECIFIED / SIZE_MINIMUM) or in percent of the column.
class LESPRow {
	Component m_comp;
	int m_pixels;
	double m_percent;
	int m_height;

	LESPRow(Component comp, int pixels) {
		m_comp = comp;
		m_pixels = pixels;
		m_percent = LESplitterPanel.PERCENT_UNSPECIFIED;
	}

	LESPRow(Component comp, double percent) {
		m_comp = comp;
		m_pixels = LESplitterPanel.SIZE_UNSPECIFIED;
		m_percent = percent;
	}
}
