/*
 * Converts shorts and ints to and from big-endian bytes inside arrays, most significant byte
 * first, and copies raw bytes. Indexes are not checked, so an array that is too short throws
 * ArrayIndexOutOfBoundsException.
 */
package com.pelsalio.ra.nms.util;

public class LEByteArray {
  public static short ParseShort(byte[] array) {
    return ParseShort(array, 0);
  }
  public static short ParseShort(byte[] array, int start) {
    short result = 0;
    // Masking with 0xff stops sign extension before the shift; {0xFF,0xFE} gives (short)0xFF00 =
    // -256 plus 254, which is -2.
    result += (short)((array[start] & 0xff) << 8);
    result += (short)(array[start+1] & 0xff);

    return result;
  }
  public static void CopyShort(short shrt, byte[] array, int start) {
    int index = start;
    array[index++] = (byte)((shrt & 0xff00) >> 8);
    array[index++] = (byte)(shrt & 0x00ff);
  }

  public static int ParseInt(byte[] array) {
    return ParseInt(array, 0);
  }
  public static int ParseInt(byte[] array, int start) {
    int result = 0;
    result += ((array[start] & 0xff) << 24);
    result += ((array[start+1] & 0xff) << 16);
    result += ((array[start+2] & 0xff) << 8);
    result += (array[start+3] & 0xff);

    return result;
  }
  public static void CopyInt(int intgr, byte[] array, int start) {
    int index = start;
    array[index++] = (byte)((intgr & 0xff000000) >> 24);
    array[index++] = (byte)((intgr & 0x00ff0000) >> 16);
    array[index++] = (byte)((intgr & 0x0000ff00) >> 8);
    array[index++] = (byte)(intgr & 0x000000ff);
  }

  /**
   * Copies srce[0..length) into dest, starting at index start.
   */
  public static void CopyBytes(byte[] srce, byte[] dest, int start, int length) {
    for (int i=0; i<length; i++)
      dest[start++] = srce[i];
  }
}
