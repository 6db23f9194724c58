/*
 * Orders values so that address-like ones sort after everything else, and address-like ones sort
 * among themselves by numeric address. Each argument is classed by isIPAddress. If only one is an
 * address, it sorts higher. If neither is, LEAlphaNumericCompare decides. If both are, each is
 * turned into a string, parsed by LEOctets and compared as an unsigned 32-bit number.
 */
package com.pelsalio.ra.nms.util;

import java.net.InetAddress;

public class LEIPCompare implements LECompare
{
  LEAlphaNumericCompare m_alpha = new LEAlphaNumericCompare();

  public int compare(Object obj1, Object obj2)
  {
      boolean ip1 = isIPAddress(obj1);
      boolean ip2 = isIPAddress(obj2);
      if(ip1 == true && ip2 == false)
          return 1;
    if(ip1 == false && ip2 == true)
        return -1;
      if(ip1 == false && ip2 == false)
          return m_alpha.compare(obj1, obj2);

    // compare IP addresses
    String s1;
    String s2;
    if(obj1 instanceof String)
        s1 = (String)obj1;
    else
        s1 = obj1.toString();

    if(obj2 instanceof String)
        s2 = (String)obj2;
    else
        s2 = obj2.toString();

    LEOctets oct1 = new LEOctets(s1);
    LEOctets oct2 = new LEOctets(s2);

    // compare as unsigned values so addresses above 127.x.x.x sort correctly
    long i = oct1.toInt() & 0xFFFFFFFFL;
    long j = oct2.toInt() & 0xFFFFFFFFL;

    if(i < j)
      return -1;
    else if(i > j)
      return 1;

    // they are equal
    return 0;
  }

  boolean isIPAddress(Object obj)
  {
      if(obj instanceof LEIPAddress || obj instanceof InetAddress || obj instanceof LEOctets)
    return true;
  // A string qualifies when every character is a digit or a dot, so an empty string also counts as
  // an address.
  if(!(obj instanceof String))
      return false;


  String s = (String)obj;
  int len = s.length();
  for(int loop = 0; loop < len; loop++)
  {
    char cc = s.charAt(loop);
    if(cc != '.' && !Character.isDigit(cc))
      return false;
  }

  return true;
  }
}
