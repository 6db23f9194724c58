/*
 * Lets the user back up chosen configuration sections of one or more selected devices to a flat
 * file. The form lists the selected devices and shows one checkbox per section of the data spec
 * for m_key, plus a passwords box for the PortMaster spec. It also has a path field with a Browse
 * button; the Back Up button comes from getBottomPanel. Pressing it runs confirmFile, which may
 * ask before overwriting, then save, which may ask about passwords, disables the controls and
 * starts a thread. That thread's run writes a header and each device's sections through savePM,
 * then re-enables the controls even after a caught exception.
 */
import com.pelsalio.ra.nms.backend.LEConnectionManager;
import com.pelsalio.ra.nms.backend.LEDSSFlatFile;
import com.pelsalio.ra.nms.model.LEBoard;
import com.pelsalio.ra.nms.model.LEBoards;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEDataSpecFactory;
import com.pelsalio.ra.nms.model.LENumberingPlan;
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
import com.pelsalio.ra.nms.util.LEStatusManager;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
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
import java.io.IOException;
import java.util.Hashtable;

public class LESaveView extends LEBorderPanel
  implements LEPMView, LEConfirmClient, Runnable, ActionListener {

  /**
   * One Insets object shared by all instances for every grid cell createMain lays out.
   */
  static Insets s_defInsets = new Insets(3,5,3,5);

  Label m_boxes;
  /**
   * Built once by getSections during construction; it is null when no spec could be read, and
   * every loop over it checks for that.
   */
  Checkbox[] m_sections;
  Checkbox m_passwords;
  Hashtable m_tags;          // section Checkbox -> spec tag
  String m_key;              // platform whose spec gives the sections (pm, its)
  Button m_browse;
  Button m_save;
  TextField m_path;
  Panel m_buttons;
  LEVector m_pms;
  /**
   * Set by save before the backup thread starts and read by savePM on that thread.
   */
  boolean m_backupPasswords;
  /**
   * Only one listener is held; addListener replaces any earlier one.
   */
  LEViewListener m_listener;
  LEScrollPanel m_scrollPanel;

  public LESaveView() {
    // The PortMaster key is the only one for which getSections adds the passwords checkbox.
    this(LEPortMaster.PORTMASTER_KEY);
  }
  public LESaveView(String key) {
    m_key = key;
    setInsets(5,5,5,5);
    setLayout(new BorderLayout(0,0));
    Panel main = new Panel();
    // createMain must run here, because it creates m_boxes, m_path and m_browse, which
    // setSelection, lock and unlock use.
    createMain(main);
    LEScrollablePanel sp = new LEScrollablePanel(main, true, true);
    m_scrollPanel = new LEScrollPanel(sp);

    add("Center",m_scrollPanel);
  }
  public Component getMainPanel() {
    return m_scrollPanel;
  }
  // LEPMView members
  public void setSelection(LEPortMaster[] pms) {
    // Each call replaces the earlier selection; for example, devices A and B are shown as "A, B".
    // An empty array leaves an empty list, and confirmFile then does nothing.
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
    // Built on first call only; m_save exists only after this, and lock and unlock both need it.
    if(m_buttons == null) {
      m_buttons = new Panel();
      m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
      m_buttons.add(m_save = new Button("Back Up"));
      m_save.addActionListener(this);
    }
    return m_buttons;
  }
  public void going() {
  }
  public void gone() {
  }
  public void addListener(LEViewListener listener) {
    m_listener = listener;
  }
  public void deleteListener(LEViewListener listener) {
    // Only the listener currently held is removed; any other argument changes nothing.
    if(m_listener == listener) {
      m_listener = null;
    }
  }
  // ActionListener members
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();

    if(source == m_save) {
      confirmFile();
    } else if(source == m_browse) {
      browse();
    }
  }
  // LEConfirmClient members
  public void confirmAction(String action, Object arg) {
    // The overwrite dialog reports here; any answer but YES ends in cancelAction, which does
    // nothing.
    if(action.equals(LEConfirmDialog.YES)) {
      save();
    } else {
      cancelAction(arg);
    }
  }
  public void cancelAction(Object arg) {
  }
  // Runnable members
  public void run() {
    try {
      // Runs on the thread save starts; the path is read again here, but lock has disabled the
      // field, so it still holds the path confirmFile checked.
      String s = m_path.getText();
      LEDSSFlatFile dss = LEConnectionManager.GetDefault().connectToFile(s, LEDSSFlatFile.WRITE);
      dss.connect();
      dss.writeHeader();
      // Devices are written in selection order into one file, after one header.
      for(int i = 0, size = m_pms.size(); i < size; i++) {
        savePM((LEPortMaster)m_pms.elementAt(i), s, dss);
      }
      dss.disconnect();
    } catch(IOException ioe) {
      LEDebug.getLog().logln(20, ioe);
      // An IOException shows only its message; any other exception is shown with a "Back up
      // failed: " prefix.
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), ioe.getMessage());
    } catch(Exception e) {
      LEDebug.getLog().logln(20, e);
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), new StringBuffer("Back up failed: ").append(e).toString());
    }
    // Reached after success or after a caught exception, so the status ends and the controls come
    // back in both cases.
    LEStatusManager.StatusComplete();
    unlock();
  }
  // overridden by LERTXSaveView
  Checkbox [] getSections() {
    // Stays null if the spec or its list is missing, or if reading the spec throws IOException.
    Checkbox checkBoxes[] = null;
    try {
      LEDataSpec s = LEDataSpecFactory.GetSpec(m_key);
      if(s != null) {
        LEVector allSpecs = s.getAllSpecs();
        if(allSpecs != null) {
          int clen = allSpecs.size();
          m_tags = new Hashtable();
          // the passwords and secrets go with the PortMaster's Users, RADIUS and ChoiceNet
          boolean passwords = m_key.equals(LEPortMaster.PORTMASTER_KEY);
          // For example, a PortMaster spec with 5 sections gives 6 checkboxes, with the passwords
          // box at index 5.
          checkBoxes = new Checkbox[passwords ? clen + 1 : clen];
          for(int i = 0; i < clen; i++) {
            LEDataSpec spec = (LEDataSpec)allSpecs.elementAt(i);
            String label = spec.getDescription();
            if(label == null) {
              // A spec without a description is labelled by its tag.
              label = spec.getTag();
            }
            checkBoxes[i] = new Checkbox(label);
            m_tags.put(checkBoxes[i], spec.getTag());
          }
          // not a section: asks for the passwords and secrets
          if(passwords) {
            // This box is never put in m_tags, so savePM's tag lookup yields null and skips it as
            // a section.
            checkBoxes[clen] = m_passwords = new Checkbox("Passwords and Secrets");
          }
        }
      }
    } catch(IOException e) {
      LEDebug.getLog().logln(20, e);
    }
    return checkBoxes;
  }
  boolean arePasswordsSelected() {
    // False whenever no passwords box was built, which is the case for any key but the PortMaster
    // one.
    return m_passwords != null && m_passwords.getState();
  }
  // helper methods
  void lock() {
    // m_save comes from getBottomPanel, and m_browse and m_path from createMain; all three must
    // exist before this runs.
    m_save.setEnabled(false);
    m_browse.setEnabled(false);
    m_path.setEnabled(false);
    if(m_listener != null) {
      // This event code is paired with the one unlock sends when the backup thread finishes.
      m_listener.onLEViewEvent(new LEViewEvent(8, null));
    }
  }
  void unlock() {
    if(m_listener != null) {
      m_listener.onLEViewEvent(new LEViewEvent(9, null));
    }
    m_save.setEnabled(true);
    m_browse.setEnabled(true);
    m_path.setEnabled(true);
  }
  void confirmFile() {
    // Nothing happens until setSelection has supplied at least one device.
    if(m_pms == null || m_pms.size() == 0) {
      return;
    }
    String s = m_path.getText();
    if(s == null || s.length() < 1) {
      new LEErrorDialog(LEUiUtils.GetBaseFrame(), "A file must be specified!");
      return;
    }
    File f = new File(s);
    // An existing file is written only after a YES in this dialog, which reaches save through
    // confirmAction.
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
    save();
  }
  void save() {
    // Reset on every backup, so an earlier answer never carries over.
    m_backupPasswords = false;
    if(arePasswordsSelected()) {
      // The dialog appears only when the passwords box is checked, and its answer decides whether
      // savePM fetches passwords and secrets.
      m_backupPasswords = new LEBackupDialog(LEUiUtils.GetBaseFrame(),
                                             "Passwords and Secrets").shouldBackup();
    }
    // Controls are disabled before the thread starts, so the path can't be changed and a second
    // backup can't start while writing.
    lock();

    // do it in a thread
    Thread t = new Thread(this);
    t.start();
  }
  void savePM(LEPortMaster pm, String file, LEDSSFlatFile dss) {
    LEStatusManager.SetStatus(new StringBuffer("Backing up ").
                              append(pm.getDescription()).
                              append(" to ").
                              append(file).
                              toString());
    dss.writeComments(new StringBuffer("Configuration of ").
                      append(pm.getDescription()).toString());
    // each section read anew (Command may have changed the device since it was read), as Refresh does,
    // before the passwords and secrets, which a refresh clears
    for(int i = 0; m_sections != null && i < m_sections.length; i++) {
      String tag = (String)m_tags.get(m_sections[i]);
      // A section is refreshed here only if its box is checked, it has a tag, and the device's
      // spec has it. Board sections yield null here and are refreshed in the second loop instead.
      Object obj = tag != null && m_sections[i].getState() && pm.getSpecFor(tag) != null ? pm.get(tag) : null;
      if(obj instanceof LEConfig) {
        refresh((LEConfig)obj);
      }
    }
    if(m_backupPasswords) {
      pm.getUserPasswords();
      pm.getSecrets();
    }
    for(int i = 0; m_sections != null && i < m_sections.length; i++) {
      String tag = (String)m_tags.get(m_sections[i]);
      // Unchecked boxes and the passwords box (which has no tag) write nothing.
      if(tag == null || !m_sections[i].getState()) {
        continue;
      }
      LEVector cmds = new LEVector();
      // only a section of the device's spec is asked for
      Object obj = pm.getSpecFor(tag) != null ? pm.get(tag) : null;
      if(obj instanceof LEConfig) {
        ((LEConfig)obj).getCommands(cmds);
      } else {
        // a board section: take it from every board that has it
        obj = pm.get(LEPortMaster.BOARDS);
        if(obj instanceof LEConfig) {
          LEConfig boards = (LEConfig)obj;
          LEVector keys = boards.getKeys();
          for(int j = 0, size = keys.size(); j < size; j++) {
            Object board = boards.get((String)keys.elementAt(j));
            if(board instanceof LEConfig) {
              Object section = ((LEConfig)board).get(tag);
              if(section instanceof LEConfig) {
                ((LEConfig)section).refresh();
                ((LEConfig)section).getCommands(cmds);
              }
            }
          }
        }
      }
      // Sections that yield no commands are left out of the file.
      if(cmds.size() > 0) {
        dss.writeSection(m_sections[i].getLabel(), cmds);
      }
    }
  }
  // reads a section anew from the device, with what it holds that is read on its own: the numbering
  // plan's custom plans and each board's sections (a board itself is read with the boards)
  void refresh(LEConfig section) {
    // Trace: refreshing an LEBoards refreshes it, then for each LEBoard child skips that board's
    // own refresh but recurses into its sections, each of which is refreshed. Recursion stops at
    // configs that are none of the three listed types.
    if(!(section instanceof LEBoard)) {
      section.refresh();
    }
    if(section instanceof LENumberingPlan || section instanceof LEBoards || section instanceof LEBoard) {
      LEVector keys = section.getKeys();
      for(int i = 0, size = keys.size(); i < size; i++) {
        Object obj = section.get((String)keys.elementAt(i));
        if(obj instanceof LEConfig) {
          refresh((LEConfig)obj);
        }
      }
    }
  }
  void browse() {
    FileDialog fd = new FileDialog(LEUiUtils.GetBaseFrame(), "Back Up to File",
                                FileDialog.SAVE);
    // The dialog opens in the last directory remembered by LEAppInfo, when there is one.
    String s = LEAppInfo.getLastDirectory();
    if(s != null) {
      fd.setDirectory(s);
    }
    // show blocks until the modal dialog closes. A cancelled dialog returns a null file, leaving
    // the path and the last directory unchanged.
    fd.show();
    String dir = fd.getDirectory();
    String file = fd.getFile();

    if(file != null) {
      s = LEAppInfo.createFullPath(dir, file);
      m_path.setText(s);
      LEAppInfo.setLastDirectory(dir);
    }
  }
  void createMain(Panel p) {
    GridBagLayout gbl = new GridBagLayout();
    p.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    Font f = LEFont.getBoldFont();
    Label l;

    // The grid has three rows of two cells: a bold label, then the device list, the section
    // checkboxes, or the path field.
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = s_defInsets;
    l = new Label("Device(s):");
    l.setFont(f);
    p.add(l);
    gbl.setConstraints(l, gbc);
    l = m_boxes = new Label();
    p.add(l);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbl.setConstraints(l, gbc);
    l = new Label("Sections:");
    l.setFont(f);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    p.add(l);
    gbl.setConstraints(l, gbc);
    Panel sp = new Panel();
    // Zero rows with three columns lets the grid grow by rows as needed, so seven checkboxes take
    // three rows.
    sp.setLayout(new GridLayout(0, 3));
    m_sections = getSections();
    for(int i = 0; m_sections != null && i < m_sections.length; i++) {
      sp.add(m_sections[i]);
    }
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    p.add(sp);
    gbl.setConstraints(sp, gbc);
    l = new Label("Back Up to File:");
    l.setFont(f);
    gbc.gridx = 0;
    gbc.gridy++;
    gbc.fill = GridBagConstraints.NONE;
    p.add(l);
    gbl.setConstraints(l, gbc);
    sp = new Panel();
    sp.setLayout(new BorderLayout(5, 5));
    sp.add("Center", m_path = new LETextField());
    sp.add("East", m_browse = new Button("Browse..."));
    m_browse.addActionListener(this);
    gbc.gridx++;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // Only the last row gets weight, so any extra space goes to the path field's cell.
    gbc.weightx = 1;
    gbc.weighty = 1;
    p.add(sp);
    gbl.setConstraints(sp, gbc);
  }
}
