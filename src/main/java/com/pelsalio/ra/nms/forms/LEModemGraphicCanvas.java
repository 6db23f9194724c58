package com.pelsalio.ra.nms.forms;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Renders a modem graphic.
 * 
 */

public class LEModemGraphicCanvas extends Canvas
{
	/** The minimum/prefered size of the control. */
	Dimension m_dim = new Dimension(LEModemGraphic.WIDTH, LEModemGraphic.HEIGHT);

	// Current modem state.
	int m_state = 0;

	/**
	 * Constructs a new LEModemGraphicCanvas with the given state.
	 */

	public LEModemGraphicCanvas(int state)
	{
		super();
		// Unlike setState, any value is accepted here; Draw leaves values it does not know blank.
		m_state = state;

		// Explicitly set the foreground.
		setForeground(Color.black);
	}

	/**
 	 * Sets the state of the canvas.
 	 * <br>Application Class - intended for package use only.
	 */

	public void setState(int state)
	{
		// TODO: Don't hard code state bounds (0-3).
		if ( state < 0 || state > 3 )
			return;
		// Out-of-range values are dropped without a repaint, so the previous graphic stays.
		m_state = state;

		// Force repaint();
		repaint();
	}

	/**
 	 * Paints the canvas using the graphic associated with the
 	 * current state.
	 */

	public void paint(Graphics g)
	{
		// Abort if the graphics context is not defined.
		if (g == null)
			return;

		// Set the graphics foreground to the control's foreground.
		g.setColor(getForeground());
		
		// Calculate the position (upper left) of the graphic.
		// Centers the graphic both horizontally and vertically.
		Dimension dim = getSize();
		// Integer division rounds down, e.g. a width of 10 gives x = (10 - 5) / 2 = 2; a component
		// smaller than 5x9 gives a negative offset and the graphic is clipped.
		int x = (dim.width - LEModemGraphic.WIDTH) / 2;
		int y = (dim.height - LEModemGraphic.HEIGHT) / 2;

		LEModemGraphic.Draw(m_state, g, x, y);
	}
	
	/**
	 * Gets the preferred size of this control.
	 * 
	 * @see java.awt.Component#getPreferredSize
	 */
	
    public Dimension getPreferredSize()
	{
	    // The same m_dim object serves as both preferred and minimum size, so layouts never shrink
	    // the control below the 5x9 graphic.
	    return m_dim;
	}

	/**
	 * Gets the minimum size of this control.
	 * 
	 * @see java.awt.Component#getMinimumSize
	 */
	
    public Dimension getMinimumSize()
	{
    	return m_dim;
	}
}
