/*
 * Runs a client's task behind a small dialog with a status bar, a flashing busy indicator and a
 * Cancel button. run() starts the flashing and calls actionStart; once that returns, it disposes
 * the dialog, stops the flashing and calls actionDone. Cancel calls actionCancel, clears the
 * client and hides the dialog. Because run() checks the client again after actionStart returns,
 * actionDone is skipped if Cancel was handled first.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEStatusManager;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEActionDialog extends Dialog implements Runnable, ActionListener {
   LEStatusBar m_statusBar;
   Button m_cancel;
   LEActionClient m_client;
   LEBusyPanel m_busy;

   public LEActionDialog(Frame frame, String title, LEActionClient client,
         LEStatusManager statusMgr) {
      this(frame, title, client, statusMgr, false);
   }

   public LEActionDialog(Frame frame, String title, LEActionClient client,
         LEStatusManager statusMgr, boolean modal) {
      super(frame, modal);

      setLayout(new BorderLayout(0, 0));

      m_statusBar = new LEStatusBar(0, 1, statusMgr);
      // Wait cursors over the status bar and busy panel show that work is running, while the
      // Cancel button keeps the default cursor.
      m_statusBar.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      add("Center", m_statusBar);

      Container panel = new Panel(new BorderLayout(0, 0));

      m_busy = new LEBusyPanel(LEBusyPanel.VERTICAL);
      m_busy.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      panel.add("East", m_busy);

      Container panel2 = new Panel();
      panel2.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
      m_cancel = new Button("Cancel");
      m_cancel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      m_cancel.addActionListener(this);
      panel2.add(m_cancel);
      panel.add("Center", panel2);

      add("South", panel);

      setTitle(title);

      m_client = client;
   }

   public void addNotify() {
      super.addNotify();

      Insets insets = getInsets();
      // Asks for a 300 by 100 content area and adds the insets, which are read after the peer
      // exists. For example, insets of 30 on top and 4 on each other side give an outer size of
      // 308 by 134.
      int x = 300 + insets.left + insets.right;
      int y = 100 + insets.top + insets.bottom;
      LEUiUtils.CenterDialog(this, x, y);
   }

   public void run() {
      if (m_client != null) {
         m_busy.startFlash();
         m_client.actionStart(this);
      }

      dispose();
      if (m_client != null) {
         m_busy.stopFlash();
         m_client.actionDone(this);
      }
   }

   public LEStatusBar getStatusBar() {
      return m_statusBar;
   }

   public void actionPerformed(ActionEvent event) {
      if (m_client != null)
         m_client.actionCancel(this);

      m_client = null;

      m_busy.stopFlash();
      setVisible(false);
   }
}
