/*
 * Text form line for a source spec, which is either "=ListName" or an IPv4 address with a /prefix.
 * Text entry and value handling come from LEStringFormLine. isValueValid skips leading whitespace
 * and accepts '=' followed by at least one character. Otherwise it passes the whole string to
 * validAddress. Empty input counts as valid.
 */
package com.pelsalio.ra.nms.forms;

import com.pelsalio.ra.nms.util.LEHelpManager;
import com.pelsalio.ra.nms.util.LEOctets;

import java.awt.event.MouseEvent;

public class LESourceSpecFormLine extends LEStringFormLine
{
  static final String VALID =
    "0.0.0.0/0 - 255.255.255.255/32 or =ListName";

  LEFormLineListener m_listener;

  public String
  getValidValues()
  {
    return VALID;
  }

  public boolean
  isValueValid()
  {
    String ds = getValue ();
    int len = ds.length ();
    // Empty or all-whitespace input is valid.
    if (len > 0)
    {
      int i = 0;
      for ( ; i < len && Character.isWhitespace (ds.charAt (i)); i++)
        ;
      if (i < len && ds.charAt (i) == '=')
      {
        // "=" alone is invalid, while "  =x" is valid; the list name itself is not checked.
        if (i == len - 1)
          return false;
      }
      else if (i < len)
        return validAddress (ds);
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

// ----------------------------------------------------------------------------
// Utility methods
// ----------------------------------------------------------------------------
  boolean validAddress(String addr)
  {
    int index = addr.indexOf("/");
    if (index == -1)
      return false;
    int len = addr.length();
    if (index == len - 1)
      return false;
    String pref = addr.substring (index + 1, len);
    // The -1 starting value makes a non-numeric prefix fail the range check below.
    int prefi = -1;
    try
    {
      prefi = Integer.parseInt (pref);
    }
    catch (NumberFormatException nfe) {}
    if (prefi < 0 || prefi > 32)
      return false;

    String host = addr.substring (0, index);
    LEOctets octetObj = new LEOctets (host);
    // The host must split into exactly four octets.
    if (octetObj.getOctets ().length != 4)
      return false;

    String hoststring = octetObj.toString();
    // The host text must equal the LEOctets rendering, so any text that LEOctets would change is
    // rejected.
    if (!hoststring.equals (host))
      return false;

    return true;
  }

  void
  notifyListener()
  {
    // With no listener set, nothing is reported.
    if (m_listener != null)
    {
      LEFormLineEvent ev = new LEFormLineEvent (this, getValue());
      m_listener.formLineValueChanged (ev);
    }
  }
}
