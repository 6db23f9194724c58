package com.pelsalio.ra.nms.view;

import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LETitleBar;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

// ===========================================================================
// Description: Manage subwindows
// ===========================================================================
public class LEViewSubWindow extends Frame
										   implements WindowListener
{
	//content
	LEView m_view;

	//ctor
	public LEViewSubWindow(LEView view, String title)
	{
		//init the works (frame)
		super(title);

		//squirrel the new view
		m_view = view;

		//listen (kill subwindow only)
		addWindowListener(this);

		//customize
		setBackground(Color.lightGray);

		//outer wrapper
		LEBorderPanel outer = new LEBorderPanel(2);
		// No insets, so the view's panels fill the border panel.
		outer.setInsets(0,0,0,0);
		outer.setLayout(new BorderLayout(0,0));

		//add to frame
		add(outer);

		//build + add main panel
		Component main = view.getMainPanel();
		// The main panel must be non-null; getSize() below is called on it without a check.
		outer.add("Center", main);

		//build bottom panel
		Component bottom = view.getBottomPanel();
		
		//wrap bottom panel with a title bar
		Container panel = new Panel();
		panel.setLayout(new BorderLayout(5,5));
		panel.add("North", new LETitleBar());
		// The title bar is added even without a bottom panel.
		if (bottom != null)
			panel.add("Center", bottom);
				
		//add
		outer.add("South", panel);

		//size to fit
		Dimension size1 = main.getSize();
		Dimension size2 = (bottom != null) ? bottom.getSize() : new Dimension(0,0);
		// Width comes from the main panel only; the title bar's height is not counted. Main
		// 400x300 with bottom 400x100 gives 400x400. A component not yet laid out reports 0x0.
		setSize(size1.width, size1.height + size2.height);
		
		//display it
		setVisible(true);
	}

	//destructor
	public void goodbye()
	{
		// Clearing m_view means a second goodbye() only disposes and does not notify the view
		// again.
		if (m_view != null)
		{
			try { m_view.going(); } catch(Exception e) {LEDebug.getLog().logln(20,e);}

			//turn off component
			setVisible(false);
		
			//notify the view
			try { m_view.gone(); } catch(Exception e) {LEDebug.getLog().logln(20,e);}

			//no more view
			m_view = null;
		}

		//remove ourselves
		dispose();
	}


//WindowListener api
//===================

	public void windowActivated(WindowEvent event)   {}
	/**
	 * Closing is the only window event handled; it notifies the view and disposes the frame.
	 */
	public void windowClosing(WindowEvent event)     { goodbye();}
	public void windowClosed(WindowEvent event)      {}
	public void windowDeactivated(WindowEvent event) {}
	public void windowDeiconified(WindowEvent event) {}
	public void windowIconified(WindowEvent event)   {}
	public void windowOpened(WindowEvent event)      {}
}
