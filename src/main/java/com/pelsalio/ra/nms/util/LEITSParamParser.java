/*
 * Accepts a parameter string only if it is non-empty and every whitespace-separated token passes
 * LEITSParamToken.isToken; the first rejected token returns false.
 */
package com.pelsalio.ra.nms.util;

import java.util.StringTokenizer;

public class LEITSParamParser 
{
  public boolean isValidString(String param)
  {
    // Return false if nothing in it
    if(param.length() == 0) return false;

    // A string of only whitespace yields no tokens and so returns true.
    StringTokenizer st = new StringTokenizer(param);

    while(st.hasMoreTokens())
    {
      LEITSParamToken tok = new LEITSParamToken();
      String s = null;

      // An exception here is swallowed, so that token counts as accepted.
      try
      {
        s = st.nextToken();
        if(tok.isToken(s) == false)
          return false;
      }
      catch(Exception e)
      {
      }
    }

    return true;
  }
}
