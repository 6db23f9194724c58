/*
 * Wraps an LEModemsForm as a view with Save and Refresh buttons, and passes context, port-master
 * selection and lifecycle calls straight to the form. setContext must run first, because it builds
 * the button panel that getBottomPanel returns. Each button press goes through dispatch, which
 * notifies the listener, stores the action and starts a thread. On that thread, run performs the
 * action through handleAction and notifies the listener again when it is done.
 */
import com.pelsalio.ra.nms.forms.LEModemsForm;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEModemsView implements LEModelView, ActionListener, Runnable {

	public static final String ACTION_SAVE = "save";
	public static final String ACTION_REFRESH = "refresh";
		
	/**
	 * Only one listener is held: addListener replaces it, and deleteListener clears it only when
	 * given that same listener.
	 */
	LEViewListener m_listener;
	LEModemsForm m_form = new LEModemsForm();
	Panel m_buttons;
	/**
	 * Handed from dispatch to run, and cleared by run after the action finishes.
	 */
	String m_action;

	public void setContext(String contextString, LEVector contextData) {
		
		m_buttons = new Panel();
		m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
		Panel p = new Panel();
		p.setLayout(new GridLayout(1, 2, 10, 10));
		
		Button b;
		
		b = new Button("Save...");
		b.setActionCommand(ACTION_SAVE);
		b.addActionListener(this);
		p.add(b);
		
		b = new Button("Refresh");
		b.setActionCommand(ACTION_REFRESH);
		b.addActionListener(this);
		p.add(b);
		
		m_buttons.add(p);

		m_form.setContext(contextString, contextData);
	}

	public void save() { m_form.save(LEUiUtils.GetBaseFrame()); }
	public void refresh() { m_form.refresh(); }

	public void actionPerformed(ActionEvent evt) {
		dispatch(evt.getActionCommand());
	}
	
	/**
	 * Unknown commands are ignored, and a null action throws NullPointerException.
	 */
	public void handleAction(String action) {
		if (action.equals(ACTION_SAVE)) { save(); }
		else if (action.equals(ACTION_REFRESH)) { refresh(); }
	}

	// runs the action on a separate thread
	//
	public void dispatch(String action) {

		// working event
		// 
		if (m_listener != null)
			m_listener.onLEViewEvent(new LEViewEvent(8, null));

		// Stored before the thread starts, so run can read it.
		m_action = action;
		new Thread(this, "LEOrderedListView.dispatch").start();
	}

	// runs on the thread started by dispatch
	//
	public void run() {
		
		handleAction(m_action);

		m_action = null;

		// command done event
		// 
		if (m_listener != null)
			m_listener.onLEViewEvent(new LEViewEvent(9, null));
	}

	public void setSelection(LEPortMaster[] pms) {
		m_form.setPortMasters(pms);
	}
	
	public Component getMainPanel() { return m_form; }
	public Component getBottomPanel() { return m_buttons; }
	public void going() { LEHelpManager.SetHelp(""); }
	public void gone() { m_form.gone(); }
	public void addListener(LEViewListener listener) { m_listener = listener; }
	public void deleteListener(LEViewListener listener) { if (m_listener == listener) m_listener = null; }
}
