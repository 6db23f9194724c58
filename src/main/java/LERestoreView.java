/*
 * Replays a saved command file onto each selected port master, showing every command and its
 * outcome in a text area and optionally copying that transcript to a log file. The Restore button
 * goes through confirmLogFile, which may ask before overwriting an existing log, then setLogFile
 * opens the writer, and restore checks the path, locks the controls and starts run on a new
 * thread. run loads the commands, appends "save all" if the file does not end with it, offers a
 * reboot dialog when any command reboots, and calls restorePM per device. Cancel sets a flag
 * shared by all of these loops, and unlock re-enables the controls once run finishes.
 */
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSFlatFile;
import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.forms.LERebootDialog;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEBorderPanel;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEConfirmClient;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEScrollablePanel;
import com.pelsalio.ra.nms.ui.LETextArea;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LERestoreView extends LEBorderPanel 
  implements LEPMView, LEConfirmClient, Runnable, ActionListener {
  public static final String NEWLINE    = "\n";
  public static final String SUCCESS    = "Command succeded";
  public static final String FAILURE    = "Command failed";
  public static final String NOSAVE     = "Save disabled";
  public static final String NO_SMM     = "NO SECONDARY MANAGER FOUND";

  /**
   * Shared padding reused by every grid cell built in createMain.
   */
  static Insets s_defInsets = new Insets(3,5,3,5);

  Label m_boxes;
  Button m_restore;
  Button m_cancel;
  Button m_browse;
  Button m_logBrowse;
  TextField m_path;
  TextField m_logPath;
  LETextArea m_log;
  Panel m_buttons;
  /**
   * Devices from the last setSelection call; the vector is rebuilt each time, so earlier
   * selections are dropped.
   */
  LEVector m_pms;
  File m_file;
  /**
   * Null whenever no log file is open; every write to it in this class is guarded by a null check.
   */
  PrintWriter m_prw;
  LEViewListener m_listener;
  /**
   * Set by the Cancel button or by restorePM when a board check fails, and read by the command
   * loop, so one failure also stops later devices.
   */
  boolean m_cancelFlag;
  /**
   * Null when the command list contains no reboot; otherwise restorePM consults it to decide
   * whether reboot commands run.
   */
  LERebootDialog m_rebootdlg;
  LEScrollPanel m_scrollPanel;

  /**
   * The buttons referenced by lock and unlock are created lazily in getBottomPanel, so that must
   * run before a restore starts.
   */
  public LERestoreView() {
    setInsets(5,5,5,5);
    setLayout(new BorderLayout(0,0));
    Panel main = new Panel();
    createMain(main);
    LEScrollablePanel sp = new LEScrollablePanel(main, 
                                                 true, true);
    m_scrollPanel = new LEScrollPanel(sp);

    add("Center",m_scrollPanel);

  }
  public Component getMainPanel() {
    return m_scrollPanel;
  }
  // LEPMView members
  public void setSelection(LEPortMaster[] pms) {
    m_pms = new LEVector();
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < pms.length; i++) {
      if(i > 0) {
        sb.append(", ");
      }
      sb.append(pms[i].getDescription());
      m_pms.addElement(pms[i]);
    }
    m_boxes.setText(new String(sb));
  }
  public Component getBottomPanel() {
    // Built once; later calls return the same panel and listeners.
    if(m_buttons == null) {
      m_buttons = new Panel();
      m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
      Panel p = new Panel();
      p.setLayout(new GridLayout(1,2,10,10));
      m_restore = new Button("Restore");
      m_restore.addActionListener(this);
      p.add(m_restore);
      m_cancel = new Button("Cancel");
      m_cancel.addActionListener(this);
      // Cancel stays disabled until lock enables it for a running restore.
      m_cancel.setEnabled(false);
      p.add(m_cancel);
      m_buttons.add(p);
    }

    return m_buttons;
  }
  public void going() {
  }
  /**
   * Closes the log writer and forgets the file, so the next restore reopens it or asks again about
   * overwriting.
   */
  public void gone() {
    if(m_prw != null) {
      m_prw.close();
    }
    m_file = null;
    m_prw = null;
  }
  public void addListener(LEViewListener listener) {
    m_listener = listener;
  }
  /**
   * Only the currently registered listener is removed; a different one is ignored.
   */
  public void deleteListener(LEViewListener listener) {
    if(m_listener == listener) {
      m_listener = null;
    }
  }
  // ActionListener members
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    // Cancel only raises the flag; the running loop stops before its next command.
    if(source == m_cancel) {
      m_cancelFlag = true;
      m_cancel.setEnabled(false);
    } else if(source == m_restore) {
      if(LEAppInfo.DemoMode()) { 
        new LEErrorDialog(LEUiUtils.GetBaseFrame(), "This feature is disabled in demo mode.");
        return;
      }
      confirmLogFile();
    } else if(source == m_browse) {
      browse("Restore Configuration", m_path);
    } else if(source == m_logBrowse) {
      browse("Restore Log File", m_logPath);
    }
  }
  // LEConfirmClient members
  public void confirmAction(String action, Object arg) {
    // The argument is the File handed to the dialog in confirmLogFile, so YES opens that file and
    // starts the restore.
    if(action.equals(LEConfirmDialog.YES)) {
      setLogFile((File)arg);
    } else {
      cancelAction(arg);
    }
  }
  /**
   * Declining the overwrite clears the log path and does not start a restore.
   */
  public void cancelAction(Object arg) {
    m_file = null;
    m_prw = null;
    m_logPath.setText("");
  }
  // Runnable members
  public void run() {
    try {
      // Cleared first so a cancel from an earlier run does not stop this one.
      m_cancelFlag = false;
      String s = m_path.getText();
      File f = new File(s);
      LEDSSFlatFile dss = LEConnectionManager.GetDefault().connectToFile(s, 0);
      dss.connect();
      LEStatusManager.SetStatus(new StringBuffer("Loading commands from ").
                                append(f.getAbsolutePath()).toString());
      LEVector vec = dss.getCommands();
      // The final command is inspected; if it is not "save all", one is appended so the sequence
      // ends with it.
      String cmd = (String)vec.elementAt(vec.size() - 1);
      if(!cmd.equals("save all")) {
        vec.addElement("save all");
      }
      m_rebootdlg = null;
      if(needsReboot(vec) == true) {
        String[] msg = new String[2];
        msg[0] = "Restoring from this file requires a rebooting of the device.";
        msg[1] = "Choosing not to reboot may cause some commands to fail.";
        m_rebootdlg = new LERebootDialog(LEUiUtils.GetBaseFrame(), msg, true);
      }
      // Devices are restored only when nothing was canceled and the reboot dialog, if shown, was
      // not canceled.
      if(!m_cancelFlag && 
         (m_rebootdlg == null || m_rebootdlg.isCanceled() == false)) {
        for(int i = 0, size = m_pms.size(); i < size; i++) {
          LEPortMaster pm = (LEPortMaster)m_pms.elementAt(i);
          restorePM(pm, s, vec);
        }
      }
      dss.disconnect();
    } catch(IOException ioe) {
      LEDebug.getLog().logln(20, ioe);
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), ioe.getMessage());
    } catch(Exception e) {
      LEDebug.getLog().logln(20, e);
    }
    // Runs after either catch as well, so the controls are always re-enabled when the thread ends.
    LEStatusManager.StatusComplete();
    unlock();
  }
  // helper methods
  void lock() {
    m_restore.setEnabled(false);
    m_cancel.setEnabled(true);
    m_browse.setEnabled(false);
    m_logBrowse.setEnabled(false);
    m_path.setEnabled(false);
    m_logPath.setEnabled(false);
    if(m_listener != null) {
      m_listener.onLEViewEvent(new LEViewEvent(8, null));
    }
  }
  void unlock() {
    if(m_listener != null) {
      m_listener.onLEViewEvent(new LEViewEvent(9, null));
    }
    m_restore.setEnabled(true);
    m_cancel.setEnabled(false);
    m_browse.setEnabled(true);
    m_logBrowse.setEnabled(true);
    m_path.setEnabled(true);
    m_logPath.setEnabled(true);
  }
  void restore() {
    // With no device selected the method returns silently; an empty or missing file shows an error
    // without locking anything.
    if(m_pms.size() == 0) {
      return;
    }
    String s = m_path.getText();
    if(s == null || s.length() < 1) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A file must be specified!");
      return;
    }
    File f = new File(s);
    if(!f.exists()) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
                        new StringBuffer(f.getAbsolutePath()).
                        append(" does not exist!").toString());
      return;
    }
    lock();

    // do it in a thread
    Thread t = new Thread(this);
    t.start();
  }
  /**
   * Sends each command to one device, logging the command and its outcome to both the text area
   * and the log writer.
   */
  void restorePM(LEPortMaster pm, String file, LEVector commands) {
    String s = new StringBuffer("Restoring to ").
      append(pm.getDescription()).
      append(" from ").
      append(file).
      toString();
    LEStatusManager.SetStatus(s);
    m_log.append(s);
    m_log.append(NEWLINE);
    m_log.append(NEWLINE);
    if(m_prw != null) {
      m_prw.println(s);
      m_prw.println();
    }
    LEPMCommand command;
    // The secondary name becomes a "set view" command; when a command matches it exactly, the
    // following commands go to the secondary manager until the next set view.
    String secondary = pm.getSecondary();
    if(secondary != null) {
      secondary = new StringBuffer("set view ").append(secondary).toString();
    }
    String result;
    boolean doSMMCmd = false, smmPresent;
    try {
      for(int i = 0, size = commands.size(); 
          !m_cancelFlag && i < size; 
          i++) {
        String cmd = (String)commands.elementAt(i);
        
        // Reboot commands are skipped, still unlogged, when the user chose not to reboot.
        if(LEPMCommand.IsReboot(cmd) && m_rebootdlg != null && 
           !m_rebootdlg.shouldReboot()) {
          continue;
        }
        m_log.append(cmd);
        m_log.append(NEWLINE);
        if(m_prw != null) {
          m_prw.println(cmd);
        }
        if(LEPMCommand.IsSetView(cmd)) {
          // Switches to global, gateway or numbering views skip the board check; any other view
          // must name a present, powered board.
          if(!cmd.equals("set view global") && !LEPMCommand.IsSetViewGateway(cmd) &&
             !LEPMCommand.IsSetViewNumbering(cmd)) {
            String board = LEPMCommand.GetView(cmd);
            if(board != null && checkBoardPresent(pm, board) == false) {
              String error = getBoardError(pm, board);
              m_log.append(error);
              m_log.append(NEWLINE);
              if(m_prw != null) {
                m_prw.println(error);
              }
              new LEErrorDialog(LEUiUtils.GetBaseFrame(), error);
              // The error ends this device's loop, and because the flag persists, every remaining
              // device then runs no commands and logs "Restore canceled".
              m_cancelFlag = true;
              continue;
            }
          }
          if(cmd.equals(secondary)) {
            doSMMCmd = true;
          } else {
            doSMMCmd = false;
          }
        }
        // Empty lines and lines starting with '#' are logged but never executed or given a result.
        if(cmd.length() > 0 && cmd.charAt(0) != '#') {
          if(doSMMCmd) {
            smmPresent = pm.hasSMM();
            // Secondary commands are sent only when the secondary manager exists and is connected;
            // otherwise command stays null.
            if(smmPresent && pm.getSecondaryDSS().isConnected()) {
              command = pm.executeSMM(cmd);
            } else {
              command = null;
            }
          } else {
            command = pm.execute(cmd);
          }
          if(command != null) {
            result = command.getResult();
            // A non-empty device reply is logged verbatim; an empty one is replaced by SUCCESS or
            // FAILURE from the command status.
            if(result.length() > 0) {
            } else if(command.getStatus() == true) {
              result = SUCCESS;
            } else {
              result = FAILURE;
            }
          } else {
            // A null command reports NO_SMM when the secondary manager is absent, otherwise
            // FAILURE.
            if(doSMMCmd && pm.hasSMM() == false) {
              result = NO_SMM;
            } else {
              result = FAILURE;
            }
          }
          m_log.append(result);
          m_log.append(NEWLINE);
          if(m_prw != null) {
            m_prw.println(result);
          }
        }
      }
      if(m_cancelFlag) {
        m_log.append(NEWLINE);
        m_log.append("Restore canceled");
        m_log.append(NEWLINE);
        if(m_prw != null) {
          m_prw.println();
          m_prw.println("Restore canceled");
        }
      }
        
      // Only reached when every command ran without throwing; an exception jumps to the catch and
      // skips it.
      pm.purgeCache();
    } catch(Exception e) {
      m_log.append(e.getMessage());
      if(m_prw != null) {
        m_prw.println(e.getMessage());
      }
    }
    m_log.append(NEWLINE);
    if(m_prw != null) {
      m_prw.println();
    }
  }
  /**
   * Opens in the last used directory; dismissing the dialog leaves the field untouched, while a
   * choice fills the field and remembers its directory.
   */
  void browse(String title, TextField field) {
    FileDialog fd = new FileDialog(LEUiUtils.GetBaseFrame(), title, 
                                FileDialog.LOAD);
    String s = LEAppInfo.getLastDirectory();
    if(s != null) {
      fd.setDirectory(s);
    }
    fd.show();
    String dir = fd.getDirectory();
    String file = fd.getFile();

    if(file != null) {
      // at this point file = name of file 
      s = LEAppInfo.createFullPath(dir, file);
      field.setText(s);
      LEAppInfo.setLastDirectory(dir);
    }
  }
  /**
   * Lays out four rows, label left and control right; only the log area has weights, so it takes
   * all extra space.
   */
  void createMain(Panel p) {
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    Font f = LEFont.getBoldFont();
    Label l;

    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0; 
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = s_defInsets;
    l = new Label("Device(s):");
    l.setFont(f);
    p.add(l);
    // Reusing one constraints object is fine because GridBagLayout copies it in setConstraints.
    gbl.setConstraints(l, gbc);
    l = m_boxes = new Label();
    p.add(l);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(l, gbc);
    l = new Label("Restore from File:");
    l.setFont(f);
    gbc.gridx = 0; 
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    p.add(l);
    gbl.setConstraints(l, gbc);
    Panel sp = new Panel();
    sp.setLayout(new BorderLayout(5, 5));
    sp.add("Center", m_path = new TextField());
    m_path.setBackground(LEColor.getTextBackground());
    sp.add("East", m_browse = new Button("Browse..."));
    m_browse.addActionListener(this);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    p.add(sp);
    gbl.setConstraints(sp, gbc);
    l = new Label("Log to File: ");
    l.setFont(f);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    p.add(l);
    gbl.setConstraints(l, gbc);
    sp = new Panel();
    sp.setLayout(new BorderLayout(5, 5));
    sp.add("Center", m_logPath = new LETextField());
    sp.add("East", m_logBrowse = new Button("Browse..."));
    m_logBrowse.addActionListener(this);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    p.add(sp);
    gbl.setConstraints(sp, gbc);
    l = new Label("Restore Log:");
    l.setFont(f);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    p.add(l);
    gbl.setConstraints(l, gbc);
    m_log = new LETextArea();
    m_log.setEditable(false);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1;
    gbc.weightx = 1;
    p.add(m_log);
    gbl.setConstraints(m_log, gbc);

  }
  void confirmLogFile() {
    String s = m_logPath.getText();
    // An empty log path closes any open writer and restores without logging.
    if(s.length() == 0) {
      if(m_prw != null) {
        m_prw.close();
      }
      m_file = null;
      m_prw = null;
      restore();
      return;
    }
    File f = new File(s);
    // The same file as the open log reuses the existing writer without asking again.
    if(m_file != null && f.getAbsolutePath().equals(m_file.getAbsolutePath())) {
      restore();
      return;
    }
    // An existing different file needs confirmation; confirmAction continues the flow when the
    // user answers.
    if(f.exists()) {
      new LEConfirmDialog(LEUiUtils.GetBaseFrame(), this, 
                          new StringBuffer(f.getAbsolutePath()).
                          append(" already exists. Overwrite it?").
                          toString(), 
                          new String[] { LEConfirmDialog.YES, 
                                           LEConfirmDialog.NO, }, 
                          f).setVisible(true);
      return;
    }
    setLogFile(f);
  }
  /**
   * FileWriter truncates the file, and the auto-flush PrintWriter writes each println straight
   * through.
   */
  void setLogFile(File f) {
    m_file = f;
    m_logPath.setText(m_file.getAbsolutePath());
    if(m_prw != null) {
      m_prw.close();
    }
    try {
      FileWriter fw = new FileWriter(m_file);
      m_prw = new PrintWriter(fw, true);
      restore();
    } catch(IOException e) {
      m_file = null;
      m_prw = null;
      m_logPath.setText("");
      LEDebug.getLog().logln(20, e);
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), 
                        e.getMessage());
    }
  }
  /**
   * Returns true as soon as any command is a reboot command, false for an empty list.
   */
  boolean needsReboot(LEVector cmds) {
    for(int i = 0, size = cmds.size(); i < size; i++) {
      String s = (String)cmds.elementAt(i);
      if(LEPMCommand.IsReboot(s)) {
        return true;
      }
    }
    return false;
  }
  /**
   * Reports false when board info is unavailable, the board is absent, or it is not powered; info
   * is refreshed before the lookup.
   */
  boolean checkBoardPresent(LEPortMaster pm, String board) {
    LEBoards boards = (LEBoards)pm.get("2555904");
    if(boards == null) {
      // we could not find board info
      // just say the board was not there
      return  false;
    }
    boards.refresh();
    LEBoard b = (LEBoard)boards.get(board);
    if(b == null) {
      // the board was not present
      return false;
    }
    return b.isPoweredUp();
  }
  /**
   * Repeats the lookups of checkBoardPresent to pick a message, for example an absent board "3"
   * yields "Could not detect board 3".
   */
  String getBoardError(LEPortMaster pm, String board) {
    StringBuffer sb = new StringBuffer();
    LEBoards boards = (LEBoards)pm.get("2555904");
    if(boards == null) {
      sb.append("Could not retrieve any board information");
      return new String(sb);
    }
    LEBoard b = (LEBoard)boards.get(board);
    if(b == null) {
      sb.append("Could not detect board ");
      sb.append(board);
      return new String(sb);
    }
    sb.append("Board ");
    sb.append(board);
    sb.append(" is not powered on");
    return new String(sb);
  }
}
