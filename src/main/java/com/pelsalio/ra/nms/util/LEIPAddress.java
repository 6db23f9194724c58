package com.pelsalio.ra.nms.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This is a wrapper class around <code>java.net.InetAddress</code> that adds a 
 * few friendly accessor/display methods and information.
 *
 * @see java.net.InetAddress
 */
public class LEIPAddress {

  /**
   * Returns the internal short array holding the octets.
   * @return the octet array (not a copy)
   */
  public short[] getAddress() {
    // Writing to the returned array changes this address.
    return m_address;
  }

  /**
   * Returns the hostname, if available, for this address.
   * @return the <code>String</code> containing the hostname. may be null if not
   * available for this IP address.
   */
  public String getHostName() {
    // The name is looked up once and cached. For the ZEROES and ONES shortcuts m_inet is null, so
    // the result is always null.
    if(m_name == null && m_inet != null) {
      String addr_str = this.toString();
      m_name = m_inet.getHostName();
      // InetAddress.getHostName returns the textual address when reverse lookup fails. That result
      // is treated as no name.
      if(m_name.equals(addr_str)) m_name = null; // blank out the effect of un-resolvable names...
    }
    return m_name; // may be null!
  }

  /**
   * Returns the string (dotted) representation of this <code>IPAddress</code>.
   * @return a <code>String</code> containing the textual representation of this 
   * <code>IPAddress</code> object.
   */
  public String toString() {
    // Exactly the first four entries are printed, so m_address must hold at least four.
    return new StringBuffer(Integer.toString(m_address[0])).append(".").
      append(Integer.toString(m_address[1])).append(".").
      append(Integer.toString(m_address[2])).append(".").
      append(Integer.toString(m_address[3])).toString();
  }
  
  /**
   * Instantiates an instance of this class with a dotted notation IP address as the argument.
   * @param ipString the address in dotted notation, as a <code>String</code>.
   * @exception java.net.UnknownHostException thrown from <code>java.net.InetAddress</code>
   * if the host name is not resolvable into an IP address.
   */
  public LEIPAddress(String ipString) throws UnknownHostException {
    if(ipString.equals(ZEROES)) { // short circuit
      m_inet = null;
      m_address = new short[4];
      m_address[3] = m_address[2] = m_address[1] = m_address[0] = 0;
      return;
    }
    if(ipString.equals(ONES)) { // short circuit
      m_inet = null;
      m_address = new short[4];
      m_address[3] = m_address[2] = m_address[1] = m_address[0] = 255;
      return;
    }
    try{
      // ipString may also be a host name, which is resolved here.
      m_inet = InetAddress.getByName(ipString);
    }catch(UnknownHostException e) {
      throw e;
    }
    byte[] byteAddr = m_inet.getAddress();
    m_address = new short[byteAddr.length];
    // This turns a signed byte into its unsigned value. For example, byte -64 (0xC0) gives 64 +
    // 128 = 192.
    for(int i = 0;i < byteAddr.length;i++) 
      m_address[i] = (short) ((byteAddr[i] & 127) + (byteAddr[i] & 128));
  }
  
  /**
   * This method returns a dotted-notation <code>String</code> representing the
   * broadcast address for the address/netmask tuple given. If the address does
   * not have four octets, "255.255.255.255" is returned.
   * @param address the address in dotted notation, as a <code>String</code>.
   * @param netmask the netmask in dotted notation, as a <code>String</code>.
   */
  public static String determineBroadcastAddress(String address, String netmask) {
    LEOctets a = new LEOctets(address);
    LEOctets n = new LEOctets(netmask);
    return determineBroadcastAddress(a, n);
  }
    
    /**
     * This method returns a dotted-notation <code>String</code> representing the
     * broadcast address for the address/netmask tuple given, using only the last
     * netmask octet. If the address does not have four octets, "255.255.255.255"
     * is returned.
     * @param address an LEOctets representing the address.
     * @param netmask an LEOctets representing the netmask.
     */
    public static String determineBroadcastAddress(LEOctets address, LEOctets netmask) {
	String broadcastAddr = new String("255.255.255.255");
	int length = address.length();
	// Only the address's length is checked. The netmask is assumed to have at least four octets.
	if(length == 4) { // ipv4 address and mask
	    short[] broadcastOctets = new short[length];
	    short first = 0;
	    short subnetShorts = 0;
	    for(int i = 0;i < (length - 1);i++) { // copy all-but-last
		if(address.getOctets()[i] < 128) {
		    broadcastOctets[i] = address.getOctets()[i];
		}else{
		    broadcastOctets[i] = address.getOctets()[i];
		}
	    }
      
	    // Only the last mask octet is used. For example, mask .192 gives maxout 64, and address
	    // .130 gives subnet 2 * 64 = 128 and broadcast octet 128 + 64 - 1 = 191.
	    int maxout = 256 - netmask.getOctets()[length - 1];
	    int subnet = address.getOctets()[length - 1] / maxout;
	    subnet *= maxout;
	    
	    // A last mask octet of 0 gives 255, and one of 255 gives back the address octet unchanged.
	    broadcastOctets[length - 1] = (short) ((subnet + maxout) - 1);
	    LEOctets bcast_leOct = new LEOctets(broadcastOctets);
			broadcastAddr = new String(bcast_leOct.toString());
	}
    return broadcastAddr;
  }

  // members
  protected String m_name = null;
  protected InetAddress m_inet;
  protected short m_address[];
  protected static final String ZEROES = new String("0.0.0.0");
  protected static final String ONES = new String("255.255.255.255");

}
