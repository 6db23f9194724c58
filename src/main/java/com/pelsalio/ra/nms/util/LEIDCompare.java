package com.pelsalio.ra.nms.util;

/**
 * LEIDCompare compares two String IDs of the form protocol://host/clientID,
 * first by protocol, then by host, then by client ID.
 */
public class LEIDCompare implements LECompare {

  
  LEAlphaNumericCompare m_alpha = new LEAlphaNumericCompare();
  LEIPCompare m_ip = new LEIPCompare();
  
  /**
   * Compares two String 'IDs' and returns the integer result.
   */
  public int compare(Object o1, Object o2) {
    if(o1 instanceof String && o2 instanceof String){
      String id_o1 = (String) o1;
      String id_o2 = (String) o2;
      
      int protocol_tag1 = id_o1.indexOf("://");
      // With no "://", the protocol is empty. IDs with a protocol differ from those without, so
      // they are ordered by m_alpha before hosts are looked at.
      String protocol1 = id_o1.substring(0, Math.max(protocol_tag1, 0));
      int protocol_tag2 = id_o2.indexOf("://");
      String protocol2 = id_o2.substring(0, Math.max(protocol_tag2, 0));

      if(!protocol1.equals(protocol2)) {
	return m_alpha.compare(protocol1, protocol2);
      }else{

	String host1, host2;
	// get host1 (ie. host.example or 203.0.113.66)
	int host_index1 = id_o1.indexOf('/', protocol_tag1 + 3);
	if(host_index1 > -1) {
	  host1 = id_o1.substring(protocol_tag1 + 3, host_index1);
	}else{
	  host1 = id_o1.substring(protocol_tag1 + 3);
	}
	LEResourceID.ExtractHost(id_o2);
      
	// get host2
	int host_index2 = id_o2.indexOf('/', protocol_tag2 + 3);
	if(host_index2 > -1)
	  host2 = id_o2.substring(protocol_tag2 + 3, host_index2);
	else
	  host2 = id_o2.substring(protocol_tag2 + 3);
	
	// compare the two hosts
	if(!host1.equals(host2)) {
	  // Hosts are ordered by m_ip, not alphabetically.
	  return m_ip.compare(host1, host2);
	}else{
	  if(host_index1 < 0 && host_index2 > -1) return -1; // pure ones go first
	  if(host_index1 > -1 && host_index2 < 0) return 1;
	  // compare the client IDs
	  String clientID1 = id_o1.substring(host_index1 + 1);
	  // The client ID is everything after the first '/' that follows the host.
	  String clientID2 = id_o2.substring(host_index2 + 1);
	  return m_alpha.compare(clientID1, clientID2);
	}
      }
    }else
      return 0;
  }
  
}
