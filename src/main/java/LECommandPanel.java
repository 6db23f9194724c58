/*
 * Console for a single device: commands arrive through processCommand, and each one is echoed
 * after the current prompt, run on the device and followed by its output. The same lines can also
 * be copied to an echo file. The prompt is built from the device's system name and, on one
 * hardware type, its current view, and it is rebuilt after any successful command that changes
 * either. Commands on a fixed prefix list are refused, and in demo mode only commands starting
 * with "sh" run. The echo file is chosen in a text field or a save dialog. An existing file needs
 * confirmation, whose answer returns through confirmAction or cancelAction. cleanup closes the
 * file and releases the device.
 */
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.model.LESNMP;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEConfirmClient;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LETextArea;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// Handles commands for a single PortMaster and displays their output.
public class LECommandPanel extends Panel 
implements LEConfirmClient
,ActionListener
,ItemListener {

    /**
     * Equals the Browse button's label, which is how actionPerformed tells a button press from
     * Enter in the path field.
     */
    static final String BROWSE = "Browse...";
    static final String REBOOT = "reb";
    static final String SUCCESS = "Command succeded";
    static final String FAILURE = "Command failed";
    static final String DEFAULT_SYSNAME = "Command";
    static final String SEPARATOR = "> ";
    static final String SHOW_COMMAND = "sh";
    /**
     * Short and long spellings of the set-system-name and set-view commands; checkPrompt rebuilds
     * the prompt when a command starts with any of them.
     */
    static final String SET_SYSNAME_1 = "se sysn";
    static final String SET_SYSNAME_2 = "set sysn";
    static final String SET_VIEW_1    = "se vi";
    static final String SET_VIEW_2    = "set vi";
    static final String SHOW_VIEW     = "show view";
    static final String CURRENT_VIEW  = "Current view set to";
    /**
     * View text that is kept out of the prompt when the device reports it.
     */
    static final String MGR_VIEW      = " 4";
    static final char CR = '\r';
    static final char REPLACEMENT = ' ';
    // Invalid commands.
    static String[] s_invalidCmds = null;


    // UI
    LETextArea m_screen;
    /**
     * While checked, processCommand drops commands without even echoing them; setPrompt forces it
     * checked and disabled while the device is disconnected.
     */
    Checkbox m_ignore;
    Checkbox m_echo;
    TextField m_path;
    Button m_browse;

    // State
    LEPortMaster m_pm;
    /**
     * Ends with SEPARATOR and is appended after every command's output.
     */
    String m_prompt;
    File m_file;
    /**
     * Opened with autoflush, so each println reaches the file at once; null means nothing is
     * echoed even if m_echo is checked.
     */
    PrintWriter m_prw;
    /**
     * The user's own ignore choice, restored by setPrompt when the device is connected again.
     */
    boolean m_ignoring;


    // Initializes the array containing the Invalid commands.
    static void initInvalidCmds() {
        int i = 0;

        // The array size must equal the number of prefixes assigned below (eleven), or the last
        // assignment throws ArrayIndexOutOfBoundsException.
        s_invalidCmds = new String[11];
        s_invalidCmds[i++] = new String("at");
        s_invalidCmds[i++] = new String("tr");
        s_invalidCmds[i++] = new String("pi");
        s_invalidCmds[i++] = new String("te");
        s_invalidCmds[i++] = new String("rl");
        s_invalidCmds[i++] = new String("pm");
        s_invalidCmds[i++] = new String("pt");
        s_invalidCmds[i++] = new String("set deb");
        s_invalidCmds[i++] = new String("se deb");
	s_invalidCmds[i++] = new String("di");
	s_invalidCmds[i++] = new String("tf");
    }

    // Checks whether or not a given command is an Invalid command.
    static boolean validCommand(String command) {
        boolean isNotInvalid = true;
        int numValidCmds = s_invalidCmds.length;

        // A command is invalid if it starts with one of the invalid prefixes (case-insensitive).
        for (int i = 0; isNotInvalid && i < numValidCmds; i++) {
                if ((command.length() >= s_invalidCmds[i].length())  
                     && (command.substring(0, s_invalidCmds[i].length()).equalsIgnoreCase(s_invalidCmds[i])))
                        isNotInvalid = false;
        }

        return (isNotInvalid);
    }

    public LECommandPanel(LEPortMaster pm) {
	// The prefix table is static and filled lazily here; validCommand would fail with a null array
	// if it ran before the first panel was built.
	if (s_invalidCmds == null) {
	    initInvalidCmds();
	}

	m_pm = pm;

	setLayout(new BorderLayout(0,0));
	Panel top = new Panel();	
	top.setLayout(new GridLayout(3, 1));
	Component c = new Label(m_pm.getDescription(), Label.CENTER);
	c.setFont(LEFont.getBoldFont());
	top.add(c);

	top.add(m_ignore = new Checkbox("Ignore Commands", null, false));
	m_ignore.addItemListener(this);

	Panel p = new Panel();
	p.setLayout(new BorderLayout(0, 0));
	m_echo = new Checkbox("Echo to file:", null, false);
	m_echo.addItemListener(this);
	p.add("West", m_echo);
	m_path = new TextField();
	m_path.setBackground(LEColor.getTextBackground());
	m_path.addActionListener(this);
	p.add("Center", m_path);
	m_browse = new Button("Browse...");
	m_browse.addActionListener(this);
	p.add("East", m_browse);
	top.add(p);

	add("North", top);
	add("Center", m_screen = new LETextArea(24, 80));
	m_screen.setEditable(false);
	m_screen.setFont(LEFont.getFixedFont());
	// setPrompt must run after m_ignore exists, because it sets that checkbox's state and enabled
	// flag.
	setPrompt();
	m_screen.append(m_prompt);
    }

    public LEPortMaster getPortMaster() {
	return m_pm;
    }

    public void itemStateChanged(ItemEvent ev) {
	Object source = ev.getSource();

	if (source == m_ignore) {
	    m_ignoring = m_ignore.getState();
	    return;
	} else if (source == m_echo) {
	    if (m_echo.getState()) {
		confirmEchoFile();
	    }
	}
    }


    /**
     * Fires for the Browse button and for Enter in the path field; Enter re-checks the typed path
     * only while echoing is switched on.
     */
    public void actionPerformed(ActionEvent ev) {
	if (ev.getActionCommand().equals(BROWSE)) {
	    browseFile();
	} else {
	    if (m_echo.getState()) {
		confirmEchoFile();
	    }
	}
    }

    public void processCommand(String command) {
	if (m_ignore.getState()) {
	    return;
	}

	// echo the command.
	m_screen.append(command);
	m_screen.append("\n");

	// The file gets the prompt and command on one line, mirroring what the screen shows.
	if (m_echo.getState() && (m_prw != null)) {
	    m_prw.print(m_prompt);
	    m_prw.println(command);
	}

	if ( LEAppInfo.DemoMode() ) {
	    // The test is case-sensitive, so "SH" is refused in demo mode.
	    if ( !command.startsWith(SHOW_COMMAND) ) {
		command = "Only show commands are allowed in DEMO mode";
		m_screen.append(command);
		m_screen.append("\n");
		if (m_echo.getState() && (m_prw != null)) {
		    m_prw.println(command);
		}
		m_screen.append(m_prompt);
        	// An empty selection at the end of the text moves the caret there, which keeps the
        	// newest output in view.
        	int l = m_screen.getText().length();
        	m_screen.select(l, l);
		return;
	    }
	}

        // Check to see if we are doing a 'reboot', if so do the reboot in a separate thread
        // that way the Screen doesn't freeze up when doing a reboot.
        if ( LEPMCommand.IsReboot( command ) ) {
            LERebootThread thRebootPMs = new LERebootThread(m_pm);
            return;
        }

        // If the command is NOT invalid then execute it, otherwise let the user know that they can't
        // perform this command from within this application.
	if (validCommand( command )) {

            // A null result skips all output, and only the prompt is appended.
            LEPMCommand c = m_pm.execute(command);
            if (c != null) {
                String data = c.getResult();
                // An empty reply is replaced by the success or failure text, chosen by the
                // command's status.
                if ((data == null) || (data.length() <= 0)) {
                    if (c.getStatus()) {
                        data = SUCCESS;
                    } else {
                        data = FAILURE;
                    }
                } else {
                    // so that the text area does not create multiple non reachable
                    // lines.
                    data = data.replace(CR, REPLACEMENT);
                }

                m_screen.append(data);
                m_screen.append("\n");

                if (m_echo.getState() && (m_prw != null)) {
                    m_prw.println(data);
                }

                // Only a successful command can have changed the system name or view, so only then
                // is the prompt rebuilt.
                if (c.getStatus()) {
                    // Check to see if it changed the system name or view.
                    checkPrompt(command);
                }
            }

            m_screen.append(m_prompt);
            int l = m_screen.getText().length();
            m_screen.select(l, l);
         } else {

            String sCmdErr = "This command cannot be executed from within " + LEAppInfo.getAppName();
            m_screen.append(sCmdErr);
            m_screen.append("\n");

            if (m_echo.getState() && (m_prw != null)) {
                m_prw.println(sCmdErr);
            }
            m_screen.append(m_prompt);
            int l = m_screen.getText().length();
            m_screen.select(l, l);
        }
    }


    /**
     * After this m_pm is null, so any later call that runs setPrompt or processCommand throws a
     * NullPointerException; the panel must not be reused.
     */
    public void cleanup() {
	if (m_prw != null) {
	    m_prw.close();
	}
	m_prw = null;
	m_file = null;
	m_pm = null;

    }

    /**
     * Callback from the overwrite dialog raised in confirmEchoFile; data is the File passed to
     * that dialog.
     */
    public void confirmAction(String command, Object data) {
	if (command.equals(LEConfirmDialog.YES)) {
	    setEchoFile((File)data);
	} else {
	    cancelAction(data);
	}
    }
    

    /**
     * Clearing the path leaves echoing off until a new path is entered, even if the checkbox stays
     * checked.
     */
    public void cancelAction(Object data) {
	m_file = null;
	m_prw = null;
	m_path.setText(null);
    }

    /**
     * Builds "<sysname><view>> ": the name is refreshed from the device's config while it is
     * connected, and "Command" is used when none is found. For example, name "gw" and view text "
     * 2" give "gw 2> ".
     */
    public void setPrompt() {
	StringBuffer prompt = new StringBuffer();
	if (m_pm.isConnected()) {
	    LEConfig config = (LESNMP)m_pm.get("1376256");
	    if (config != null) {
		config.refresh();
		String str = (String)config.get("sysname");
		if (str != null) {
		    prompt.append(str);
		}
	    }
	    m_ignore.setEnabled(true);
	    m_ignore.setState(m_ignoring);
	} else {
	    // Disable command panel.
	    m_ignore.setState(true);
	    m_ignore.setEnabled(false);
	}

	if (prompt.length() == 0) {
	    prompt.append(DEFAULT_SYSNAME);
	}

	if (m_pm.getHardwareType().equals("PM-4")) {
	    LEPMCommand c = m_pm.execute(SHOW_VIEW);
	    if ((c != null) && c.getStatus()) {
		String result = c.getResult();
		if (result.startsWith(CURRENT_VIEW)) {
		    // 19 is the length of the "Current view set to" prefix, so the view text keeps its
		    // leading space, as MGR_VIEW does.
		    String viewStr = result.substring(19, result.length() - 3);
		    if (!viewStr.equals(MGR_VIEW)) {
			prompt.append(viewStr);
		    }
		}
	    }	    
	}

	prompt.append(SEPARATOR);
	m_prompt = new String(prompt);
    }

    /**
     * For example "set sysname gw2" starts with "set sysn", so setPrompt runs again and queries
     * the device afresh.
     */
    void checkPrompt(String request) {
	if (request.startsWith(SET_SYSNAME_1) || request.startsWith(SET_SYSNAME_2) ||
	    request.startsWith(SET_VIEW_1) || request.startsWith(SET_VIEW_2)) {
	    setPrompt();
	}
    }



    /**
     * The dialog opens in the last directory used and stores the chosen one; if it is cancelled
     * the file name is null and nothing changes.
     */
    void browseFile() {
        FileDialog fd = new FileDialog(LEUiUtils.getFrame(this), "Command Echo File", FileDialog.SAVE);


        String lastDir = LEAppInfo.getLastDirectory();
        if (lastDir != null) {
            fd.setDirectory(lastDir);
        }

        fd.setVisible(true);
        String dirStr = fd.getDirectory();
        String fileStr = fd.getFile();
        if (fileStr != null) {
            String outFile = LEAppInfo.createFullPath(dirStr, fileStr);
            m_path.setText(outFile);
            LEAppInfo.setLastDirectory(dirStr);

	    if (m_echo.getState()) {
		confirmEchoFile();
	    }
        }
    }
    
    /**
     * An empty path turns echoing off. A path whose absolute form equals the current file keeps
     * the open writer. A different file that already exists needs the overwrite dialog, and a new
     * file is opened at once.
     */
    void confirmEchoFile() {
	String echoFile = m_path.getText();

	if (echoFile.length() == 0) {
	    m_file = null;
	    m_prw = null;
	    return;
	}
	    
	File nf = new File(echoFile);
	if ((m_file == null) || (!nf.getAbsolutePath().equals(m_file.getAbsolutePath()))) {
	    if (nf.exists()) {
		String[] choices = new String[2];
		choices[0] = LEConfirmDialog.YES;
		choices[1] = LEConfirmDialog.NO;
		new LEConfirmDialog(LEUiUtils.getFrame(this), this, nf.getAbsolutePath() + " already exists. Overwrite it?", choices, nf).setVisible(true);
		return;
	    } else {
		setEchoFile(nf);
	    }
	}
    }

    /**
     * FileWriter truncates the file; the previous writer is closed first so two files are never
     * open at once.
     */
    void setEchoFile(File f) {
	m_file = f;
	m_path.setText(m_file.getAbsolutePath());

	if (m_prw != null) {
	    m_prw.close();
	}

	try {
	    FileWriter fw = new FileWriter(m_file);
	    m_prw = new PrintWriter(fw, true);
	} catch (IOException ioe) {
	    // On failure the state goes back to no echo file, and the error is logged and shown to the
	    // user.
	    m_file = null;
	    m_prw = null;
	    m_path.setText(null);
	    LEDebug.getLog().logln(20, ioe);
	    new LEErrorDialog(LEUiUtils.getFrame(this), ioe.getMessage());
	}
    }

}
