/*
 * Shows a window with an expiry notice and an OK button. Pressing OK or closing the window hides
 * and disposes it, then ends the JVM with exit status -1, so neither path leaves the application
 * running.
 */
import com.pelsalio.ra.nms.ui.LEColor;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LEExpireFrame extends Frame implements ActionListener, WindowListener{

	Label		m_label;

	public LEExpireFrame(){
		super("Version Expired");

		addWindowListener(this);

		setLayout(new BorderLayout(0, 0));
		setBackground(LEColor.getBackground());

		m_label = new Label("This alpha version of PMVision has expired.", Label.CENTER);
		add("Center", m_label);

		Panel panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		Button button = new Button("OK");
		button.addActionListener(this);
		panel.add(button);

		add("South", panel);

		pack();
		setVisible(true);
	}

	/**
	 * pack() in the constructor calls this before setVisible(), so the frame is centred before it
	 * appears. For example, a 1024x768 screen and a 300x100 frame give (362, 334).
	 */
	public void addNotify(){

		super.addNotify();

		// Center the frame.
		Dimension sSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension fSize = getPreferredSize();
		setLocation(sSize.width / 2 - fSize.width / 2,
					sSize.height / 2 - fSize.height/ 2);
	}
		
	/**
	 * Exits with status -1 right after disposing the frame, so no later code in the application
	 * runs.
	 */
	public void actionPerformed(ActionEvent event){

		setVisible(false);
		dispose();
		System.exit(-1);
	}

	/////////////////////////////////////////////////////////////////
	// WindowListener methods.
	/////////////////////////////////////////////////////////////////
	public void windowActivated(WindowEvent event){}
		
	public void windowClosing(WindowEvent event){

		setVisible(false);
		dispose();
		System.exit(-1);
	}
	
	public void windowClosed(WindowEvent event){}
	public void windowDeactivated(WindowEvent event){}
	public void windowDeiconified(WindowEvent event){}
	public void windowIconified(WindowEvent event){}
	public void windowOpened(WindowEvent event){}
}
