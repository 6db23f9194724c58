/*
 * A breadcrumb strip: every label except the last is drawn in the plain font with a short line
 * after it, and the last is drawn in bold above a filled bottom bar. getMinimumSize, paint and
 * mousePressed walk the same left-to-right layout, so any change to spacing must be made in all
 * three. A press on a non-last label sends a SELECT_PATH event to each listener.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * This LEPathBar is a path based bread crumb picker.  Suppose the
 * path was /one/two/three.  The selectables displayed would be
 * "one - two - three".  Clicking on any item except for the last
 * one will notify any LEPathListeners with a LEPathEvent.
 */
public class LEPathBar extends Canvas implements MouseListener
{
	/**
	 * SPACE is the gap around the bottom bar, LINE is the separator length, and BUF is the padding
	 * on each side of a separator.
	 */
	final static int SPACE = 2;
	final static int LINE = 10;
	final static int BUF = 3;

    LEPathItem[] m_path;
	/**
	 * m_thickness is the height of the bottom bar and m_border is the outer margin.
	 */
	int m_thickness = SPACE, m_border = SPACE;
	Font m_bold;
	boolean m_disabled;
	Vector m_listeners;

    public LEPathBar()
    {
		super();

		m_listeners = new Vector();

		addMouseListener( this );
    }

	public LEPathBar( LEPathItem[] paths )
	{
        this();
		m_path = paths;
	}

	public LEPathBar( int border )
	{
        this();
		m_border = border;
	}

    public LEPathBar( LEPathItem[] paths, int border )
    {
        this();
		m_path = paths;
		m_border = border;
    }

	public void addNotify()
	{
		super.addNotify();
		Font f = getFont();
		// Derives the bold font from the current font once the component is attached.
		m_bold = new Font( f.getName(), Font.BOLD, f.getSize() );
	}

	public void setPath( LEPathItem[] paths )
	{
		m_path = paths;
		repaint();
	}

	public void setEnabled( boolean b )
	{
		if ( b ){ super.setEnabled( b ); m_disabled = false; repaint(); }
		else {super.setEnabled( b ); m_disabled = true; repaint(); }
	}

	public synchronized Dimension getMinimumSize()
	{
		// Before addNotify there is no bold font to measure, so the minimum size is 0 by 0.
		if ( m_bold == null ) return ( new Dimension(0, 0) );

		FontMetrics bfm = getFontMetrics( m_bold );
		FontMetrics pfm = getFontMetrics( getFont() );

		int height = m_thickness + SPACE + m_border + bfm.getHeight() + SPACE;
		int width =  2 * m_border;

		if ( m_path != null && m_path.length > 0 ){
			// Example: labels one, two and three give 2 * border, plus the bold width of three,
			// plus for each of one and two its plain width and LINE + 2 * BUF = 16.
			width += bfm.stringWidth( m_path[m_path.length - 1].getLabel() );

			for ( int i = 0; i < m_path.length - 1; ++i )
				width += LINE + (2*BUF) + pfm.stringWidth( m_path[i].getLabel() );
		}

		return ( new Dimension(width, height) );
	}

	public Dimension getPreferredSize()
	{
		return ( getMinimumSize() );
	}

    public void paint( Graphics g )
    {
		Dimension dim = getSize();
		Font f = g.getFont();
		// Falls back to a bold font made from the graphics font if painting happens before
		// addNotify.
		if ( m_bold == null ) m_bold = new Font( f.getName(), Font.BOLD, f.getSize() );
		FontMetrics pfm = g.getFontMetrics();
		FontMetrics bfm = g.getFontMetrics( m_bold );

		int baseLine = bfm.getAscent() + m_border;

		if ( m_disabled ){
			g.setColor( getBackground().darker() );
		}

		if ( m_path != null && m_path.length > 0 ){
			int offset = m_border;
			int vOffset = bfm.getHeight() / 2 + m_border;

			for ( int i = 0; i < m_path.length - 1; ++i ){
				g.drawString( m_path[i].getLabel(), offset, baseLine );
				offset += pfm.stringWidth( m_path[i].getLabel() );

				if ( m_path.length > 1 ){
					offset += BUF;
					g.drawLine( offset, vOffset, offset+LINE, vOffset );
					offset += LINE+BUF;
				}
 			}

			g.setFont( m_bold );

			g.drawString( m_path[m_path.length-1].getLabel(), offset, baseLine );

			g.setFont( f );
		}

		// The bar is inset by the border on both sides and sits SPACE above the bottom edge.
		if ( m_thickness > 0 ) g.fillRect( m_border, dim.height - m_thickness - SPACE, dim.width - (2*m_border), m_thickness );
     }

	//===================================================================
	// MouseListener Implementation
	//===================================================================

	public void mouseClicked( MouseEvent e ){}
	public void mouseEntered( MouseEvent e ){}
	public void mouseExited( MouseEvent e ){}
	public void mouseReleased( MouseEvent e ){}

	public void mousePressed( MouseEvent e )
	{
		// The last item is never selectable, so with fewer than two items nothing can be picked.
		if ( m_disabled || m_path == null || m_path.length < 2 ) return;

		Dimension dim = getSize();

		int x = e.getX();
		int y = e.getY();

		// Presses on or below the top of the bottom bar are ignored.
		if ( y >= dim.height - m_thickness - SPACE ) return;
		FontMetrics pfm = getFontMetrics( getFont() );
		int offset = m_border;

		for ( int i = 0; i < m_path.length - 1; ++i ){
			offset += pfm.stringWidth( m_path[i].getLabel() );

			// A press inside label i's width selects it, and a press in the separator gap after it
			// selects nothing. A press past every non-last label lands on the bold last item and
			// is ignored.
			if ( x < offset ){
				notifyListeners( new LEPathEvent( LEPathEvent.SELECT_PATH, m_path[i] ) );
				return;
			}

			offset += LINE + 2*BUF;
			if ( x < offset ) return;
		}
	}

	//===========================================================
	// class methods
	//===========================================================

	public void addListener( LEPathListener lpl )
	{
		m_listeners.addElement( lpl );
	}

	public void deleteListener( LEPathListener lpl )
	{
		m_listeners.removeElement( lpl );
	}

	synchronized void notifyListeners( LEPathEvent lphe )
	{
		LEPathListener lpl;
		// Iterating over a copy lets a listener add or remove listeners during the callback
		// without disturbing this loop.
		Vector v = (Vector) m_listeners.clone();
		int i, j = v.size();
		
		for ( i = 0; i < j; ++i ){
			lpl = (LEPathListener) v.elementAt( i );
			if ( lpl != null ) lpl.onLEPathEvent( lphe );
		}
	}
}
