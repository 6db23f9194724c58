/*
 * Form line that edits a service as one of four names plus an optional port, held as "name" or
 * "name@port". setValue splits such a string into the choice and the port field. getValue rebuilds
 * it, clamping the port to 0–65535. The port field is enabled only for netdata and telnet.
 * Changing the choice or pressing Enter in the port field sends getValue to the listener.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.model.LEDataSpec;
import com.pelsalio.ra.nms.model.LEPortMaster;
import com.pelsalio.ra.nms.ui.LETextField;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LEHelpManager;

import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LEServiceFormLine extends Panel implements LEFormLine, ActionListener, ItemListener, MouseListener
{
  public static final String NETDATA = new String ("netdata");
  public static final String PORTMASTER = new String ("portmaster");
  public static final String RLOGIN = new String ("rlogin");
  public static final String TELNET = new String ("telnet");
  /**
   * Help text shown on mouse-over and in the save dialog's error column.
   */
  static final String VALID = new String ("netdata (0-65535), portmaster, rlogin, telnet (0-65535)");

  Choice  m_service;
  LETextField m_tport;
  LEFormLineListener  m_listener;


  public
  LEServiceFormLine()
  {
    setLayout( new FlowLayout (FlowLayout.LEFT, 0, 0));

    add (m_service = new Choice ());
    m_service.add (NETDATA);
    m_service.add (PORTMASTER);
    m_service.add (RLOGIN);
    m_service.add (TELNET);
    m_service.addItemListener (this);

    add (m_tport = new LETextField (5));
    // The port field only takes digits, though getValue still guards against parse failure.
    m_tport.setNumeric (true);
    m_tport.addActionListener (this);

    addMouseListener (this);
  }

  public void
  setListener (LEFormLineListener listener)
  {
    m_listener = listener;
  }

  public void
  itemStateChanged (ItemEvent ev)
  {
    String item = (String)ev.getItem();
    // Only netdata and telnet carry a port; the port field is disabled for the other services.
    if (item.equals (NETDATA) || item.equals (TELNET))
      m_tport.setEnabled (true);
    else
      m_tport.setEnabled (false);
    notifyListener();
  }

  public void
  actionPerformed (ActionEvent ev)
  {
    notifyListener ();
  }

  public void
  initFormLine (LEPortMaster portMaster, LEDataSpec ds)
  {
  }

  public void
  setValue( Object value )
  {
    // Example: "telnet@23" becomes service "telnet" and port "23"; without '@' the port stays
    // null.
    String dataSvcOrg = value.toString ();
    String netDataPort = null;

    int atpos = dataSvcOrg.indexOf( '@' );
    if (atpos > -1)
    {
      netDataPort = dataSvcOrg.substring (atpos + 1, dataSvcOrg.length ());
      dataSvcOrg = dataSvcOrg.substring (0, atpos);
    }

    // An unknown name leaves index 0 (netdata) selected; names are matched without regard to case,
    // and the last match wins.
    int index = 0;
    int size = m_service.getItemCount ();

    for (int i = 0; i < size; i++)
    {
      String item = m_service.getItem (i);
      if (dataSvcOrg.equalsIgnoreCase (item))
        index=i;
    }
    m_service.select (index);

    // This test uses the parsed name, not the selection, so an unknown name selects netdata yet
    // disables the port.
    if (dataSvcOrg.equalsIgnoreCase (NETDATA) ||
      dataSvcOrg.equalsIgnoreCase (TELNET))
    {
      m_tport.setEnabled (true);
      if (netDataPort == null)
        m_tport.setText ("0");
      else
        m_tport.setText (netDataPort );
    }
    else
    {
      // The old port text stays in the disabled field, but getValue ignores it for these services.
      m_tport.setEnabled (false);
    }
  }

  public String
  getValue()
  {
    String dataService = m_service.getSelectedItem ();
    StringBuffer sb = new StringBuffer (dataService);

    if (dataService.equals(NETDATA) || dataService.equals(TELNET))
    {
      String tport = m_tport.getText();
      // An empty port field yields just the name, for example "telnet" with no '@'.
      if (tport.length() > 0)
      {
        sb.append( '@' );
        int value = 0;
        try
        {
          value = Integer.parseInt(tport);
        }
        catch (NumberFormatException e)
        {
          // On a parse failure value stays 0, so "0" is appended.
          LEDebug.getLog().logln (20, e);
        }
        // Clamps to 0–65535; for example, "70000" gives "telnet@65535".
        sb.append( Integer.toString (Math.min (Math.max (value, 0), 65535)));
      }
    }
    return new String (sb);
  }

  public String
  getValidValues()
  {
    return VALID;
  }

  public boolean
  equalsField (Object obj)
  {
    if (obj != null)
    {
      String dataSvcOrg = obj.toString();
      // Compared without regard to case, so "TELNET@23" matches a line showing "telnet@23".
      return getValue().equalsIgnoreCase( dataSvcOrg );
    }
    return false;
  }

  public boolean
  isValueValid()
  {
    String dataService = m_service.getSelectedItem();

    // Only a parsed port outside 0–65535 is invalid; text that fails to parse is logged and
    // treated as valid.
    if (dataService.equals(NETDATA) || dataService.equals(TELNET))
    {
      String tport = m_tport.getText();
      if (tport.length() > 0)
      {
        int value = 0;
        try
        {
          value = Integer.parseInt( tport );
          if (value < 0 || value > 65535)
            return false;
        }
        catch (NumberFormatException e)
        {
          LEDebug.getLog().logln (20, e);
        }
      }
    }
    return true;
  }

  public void
  mouseClicked( MouseEvent ev )
  {
  }

  public void
  mouseEntered( MouseEvent ev )
  {
    // Shows the valid-values text as help while the mouse is over the line.
    LEHelpManager.SetHelp (getValidValues ());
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

// ----------------------------------------------------------------------------
// Utility methods
// ----------------------------------------------------------------------------
  void
  notifyListener()
  {
    // With no listener set, changes are not reported.
    if (m_listener != null)
    {
      LEFormLineEvent ev = new LEFormLineEvent (this, getValue());
      m_listener.formLineValueChanged (ev);
    }
  }
}
