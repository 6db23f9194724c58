/*
 * Builds one AWT panel per port master that turns remote debugging on and off for a chosen set of
 * entity/debug pairs. It shows incoming debug output in a text area, can filter that output with a
 * Perl5 regular expression, and can echo it to a file. The constructor registers the panel under
 * the port master's resource ID, so update receives both debug lines and status changes. The
 * selection is held in the parallel arrays m_entities and m_debugs, which setOptions replaces;
 * start/stopDebugging send those pairs through the connection facade, and checkState gates the
 * Debug checkbox on the connection. An echo path goes through confirmEchoFile, which asks before
 * overwriting an existing file, and then setEchoFile opens the writer.
 */
import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAMObserver;
import com.pelsalio.ra.nms.backend.LEDebugFactory;
import com.pelsalio.ra.nms.backend.LEDebugMessage;
import com.pelsalio.ra.nms.backend.LEPMDebug;
import com.pelsalio.ra.nms.backend.LEPMEntity;
import com.pelsalio.ra.nms.backend.LEStatusFactory;
import com.pelsalio.ra.nms.backend.LEStatusMessage;
import com.pelsalio.ra.nms.model.LEConnectionFacade;
import com.pelsalio.ra.nms.model.LEPMConnectionFacade;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEColor;
import com.pelsalio.ra.nms.ui.LEConfirmClient;
import com.pelsalio.ra.nms.ui.LEConfirmDialog;
import com.pelsalio.ra.nms.ui.LEErrorDialog;
import com.pelsalio.ra.nms.ui.LEFont;
import com.pelsalio.ra.nms.ui.LETextArea;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEAppInfo;
import com.pelsalio.ra.nms.util.LEDebug;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

/**
 * The panel for the debug view
 */
class LEDebugPanel extends Panel
    implements LEAMObserver, LEConfirmClient, ActionListener, ItemListener
{
    /**
     * Terminator appended after each displayed message; it is always "\n" whatever the platform.
     */
    static final String EOL = "\n";

    /**
     * Shared by every LEDebugPanel instance and created once, by the first constructor that finds
     * them null.
     */
    static PatternCompiler s_compiler;
    static PatternMatcher s_matcher;

    /**
     * Options dialog opened by Select...; the reference is dropped by setOptions and by
     * removeNotify.
     */
    LEDebugOptions m_dialog;
    Label m_title;
    Checkbox m_debug;
    Checkbox m_useFilter;
    Checkbox m_echo;
    /**
     * Shows the summary of the current selection built by setStateLabel.
     */
    Label m_state;
    TextField m_filter;
    TextField m_path;
    Button m_select;
    Button m_browse;
    LETextArea m_screen;
    LEPortMaster m_pm;
    /**
     * Current echo target and its autoflushing writer; update writes to file only while m_prw is
     * non-null and Echo is checked.
     */
    File m_file;
    PrintWriter m_prw;
    /**
     * Compiled filter; null when the filter text is empty or invalid, and then every message is
     * shown even with Filter checked.
     */
    Pattern m_pattern;
    /**
     * Parallel arrays where index i pairs entity m_entities[i] with debug code m_debugs[i]; null
     * until setOptions first runs, and m_debugs must be at least as long as m_entities.
     */
    int[] m_entities;
    int[] m_debugs;
    
    public LEDebugPanel(LEPortMaster pm)	
    {
        // Lazy creation of the shared regex objects, done only once for all panels.
        if (s_compiler == null)
        {
            s_compiler = new Perl5Compiler();
            s_matcher = new Perl5Matcher();
        }
        
        m_pm = pm;
        
        // Registering with both factories under this port master's resource ID routes its debug
        // output and status changes into update.
        LEDebugFactory.GetFactory().addObserver(pm.getResourceID(), this);
        LEStatusFactory.GetFactory().addObserver(pm.getResourceID(), this);
        
        GridBagLayout layout;
        GridBagConstraints constraints;

        layout = new GridBagLayout();
        setLayout(layout);
        constraints = new GridBagConstraints();

        // Grid layout: column 0 holds the checkboxes, column 1 the state label and text fields,
        // column 2 the buttons, and the text area spans all three below them.
        constraints.insets = new Insets(0, 2, 0, 2);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
                
        // The title spans three columns on row 0.
        m_title = new Label(pm.getDescription(), Label.CENTER);
        m_title.setFont(LEFont.getBoldFont());
        constraints.gridwidth = 3;
        layout.setConstraints(m_title, constraints);
        add(m_title);
        
        m_debug = new Checkbox("Debug:", null, false);
        m_debug.addItemListener(this);
        constraints.gridy++;
        constraints.gridwidth = 1;
        // The checkboxes on rows 1 to 3 keep their natural size.
        constraints.fill = GridBagConstraints.NONE;
        layout.setConstraints(m_debug, constraints);
        add(m_debug);

        m_useFilter = new Checkbox("Filter:", null, false);
        m_useFilter.addItemListener(this);
        constraints.gridy++;
        layout.setConstraints(m_useFilter, constraints);
        add(m_useFilter);
        
        m_echo = new Checkbox("Echo to File:", null, false);
        m_echo.addItemListener(this);
        constraints.gridy++;
        layout.setConstraints(m_echo, constraints);
        add(m_echo);

        m_state = new Label("Nothing selected");
        // The second column restarts at row 1, and weightx 1 gives it all the extra width.
        constraints.gridx++;
        constraints.gridy = 1;
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(m_state, constraints);
        add(m_state);

        m_filter = new TextField();
        m_filter.addActionListener(this);
        m_filter.setBackground(LEColor.getTextBackground());
        constraints.gridy++;
        layout.setConstraints(m_filter, constraints);
        add(m_filter);
        
        m_path = new TextField();
        m_path.addActionListener(this);
        m_path.setBackground(LEColor.getTextBackground());
        constraints.gridy++;
        layout.setConstraints(m_path, constraints);
        add(m_path);
        
        m_select = new Button("Select...");
        m_select.addActionListener(this);
        // The third column has no extra width; Select... sits on row 1, and Browse... moves down
        // two rows to line up with the path field on row 3.
        constraints.gridx++;
        constraints.gridy = 1;
        constraints.weightx = 0;
        layout.setConstraints(m_select, constraints);
        add(m_select);
        
        m_browse = new Button("Browse...");
        m_browse.addActionListener(this);
        constraints.gridy += 2;
        layout.setConstraints(m_browse, constraints);
        add(m_browse);

        m_screen = new LETextArea();
        
        // The text area goes on row 4, and weighty 1 lets it take all the extra height.
        constraints.gridx = 0;
        constraints.gridy++;
        constraints.gridwidth = 3;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(m_screen, constraints);
        add(m_screen);

        // Sets the Debug checkbox's enabled state for the current connection before the panel is
        // shown.
        checkState();
    }
    
    /**
     * Disposes of any open options dialog when the panel leaves its container, so the dialog does
     * not outlive it.
     */
    public void removeNotify()
    {
	super.removeNotify();
	if (m_dialog != null)
        {
            m_dialog.dispose();
            m_dialog = null;
	}
    }
    
    /**
     * Select... opens a new options dialog each time, seeded with the current selection if there
     * is one. Enter in the path field only counts while Echo is checked, and Enter in the filter
     * field recompiles the pattern.
     */
    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        
        if (src == m_select)
        {
            m_dialog = new LEDebugOptions(LEUiUtils.getFrame(this), m_title.getText(),
                                          this, m_pm.getPlatformKey());            
            if (m_entities != null)
                m_dialog.setOptions(m_entities, m_debugs);
        }
        else if (src == m_browse)
        {
            browseFile();
        }
        else if ((src == m_path) && (m_echo.getState()))
        {
            confirmEchoFile();
        }
        else if (src == m_filter)
        {
            checkFilter();
        }
    }

    /**
     * Checking Echo validates the path field. Unchecking it leaves the writer open, but update
     * stops writing because it tests m_echo. Toggling Debug starts or stops the current selection
     * on the device.
     */
    public synchronized void itemStateChanged(ItemEvent evt)
    {
        Object src = evt.getSource();
        
        if (src == m_echo)
        {
            if (m_echo.getState())
                confirmEchoFile();
        }
        else if (src == m_debug)
        {
            if (m_debug.getState())
                startDebugging(m_entities, m_debugs);
            else
                stopDebugging(m_entities, m_debugs);
        }
        else if (src == m_useFilter)
        {
            checkFilter();
        }
    }
    
    /**
     * While Debug is checked, the device is moved to the new selection by starting it first and
     * then stopping the previous arrays. The new arrays are then stored, the label is rebuilt and
     * the dialog reference is dropped.
     */
    public synchronized void setOptions(int[] entities, int[] debugs)
    {
        if (m_debug.getState())
        {
            startDebugging(entities, debugs);
            stopDebugging(m_entities, m_debugs);
        }
        
        m_entities = entities;
        m_debugs = debugs;
        setStateLabel();
        m_dialog = null;
    }
        
    /**
     * From LEAMObserver.
     */
    public synchronized void update(LEAMFactory origin,
                                    String portMasterID,
                                    Object obj)
    {
        // Debug messages are discarded while Debug is unchecked. With Filter checked and a valid
        // pattern, only messages the pattern matches somewhere inside (contains, not a
        // whole-string match) are kept.
        if (obj instanceof LEDebugMessage) 
        {
            if (!m_debug.getState())
                return;

            LEDebugMessage message = (LEDebugMessage) obj;
            String str = message.getData();
            
            if (m_useFilter.getState() && (m_pattern != null))
            {
                if (!s_matcher.contains(str, m_pattern))
                    str = null;
            }
            
            if (str != null)
            {
                // A trailing newline is stripped because println and EOL each add one; for example
                // "abc\n" is written as "abc" plus a single line break.
                if (str.charAt(str.length() - 1) == '\n')
                    str = str.substring(0, str.length() - 1);

                if (m_echo.getState() && (m_prw != null))
                    m_prw.println(str);
                    
                // The echo file is written before the screen, and only while a writer is open.
                m_screen.append(str);
                m_screen.append(EOL);
                // Moving the caret to the end of the text keeps the newest line in view.
                str = m_screen.getText();
                m_screen.select(str.length(), str.length());            
            }
        }
        else if (obj instanceof LEStatusMessage)
        {
            LEStatusMessage msg = (LEStatusMessage) obj;

            // Status codes 1, 2 and 4 all re-check whether debugging is possible; other codes are
            // ignored.
            switch (msg.getStatus())
            {
            case 1:
                checkState();
                break;

            case 2:
            case 4:
                checkState();
                break;
            }
        }
    }
    
    /**
     * From LEConfirmClient.
     */            
    public void confirmAction(String actionKey, Object arg)
    {
        // A YES from the overwrite dialog opens the File passed as the dialog argument; any other
        // key is handled as a cancel.
        if (actionKey.equals(LEConfirmDialog.YES))
            setEchoFile((File) arg);
        else
            cancelAction(arg);
    }
    
    /**
     * From LEConfirmClient.
     */    
    public void cancelAction(Object arg)
    {
        // Clears the echo target and the path field, so update writes nothing more to file.
        m_file = null;
        m_prw = null;
        m_path.setText(null);
    }
    
    /**
     * Does nothing when disconnected, when no selection exists, or when the facade is not a
     * LEPMConnectionFacade. Otherwise it sends one start request per entity/debug pair.
     */
    synchronized void startDebugging(int[] entities, int[] debugs)
    {
        if (!m_pm.isConnected() || (entities == null))
            return;

        LEConnectionFacade cf = m_pm.getConnectionFacade();
        
        if (!(cf instanceof LEPMConnectionFacade))
            return;
        
        LEPMConnectionFacade facade = (LEPMConnectionFacade) cf;

        for (int i = 0; i < entities.length; i++)
            facade.startDebug(entities[i], debugs[i], -1);
    }

    /**
     * Mirrors startDebugging with the same early returns, sending one stop request per pair.
     */
    synchronized void stopDebugging(int[] entities, int[] debugs)
    {
        if (!m_pm.isConnected() || (entities == null))
            return;

        LEConnectionFacade cf = m_pm.getConnectionFacade();
        
        if (!(cf instanceof LEPMConnectionFacade))
            return;
        
        LEPMConnectionFacade facade = (LEPMConnectionFacade) cf;

        for (int i = 0; i < entities.length; i++)
            facade.stopDebug(entities[i], debugs[i], -1);
    }

    /**
     * Enables Debug only when connected and the facade supports entities. On re-enabling, a box
     * that is already checked resumes the current selection. Otherwise the box is unchecked and
     * disabled and stop is sent; stopDebugging itself returns early when disconnected.
     */
    void checkState()
    {
        boolean ok = m_pm.getConnectionFacade().supportsEntities();
        
        if (m_pm.isConnected() && ok)
        {
            if (!m_debug.isEnabled())
            {
                m_debug.setEnabled(true);
                if (m_debug.getState())
                    startDebugging(m_entities, m_debugs);
            }
        }
        else
        {
            m_debug.setState(false);
            m_debug.setEnabled(false);
            // The notice is appended every time this branch runs while entities are unsupported.
            if (!ok)
                m_screen.append("Debugging requires ComOS 3.8 or later");
            
            stopDebugging(m_entities, m_debugs);
        }
    }
        
    /**
     * Works only while Filter is checked, so unchecking leaves m_pattern as it is, but update
     * ignores it then. Empty text clears the pattern. An invalid expression shows an error, then
     * clears both the field and the pattern, so messages pass unfiltered.
     */
    void checkFilter()
    {
        if (m_useFilter.getState())
        {
            String value = m_filter.getText();
            if (value.length() > 0)
            {
                try
                {
                    m_pattern = s_compiler.compile(value);
                }
                catch (MalformedPatternException e)
                {
                    LEErrorDialog ed;
                    
                    ed = new LEErrorDialog(
                        LEUiUtils.getFrame(this),
                        "The filter: \"" + value + "\" is not a valid " +
                        "Perl5 regular expression");
                    m_filter.setText(null);
                    m_pattern = null;
                }
            }
            else
                m_pattern = null;
        }
    }
        
    /**
     * Opens a save dialog at the last remembered directory. A cancel returns a null file and
     * leaves the path untouched. After a choice it stores the full path and the directory and, if
     * Echo is already on, switches the echo file at once.
     */
    void browseFile()
    {
        FileDialog dlg;
        
        dlg = new FileDialog(LEUiUtils.getFrame(this), "Command Echo File",
                             FileDialog.SAVE);
        
        String previous;
        previous = LEAppInfo.getLastDirectory();
        if (null != previous)
        {
            dlg.setDirectory(previous);
        }
        
        dlg.show();
        
        String dir, file, rc;
        dir = dlg.getDirectory();
        file = dlg.getFile();
        
        if (file != null)
        {
            rc = LEAppInfo.createFullPath(dir, file);
            m_path.setText(rc);
            LEAppInfo.setLastDirectory(dir);

            if (m_echo.getState())
                confirmEchoFile();
        }
    }

    /**
     * An empty path turns echo off by dropping the file and the writer. A path whose absolute form
     * equals the current file's does nothing, so the open writer is kept. A different path that
     * already exists raises a YES/NO dialog carrying the File, and the answer returns through
     * confirmAction or cancelAction. A new path is opened directly.
     */
    void confirmEchoFile()
    {
        File file;
        String path = m_path.getText();
        
        if (path.length() == 0)
        {
            m_file = null;
            m_prw = null;
            return;
        }
        
        file = new File(path);
        
        if ((m_file == null) ||
            (!file.getAbsolutePath().equals(m_file.getAbsolutePath())))
        {
            if (file.exists())
            {
                LEConfirmDialog dlg;
                String msg = file.getAbsolutePath() + " already exists. " +
                             "Overwrite it?";
                
                String[] keys = {LEConfirmDialog.YES, LEConfirmDialog.NO};
                dlg = new LEConfirmDialog(LEUiUtils.getFrame(this), this, msg,
                                          keys, file);
                dlg.setVisible(true);
            }
            else setEchoFile(file);
        }
    }
    
    /**
     * Closes any previous writer before opening the new file; FileWriter truncates an existing
     * file. The PrintWriter flushes on each println, so each echoed line reaches the file straight
     * away.
     */
    void setEchoFile(File file)
    {
        m_file = file;
        m_path.setText(m_file.getAbsolutePath());
        
        if (m_prw != null)
            m_prw.close();
            
        try
        {
            FileWriter writer = new FileWriter(m_file);
            m_prw = new PrintWriter(writer, true);
        }
        catch (IOException e)
        {
            // On failure echo is turned off and the path cleared, then the error is logged and
            // shown to the user.
            m_file = null;
            m_prw = null;
            m_path.setText(null);
            
            LEDebug.getLog().logln(20, e);
            
            LEErrorDialog dlg;
            dlg = new LEErrorDialog(LEUiUtils.getFrame(this), e.getMessage());
        }
    }

    /**
     * Groups consecutive equal entities: each group shows the entity name, then ": " and its debug
     * names joined by ", ", with groups joined by "; ". For example, entities {A, A, B} with
     * debugs {x, y, z} give "A: x, y; B: z". Only neighbours are compared, so an entity that
     * appears again later starts a new group.
     */
    void setStateLabel()
    {
        StringBuffer sb = new StringBuffer();
        String str;
        // -1 means no group has started yet; the "> -1" test assumes entity codes are
        // non-negative.
        int currentEntity = -1;
        
        for (int i = 0; i < m_entities.length; i++)
        {
            if (m_entities[i] != currentEntity)
            {
                if (currentEntity > -1)
                    sb.append("; ");
                
                currentEntity = m_entities[i];
                
                // Two entity codes are given a different label instead of their own lookup: one
                // gets a fixed text, the other the name of another code.
                if (currentEntity == 393216)
                    sb.append("Hex Command");
                else if (currentEntity == 131072)
                    sb.append(LEPMEntity.GetEntityString(1638400));    
                else
                    sb.append(LEPMEntity.GetEntityString(currentEntity));
                str = ": ";
            }
            else str = ", ";
            
            // For these four entities only the entity name is shown, and their debug values are
            // left out.
            if ((currentEntity == 1507328) ||
                (currentEntity == 2293760) ||
                (currentEntity == 3801088) ||
                (currentEntity == 458752))
            {
                // Already have enough info
            }
            else
            {
                sb.append(str);
                // This entity's debug value is shown in hex, for example 255 becomes "0xff"; one
                // other entity uses GetL2TPDebugString instead of the general lookup.
                if (currentEntity == 393216)
                {
                    sb.append("0x");
                    sb.append(Integer.toHexString(m_debugs[i]));
                }
                else if (currentEntity == 3473408)
                    sb.append(LEPMDebug.GetL2TPDebugString(m_debugs[i]));
                else
                    sb.append(LEPMDebug.GetDebugString(m_debugs[i]));
            }
        }         
        
        // An empty selection shows the same text the constructor sets at start.
        if (sb.length() == 0)
            sb.append("Nothing selected");
        
        m_state.setText(new String(sb));
    }
}
