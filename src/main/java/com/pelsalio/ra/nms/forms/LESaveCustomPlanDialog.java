/*
 * Walks a list of custom plan panels one at a time and reuses one modal dialog to show each panel
 * whose enabled form lines differ from its stored config. For each panel, buildValues fills m_keys
 * and m_matrix with the changed rows: a checkbox, the old value, the new value and, if any row is
 * invalid, an error column. saveNext skips panels with no changes. When OK is pressed, save writes
 * the checked rows into the panel's config and then moves on to the next panel. Row i of m_matrix
 * always matches element i of m_keys, so save relies on the rows built by the latest buildValues.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LECustomPlan;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompMatrix;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LESaveCustomPlanDialog extends Dialog implements ActionListener
{
  public static final String SAVE = "OK";
  public static final String OLD_VALUE = "Old Value";
  public static final String NEW_VALUE = "New Value";
  public static final String VALID_VALUES = "Valid Values";

  LEVector  m_keys = new LEVector();
  LEVector  m_allKeys;
  LEVector  m_panels;
  int       m_index;
  LECustomPlanPanel     m_panel;
  LECompMatrix    m_matrix;
  Frame     m_parent;
  Button    m_ok;

  public LESaveCustomPlanDialog (Frame parent, LEVector allKeys, LEVector panels)
  {
    super (parent, "Apply", true);
    m_allKeys = allKeys;
    m_parent = parent;
    m_panels = panels;
    m_index = 0;

    setLayout (new BorderLayout (5, 5));
    saveNext ();
  }

  public void
  saveNext ()
  {
    // Stops once every panel has been visited; m_index only increases, so each panel is offered at
    // most once.
    if (m_index == m_panels.size ())
      return;

    // Post-increment moves m_index past this panel before its rows are built, so the next call
    // takes the following panel.
    m_panel = (LECustomPlanPanel)m_panels.elementAt (m_index++);
    // The same dialog is reused for each panel, so the previous panel's rows and buttons must be
    // cleared first.
    removeAll ();
    buildValues (m_allKeys, m_panel);
    // m_matrix is null when buildValues found no changed enabled form line, and then this panel is
    // skipped.
    if (m_matrix != null)
    {
      LEPortMaster portMaster = m_panel.getPortMaster ();

      Label pmLabel;
      add ("North", pmLabel = new Label (portMaster.getDescription(), Label.CENTER));
      pmLabel.setFont (LEFont.getBoldFont ());

      Panel buttonPanel = new Panel ();
      buttonPanel.setLayout (new FlowLayout (FlowLayout.CENTER));
      Panel buttons = new Panel ();
      buttons.setLayout (new GridLayout (1, 2, 10, 10));

      buttons.add (m_ok = new Button ("OK"));
      m_ok.addActionListener (this);
      Button cancel;
      buttons.add (cancel = new Button ("Cancel"));
      cancel.addActionListener (this);

      buttonPanel.add (buttons);
      add ("South", buttonPanel);

      // The dialog is modal, so this call blocks until a button handler hides it.
      setVisible (true);
    }
    else
      {
        // Recursion depth grows by one for each panel in a row that has no changes.
        saveNext ();
      }
  }

  public void
  addNotify()
  {
    super.addNotify ();
    Dimension pref = getPreferredSize ();
    LEUiUtils.CenterDialog (this, pref.width, pref.height);
  }  

  public void
  actionPerformed( ActionEvent ev )
  {
    // Either button closes the dialog first; after OK, save may show it again for the next panel.
    setVisible (false);
    dispose ();
    
    // Only OK saves; Cancel ends the walk, so later panels are never offered.
    if (ev.getSource () != m_ok)
    {
      // ignore event
    } 
    else
      {
        save ();
      }
  }

  void
  save ()
  {
    LECustomPlan config = (LECustomPlan)m_panel.getConfig();

    // In demo mode nothing is written and saveNext is not called, so the remaining panels are not
    // shown.
    if (LEAppInfo.DemoMode ())
    {
      new LEErrorDialog (LEUiUtils.GetBaseFrame (), "This feature is disabled in demo mode.");
      config.refresh();     // revert entry back to orig value if in demo mode
    }
    else
    {
      int nKeys = m_keys.size ();
      for (int i = 0; i < nKeys; i++)
      {
        String key = (String)m_keys.elementAt (i);
        // Column 0 holds the checkbox; invalid rows get a disabled, unchecked box, so their values
        // are never written here.
        if (((Checkbox)m_matrix.getComponent (i, 0)).getState ())
        {
          // Column 2 holds the new value, taken from the form line when the rows were built.
          config.set (key, ((Label)m_matrix.getComponent (i, 2)).getText());
          config.setPlansChgFlag (true);
        }
      }

      m_panel.resetFields (m_keys);
      saveNext ();
    }
  }

  void
  buildValues (LEVector allKeys, LECustomPlanPanel panel)
  {
    // Reset so that a panel with no changed keys leaves m_matrix null, which saveNext tests.
    m_matrix = null;
    m_keys.removeAllElements ();

    LEConfig config = panel.getConfig();

    boolean valid = true;
    int nAllKeys = allKeys.size();
    for (int i = 0; i < nAllKeys; i++)
    {
      String key = (String)allKeys.elementAt (i);
      Component comp = panel.getFormComponent (key);
      // Only enabled LEFormLine components whose current value differs from the stored config
      // value become rows.
      if (comp instanceof LEFormLine && comp.isEnabled())
      {
        LEFormLine flc = (LEFormLine)comp;
        if (!flc.equalsField (config.get (key)))
        {
          m_keys.addElement (key);
          if (!flc.isValueValid ())
            valid = false;
        }
      }
    }

    // One invalid row adds a fourth column for every row; for example, with two changed keys of
    // which one is invalid, the valid row's column 3 stays null.
    int nCols = (valid) ? 3 : 4;

    String hdg[] = new String[nCols];
    hdg[0] = SAVE;
    hdg[1] = OLD_VALUE;
    hdg[2] = NEW_VALUE;
    if (!valid)
      hdg[3] = VALID_VALUES;

    int nKeys = m_keys.size();
    // Returns before building the matrix, so m_matrix stays null for a panel with no changes.
    if (nKeys == 0)
      return;
    String labels[] = new String[nKeys];
    Component values[][] = new Component[nKeys][nCols];

    for (int i = 0; i < nKeys; i++)
    {
      String key = (String)m_keys.elementAt (i);
      // String.valueOf turns a null description into the text "null:".
      labels[i] = new StringBuffer (String.valueOf (config.getDescriptionFor (key))).append (":").toString ();
      values[i][1] = new Label (config.get (key).toString(), Label.LEFT);

      LEFormLine lc = (LEFormLine)panel.getFormComponent (key);
      values[i][2] = new Label (lc.getValue(), Label.LEFT);

      if (!lc.isValueValid ())
      {
        // Invalid rows get a disabled unchecked box, a red new value and an "ERROR:" label listing
        // the valid values.
        values[i][0] = new Checkbox (null, null, false);
        values[i][0].setEnabled (false);
        values[i][2].setForeground (java.awt.Color.red);
        values[i][3] = new Label (new StringBuffer (new String ("ERROR: ")).append (lc.getValidValues ()).toString (), Label.LEFT);
      }
      else
        {
          values[i][0] = new Checkbox (null, null, true);
        }
    }

    m_matrix = new LECompMatrix (labels, hdg, values, true);
    add ("Center", m_matrix);
  }
}
