/*
 * Table view over ports. It builds an Edit/Reset/Refresh button row around a ports form and sends
 * the reset command through dispatch to resetPorts. Reset is enabled only while the form has a
 * selection. Clipboard state comes from the selection size and the clipboard contents: paste is
 * allowed for port contents when anything is selected, copy only for a single selection, and view
 * and delete stay off. setContext must run before setState, because it creates the Reset button
 * that setState uses.
 */
import com.pelsalio.ra.nms.forms.LEPortsForm;
import com.pelsalio.ra.nms.model.LEPort;
import com.pelsalio.ra.nms.ui.LEClipboard;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;

public class LEPortsView extends LETableView
{
public LEPortsView()
	{
	m_form = new LEPortsForm();
	}

/**
 * Registers this view as the form's listener before wrapping the form in a scroll panel. The three
 * buttons share one 1x3 grid with 10-pixel gaps, centred in the button bar.
 */
public void setContext(String tag, LEVector selection)
	{
	m_form.setContext(tag, selection);
	m_form.addListener(this);
	m_panel = new LEScrollPanel(m_form);
       	m_buttons = new Panel();
        m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
	Panel pane = new Panel();
        pane.setLayout(new GridLayout(1,3,10,10));

	// Edit
	pane.add(m_edit = new Button("Edit..."));
	m_edit.setActionCommand("edit");
        m_edit.addActionListener(this);
	// Edit and Reset start disabled; setState turns Reset on once the form reports a selection.
	m_edit.setEnabled(false);

	// Reset
	pane.add(m_reset = new Button("Reset"));
	m_reset.setActionCommand(ACTION_RESET);
        m_reset.addActionListener(this);
	m_reset.setEnabled(false);

	Button refresh;
	// Refresh
	pane.add(refresh = new Button("Refresh"));
	refresh.setActionCommand("refresh");
        refresh.addActionListener(this);

        m_buttons.add(pane);
        // Sets the clipboard state for the selection that exists just after the context is
        // applied.
        checkClipboard();
	}

public void actionPerformed(ActionEvent event)
	{
        String action = event.getActionCommand();
	// Only reset is handled here; every other command, including edit and refresh, goes to the
	// superclass.
	if (action.equals(ACTION_RESET))
		dispatch(ACTION_RESET);
	else
		super.actionPerformed(event);
	}

public void handleAction(String action)
	{
	if (action.equals(ACTION_RESET))
		{
		resetPorts();
		}
	else
		super.handleAction(action);
	}

void setState()
	{
	if (m_form.getSelectSize() > 0)
		{
		m_reset.setEnabled(true);
		}
	else
		{
		m_reset.setEnabled(false);
		}

	super.setState();
	}

void checkClipboard()
	{
	// view and delete stay off; paste needs a selection, copy a single one
	boolean view  = false;
	boolean paste = false;
	boolean copy  = false;
	boolean delete= false;

        int select = m_form.getSelectSize();

        LEClipboard clip = LEClipboard.GetClipboard();
        Object obj = clip.getContents();

	if (select > 0)
		if (this.pasteable(obj)) paste = true;

        if (select == 1)
		copy = true;

	clip.setState(view,copy,paste,delete);
	}

/**
 * Accepts a single LEPort, or a vector whose first element is an LEPort. An empty vector stays the
 * vector itself and so is rejected.
 */
boolean pasteable(Object obj)
	{
	if (obj instanceof LEVector)
		{
		LEVector vec = (LEVector)obj;
		if (vec.size() > 0) obj = vec.elementAt(0);
		}

	if (obj instanceof LEPort) return true;

	return false;
	}


void cut()
	{
	// do nothing
	}

void delete()
	{
	// do nothing
	}

void resetPorts()
	{
	// The cast relies on m_form still being the LEPortsForm set in the constructor.
	LEPortsForm form = (LEPortsForm)m_form;
	form.resetPorts();
	}

void paste()
	{
        LEClipboard clip = LEClipboard.GetClipboard();
        Object obj = clip.getContents();
	// Passes the raw clipboard object, whether a vector or a single port, straight to the form to
	// clone.
	m_form.clone(obj);
	}

Button m_reset;

public static final String ACTION_RESET = "reset";
}
