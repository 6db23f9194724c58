// Stand-in replacement for DesCipher of the outside ACME Labs crypto package
// (com.acme.crypto), written for this project: single DES on 8 byte blocks,
// handed on to the JDK's "DES/ECB/NoPadding" (key parity bits are ignored).
package com.acme.crypto;

import javax.crypto.spec.SecretKeySpec;
import java.security.GeneralSecurityException;

public class DesCipher extends BlockCipher
{
    private javax.crypto.Cipher encryptor;
    private javax.crypto.Cipher decryptor;

    // The key is made from the string by Cipher.makeKey.
    public DesCipher(String keyStr)
    {
	super(8, 8);
	setKey(keyStr);
    }

    public void setKey(byte[] key)
    {
	try
	{
	    SecretKeySpec spec = new SecretKeySpec(key, 0, 8, "DES");
	    encryptor = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
	    encryptor.init(javax.crypto.Cipher.ENCRYPT_MODE, spec);
	    decryptor = javax.crypto.Cipher.getInstance("DES/ECB/NoPadding");
	    decryptor.init(javax.crypto.Cipher.DECRYPT_MODE, spec);
	}
	catch (GeneralSecurityException e)
	{
	    throw new RuntimeException(e.toString());
	}
    }

    public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset)
    {
	crypt(encryptor, in, inOffset, out, outOffset);
    }

    public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset)
    {
	crypt(decryptor, in, inOffset, out, outOffset);
    }

    private void crypt(javax.crypto.Cipher cipher, byte[] in, int inOffset, byte[] out, int outOffset)
    {
	try
	{
	    cipher.doFinal(in, inOffset, blockSize, out, outOffset);
	}
	catch (GeneralSecurityException e)
	{
	    throw new RuntimeException(e.toString());
	}
    }
}
