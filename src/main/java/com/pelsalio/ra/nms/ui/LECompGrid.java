package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/*
	LECompGrid - a component grid for displaying a grid of Components.
    Cells are normally sized to maximum width and height of the components
    in them, but the calling program can use its own values if they want.
	
	This is not thread safe yet.
*/

public class LECompGrid extends Panel
{
	// Member data
    //===============
	int					m_widths[], m_heights[];
	/**
	 * Indexed [row][col]. Every row is assumed to be as long as row 0.
	 */
	Component			m_comps[][];
	boolean				m_colDiv, m_bottomDiv;
	int					m_border;
	int					m_totalWidth;
	int					m_totalHeight;

	// Constructors
	//==========
	
	public LECompGrid(Component a_comps[][], int a_border, boolean a_colDiv)
    {
    	// There is no layout manager; doLayout sets every child's bounds itself.
    	setLayout(null);
        m_comps = a_comps;
		m_border = a_border;
		m_colDiv = a_colDiv;

        // make sure all components are added to the grid
		int				rows, cols;
		
		rows = m_comps.length;
		cols = rows > 0 ? m_comps[0].length : 0;
		for (int r=0; r<rows; r++)
		{
			for (int c=0; c<cols; c++)
			{
				if (m_comps[r][c] != null)
                	add(m_comps[r][c]);
			}
		}
    }

	public LECompGrid(Component a_comps[][], int a_border)
    {
		this(a_comps, a_border, false);
    }

	// Public Methods
	//============

	public void setColumnDivider(boolean a_on)
	{
		m_colDiv = a_on;
	}
	
	public void setBottomDivider(boolean a_on)
	{
		m_bottomDiv = a_on;
	}
	
	/**
	 * Returns the computed content height, not the component's bounds. It is 0 until a layout or
	 * setHeights has run.
	 */
	public int getHeight()
	{
		return m_totalHeight;
	}
	
	/**
	 * Returns the computed content width, not the component's bounds. It is 0 until a layout or
	 * setWidths has run.
	 */
	public int getWidth()
	{
		return m_totalWidth;
	}
	
	public int[] getHeights()
	{
		if (m_heights == null)
			calculateLayout();
		// The stored array itself is returned, so changing it alters this grid's layout.
		return m_heights;
	}
	
	public int[] getWidths()
	{
		if (m_widths == null)
			calculateLayout();
		return m_widths;
	}
	
	public int getRows()
	{
		return m_comps.length;
	}
	
	public int getColumns()
	{
		return m_comps.length > 0 ? m_comps[0].length : 0;
	}
	
	public Component getComponent(int a_row, int a_col)
	{
		// Only upper bounds are checked; indices must not be negative.
		if (m_comps != null && m_comps.length > 0 && 
			a_row < m_comps.length && a_col < m_comps[0].length)
			return m_comps[a_row][a_col];
		else
			return null;
	}

	/**
	 * The array is kept as passed. The total is the plain sum, since the 2 pixels for a bottom
	 * divider are added only in calculateLayout.
	 */
	public void setHeights(int a_hgt[])
	{
		m_heights = a_hgt;
		m_totalHeight = 0;
		for (int r=0; r<m_heights.length; r++)
		{
			m_totalHeight += m_heights[r];
		}
	}

	public void setWidths(int a_wid[])
	{
		m_widths = a_wid;

		// total width
		m_totalWidth = 0;
	    for (int c=0; c<m_widths.length; c++)
		{
			m_totalWidth += m_widths[c];
		}
		// Reserves 2 pixels per column for the divider lines drawn in paint and skipped in
		// doLayout.
		if (m_colDiv)
			m_totalWidth += (2 * m_widths.length);
	}
	
	public Dimension getMinimumSize()
	{
		// Sizes are computed only once. Later changes to child preferred sizes are not seen unless
		// new sizes are set.
		if (m_heights == null)
			calculateLayout();
		return new Dimension(m_totalWidth, m_totalHeight);
	}

    public Dimension getPreferredSize()
    {
		return getMinimumSize();
    }
    
    public void redraw()
    {
    	doLayout();
    }

	/**
	 * Each child is left-aligned inside its border and centred vertically, and never exceeds its
	 * cell. With border 2, a 50 wide cell and a 60 wide child, the child gets width 46 at x+2. A
	 * 14 high child in a 20 high row gets y offset 3.
	 */
	public synchronized void doLayout()
	{
        try
        {
	        if (m_heights == null)
				calculateLayout();

    		// lay out the components in the grid at the appropriate spot
    		int				vspot, hspot, dblBorder;
    	    Dimension		current;
    		int				width, height;
    		
    		vspot = 0;
    		hspot = 0;
    		dblBorder = 2 * m_border;
    		
    	    // The size arrays must be no larger than m_comps. Otherwise an index exception stops
    	    // the layout part way and is logged below.
    	    for (int r=0; r<m_heights.length; r++)
    		{
    			hspot = 0;
    			for (int c=0; c<m_widths.length; c++)
    			{
    				if (m_comps[r][c] != null)
    				{
    					current = m_comps[r][c].getPreferredSize();
    					height = Math.min(current.height, m_heights[r]);
    					width = Math.min(current.width, m_widths[c] - dblBorder);
    	                m_comps[r][c].setBounds(hspot + m_border, 
    											vspot + (m_heights[r] - height) / 2,
    											width, 
    											height);
    				}
    				hspot += m_widths[c];
    				// Skips the two divider pixels, matching setWidths and paint.
    				if (m_colDiv)
    					hspot += 2;
    			}
    			vspot += m_heights[r];
    		}
        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
    }
	
	// Drawing code
	//===========

	public void paint(Graphics a_g)
	{
		super.paint(a_g);
		int             offset;
		
		// lay out the lines for the column dividers if requested
		if (m_widths != null && m_colDiv)
		{
			a_g.setColor(Color.gray);
			int 		cols = m_widths.length;
			
			offset = 0;
			for (int c=0; c<cols; c++)
			{
				offset += m_widths[c];
				// Two lines follow every column, including the last.
				a_g.drawLine(offset, 0, offset, m_totalHeight + 1); // left line
				offset++;
				a_g.drawLine(offset, 0, offset, m_totalHeight + 1); // right line
				offset++;
			}
		}
		// lay out the line for the bottom if requested
		if (m_bottomDiv)
		{
			a_g.setColor(Color.gray);
			// The bottom divider uses the last two pixel rows, i.e. the 2 pixels added in
			// calculateLayout.
			offset = m_totalHeight - 2;
			a_g.drawLine(0, offset, m_totalWidth, offset); // top line
			a_g.drawLine(0, ++offset, m_totalWidth, offset); // bottom line
		}
	}

	// Internal Methods
	//==============

	void calculateLayout()
    {        
        try
        {
    		int			dblBorder;
    		
    		m_totalHeight = 0;
    		m_heights = new int[m_comps.length];
    		m_widths = new int[m_comps.length > 0 ? m_comps[0].length : 0]; 
    						// we assume all rows are the same length
    						// other would be illegal
    		dblBorder = 2 * m_border;
    	    for (int r=0; r<m_heights.length; r++)
    		{
    			m_heights[r] = 0;
    			for (int c=0; c<m_widths.length; c++)
    			{
    				// Widths are reset only on the row 0 pass, so they then accumulate a maximum
    				// across all rows.
    				if (r == 0)
    					m_widths[c] = 0;
    				
    				if (m_comps[r][c] != null)
    				{
    					Dimension size = m_comps[r][c].getPreferredSize();
    					m_widths[c] = Math.max(m_widths[c], size.width + dblBorder);
    					m_heights[r] = Math.max(m_heights[r], size.height + dblBorder);
    				}
    			}
    			m_totalHeight += m_heights[r];
    		}
    		// The bottom divider flag must be set before the first layout to be counted.
    		if (m_bottomDiv)
    			m_totalHeight += 2;

    		// total width
    		m_totalWidth = 0;
    	    for (int c=0; c<m_widths.length; c++)
    		{
    			m_totalWidth += m_widths[c];
    		}
    		if (m_colDiv) // add room on the sides for the dividers
    			m_totalWidth += (2 * m_widths.length);
        }
        catch (Exception e)
        {
            LEDebug.getLog().logln(20, e);
        }
	}

}
