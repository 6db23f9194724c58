package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.util.Vector;

// One column of a LESplitterPanel; the width is given in pixels
// (or SIZE_UNSPECIFIED / SIZE_MINIMUM) or in percent of the panel.
class LESPColumn {
	Vector m_rows = new Vector();
	int m_pixels;
	double m_percent;
	int m_width;

	LESPColumn(int pixels) {
		m_pixels = pixels;
		m_percent = LESplitterPanel.PERCENT_UNSPECIFIED;
	}

	LESPColumn(double percent) {
		m_pixels = LESplitterPanel.SIZE_UNSPECIFIED;
		m_percent = percent;
	}

	void addRow(Component comp, int height) {
		m_rows.addElement(new LESPRow(comp, height));
	}

	void addRow(Component comp, double height) {
		m_rows.addElement(new LESPRow(comp, height));
	}
}
