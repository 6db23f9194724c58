/*
 * Runs a firmware upgrade on one or more selected devices and shows its progress in a scrolling
 * form. The form collects a device list (from setSelection), an upgrade file, an optional log file
 * and a reboot choice. Pressing Upgrade goes through confirmLogFile, an overwrite prompt if
 * needed, then setLogFile, then upgrade, which starts a thread whose run() calls upgradePM for
 * each device. Progress arrives through update() from a status observable and is written to the
 * TextArea and, when m_prw is open, to the log file. setSelection must run before Upgrade, and
 * getBottomPanel before lock/unlock, because m_pms and m_upgrade start out null.
 */
import com.pelsalio.ra.nms.backend.LEDSSException;
import com.pelsalio.ra.nms.backend.LEDSSPMUpgrade;
import com.pelsalio.ra.nms.backend.LEDSSPortMaster;
import com.pelsalio.ra.nms.backend.LETftpUpgrade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEConfirmClient;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEThreadStatus;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * A single instance serves as the form, its own button listener, the overwrite-dialog client, the
 * status observer and the upgrade thread's Runnable, so all of these share the fields below.
 */
public class LEUpgradeView extends LEBorderPanel implements LEPMView, 
    LEConfirmClient, LEObserver, Runnable, ActionListener {
    
    /**
     * One Insets object is shared by every grid cell that createMain lays out.
     */
    static Insets s_defInsets = new Insets(3, 5, 3, 5);

    /**
     * Holds the comma-separated device descriptions built by setSelection.
     */
    Label        m_boxes;
    Button       m_upgrade;
    Button       m_browse;
    Button       m_logBrowse;
    Checkbox     m_reboot;
    LETextField  m_path;  // path to upgrade file
    LETextField  m_logPath; // path to upgrade log file
    TextArea     m_log;
    Panel        m_buttons;

    /**
     * Devices to upgrade, replaced on each setSelection call; null until the first call, which
     * upgrade() and run() both depend on.
     */
    LEVector     m_pms;
    File         m_file;  // upgrade log file
    File         m_upFile; // upgrade file
    /**
     * Writer for the optional log file, or null when no log is kept; every progress line goes to
     * both m_log and this writer when it is non-null.
     */
    PrintWriter  m_prw;

    /**
     * Number of dots printed in a row for repeated status messages; it drives a line break every
     * 50 dots and resets on each new message.
     */
    int          m_dotCount;
    public static final String NEWLINE = new String("\n");
    public static final String PERCENT = new String("%");
    public static final String REBOOT  = new String("reboot");
    public static final String SPACE   = new String(" ");
    public static final String DOT     = new String("."); 
    /**
     * Starts as a single space, so only a first status equal to SPACE is treated as a repeat.
     */
    String       m_lastMsg = SPACE;  // last msg from observable

    LEViewListener m_listener;
    LEScrollPanel  m_scrollPanel;

    /**
     * Builds the form fields in createMain and wraps them in a scrollable panel; the Upgrade
     * button is not created here but in getBottomPanel.
     */
    public LEUpgradeView() {
        setInsets(5, 5, 5, 5);
        setLayout(new BorderLayout(0, 0));
        Panel main = new Panel();
        createMain(main);
        LEScrollablePanel p = new LEScrollablePanel(main, true, true);
        m_scrollPanel = new LEScrollPanel(p);
        add("Center", m_scrollPanel);
    }

    /**
     * Rebuilds the device list from scratch, so for example two devices described "A" and "B" give
     * the label "A, B"; an empty array leaves an empty label and list, which makes upgrade()
     * return at once.
     */
    public void setSelection(LEPortMaster pms[]) {
        m_pms = new LEVector();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pms.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(pms[i].getDescription());
            m_pms.addElement(pms[i]);
        }
        m_boxes.setText(new String(sb));
    }

    public Component getMainPanel() {
        return m_scrollPanel;
    }

    /**
     * The button panel is created once, on first call, and reused afterwards; until then m_upgrade
     * is null.
     */
    public Component getBottomPanel() {
        if (m_buttons == null) {
            m_buttons = new Panel();
            m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
            m_buttons.add(m_upgrade = new Button("Upgrade"));
            m_upgrade.addActionListener(this);
        }
        return m_buttons;
    }

    public void going() {
    }

    /**
     * Closing the writer and clearing m_file means a later Upgrade with the same log path no
     * longer matches m_file, so confirmLogFile asks again before overwriting.
     */
    public void gone() {
        if (m_prw != null) {
            m_prw.close();
        }
        m_prw = null;
        m_file = null;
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

    //===============================================
    // ActionListener implementation
    //===============================================
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        // Buttons are told apart by identity, not by action command.
        if (source == m_upgrade) {
            // Demo mode blocks only the upgrade; both Browse buttons still work.
            if (LEAppInfo.DemoMode()) {
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
            } else {
                confirmLogFile();
            }
        } else if (source == m_browse) {
            browse("Upgrade File", m_path);
        } else if (source == m_logBrowse) {
            browse("Upgrade Log File", m_logPath);
        }
    }

    //===============================================
    // LEObserver (upgrade) implementation
    //===============================================
    public void update(LEObservable observee, Object obj) {
        // Notifications that are not LEThreadStatus are ignored.
        if (obj instanceof LEThreadStatus) {
            LEThreadStatus status = (LEThreadStatus)obj;
            String msg = status.getMessage();
            // A repeated status shows as a dot instead of repeating the text; for example
            // "Sending" followed by three more "Sending" gives "Sending" then "...", and the 50th
            // dot ends the line.
            if (msg.equals(m_lastMsg)) {
                m_dotCount++;
                m_log.append(DOT);
                if (m_prw != null) {
                    m_prw.print(DOT);
                }
                if ((m_dotCount % 50) == 0) {
                    m_log.append(NEWLINE);
                    if (m_prw != null) {
                        m_prw.println();
                    }
                }
            } else {
                // An empty status prints nothing but still becomes m_lastMsg, so a following empty
                // status shows as a dot.
                if (msg.length() > 0) {
                    // Ends the current dot line before the new message starts.
                    if (m_dotCount > 0) {
                        m_log.append(NEWLINE);
                        if (m_prw != null) {
                            m_prw.println();
                        }
                    }
                    m_log.append(msg);
                    m_log.append(NEWLINE);
                    if (m_prw != null) {
                        m_prw.println(msg);
                    }
                    m_dotCount = 0;
                }
            }
            m_lastMsg = msg;
        }
    }

    //===============================================
    // LEConfirmClient implementation
    //===============================================
    public void confirmAction(String response, Object clientData) {
        // clientData is the File that confirmLogFile passed to the dialog, so YES opens that file
        // and starts the upgrade.
        if (response.equals(LEConfirmDialog.YES)) {
            setLogFile((File)clientData); // verified its ok to overwrite
        } else {
            cancelAction(clientData);
        }
    }

    /**
     * Declining the overwrite clears the log choice and does not start the upgrade; the user must
     * press Upgrade again.
     */
    public void cancelAction(Object clientData) {
        m_file = null;
        m_prw = null;
        m_logPath.setText("");
    }
        
    //===============================================
    // Runnable implementation
    //===============================================

    // called from upgrade() to actually perform a upgrade

    public void run() {
        // Inputs stay disabled for the whole batch; StatusComplete and unlock still run after an
        // exception, because it is caught above them.
        lock();
        try {
            LEVector list = new LEVector();
            list.addVector(m_pms);
            for (int i = 0, n = list.size(); i < n; i++) {
                LEPortMaster pm = (LEPortMaster)list.elementAt(i);
                // For a device with an SMM and a connected secondary, the secondary is upgraded
                // first and the primary only if that succeeds; for example, a failed secondary
                // leaves the primary untouched. Any other device gets only the primary pass.
                if (pm.hasSMM() && pm.getSecondaryDSS().isConnected()) {
                    if (upgradePM(pm, false, m_upFile)) {
                        upgradePM(pm, true, m_upFile);
                    }
                } else {
                    upgradePM(pm, true, m_upFile);
                }
            }
        } catch (Exception e) {
            LEDebug.getLog().logln(20, e);
        }
        LEStatusManager.StatusComplete();
        unlock();
    }

    /**
     * Sends the listener an LEViewEvent with code 8 and then disables every input; unlock
     * re-enables them and then sends code 9.
     */
    void lock() {
        if (m_listener != null) {
            m_listener.onLEViewEvent(new LEViewEvent(8, null));
        }        
        m_browse.setEnabled(false);
        m_logBrowse.setEnabled(false);
        m_reboot.setEnabled(false);
        m_path.setEnabled(false);
        m_logPath.setEnabled(false);
        m_upgrade.setEnabled(false);
    }

    void unlock() {
        m_browse.setEnabled(true);
        m_logBrowse.setEnabled(true);
        m_reboot.setEnabled(true);
        m_path.setEnabled(true);
        m_logPath.setEnabled(true);
        m_upgrade.setEnabled(true);
        if (m_listener != null) {
            m_listener.onLEViewEvent(new LEViewEvent(9, null));
        }        
    }

    /**
     * Returns silently when no devices are selected, and checks that the upgrade path is non-empty
     * and exists before starting a new upgrade thread.
     */
    void upgrade() {
        if (m_pms.size() == 0) {
            return;
        }
        String fname = m_path.getText();
        if (fname == null || fname.length() < 1) {
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A file must be specified!");
        } else {
            m_upFile = new File(fname);
            if (!m_upFile.exists()) { // file does not exist
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), m_upFile.getAbsolutePath()+" does not exist!");
            } else {
                new Thread(this).start(); // dispatch to upgrade thread
            }
        }
    }

    /**
     * Upgrades one side of a device and returns false if any exception occurs, true otherwise. The
     * run() loop uses this result to decide whether the primary follows the secondary. The log
     * area is cleared for each device, so it shows only the latest one, while the log file keeps
     * every device.
     */
    boolean upgradePM(LEPortMaster pm,boolean isPrimary,File file) {
        boolean rc = true;
        LEDSSPortMaster dss;
        if (isPrimary) {
            dss = (LEDSSPortMaster)pm.getDSS();
        } else {
            dss = (LEDSSPortMaster)pm.getSecondaryDSS();
        }
        m_log.setText("");
        String msg = "Upgrading "+dss.getHostname()+" using "+file.getAbsolutePath();
        LEStatusManager.SetStatus(msg);
        m_log.append(msg);
        m_log.append(NEWLINE);
        m_log.append(NEWLINE);
        if (m_prw != null) {
            m_prw.println(msg);
            m_prw.println();
        }

        try {
            // A TFTP-type file is read as text with a new status manager; any other file goes to
            // LEDSSPMUpgrade, which supplies its own status manager. In both cases this view
            // observes progress only for the duration of doUpgrade.
            if (LETftpUpgrade.IsTftpFile(file)) {  // a tftp file?
                FileReader fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                LEStatusManager uMgr = new LEStatusManager();
                uMgr.addObserver(this);
                LETftpUpgrade upgrader = new LETftpUpgrade(dss, br, uMgr);
                upgrader.doUpgrade();
                uMgr.deleteObserver(this);
            } else {
                LEDSSPMUpgrade upgrader = new LEDSSPMUpgrade(file, dss); 
                LEObservable obMgr = upgrader.getStatusManager(); // we observe the status manager
                obMgr.addObserver(this);
                upgrader.doUpgrade();
                obMgr.deleteObserver(this);
            }
            m_log.append("Upgrade successful");
            m_log.append(NEWLINE);
            m_log.append(file.getAbsolutePath());
            m_log.append(" has been loaded onto ");
            m_log.append(dss.getHostname());
            m_log.append(NEWLINE);
            if (m_prw != null) {
                m_prw.println("Upgrade successful");
                m_prw.print(file.getAbsolutePath());
                m_prw.print(" has been loaded onto ");
                m_prw.println(dss.getHostname());
            }
            // Reboot happens only on the primary pass and only when the checkbox is set, so the
            // secondary pass never reboots.
            if (isPrimary && m_reboot.getState()) {  // Don't reboot the SMM
                m_log.append(REBOOT);
                m_log.append(NEWLINE);
                if (m_prw != null) {
                    m_prw.println(REBOOT);
                }
                new LERebootThread(pm);
            } 
        } catch (Exception e) {
            LEDebug.getLog().logln(20, "Error from upgrade");
            // LEDSSException is logged without its stack trace; other exceptions are logged in
            // full.
            if (!(e instanceof LEDSSException)) { // ignore normal DSS errors
                LEDebug.getLog().logln(20, e);
            }
            String thisMsg = e.getMessage();
            // The exception text goes to the log and to an error dialog only when non-empty; the
            // generic warning below is always written.
            if (thisMsg != null && thisMsg.length() > 0) {
                m_log.append(thisMsg);
                m_log.append(NEWLINE);
                if (m_prw != null) {
                    m_prw.println(e.getMessage());
                }
                new LEErrorDialog(LEUiUtils.GetBaseFrame(), e.getMessage());
            } 
            m_log.append(NEWLINE);
            m_log.append("An error occurred during upgrade.");
            m_log.append(NEWLINE);
            m_log.append("Do NOT reboot!");
            m_log.append(NEWLINE);
            m_log.append("Please try upgrading again");
            m_log.append(NEWLINE);
            if (m_prw != null) {
                m_prw.println();
                m_prw.println("An error occurred during upgrade.");
                m_prw.println("Do NOT reboot!");
                m_prw.println("Please try upgrading again.");
            }
            rc = false;
        }  
        // The trailing blank line separates devices in both the log area and the file.
        m_log.append(NEWLINE);
        if (m_prw != null) {
            m_prw.println();
        }
        return rc;
    } 

    /**
     * Opens in the last directory used; cancelling leaves the field and the remembered directory
     * unchanged.
     */
    void browse(String title, LETextField field) {
        FileDialog fd = new FileDialog(LEUiUtils.GetBaseFrame(), title, FileDialog.LOAD);
        String lastDir = LEAppInfo.getLastDirectory();
        if (lastDir != null) {
            fd.setDirectory(lastDir);
        }
        fd.show();
        String directory = fd.getDirectory();
        String file = fd.getFile();
        if (file != null) {
            field.setText(LEAppInfo.createFullPath(directory, file));
            LEAppInfo.setLastDirectory(directory);
        }
    }

    /**
     * Lays out five rows with the label in column 0 and the control in column 1. The one
     * constraints object is reused, so fill and gridx must be reset before each setConstraints
     * call. Only the last row gets weight, so the log area takes all extra space.
     */
    void createMain(Panel panel) {
        GridBagLayout gridbag = new GridBagLayout();
        panel.setLayout(gridbag);
        Font bold = LEFont.getBoldFont();
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 0;
        c.weighty = 0;
        c.insets = s_defInsets;
        Label l1 = new Label("Device(s):");
        l1.setFont(bold);
        panel.add(l1);
        gridbag.setConstraints(l1, c);
        m_boxes = new Label();
        panel.add(m_boxes);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_boxes, c);

        l1 = new Label("Reboot after Upgrade:");
        l1.setFont(bold);
        panel.add(l1);
        c.gridx = 0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        gridbag.setConstraints(l1, c);
        m_reboot = new Checkbox();
        panel.add(m_reboot);
        c.gridx++;
        gridbag.setConstraints(m_reboot, c);

        l1 = new Label("Upgrade Using File:");
        l1.setFont(bold);
        c.gridx = 0;
        c.gridy++;
        panel.add(l1);
        gridbag.setConstraints(l1, c);
        Panel p = new Panel();
        p.setLayout(new BorderLayout(5, 5));
        m_path = new LETextField();
        p.add("Center", m_path);
        m_browse = new Button("Browse...");
        p.add("East", m_browse);
        m_browse.addActionListener(this);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(p);
        gridbag.setConstraints(p, c);

        l1 = new Label("Log to File:");
        l1.setFont(bold);
        c.gridx = 0;
        c.gridy++;
        c.fill = GridBagConstraints.NONE;
        panel.add(l1);
        gridbag.setConstraints(l1, c);
        p = new Panel();
        p.setLayout(new BorderLayout(5, 5));
        m_logPath = new LETextField();
        p.add("Center", m_logPath);
        m_logBrowse = new Button("Browse...");
        p.add("East", m_logBrowse);
        m_logBrowse.addActionListener(this);
        c.gridx++;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(p);
        gridbag.setConstraints(p, c);

        l1 = new Label("Upgrade Log:");
        l1.setFont(bold);
        c.gridx = 0;
        c.gridy++;
        panel.add(l1);
        gridbag.setConstraints(l1, c);
        m_log = new TextArea();
        m_log.setEditable(false);
        c.gridx++;
        // Column 1 of the last row fills both directions, so the log area grows with the panel.
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1;
        c.weightx = 1;
        panel.add(m_log);
        gridbag.setConstraints(m_log, c);
    }

    /**
     * There are four cases. An empty path closes any log and upgrades without one. The path of the
     * already open m_file reuses its writer, so output appends to the same file. An existing other
     * file opens the overwrite dialog, and the upgrade continues through confirmAction. A new file
     * goes straight to setLogFile.
     */
    void confirmLogFile() {  // called from actionPeformed
        String fname = m_logPath.getText();
        if (fname.length() == 0) { 
            if (m_prw != null) {
                m_prw.close();
            }
            m_file = null;
            m_prw = null;
            upgrade(); // do the upgrade since this is ok
        } else {
            File file = new File(fname);
            if (m_file != null && file.getAbsolutePath().equals(m_file.getAbsolutePath())) {
                upgrade();  // do the upgrade since this is ok
            } else {
                if (file.exists()) {
                    String[] r = new String[2];
                    r[0] = LEConfirmDialog.YES;
                    r[1] = LEConfirmDialog.NO;
                    LEConfirmDialog d = new LEConfirmDialog(LEUiUtils.GetBaseFrame(), this,
                                file.getAbsolutePath()+" already exists. Overwrite it?", r, file);
                    d.setVisible(true);
                } else {
                    setLogFile(file);
                }
            }
        }
    }

    /**
     * Opening a FileWriter on the path replaces the old content of that file. If opening fails,
     * the log state is cleared, an error is shown and no upgrade starts.
     */
    void setLogFile(File file) {
        m_file = file;
        m_logPath.setText(m_file.getAbsolutePath());
        if (m_prw != null) {
            m_prw.close();
        }
        try {
            FileWriter fw = new FileWriter(m_file);
            // Auto-flush makes each println reach the file at once while the upgrade runs.
            m_prw = new PrintWriter(fw, true);
            upgrade(); // do the upgrade since this is ok
        } catch (IOException e) {
            m_file = null;
            m_prw = null;
            m_logPath.setText("");
            LEDebug.getLog().logln(20, e);
            new LEErrorDialog(LEUiUtils.GetBaseFrame(), e.getMessage());
        }
   }
}
