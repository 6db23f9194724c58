/*
 * Holds an address as an array of short octets. It can be built from a dotted string, a packed int
 * or a given array. The string parser sizes the array from the dot count, with at least four
 * octets, reads the digits of each segment and clamps values above 255. toInt packs the first four
 * octets big-endian, and toString and toHexString give dotted-decimal and two-digit hex forms.
 */
package com.pelsalio.ra.nms.util;

/**
 * This class abstracts the concept of an IP address. An <code>LEOctets</code>
 * represents an IP address. It provides several constructors for building a
 * IP address from different data types, and several accessors for retrieving
 * the IP address as different data types.
 */
public class LEOctets
{
  short[] m_octets;

  /**
   * The given array itself is stored, so later changes to it show through.
   */
  public LEOctets(short[] octets) { m_octets = octets; }

  public LEOctets(String strval)
  {
    int index = 0;
    int dotcount = 0;
    int slen = strval.length();
    
    while(index < slen)
    {
      if(strval.charAt(index++) == '.')
        dotcount++;
    }

    // issue an alert?
    if(dotcount < 3)
      m_octets = new short[4];
    else
		   m_octets = new short[dotcount + 1];

    int octlen = m_octets.length;
    index = 0;

    for(int loop = 0; loop < octlen; loop++)
    {
      int val = 0;

      // Reads up to the next dot and consumes it, skipping non-digits, so "10.a1.0.5" gives 10, 1,
      // 0, 5. With fewer than three dots the missing trailing octets stay 0: "10.1" gives
      // 10.1.0.0.
      while(index < slen && strval.charAt(index++) != '.')
      {     
        if(Character.isDigit(strval.charAt(index - 1)))
          val = (val * 10) + Character.digit(strval.charAt(index - 1),10);
      }          
      
      // For example, a segment of 300 is stored as 255 by the check below.
      m_octets[loop] = (short)val;

      // issue an alert?
		    if(m_octets[loop] < 0 || m_octets[loop] > 255)
			     m_octets[loop] = 255;
    }   
  }

  /**
   * For example, 0xC0A80001 gives 192, 168, 0, 1; the unsigned shift keeps the top octet positive.
   */
  public LEOctets(int intval)
  { 
    m_octets = new short[4];
    
    m_octets[0] = (short)((intval & 0xFF000000) >>> 24);
    m_octets[1] = (short)((intval & 0x00FF0000) >> 16);
    m_octets[2] = (short)((intval & 0x0000FF00) >> 8);
    m_octets[3] = (short)((intval & 0x000000FF));    	
  }
    
  public short[] getOctets() { return(m_octets); }
  
  /**
   * Returns null when the array is empty.
   */
  public String toString()
  {
	  String str = null;
    int octcnt = m_octets.length;
                              
    if(octcnt > 0)
    {   
      StringBuffer sb = new StringBuffer((octcnt * 3) + (octcnt - 1));
      sb.append(Integer.toString(m_octets[0]));

      for(int loop = 1; loop < octcnt; loop++)
      {
        sb.append('.');
        sb.append(Integer.toString(m_octets[loop]));	      	                    
      }
      
      str = new String(sb);
    }
    
    return(str);
  }
  
  public int toInt()
  {
    int i = 0; 
    
    for(int loop = 0; loop < 4; loop++)
      i = (i * 256) + m_octets[loop];         	 
    
    return(i);
  }
  
  public String toHexString()
  {
    StringBuffer sb = new StringBuffer();

    for(int loop = 0; loop < m_octets.length; loop++)
    {
      if(m_octets[loop] < 16)
        sb.append('0');
        
      sb.append(Integer.toHexString(m_octets[loop]));
    }

    return(sb.toString());
  }

  public int length() { return(m_octets.length); }
}
