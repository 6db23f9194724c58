/*
 * Displays a forest of tree items by drawing them into an off-screen image and copying that image
 * onto the panel at a scroll offset. Root items added through addTree get row numbers from
 * setPosition, and m_width is set to -1 so the next paint measures the content, resizes the buffer
 * and lays out the scrollbars. Each redraw draws the whole tree with the unselected look, then
 * draws the selected item's path up to its root again with the selected look. A mouse press maps
 * its y position to a row, selects that item and notifies listeners; a double click also toggles
 * collapse.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Vector;

public 
class LETree 
extends Panel
implements MouseListener, AdjustmentListener
{
	/**
	 * Metrics and graphics context shared by both looks; paint points it at the off-screen
	 * graphics while drawing and sets it back to null afterwards.
	 */
	LETreeGraphicsInfo	m_info;

	LETreeLAF		m_selLAF;
	LETreeLAF		m_unselLAF;
	LETreeItem		m_selected;

	/**
	 * Root items in the order they were added; getRoots hands out this same vector.
	 */
	Vector			m_items;
	Vector			m_listeners;

	/**
	 * Total number of laid-out rows, taken from the return value of the last setPosition call.
	 */
	int				m_rows;
	/**
	 * Size of the current off-screen image, compared against m_width and m_height to decide when
	 * to recreate it.
	 */
	Dimension		m_imgDim;
	/**
	 * Set to -1 whenever rows change, so paint recomputes width and height from live font metrics.
	 */
	int				m_width;
	int				m_height;

	Image			m_offScreen;
	/**
	 * Forces the buffer contents to be regenerated on the next paint; drawing clears it.
	 */
	boolean			m_redraw;

	//The upper left corner of the drawing (can be offset by scrollbars)
	int				m_x;
	int				m_y;
	//Hold the last scroll position while disabled
	int				m_save_x;
	int				m_save_y;

	Scrollbar		m_vert;
	Scrollbar		m_horz;

	/**
	 * Running enabled state during drawItem recursion: the component state ANDed with each
	 * ancestor's flag.
	 */
	boolean			m_enabled;


	public LETree()
	{
		super();

		addMouseListener(this);

		m_vert = new Scrollbar(Scrollbar.VERTICAL);
		m_vert.addAdjustmentListener(this);

		m_horz = new Scrollbar(Scrollbar.HORIZONTAL);
		m_horz.addAdjustmentListener(this);

		// Both scrollbars start hidden and disabled; manageScrollbars shows them only when the
		// content overflows.
		m_vert.setVisible(false);
		m_vert.setEnabled(false);
		m_horz.setVisible(false);
		m_horz.setEnabled(false);
		add(m_vert);
		add(m_horz);

		m_info = new LETreeGraphicsInfo();
		m_info.setImageObserver(this);
		m_items = new Vector();
		m_listeners = new Vector();
		m_imgDim = new Dimension();

		m_selLAF = new LETreeEtchedLAF(m_info);
		m_unselLAF = new LETreeFlatLAF(m_info);
		// Rows must leave room for the wider of the two borders; with etched 3 and flat 0 this
		// gives maxBorder 3 and a row offset of 3+3+1 = 7.
		m_info.setMaxBorder(Math.max(m_selLAF.getBorder(),
			m_unselLAF.getBorder()));

	}

	public void addNotify()
	{
		super.addNotify();

		// A live context is needed to read font metrics and row height; the reference is cleared
		// again before the context is disposed.
		Graphics g = getGraphics();
		m_info.setGraphics(g);
		m_info.setGraphics(null);
		g.dispose();
	}

	public void setDefaultImages(Image collapsed, Image expanded)
	{
		m_info.setDefaultImages(collapsed, expanded);
	}

	public void addTree(LETreeItem item)
	{
		m_items.addElement(item);
		// Lays the new root out starting below the rows already used, at column 0; no repaint
		// happens here.
		m_rows = item.setPosition(m_rows, 0);
		m_width = -1;
	}

	public void recalcTree()
	{
		// Renumbers every visible row from zero, which is needed after any collapse or expand.
		m_rows = 0;
		int count = m_items.size();
		for(int x = 0; x < count; x++) {
			m_rows = ((LETreeItem)m_items.elementAt(x)).setPosition(m_rows, 0);
		}
		m_width = -1;
		repaint();
	}

	public void addListener(LETreeListener listener)
	{
		m_listeners.addElement(listener);
	}

	public void setEnabled(boolean enabled)
	{
		if(!enabled) {
			//Hang on - don't allow scrolling out of bounds if we reenable
			if(m_vert.isVisible()) m_save_y = m_vert.getValue();
			if(m_horz.isVisible()) m_save_x = m_horz.getValue();
		}

		super.setEnabled(enabled);
		if(m_vert.isVisible()) m_vert.setEnabled(enabled);
		if(m_horz.isVisible()) m_horz.setEnabled(enabled);

		// Enabled state changes the drawing colours, so the whole buffer must be redrawn.
		m_redraw = true;
		if(enabled) {
			if(m_vert.isVisible()) m_vert.setValue(m_save_y);
			if(m_horz.isVisible()) m_horz.setValue(m_save_x);

			// Offsets are negated scrollbar values; a hidden scrollbar means no offset.
			m_x = m_horz.isVisible() ? -m_horz.getValue() : 0;
			m_y = m_vert.isVisible() ? -m_vert.getValue() : 0;
		}
		repaint();
	}

	/**
	 * Skips AWT's default background clear before paint, so the double-buffered image does not
	 * flicker.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		try {
			//Only need to figure stuff out 'after' addNotify()
			if(m_width == -1) {
				// Example: 10 rows, row height 14, row offset 7, max border 3 gives a height of
				// 10*21+3 = 213.
				m_width = determineWidth(m_items, g);
				m_height = (m_rows * (m_info.m_rowHeight + m_info.m_rowOffset)) + m_info.m_maxBorder;
			}

			if((m_offScreen == null) ||
			   (m_width != m_imgDim.width) ||
			   (m_height != m_imgDim.height)) {

				m_imgDim.width = m_width;
				m_imgDim.height = m_height;
				if(m_offScreen != null) {
					// Releases the old image's resources before a new one of the new size is
					// created; the scrollbars are then refitted to that size.
					m_offScreen.flush();
				}
				m_offScreen = createImage(m_width, m_height);
				prepareImage(m_offScreen, this);
				manageScrollbars();
				m_redraw = true;
			}

			if(m_redraw) {
				// Guards the buffer against the synchronized imageUpdate, doLayout and setBounds,
				// which touch the same state.
				synchronized (this) {
					m_enabled = isEnabled();
					Graphics offGraphics = m_offScreen.getGraphics();
					offGraphics.setColor(getBackground());
					offGraphics.setFont(g.getFont());
					offGraphics.fillRect(0, 0, m_width, m_height);
					m_info.setGraphics(offGraphics);
					// Everything is drawn unselected first, so the selected path drawn next sits
					// on top of it.
					drawTree(m_unselLAF);
					if(m_selected != null) {
						drawPath(m_selLAF, m_selected, null);
					}
					m_redraw = false;
					offGraphics.dispose();
					m_info.setGraphics(null);
				}
			}

			// Offsets are zero or negative, so the image shifts up and left by the scroll amount.
			g.drawImage(m_offScreen, m_x, m_y, this);

			//Clear out potentialy 'clear' sections of the component.. that
			//might contain the old image data...

			//Clear the scrollbar corner
			if(m_horz.isEnabled() && m_vert.isEnabled()) {
				Rectangle rs = m_horz.getBounds();
				Rectangle rd = m_vert.getBounds();
				g.clearRect(rd.x, rs.y, rd.width, rs.height);
			}

			//Clear the Right cruft
			Dimension compSize = getSize();
			// Example: panel width 200, content width 150, m_x 0 leaves 50 pixels cleared starting
			// at x 150.
			int ntemp = compSize.width - (m_width + m_x);
			if(ntemp > 0) {
				g.clearRect(compSize.width - ntemp, 0, ntemp, compSize.height);
			}

			//Clear the Bottom cruft
			ntemp = compSize.height - (m_height + m_y);
			if(ntemp > 0) {
				g.clearRect(0, compSize.height - ntemp, compSize.width, ntemp);
			}
		} catch(Exception e) {
			// Any painting failure is logged through LEDebug instead of reaching the AWT event
			// thread.
			LEDebug.getLog().logln(20, e);
		}
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(150, 400);
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// Both offsets are read again on every event, whichever scrollbar fired it.
		m_x = -m_horz.getValue();
		m_y = -m_vert.getValue();
		repaint();
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
		// Ignores presses that are already consumed or that arrive while the tree is disabled.
		if(e.isConsumed() || !isEnabled()) {
			return;
		}

		LETreeItem item = getItemAt(e.getX(), e.getY());
		if(item == null) {
			return;
		} else {
			//Don't select anywhere in the path to non-enabled tree items
			for(LETreeItem check = item; check != null; check = check.m_parent) {
				if(!check.m_enabled) {
					return;
				}
			}
		}

		// Pressing the already selected item sends no unselect or select events.
		if(item != m_selected) {
			select(item, true);
		}

		// On a double click, an item with children toggles collapse, and any item fires
		// ITEM_ACTION.
		if(e.getClickCount() > 1) {
			if(item.m_children != null) {
				item.m_collapsed = !item.m_collapsed;
				recalcTree();
			}
			notifyListeners(LETreeEvent.ITEM_ACTION, item);
		}
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	public synchronized void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		// Refits the scrollbars to the new bounds straight away.
		doLayout();
	}

	public void setSize(int width, int height)
	{
		super.setSize (width, height);
		doLayout();
	}

	public void setSize(Dimension d)
	{
		super.setSize (d);
		doLayout();
	}

	public synchronized void doLayout()
	{
		// Skipped while the width is marked stale, because paint refits the scrollbars itself
		// after measuring.
		if(m_width > -1) {
			manageScrollbars();
		}
	}

	public void drawTree(LETreeLAF laf)
	{
		int count = m_items.size();
		for(int x = 0; x < count; x++) {
			drawItem(laf, (LETreeItem)m_items.elementAt(x));
		}
	}

	public void drawItem(LETreeLAF laf, LETreeItem item)
	{
		// Restores the inherited state on exit, so a disabled item greys only its own subtree.
		boolean parent_enabled = m_enabled;
		m_enabled = m_enabled & item.m_enabled;
		laf.setEnabled(m_enabled);
		laf.drawItem(item);
		if(item.m_collapsed || item.m_children == null) {
			m_enabled = parent_enabled;
			return;	// Nothing that we need to worry about
		}
		// With each child, the row of the previous sibling is passed to drawConnection, or the
		// parent's row for the first child.
		LETreeItem temp = item;
		int count = item.m_children.size();
		for(int x = 0; x < count; x++) {
			LETreeItem item2 = (LETreeItem)item.m_children.elementAt(x);
			drawItem(laf, item2);

			//Last child gets an L connection, the others a T connection
			if(x == count-1) {
				laf.drawConnection(2, temp.m_row, item2);
			} else {
				laf.drawConnection(1, temp.m_row, item2);
			}
			temp = item2;
		}
		m_enabled = parent_enabled;
	}

	// Last call will make the immediate parent draw an L connection, so
	// just specify that we only need to clobber "row" to the right.
	public void drawPath(LETreeLAF laf, LETreeItem item, LETreeItem child)
	{
		// Recurses from the selected item up to its root, drawing each ancestor and an L
		// connection down to the child it came from.
		laf.drawItem(item);
		if(child != null) {
			laf.drawConnection(2, item.m_row, child);
		}
		if(item.m_parent != null) {
			drawPath(laf, item.m_parent, item);
		}
	}

	public LETreeItem getItemAt(int x, int y)
	{
		// Undoes the scroll offset to get image coordinates. Example: max border 3, row step 21, y
		// 50 gives (50-3)/21 = 2, so row 2.
		x -= m_x;		//Account for offsets
		y -= m_y;		//

		y -= m_info.m_maxBorder;
		y /= (m_info.m_rowHeight + m_info.m_rowOffset);
		return getItemRow(m_items, y);
	}

	public LETreeItem getItemRow(Vector items, int row)
	{
		// Depth-first search over visible items only; returns the first match, or null if no
		// visible item has that row.
		LETreeItem found = null;
		LETreeItem temp;
		int count = items.size();
		for(int x = 0; x < count; x++) {
			temp = (LETreeItem)items.elementAt(x);
			if(temp.m_row == row) {
				found = temp;
			} else {
				//If its collapsed or has no kids then don't even check it
				if(!temp.m_collapsed && temp.m_children != null) {
					found = getItemRow(temp.m_children, row);
				}
			}
			if(found != null) {
				break;
			}
		}
		return found;
	}

	public LETreeItem getSelectedRoot()
	{
		// Walks parent links up to the root; returns null when nothing is selected.
		LETreeItem temp = m_selected;

		if(temp != null) {
			while(temp.m_parent != null) {
				temp = temp.m_parent;
			}
		}
		return temp;
	}

	public LETreeItem getSelectedItem()
	{
		return m_selected;
	}

	public Vector getRoots()
	{
		return m_items;
	}

	public void select(LETreeItem item, boolean notify)
	{
		LETreeItem temp;

		// Listeners hear the unselect before the change and the select after it.
		if(notify && m_selected != null) {
			notifyListeners(LETreeEvent.ITEM_UNSELECT, m_selected);
		}

		//Expand out the item so its visible
		boolean recalc_needed = false;
		// Expands every collapsed ancestor, so the selected item has a visible row before rows are
		// recomputed.
		temp = item.m_parent;
		while(temp != null) {
			if(temp.m_collapsed) {
				temp.m_collapsed = false;
				recalc_needed = true;
			}
			temp = temp.m_parent;
		}

		m_selected = item;
		recalcTree();
		m_redraw = true;
		repaint();

		if(notify && m_selected != null) {
			notifyListeners(LETreeEvent.ITEM_SELECT, m_selected);
		}
	}

	int getItemWidth(LETreeItem item, Graphics g)
	{
		// Example: border 3, column 2, column offset 20, inset 2, image 12, buffer 2, label 60
		// gives 6+40+4+12+2+60 = 124.
		return (2*m_info.m_maxBorder) +
			   (item.m_column * m_info.m_colOffset) +
			   (2*m_info.m_cellInset) +
			   m_info.m_maxImageWidth +
			   m_info.m_imageBuffer +
			   g.getFontMetrics().stringWidth(item.m_label);
	}

	void notifyListeners(int id, LETreeItem item)
	{
		LETreeEvent event;
		LETreeListener list;

		event = new LETreeEvent(id, item);
		int count = m_listeners.size();
		for(int x = 0; x < count; x++) {
			list = (LETreeListener)m_listeners.elementAt(x);
			// Null listener entries are skipped.
			if(list != null) {
				list.onLETreeEvent(event);
			}
		}
	}

	/**
	 * Widest visible item, recursing only into expanded children; an empty vector yields 0.
	 */
	int determineWidth(Vector items, Graphics g)
	{
		LETreeItem item;
		int largest = 0;
		int temp1, temp2;

		int count = items.size();
		for(int x = 0; x < count; x++) {
			item = (LETreeItem)items.elementAt(x);
			temp1 = getItemWidth(item, g);
			if(temp1 > largest) {
				largest = temp1;
			}
			if(!item.m_collapsed && item.m_children != null) {
				temp2 = determineWidth(item.m_children, g);
			} else temp2 = 0;
			if(temp2 > largest) {
				largest = temp2;
			}
		}
		return largest;
	}

	void manageScrollbars()
	{
		Dimension vd = m_vert.getPreferredSize();
		Dimension hd = m_horz.getPreferredSize();
		Dimension wd = getSize();

		// A positive difference means the content is larger than the panel in that direction.
		int widthDiff = m_width - wd.width;
		int heightDiff = m_height - wd.height;

		if(widthDiff > 0 && heightDiff > 0) {
			//Need both scrollbars
			manageVSB(true, wd.height-hd.height, m_height,wd.width-vd.width,0,
				vd.width, wd.height-hd.height);
			manageHSB(true, wd.width-vd.width, m_width, 0,wd.height-hd.height,
				wd.width-vd.width, hd.height);
		} else if(widthDiff > 0 && heightDiff+hd.height > 0) {
			//Need both scrollbars (hpos heighvisible ~= heightDiff)
			manageVSB(true, wd.height-hd.height, m_height,wd.width-vd.width,0,
				vd.width, wd.height-hd.height);
			manageHSB(true, wd.width-vd.width, m_width, 0,wd.height-hd.height,
				wd.width-vd.width, hd.height);
		} else if(heightDiff > 0 && widthDiff+vd.width > 0) {
			//Need both scrollbars (vpos widthvisible ~= widthdiff)
			manageVSB(true, wd.height-hd.height, m_height,wd.width-vd.width,0,
				vd.width, wd.height-hd.height);
			manageHSB(true, wd.width-vd.width, m_width, 0,wd.height-hd.height,
				wd.width-vd.width, hd.height);
		} else if(widthDiff > 0) {
			// Only the width overflows, so the horizontal bar spans the full panel width.
			manageVSB(false,0,0, 0,0,0,0);
			manageHSB(true, wd.width, m_width, 0,wd.height-hd.height,
				wd.width, hd.height);
		} else if(heightDiff > 0) {
			manageVSB(true, wd.height, m_height,wd.width-vd.width,0,vd.width,
				wd.height);
			manageHSB(false,0,0, 0,0,0,0);
		} else {
			manageVSB(false,0,0, 0,0,0,0);
			manageHSB(false,0,0, 0,0,0,0);
		}
	}

	void manageVSB(boolean vis, int vis_sz, int max, int x, int y, int sb_width, int sb_hite)
	{
		int value;

		// An enabled bar keeps its position; otherwise it restarts at 0. The value is capped at
		// the content height.
		if(vis) {
			if(m_vert.isEnabled()) {
				value = m_vert.getValue();
			} else {
				value = 0;
			}
			if(value > max) {
				value = max;
			}
			m_y = -value;
			m_vert.setBounds(x, y, sb_width, sb_hite);
			// Minimum 0, maximum the content height, visible amount the viewport; unit scroll is
			// one row and block scroll is the bar's height.
			m_vert.setValues(value, vis_sz, 0, max);
			m_vert.setUnitIncrement(m_info.m_rowHeight + m_info.m_rowOffset);
			m_vert.setBlockIncrement(sb_hite);
			m_vert.setVisible(true);
			if(isEnabled()) {
				m_vert.setEnabled(true);
			} else {
				m_vert.setEnabled(false);
			}
		} else {
			m_vert.setVisible(false);
			m_vert.setEnabled(false);
			m_y = 0;
		}
	}

	void manageHSB(boolean vis, int vis_sz, int max, int x, int y, int sb_width, int sb_hite)
	{
		int value;

		if(vis) {
			if(m_horz.isEnabled()) {
				value = m_horz.getValue();
			} else {
				value = 0;
			}
			if(value > max) {
				value = max;
			}
			// Same scheme as manageVSB, with a unit scroll of one column offset.
			m_x = -value;
			m_horz.setBounds(x, y, sb_width, sb_hite);
			m_horz.setValues(value, vis_sz, 0, max);
			m_horz.setUnitIncrement(m_info.m_colOffset);
			m_horz.setBlockIncrement(sb_width);
			m_horz.setVisible(true);
			if(isEnabled()) {
				m_horz.setEnabled(true);
			} else {
				m_horz.setEnabled(false);
			}
		} else {
			m_horz.setVisible(false);
			m_horz.setEnabled(false);
			m_x = 0;
		}
	}

	public synchronized boolean imageUpdate(Image img,
		int infoflags, int x, int y, int width, int height)
	{
		// Once the image is complete, a full redraw is queued and false stops further updates;
		// until then true keeps them coming.
		if((infoflags & ImageObserver.ALLBITS) != 0) {
			m_redraw = true;
			repaint();
			return false;
		}
		return true;
	}

}
