/*
 * Wraps another block cipher in chained mode: iv holds the previous ciphertext block between
 * calls, so blocks must be passed in stream order and one instance should not interleave
 * encryption and decryption.
 */
package com.acme.crypto;

public class CbcBlockCipher extends BlockCipher
{
    private BlockCipher blockCipher;
    private byte[] iv;
    private byte[] temp;

    public CbcBlockCipher(BlockCipher blockCipher)
    {
	super(blockCipher.keySize(), blockCipher.blockSize());

	this.blockCipher = blockCipher;
	this.iv = new byte[blockSize()];

	zeroBlock(this.iv);
	this.temp = new byte[blockSize()];
    }

    public void setKey(byte[] key) { blockCipher.setKey(key); }

    public void setIv(byte[] newIv) { copyBlock(newIv, iv); }

    public byte[] setRandomIv()
    {
	byte[] iv = new byte[blockSize()];

	randomBlock(iv);
	setIv(iv);

	return iv;
    }

    public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset)
    {
	xorBlock(in, inOffset, iv, 0, temp, 0, blockSize);
	blockCipher.encrypt(temp, 0, out, outOffset);
	copyBlock(out, outOffset, iv, 0, blockSize);
    }

    public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset)
    {
	blockCipher.decrypt(in, inOffset, temp, 0);
	xorBlock(temp, 0, iv, 0, temp, 0, blockSize);
	// iv is taken from the input before out is written, so in-place decryption still keeps the
	// ciphertext the next block needs.
	copyBlock(in, inOffset, iv, 0, blockSize);
	copyBlock(temp, 0, out, outOffset, blockSize);
    }
}
