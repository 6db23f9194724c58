package com.pelsalio.ra.nms.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class LEMultiLineLabel extends Canvas
{
	public final static int LEFT = 0;
	public final static int CENTER = 1;
	public final static int RIGHT = 2;

	final static int WIDTH = 1;
	final static int HEIGHT = 2;

	String m_label;
	int m_just, m_width, m_height, m_sideBased, m_border;

    public LEMultiLineLabel( String label, int just )
	{
		super();

		m_label = label;
		m_just = just;
	}

    public LEMultiLineLabel( String label )
	{
		this( label, LEFT );
	}

	//----------------------------------------------------------------
	// public methods
	//----------------------------------------------------------------

	public void setMinWidth( int width )
	{
		m_width = width;
	}

	public void setMinHeight( int height )
	{
		m_height = height;
	}

	public void setText( String label )
	{
		m_label = label;
		repaint();
	}

	public void setBorder( int b )
	{
		m_border = b;
	}

	//----------------------------------------------------------------
	// super methods
	//----------------------------------------------------------------

	public Dimension getPreferredSize()
	{
		return ( getMinimumSize() );
	}

	public Dimension getMinimumSize()
	{
		determineSize();
        
		return ( new Dimension( m_width, m_height ) );
	}

	public void setSize( int w, int h )
	{
		super.setSize( w, h );
		repaint();
	}

	public void setSize( Dimension d )
	{
		super.setSize( d );
		repaint();
	}

	public void setBounds( int x, int y, int w, int h )
	{
        super.setBounds( x, y, w, h );
		repaint();
	}

	public void update( Graphics g )
	{
		paint( g );
	}

	public void paint( Graphics g )
	{
		if ( g == null ) return;

		Dimension d = getSize();

		g.setColor( getBackground() );
		g.fillRect( 0, 0, d.width, d.height );

		g.setColor( getForeground() );

		// determine available drawing width
		int w = (d.width) - (2 * m_border);

		FontMetrics fm = g.getFontMetrics();

		// initial vertical offset of string
		int yoff = fm.getLeading() + fm.getAscent();

		// initial horizontal offset of string
		int xoff = m_border;

		int lineWidth = 0;
		int wordWidth = 0;
		int start = 0;
		int endLine = 0;

		char ch;
		int j = m_label.length();

		for ( int i = 0; i < j; ){
			ch = m_label.charAt(i++);

			// beginning of a word
			if ( Character.isWhitespace(ch) ){
				endLine = i - 1;
				lineWidth += wordWidth;
				wordWidth = 0;
			}

			// force a line wrap
			if ( ch == '\n' ){
				drawString( g, m_label.substring(start, endLine), w, lineWidth, xoff, yoff, m_just );
				lineWidth = 0;
                yoff += fm.getHeight() + fm.getLeading();
				start = endLine + 1;
			} else {

				// add the current char width
				wordWidth += fm.charWidth(ch);

				// draw the line and re-init values if need to
				if ( (lineWidth + wordWidth) > w ){
					if ( start > endLine ) i = j;
					else {
						drawString( g, m_label.substring(start, endLine), w, lineWidth, xoff, yoff, m_just );
						lineWidth = 0;
						yoff += fm.getHeight() + fm.getLeading();
						start = endLine + 1;
					}
				}
			}
		}

		// draw the rest of the string
		drawString( g, m_label.substring(start, j), w, lineWidth + wordWidth, xoff, yoff, m_just );
	}

	void drawString( Graphics g, String line, int width, int strWidth, int xoff, int yoff, int just )
	{
		// Justify
		switch ( just ){
			case CENTER:
				xoff += ((width - strWidth) / 2);
				break;
			case RIGHT:
				xoff += (width - strWidth);
				break;
			case LEFT:
			default:
				break;
		}

		g.drawString( line, xoff, yoff );
	}

	// We want the label to be wrapped on either the requested height OR the requested
	// width, but not both.  Once we have height, we don't want to go messing with
	// width, or we're cooking our goose.  Recursive reformatting to achieve our goal
	// result in cooked goose (e.g., we'll never get an answer).
	void determineSize()
	{	
		Dimension size = getSize();
		int goalWidth = Math.max( size.width - (2 * m_border), m_width );
		int goalHeight = Math.max( size.height, m_height );
		
		// We should at least have *some* size
		if ( goalWidth == 0 && goalHeight == 0 ) return;

		if ( m_sideBased == 0 ){
			if ( goalWidth == 0 ) m_sideBased = HEIGHT;
			else m_sideBased = WIDTH;
		}

		// We need something to wrap
		if ( m_label == null ) return;

		// We also need something to wrap against
		Graphics g = getGraphics();
		if ( g == null ) return;

		FontMetrics fm = g.getFontMetrics();
		if ( fm == null ) return;

		m_width = m_height = 0;

		int lineHeight = fm.getHeight() + fm.getLeading();
		int j = m_label.length();

		m_height = fm.getLeading(); 
		
		if ( m_sideBased == WIDTH && goalWidth > 0 ){

			int lineWidth = 0;
			int wordWidth = 0;
			char ch, SPC = '.';

			for ( int i = 0; i < j; ){
				ch = m_label.charAt(i++);

				// Beginning of a word
				if ( Character.isWhitespace(ch) ){
					lineWidth += wordWidth;
					wordWidth = 0;
				}

				// force a line wrap
				if ( ch == '\n' ){
	                m_height += lineHeight;
				} else {
					wordWidth += fm.charWidth(ch);

					if ( (lineWidth + wordWidth) > goalWidth ){
						lineWidth = 0;
						m_height += lineHeight;
					}
				}
			}

			m_width = goalWidth;
			m_height += lineHeight;
		} else if ( m_sideBased == HEIGHT && goalHeight > 0 ){
			int lines = goalHeight / lineHeight;
			if ( lines == 0 ) ++lines;
			int lineLength = j / lines;

			m_width = fm.getMaxAdvance() * lineLength * 2/3;
			m_height = goalHeight;
		}
	}
}
