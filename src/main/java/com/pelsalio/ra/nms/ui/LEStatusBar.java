/*
 * Shows the current message of an LEStatusManager in one label, registering itself as an observer
 * at construction. Each status update sets the label text, clearing it when the status reports
 * done. A helper thread then repaints and syncs the toolkit so the change appears on screen.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEThreadStatus;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Toolkit;

public class LEStatusBar extends LEBorderPanel implements LEObserver, Runnable {
	Label m_label;
	Thread m_repaint;
	LEStatusManager m_manager;
	
	public LEStatusBar(LEStatusManager manager) {
		super();
		initLEStatusBar(Label.LEFT, manager);
	}

	public LEStatusBar(int border, LEStatusManager manager) {
		super(border);
		initLEStatusBar(Label.LEFT, manager);
	}

	public LEStatusBar(int border, int align, LEStatusManager manager) {
		super(border);
		initLEStatusBar(align, manager);
	}

	public void setStatusText(String s) {
		m_label.setText(s);
		validate();
		// m_repaint is cleared at the end of run, so only one repaint thread is started while
		// another is still pending.
		if (m_repaint == null) {
			m_repaint = new Thread(this);
			m_repaint.start();
		}
	}

	/**
	 * Ignores any update that is not an LEThreadStatus.
	 */
	public void update(LEObservable source, Object putImage) {
		if (putImage instanceof LEThreadStatus) {
			LEThreadStatus status = (LEThreadStatus)putImage;
			if (status.isDone()) {
				setStatusText(null);
			} else {
				setStatusText(status.getMessage());
			}
		}
	}

	public void run() {
		repaint();
		Toolkit.getDefaultToolkit().sync();
		m_repaint = null;
	}
	
	void initLEStatusBar(int align, LEStatusManager manager) {
		setLayout(new BorderLayout(0, 0));
		m_label = new Label("", align);
		add("Center", m_label);
		manager.addObserver(this);
	}
}
