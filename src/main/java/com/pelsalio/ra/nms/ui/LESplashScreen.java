/*
 * Shows a centred frame for a fixed number of seconds, then hides and disposes it. init converts
 * the seconds to milliseconds, calls fillPanel for the content and makes the frame visible.
 * Painting starts a thread that sleeps for the pause before closing the frame.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;

/************************************************************************************************************
*
* Base class of all NMS splash screens
*
************************************************************************************************************/
public class LESplashScreen extends Frame implements Runnable {
	String m_copy;
	int m_secs;				// pause time

	public LESplashScreen(int secs) {
		init(secs);
	}

	public LESplashScreen(int secs, String title) {
		super(title);
		init(secs);
	}

	/**
	 * Centres the frame once its native peer exists; a frame with no size yet is centred as if it
	 * were 400 by 300.
	 */
	public void addNotify() {
		super.addNotify();
	
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension oSize = getSize();
	
		if (oSize.width == 0 || oSize.height == 0) {
			oSize.width = 400;
			oSize.height = 300;
		}
		setLocation((sSize.width - oSize.width)/2, (sSize.height - oSize.height)/2);
	}

	public void run() {
		try {
			Thread.currentThread().sleep(m_secs);
		} catch (InterruptedException e) {
		}
		setVisible(false);
		dispose();
	}

	public void paint(Graphics g) {
		super.paint(g);
		new Thread(this).start();
	}

	/**
	 * The pause is kept in milliseconds for Thread.sleep, so 3 seconds becomes 3000.
	 */
	void init(int secs) {
		m_secs = 1000 * secs;
		setBackground(Color.lightGray);
		setForeground(Color.black);
		fillPanel();
		setVisible(true);
	}

	/**
	 * Sizes the frame to the content's preferred size plus the window insets. For example,
	 * preferred 300x200 with insets of 4, 4, 24 and 4 gives 308x228.
	 */
	void sizeToFit() {
		Dimension tot = getPreferredSize();
		Insets ins = getInsets();

		setSize(tot.width + ins.left + ins.right, tot.height + ins.top + ins.bottom);
	}

	/**
	 * Empty here; subclasses add their content by overriding it, since init calls it before the
	 * frame is shown.
	 */
	void fillPanel() {
	}
}
