/*
 * Holds a key size and turns a passphrase into a key for a subclass's setKey(byte[]).
 */
package com.acme.crypto;

public abstract class Cipher extends CryptoUtils
{
    public int keySize;

    public Cipher(int keySize)
    {
	this.keySize = keySize;
    }

    public int keySize() { return keySize; }

    public abstract void setKey(byte[] key);

    public void setKey(String s) { setKey(makeKey(s)); }

    public byte[] makeKey(String s)
    {
	byte[] key = (keySize == 0) ? new byte[s.length()]
				    : new byte[keySize];

	for (int i=0; i<key.length; i++)
	    key[i] = 0;
	// Characters XOR into the key cyclically, each keeping only its low byte: with keySize 2,
	// "abc" becomes {'a'^'c', 'b'}.
	for (int i=0, j=0; i<s.length(); i++, j=(j+1)%key.length)
	    key[j] ^= (byte) s.charAt(i);

	return key;
    }
}
