package com.pelsalio.ra.nms.util;

import com.acme.crypto.CbcBlockCipher;
import com.acme.crypto.DesCipher;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * StreamEncoder provides a simple way to
 * write encrypted strings to a stream. Each string
 * is written as a length header block followed by
 * its data blocks, using a CBC cipher.
 */
public class LEStreamEncoder
{
  /** the size in bytes of the cipher block */
  public static final int BLOCK_SIZE = 8;

  String 	     	m_password;
  CbcBlockCipher	m_cbc;
  OutputStream   	m_os;
  InputStream 	 	m_is;
  byte[] 	     	m_civ = new byte[BLOCK_SIZE];
  byte[] 	     	m_src = new byte[BLOCK_SIZE];
  byte[] 	     	m_dst = new byte[BLOCK_SIZE];

public LEStreamEncoder(String password)
{
  super();
  m_password = password;
  fillCipherIV();
}
/**
 * Set the password for use with the encryption.
 * Note: make sure password is proper length for
 * the encoding type.
 */
public void setPassword(String password)
{
  m_password = password;
  fillCipherIV();
}
/**
 * Start encrypting to the OutputStream.
 */
public void startEncrypt(OutputStream out)
{
  m_os = out;
  // A fresh cipher with the same IV on every start. Decryption must start from the same password
  // and IV, and must read lines in the order they were written.
  m_cbc = new CbcBlockCipher(new DesCipher(m_password));
  m_cbc.setIv(m_civ);
}
/**
 * Stop encrypting to the OutputStream.
 */
public void stopEncrypt()
{
  m_os = null;
}
/**
 * Encrypt the given String.
 */
public void encryptLine(String in)
{
  // Uses the platform default charset, as does decryptLine, so both ends must share it.
  byte[] src = in.getBytes();
  // Rounds up to whole blocks: 13 bytes give 2 blocks, and an empty string writes only the header.
  int blocks = (src.length + (BLOCK_SIZE - 1)) / BLOCK_SIZE;

  try {
    //first block is the header holding the length in bytes
    encodeHeader(src.length, m_src);
    m_cbc.encrypt(m_src, m_dst);
    m_os.write(m_dst, 0, m_dst.length);
    for (int i=0;i<blocks;i++) {
      int offset = i * BLOCK_SIZE;
      int len = Math.min(src.length - offset, BLOCK_SIZE);
      System.arraycopy(src, offset, m_src, 0, len);
      // Zero-pads the last block. The length in the header lets the decoder drop the padding.
      for (int j=len;j<BLOCK_SIZE;j++) {
	m_src[j] = 0;
      }
      m_cbc.encrypt(m_src, m_dst);
      m_os.write(m_dst, 0, m_dst.length);
    }
  } catch (Exception ex) {
    LEDebug.getLog().logln(20, ex);
  }
}
/**
 * Start decrypting from the InputStream.
 */
public void startDecrypt(InputStream in)
{
  m_is = in;
  m_cbc = new CbcBlockCipher(new DesCipher(m_password));
  m_cbc.setIv(m_civ);
}
/**
 * Stop decrypting from the InputStream.
 */
public void stopDecrypt()
{
  m_is = null;
}
/**
 * Return the next line that has been decrypted.
 * If there are no more lines, then it returns null.
 */
public String decryptLine()
{
  byte[] line = null;
  int 	 header = 0;
  try {
    //read header block then the string
    if (m_is.readNBytes(m_src, 0, BLOCK_SIZE) < BLOCK_SIZE) {
      //no more data
      return null;
    }
    m_cbc.decrypt(m_src, m_dst);
    header = decodeHeader(m_dst);
    line = new byte[header];
    int blocks = (header + (BLOCK_SIZE - 1)) / BLOCK_SIZE;

    for (int i=0;i<blocks;i++) {
      int len = m_is.readNBytes(m_src, 0, BLOCK_SIZE);
      // A short block is skipped, and that part of the line stays zero.
      if (len == BLOCK_SIZE) {
	m_cbc.decrypt(m_src, m_dst);
	int offset = i * BLOCK_SIZE;
	len = Math.min(header - offset, BLOCK_SIZE);
	System.arraycopy(m_dst, 0, line, offset, len);
      }
    }
  } catch (Exception ex) {
    //ignore
  }
  // Null only if reading fails before the line buffer is created.
  if (line == null) {
    return null;
  }

  return new String(line);
}
/**
 * Encode the header into 8 bytes
 */
void encodeHeader(int value, byte[] header)
{
  int remain = value;

  for (int i=0;i<header.length;i++) {
    // The length is spread over 8 bytes of at most 255 each and summed, so the most it can hold is
    // 2040. For example, 300 is stored as 255, 45, 0, 0, 0, 0, 0, 0.
    header[i] = (byte)Math.min(remain, 0xFF);
    if (remain > 0xFF) {
      remain -= 0xFF;
    }
    else if (remain > 0) {
      remain = 0;
    }
  }
}
/**
 * Decode the header into an integer
 */
int decodeHeader(byte[] header)
{
  int decode = 0;

  for (int i=0;i<header.length;i++) {
    // The mask reads each byte as 0–255 rather than as a signed value.
    decode += header[i] & 0xFF;
  }

  return decode;
}
/**
 * Fill the initial vector with valid values
 */
void fillCipherIV()
{
  // The IV is the password bytes reversed, padded with 8-j: "abc" gives c, b, a, 5, 4, 3, 2, 1.
  // The password must be at most 8 bytes.
  byte[] pwchars = m_password.getBytes();
  for (int i=0;i<pwchars.length;i++) {
    m_civ[i] = pwchars[pwchars.length - i - 1];
  }
  for (int j=pwchars.length;j<BLOCK_SIZE;j++) {
    m_civ[j] = (byte)(BLOCK_SIZE - j);
  }
}
}
