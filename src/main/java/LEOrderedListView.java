/*
 * Holds an ordered-list form plus a bottom panel of Save and Refresh buttons. A button press locks
 * the form and buttons, then runs the matching form action on a new thread, which unlocks
 * everything when it is done. The listener receives event 8 when the view locks and event 9 when
 * it unlocks. setContext creates the form, so it must run before any other call that uses m_form.
 */
import com.pelsalio.ra.nms.forms.LEOrderedListForm;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEOrderedListView implements LEModelView, ActionListener,
                                          Runnable {
  public static final String ACTION_SAVE    = "save";
  public static final String ACTION_REFRESH = "refresh";

  Panel m_buttons = new Panel();
  LEViewListener m_listener;
  LEOrderedListForm m_form;
  /**
   * Passes the pending action from dispatch to run on the worker thread; it is cleared once the
   * action has finished.
   */
  String m_action;

  public LEOrderedListView() {
    m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
    Panel p = new Panel();
    p.setLayout(new GridLayout(1, 2, 10, 10));

    Button button;
    button = new Button("Save...");
    button.setActionCommand(ACTION_SAVE);
    button.addActionListener(this);
    p.add(button);

    button  = new Button("Refresh");
    button.setActionCommand(ACTION_REFRESH);
    button.addActionListener(this);
    p.add(button);

    m_buttons.add(p);
  }

  public void setContext(String resourceId, LEVector selections) {
    m_form = new LEOrderedListForm();
    m_form.setContext(resourceId, selections);
  }

  public void save() {
    m_form.save();
  }

  public void refresh() {
    m_form.refresh();
  }

  public void actionPerformed(ActionEvent ae) {
    dispatch(ae.getActionCommand());
  }

  public void handleAction(String action) {
    if (action.equals(ACTION_SAVE)) save();
    else if (action.equals(ACTION_REFRESH)) refresh();
  }

  public void lock() {
    m_form.setEnabled(false);
    m_buttons.setEnabled(false);
    if (m_listener != null) {
      // The listener hears about the lock only after the form and buttons are disabled.
      m_listener.onLEViewEvent(new LEViewEvent(8, null));
    }
  }

  public void unlock() {
    if (m_listener != null) {
      // On unlock the listener is told before the controls are enabled again.
      m_listener.onLEViewEvent(new LEViewEvent(9, null));
    }
    m_form.setEnabled(true);
    m_buttons.setEnabled(true);
  }

  public void dispatch(String action) {
    lock();
    m_action = action;
    // Runs save or refresh off the event thread so the UI stays responsive; unlock happens in run.
    new Thread(this, "LEOrderedListView.dispatch").start();
  }

  public void run() {
    handleAction(m_action);
    m_action = null;
    unlock();
  }

  public void setSelection(LEPortMaster[] selection) {
    m_form.setPortMasters(selection);
  }

  public Component getMainPanel() {
    return(m_form);
  }

  public Component getBottomPanel() {
    return(m_buttons);
  }

  public void going() {
    LEHelpManager.SetHelp("");
  }

  public void gone() {
    m_form.gone();
  }

  public void addListener(LEViewListener listener) {
    // Only one listener is kept; a new one replaces the old.
    m_listener = listener;
  }

  public void deleteListener(LEViewListener listener) {
    // Removes the listener only if it is the one currently held.
    if (m_listener == listener) m_listener = null;
  }
}
