/*
 * Reads four bytes at offset as a big-endian int, masking each byte to 0–255 so negative bytes
 * don't spread sign bits.
 */
package com.pelsalio.ra.nms.util;

public class LEInteger
{
  public static int ParseInt(byte b[])
  {
    return ParseInt(b,0);
  }

  public static int ParseInt(byte b[],int offset)
  {
    int i = 0;

    i = ((0xff & b[offset]) << 24) +
    ((0xff & b[offset + 1]) << 16) +
    ((0xff & b[offset + 2]) << 8) +
    (0xff & b[offset + 3]);

    return i;
  }
}
