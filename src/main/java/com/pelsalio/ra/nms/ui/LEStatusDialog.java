/*
 * Opens a non-modal Status dialog with a flashing busy indicator beside a label showing messages
 * from the global status manager. It subscribes to the manager when constructed. hideStatus
 * unsubscribes, stops the flashing and hides the dialog.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEThreadStatus;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;

/** A dialog box to show status */
public class LEStatusDialog extends Dialog implements Runnable, LEObserver {
	LEBusyPanel m_busy;
	Thread m_repaint;
	Label m_status;
	
	/** 
	 * Popup a status dialog
	 */
	public LEStatusDialog(Frame parent) {
		super(parent, "Status", false);

		setLayout(new BorderLayout(5, 5));
		m_busy = new LEBusyPanel(1);
		add("West", m_busy);
		m_status = new Label("", Label.LEFT);
		add("Center", m_status);
		setVisible(true);
		LEStatusManager.GetManager().addObserver(this);
	}

	public void hideStatus() {
		m_busy.stopFlash();
		LEStatusManager.GetManager().deleteObserver(this);
		setVisible(false);
	}
	
	/**
	 * Once the peer exists, centres the dialog at 400 pixels wide and its preferred height, then
	 * starts the flashing.
	 */
	public void addNotify() {
		super.addNotify();
		LEUiUtils.CenterDialog(this, 400, getPreferredSize().height);
		m_busy.startFlash();
	}

	public void update(LEObservable source, Object putImage) {
		if (putImage instanceof LEThreadStatus) {
			LEThreadStatus status = (LEThreadStatus)putImage;
			m_status.setText(status.getMessage());
			// A helper thread revalidates so the label resizes to the new text. m_repaint, cleared
			// in run, stops a second thread from starting while one is running.
			if (m_repaint == null) {
				m_repaint = new Thread(this);
				m_repaint.start();
			}
		}
	}

	public void run() {
		invalidate();
		validate();
		m_repaint = null;
	}
}
