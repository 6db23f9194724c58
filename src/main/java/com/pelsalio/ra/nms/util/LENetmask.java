package com.pelsalio.ra.nms.util;

/**
 * Conversions between netmask lengths (CIDR), dotted quad netmasks
 * and the number of addresses they cover.
 */
public class LENetmask
{
  /**
   * @param cidr netmask length, 0 to 32
   * @return the netmask as a dotted quad, e.g. 255.255.255.0 for 24
   */
  public static String GetQuadFromCIDR(int cidr)
  {
    return new LEOctets((int)(0xFFFFFFFFL << (32 - cidr))).toString();
  }

  /**
   * @param cidr netmask length, 0 to 32
   * @return the number of addresses covered by the netmask
   */
  public static long GetTotalFromCIDR(int cidr)
  {
    return 1L << (32 - cidr);
  }

  /**
   * @param total number of addresses
   * @return the length of the smallest netmask covering that many addresses
   */
  public static int GetCIDRFromTotal(long total)
  {
    int cidr = 32;
    while (cidr > 0 && GetTotalFromCIDR(cidr) < total) {
      cidr--;
    }
    return cidr;
  }
}
