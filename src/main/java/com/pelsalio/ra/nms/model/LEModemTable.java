/*
 * Manages the modem table. add and delete issue the command, then "save all", and update the local
 * entries. Both return null on success or a vector holding the failing command.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LEModemTable extends LETable {

  public LEModemTable(LEConnectionFacade facade) {
    super(facade);
  }

  public Object clone() {
    LEModemTable config = new LEModemTable(m_facade);
    config.copy(this);
    return config;
  }

  /**
   * The type field is not part of this command, which ends with a trailing space after the quoted
   * init string.
   */
  public LEVector add(String name, String descr, String speed, String init) {
    LEVector errors = null;
    StringBuffer buf = new StringBuffer("add ");
    buf.append("modem ")
       .append(name)
       .append(" \"")
       .append(descr)
       .append("\" ")
       .append(speed)
       .append(" \"")
       .append(init)
       .append("\" ");

    LEPMCommand ret = m_facade.execute(new String(buf));
    if (ret.getStatus()) {
      ret = m_facade.execute("save all");
      refresh();
    }
    if (!ret.getStatus()) {
      errors = new LEVector();
      errors.addElement(ret);
    }
    return errors;
  }

  public LEVector delete(String name) {
    // An unknown name returns null without contacting the device, which is the same value a
    // successful delete returns.
    LEModemConfig config = (LEModemConfig)get(name);
    if (config == null) {
      return null;
    }
    LEVector errors = null;
    StringBuffer buf = new StringBuffer("delete ");
    buf.append("modem ")
       .append(name);

    LEPMCommand ret = m_facade.execute(new String(buf));
    if (ret.getStatus()) {
      // Drops the entry locally; the table is refreshed only if the save fails.
      m_fields.remove(name);
      ret = m_facade.execute("save all");
      if (!ret.getStatus()) {
        refresh();
      }
    }
    if (!ret.getStatus()) {
      errors = new LEVector();
      errors.addElement(ret);
    }
    return errors;
  }

  LEConfig createConfig(String key) {
    return new LEModemConfig(m_facade, key);
  }
}
