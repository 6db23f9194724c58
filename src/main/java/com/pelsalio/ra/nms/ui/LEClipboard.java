/*
 * Provides one shared clipboard object that drives the application's cut, copy, paste and delete
 * menu items. It adds focus listeners to the AWT text components found under components passed to
 * watch or added to watched containers. When one of them gains focus it is recorded in m_text and
 * the menu items are enabled. While a text component has focus, menu actions edit its text through
 * the system clipboard; otherwise they go to observers as Integer tokens. setContents holds an
 * arbitrary object for observers and announces it with CONTENT.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEObservable;

import java.awt.Component;
import java.awt.Container;
import java.awt.MenuItem;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * class LEClipboard
 * 
 * shared clipboard plus additional convenience methods to set up menu items
 * that handle cut, copy, paste and delete operations. Text components use the
 * system clipboard; other components are handled by the observers.
 * 
 */
public class LEClipboard extends LEObservable implements ActionListener,
      FocusListener, ContainerListener {
   /**
    * Tokens passed to notifyObservers; since each is a single shared constant, observers can
    * compare them by identity.
    */
   public static final Integer CUT = new Integer(1);

   public static final Integer COPY = new Integer(2);

   public static final Integer PASTE = new Integer(3);

   public static final Integer DELETE = new Integer(4);

   public static final Integer CONTENT = new Integer(5);
   /**
    * Action command strings assigned to the menu items in setMenuItems and matched with equals in
    * actionPerformed.
    */
   public static final String ACTION_CUT = new String("cut");
   public static final String ACTION_COPY = new String("copy");
   public static final String ACTION_PASTE = new String("paste");
   public static final String ACTION_DELETE = new String("delete");
   static LEClipboard s_clipboard = null;
   MenuItem m_cut;
   MenuItem m_copy;
   MenuItem m_paste;
   MenuItem m_delete;
   boolean m_cutable;
   boolean m_copyable;
   boolean m_pasteable;
   boolean m_deleteable;
   /**
    * Text component that currently has focus, or null; whether it is set decides if menu actions
    * edit text or go to observers.
    */
   TextComponent m_text;
   /**
    * Object stored by setContents for non-text data; it is kept apart from the system clipboard.
    */
   Object m_contents;

   /**
    * creates a singleton LEClipboard used to support cross-panel
    * cut/copy/paste/delete operations
    * 
    */
   public static LEClipboard GetClipboard() {
      if (s_clipboard == null)
         s_clipboard = new LEClipboard();

      return s_clipboard;
   }

   /**
    * getContents
    * 
    */
   public Object getContents() {
      return m_contents;
   }

   /**
    * watches the container for components being added or removed
    * 
    */
   public void watchContainer(Container c) {
      // Only children added to or removed from c itself raise events; each added child is then
      // scanned by watch.
      c.addContainerListener(this);
   }

   /**
    * sets up the cut/copy/paste/delete menu items to be managed by the listener
    * 
    */
   public void setMenuItems(MenuItem cutItem, MenuItem copyItem,
         MenuItem pasteItem, MenuItem deleteItem) {
      // All four items must be non-null, since each one is dereferenced below.
      m_cut = cutItem;
      m_copy = copyItem;
      m_paste = pasteItem;
      m_delete = deleteItem;

      m_cut.setActionCommand(ACTION_CUT);
      m_copy.setActionCommand(ACTION_COPY);
      m_paste.setActionCommand(ACTION_PASTE);
      m_delete.setActionCommand(ACTION_DELETE);

      m_cut.addActionListener(this);
      m_copy.addActionListener(this);
      m_paste.addActionListener(this);
      m_delete.addActionListener(this);
   }

   /**
    * setState
    * 
    */
   public void setState(boolean c, boolean cc, boolean p, boolean d) {
      setCut(c);
      setCopy(cc);
      setPaste(p);
      setDelete(d);
   }

   /**
    * setCut
    * 
    */
   public void setCut(boolean c) {
      m_cutable = c;
      if (m_cut != null)
         m_cut.setEnabled(m_cutable);
   }

   /**
    * setCopy
    * 
    */
   public void setCopy(boolean c) {
      m_copyable = c;
      if (m_copy != null)
         m_copy.setEnabled(m_copyable);
   }

   /**
    * setPaste
    * 
    */
   public void setPaste(boolean p) {
      m_pasteable = p;
      if (m_paste != null)
         m_paste.setEnabled(m_pasteable);
   }

   /**
    * setDelete
    * 
    */
   public void setDelete(boolean d) {
      m_deleteable = d;
      if (m_delete != null)
         m_delete.setEnabled(m_deleteable);
   }

   /**
    * reset
    * 
    */
   public void reset() {
      // Disables the items but leaves the stored m_cutable-style flags unchanged, so they keep the
      // last requested state.
      if (m_cut != null)
         m_cut.setEnabled(false);
      if (m_copy != null)
         m_copy.setEnabled(false);
      if (m_paste != null)
         m_paste.setEnabled(false);
      if (m_delete != null)
         m_delete.setEnabled(false);
   }

   /**
    * setContents
    * 
    */
   public void setContents(Object obj) {
      m_contents = obj;
      notifyObservers(CONTENT);
   }

   /**
    * watches any textcomponents and add ourself as focuslistener
    * 
    */
   public void watch(Component comp) {
      // Recurses through containers so nested text fields are found; the containers themselves get
      // no focus listener.
      if (comp instanceof Container) {
         Container c = (Container) comp;
         int count = c.getComponentCount();
         for (int i = 0; i < count; ++i)
            watch(c.getComponent(i));
      } else if (comp instanceof TextComponent) {
         comp.addFocusListener(this);
      }
   }

   /**
    * removes any textcomponents and remove ourself as focuslistener
    * 
    */
   public void forget(Component comp) {
      if (comp instanceof Container) {
         Container c = (Container) comp;
         int count = c.getComponentCount();
         for (int i = 0; i < count; ++i)
            forget(c.getComponent(i));
      } else if (comp instanceof TextComponent) {
         comp.removeFocusListener(this);
      }
   }

   /**
    * action handling
    * 
    * 1. a text component had focus; run its builtin function
    * 
    * 2. otherwise notify all observers via CUT/COPY/PASTE/DELETE tokens
    * 
    */
   public void actionPerformed(ActionEvent event) {
      String action = event.getActionCommand();

      // Each command checks the focused text component first; e.g. Copy with a text field focused
      // puts its selection on the system clipboard and notifies no observer.
      if (action.equals(ACTION_CUT)) {
         if (m_text != null)
            cutText();
         else
            notifyObservers(CUT);
      } else if (action.equals(ACTION_COPY)) {
         if (m_text != null)
            copyText();
         else
            notifyObservers(COPY);
      } else if (action.equals(ACTION_PASTE)) {
         if (m_text != null)
            pasteText();
         else
            notifyObservers(PASTE);
      } else if (action.equals(ACTION_DELETE)) {
         if (m_text != null)
            deleteText();
         else
            notifyObservers(DELETE);
      }
   }

   // ContainerListener interfaces
   public void componentAdded(ContainerEvent event) {
      // Cleared on any change in a watched container, so a reference to a removed field is not
      // used.
      m_text = null;
      watch(event.getChild());
   }

   public void componentRemoved(ContainerEvent event) {
      forget(event.getChild());
      m_text = null;
   }

   // FocusListener interfaces
   public void focusGained(FocusEvent event) {
      m_text = (TextComponent) event.getSource();
      // Gaining focus enables all four items whether or not any text is selected.
      setState(true, true, true, true);
   }

   public void focusLost(FocusEvent event) {
      // Losing focus disables the items and sends later menu actions back to the observers.
      reset();
      m_text = null;
   }

   // internal TextField cut/copy/paste/delete
   void cutText() {
      String txt = m_text.getSelectedText();

      StringSelection ss = new StringSelection(txt);
      // The selection also serves as the clipboard owner.
      Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents(ss, ss);

      deleteSelection(m_text);
   }

   void copyText() {
      String txt = m_text.getSelectedText();

      StringSelection ss = new StringSelection(txt);
      Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents(ss, ss);
   }

   void deleteText() {
      deleteSelection(m_text);
   }

   void pasteText() {
      // Reads the string flavour of the system clipboard; content without text throws, is logged
      // at level 20 and leaves the field unchanged.
      Transferable clipContent = Toolkit.getDefaultToolkit()
            .getSystemClipboard().getContents(this);
      String data;
      try {
         data = (String) clipContent.getTransferData(DataFlavor.stringFlavor);
         pasteSelection(m_text, data);
      } catch (Exception e) {
         LEDebug.getLog().logln(20, e);
      }
   }

   /*
    * deletes a selection from the textpanel
    */
   void deleteSelection(TextComponent textPanel) {
      int selStart = textPanel.getSelectionStart();
      int selEnd = textPanel.getSelectionEnd();

      // Deletes only a non-empty selection, e.g. abcdef with 1 to 3 selected becomes adef.
      if (selEnd > selStart) {
         String content = textPanel.getText();
         content = content.substring(0, selStart) + content.substring(selEnd);
         textPanel.setText(content);
      }
   }

   /*
    * pastes a string to current position in a textpanel
    */
   void pasteSelection(TextComponent textPanel, String content) {
      int selStart = textPanel.getSelectionStart();
      int selEnd = textPanel.getSelectionEnd();

      String str = textPanel.getText();
      // Replaces the selection with the pasted text, and an empty selection gives a plain
      // insertion; e.g. abcdef with 2 to 4 selected and X pasted becomes abXef.
      str = str.substring(0, selStart) + content + str.substring(selEnd);
      textPanel.setText(str);
   }
}
