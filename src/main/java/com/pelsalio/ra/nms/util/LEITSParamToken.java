/*
 * Checks one parameter token against a small grammar. The token may be an exact keyword from a
 * static table filled once at class load, or a double-quoted run of allowed symbols. It may also
 * be a TRUNK, SUB or LENGTH prefix followed by a bracketed argument. isToken tries these forms in
 * that order. The bracketed forms need a final ')', and they check the text between the first '('
 * and the first ')'.
 */
package com.pelsalio.ra.nms.util;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class LEITSParamToken
{
  static Hashtable keywords = new Hashtable();

  static 
  {
    init(keywords);
  }

  static private void init(Hashtable h)
  {
    h.put("PREFIX","PREFIX");
    h.put("+PREFIX","+PREFIX");
    h.put("-PREFIX","-PREFIX");
    h.put("TRUNK","TRUNK");
    h.put("-TRUNK","-TRUNK");
    h.put("+TRUNK","+TRUNK");
    h.put("SUBSCRIBER","SUBSCRIBER");
    h.put("DISABLE","DISABLE");
    h.put("IGNORE","IGNORE");
  }

  /**
   * Declared with a void return, so this is an ordinary empty method and not a constructor;
   * instances come from the implicit no-argument constructor.
   */
  public void LEITSParamToken(String paramval)
  {
    
  }
  
  /**
   * Keyword matching is exact and case-sensitive. For example, "+TRUNK(12)" goes to checkTrunk,
   * "SUB(1-5)" to checkSub and "LENGTH(4)" to checkLength; anything else returns false.
   */
  public boolean isToken(String decodedtoke)
  {
      // Return TRUE if it is a keyword else check for paren values for validity
    if(keywords.containsKey(decodedtoke)) return true;

    // <val string>
    if(isDigitString(decodedtoke)) return true;
    // +trunk(val)  -trunk(val)
    if(decodedtoke.startsWith("+TRUNK") || decodedtoke.startsWith("-TRUNK")|| decodedtoke.startsWith("TRUNK"))
      return checkTrunk(decodedtoke);
    else if(decodedtoke.startsWith("SUB"))
    {
      // <sub>(nums)
      return checkSub(decodedtoke);
    }
    // LENGTH(num)
    else if(decodedtoke.startsWith("LENGTH"))
    {
      // LENGTH(num)
      
      return checkLength(decodedtoke);
    }
    else
      return false;
  }

  /**
   * The inside text must be all digits: "TRUNK(07)" passes, while "TRUNK()" fails because isNumber
   * rejects an empty string.
   */
  private boolean checkTrunk(String tok)
  {
    boolean valid = false;
    int pos;

    if(tok.charAt(tok.length() - 1) != ')') return false;
    
    if((pos = tok.indexOf("(")) == -1) return false;
    int last;
    if((last = tok.indexOf(")")) == -1) return false;

    valid = isNumber(tok.substring(pos + 1,last));

    if(valid) return true;
    
    return false;
  }

  /**
   * Uses the same bracket rules as checkTrunk, but the inside must be a range: "SUB(10-20)" passes
   * and "SUB(10)" fails.
   */
  private boolean checkSub(String tok)
  {
    boolean valid = false;
    int pos;

    if(tok.charAt(tok.length() - 1) != ')') return false;
    
    if((pos = tok.indexOf("(")) == -1) return false;
    int last;
    if((last = tok.indexOf(")")) == -1) return false;

    String pa = tok.substring(pos + 1,last);
    valid = isNumRange(pa);

    if(valid) return true;
    
    return false;
  }
  
  /**
   * Uses the same shape as checkTrunk: "LENGTH(4)" passes and "LENGTH(x)" fails.
   */
  private boolean checkLength(String tok)
  {
    boolean valid = false;
    int pos;

    if(tok.charAt(tok.length() - 1) != ')') return false;
    
    if((pos = tok.indexOf("(")) == -1) return false;
    int last;
    if((last = tok.indexOf(")")) == -1) return false;

    valid = isNumber(tok.substring(pos + 1,last));

    if(valid) return true;
    
    return false;
  }
  
  /**
   * Delimiters are returned as tokens, so the text must be exactly digits, '-', digits. "3-9"
   * yields 3, -, 9 and passes. "3-" runs out of tokens, "-9" starts with '-', and "3-9-1" has
   * extra tokens, so all three fail. The bounds are not compared with each other.
   */
  private boolean isNumRange(String range)
  {
    StringTokenizer st = new StringTokenizer(range,"-",true);
    String levalue = new String("");
    String hevalue = new String("");

    try
    {
      levalue = st.nextToken();
    }
    catch(Exception e)
    {
      return false;
    }

    if(!isNumber(levalue)) return false;

    try
    {
      String s = st.nextToken();
      if(s.equals("-") == false)
        return false;
    }
    catch(Exception e)
    {
      return false;
    }

    try
    {
      hevalue = st.nextToken();
    }
    catch(Exception e)
    {
      return false;
    }
    if(!isNumber(hevalue)) return false;

    if(st.hasMoreTokens())
      return false;
    else
      return true;
  }

  /**
   * An empty string is rejected; each character must satisfy Character.isDigit.
   */
  private boolean isNumber(String tok)
  {
    if(tok.length() == 0) return false;
    
    int len = tok.length();

    for(int loop = 0; loop < len; loop++)
      if(Character.isDigit(tok.charAt(loop)) == false) return false;
    return true;
  }
  
  /**
   * Characters allowed inside a quoted token.
   */
  private static final String digitString = "0123456789*#ABCD";

  /**
   * Needs a leading and a trailing double quote with at least one allowed symbol between them, so
   * "\"12*#\"" passes and "\"\"" fails.
   */
  private boolean isDigitString(String decodedtoke)
  {
    if(decodedtoke.startsWith("\"") && decodedtoke.endsWith("\"") && isValSymbols(decodedtoke.substring(1,decodedtoke.length() - 1)))
      return true;
    else
      return false;
  }
  
  private boolean isValSymbols(String s)
  {
    int len = s.length();
    if(len == 0) return false;
    for(int i = 0; i < len; i++)
    {
      if(digitString.indexOf(new Character(s.charAt(i)).toString()) == -1) return false;
    }
    
    return true;
  }
  
}
