/*
 * Table view for custom plans with Save, Add, Edit, Delete, Refresh, Up and Down buttons, built on
 * LETableView, which supplies the form, panels, listener and the edit and delete button fields.
 * Save, Up and Down are handled here, and the other commands go to the superclass. setState
 * enables Edit, Delete, Up and Down from the current selection, then refreshes the clipboard
 * state. copy puts either one entry or an LEVector of entries on the shared clipboard, the two
 * shapes pasteable accepts. The view observes the clipboard from construction until going runs.
 */
import com.pelsalio.ra.nms.forms.LECustomPlansForm;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LECustomPlan;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEClipboard;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.ui.LEUiUtils;
import com.pelsalio.ra.nms.util.LEVector;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;

// ================================================================================
// Table-like view for custom plans.  Contains the data table and buttons
// for record manipulation.
// ================================================================================
public class LECustomPlansView extends LETableView {
    /**
     * Commands handled in handleAction; add, edit, delete and refresh use plain strings and go to
     * the superclass.
     */
    public    final static String ACTION_SAVE  = "save";
    public    final static String ACTION_UP    = "up";
    public    final static String ACTION_DOWN  = "down";

    /**
     * Kept so setState can enable moving a row only when that move is possible.
     */
    Button     m_up;
    Button     m_down;

    // ---------------------------------------------------------------------------
    public LECustomPlansView() {
        m_form = new LECustomPlansForm();
        // Registered here and removed in going, so clipboard changes reach this view until then.
        LEClipboard.GetClipboard().addObserver(this);
    }

    // ---------------------------------------------------------------------------
    public void setContext(String title, LEVector data) {
        // Install content and actions.
        m_form.setContext(title, data);
        // Makes this view a listener of the form; going removes it again.
        m_form.addListener(this);

        // Default content panel.
        m_panel = new LEScrollPanel(m_form);

        // Default buttons panel.  Add the buttons to the button panel,
        // adding each button's listener as the action listener.
        m_buttons = new Panel();
        m_buttons.setLayout(new FlowLayout(FlowLayout.CENTER));
        Container update = new Panel();
        // With the row count fixed at 1, GridLayout ignores the column count and lays all seven
        // buttons out in one row of equal cells.
        update.setLayout(new GridLayout(1, 5, 10, 10));
        Button b = new Button("Save");   b.setActionCommand(ACTION_SAVE); b.addActionListener(this); update.add(b);
        b        = new Button("Add..."); b.setActionCommand("add");  b.addActionListener(this); update.add(b);
        // Edit, Delete, Up and Down start disabled; setState turns them on once rows are selected.
        b        = new Button("Edit..."); m_edit     = b;  b.setActionCommand("edit");   b.addActionListener(this); b.setEnabled(false); update.add(b);
        b        = new Button("Delete"); m_delete   = b;  b.setActionCommand("delete"); b.addActionListener(this); b.setEnabled(false); update.add(b);
        b        = new Button("Refresh");b.setActionCommand("refresh"); b.addActionListener(this); update.add(b);
        b        = new Button("Up");     m_up       = b;   b.setActionCommand(ACTION_UP);      b.addActionListener(this); b.setEnabled(false); update.add(b);
        b        = new Button("Down");   m_down     = b;   b.setActionCommand(ACTION_DOWN);    b.addActionListener(this); b.setEnabled(false); update.add(b);

        m_buttons.add(update);
    }

    // ---------------------------------------------------------------------------
    public void handleAction(String action) {
        // Anything other than save, up and down falls through to LETableView.
        if (action.equals(ACTION_SAVE)) {
            save();
        } else if (action.equals(ACTION_UP)) {
           ((LECustomPlansForm)m_form).up();
        } else if (action.equals(ACTION_DOWN)) {
           ((LECustomPlansForm)m_form).down();
        } else {
            super.handleAction(action);
        }
    }

    // ---------------------------------------------------------------------------
    public void save() {
       ((LECustomPlansForm)m_form).save(LEUiUtils.GetBaseFrame());

    }

    // ---------------------------------------------------------------------------
    public void going() {
        // Undoes both registrations, the clipboard one from the constructor and the form one from
        // setContext.
        m_form.deleteListener(this);
        LEClipboard.GetClipboard().deleteObserver(this);
    }

    // ---------------------------------------------------------------------------
    public void gone()  {
        m_form.gone();
    }

    // ---------------------------------------------------------------------------
    public void setSelection(LEPortMaster pms[]) {
        m_form.setPortMasters(pms);
    }

    // ---------------------------------------------------------------------------
    boolean pasteable(Object object) {
        // A multi-row copy is an LEVector, so only its first element is checked; an empty vector
        // is tested as it is.
        if (object instanceof LEVector) {
            LEVector v = (LEVector)object;
            if (v.size() > 0) {
                object = v.elementAt(0);
            }
        }
        if (object instanceof LECustomPlan) {
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------
    void edit(int r) {
        // Sanity check.
        if (m_listener == null) {
            // Without a listener the double-click has nowhere to go.
            return;
        }
        // Called when user double clicks on a table item.
        String table = m_form.getCellString(r, 0);
        // Column 0 names the table and column 1 the plan; the event carries the table object the
        // form looks up by that name.
        String name  = m_form.getCellString(r, 1);
        LEConfigViewEvent event = new LEConfigViewEvent(1, m_form.getTable(table), name);
        m_listener.onLEViewEvent(event);
    }

    // ---------------------------------------------------------------------------
    void setState() {
        int    table[] = m_form.getSelectedRows();
        // Up and Down are allowed only when this count is exactly 1.
        int    pmNum = m_form.getNumberOfPM();

        if (table.length > 0) {
            if (m_delete != null) {
                 m_delete.setEnabled(true);
            }
            if (m_edit != null) {
                // Edit needs exactly one selected row, while Delete accepts any number.
                if (table.length == 1) {
                    m_edit.setEnabled(true);
                } else {
                    m_edit.setEnabled(false);
                }
            }
            if (m_up!=null)
            {
                 // For example, one row selected at index 0 with a count of 1 disables Up, while
                 // the same row at index 3 enables it.
                 if (table.length == 1 && pmNum == 1)      // enable m_up
                 {                    // only a single record has been selected
                     if (table[0] == 0 )         // make sure its not the top
                         m_up.setEnabled(false);
                     else
                         m_up.setEnabled(true);
                 }
                 else
                     m_up.setEnabled(false);
            }
            if (m_down!=null)
            {
                 if (table.length == 1 && pmNum ==1 ) {     // only a single record has been selected
                     // The last row (getNumRows() - 1) cannot move down: with 5 rows, row 4
                     // disables Down and row 3 enables it.
                     if ( table[0] == (m_form.getNumRows()-1 ))
                         // make sure its not the bottom
                          m_down.setEnabled(false);
                     else
                          m_down.setEnabled(true);
                 }
                 else
                     m_down.setEnabled(false);
             }
        }
        else {
            // With no selection, every row button is turned off.
            if (m_delete != null) {
                 m_delete.setEnabled(false);
            }
            if (m_edit != null) {
                 m_edit.setEnabled(false);
            }
            if (m_up!=null)
                 m_up.setEnabled(false);
            if (m_down!=null)
                 m_down.setEnabled(false);
        }
        // Each selection change also updates the clipboard commands.
        checkClipboard();
    }

    // ---------------------------------------------------------------------------
    void copy() {
        int rows[] = m_form.getSelectedRows();
        // Several rows go on the clipboard as an LEVector and a single row as the bare entry; with
        // no selection nothing is copied.
        if (rows.length > 1) {
            LEVector vector = new LEVector();
            for (int i = 0; i < rows.length; i++) {
                Object o = m_form.getEntry(rows[i]);
                if (o instanceof LEConfig) {
                    // LEConfig entries go through clone() before reaching the clipboard; other
                    // entries are put there as they are.
                    o = ((LEConfig)o).clone();
                }
                vector.addElement(o);
            }
            LEClipboard.GetClipboard().setContents(vector);
        } else if (rows.length == 1) {
            Object o = m_form.getEntry(rows[0]);
            if (o instanceof LEConfig) {
                o = ((LEConfig)o).clone();
            }
            LEClipboard.GetClipboard().setContents(o);
        }
    }

    // ---------------------------------------------------------------------------
    void paste() {
        Object contents = LEClipboard.GetClipboard().getContents();
        // An empty clipboard leaves the form unchanged.
        if (contents != null) {
             m_form.paste(contents);
        }
    }

    // ---------------------------------------------------------------------------
    void delete() {
        m_form.delete();
    }

    // ---------------------------------------------------------------------------
    void checkClipboard() {
        boolean paste  = false;
        boolean cut    = false;
        boolean delete = false;
        boolean copy   = false;

        LEClipboard clipboard = LEClipboard.GetClipboard();
        Object item = clipboard.getContents();
        // Paste depends only on the clipboard content type, not on the selection.
        if (pasteable(item)) {
            paste = true;
        }
        if (m_form.getSelectedRows().length > 0) {
            copy = true;
            // Cut and delete also need the Delete button to exist, which setContext creates.
            if (m_delete != null) {
                 cut    = true;
                 delete = true;
            }
        }
        clipboard.setState(cut, copy, paste, delete);
    }
 }
// @:EOF
