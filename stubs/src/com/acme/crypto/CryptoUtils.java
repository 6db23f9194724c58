// Stand-in replacement for CryptoUtils of the outside ACME Labs crypto package
// (com.acme.crypto), written for this project: the static block helpers that
// the package's existing classes call.
package com.acme.crypto;

import java.security.SecureRandom;

public class CryptoUtils
{
    private static SecureRandom random = new SecureRandom();

    // Sets every byte of a block to zero.
    public static void zeroBlock(byte[] block)
    {
	for (int i = 0; i < block.length; i++)
	    block[i] = 0;
    }

    // Fills a block with random bytes.
    public static void randomBlock(byte[] block)
    {
	random.nextBytes(block);
    }

    // Copies the whole of src into the start of dst.
    public static void copyBlock(byte[] src, byte[] dst)
    {
	System.arraycopy(src, 0, dst, 0, src.length);
    }

    public static void copyBlock(byte[] src, int srcOff, byte[] dst, int dstOff, int len)
    {
	System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    // dst = a XOR b, len bytes.
    public static void xorBlock(byte[] a, int aOff, byte[] b, int bOff, byte[] dst, int dstOff, int len)
    {
	for (int i = 0; i < len; i++)
	    dst[dstOff + i] = (byte) (a[aOff + i] ^ b[bOff + i]);
    }
}
