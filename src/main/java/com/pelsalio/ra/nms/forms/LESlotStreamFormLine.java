/*
 * Form line that edits a slot:stream pair in two numeric fields separated by a colon label.
 * setValue splits a "slot:stream" string into the two fields. getValue joins them back and turns
 * an empty field into "0". Typing ':' in the slot field moves focus to the stream field. Pressing
 * Enter in either field sends getValue to the listener.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LESlotStreamFormLine extends Panel implements LEFormLine, MouseListener, KeyListener, ActionListener
{
  LEFormLineListener m_listener;
  String        m_valid;
  LETextField   m_slot;
  LETextField   m_stream;

  public
  LESlotStreamFormLine()
  {
    setLayout (new FlowLayout (FlowLayout.LEFT, 0, 0));
    // The slot field is one column wide and the stream field two.
    add (m_slot = new LETextField (1));
    add (new Label (":", Label.CENTER));
    add (m_stream = new LETextField (2));
    addMouseListener (this);

    m_slot.setNumeric (true);
    // Only the slot field gets the key listener, which handles the jump to the stream field.
    m_slot.addKeyListener (this);
    m_slot.addActionListener (this);
    m_stream.setNumeric (true);
    m_stream.addActionListener (this);
  }

  public void
  initFormLine (LEPortMaster portMaster, LEDataSpec ds)
  {
  }

  public void
  setListener (LEFormLineListener listener)
  {
    m_listener = listener;
  }

  public void
  setValue (Object value)
  {
    String slotStr = value.toString();
    // An empty value leaves both fields unchanged.
    if (slotStr.length() > 0)
    {
      int colonPos = slotStr.indexOf( ':' );
      // The colon must come after at least one character; "3:12" sets slot "3" and stream "12",
      // while ":5" or "35" leaves the fields unchanged.
      if (colonPos > 0)
      {
        m_slot.setText( slotStr.substring (0, colonPos) );
        m_stream.setText( slotStr.substring (colonPos + 1) );
      }
    }
  }

  public String
  getValue()
  {
    StringBuffer sb = new StringBuffer();
    String text = m_slot.getText();
    // An empty field becomes "0"; for example, an empty slot and stream "7" give "0:7".
    if (text.length() == 0)
      sb.append( "0" );
    else
      sb.append( text );
    sb.append( ":" );
    text = m_stream.getText();
    if (text.length() == 0)
      sb.append( "0" );
    else
      sb.append( text );
    return sb.toString();
  }

  public String
  getValidValues()
  {
    if( m_valid == null )
    {
      // Built lazily and cached; this is help text only, because isValueValid does not check it.
      m_valid = new String("0-9:0-30");
    }
    return m_valid;
  }

  public boolean
  equalsField( Object obj )
  {
    if( obj != null )
    {
      String ds_slot = obj.toString();
      // The strings must match exactly, with no numeric parsing, so "3:07" does not equal "3:7".
      return getValue().equals( ds_slot );
    }
    return false;
  }

  public boolean
  isValueValid()
  {
    // Always valid, so the custom plan save dialog never marks this line as an error.
    return true;
  }


// ----------------------------------------------------------------------------
// KeyListener methods
// ----------------------------------------------------------------------------
  public void
  keyPressed( KeyEvent ev )
  {
    char key = ev.getKeyChar();
    // Moves focus to the stream field when ':' is pressed in the slot field.
    if (key == ':') {
      m_stream.requestFocus();
    }
  }

  public void
  keyReleased( KeyEvent ev )
  {
  }

  public void
  keyTyped( KeyEvent ev )
  {
  }

// ----------------------------------------------------------------------------
// ActionListener methods
// ----------------------------------------------------------------------------
  public void
  actionPerformed( ActionEvent ev )
  {
    notifyListener();
  }

// ----------------------------------------------------------------------------
// Utility methods
// ----------------------------------------------------------------------------
  void
  notifyListener()
  {
    // With no listener set, Enter presses are not reported.
    if (m_listener != null)
    {
      LEFormLineEvent ev = new LEFormLineEvent (this, getValue());
      m_listener.formLineValueChanged (ev);
    }
  }

// ----------------------------------------------------------------------------
// MouseListener methods
// ----------------------------------------------------------------------------
  public void
  mouseClicked( MouseEvent ev )
  {
  }

  public void
  mouseEntered( MouseEvent ev )
  {
    // Shows the range text as help on mouse-over.
    LEHelpManager.SetHelp (getValidValues());
  }

  public void
  mouseExited( MouseEvent ev )
  {
  }

  public void
  mousePressed( MouseEvent ev )
  {
  }

  public void
  mouseReleased( MouseEvent ev )
  {
  }

}
