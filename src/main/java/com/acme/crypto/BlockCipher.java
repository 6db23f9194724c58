/*
 * Base for ciphers that transform one fixed-size block per call, adding a block size to Cipher's
 * key size.
 */
package com.acme.crypto;

public abstract class BlockCipher extends Cipher
{
    public int blockSize;

    public BlockCipher(int keySize, int blockSize)
    {
	super(keySize);
	this.blockSize = blockSize;
    }

    public int blockSize() { return blockSize; }

    public abstract void encrypt(byte[] in, int inOffset, byte[] out, int outOffset);
    public abstract void decrypt(byte[] in, int inOffset, byte[] out, int outOffset);

    /**
     * Shorthand forms that work on the block at offset 0 of both arrays.
     */
    public void encrypt(byte[] in, byte[] out) { encrypt(in, 0, out, 0); }
    public void decrypt(byte[] in, byte[] out) { decrypt(in, 0, out, 0); }
}
