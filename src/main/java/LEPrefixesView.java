/*
 * Prefix settings view with Apply and Cancel buttons over a prefixes form. Each button command
 * goes through dispatch, which locks the form and buttons and stores the command in m_action. It
 * then runs handleAction on a new background thread and unlocks when that finishes. Lock and
 * unlock also send view events with codes 8 and 9 to the single registered listener, if there is
 * one. setContext must be called before anything that uses m_form, since the form is created only
 * there.
 */
import com.pelsalio.ra.nms.forms.LEPrefixesForm;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEUiUtils;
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

public class LEPrefixesView implements LEModelView, ActionListener, Runnable
{
public LEPrefixesView()
	{
        // The button bar is built here, but the form itself is not created until setContext.
        m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
	Panel pane = new Panel();
        pane.setLayout(new GridLayout(1,2,10,10));

	Button button;
	// OK
	button = new Button("Apply");
	button.setActionCommand(ACTION_OK);
        button.addActionListener(this);
        pane.add(button);

	// CANCEL
	button = new Button("Cancel");
	button.setActionCommand(ACTION_CANCEL);
        button.addActionListener(this);
        pane.add(button);

        m_buttons.add(pane);
	}

Panel m_buttons = new Panel();

/**
 * Carries the command from dispatch to run; it is cleared when the background handler finishes.
 */
String m_action;


public void setContext(String tag, LEVector selection)
	{
	m_form = new LEPrefixesForm();
	m_form.setContext(tag, selection);
	}

public void ok()
	{
	m_form.ok(LEUiUtils.GetBaseFrame());
	}

public void cancel()
	{
	m_form.cancel();
	}

public void actionPerformed(ActionEvent event)
	{
        String action = event.getActionCommand();
	dispatch(action);
	}

public void handleAction(String action)
	{
	if (action.equals(ACTION_OK))
		{
		ok();
		}
	else if (action.equals(ACTION_CANCEL))
		{
		cancel();
		}
	}

LEViewListener m_listener;

public void lock()
	{
	m_form.setEnabled(false);
	m_buttons.setEnabled(false);
	if (m_listener != null)
		m_listener.onLEViewEvent(new LEViewEvent(8, null));
	}

public void unlock()
	{
	// Unlock notifies the listener before re-enabling, the reverse of the order lock uses.
	if (m_listener != null)
		m_listener.onLEViewEvent(new LEViewEvent(9, null));
	m_form.setEnabled(true);
	m_buttons.setEnabled(true);
	}

public void dispatch(String action)
	{
	// Locking happens on the calling thread before the worker starts, so the form and button panel
	// are already disabled while the command runs.
	lock();
	m_action = action;
	new Thread
		(this, "LEPrefixesView.dispatch").start();
	}

/**
 * Runs on the worker thread. A command that is neither ok nor cancel does nothing in handleAction
 * and just unlocks.
 */
public void run()
	{
	handleAction(m_action);
	m_action = null;
	unlock();
	}

public void setSelection(LEPortMaster selection[])
	{
	m_form.setPortMasters(selection);
	}

public Component getMainPanel()
	{
	return m_form;
	}


public Component getBottomPanel()
	{
	return m_buttons;
	}

public void warningDialog()
	{
	m_form.warningDialog(LEUiUtils.GetBaseFrame());
	}

public void going()
	{
	LEHelpManager.SetHelp("");
	}

public void gone()
	{
	m_form.gone();
	}

/**
 * Only one listener is kept. Adding another replaces it, and removing one that is not current does
 * nothing.
 */
public void addListener(LEViewListener listener)
	{
	m_listener = listener;
	}

public void deleteListener(LEViewListener listener)
	{
	if (m_listener == listener)
	    m_listener = null;
	}


LEPrefixesForm m_form;

public static final String ACTION_OK       	= "ok";
public static final String ACTION_CANCEL	= "cancel";
}
