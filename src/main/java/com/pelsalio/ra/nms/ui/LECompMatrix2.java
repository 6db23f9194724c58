/*
 * Arranges a scrollable grid of components with a multi-row column header on top, a multi-column
 * row header on the left and a filler in the corner. Both headers are themselves component grids,
 * each in its own scroll panel. calculateLayout ties the data grid's row heights to the row header
 * and its column widths to the column header; the row header's own column widths and the column
 * header's own row heights stay as computed from their components. Scroll calls go to all three
 * scroll panels, and endScroll lays out all three grids again.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/*

	LECompMatrix2 -- a matrix (grid) of components with multiple row
	and column header columns.  
	
	This class creates the appropriate LEComp, etc objects and adds them
	to the layout.
	
	This is not thread safe yet.
*/

public class LECompMatrix2 extends Panel implements LEScrollable
{
	// Constants
	//=========
	
	static final int		BORDER = 2;
	
	// Member data
	//===========
	
	int						m_rows, m_cols;
	LECompGrid				m_cgrid;
	/**
	 * The row header has one row per data row and the column header one column per data column, so
	 * that merged sizes line up.
	 */
	LECompGrid				m_rowTitles;
	LECompGrid				m_colTitles;
	LEScrollablePanel		m_gridScroll;
	LEScrollablePanel		m_ctScroll;  // column title scroll
	LEScrollablePanel		m_rtScroll;  // row title scroll
	LEFiller				m_filler;
    boolean 				m_colDiv; // draw column dividers?

	// Constructors
	//==========
	
	public LECompMatrix2(Component 	a_rowTitles[][], 
						 Component 	a_colTitles[][],
						 Component  a_comps[][])  // a_comps[rows][cols]
	{
		this(a_rowTitles, a_colTitles, a_comps, false);
	}

	public LECompMatrix2(
						Component 	a_rowTitles[][], 
						Component 	a_colTitles[][],
						Component 	a_comps[][],  // a_comps[rows][cols]
						boolean a_colDiv)          	// draw column dividers?
	{
		setLayout(null);

		m_colDiv = a_colDiv;
		m_cgrid = new LECompGrid(a_comps, BORDER, m_colDiv);
		// Both headers take the data grid's divider flag, so the column header's total width
		// includes the same 2 pixels per column as the data grid.
		m_rowTitles = new LECompGrid(a_rowTitles, BORDER, m_colDiv);
		m_colTitles = new LECompGrid(a_colTitles, BORDER, m_colDiv);
		// This is set before any layout, so the header's computed height includes the extra 2
		// pixels for its bottom line.
		m_colTitles.setBottomDivider(true);
		m_gridScroll = new LEScrollablePanel(m_cgrid, false, false);
		m_ctScroll = new LEScrollablePanel(m_colTitles, false, false);
		m_rtScroll = new LEScrollablePanel(m_rowTitles, false, false);
		m_filler = new LEFiller();

		add(m_gridScroll);
		add(m_rtScroll);
		add(m_ctScroll);
		add(m_filler);
		
		m_rows = a_rowTitles.length;
		// The column count comes from the first row of a_colTitles, so that array needs at least
		// one row. The row count is the number of rows in a_rowTitles.
		m_cols = a_colTitles[0].length;

	}
	
	// Public Methods
	//=============
	
	public void setColumnDivider(boolean a_on)
	{
		// Only the data grid's flag changes, and both headers keep the value given at
		// construction.
		if (m_cgrid != null)
			m_cgrid.setColumnDivider(a_on);
	}

	public Component getComponent(int a_row, int a_col)
	{
		if (m_cgrid != null)
			return m_cgrid.getComponent(a_row, a_col);
		else
			return null;
	}

	public Component getRowTitle(int a_row, int a_col)
	{
		if (m_rowTitles != null)
			return m_rowTitles.getComponent(a_row, a_col);
		else
			return null;
	}

	public Component getColTitle(int a_row, int a_col)
	{
		if (m_colTitles != null)
			return m_colTitles.getComponent(a_row, a_col);
		else
			return null;
	}

	// Layout Methods
	//=============

	public void doLayout()
	{
        try
        {
    		calculateLayout();
    		
			Dimension		size;
			int				width, height;

			size = getSize();
			// These are the header grids' totals after calculateLayout, so the row header's width
			// is the sum of all its own columns.
			width = m_rowTitles.getWidth();
			height = m_colTitles.getHeight();
			
			// The corner filler is exactly header width by header height, and the rest goes to the
			// three scroll panels. Example: a 500x400 panel with a 120-wide row header and a
			// 42-high column header gives the grid 380x358.
			m_filler.setBounds(0, 0, width, height);
			m_ctScroll.setBounds(width, 0, size.width - width, height);
			m_rtScroll.setBounds(0, height, width, size.height - height);
		    m_gridScroll.setBounds(width, height, size.width - width, size.height - height);

        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
	}
	
	// LEScrollable implementation
	//==================
	
	public void setScrollPanel(LEScrollPanel a_sp)
	{
	}

	public void setOrigin(int a_x, int a_y)
	{
		// The column header scrolls only in x and the row header only in y, so each stays aligned
		// with the data grid while pinned on its other axis.
		m_ctScroll.setOrigin(a_x, 0);
		m_rtScroll.setOrigin(0, a_y);
		m_gridScroll.setOrigin(a_x, a_y);
	}
	
	public void startScroll()
	{
		m_ctScroll.startScroll();
		m_rtScroll.startScroll();
		m_gridScroll.startScroll();
	}
	
	public void scrollTo(int a_x, int a_y)
	{
		m_ctScroll.scrollTo(a_x, 0);
		m_rtScroll.scrollTo(0, a_y);
		m_gridScroll.scrollTo(a_x, a_y);
	}
	
	public void endScroll()
	{
		m_ctScroll.endScroll();
		m_rtScroll.endScroll();
		m_gridScroll.endScroll();
		// Each grid runs its doLayout again after scrolling ends, repositioning its cells.
		m_cgrid.redraw();
		m_colTitles.redraw();
		m_rowTitles.redraw();
	}
	
	// Miscellaneous -- for application layout purposes
	//=====================
	
	public Dimension getMinimumSize()
	{
		return totalArea();
	}
	
    public Dimension getPreferredSize()
    {
		return totalArea();
    }

	public Dimension totalArea()
	{
		calculateLayout();
		
		int			wid, hgt;
		
		// The total on each axis is header plus grid. The column header's height includes its
		// bottom divider.
		wid = m_rowTitles.getWidth() + m_cgrid.getWidth();
		hgt = m_colTitles.getHeight() + m_cgrid.getHeight();
		
		return new Dimension(wid, hgt);
	}

	// Internal Methods
	//============

	void calculateLayout()
    {
        try
        {
    		int			widths1[], widths2[], widths3[],
    					heights1[], heights2[], heights3[];
    		int			max1, max2;
    		
    		// compare the widths of each of the columns 
    		widths1 = m_cgrid.getWidths();
    		widths2 = m_colTitles.getWidths();
    		if (widths1 == null || widths2 == null)
    			return;
    		
    		widths3 = new int[m_cols];
    		// Example: grid widths {40, 30} and column-header widths {25, 60} merge to {40, 60}.
    		// Indexes past either array's end count as 0.
    		for (int i=0; i<m_cols; i++)
    		{
    			max1 = i < widths1.length ? widths1[i] : 0;
                max2 = i < widths2.length ? widths2[i] : 0;
    			widths3[i] = Math.max(max1, max2);
    		}
    	    		
    		// compare the heights of each of the rows 
    		heights1 = m_cgrid.getHeights();
    		heights2 = m_rowTitles.getHeights();

    		heights3 = new int[m_rows];
    		for (int i=0; i<heights3.length; i++)
    		{
    			max1 = i < heights1.length ? heights1[i] : 0;
    			max2 = i < heights2.length ? heights2[i] : 0;
    			heights3[i] = Math.max(max1, max2);
    		}
    		// and now, set the adjusted sizes back into all three Components
    		m_cgrid.setHeights(heights3);
    		m_cgrid.setWidths(widths3);
    		// Only the matching axis is shared: the row header receives the merged heights and the
    		// column header the merged widths.
    		m_rowTitles.setHeights(heights3);
    		m_colTitles.setWidths(widths3);
        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
	}
}
