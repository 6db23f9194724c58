/*
 * Shows one shared, non-modal About window holding an LEAboutPanel above a centred OK button.
 * Show() creates the instance on first use and afterwards only makes it visible and brings it
 * forward. The OK button and the window close box both just hide it, so every later Show() reuses
 * the same instance and its panel state.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEAppInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEAboutDialog extends Dialog implements WindowListener,
      ActionListener {
   /**
    * Created lazily by Show(); the parent frame given on that first call stays the owner for all
    * later calls.
    */
   static LEAboutDialog s_dialog = null;

   public static void Show(Frame frame) {
      if (s_dialog == null) {
         s_dialog = new LEAboutDialog(frame);
      }

      s_dialog.setVisible(true);
      s_dialog.toFront();
   }

   public LEAboutDialog(Frame parent) {
      super(parent, false);
      setTitle("About " + LEAppInfo.getAppName());
      setLayout(new BorderLayout(5, 5));
      setBackground(Color.lightGray);
      addWindowListener(this);
      add("Center", new LEAboutPanel());
      add("South", buildButtonPanel());
   }

   public void addNotify() {
      super.addNotify();

      // Runs once the native peer exists and centres the dialog at the preferred size of its
      // panels.
      Dimension dim = getPreferredSize();
      LEUiUtils.CenterDialog(this, dim.width, dim.height);
   }

   public void actionPerformed(ActionEvent event) {
      setVisible(false);
   }

   public void windowActivated(WindowEvent event) {
   }

   public void windowClosing(WindowEvent event) {
      setVisible(false);
   }

   public void windowClosed(WindowEvent event) {
   }

   public void windowDeactivated(WindowEvent event) {
   }

   public void windowDeiconified(WindowEvent event) {
   }

   public void windowIconified(WindowEvent event) {
   }

   public void windowOpened(WindowEvent event) {
   }

   Component buildButtonPanel() {
      Container panel = new Panel();
      panel.setLayout(new FlowLayout(FlowLayout.CENTER));

      Button button = new Button("OK");
      panel.add(button);
      button.addActionListener(this);

      return panel;
   }
}
