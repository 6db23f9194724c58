/*
 * Builds a scrolling table form and a row of command buttons for a list of configurations, and
 * carries out table commands for the buttons, table events and the shared clipboard. setContext
 * must run before the panels are used, since it creates them. Add, delete, cut, paste and refresh
 * run on a separate thread through dispatch, which disables the buttons and form and notifies the
 * view listener until the action returns; edit, rename and copy run on the calling thread.
 * Selection changes update both the button states and the clipboard's enabled commands, and
 * subclasses decide through pasteable what may be pasted.
 */
import com.pelsalio.ra.nms.forms.LENewEntry;
import com.pelsalio.ra.nms.forms.LETableForm;
import com.pelsalio.ra.nms.model.LEConfig;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LEClipboard;
import com.pelsalio.ra.nms.ui.LEMLEvent;
import com.pelsalio.ra.nms.ui.LEMLListener;
import com.pelsalio.ra.nms.ui.LEScrollPanel;
import com.pelsalio.ra.nms.util.LEObservable;
import com.pelsalio.ra.nms.util.LEObserver;
import com.pelsalio.ra.nms.util.LEVector;
import com.pelsalio.ra.nms.view.LEViewEvent;
import com.pelsalio.ra.nms.view.LEViewListener;

import java.awt.Button;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *      An LETableView manages an LETableForm that is displayed in
 *      an LESection.
 */


public class LETableView implements LEModelView, ActionListener, LEMLListener, LEObserver, Runnable
{
        /**
         * Action commands set on the buttons and reused for clipboard requests; actionPerformed
         * and handleAction compare commands against these strings.
         */
        public static final String      ACTION_ADD = "add";
        public static final String      ACTION_EDIT = "edit";
        public static final String      ACTION_RENAME = "rename";
        public static final String      ACTION_DELETE = "delete";
        public static final String      ACTION_COPY = "copy";
        public static final String      ACTION_PASTE = "paste";
        public static final String      ACTION_CUT = "cut";
        public static final String      ACTION_REFRESH = "refresh";

        /**
         * Holds a single listener; addListener replaces any previous one.
         */
        LEViewListener  m_listener;

        /**
         *      Construct a new LETableView.  By default the associated
         *      LETableForm is an LETableForm.
         */

        public LETableView ()
        {
                // Stays registered until going removes it.
                LEClipboard.GetClipboard().addObserver (this);
        }

        /**
         * This initializer runs before a subclass constructor body, which may replace the form, as
         * LESubInterfacesView does; any replacement must happen before setContext.
         */
        LETableForm     m_form = new LETableForm ();

            LEScrollPanel       m_panel;                // Main panel.
        Panel           m_buttons;

        /**
         * Each button stays null when the form hides that command, so setState and checkClipboard
         * test for null before using it.
         */
        Button          m_edit;
        Button          m_rename;
        Button          m_delete;

        /**
         *      Mirror an existing configuration within this LETableView.
         *
         *      @param  context                 Context of the configuration.
         *      @param  configs                 LEVector of configurations.
         */

        public void setContext (String context,LEVector configs)
        {
                m_form.setContext (context,configs);
                m_form.addListener (this);

                m_panel = new LEScrollPanel (m_form);

                m_buttons = new Panel();
                m_buttons.setLayout (new FlowLayout (FlowLayout.CENTER));

                Panel   p = new Panel ();

                boolean key_readonly = m_form.isKeyReadonly ();
                boolean simple = m_form.isSimpleTable ();
                boolean renamable = m_form.canRenameEntries ();

                // Four columns, minus one for a simple table and two when keys are read-only; e.g.
                // a simple read-only table gets 4 - 1 - 2 = 1.
                int cols = 4;
                if (simple == true) cols--;
                if (key_readonly == true) cols -= 2;

                p.setLayout (new GridLayout (1,cols,10,10));

                Button  b;

                // Add and Delete are created only when keys are editable, and in that case the
                // grid is set to four columns.
                if (key_readonly == false)
                {
                        p.setLayout (new GridLayout (1,4,10,10));

                        p.add (b = new Button ("Add..."));
                        b.setActionCommand (ACTION_ADD);
                        b.addActionListener (this);
                }

                if (simple == false)
                {
                        p.add (m_edit = new Button ("Edit..."));
                        m_edit.setActionCommand (ACTION_EDIT);
                        m_edit.addActionListener (this);
                        // Edit, Rename and Delete start disabled until setState sees a selection.
                        m_edit.setEnabled (false);
                }

                if (renamable == true)
                {
                        p.add (m_rename = new Button ("Rename..."));
                        m_rename.setActionCommand (ACTION_RENAME);
                        m_rename.addActionListener (this);
                        m_rename.setEnabled (false);
                }

                if (key_readonly == false)
                {
                        p.add (m_delete = new Button ("Delete"));
                        m_delete.setActionCommand (ACTION_DELETE);
                        m_delete.addActionListener (this);
                        m_delete.setEnabled (false);
                }

                // Refresh is always added, whatever the form's settings.
                p.add (b = new Button ("Refresh"));
                b.setActionCommand (ACTION_REFRESH);
                b.addActionListener (this);

                m_buttons.add (p);
        }

           /*
         *  LEMLListener interface
         */

        public void onLEMLEvent (LEMLEvent e)
        {
                // A type 6 event edits its row only while Edit is enabled, which setState allows
                // for exactly one selected row; a type 3 event recomputes the button and clipboard
                // state.
                if (e.getType() == 6)
                {
                        if (m_edit != null && m_edit.isEnabled () == true)
                                edit (e.getRow ());
                }
                else if (e.getType() == 3)
                        setState ();
        }

        /*
         *  ActionListener interface
         */

        public void actionPerformed (ActionEvent e)
        {
                // Edit and rename run here; any other button command, add, delete or refresh, goes
                // to a worker thread through dispatch.
                String  command = e.getActionCommand ();

                // Edit and rename act only on a single selected row; with none or several selected
                // the click does nothing.
                if (command.equals (ACTION_EDIT) == true)
                {
                        int     selection[] = m_form.getSelectedRows ();
                        if (selection.length == 1)
                                edit (selection[0]);
                }
                else if (command.equals (ACTION_RENAME) == true)
                {
                        int     selection[] = m_form.getSelectedRows ();
                        if (selection.length == 1)
                                m_form.rename ();
                }
                else
                        dispatch (command);
        }

        /*
         * LEObserver Interface.
         *
         */

        public void update(LEObservable o, Object arg)
        {
                // Clipboard notifications carry an Integer code and anything else is ignored; copy
                // runs on the calling thread while cut, paste and delete are dispatched.
                if (arg instanceof Integer)
                {
                        Integer arg_int = (Integer) arg;

                        if (arg_int == LEClipboard.CUT)
                                dispatch (ACTION_CUT);
                        else if (arg_int == LEClipboard.COPY)
                                copy ();
                        else if (arg_int== LEClipboard.PASTE)
                                dispatch (ACTION_PASTE);
                        else if (arg_int == LEClipboard.DELETE)
                                dispatch (ACTION_DELETE);
                        else if (arg_int == LEClipboard.CONTENT)
                                checkClipboard ();
                }
        }

        /**
         * The view is locked before the thread starts, so the controls stay disabled while the
         * command runs; the worker unlocks once handleAction returns.
         */
        public void dispatch (String command)
        {
                lock ();
                m_action = command;
                new Thread (new Runnable ()
                {
                        public void run ()
                        {
                                handleAction (command);
                                unlock ();
                        }
                },"LETableView.dispatch").start ();
        }

        public void lock ()
        {
                m_buttons.setEnabled (false);
                m_form.setEnabled (false);
                // Event types 8 here and 9 in unlock bracket every dispatched action for the
                // listener.
                if (m_listener != null)
                        m_listener.onLEViewEvent (new LEViewEvent (8,null));
        }

        public void unlock ()
        {
                // The listener hears the unlock event before the controls are enabled again.
                if (m_listener != null)
                        m_listener.onLEViewEvent (new LEViewEvent (9,null));

                m_buttons.setEnabled (true);
                m_form.setEnabled (true);
        }


            /*
         *  Runnable interface
         */

        String  m_action;

        /**
         * Runs the command stored in m_action and then clears it; dispatch starts its own
         * anonymous Runnable rather than this one.
         */
        public void run ()
        {
                handleAction (m_action);
                m_action = null;
                unlock ();
        }

        public void handleAction (String command)
        {
                // Commands other than these five fall through with no effect.
                if (command.equals (ACTION_ADD) == true)
                {
                        LEVector        v = m_form.add ();
                        // A new entry is opened for editing only when exactly one was added, a
                        // listener is attached and the table has an Edit button; the event uses
                        // type 1, the same as edit.
                        if (v.size () == 1)
                        {
                                if (m_listener != null && m_edit != null)
                                {
                                        LENewEntry      new_entry = (LENewEntry)v.elementAt (0);
                                        m_listener.onLEViewEvent (new LEConfigViewEvent (1,new_entry.getTable (),new_entry.getKey ()));
                                }
                        }
                }
                else if (command.equals (ACTION_CUT) == true)
                        cut ();
                else if (command.equals (ACTION_DELETE) == true)
                        delete ();
                else if (command.equals (ACTION_PASTE) == true)
                        paste ();
                else if (command.equals (ACTION_REFRESH) == true)
                        m_form.refresh ();
        }

        public void setSelection (LEPortMaster[] pms)
        {
                m_form.setPortMasters (pms);
        }

        public Component        getMainPanel ()
        {
                // Null until setContext has run, as is the bottom panel.
                return m_panel;
        }

        public Component        getBottomPanel ()
        {
                return m_buttons;
        }

        public void going ()
        {
                // going detaches this view from the form and the clipboard; gone then releases the
                // form itself.
                m_form.deleteListener (this);
                LEClipboard.GetClipboard().deleteObserver (this);
        }

        public void gone ()
        {
                m_form.gone ();
        }

        public void addListener (LEViewListener l)
        {
                m_listener = l;
        }

        public void deleteListener (LEViewListener l)
        {
                // Clears only when l is the current listener, so a stale listener cannot remove a
                // newer one.
                if (m_listener == l)
                        m_listener = null;
        }

        void edit (int row)
        {
                // Without a listener there is nobody to open an editor, so the request is dropped.
                if (m_listener == null)
                        return;

                // Column 0 holds the row's table name and column 1 its key, which become the type
                // 1 config event.
                String  row_name = m_form.getCellString (row,0);
                String  key = m_form.getCellString (row,1);
                LEViewEvent     e = new LEConfigViewEvent (1,m_form.getTable (row_name),key);
                m_listener.onLEViewEvent (e);
        }

        void setState ()
        {
                // Delete is enabled for any selection, Edit and Rename only for exactly one row;
                // e.g. selecting three rows enables Delete alone.
                int     selection[] = m_form.getSelectedRows ();
                if (selection.length > 0)
                {
                        if (m_delete != null)
                                m_delete.setEnabled (true);
                        if (m_edit != null)
                        {
                                if (selection.length == 1)
                                        m_edit.setEnabled (true);
                                else
                                        m_edit.setEnabled (false);
                        }
                        if (m_rename != null)
                        {
                                if (selection.length == 1)
                                        m_rename.setEnabled (true);
                                else
                                        m_rename.setEnabled (false);
                        }
                }
                else
                {
                        if (m_delete != null)
                                m_delete.setEnabled (false);
                        if (m_edit != null)
                                m_edit.setEnabled (false);
                        if (m_rename != null)
                                m_rename.setEnabled (false);
                }

                // The clipboard's commands are refreshed after every selection change.
                checkClipboard ();
        }

        void cut ()
        {
                // Copying first puts the entries on the clipboard before delete removes them from
                // the form.
                copy ();
                delete ();
        }

        void copy ()
        {
                // Several rows go to the clipboard as an LEVector, one row as the bare entry;
                // LEConfig entries are cloned before being stored, and an empty selection leaves
                // the clipboard unchanged.
                int     selection[] = m_form.getSelectedRows ();
                if (selection.length > 1)
                {
                        LEVector        v = new LEVector ();
                        for (int i=0;i<selection.length;i++)
                        {
                                Object  clip_obj = m_form.getEntry (selection[i]);
                                if (clip_obj instanceof LEConfig)
                                        clip_obj = ((LEConfig)clip_obj).clone ();
                                v.addElement (clip_obj);
                        }

                        LEClipboard.GetClipboard().setContents (v);
                }
                else if (selection.length == 1)
                {
                        Object  clip_obj = m_form.getEntry (selection[0]);
                        if (clip_obj instanceof LEConfig)
                                clip_obj = ((LEConfig)clip_obj).clone ();

                        LEClipboard.GetClipboard().setContents (clip_obj);
                }
        }

        void paste ()
        {
                // An empty clipboard means nothing to paste; otherwise the form decides how to
                // place the contents.
                Object  paste = LEClipboard.GetClipboard().getContents ();
                if (paste != null)
                        m_form.paste (paste);
        }

        void delete ()
        {
               m_form.delete ();
        }

        void checkClipboard ()
        {
                // Copy needs a selection, cut and delete also need a Delete button, and paste
                // depends only on pasteable and the clipboard contents.
                boolean         delete = false;
                boolean         copy = false;
                boolean         paste = false;
                boolean         cut = false;

                LEClipboard     clipboard = LEClipboard.GetClipboard();
                if (pasteable (clipboard.getContents ()) == true)
                        paste = true;

                int     selection[] = m_form.getSelectedRows ();
                if (selection.length > 0)
                {
                        copy = true;
                        if (m_delete != null)
                        {
                                delete = true;
                                cut = true;
                        }
                }

                clipboard.setState (cut,copy,paste,delete);
        }

        /**
         * LESubInterfacesView, for example, accepts an LESubInterface or a non-empty vector whose
         * first element is one.
         */
        boolean pasteable (Object paste)
        {
                // Nothing is pasteable by default; subclasses decide.

                return false;
        }
}
