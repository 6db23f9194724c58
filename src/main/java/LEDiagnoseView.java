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
 * The menu for diagnose on a MAX Object.
 */
public class LEDiagnoseView extends Panel implements LEPMView, ActionListener
{
    LEViewListener m_listener;
    Button m_debug;

    public LEDiagnoseView()
    {
        setLayout(new BorderLayout(0,0));
        add("Center", descriptionPanel());
    }

    /**
     * Forwards the button's command as event type 1 to the single listener. It is dropped when no
     * listener is set.
     */
    public void actionPerformed(ActionEvent e) 
    {
        String cmd = e.getActionCommand();

        if (m_listener != null)
            m_listener.onLEViewEvent(
                new LEViewEvent(1, cmd));
    }
    
    /**
     * From LEPMView.
     */    
    public void setSelection(LEPortMaster[] portMasters)
    {
    }
    
    /** 
     * From LEPMView.
     */    
    public Component getMainPanel() {return this;}

    /** 
     * From LEPMView.
     */    
    public Component getBottomPanel() {return null;}
    
    public void going()
    {
    }
    
    public void gone()
    {
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one.
     */
    public void    addListener(LEViewListener listener)
    {
        m_listener = listener;
    }
    
    public void    deleteListener(LEViewListener listener)
    {
	// Clears only if the given listener is the current one.
	if (m_listener == listener )
	    m_listener = null;
    }

    /**
     * A single row: the Debug button in column 0, filled horizontally, and its description in
     * column 1.
     */
    Panel descriptionPanel()
    {
        Panel panel;
        GridBagLayout gridBag;
        GridBagConstraints gridBagCon;
        Label label;
	
	// define the padding
	Insets hs = new Insets(5, 5, 5, 5);
	
	// ---- a panel for all the buttons ---------------------
	// 
	panel = new Panel();
	gridBag = new GridBagLayout();
	panel.setLayout(gridBag);

	// create a grid bag constraint
	gridBagCon = new GridBagConstraints();

	// create one column for the buttons and a second for text
	//
	gridBagCon.gridx = 0;
	gridBagCon.gridy = 0;

	// use hs as padding
	gridBagCon.insets = hs;

	// left justify
	gridBagCon.anchor = GridBagConstraints.WEST;

	// each cell will take only the space needed
	// buttons should be same width so horizontal fill
	gridBagCon.fill = GridBagConstraints.HORIZONTAL;
	m_debug = new Button("Debug...");
        m_debug.setActionCommand(LEControlTree.DEBUG);
	m_debug.addActionListener(this);
	panel.add(m_debug);
	gridBag.setConstraints(m_debug, gridBagCon);
	
	// Add in the text to go with the button
	gridBagCon.gridx = 1;
	gridBagCon.gridy = 0;
	gridBagCon.fill = GridBagConstraints.NONE;
	label = new Label("Set and view various debug options on the selected devices.");
	panel.add(label);
	gridBag.setConstraints(label, gridBagCon);


        return panel;
    }

}
