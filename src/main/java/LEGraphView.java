/*
 * Shows a column of three graph buttons beside their descriptions and forwards each press to the
 * listener as an event carrying the button's command string. The panel itself serves as the main
 * panel, it offers no bottom panel, and it ignores the device selection. The receiver picks which
 * graph view to open from the command constant set on each button.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	A graph view controller.

 */
public class LEGraphView extends Panel
		implements LEPMView, ActionListener
{
	LEViewListener	m_listener;

/**
 	Constructor.
*/
public LEGraphView()
{
	setLayout(new BorderLayout(0,0));
	add("Center", descriptionPanel());
}

/**
 	Action callback.
*/
public void actionPerformed(ActionEvent ev)
{
	String cmd = ev.getActionCommand();
	if (m_listener != null) {
		// Type 1 event whose payload is the command, such as LEControlTree.MODEM_GRAPH; with no
		// listener the press is dropped.
		LEViewEvent n = new LEViewEvent(1, cmd);
		m_listener.onLEViewEvent(n);
	}
}

/**
 	Sets the selected modem servers.
*/
public void setSelection(LEPortMaster[] comps)
{
}

/**
 	Gets the main panel.
*/
public Component getMainPanel()
{
	return this;
}

/**
 	Gets the bottom panel.
*/
public Component getBottomPanel()
{
	// Null tells the caller this view has no button row.
	return null;
}

/**
 	Notification handler.
*/
public void going()
{
}

/**
 	Notification handler.
*/
public void gone()
{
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
 	Builds the panel of graph buttons with their descriptions.
*/
Panel descriptionPanel()
{
	// gy walks rows 0 to 2 for the buttons, then resets to 0 so each description in column 1
	// shares its button's row.
	int gy = 0;
	Insets insets = new Insets(5, 5, 5, 5);
	Panel p = new Panel();
	GridBagLayout g = new GridBagLayout();
	p.setLayout(g);
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 0;
	c.gridy = gy;
	c.insets = insets;
	c.anchor = GridBagConstraints.WEST;
	// One constraints object is reused; setConstraints copies its values per component, so later
	// changes to gridy do not move components already placed.
	c.fill = GridBagConstraints.HORIZONTAL;
	Button b;
	c.gridx = 0;
	c.gridy = gy;
	p.add(b = new Button("Modems..."));
	b.setActionCommand(LEControlTree.MODEM_GRAPH);
	b.addActionListener(this);
	g.setConstraints(b, c);
	gy++;
	c.gridx = 0;
	c.gridy = gy;
	p.add(b = new Button("Sessions..."));
	b.setActionCommand(LEControlTree.SESSION_GRAPH);
	b.addActionListener(this);
	g.setConstraints(b, c);
	// Pre-increment folds the two steps used above into one: advance to row 2 and assign it.
	c.gridy = ++gy;
	p.add(b = new Button("Ethernet..."));
	b.setActionCommand(LEControlTree.ETHERS_GRAPH);
	b.addActionListener(this);
	g.setConstraints(b, c);
	gy = 0;
	c.gridx = 1;
	c.gridy = gy;
	// Descriptions keep their natural width, while HORIZONTAL fill stretches each button to the
	// column's widest button.
	c.fill = GridBagConstraints.NONE;
	Label l = new Label("Graph modem usage over time.");
	p.add(l);
	g.setConstraints(l, c);
	gy++;
	c.gridx = 1;
	c.gridy = gy;
	c.fill = GridBagConstraints.NONE;
	l = new Label("Graph session usage over time.");
	p.add(l);
	g.setConstraints(l, c);
	c.gridy = ++gy;
	p.add(l = new Label("Graph Ethernet usage over time."));
	g.setConstraints(l, c);
	return p;
}

} // LEGraphView
