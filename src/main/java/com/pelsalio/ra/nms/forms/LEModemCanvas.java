/*
 * Draws a centred row of modem icons for the numbers first to first+count-1, each holding a state
 * from 0 to 3 that LEModemGraphic draws. Each icon is 7 px wide and 9 px high, with an extra 5 px
 * after every fifth. setModem sets any valid state, while changeModem only changes modems whose
 * state is already nonzero, under fixed rules.
 */
package com.pelsalio.ra.nms.forms;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

public class LEModemCanvas extends Canvas {
	
	Dimension m_dim;
	int m_first;
	int m_end;
	int m_count;
	int[] m_modems;
	int m_width;
	
public LEModemCanvas(int first, int count) {
	m_first = first;
	// The end is inclusive: first 1 and count 10 give numbers 1 to 10.
	m_end = m_first + count - 1;
	m_count = count;
	m_modems = new int[m_count];
	
	for(int i=0; i<m_count; i++) {
		m_modems[i] = 0;
	}
	
	// reserve the width of the graphic (7) plus
	// a space after every five.
	int spaces = (m_count - 1) / 5;
	// For count 12: spaces = 11/5 = 2, so the width is 84 + 10 = 94 px. A count of 0 gives width
	// 0, because -1/5 is 0 in Java.
	m_width = m_count * 7 + spaces * 5;
	
	m_dim = new Dimension(m_width, 9);
}

public int getModemState(int number) {
	if(number < m_first || number > m_end) {
		return 0;
	}
	
	// Numbers outside the range read as state 0.
	return m_modems[number - m_first];
}	

public void changeModem(int number, int state) {
	if(number < m_first || number > m_end) {
		return;
	}
		
	if(state < 0 || state > 3) {
		return;
	}
	
	// State 0 is never changed here; states 1 and 3 take any new state from 0 to 3; state 2 only
	// moves to 1.
	switch(m_modems[number - m_first]) {
		case 0:{
			return;
		}
		
		case 1:
		case 3: {
			m_modems[number - m_first] = state;
			repaint();
			break;
		}
		
		case 2: {
			if(state == 1) {
				m_modems[number - m_first] = state;
				repaint();	
				break;
			}
			else {
				return;
			}
		}
	}
}

public void setModem(int number, int state) {
	if(number < m_first || number > m_end) {
		return;
	}
		
	if(state < 0 || state > 3) {
		return;
	}

	m_modems[number - m_first] = state;
	repaint();
}	

public void paint(Graphics g) {
	if(g == null) {
		return;
	}
	
	Dimension dim = getSize();
	
	// Centres the row inside the size it was actually given.
	int top = (dim.height - 9) / 2;
	int x = (dim.width - m_width) / 2;
	
	for(int i=0; i<m_count; i++) {
		LEModemGraphic.Draw(m_modems[i], g, x, top);

		x += 7;
		// A gap after indices 4, 9 and so on matches the width worked out in the constructor.
		if(i%5 == 4) {
			x += 5;
		}			
	}
}


/**
 * The preferred and minimum size are both the fixed size set in the constructor.
 */
public Dimension getPreferredSize() {
	return getMinimumSize();
}

public Dimension getMinimumSize() {
	return m_dim;
}
}
