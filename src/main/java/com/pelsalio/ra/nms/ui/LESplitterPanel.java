/*
 * Lays out components in columns, each column a vertical stack of rows, with BORDER-pixel gaps
 * between them, and lets the user drag a gap to resize. Each column and row has a fixed pixel
 * size, a percentage, a minimum-size marker or nothing, which means fill. doLayout turns these
 * into widths and heights and sets component bounds by hand under a null layout. Moving the mouse
 * over a gap arms m_bar, a press starts a drag, and the release writes the new size into the
 * column's or row's m_pixels and lays out again.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class LESplitterPanel extends Panel implements MouseListener, MouseMotionListener {
	static final int BORDER = 5;
	static final double PERCENT_UNSPECIFIED = 0.0;
	/**
	 * Pixel-size markers: 0 means no fixed size, and -1 means use the components' minimum size.
	 */
	public static final int SIZE_UNSPECIFIED = 0;
	public static final int SIZE_MINIMUM = -1;
	
	Vector m_cols;
	LESPBar m_bar;
	/**
	 * m_dragging is true between a press on an armed bar and the release. m_inside tracks whether
	 * the pointer is in the panel during a drag. m_over records whether the last move was over a
	 * gap.
	 */
	boolean m_dragging;
	boolean m_inside;
	boolean m_over;
	Frame m_frame;
	
	public LESplitterPanel() {
		m_cols = new Vector();
		m_bar = new LESPBar();

		this.setLayout(null);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void addNotify() {
		super.addNotify();
		doLayout();
	}

	public void addColumn(int width) {
		LESPColumn c = new LESPColumn(width);

		m_cols.addElement(c);
	}

	public void addColumn(double width) {
		LESPColumn c = new LESPColumn(width);

		m_cols.addElement(c);
	}

	/**
	 * Adds to the last column and registers the component with this panel so it can be drawn.
	 */
	public void addComponent(Component comp, int height) {
		getLastColumn().addRow(comp, height);
		add(comp);
	}

	public void addComponent(Component comp, double height) {
		getLastColumn().addRow(comp, height);
		add(comp);
	}

	public void mouseClicked(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
		if (m_dragging) {
			m_inside = true;
			repaint();
		}
	}
	
	public void mouseExited(MouseEvent me) {
		if (m_dragging) {
			m_inside = false;
			repaint();
		}
	}
	
	/**
	 * A press starts a drag only when mouseMoved has armed the bar over a gap, which gives it a
	 * nonzero orientation.
	 */
	public void mousePressed(MouseEvent me) {
		if (m_bar.m_orient != 0) {
			me.consume();
			m_dragging = true;
			m_inside = true;
			repaint();
		}
	}
	
	/**
	 * The new size is the old size plus the pointer's distance from the gap's edge, clamped at 0.
	 * For example, a 200-wide column whose gap starts at 205, released at x=250, gets
	 * 200+250-205-1 = 244 fixed pixels.
	 */
	public void mouseReleased(MouseEvent me) {
		if (m_dragging) {
			me.consume();
			m_dragging = false;
			if (m_bar.m_row == null) {
				m_bar.m_col.m_pixels = m_bar.m_col.m_width + me.getX() - m_bar.m_edge - 1;
				if (m_bar.m_col.m_pixels < 0) {
					m_bar.m_col.m_pixels = 0;
				}
			} else {
				m_bar.m_row.m_pixels = m_bar.m_row.m_height + me.getY() - m_bar.m_edge - 1;
				if (m_bar.m_row.m_pixels < 0) {
					m_bar.m_row.m_pixels = 0;
				}
			}
			doLayout();
			repaint();
		}
	}
		
	public void mouseDragged(MouseEvent me) {
		if (m_dragging && m_inside) {
			me.consume();
			if (m_bar.move(me.getX(), me.getY())) {
				repaint();
			}
		}
	}

	/**
	 * Moves during a drag are swallowed. Otherwise, leaving a gap resets the bar so that a later
	 * press does nothing.
	 */
	public synchronized void mouseMoved(MouseEvent me) {
		boolean ins;
		
		if (m_dragging) {
			me.consume();
			return;
		} else {
			// Check whether the cursor is over a column or row separator
			ins = checkResizeBars(m_cols, me.getX(), me.getY());
		}
		
		if (ins && !m_over) {
			m_over = true;
		} else if (!ins && m_over) {
			m_over = false;
			m_bar.reset();
		}
	}
	
	/**
	 * The bar is drawn only when armed and m_inside is set, passing false during a drag and true
	 * otherwise.
	 */
	public void paint(Graphics g) {
		if (m_bar.m_orient != 0 && m_inside) {
			if (m_dragging) {
				m_bar.paint(g, false);
			} else {
				m_bar.paint(g, true);
			}
		}
	}
	
	/**
	 * For example, a width of 415 with two columns leaves 415 - 3*5 = 400 pixels for the columns.
	 * Each column's rows are sized the same way from the height, and components are placed from
	 * x=5 with a 5-pixel gap after each one.
	 */
	public synchronized void doLayout() {
		Dimension d = getSize();
		int x = 0;
		int y;
		int left;
		LESPColumn c;
		int rows, tot = m_cols.size();

		left = d.width - (tot + 1) * BORDER;
		getColumnWidths(tot, left);
		
		x += BORDER;
		for (int i=0; i<tot; i++) {
			y = BORDER;
			c = (LESPColumn)m_cols.elementAt(i);
			rows = c.m_rows.size();
			left = d.height - (rows + 1) * BORDER;
			getRowHeights(c, rows, left);
			for (int j=0; j<rows; j++) {
				LESPRow r = (LESPRow)c.m_rows.elementAt(j);
				r.m_comp.setBounds(x, y, c.m_width, r.m_height);
				y += BORDER + r.m_height;
				r.m_comp.invalidate();
				r.m_comp.validate();
			}
			x += BORDER + c.m_width;
		}
		repaint();
	}

	/**
	 * Creates a zero-width column on first use, so components can be added before any addColumn
	 * call.
	 */
	LESPColumn getLastColumn() {
		LESPColumn c;
		
		if (m_cols.size() == 0) {
			c = new LESPColumn(0);
			m_cols.addElement(c);
		} else {
			c = (LESPColumn)m_cols.lastElement();
		}
		return c;
	}
	
	/**
	 * Called with the column count as rows and the free width as height. Minimum, fixed and
	 * percent columns are sized first, what remains is split evenly among the fill columns, and
	 * any leftover goes to the last column. For example, 400 pixels with a 30% column (120) and
	 * one fill column gives the fill column 280.
	 */
	void getColumnWidths(int rows, int height) {
		int left = height;
		int fills = 0;
		
		for (int i=0; i<rows; i++) {
			LESPColumn c = (LESPColumn)m_cols.elementAt(i);
			
			if (c.m_pixels == LESplitterPanel.SIZE_MINIMUM) {
				c.m_width = 0;
				int cnt = c.m_rows.size();
				for (int j=0; j<cnt; j++) {
					LESPRow r = (LESPRow)c.m_rows.elementAt(j);
					c.m_width = Math.max(c.m_width, r.m_comp.getMinimumSize().width);
				}
			} else if (c.m_pixels != LESplitterPanel.SIZE_UNSPECIFIED) {
				c.m_width = c.m_pixels;
			} else if (c.m_percent != PERCENT_UNSPECIFIED) {
				c.m_width = (int)(height * c.m_percent/100);
			} else {
				fills++;
				c.m_width = 0;
			}
			left -= c.m_width;
		}
		// Integer division can leave a few pixels. For example, 100 over three fill columns gives
		// 33 each and 1 spare, which the step below adds to the last column.
		if (left > 0 && fills > 0) {
			int fsiz = left;
			for (int i=0; i<rows; i++) {
				LESPColumn c = (LESPColumn)m_cols.elementAt(i);
				if (c.m_width == 0) {
					c.m_width = fsiz / fills;
					left -= c.m_width;
				}
			}
		}
		if (left > 0 && rows > 0) {
			LESPColumn c = (LESPColumn)m_cols.lastElement();
			c.m_width += left;
		}
	}

	/**
	 * Applies the same rules as getColumnWidths to one column's rows, against the free height.
	 */
	void getRowHeights(LESPColumn col, int rows, int height) {
		int left = height;
		int fills = 0;
		int extra[] = new int[rows];

		for (int i=0; i<rows; i++) {
			LESPRow r = (LESPRow)col.m_rows.elementAt(i);
			
			if (r.m_pixels == LESplitterPanel.SIZE_MINIMUM) {
				r.m_height = r.m_comp.getMinimumSize().height;
			} else if (r.m_pixels != LESplitterPanel.SIZE_UNSPECIFIED) {
				r.m_height = r.m_pixels;
			} else if (r.m_percent != PERCENT_UNSPECIFIED) {
				r.m_height = (int)(height * r.m_percent/100);
			} else {
				fills++;
				r.m_height = 0;
			}
			left -= r.m_height;
		}
		if (left > 0 && fills > 0) {
			int fsiz = left;
			for (int i=0; i<rows; i++) {
				LESPRow r = (LESPRow)col.m_rows.elementAt(i);
				if (r.m_height == 0) {
					r.m_height = fsiz / fills;
					left -= r.m_height;
				}
			}
			if (left > 0) {
				extra[rows - 1] += left;
			}
		}
		if (left > 0 && rows > 0) {
			LESPRow r = (LESPRow)col.m_rows.lastElement();
			r.m_height += left;
		}
	}

	/**
	 * Walks the columns left to right, tracking each one's x range. A pointer inside a column
	 * checks that column's row gaps. A pointer in the gap after any column except the last arms a
	 * vertical bar (orientation 2) spanning the full height. Returns whether a bar was armed.
	 */
	boolean checkResizeBars(Vector cols, int x, int y) {
		boolean over = false;
		int sep;
		int left = 0;
		int right = BORDER;

		int cnt = cols.size();
		for (int i=0; i<cnt && x >= right; i++) {
			LESPColumn c = (LESPColumn)m_cols.elementAt(i);

			left = right;
			right = left + c.m_width;
			if (x > left && x < right) {
				over = checkRowBars(c, left, x, y);
				break;
			} else if (i == cnt - 1) {
				break;
			}
			sep = right;
			right += BORDER;
			if (x > sep && x < right) {
				m_bar.set(c, null, sep, 2, (sep + right) / 2, 0, getSize().height);
				over = true;
				break;
			}
		}
		return over;
	}
	
	/**
	 * Checks only the gaps between consecutive rows, never the space below the last row. A hit
	 * arms a horizontal bar (orientation 1) across the column width plus both borders, and records
	 * the row above the gap as the one to resize.
	 */
	boolean checkRowBars(LESPColumn col, int left, int x, int y) {
		boolean over = false;
		int sep;

		int top = BORDER;
		int bot;
		int cnt = col.m_rows.size();
		LESPRow tr;
		
		for (int j=1; j<cnt; j++) {
			tr = (LESPRow)col.m_rows.elementAt(j-1);
			bot = top + tr.m_height;
			sep = bot;
			bot += BORDER;
			if (y > sep && y < bot) {
				m_bar.set(col, tr, sep, 1, left - BORDER, (sep + bot) / 2, col.m_width + BORDER + BORDER);
				over = true;
				break;
			}
			
			top = bot;
		}
		return over;
	}
}
