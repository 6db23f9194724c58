package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEDebug;

import java.awt.Dimension;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A customized TextField that adds functionality such as optional bounds checking,
 * optional restriction to either hexadecimal or numeric entry, an emulated echo
 * character, and whether or not more characters than the specified number of
 * columns may be entered.
 * @see java.awt.TextField
 */
public class LETextField extends TextField implements KeyListener, FocusListener
    {
    /**
     * True only when entry is limited to decimal digits; setNumeric and setHex clear each other,
     * so at most one of m_numeric and m_hex is set.
     */
    boolean m_numeric = false;
    boolean m_hex = false;
    /**
     * Column count used for the preferred size and the length limit; -1 means no column count was
     * given, so neither applies.
     */
    int m_cols = -1;
    long m_min = -1;
    long m_max = -1;
    boolean m_bounds = false;
    boolean m_limit_length = true;
    /**
     * Unmasked text while an echo character is set; the peer then shows only echo characters of
     * the same length.
     */
    String m_realText;
    /**
     * Zero means normal mode. A char is unsigned, so "m_echo > 0" means any echo character is set.
     */
    char m_echo;
    boolean m_regexp = false;
    /**
     * Last key press seen, kept so keyTyped can drop the character of a press this field refused
     * or handled.
     */
    KeyEvent m_pressed;

    /**
    * Constructs a new LETextField.
    */
    public LETextField ()
        {
        super ();
        m_realText = new String ();
        this.addKeyListener (this);
        this.addFocusListener (this);
        }

    /**
    * Constructs a new LETextField with the specified number of columns.
    * @param cols the number of columns
    */
    public LETextField (int cols)
        {
        super (cols);
        m_cols= cols;
        this.addKeyListener (this);
        this.addFocusListener (this);
        }

    /**
    * Constructs a new LETextField and initializes it with
    * the specified text.
    * @param text the text to be set
    */
    public LETextField (String text)
        {
        super ();
        this.setText (text);
        this.addKeyListener (this);
        this.addFocusListener (this);
        }

    /**
    * Constructs a new LETextField with the specified text,
    * and the specified number of columns.
    * @param text the text to be set
    * @param cols the number of columns
    */
    public LETextField (String text, int cols)
        {
        super (cols);
        this.setText (text);
        m_cols = cols;
        this.addKeyListener (this);
        this.addFocusListener (this);
        }

    /**
    * Creates the component's peer.
    */
    public void addNotify ()
        {
        super.addNotify ();
        this.setBackground (LEColor.getTextBackground ());
        }

    /**
    * Sets the echo (mask) character for this text field.  It is most useful for
    * combining with setText(...) e.g. to set a password field.
    * The real text is kept internally so getText(...) returns the value set.
    * A value of zero places the field into normal mode.
    * @param echo the echo character or 0
    */
    public void setEchoChar (char echo)
        {
        // Read the text before changing m_echo, so it comes from the current mode (real text or
        // peer text); setText then redraws it in the new mode.
        String text = this.getText ();
        m_echo = echo;
        this.setText (text);
        }

    /**
    * Gets the text.
    */
    public String getText ()
        {
        if (m_echo > 0)
            return (m_realText);

        return (super.getText ());
        }

    /**
    * Sets the text.
    * @param text the text to be set
    */
    public void setText (String text)
        {
        // Display one echo character per real character, e.g. "abc" with '*' shows "***". A null
        // text is kept as an empty real text.
        if (m_echo > 0)
            {
            int newLength = text == null ? 0 : text.length ();
            StringBuffer buffer = new StringBuffer (newLength);
            for (int i=0; i < newLength; i++)
                buffer.append (m_echo);

            super.setText (buffer.toString ());
            if (text != null)
                m_realText = text;
            else
                m_realText = new String ();
            }
        else
            super.setText (text);
        }

    /**
    * Gets the text value as a long.
    * @return a long numeric value for this LETextField
    */
    public long getLong ()
        {
        // Empty or unparsable text gives 0. In hex mode the text is read in base 16, e.g. "ff"
        // gives 255.
        long value = 0;
        try
            {
            String text = this.getText ();
            if (text.length () > 0)
                if (m_hex)
                    value= Long.parseLong (text, 16);
                else
                    value= Long.parseLong (text);
            }
        catch (NumberFormatException e)
            {
            }
        return value;
        }

    /**
    * Gets the text value as a integer.
    * @return an integer numeric value for this LETextField
    */
    public int getInt ()
        {
        // Empty or unparsable text gives 0, and so does text beyond the int range, e.g. "80000000"
        // in hex mode.
        int value = 0;
        try
            {
            String text = this.getText ();
            if (text.length () > 0)
                if (m_hex)
                    value= Integer.parseInt (text, 16);
                else
                    value= Integer.parseInt (text);
            }
        catch (NumberFormatException e)
            {
            }
        return value;
        }

    /**
    * Gets a value indicating whether this LETextField allows hexadecimal input.
    * @return true if this allow only hexadecimal input, false otherwise
    */
    public boolean isHex ()
        {
        return m_hex;
        }

    /**
    * Gets a value indicating whether this LETextField allows numeric input.
    * @return true if this allow only numeric input, false otherwise
    */
    public boolean isNumeric ()
        {
        return m_numeric;
        }

    /**
    * Gets a value indicating whether this LETextField has bounds.
    * @return true if this bounds, false otherwise
    */
    public boolean isBounded ()
        {
        return m_bounds;
        }

    /**
    * Gets a value indicating whether this LETextField restricts
    * entry to regular expression keys.
    * @return true if entry is restricted to regular expression keys, false otherwise
    */
    public boolean isRegExp ()
        {
        return m_regexp;
        }

    /**
    * Sets a value indicating whether this LETextField allows hexadecimal entry.
    * @param hex if set to true, allow only hexadecimal entry
    */
    public void setHex (boolean hex)
        {
        m_hex = hex;
        m_numeric = false;
        }

    /**
    * Sets a value indicating whether this LETextField allows numeric entry.
    * @param numeric if set to true, allow only numeric entry
    */
    public void setNumeric (boolean numeric)
        {
        m_numeric = numeric;
        m_hex = false;
        }

    /**
    * Sets a value indicating whether this LETextField has bounds.
    * @param bounds if set to true, perform bounds checking on this LETextField
    */
    public void setBounded (boolean bounds)
        {
        m_bounds = bounds;
        }

    /**
    * Sets the acceptable bounds for this LETextField.
    * @param min the lower limit value
    * @param max the upper limit value
    */
    public void setBounds (long min, long max)
        {
        // Setting the limits also turns checking on; it runs on focus loss, and only for numeric
        // or hex fields.
        m_min = min;
        m_max = max;
        m_bounds = true;
        }

    /**
    * Sets a value indicating whether this LETextField is constrained
    * to not accept more characters than specified in the columns variable.
    * @param limit_length if set to true, allow only this many characters to be entered
    */
    public void setLimitLength (boolean limit_length)
        {
        m_limit_length = limit_length;
        }

    /**
    * Sets the number of columns in this LETextField, used for the
    * preferred size and the length limit.
    * @param cols set the number of columns to this value
    */
    public void setColumns (int cols)
        {
        // Stored only here; the column count and the length limit read m_cols.
        m_cols= cols;
        }

    /**
    * Sets whether this LETextField restricts entry to regular expression keys.
    * @param flag if set to true, allow only regular expression keys
    */
    public void setRegExp (boolean flag)
        {
        m_regexp= flag;
        }

    /**
    * Called by the event listener when a key is released.
    * @param event the KeyEvent (ignored)
    */
    public void keyReleased (KeyEvent event)
        {
        return;
        }

    /**
    * Called by the event listener when a key is typed.
    * @param event the KeyEvent (ignored)
    */
    public void keyTyped (KeyEvent event)
        {
        // the typed character follows its press: what the press refused or masked is not inserted
        if (m_pressed != null && m_pressed.isConsumed ())
            event.consume ();
        }

    /**
    * Called by the event listener when a key is pressed.
    * @param event the KeyEvent specifying the key pressed
    */
    public void keyPressed (KeyEvent event)
        {
        int code = event.getKeyCode ();
        boolean shifted = event.isShiftDown ();
        // Recorded before any early return, so keyTyped always sees this press.
        m_pressed = event;

        // deal with edit keys
        if (!validEditKey (code))
            {
            // restrict keys for hex entry
            if (m_hex)
                {
                if (!validHexKey (code))
                    {
                    // A refused key with Control up is dropped. With Control down, only Ctrl+V is
                    // checked against the clipboard; other Control shortcuts pass.
                    if (!event.isControlDown ())
                        {
                        event.consume ();
                        return;
                        }
                    // validate data and allow if valid
                    else if (validPasteKey (event, code)
                             && !checkPasteHex ())
                        {
                        event.consume ();
                        return;
                        }
                    }
                }
            if (m_numeric)
                if (!validNumericKey (code))
                    {
                    if (!event.isControlDown ())
                        {
                        event.consume ();
                        return;
                        }
                    // validate data and allow if valid
                    else if (validPasteKey (event, code)
                             && !checkPasteNumeric ())
                        {
                        event.consume ();
                        return;
                        }
                    }
            if (m_regexp)
                if (!validRegExpKey (code, shifted))
                    {
                    if (!event.isControlDown ())
                        {
                        event.consume ();
                        return;
                        }
                    // validate data and allow if valid
                    else if (validPasteKey (event, code)
                             && !checkPasteNumeric ())
                        {
                        event.consume ();
                        return;
                        }
                    }
            // limit the length to the number of columns
            if (m_cols > -1
                && getSelectionEnd () <= getSelectionStart ()
                && m_limit_length)
                {
                String text = this.getText ();
                if (text != null
                    && (text.length () + 1) > m_cols)
                    {
                    event.consume ();
                    return;
                    }
                }

            // emulation
            if (m_echo > 0)
                {
                if (displayableCharacter (event.getKeyChar ()))
                    {
                    editRealText (0, event.getKeyChar ());
                    event.consume ();
                    }
                else if (validPasteKey (event, code))
                    {
                    pasteRealText ();
                    event.consume ();
                    }
                return;
                }
            // end of emulation
            }
        else
            {
            // emulation
            if (m_echo > 0)
                {
                // 127 and 8 are the delete and backspace key codes. They are consumed so the peer
                // does not edit the mask on its own; editRealText redraws it.
                code = event.getKeyCode ();
                if (code == 127 || code == 8)
                    {
                    event.consume ();
                    editRealText (code, (char)0);
                    }
                }
            // end of emulation
            return;
            }
        }

    /**
    * Determines whether an edit tool-key has been pressed (e.g. backspace, delete, tab).
    * @param code the key event's key code to be tested
    */
    public boolean validEditKey (int code)
        {
        boolean valid = false;
        switch (code)
            {
            case KeyEvent.VK_BACK_SPACE :
            case KeyEvent.VK_DELETE :
            case KeyEvent.VK_TAB :
            case KeyEvent.VK_RIGHT :
            case KeyEvent.VK_LEFT :
            // Shift is counted as an edit key so that pressing it alone is never filtered by the
            // hex, numeric or regexp rules.
            case KeyEvent.VK_SHIFT :
                {
                valid = true;
                break;
                }
            }
        return valid;
        }

    /**
    * Determines whether a numeric number key has been pressed 
    * (e.g. range 0 through 9 or number keypad equivalent).
    * @param code the key event's key code to be tested
    */
    public boolean validNumericKey (int code)
        {
        boolean valid = false;
        switch (code)
            {
            case KeyEvent.VK_0 :
            case KeyEvent.VK_1 :
            case KeyEvent.VK_2 :
            case KeyEvent.VK_3 :
            case KeyEvent.VK_4 :
            case KeyEvent.VK_5 :
            case KeyEvent.VK_6 :
            case KeyEvent.VK_7 :
            case KeyEvent.VK_8 :
            case KeyEvent.VK_9 :
            case KeyEvent.VK_NUMPAD0 :
            case KeyEvent.VK_NUMPAD1 :
            case KeyEvent.VK_NUMPAD2 :
            case KeyEvent.VK_NUMPAD3 :
            case KeyEvent.VK_NUMPAD4 :
            case KeyEvent.VK_NUMPAD5 :
            case KeyEvent.VK_NUMPAD6 :
            case KeyEvent.VK_NUMPAD7 :
            case KeyEvent.VK_NUMPAD8 :
            case KeyEvent.VK_NUMPAD9 :
                {
                valid = true;
                break;
                }
            }
        return valid;
        }

    /**
    * Determines whether a regular expression key has been pressed
    * (e.g. numeric keys, minus, brackets, or shifted slash).
    * @param code the key event's key code to be tested
    * @param shifted whether the shift key is down
    */
    public boolean validRegExpKey (int code, boolean shifted)
        {
        boolean valid = false;
        if (validNumericKey (code))
            return true;

        switch (code)
            {
            case KeyEvent.VK_SUBTRACT :
            case KeyEvent.VK_MINUS :
            case KeyEvent.VK_OPEN_BRACKET :
            case KeyEvent.VK_CLOSE_BRACKET :
                {
                valid = true;
                break;
                }
            // The slash key is accepted only with Shift down.
            case KeyEvent.VK_SLASH :
                {
                if (shifted)
                    valid = true;
                break;
                }
            }
        return valid;
        }

    /**
    * Determines whether a hex number key has been pressed
    * (e.g. range 0 through 9 or number keypad equivalent, 
    * range A through F inclusive).
    * @param code the key event's key code to be tested
    */
    public boolean validHexKey (int code)
        {
        boolean valid = false;
        switch (code)
            {
            case KeyEvent.VK_0 :
            case KeyEvent.VK_1 :
            case KeyEvent.VK_2 :
            case KeyEvent.VK_3 :
            case KeyEvent.VK_4 :
            case KeyEvent.VK_5 :
            case KeyEvent.VK_6 :
            case KeyEvent.VK_7 :
            case KeyEvent.VK_8 :
            case KeyEvent.VK_9 :
            case KeyEvent.VK_NUMPAD0 :
            case KeyEvent.VK_NUMPAD1 :
            case KeyEvent.VK_NUMPAD2 :
            case KeyEvent.VK_NUMPAD3 :
            case KeyEvent.VK_NUMPAD4 :
            case KeyEvent.VK_NUMPAD5 :
            case KeyEvent.VK_NUMPAD6 :
            case KeyEvent.VK_NUMPAD7 :
            case KeyEvent.VK_NUMPAD8 :
            case KeyEvent.VK_NUMPAD9 :
            // Letter key codes do not depend on Shift, so both upper and lower case A–F pass.
            case KeyEvent.VK_A :
            case KeyEvent.VK_B :
            case KeyEvent.VK_C :
            case KeyEvent.VK_D :
            case KeyEvent.VK_E :
            case KeyEvent.VK_F :
                {
                valid = true;
                break;
                }
            }
        return valid;
        }

    /**
     * Applies one edit to m_realText at the peer's selection, which is valid because the peer text
     * has the same length. A keycode of 8 deletes backward, 127 deletes forward, anything else
     * with a nonzero keyChar inserts. Example: "abcd" with the caret at 2 and backspace gives
     * "acd" with the caret at 1.
     */
    void editRealText (int keycode, char keyChar)
        {
        int start = this.getSelectionStart ();
        int end = this.getSelectionEnd ();
        int size = m_realText.length ();

        if (keycode == 8) // backspace
            {
            // With no selection, backspace removes the character before the caret; at position 0
            // there is nothing to remove.
            if (start == end)
                --start;
            if (start < 0)
                return;
            }
        else if (keycode == 127)  // delete
            {
            // With no selection, delete removes the character after the caret; at the end there is
            // nothing to remove.
            if (start == end)
                ++end;
            if (end > size)
                return;
            }

        StringBuffer buffer = new StringBuffer();
        if (start > 0)
            buffer.append (m_realText.substring (0, start));
        if (keyChar > 0)
            buffer.append (keyChar);

        // The caret goes just after the inserted character, or at the start of the removed range.
        int newCaretPos = buffer.length();

        if (end < size)
            buffer.append (m_realText.substring (end));

        m_realText = new String (buffer);
        size = m_realText.length ();
        buffer.setLength (0);
        for (int i=0; i < size; i++)
            buffer.append (m_echo);

        super.setText (new String (buffer));
        this.setCaretPosition (newCaretPos);
        return;
        }

    private void pasteRealText ()
        {
        // Each clipboard character is inserted in turn: the first replaces any selection and later
        // ones follow at the caret. Clipboard content that is not text is logged and leaves the
        // text unchanged.
        Transferable transfer = Toolkit.getDefaultToolkit ().getSystemClipboard ().getContents (this);
        if (transfer == null)
            return;

        try
            {
            String text = (String)transfer.getTransferData (DataFlavor.stringFlavor);
            for (int i=0; i < text.length (); i++)
                editRealText (0, text.charAt (i));
            }
        catch (Exception e)
            {
            LEDebug.getLog ().logln (20, e);
            }
        }

    /**
    * Called when this LETextField receives input focus.
    * @param event the FocusEvent the event whose focus changed
    */
    public void focusGained (FocusEvent event)
        {
        // Selecting everything on focus lets the first typed key replace the whole value.
        if (this.getText () != null)
            this.selectAll ();
        }

    /**
    * Called when this LETextField loses input focus.
    * @param event the FocusEvent the event whose focus changed
    */
    public void focusLost (FocusEvent event)
        {
        // Only bounded numeric or hex fields are clamped; every other field just has its selection
        // cleared.
        if (!m_bounds || (!m_numeric && !m_hex))
            {
            if (this.getText () != null)
                select (0, 0);
            }
        else
            checkBounds ();
        }

    /**
    * Called to get preferred size.
    */
    public synchronized Dimension getPreferredSize ()
        {
        if (m_cols != -1)
            return getPreferredSize (m_cols);
        else
            return super.getPreferredSize ();
        }

    /**
    * Checks for bounds violations.
    */
    private void checkBounds ()
        {
        // Empty text is left as it is. A value out of range is replaced by the nearer limit in the
        // field's radix, then selected, with a beep. For example, hex with max 255 and "1ff"
        // becomes "ff". Unparsable text is cleared.
        long newValue = m_min;
        try
            {
            String text = this.getText ();
            if (text.length () > 0)
                {
                if (m_numeric)
                    newValue = Long.parseLong (text);
                else if (m_hex)
                    newValue = Long.parseLong (text, 16);

                if (newValue > m_max)
                    {
                    if (m_numeric)
                        this.setText (Long.toString (m_max));
                    else if (m_hex)
                        this.setText (Long.toHexString (m_max));
                    this.selectAll ();
                    Toolkit.getDefaultToolkit ().beep ();
                    return;
                    }
                if (newValue < m_min)
                    {
                    if (m_numeric)
                        this.setText (Long.toString (m_min));
                    else if (m_hex)
                        this.setText (Long.toHexString (m_min));
                    this.selectAll ();
                    Toolkit.getDefaultToolkit ().beep ();
                    return;
                    }
                select (0, 0);
                }
            }
        catch (NumberFormatException e)
            {
            LEDebug.getLog ().logln (20, e);
            this.setText ("");
            return;
            }
        }

    /**
    * Detects control-c.
    */
    protected boolean validCopyKey (KeyEvent event, int code)
        {
        if (code == KeyEvent.VK_C
            && event.isControlDown ())
            return true;

        return false;
        }

    /**
    * Detects control-v.
    */
    protected boolean validPasteKey (KeyEvent event, int code)
        {
        if (code == KeyEvent.VK_V
            && event.isControlDown ())
            return true;

        return false;
        }

    private boolean checkPasteHex ()
        {
        // Returns false, and so blocks the paste, when the clipboard is empty or its content is
        // not text. Empty text passes.
        Clipboard clipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
        Transferable transfer = clipboard.getContents (this);
        if (transfer == null)
            return false;

        try
            {
            String text = (String)transfer.getTransferData (DataFlavor.stringFlavor);
            for (int i=0; i < text.length (); i++)
                if (!isHexChar (text.charAt (i)))
                    return false;
            return true;
            }
        catch (Exception e)
            {
            LEDebug.getLog ().logln (20, e);
            return false;
            }
        }

    private boolean checkPasteNumeric ()
        {
        Clipboard clipboard = Toolkit.getDefaultToolkit ().getSystemClipboard ();
        Transferable transfer = clipboard.getContents (this);
        if (transfer == null)
            return false;

        try
            {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0–9.
            String text = (String)transfer.getTransferData (DataFlavor.stringFlavor);
            for (int i=0; i < text.length (); i++)
                if (!Character.isDigit (text.charAt (i)))
                    return false;
            return true;
            }
        catch (Exception e)
            {
            LEDebug.getLog ().logln (20, e);
            return false;
            }
        }

    /**
     * Accepts digits and the letters a–f in either case.
     */
    protected boolean isHexChar (char number)
        {
        if (Character.isDigit (number))
            return true;
        if (Character.toLowerCase (number) == 'a')
            return true;
        if (Character.toLowerCase (number) == 'b')
            return true;
        if (Character.toLowerCase (number) == 'c')
            return true;
        if (Character.toLowerCase (number) == 'd')
            return true;
        if (Character.toLowerCase (number) == 'e')
            return true;
        if (Character.toLowerCase (number) == 'f')
            return true;
        return false;
        }

    /**
     * Letters and digits (any Unicode) plus space and the listed ASCII punctuation are inserted in
     * echo mode.
     */
    boolean displayableCharacter (char number)
        {
        if (Character.isLetterOrDigit (number))
            return true;

        switch (number)
            {
            case ' ':
            case '!':
            case '"':
            case '#':
            case '$':
            case '%':
            case '&':
            case '\'':
            case '(':
            case ')':
            case '*':
            case '+':
            case ',':
            case '-':
            case '.':
            case '/':
            case ':':
            case ';':
            case '<':
            case '=':
            case '>':
            case '?':
            case '@':
            case '\\':
            case '^':
            case '_':
            case '`':
            case '{':
            case '|':
            case '}':
            case '~':
                {
                return true;
                }
            }

        return false;
        }

    boolean requiresShift (char number)
        {
        // Letters need Shift only when upper case; among the other characters, only the listed
        // symbols return true.
        if (Character.isLetter (number))
            return Character.isUpperCase (number);

        switch (number)
            {
            case '!':
            case '"':
            case '#':
            case '$':
            case '%':
            case '&':
            case '(':
            case ')':
            case '*':
            case '+':
            case ':':
            case '<':
            case '>':
            case '?':
            case '@':
            case '^':
            case '_':
            case '{':
            case '|':
            case '}':
                {
                return true;
                }
            }

        return false;
        }
    }
