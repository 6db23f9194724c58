/*
 * Holds the netuser table and keeps it in line with the device. add and delete each send one
 * command through the facade and then "save all". They return null on success, or a vector holding
 * the failing LEPMCommand. Adding uses the "netuser" word and deleting uses "user", both here and
 * in the queued-command generators. Entries are LENetUser configs made by createConfig.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
This table holds all the netuser data and keeps it current.
*/
public class LENetUsers extends LETable {

  public LENetUsers(LEConnectionFacade facade) {
    super(facade);
  }

  public Object clone() {
    LENetUsers config = new LENetUsers(m_facade);
    config.copy(this);
    return config;
  }

  public LEVector add(String name) {
    LEVector errors = null;
    // generate the command.
    String cmd = makeAddCommand("netuser", name);
    // send the command.
    LEPMCommand ret = m_facade.execute(cmd);
    // The refresh follows the save whether or not it succeeded. A save failure replaces the add
    // result in the errors.
    if(ret.getStatus()) {
      ret = m_facade.execute("save all");
      refresh();
    }
    if(!ret.getStatus()) {
      errors = new LEVector();
      errors.addElement(ret);
    }
    return errors;
  }
  
  public LEVector delete(String name) {
    LEVector errors = null;
    // generate the command.
    String cmd = makeDeleteCommand("user", name);
    LEPMCommand ret = m_facade.execute(cmd);  
    if(ret.getStatus()) {
      // The local entry is dropped before the save, and a failed save triggers a refresh so the
      // model matches the device again.
      remove(name);
      ret = m_facade.execute("save all");
      if(!ret.getStatus()) {
        // the save failed, refresh to safely synchronize model with PM.
        refresh();
      }  
    }
    if(!ret.getStatus()) {
      errors = new LEVector();
      errors.addElement(ret);
    }
    return errors;
  }

  LEConfig createConfig(String key) {
    return new LENetUser(m_facade, key);
  }

  boolean generateAddCommand(String key, LEVector cmds) {
    cmds.addElement(
      makeAddCommand("netuser", key));
    return true;
  }
  
  boolean generateDeleteCommand(String key, LEVector cmds) {
    cmds.addElement(
      makeDeleteCommand("user", key));
    return true;
  }
}
