/*
 * Modal Yes/No dialog asking whether changed custom plan data should be saved. The constructor
 * builds the layout and shows the dialog itself, so it returns only after a button closes it. On
 * Yes, each LECustomPlans in m_plans adds its commands to one shared vector and saves them while a
 * status dialog is shown. A non-null error list is shown in an error dialog, and then that plan is
 * refreshed. No does nothing beyond closing.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LECustomPlans;
import com.pelsalio.ra.nms.ui.LEStatusDialog;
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

public class LESaveCustomPlansDialog extends Dialog implements ActionListener
{
  public static final String OK = "Yes";
  public static final String CANCEL = "No";

  Button    m_ok;
  Button    m_cancel;
  LEVector  m_plans;
  Frame     m_parent;

  static String s_msgs[] =
  {
    "Custom plan data has been changed.",
    "Do you want to save the changes?"
  };

  public LESaveCustomPlansDialog (Frame parent, LEVector plans)
  {
    // Uses the built-in two-line message.
    this (parent, plans, s_msgs);
  }

  public LESaveCustomPlansDialog (Frame parent, LEVector plans, String msgs[])
  {
    super (parent, "Save", true);
    m_plans = plans;
    m_parent = parent;

    setLayout (new BorderLayout (5, 5));

    Panel labelPanel = new Panel ();
    // One grid row per message line, so any number of lines stacks vertically.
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

    // Being modal, this blocks until actionPerformed hides the dialog.
    setVisible (true);
  }

  public void
  addNotify()
  {
    super.addNotify ();
    Dimension pref = getPreferredSize ();
    // Adds 10 pixels to the preferred width when centering.
    LEUiUtils.CenterDialog (this, pref.width + 10, pref.height);
  }  

  public void
  actionPerformed( ActionEvent ev )
  {
    // Any button press closes and disposes the dialog after its handler runs.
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
    // flush is always false in this method.
    boolean flush = false;
    // The same vector is passed to every plan's getCommands and saveChanges and is not cleared
    // inside the loop.
    LEVector commands = new LEVector();

    int size = m_plans.size ();
    for (int i = 0; i < size; i++)
    {
      LECustomPlans plans = (LECustomPlans)m_plans.elementAt (i);
      plans.getCommands(commands);

      LEStatusDialog statusDialog = new LEStatusDialog (m_parent);
      LEVector cmdErrs = plans.saveChanges (commands, flush);
      statusDialog.hideStatus();

      // A non-null result holds command errors; after they are shown, the plan is refreshed under
      // a new status dialog.
      if (cmdErrs != null)
      {
        new LECmdErrorDialog (m_parent, plans.getConnectionFacade(), cmdErrs);
        statusDialog = new LEStatusDialog (m_parent);
        plans.refresh ();
        statusDialog.hideStatus ();
      }
    }
  }

  /**
   * No needs no action; actionPerformed closes the dialog.
   */
  void
  cancel()
  {
  }
}
