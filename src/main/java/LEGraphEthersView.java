/*
 * Form panel that collects a port master, an update interval in minutes and an optional log path,
 * then opens an LEEtherGraph window for them. The host shows getMainPanel(), a scroll panel
 * wrapping this form, and getBottomPanel(), which holds the Start button. setSelection() fills the
 * device list. actionPerformed() handles both Browse, which picks the log file, and Start, which
 * builds the graph and hands it to the single registered listener.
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

public class LEGraphEthersView extends Panel implements 	LEPMView, 
														ActionListener{

	/**
	 * Kept in step with m_pmChoice: item i of the choice describes m_pms[i].
	 */
	LEPortMaster[]		m_pms;
	LEViewListener		m_listener;
	LEScrollPanel		m_panel;
	LEScrollablePanel	m_spanel;
	Panel				m_buttons;
	Button				m_browse;
	Choice				m_pmChoice;
	TextField			m_log;
	TextField			m_time;

	public LEGraphEthersView(){
		super();

		Font bfont = LEFont.getBoldFont();
		setLayout(new BorderLayout());

		Component comps[][] = new Component[4][3];
		comps[0][0] = new Label("Device:");
			((Label) comps[0][0]).setFont(bfont);
		comps[1][0] = new Label("Update Interval:");
			((Label) comps[1][0]).setFont(bfont);
		comps[2][0] = new Label("Log:");
			((Label) comps[2][0]).setFont(bfont);
		comps[3][0] = new Label("Log Format:");
			((Label) comps[3][0]).setFont(bfont);
		comps[0][1] = m_pmChoice = new Choice();
		comps[1][1] = createTimePanel();
		comps[2][1] = m_log = new TextField(40);
		comps[3][1] = new Label("YYYYMMDDHHMMSS,Ethernet,Bandwidth,In Bytes,Out Bytes,In Packets,Out Packets");
		comps[2][2] = m_browse = new Button("Browse...");
		m_browse.addActionListener(this);
		Panel topPanel = new Panel();
			GridBagLayout gb = new GridBagLayout();
			topPanel.setLayout(gb);
			GridBagConstraints gc = new GridBagConstraints();
			gc.anchor = GridBagConstraints.WEST;
			gc.fill = GridBagConstraints.HORIZONTAL;
		LECompGrid grid = new LECompGrid(comps, 2, false);
			topPanel.add(grid);
			gb.setConstraints(grid, gc);
		add("Center", topPanel);

		// The scrolling wrapper holds this panel itself, so the form is reached through
		// getMainPanel() rather than being added anywhere directly.
		m_spanel = new LEScrollablePanel(this, true, true);
		m_panel = new LEScrollPanel(m_spanel);

		m_buttons = new Panel();
		m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
		Button button = new Button("Start...");
		button.addActionListener(this);
		m_buttons.add(button);
	}

	///////////////////////////////////////////////////////////////////
	// Class-specific methods
	///////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent event){

		// FileDialog.show() blocks until the dialog closes. Cancelling returns a null file and
		// leaves the field and the last directory unchanged.
		if(event.getSource() == m_browse){
			FileDialog dialog = new FileDialog(LEUiUtils.GetBaseFrame(), "Ethernet Data Log", FileDialog.SAVE);
			String dir = LEAppInfo.getLastDirectory();

			if(dir != null)
				dialog.setDirectory(dir);
			dialog.show();

			dir = dialog.getDirectory();
			String s = dialog.getFile();
			if(s != null){
				s = LEAppInfo.createFullPath(dir, s);
				m_log.setText(s);
				LEAppInfo.setLastDirectory(dir);
			}
		}
		else{
			// Every other source is the Start button, which is not kept in a field. With no
			// devices listed nothing starts. Otherwise the AWT Choice already has an item
			// selected, so index is valid.
			if(m_pmChoice.getItemCount() == 0)
				return;

			int index = m_pmChoice.getSelectedIndex();
			// A blank or non-numeric entry keeps the default of 1 and is logged. The clamp below
			// raises 0 or negative entries to 1, so "-5" becomes 1.
			int time = 1;
			try{
				time = Integer.parseInt(m_time.getText());
			}
			catch(Exception e){
				LEDebug.getLog().logln(20, e);
			}
			time = Math.max(time, 1);

			// The graph window shows itself in its constructor. An empty log field means it writes
			// no log.
			LEEtherGraph graph = new LEEtherGraph(m_pms[index], m_log.getText(), time);
			if(m_listener != null){
				LEViewEvent ev = new LEViewEvent(10, graph);
				m_listener.onLEViewEvent(ev);
			}
		}
	}

	///////////////////////////////////////////////////////////////
	// LEPMView methods.
	///////////////////////////////////////////////////////////////
	public void setSelection(LEPortMaster[] pms){

		// Replaces the device list. The relayout lets the Choice resize to fit the new
		// descriptions.
		m_pms = pms;

		m_pmChoice.removeAll();
		for(int i = 0; i < m_pms.length; i++)
			m_pmChoice.add(m_pms[i].getDescription());
		m_pmChoice.invalidate();
		invalidate();
		validate();
	}

	public Component getMainPanel(){

		return m_panel;
	}

	public Component getBottomPanel(){

		return m_buttons;
	}

	public void going(){
	}

	public void gone(){
	}

	public void addListener(LEViewListener listener){

		m_listener = listener;
	}

	/**
	 * Only one listener is held. addListener replaces it, and this clears it only when given that
	 * same object.
	 */
	public void deleteListener(LEViewListener listener){
		if(m_listener == listener)
			m_listener = null;
	}

	/**
	 * Called from the constructor. It assigns m_time as a side effect, so it must run before any
	 * action reads that field. The field starts at "1".
	 */
	Component createTimePanel(){

		Panel timePanel = new Panel();
		timePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		m_time = new TextField("1", 5);
		timePanel.add(m_time);
		timePanel.add(new Label("minutes"));

		return timePanel;
	}
}
