import com.pelsalio.ra.nms.forms.LEHostsForm;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEHost;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEClipboard;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	A model view controller for Hosts.

 */
public class LEHostsView
		implements LEModelView, ActionListener, LEMLListener, LEObserver
{
	public static final String	ACTION_ADD = "add";
	public static final String	ACTION_DELETE = "delete";
	public static final String	ACTION_EDIT = "edit";
	public static final String	ACTION_REFRESH = "refresh";


	LEViewListener	m_listener;
	LEHostsForm		m_form = new LEHostsForm();
	LEScrollPanel	m_panel;
	Panel			m_buttons;
	Button			m_edit;
	Button			m_delete;

/**
 	Constructor.
*/
public LEHostsView()
{
	// receive clipboard notifications
	LEClipboard.GetClipboard().addObserver(this);
}

/**
 	Sets the context of the form and builds the panels.
*/
public void setContext(String context, LEVector portMasters)
{
	// setContext must run before the panels exist. Until then getMainPanel and getBottomPanel
	// return null and m_delete is null.
	m_form.setContext(context, portMasters);
	m_form.addListener(this);

	m_panel = new LEScrollPanel(m_form);

	m_buttons = new Panel();
	m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

	Container p = new Panel();

	// set GridLayout
	p.setLayout(new GridLayout(1,3,10,10));
	p.setLayout(new GridLayout(1,4,10,10));
	Button b;

	// add button
	p.add(b = new Button("Add..."));
	b.setActionCommand(ACTION_ADD);
	b.addActionListener(this);

	// delete button
	p.add(m_delete = new Button("Delete"));
	m_delete.setActionCommand(ACTION_DELETE);
	m_delete.addActionListener(this);
	// Delete starts disabled; setState enables it once rows are selected.
	m_delete.setEnabled(false);

	// refresh button
	p.add(b = new Button("Refresh"));
	b.setActionCommand(ACTION_REFRESH);
	b.addActionListener(this);

	m_buttons.add(p);
	// Publishes the clipboard state at once so the menu items match the empty initial selection.
	checkClipboard();
}

/**
 	Receives model notifications.
*/
public void onLEMLEvent(LEMLEvent evt)
{
	int type = evt.getType();
	// Only event type 3 refreshes the button and clipboard state; other types are ignored.
	if (type == 3) {
		setState();
	}
}

/**
 	Button pressed.
*/
public void actionPerformed(ActionEvent evt)
{
	String cmd = evt.getActionCommand();
	if (cmd.equals(ACTION_ADD)) {
		m_form.add();
		return;
	}

	if (cmd.equals(ACTION_DELETE)) {
		m_form.delete();
		return;
	}

	if (cmd.equals(ACTION_REFRESH)) {
		m_form.refresh();
		return;
	}
}

/**
 	Receives notifications when the clipboard state has changed.
*/
public void update(LEObservable obs, Object arg)
{
	// Arguments that are not Integers, and unknown codes, are ignored.
	if (arg instanceof Integer) {
		Integer i = (Integer)arg;

		if (i == LEClipboard.CUT) {
			cut();
			return;
		}

		if (i == LEClipboard.COPY) {
			copy();
			return;
		}

		if (i == LEClipboard.PASTE) {
			paste();
			return;
		}

		if (i == LEClipboard.DELETE) {
			delete();
			return;
		}

		if (i == LEClipboard.CONTENT) {
			checkClipboard();
			return;
		}
	}
}

/**
 	Sets the selected modem servers.
*/
public void setSelection(LEPortMaster[] comps)
{
	m_form.setPortMasters(comps);
}

/**
 	Gets the main panel.
*/
public Component getMainPanel()
{
	return m_panel;
}

/**
 	Gets the bottom panel.
*/
public Component getBottomPanel()
{
	return m_buttons;
}

/**
 	Notification handler.
*/
public void going()
{
	// Removes the two registrations made in the constructor and in setContext, so a view that is
	// leaving no longer receives form or clipboard notifications.
	m_form.deleteListener(this);
	LEClipboard.GetClipboard().deleteObserver(this);
}

/**
 	Notification handler.
*/
public void gone()
{
	m_form.gone();
}

/**
 	Adds a listener for this view.
*/
public void addListener(LEViewListener n)
{
	m_listener = n;
}

/**
 	Removes a listener for this view.
*/
public void deleteListener(LEViewListener n)
{
	if (m_listener == n) {
		m_listener = null;
	}
}

/**
 	Sets the state of the delete button.
*/
void setState()
{
	int[] indices = m_form.getSelectedRows();
	// The null checks let setState run before setContext has created the Delete button.
	if (indices.length > 0) {
		if (m_delete != null) {
			m_delete.setEnabled(true);
		}
	}
	else {
		if (m_delete != null) {
			m_delete.setEnabled(false);
		}
	}
	checkClipboard();
}

/**
 	Cuts the selection into the clipboard.
*/
void cut()
{
	// Copy must run first, because delete removes the selected rows that copy reads.
	copy();
	delete();
}

/**
 	Copies the selection into the clipboard.
*/
void copy()
{
	int[] selection = m_form.getSelectedRows();

	// multiple selection
	if (selection.length > 1) {

		// create a Vector
		LEVector v = new LEVector();

		// iterate each selected item and add copy to Vector
		for (int i = 0; i < selection.length; i++) {
			// LEConfig entries go through clone() before reaching the clipboard; other entries are
			// stored as they are.
			Object obj = m_form.getEntry(selection[i]);
			if (obj instanceof LEConfig) {
				obj = ((LEConfig)obj).clone();
			}
			v.addElement(obj);
		}

		// Several rows are stored as an LEVector and a single row as the bare object; pasteable
		// accepts both forms.
		LEClipboard.GetClipboard().setContents(v);
		return;
	}

	// single selection
	if (selection.length == 1) {
		Object obj = m_form.getEntry(selection[0]);
		if (obj instanceof LEConfig) {
			obj = ((LEConfig)obj).clone();
		}
		LEClipboard.GetClipboard().setContents(obj);
	}
}

/**
 	Pastes the selection from the clipboard.
*/
void paste()
{
	Object obj = LEClipboard.GetClipboard().getContents();
	// An empty clipboard pastes nothing.
	if (obj != null) {
		m_form.paste(obj);
	}
}

/**
 	Deletes the selection.
*/
void delete()
{
	m_form.delete();
}

/**
 	Checks the content of the clipboard and updates the state of said clipboard
	so that menu items get enabled appropriately.
*/
void checkClipboard()
{
	boolean delete, copy, paste, cut;
	delete = copy = paste = cut = false;

	LEClipboard clip = LEClipboard.GetClipboard();
	Object contents = clip.getContents();

	// check if we can paste the contents into the current view selection
	if (pasteable(contents)) {
		paste = true;
	}
	int[] sel = m_form.getSelectedRows();

	// if we have something selected
	if (sel.length > 0) {

		// we can copy
		copy = true;

		// if we're in an editable view
		if (m_delete != null) {

			// we can delete and cut
			delete = true;
			cut = true;
		}
	}

	// set current clipboard state
	clip.setState(delete,copy,paste,cut);
}

/**
 	Returns true if the given data can be pasted into the view.
*/
boolean pasteable(Object obj)
{
	// For a vector only the first element is checked. An empty vector is not pasteable.
	if (obj instanceof LEVector) {
		LEVector v = (LEVector)obj;
		if (v.size() > 0) {
			obj = v.elementAt(0);
		}
	}
	if (obj instanceof LEHost) {
		return true;
	}
	else {
		return false;
	}
}

} // LEHostsView
