/*
 * Manages the table of login users. add and delete send the add or delete command, then "save
 * all", and keep the local table in step with the device. createConfig and the generate methods
 * let the LETable base build per-user entries and commands.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

public class LELoginUsers extends LETable {

  public LELoginUsers(LEConnectionFacade facade) {
    super(facade);
  }

  public Object clone() {
    LELoginUsers config = new LELoginUsers(m_facade);
    config.copy(this);
    return config;
  }

  /**
   * Returns null on success; otherwise a one-element vector holding the failing command. That is
   * the save result when the add succeeded but the save failed.
   */
  public LEVector add(String name) {
    LEVector errors = null;
    String cmd = makeAddCommand("user", name);
    LEPMCommand ret = m_facade.execute(cmd);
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
    LEVector errors = null;
    String cmd = makeDeleteCommand("user", name);
    LEPMCommand ret = m_facade.execute(cmd);
    if (ret.getStatus()) {
      // The entry is removed locally at once; a full refresh happens only if the save fails.
      remove(name);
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
    return new LELoginUser(m_facade, key);
  }

  boolean generateAddCommand(String key, LEVector cmds) {
    cmds.addElement(makeAddCommand("user", key));
    return true;
  }

  boolean generateDeleteCommand(String key, LEVector cmds) {
    cmds.addElement(makeDeleteCommand("user", key));
    return true;
  }
}
