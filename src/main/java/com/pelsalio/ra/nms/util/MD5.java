package com.pelsalio.ra.nms.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Streaming MD5 message digest.  Strings are hashed one byte per
 * character (the low 8 bits, i.e. ISO-8859-1), as the PortMaster
 * expects for the login challenge.
 */
public class MD5
{
  MessageDigest m_md;

  public MD5()
  {
    try {
      m_md = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e) {
      throw new InternalError(e.getMessage());
    }
  }

  public void update(byte[] data)
  {
    m_md.update(data);
  }

  public void update(String s)
  {
    byte[] data = new byte[s.length()];
    s.getBytes(0, s.length(), data, 0);
    m_md.update(data);
  }

  /**
   * @return the 16 byte digest; the digest is reset afterwards
   */
  public byte[] digest()
  {
    return m_md.digest();
  }
}
