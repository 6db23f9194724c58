/*
 * Builds a start page of device actions: a connect panel, a title bar and a grid of four buttons,
 * each with a one-line description beside it. The whole panel sits inside a scroll wrapper, which
 * the host gets through getMainPanel. Each button press becomes a view event carrying that
 * button's action command and goes to the one registered listener.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEConnectPanel;
import com.pelsalio.ra.nms.ui.LELoginClient;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LETitleBar;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LEITSMainView extends Panel implements LEPMView, ActionListener
{
	/**
	 * Only one listener is held. addListener replaces any earlier one, and with none set, button
	 * presses are dropped.
	 */
	LEViewListener m_listener;
	LEScrollPanel	m_panel;

	Button m_command;
	Button m_configure;
	Button m_maintain;
	Button m_monitor;

	/**
	 * Lays out one column in three rows: the connect panel at row 0, the title bar at row 1 and
	 * the button grid at row 2. gridy is bumped before each later component.
	 */
	public LEITSMainView(LELoginClient client)
	{
		GridBagLayout gridbag = new GridBagLayout();
		setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		c.gridx = 0;    c.gridy = 0;
		c.anchor = c.CENTER;

		LEConnectPanel connected = new LEConnectPanel(client, null);
		gridbag.setConstraints(connected, c);	add(connected);
		// Only the title bar is stretched across the column width. fill goes back to NONE so the
		// button grid keeps its own size.
		c.gridy++;    c.fill = c.HORIZONTAL;
		LETitleBar h = new LETitleBar();
		gridbag.setConstraints(h, c);			add(h);
		c.gridy++;    c.fill = c.NONE;
		Panel description = descriptionPanel();
		gridbag.setConstraints(description, c);	add(description);

		// The scroll wrapper holds this panel itself, so the host shows m_panel rather than this
		// view.
		LEScrollablePanel scrollable = new LEScrollablePanel(this, true, true);
		m_panel = new LEScrollPanel(scrollable);
	}

	public void actionPerformed(ActionEvent e){
		// The event id is always 1. The action command set in descriptionPanel tells the listener
		// which button was pressed.
		if(m_listener !=null) m_listener.onLEViewEvent(new LEViewEvent(1, e.getActionCommand()));
	}


	// LEPMView interface
	// ignore selection arguments
	public void setSelection(LEPortMaster[] selection){}


	// LESubView interface
	// return main view
	public Component getMainPanel(){
		return m_panel;}

	// return info view
	// no info view for this view, so return nothing.
	public Component getBottomPanel(){
		return null;}

	// view is being presented
	// to let the view know it's in use.
	public void going(){}

	// view is no longer presented
	// clear any acquired resources.
	public void gone(){}

	public void addListener(LEViewListener l)
	{
		m_listener = l;
	}

	public void deleteListener(LEViewListener l) {
		// Clears the slot only when the given listener is the one held, so removing a different
		// listener changes nothing.
		if(m_listener ==l) m_listener = null;
	}


	/**
	 * Places buttons in column 0, rows 0 to 3, and puts each description label in column 1 on the
	 * same row as its button.
	 */
	Panel descriptionPanel(){
		Insets pad = new Insets(5,5,5,5);
		Panel p = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		p.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;    c.gridy = 0;
		c.insets = pad;
		c.anchor = c.WEST;
		c.fill = c.HORIZONTAL;
		m_monitor = new Button("Monitor...");            m_monitor.addActionListener(this);  m_monitor.setActionCommand(LEControlTree.MONITOR);
		// Constraints are set after add, which works because GridBagLayout keeps its own copy and
		// lays out later. The same object c can then be changed for the next row.
		p.add(m_monitor);                               gridbag.setConstraints(m_monitor, c);
		m_maintain = new Button("Maintain...");            m_maintain.addActionListener(this);  m_maintain.setActionCommand(LEControlTree.MAINTAIN);
		c.gridy++;    p.add(m_maintain);                  gridbag.setConstraints(m_maintain, c);
		m_command = new Button("Command...");            m_command.addActionListener(this);  m_command.setActionCommand(LEControlTree.COMMAND);
		c.gridy++;    p.add(m_command);                   gridbag.setConstraints(m_command, c);
		m_configure = new Button("Configure...");        m_configure.addActionListener(this);  m_configure.setActionCommand(LEControlTree.CONFIG);
		c.gridy++;    p.add(m_configure);                 gridbag.setConstraints(m_configure, c);


		// Restarts at row 0 in the second column, unstretched, so labels follow the buttons'
		// order.
		c.gridx = 1;    c.gridy = 0;
		c.fill = c.NONE;
		Label d1 = new Label("Dynamically monitor operations of the selected devices.");
		p.add(d1);                                      gridbag.setConstraints(d1, c);
		c.gridy++;
		d1 = new Label("Back up, restore, and upgrade the selected devices.");
		p.add(d1);                                      gridbag.setConstraints(d1, c);
		c.gridy++;
		d1 = new Label("Send ComOS commands to the selected devices.");
		p.add(d1);                                      gridbag.setConstraints(d1, c);
		c.gridy++;
		d1 = new Label("Add and change configuration settings on the selected devices.");
		p.add(d1);                                      gridbag.setConstraints(d1, c);
		return p;
	}
}
