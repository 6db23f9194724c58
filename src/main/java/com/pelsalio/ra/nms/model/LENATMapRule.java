package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

/**
 * Config that represents a rule contained within a map.
 * Keys are:
 * <ul>
 * <li><p>type - generally one of ADDR_MAP, STATIC_ADDR_MAP, STATIC_TUPORT_MAP
 * <li><p>lhs - the "from" side of the rule.
 * <li><p>rhs - the "to" side of the rule.
 * <li><p>log - "on" to log use of the rule.
 * </ul> 
 */
public class LENATMapRule extends LEConfig {
  public static final String LHS = "lhs";
  public static final String LOG = "log";
  public static final String RHS = "rhs";
  public static final String TYPE = "type";
  public static final int KEY_COUNT = 4;

  public static final String ADDR_MAP = "addrmap";
  public static final String STATIC_ADDR_MAP = "staticaddrmap";
  public static final String STATIC_TUPORT_MAP = "statictuportmap";
  
  /**
   * Array of all possible keys.
   * Lazy initilized so we don't create memory we might not need.
   */
  static String[] s_keys = null;
  
  /**
   * Returns static list of all possible keys - all static Configs have
   * this.
   * Lazy initilized so we don't create memory we might not need.
   */
  public static String[] GetAllPossibleKeys() {
    // KEY_COUNT must equal the number of keys stored here, or the array overflows or keeps null
    // entries.
    if(s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i = 0;
      s_keys[i++] = LHS;
      s_keys[i++] = LOG;
      s_keys[i++] = RHS;
      s_keys[i++] = TYPE;
    }
    return s_keys;
  }
  
  /**
   * The name of the parent map.
   */
  String m_name;
  /**
   * The number of this rule in the list of rules. 
   */
  String m_number;
  
  public LENATMapRule(LEConnectionFacade facade,
                      String name,
                      String number) {
    super(facade);
    m_name = name;
    m_number = number;
  }
  
  /**
   * Clones all the Configs key/values.
   */
  public Object clone() {
    LENATMapRule config = new LENATMapRule(
      m_facade, m_name, m_number);
    config.copy(this);
    return config;
  }

  public String getName() {
    return m_name;
  }

  public void setName(String name) {
    m_name = name;
  }

  /**
   * The key list is ignored: any change resends the whole rule as one command. Returns false and
   * adds nothing when the map name, rule number, type, lhs or rhs is missing; log is optional.
   */
  boolean generateCommands(LEVector keys, LEVector cmds) {
    String type = (String) get(TYPE);
    String lhs = (String) get(LHS);
    String rhs = (String) get(RHS);
    String log = (String) get(LOG);
    if (m_name == null ||
        m_number == null ||
        type == null ||
        lhs == null ||
        rhs == null) {
      return false;
    }
    StringBuffer buf = new StringBuffer("set ");
    buf.append("map ");
    buf.append(m_name);
    buf.append(" ");
    buf.append(m_number);
    buf.append(" ");
    buf.append(type);
    buf.append(" ");
    buf.append(lhs);
    buf.append(" ");
    buf.append(rhs);
    // Only exactly "on" adds the log flag. For map "m1", rule "2", type "addrmap", lhs "A" and rhs
    // "B" with log on, the command is "set map m1 2 addrmap A B log".
    if (log != null && log.equals("on")) {
      buf.append(" log");
    }
    cmds.addElement(new String(buf));
    return true;
  }
}
