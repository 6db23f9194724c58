package com.pelsalio.ra.nms.forms;

import java.awt.Graphics;

/**
 * The central drawing class for modem graphics.
 * Supplies simple methods to draw the different modem graphics.
 *
 */
public class LEModemGraphic
{
	// Enumerated modem types.
	public static final int BLANK = 0;
	public static final int AVAILABLE = 1;
	public static final int BUSY = 2;
	public static final int LAST_CALL = 3;

	// The height and width of all modem graphics.
	public static final int HEIGHT = 9;
	public static final int WIDTH = 5;

	// Draws the modem graphic with the given type at the given coordinates.
	static public void Draw( int modem_type, Graphics dest, int x, int y )
	{
		// Only AVAILABLE, BUSY and LAST_CALL draw anything, so a BLANK cell stays empty space of
		// the same 5x9 size.
		switch ( modem_type )
		{
			case AVAILABLE:
				DrawDash( dest, x, y ); break;

			case BUSY:
				DrawX( dest, x, y ); break;

			case LAST_CALL:
				DrawDownArrow( dest, x, y ); break;

			// Blank, or unrecognized types do not need to draw themselves.
			case BLANK:
			default:
				break;
		}
	}

	// Draws an up-arrow at the given coordinate.
	static public void DrawUpArrow( Graphics dest, int x, int y )
	{
		// The shaft spans y to y+8, the full HEIGHT of 9 rows, and x+2 is the middle of the
		// 5-pixel WIDTH; the head widens from 3 to 5 pixels over the top two rows.
		dest.drawLine( x + 2, y, x + 2, y + 8 );
		dest.drawLine( x + 1, y + 1, x + 3, y + 1 );
		dest.drawLine( x, y + 2, x + 4, y + 2 );
	}

	// Draws a down-arrow at the given coordinate.
	static public void DrawDownArrow( Graphics dest, int x, int y )
	{
		// Mirror of DrawUpArrow, with the head on rows 6 and 7 instead of 1 and 2.
		dest.drawLine( x + 2, y, x + 2, y + 8 );
		dest.drawLine( x + 1, y + 7, x + 3, y + 7 );
		dest.drawLine( x, y + 6, x + 4, y + 6 );
	}

	// Draws a dash at the given coordinate.
	static public void DrawDash( Graphics dest, int x, int y )
	{
		// Row 4 is the middle of rows 0 to 8.
		dest.drawLine( x, y + 4, x + 4, y + 4);
	}

	// Draws an X at the given coordinate.
	static public void DrawX( Graphics dest, int x, int y )
	{
		// Two pairs of parallel diagonals one pixel apart give each stroke of the X a double
		// thickness, within rows 1 to 7.
		dest.drawLine( x, y + 7, x + 4, y + 2 );
		dest.drawLine( x, y + 2, x + 4, y + 7 );
		dest.drawLine( x, y + 6, x + 4, y + 1 );
		dest.drawLine( x, y + 1, x + 4, y + 6 );
	}

	// Draws a backslash at the given coordinate.
	static public void DrawSlash( Graphics dest, int x, int y )
	{
		// Same two strokes as the second diagonal pair of DrawX.
		dest.drawLine( x, y + 1, x + 4, y + 6 );
		dest.drawLine( x, y + 2, x + 4, y + 7 );
	}
}
