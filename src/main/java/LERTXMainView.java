/*
 * Landing panel for the device view. A connect panel, a title bar and a grid of four task buttons
 * with descriptions are stacked in one column. The whole panel is wrapped in a scroll panel, which
 * getMainPanel returns. Each button sends its LEControlTree command string to the single
 * registered listener as a view event with code 1. There is no bottom panel, and selection
 * changes, going and gone are ignored.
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

public class LERTXMainView extends Panel implements LEPMView, ActionListener
{
public LERTXMainView(LELoginClient client)
	{
	// first slot
        GridBagLayout gridBag = new GridBagLayout();
        this.setLayout(gridBag);

        // One constraints object is reused for all three slots. Only gridy and fill change, so
        // each later slot keeps the 5-pixel insets and centre anchor.
        GridBagConstraints cnstrnt = new GridBagConstraints();
        cnstrnt.insets = new Insets(5,5,5,5);
        cnstrnt.gridx  = 0;
        cnstrnt.gridy  = 0;
        cnstrnt.anchor = GridBagConstraints.CENTER;


	LEConnectPanel connectPanel = new LEConnectPanel(client, null);
        gridBag.setConstraints(connectPanel,cnstrnt);
        add(connectPanel);

	// second slot
	cnstrnt.gridy++;
	// The title bar stretches to the column's width. Fill is set back to NONE afterward so the
	// description panel keeps its preferred size.
	cnstrnt.fill   = GridBagConstraints.HORIZONTAL;

	LETitleBar titlebar = new LETitleBar();
        gridBag.setConstraints(titlebar,cnstrnt);
        add(titlebar);

	// third slot
	cnstrnt.gridy++;
	cnstrnt.fill   = GridBagConstraints.NONE;

	Panel panel = this.descriptionPanel();
	gridBag.setConstraints(panel,cnstrnt);
	add(panel);

	// create scrolling panel
	LEScrollablePanel scroller = new LEScrollablePanel(this, true, true);
	m_panel = new LEScrollPanel(scroller);
	}

public void actionPerformed(ActionEvent event)
	{
	// Events are dropped when no listener is registered.
	if (m_listener != null)
		{
		m_listener.onLEViewEvent(new LEViewEvent(1,
						       event.getActionCommand()));
		}
	}

public void setSelection(LEPortMaster selection[])
        {
	}

public Component getMainPanel()
	{
	return m_panel;
	}

public Component getBottomPanel()
	{
	return null;
	}

public void going()
	{
	}

public void gone()
	{
	}

public void addListener(LEViewListener listener)
	{
	m_listener = listener;
	}

/**
 * Clears the field only when the given listener is the current one.
 */
public void deleteListener(LEViewListener listener)
	{
	if (m_listener == listener)
	    m_listener = null;
	}

/**
 * Lays out a 4x2 grid, row by row in the order monitor, maintain, command, configure. Buttons sit
 * in column 0 and fill their cells horizontally, so all four share the column's width. Matching
 * description labels sit in column 1 at their natural size.
 */
Panel descriptionPanel()
	{
	Insets insets      = new Insets(5,5,5,5);

        Panel panel = new Panel();
        GridBagLayout gridBag = new GridBagLayout();
        panel.setLayout(gridBag);

        GridBagConstraints cnstrnt1 = new GridBagConstraints();
        cnstrnt1.gridx  = 0;
        cnstrnt1.gridy  = 0;
        cnstrnt1.insets = insets;
        cnstrnt1.anchor = GridBagConstraints.WEST;
        cnstrnt1.fill   = GridBagConstraints.HORIZONTAL;

	// Monitor
	Button monitor = m_monitor = new Button("Monitor...");
        m_monitor.addActionListener(this);
        m_monitor.setActionCommand(LEControlTree.MONITOR);
        panel.add(monitor);
	// GridBagLayout.setConstraints stores a copy, so the shared constraints object can be changed
	// for the next row without affecting this button.
	gridBag.setConstraints(monitor,cnstrnt1);

	// Maintain
	Button maintain = m_maintain = new Button("Maintain...");
        m_maintain.addActionListener(this);
        m_maintain.setActionCommand(LEControlTree.MAINTAIN);
	cnstrnt1.gridy++;
        panel.add(maintain);
	gridBag.setConstraints(maintain,cnstrnt1);

	// Command
	Button command = m_command = new Button("Command...");
        m_command.addActionListener(this);
        m_command.setActionCommand(LEControlTree.COMMAND);
	cnstrnt1.gridy++;
        panel.add(command);
	gridBag.setConstraints(command,cnstrnt1);

	// Config
	Button config = m_configure = new Button("Configure...");
        m_configure.addActionListener(this);
        m_configure.setActionCommand(LEControlTree.CONFIG);
	cnstrnt1.gridy++;
        panel.add(config);
	gridBag.setConstraints(config,cnstrnt1);
        
        // Descriptions
        cnstrnt1.gridx = 1;
        cnstrnt1.gridy = 0;
	cnstrnt1.fill  = GridBagConstraints.NONE;

	Label dm = new Label("Dynamically monitor operations of the selected devices.");
        panel.add(dm);
	gridBag.setConstraints(dm,cnstrnt1);

	cnstrnt1.gridy++;
	Label md = new Label("Back up, restore, and upgrade the selected devices.");
        panel.add(md);
	gridBag.setConstraints(md,cnstrnt1);

	cnstrnt1.gridy++;
	Label cd = new Label("Send ComOS commands to the selected devices.");
        panel.add(cd);
	gridBag.setConstraints(cd,cnstrnt1);

	cnstrnt1.gridy++;
	Label sd = new Label("Add and change configuration settings on the selected devices.");
        panel.add(sd);
	gridBag.setConstraints(sd,cnstrnt1);

	return panel;
	}

Button m_command;
Button m_configure;
Button m_maintain;
Button m_monitor;

LEViewListener m_listener;
LEScrollPanel  m_panel;
}
