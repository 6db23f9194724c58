/*
 * Shows two buttons, each beside a short label, that forward their action commands to the one
 * registered listener as an LEViewEvent with code 1. The commands are the LEControlTree
 * L2TP_TUNNELS and L2TP_SESSIONS constants. The device selection is ignored, and the view offers
 * no bottom panel.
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
 * The panel itself serves as the main panel; it keeps no state but the listener.
 */
public class LEVPNView extends Panel implements LEPMView, ActionListener {

    LEViewListener m_listener;

    public LEVPNView() {
        setLayout(new BorderLayout(0, 0));
        add("Center", descriptionPanel());
    }

    //===============================================
    // ActionListener implementation
    //===============================================
    public void actionPerformed(ActionEvent event) {
        // The command is the constant set on the pressed button in descriptionPanel.
        String command = event.getActionCommand();
        // With no listener registered, a button press has no effect.
        if (m_listener != null) {
            m_listener.onLEViewEvent(new LEViewEvent(1, command));
        }
    }
    //=====================================================
    // LEPMView implementation
    //=====================================================
    public void setSelection(LEPortMaster pms[]) {
    }

    public Component getMainPanel() {
        return this;
    }

    /**
     * Returning null means this view supplies no button row.
     */
    public Component getBottomPanel() {
        return null;
    }

    public void going() {
    }

    public void gone() {
    }

    //===============================================
    // LEView implementation
    //===============================================
    public void addListener(LEViewListener listener) {
        // Only one listener is kept; a second call replaces the first.
        m_listener = listener;
    }

    public void deleteListener(LEViewListener listener) {
        // Ignores a request to remove a listener that is not the registered one.
        if (m_listener == listener) {
            m_listener = null;
        }
    }

    //=====================================================
    // private implementation
    //=====================================================
    Panel descriptionPanel() {
        // Buttons go in column 0 and their labels in column 1, row 0 for tunnels and row 1 for
        // sessions.
        Insets insets = new Insets(5, 5, 5, 5);
        Panel panel = new Panel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.insets = insets;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        Button b = new Button("L2TP Tunnels...");
        b.setActionCommand(LEControlTree.L2TP_TUNNELS);
        b.addActionListener(this);
        panel.add(b);
        layout.setConstraints(b, c);        
        // Moves to row 1 for the sessions button; fill stays HORIZONTAL, so both buttons get the
        // same width.
        c.gridx = 0;
        c.gridy = 1;

        b = new Button("L2TP Sessions...");
        b.setActionCommand(LEControlTree.L2TP_SESSIONS);
        b.addActionListener(this);
        panel.add(b);
        layout.setConstraints(b, c);        
        // Labels go in column 1 beside their buttons, with no fill so they keep their natural
        // size.
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.NONE;
        
        Label l = new Label("Show L2TP Tunnels.");
        panel.add(l);
        layout.setConstraints(l, c);

        c.gridx = 1;
        c.gridy = 1;
        c.fill = GridBagConstraints.NONE;

        l = new Label("Show L2TP Sessions.");
        panel.add(l);
        layout.setConstraints(l, c);
        return panel;
    }
}
