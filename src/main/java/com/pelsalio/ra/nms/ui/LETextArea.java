/*
 * Keeps a TextArea's contents near m_bufSize characters, 10000 by default, by dropping whole lines
 * from the top when text is appended.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.TextArea;

/**
 * A text area that limits the amount of text it can contain.
 */
public class LETextArea extends TextArea {
	public static final String BLANK = new String();
	static final int s_defaultBufSize = 10000;
	int m_bufSize = s_defaultBufSize;

	public LETextArea() {
		super();
	}

	public LETextArea(String text) {
		super(text);
	}

	public LETextArea(int rows, int cols) {
		super(rows, cols);
	}

	public LETextArea(String text, int rows, int cols) {
		super(text, rows, cols);
	}

	public LETextArea(String text, int rows, int cols, int scroll) {
		super(text, rows, cols, scroll);
	}

	public void setBufSize(int type) {
		m_bufSize = type;
	}

	/**
	 * When the new total passes the limit, deletes leading lines until at least the overflow is
	 * removed, cutting just after a newline. For example, with a limit of 10000, 9990 characters
	 * held and 20 appended, the overflow is 10; a 40-character first line means 41 characters,
	 * including its newline, are removed. Text with no newline in range is cleared entirely, and
	 * null text is ignored.
	 */
	public void append(String text) {
		String s;
		
		if (text != null) {
			int cur;
			int len = text.length();
			int tot = len;
			s = getText();
			if (s != null) {
				tot += (cur = s.length());
				if (tot > m_bufSize) {
					int i;
					int diff = tot - m_bufSize;
					for (i=0; i<diff && i<cur; i++) {
						while (i<cur && s.charAt(i) != '\n') {
							i++;
						}
					}
					replaceRange(BLANK, 0, Math.min(i, cur));
				}
			}
			super.append(text);
		}
	}
}
