/*
 * Builds an AWT menu panel for maintaining the selected devices, with three buttons (Back Up,
 * Restore, Upgrade), each beside a label that describes it. Clicking a button passes the button's
 * action command to the one registered listener, wrapped in an LEViewEvent of type 1. As an
 * LEPMView, the panel is its own main area and has no bottom area, and it ignores selection
 * changes and the going/gone calls.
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
 * The menu for maintaining the selected devices.
 */
public class LEMaintainView extends Panel implements LEPMView, ActionListener {

    /**
     * Holds at most one listener: addListener replaces any earlier one, and while this is null,
     * button clicks are dropped.
     */
    LEViewListener m_listener;

    public LEMaintainView() {
        setLayout(new BorderLayout(0, 0));
        add("Center", descriptionPanel());
    }

    //===============================================
    // ActionListener implementation
    //===============================================
    public void actionPerformed(ActionEvent event) {
        // The command is one of the LEControlTree constants set on the button in descriptionPanel,
        // so the listener can tell which button was pressed.
        String command = event.getActionCommand();
        if (m_listener != null) {
            // Every button sends event type 1; only the command string tells them apart.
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
        m_listener = listener;
    }

    /**
     * Clears the field only when the given listener is the current one, so removing any other
     * listener does nothing.
     */
    public void deleteListener(LEViewListener listener) {
        if (m_listener == listener) {
            m_listener = null;
        }
    }

    //=====================================================
    // private implementation
    //=====================================================
    Panel descriptionPanel() {
        // The three arrays are parallel, so index i gives one button's label, its command and its
        // description text; the loop runs over labels.length, so all three must keep the same
        // length.
        String labels[] = { "Back Up...", "Restore...", "Upgrade..." };
        String commands[] = { LEControlTree.SAVE, LEControlTree.RESTORE, LEControlTree.UPGRADE };
        String texts[] = {
            "Save the configuration of the selected devices to a file.",
            "Restore the configuration of the selected devices from a file.",
            "Upgrade the ComOS of the selected devices." };

        Panel panel = new Panel();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        // One constraints object is reused for every component, and setConstraints stores a copy,
        // so changing c later does not move components already placed.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        c.anchor = GridBagConstraints.WEST;

        for (int i = 0; i < labels.length; i++) {
            // Row i puts the button in column 0, stretched across the column so all buttons share
            // the widest button's width, and its label in column 1 at its own size, anchored west.
            c.gridx = 0;
            c.gridy = i;
            c.fill = GridBagConstraints.HORIZONTAL;
            Button b = new Button(labels[i]);
            b.setActionCommand(commands[i]);
            b.addActionListener(this);
            panel.add(b);
            layout.setConstraints(b, c);

            c.gridx = 1;
            c.fill = GridBagConstraints.NONE;
            Label l = new Label(texts[i]);
            panel.add(l);
            layout.setConstraints(l, c);
        }
        return panel;
    }
}
