/*
 * Builds a form for picking a device, an update interval in minutes and a log file, and turns a
 * press of the start button into a session graph handed to the registered listener. setSelection
 * fills the device list and keeps the array whose order matches the list indices, so it must run
 * before a start press can pick a device. The form sits in the center of this panel, while the
 * scroll panel and the button row are handed out through getMainPanel and getBottomPanel. One
 * listener field holds whoever receives the created graph.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LECompGrid;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
	A graph view controller that creates session charts.

 */
public class LEGraphSessionsView extends Panel
		implements LEPMView, ActionListener
{
	/**
	 * Devices shown in the choice, index for index, so a choice index can index this array
	 * directly; set only by setSelection.
	 */
	LEPortMaster[]	m_pms;
	LEViewListener	m_listener;
	LEScrollPanel	m_panel;
	LEScrollablePanel	m_spanel;
	Panel			m_buttons;
	Button			m_browse;
	Choice			m_pmChoice;
	TextField		m_log;
	TextField		m_time;

/**
 	Creates a new view.
*/	
public LEGraphSessionsView()
{
	Font bold = LEFont.getBoldFont();

	setLayout(new BorderLayout());
	
	// Four rows of up to three cells; the third column is filled only on the log row, and the
	// other cells stay null.
	Component[][] comps = new Component[4][3];
	
	// row 1
	comps[0][0] = new Label("Device:");
	((Label)comps[0][0]).setFont(bold);
	comps[0][1] = m_pmChoice = new Choice();

	// row 2
	comps[1][0] = new Label("Update Interval:");
	((Label)comps[1][0]).setFont(bold);
	comps[1][1] = createTimePanel();

	// row 3
	comps[2][0] = new Label("Log:");
	((Label)comps[2][0]).setFont(bold);
	comps[2][1] = m_log = new TextField(40);
	comps[2][2] = m_browse = new Button("Browse...");
	m_browse.addActionListener(this);
	
	// row 4
	comps[3][0] = new Label("Log Format:");
	((Label)comps[3][0]).setFont(bold);
	// Only a label describing the log's line layout; nothing in this class writes the log.
	comps[3][1] = new Label("YYYYMMDDHHMMSS,Total,ISDN,56k,v34,Other");
	
	// layout rows
	Container p = new Panel();
	GridBagLayout g = new GridBagLayout();
	p.setLayout(g);
	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	LECompGrid cg = new LECompGrid(comps, 2, false);
	p.add(cg);
	g.setConstraints(cg, c);

	// add grid to form
	add("Center", p);

	// create main panel
	m_spanel = new LEScrollablePanel(this,true,true);
	// The scrollable panel takes this panel as its content, and the scroll panel wrapping it is
	// what getMainPanel returns.
	m_panel = new LEScrollPanel(m_spanel);

	m_buttons = new Panel();
	m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));

	// start button
	Button b = new Button("Start...");
	// Shares the handler with Browse; actionPerformed tells them apart by source, so any press
	// other than Browse starts a graph.
	b.addActionListener(this);
	m_buttons.add(b);
}

/**
 	Action callback.
*/
public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() == m_browse) {
		FileDialog d = new FileDialog(LEUiUtils.GetBaseFrame(), "Session Data Log", FileDialog.SAVE);
		String lfile = LEAppInfo.getLastDirectory();
		if (lfile != null) {
			d.setDirectory(lfile);
		}
		d.show();
		String dir = d.getDirectory();
		String file = d.getFile();
		if (file != null) {
			String log = LEAppInfo.createFullPath(dir,file);
			m_log.setText(log);
			LEAppInfo.setLastDirectory(dir);
		}
		return;
	}

	// An empty choice leaves no index into m_pms, so no graph is created.
	if (m_pmChoice.getItemCount() == 0) {
		return;
	}

	int sel = m_pmChoice.getSelectedIndex();
	int time = 1;
	try {
		// Text that does not parse keeps the default of 1 and the exception is logged; the max
		// below then lifts 0 or negatives to 1, so "-5" becomes 1.
		time = Integer.parseInt(m_time.getText());
	} catch (Exception ex) {
		LEDebug.getLog().logln(20,ex);
	}
	time = Math.max(time,1);
	LESessionsGraph g = new LESessionsGraph(m_pms[sel], m_log.getText(), time);
	if (m_listener != null) {
		// Event type 10 carries the new graph; with no listener the graph is built and then
		// dropped.
		LEViewEvent e = new LEViewEvent(10, g);
		m_listener.onLEViewEvent(e);
	}
}

/**
 	Sets the selected modem server.
*/
public void setSelection(LEPortMaster[] pm)
{
	m_pms = pm;
	// Clearing first keeps the choice entries aligned with the new array, so index i still names
	// m_pms[i].
	m_pmChoice.removeAll();
	for (int i = 0; i < m_pms.length; i++) {
		m_pmChoice.add(m_pms[i].getDescription());
	}

	m_pmChoice.invalidate();
	invalidate();
	validate();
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
	// Only one listener is held; adding another replaces the previous one.
	m_listener = n;
}

/**
 	Removes a listener for this view.
*/
public void deleteListener(LEViewListener n)
{
	// Clears only when the given listener is the current one; any other is ignored.
	if (m_listener == n) {
		m_listener = null;
	}
}

/**
 	Creates the time panel with the following format:<Br>
	[data] minutes
*/ 
Component createTimePanel()
{
	Container c;

	c = new Panel();
	c.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
	// m_time is first assigned here, during construction, and it starts at "1", matching the
	// default used when parsing fails.
	c.add(m_time = new TextField("1", 5));
	c.add(new Label("minutes"));
	return c;
}

} // LEGraphSessionsView
