/*
 * Modal dialog that steps through a vector of failed LEPMCommand entries, showing the device
 * description with each command's text and result. The constructor builds a three-row grid, shows
 * the first entry and then opens the dialog. Each Next press takes the following entry off the
 * front of the vector until none remain. Done hides the dialog.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This dialog is shown when a command fails. It shows a vector of 
 * LEPMCommand classes containing the command string and the command result.
 *
 * @see LEPMCommand
 */
public class LECmdErrorDialog extends Dialog 
  implements ActionListener 
{

  /**
   * The caller's vector itself, not a copy; showNextError removes from its front, so it empties as
   * entries are viewed.
   */
  LEVector m_errors;
  
  Button m_next;
  Button m_done;
  
  TextField m_cmd;
  TextArea m_error;
  
  /**
   * Constructs the Dialog
   *
   * @param parent Frame
   * @param connection LEConnectionFacade
   * @param errors LEVector of errors
   */
  public LECmdErrorDialog(Frame parent, LEConnectionFacade connection, 
    LEVector errors) 
  {
    super(parent,true);
    setTitle("Command Error");
    m_errors = errors;
    setLayout(new BorderLayout());
    
	// Row indices into the label/value grid below: device, command, then error.
	int pm = 0;
	int cmd = 1;
	int err = 2;
	
    Component[][] comps = new Component[3][2]; // Settings for the Grid.
    comps[pm][0] = new Label("Device:", Label.LEFT);
    comps[pm][0].setFont(LEFont.getBoldFont());
    comps[cmd][0] = new Label("Command:", Label.LEFT);
    comps[cmd][0].setFont(LEFont.getBoldFont());
    comps[err][0] = new Label("Error:", Label.LEFT);
    comps[err][0].setFont(LEFont.getBoldFont());

    comps[pm][1] = new Label(connection.getDescription(), Label.LEFT);
    comps[cmd][1] = m_cmd = new TextField(40);
    m_cmd.setEditable(false);
    comps[err][1] = m_error = new TextArea(4,40);
    
    add(BorderLayout.CENTER, new LECompGrid(comps,5,false));
    Panel panel = new Panel();
    panel.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel buttons = new Panel();
    buttons.setLayout(new GridLayout(1,2,5,5));

    buttons.add(m_next = new Button("Next"));
    m_next.addActionListener(this);
    buttons.add(m_done = new Button("Done"));
    m_done.addActionListener(this);

    panel.add(buttons);
    add(BorderLayout.SOUTH, panel);
    // Must come before setVisible, because setVisible(true) on a modal dialog blocks until the
    // dialog is hidden. It takes the first entry at once, so the vector should hold at least one.
    showNextError();
    setVisible(true);
  }

  /**
   * @see ActionListener
   */
  public void actionPerformed(ActionEvent ev) {
    // Only Next and Done have this listener, so any other source is Done.
    if (ev.getSource() == m_next) {
      showNextError();
    }
    else {
      this.setVisible(false);
    }
  }

  /**
   * @see Container
   */
  public void addNotify() {
    // Centering waits until the peer exists so the preferred size reflects real fonts and layout.
    super.addNotify();
    Dimension d = getPreferredSize();
    LEUiUtils.CenterDialog(this, d.width, d.height);
  }

  /**
   * Displays the command and the error information
   *
   */
  void showNextError() {
    LEPMCommand cmd = (LEPMCommand) m_errors.removeElementAt(0);
    // Disabling Next after the last entry keeps a later click from removing from an empty vector.
    if (m_errors.size() == 0) {
      m_next.setEnabled(false);
    }
    m_cmd.setText(cmd.getCommand());
    String errstr = cmd.getResult();
    // A command with no result shows an empty error area rather than stale text.
    if (errstr == null) {
      m_error.setText("");
    }
    else {
      m_error.setText(errstr);
    }
  }  
}
