/*
 * Panel that sends each entered command to the LECommandPanel of every selected device, with the
 * panels laid out side by side. The panels are cached in a static table keyed by resource ID, so a
 * device's prompt, ignore flag and echo file survive changes of selection until removePM cleans
 * that panel up. Command history is also static and shared by all instances, with at most 50
 * entries and the newest first. It can be browsed with the Up and Down keys or the history Choice,
 * and repeated with "!!". updateHistory decides which history entry actionPerformed sends.
 */
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;

// Command view which is displayed on the right side.
public class LECommandView extends Panel  implements LEPMView
    ,ActionListener 
    ,ItemListener 
    ,KeyListener {

    /**
     * History cap: inserting a 51st entry drops the oldest one at index 50.
     */
    static final int HISTORY_LEN = 50;
    static final String REPEAT_COMMAND = "!!";
    static final char HELP_SUFFIX = '?';
    static Hashtable s_panels = new Hashtable();
    static LEVector s_hist = new LEVector();

    // all command entries are done through a single textfield.
    LETextField m_cmd;
    Choice m_history;
    Panel m_histPanel;
    Panel m_cmdEntry;
    Panel m_main;

    /**
     * Index into s_hist of the command currently shown; 0 is the newest, and it is kept per
     * instance while the history is shared.
     */
    int m_commandIndex;
    LEVector m_panels = new LEVector();

    /**
     * Synchronized because s_panels is shared by all views; the removed panel's echo file is
     * closed through cleanup.
     */
    static public synchronized void removePM(String name) {
	LECommandPanel cp = (LECommandPanel)s_panels.remove(name);
	if (cp != null) {
	    cp.cleanup();
	}
    }

    public LECommandView() {
	setLayout(new BorderLayout(0, 10));
	m_cmdEntry = commandEntry();
	m_cmdEntry.setVisible(false);
	m_main = new Panel();
	add("Center", m_main);
	add("South", m_cmdEntry);
	m_commandIndex = 0;
    }

    public void itemStateChanged(ItemEvent ev) {
	m_cmd.setText((String)ev.getItem());
	m_cmd.requestFocus();
    }

    /**
     * The command sent is read back from the history at m_commandIndex, so a "!!" entry is sent in
     * its expanded form.
     */
    public void actionPerformed(ActionEvent ev)  {
	LEUiUtils.setBusy(this);

	if (updateHistory(ev.getActionCommand())) {
	    String command = s_hist.elementAt(m_commandIndex).toString();

	    int num = m_panels.size();
	    LECommandPanel cp;
	    for (int i=0; i < num; i++) {
		cp = (LECommandPanel)m_panels.elementAt(i);
		cp.processCommand(command);
	    }
	    // Selecting the whole command lets the next entry replace it while it stays visible.
	    m_cmd.select(0, command.length());
	} else {
	    m_cmd.setText("");
	}
	LEUiUtils.setIdle(this);
    }


    /**
     * Up moves to older entries (higher index) and Down to newer ones, stopping at both ends of
     * the history.
     */
    public void keyPressed(KeyEvent ev) {
	
	if (ev.getKeyCode() == KeyEvent.VK_UP) {
	    if ((s_hist.size() > 0) && (m_commandIndex < (s_hist.size() - 1))) {
		m_commandIndex++;
		String command = (String)s_hist.elementAt(m_commandIndex);
		m_cmd.setText(command);
		m_history.select(m_commandIndex);
	    }
	} else {
	    if (ev.getKeyCode() == KeyEvent.VK_DOWN) {
		if ((s_hist.size() > 0) && (m_commandIndex > 0)) {
		    m_commandIndex--;
		    String command = (String)s_hist.elementAt(m_commandIndex);
		    m_cmd.setText(command);
		    m_history.select(m_commandIndex);
		} 
	    }
	}
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void keyTyped(KeyEvent ev) {

    }


    /**
     * A cached panel gets its prompt rebuilt, since the device's name, view or connection may have
     * changed while it was hidden.
     */
    public void setSelection(LEPortMaster[] selected) {
	m_main.removeAll();

	m_panels.removeAllElements();
	m_main.setLayout(new GridLayout(1, selected.length, 5, 5));
	for (int i=0; i < selected.length; i++) {
	    String pmName = selected[i].getResourceID();
	    LECommandPanel cp = (LECommandPanel)s_panels.get(pmName);
	    if (cp == null) {
		// create a new panel.
		cp = new LECommandPanel(selected[i]);
		s_panels.put(pmName, cp);
	    } else {
		cp.setPrompt();
	    }
	    m_main.add(cp);
	    m_panels.addElement(cp);
	}
	
	// The command entry row is shown only while at least one device is selected.
	if (selected.length > 0) {
	    m_cmdEntry.setVisible(true);
	} else {
	    m_cmdEntry.setVisible(false);
	}
	
	invalidate();
	validate();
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
	m_main.removeAll();
	m_panels.removeAllElements();
    }

    public void addListener(LEViewListener listener) {
	return;
    }

    public void deleteListener(LEViewListener listener) {
	return;
    }

    // the next string just entered by the user.
    boolean updateHistory(String next) {
	boolean updated = false;

	if (next.startsWith(REPEAT_COMMAND)) {
	    if (s_hist.size() == 0) {
		next = null;
	    } else {
		next = getBangCommand(next);
	    }
	} 

	if (next != null) {
	    String last = null;
	    if (s_hist.size() > 0) {
		last = (String)s_hist.elementAt(m_commandIndex);
	    }
	    updated = true;
	
	    if ((last == null) || !next.equals(last)) {
		// remove the existing Choice widget
		m_histPanel.remove(m_history);
		m_history = new Choice();
		m_history.addItemListener(this);

		m_commandIndex = 0;
		s_hist.insertElementAt(next, m_commandIndex);

		int sze = s_hist.size();
		if (sze > HISTORY_LEN) {
		    s_hist.removeElementAt(HISTORY_LEN);
		    sze = HISTORY_LEN;
		}

		for (int i=0; i < sze; i++) {
		    next = (String)s_hist.elementAt(i);
		    m_history.addItem(next);
		}
		m_histPanel.add("South", m_history);

		m_cmdEntry.invalidate();
		m_cmdEntry.validate();
	    }
	}

	return updated;
    }

    /**
     * Plain "!!" returns the last command. "!!<tail>" appends the tail to it, after first cutting
     * off a final '?' that follows whitespace and has only whitespace after it. For example "show
     * ?" with "!!all" gives "show all", and "show all" with "!! x" gives "show all x".
     */
    String getBangCommand(String current) {
	StringBuffer next = new StringBuffer();
	String last = (String)s_hist.elementAt(0);
	if (current.length() > REPEAT_COMMAND.length()) {
	    // extend the command.
	    int index = last.lastIndexOf(HELP_SUFFIX);
	    if (index > -1) {
		if (index > 0 && Character.isWhitespace(last.charAt(index - 1))) {
		    // make sure only whitespace follows the help suffix.
		    int i = index + 1;
		    int len = last.length();
		    while (i < len && index > -1) {
			if (!Character.isWhitespace(last.charAt(i++))) {
			    index = -1;
			}
		    }
		} else {
		    index = -1;
		}
	    }

	    if (index > -1) {
		next.append(last.substring(0, index));
	    } else {
		next.append(last);
	    }
	    next.append(current.substring(REPEAT_COMMAND.length(), current.length()));
	} else {
	    next.append(last); 
	}

	return next.toString();
    }
    // UI stuff

    Panel commandEntry() {
	Panel p = new Panel();
	p.setLayout(new BorderLayout(0, 0));
	Container c = new Panel();
	c.setLayout(new FlowLayout());
	c.add(new Label("Command: "));
	p.add("West", c);

	m_histPanel = new Panel();
	m_histPanel.setLayout(new BorderLayout(0, 0));
	m_cmd = new LETextField();
	m_cmd.addActionListener(this);
	m_cmd.addKeyListener(this);
	m_histPanel.add("North", m_cmd);
	m_cmd.setBackground(LEColor.getTextBackground());

	m_history = new Choice();
	m_history.addItemListener(this);
	m_histPanel.add("South", m_history);

	// load up the history.
	int sze = s_hist.size();
	for (int i=0; i < sze; i++) {
	    m_history.addItem((String)s_hist.elementAt(i));
	}

	p.add("Center", m_histPanel);

	return p;
    }
}
