/*
 * Holds one modem type definition and renders it as a single "add modem" command. generateCommands
 * ignores its keys argument and emits nothing unless the description, speed and init string are
 * all present.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEModemConfig extends LEConfig {

  public static final String DESCRIPTION = "769";
  public static final String INIT_STRING = "772";
  public static final String SPEED = "770";
  public static final String TYPE = "771";

  /**
   * Must match the number of entries written by GetAllPossibleKeys.
   */
  public static final int KEY_COUNT = 4;

  public static final String USER = "user";
  public static final String SYSTEM = "system";

  static String[] s_keys = null;
  public static String[] GetAllPossibleKeys() {
    if (s_keys == null) {
      s_keys = new String[KEY_COUNT];
      int i=0;
      s_keys[i++] = DESCRIPTION;
      s_keys[i++] = INIT_STRING;
      s_keys[i++] = SPEED;
      s_keys[i++] = TYPE;
    }
    return s_keys;
  }

  String m_name;

  public LEModemConfig(LEConnectionFacade facade, String name) {
    super(facade);
    m_name = name;
  }

  public Object clone() {
    LEModemConfig config = new LEModemConfig(m_facade, m_name);
    config.copy(this);
    return config;
  }

  public String getName() {
    return m_name;
  }

  boolean generateCommands(LEVector keys, LEVector cmds) {
    boolean gen = false;
    String descr = (String)get(DESCRIPTION);
    String speed = (String)get(SPEED);
    String init = (String)get(INIT_STRING);
    String type = (String)get(TYPE);

    if (descr != null &&  speed != null && init != null) {
      StringBuffer buf = new StringBuffer("add ");
      buf.append("modem ")
         .append(m_name)
         .append(" \"")
         .append(descr)
         .append("\" ")
         .append(speed);
      // Only the value "system" is written. For example, name m1, description x, speed 9600, type
      // system and init AT give: add modem m1 "x" 9600 system "AT".
      if (type != null &&
          type.equals(SYSTEM)) {
        buf.append(" ").append(type);
      }
      buf.append(" \"")
         .append(init)
         .append("\"");
      cmds.addElement(new String(buf));
      gen = true;
    }
    return gen;
  }
}
