/*
 * Modal Yes/No dialog asking whether changed prefix data should be accepted. The constructor shows
 * the dialog, so it returns only after a button is pressed. On Yes, ok() is called on each
 * LEPrefixesPanel in m_panels in list order. No only closes the dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LESavePrefixesDialog extends Dialog implements ActionListener
{
  public static final String OK = "Yes";
  public static final String CANCEL = "No";

  Button    m_ok;
  Button    m_cancel;
  LEVector  m_panels;
  Frame     m_parent;

  static String s_msgs[] =
  {
    "Prefix data has been changed.",
    "Do you want to accept the changes?"
  };

  public LESavePrefixesDialog (Frame parent, LEVector panels)
  {
    // Uses the built-in two-line prompt.
    this (parent, panels, s_msgs);
  }

  public LESavePrefixesDialog (Frame parent, LEVector panels, String msgs[])
  {
    super (parent, "Apply", true);
    m_panels = panels;
    m_parent = parent;

    setLayout (new BorderLayout (5, 5));

    Panel labelPanel = new Panel ();
    // One grid row per message line.
    labelPanel.setLayout (new GridLayout (msgs.length, 1));
    for (int i = 0; i < msgs.length; i++)
      labelPanel.add (new Label (msgs[i], Label.CENTER));
    add ("Center", labelPanel);

    Panel buttonPanel = new Panel ();
    buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER));
    Panel buttons = new Panel ();
    buttons.setLayout (new GridLayout (1, 2));

    buttons.add (m_ok = new Button ("Yes"));
    m_ok.addActionListener (this);
    buttons.add (m_cancel = new Button ("No"));
    m_cancel.addActionListener (this);

    buttonPanel.add (buttons);
    add ("South", buttonPanel);

    // Modal, so the constructor blocks here until a button closes the dialog.
    setVisible (true);
  }

  public void
  addNotify()
  {
    super.addNotify ();
    Dimension pref = getPreferredSize ();
    // Centers the dialog with 10 extra pixels of width.
    LEUiUtils.CenterDialog (this, pref.width + 10, pref.height);
  }

  public void
  actionPerformed( ActionEvent ev )
  {
    // The handler runs before the dialog is hidden and disposed.
    if (ev.getSource () == m_ok)
      ok ();
    else if (ev.getSource () == m_cancel)
      cancel ();

    setVisible (false);
    dispose ();
  }   

  void
  ok()
  {
    // Every element of m_panels must be an LEPrefixesPanel, or the cast fails.
    int size = m_panels.size ();
    for (int i = 0; i < size; i++)
    {
      LEPrefixesPanel prefixesPanel = (LEPrefixesPanel)m_panels.elementAt (i);
      prefixesPanel.ok();
    }
  }

  /**
   * No needs no action beyond closing.
   */
  void
  cancel()
  {
  }
}
