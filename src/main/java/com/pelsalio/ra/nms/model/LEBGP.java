/*
 * Models the router-wide BGP settings as eight keyed values and turns the dirty ones into bgp
 * commands. GetAllPossibleKeys fills a shared array sized by KEY_COUNT on first use.
 * generateCommands emits one helper call per selected key, with null meaning every key, and
 * reports whether the command list grew.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * This class models a BGP configuration
 * Note the keynames are simply the StarEntity attribute #'s
 */

public class LEBGP extends LEConfig
{
/*
  -bgp id			9
  -bgp as			106
  -bgp connect-retry-interval	107
  -bgp keepalive-timer		108
  -bgp hold-time 		109
  -bgp cluster-id		110
  -bgp cma			111
  -bgp igp-lockstep		112
*/

  public static final String ADDRESS           		= "9";
  public static final String ASN_ID            		= "106";	// Autonomous System Number
  public static final String CLUSTER_ID        		= "110";
  public static final String CONFED	 		= "111";
  public static final String CONNECT			= "107";
  public static final String KEEP_ALIVE                 = "108";   
  public static final String HOLD             		= "109";
  public static final String IGP_LOCKSTEP 		= "112";  

  public static final int    KEY_COUNT  = 8;

  public static final String BGP_ID_CMD = "set bgp id ";

  static String[] s_keys = null;
  /**
   * Must hold exactly KEY_COUNT (8) assignments; the array is built once and the same object is
   * returned to every caller.
   */
  public static String[] GetAllPossibleKeys()
  { if (s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int    k = 0;
      s_keys[k++] = ADDRESS;
      s_keys[k++] = ASN_ID;
      s_keys[k++] = CLUSTER_ID;
      s_keys[k++] = CONFED;
      s_keys[k++] = CONNECT;
      s_keys[k++] = KEEP_ALIVE;
      s_keys[k++] = HOLD;
      s_keys[k++] = IGP_LOCKSTEP;
    }
    return s_keys;
  }

  public LEBGP( LEConnectionFacade owner )
  { super( owner );
  }

  public Object clone()
  { LEBGP copy =  new LEBGP( m_facade );
    copy.copy( this );
    return copy;
  }

  /**
   * Each key maps to a bgp sub-command word, e.g. ASN_ID to "as" and CONFED to "cma"; the result
   * compares list sizes before and after, so entries already in commands do not count.
   */
  boolean generateCommands( LEVector whichkeys, LEVector commands )
  {
    boolean all  =  (whichkeys==null);
    int     size = commands.size();

    if (all || whichkeys.contains(ADDRESS) )		makeSetCommand(commands,"bgp",ADDRESS,"id"); 
    if (all || whichkeys.contains(ASN_ID) )		makeSetCommand(commands,"bgp",ASN_ID,"as");
    if (all || whichkeys.contains(CLUSTER_ID) )		makeSetCommand(commands,"bgp",CLUSTER_ID,"cluster-id");
    if (all || whichkeys.contains(CONFED) )		makeSetCommand(commands,"bgp",CONFED,"cma"); 
    if (all || whichkeys.contains(CONNECT) )		makeSetCommand(commands,"bgp",CONNECT,"connect-retry-interval");
    if (all || whichkeys.contains(KEEP_ALIVE) ) 	makeSetCommand(commands,"bgp",KEEP_ALIVE,"keepalive-timer"); 
    if (all || whichkeys.contains(HOLD) )		makeSetCommand(commands,"bgp",HOLD,"hold-time"); 
    // The literal "112" has the same value as IGP_LOCKSTEP, so this branch reads the same key it
    // tests.
    if (all || whichkeys.contains(IGP_LOCKSTEP) )	makeSetCommand(commands,"bgp","112","igp-lockstep"); 

    return commands.size() > size;
  }
}
