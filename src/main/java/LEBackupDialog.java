/*
 * Modal dialog that asks whether to back up the named items or ignore them, and records the answer
 * in m_backup. Because the constructor ends with setVisible(true) on a modal AWT dialog, the
 * constructor returns only after the dialog is closed. A caller can then read the choice through
 * shouldBackup(). addNotify centres the packed dialog before it is shown.
 */
import com.pelsalio.ra.nms.ui.LEUiUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Asks the user whether to back up the given items or to ignore them.
public class LEBackupDialog extends Dialog implements ActionListener {

    /**
     * Stays false unless the Backup button is pressed, so closing the dialog any other way counts
     * as ignore.
     */
    boolean m_backup = false;

    public LEBackupDialog(Frame parent, String what) {
	super(parent, "Backup " + what, true);

	setLayout(new BorderLayout(10, 10));
	Panel center = new Panel();
	center.setLayout(new GridLayout(2, 1));
	center.add(new Label("In order to backup " + what + " they must be sent", Label.CENTER));
	center.add(new Label("from the device to PMVision in clear text.", Label.CENTER));

	add("Center", center);
	Panel south = new Panel();
	south.setLayout(new GridLayout(1, 2, 5, 5));

	Button b = new Button("Backup " + what);
	b.addActionListener(this);
	south.add(b);

	b = new Button("Ignore " + what);
	b.addActionListener(this);
	south.add(b);
	add("South", south);

	pack();

	setVisible(true);
    }


    // Called when the dialog's peer is created.
    public void addNotify() {
	super.addNotify();
	Dimension dialogSize = getSize();
	LEUiUtils.CenterDialog(this, dialogSize.width, dialogSize.height);
    }

    public boolean shouldBackup() {
	return m_backup;
    }


    public void actionPerformed(ActionEvent ev) {
	// The two buttons are labelled "Backup <what>" and "Ignore <what>", so the start of the action
	// command tells which one was pressed.
	m_backup = ev.getActionCommand().startsWith("Backup");
	dispose();
    }

}
