package com.pelsalio.ra.nms.util;

import com.acme.crypto.CbcBlockCipher;
import com.acme.crypto.DesCipher;

import java.util.StringTokenizer;

public class LECipher  {
  // hard-coded constants so that they may be re-used below
  private static final String CIPHER_KEY = "CHANGEME";
  private static final byte[] CIPHER_IV =
    {(byte) 8,(byte) 39,(byte) 17,(byte) 18,(byte) 72,(byte) 60,(byte) 44,(byte) 28};

  /**
   * The input must be at most 16 characters. It is split over two 8-byte blocks, and the result is
   * 16 signed byte values joined by '.'.
   */
  public static String Encrypt(String clrStr) {
    // Decrypt builds a new cipher object with the same key and IV and handles the blocks in the
    // same order.
    CbcBlockCipher cbc = new CbcBlockCipher( new DesCipher( CIPHER_KEY ));
    cbc.setIv( CIPHER_IV );
    byte[] inBlock1 = new byte[8];
    byte[] inBlock2 = new byte[8];
    byte[] outBlock = new byte[8];

    // incoming string must be at most 16 characters long:
    byte[] clrBytes = ClrStringToBytes(clrStr);
    for (int i=0; i<8; i++) {
      inBlock1[i] = clrBytes[i];
      inBlock2[i] = clrBytes[i+8];
    }

    cbc.encrypt( inBlock1, outBlock );
    String encStr1 = EncBytesToString(outBlock);
    // The middle '.' matches the separators inside each half, so EncStringToBytes can read all 16
    // values as one list.
    String encStr = encStr1+".";
    cbc.encrypt( inBlock2, outBlock );
    encStr += EncBytesToString(outBlock);

    return encStr;
  }

  /**
   * encStr needs at least 16 dot-separated values. Zero bytes are dropped on output, which removes
   * the padding and also any NUL characters in the text.
   */
  public static String Decrypt(String encStr) {
    CbcBlockCipher cbc = new CbcBlockCipher( new DesCipher( CIPHER_KEY ));
    cbc.setIv( CIPHER_IV );
    byte[] inBlock1 = new byte[8];
    byte[] inBlock2 = new byte[8];
    byte[] outBlock = new byte[8];

    // convert string to byte array:
    byte[] encBytes = EncStringToBytes(encStr);

    for (int i=0; i<8; i++) {
      inBlock1[i] = encBytes[i];
      inBlock2[i] = encBytes[i+8];
    }
    cbc.decrypt( inBlock1, outBlock );
    String clrStr1 = ClrBytesToString( outBlock );
    cbc.decrypt( inBlock2, outBlock );
    String clrStr2 = ClrBytesToString( outBlock );
    String clrStr = clrStr1+clrStr2;

    return clrStr;
  }

  private static byte[] EncStringToBytes(String encStr) {
    StringTokenizer st = new StringTokenizer(encStr, ".");
    int n = st.countTokens();
    // A token that is not a number becomes 0 after being logged. Values outside -128..127 wrap
    // when cast to byte.
    byte[] encBytes = new byte[n+1];

    int i=0;
    while (st.hasMoreElements()) {
      String token = st.nextToken();
      int j=0;
      try {
        j = Integer.parseInt(token);
      } catch (NumberFormatException numberFormatException ) {
         LEDebug.getLog().logln(20, numberFormatException); 
      }
      encBytes[i] =  (byte) j;
      i++;
    }
    return encBytes;
  }

  private static String EncBytesToString(byte[] inArray) {
    int n = inArray.length;
    String outStr = new String();

    for (int i=0; i<n; i++) {
      if (i>0) {
        outStr += ".";
      }
      // Byte.toString gives signed values, -128 to 127.
      outStr += Byte.toString(inArray[i]);
    }

    return outStr;
  }

  private static byte[] ClrStringToBytes(String inStr) {
    // Centres the first half of the string in block one and puts the rest in block two from the
    // same offset, zero-filling the rest. "abcde" gives 0,0,0,a,b,0,0,0 and 0,0,0,c,d,e,0,0. More
    // than 16 characters runs past the array.
    int nIn = inStr.length();                  // length of input string
    byte[] outBytes = new byte[16];            // array for returned byte results
    int n1 = nIn/2;                            // half length of input string
    int n2 = (8 - n1)/2;                       // first offset of substring
    int nEnd1 = n2 + n1;                       // end of first substring
    int m = n2 + 8;                            // second offset of substring
    int nEnd2 = m + (nIn - n1);                // end of second substring
    int k = 0;                              // index of returned byte results
    int offset = 0;                            // index of input string

    // set first block to zero in byte array
    for (k=0; k< n2; k++) {
      outBytes[k] = 0;
    }

    // translate first half of the string into byte array
    offset = k;
    while (k<nEnd1) {
      // The cast keeps only the low 8 bits of each char.
      outBytes[k] = (byte) inStr.charAt(k-offset);
      k++;
    }

    // set up to end of first block to zero in byte array
    while (k<8) {
      outBytes[k] = 0;
      k++;
    }

    // set up to begin second block to zero in byte array
    while (k<m) {
      outBytes[k] = 0;
      k++;
    }

    // translate second half of the string into byte array
    offset = (k-n1);
    while (k<nEnd2) {
      outBytes[k] = (byte) inStr.charAt(k-offset);
      k++;
    }

    // set rest of second block to zero in byte array
    while (k<nIn) {
      outBytes[k] = 0;
      k++;
    }

    return outBytes;
  }

  private static String ClrBytesToString(byte[] inArray) {
    String outStr = new String();
    int n = inArray.length;
    int k = 0;
    while (k < n) {
      if (inArray[k] != 0) {
        outStr += (char) inArray[k];
      }
      k++;
    }
    return outStr;
  }
}
