/*
 * Keeps the table of NAT maps in step with the device. add and delete each run a command through
 * the facade and then "save all". They return null when both succeed, or a vector holding the
 * LEPMCommand that failed. Entries are LENATMap configs built by createConfig, and the generate
 * methods only queue the same commands for later.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

/**
A Config object that represents the table of NAT maps.
*/
public class LENATMaps extends LETable {

  public LENATMaps(LEConnectionFacade facade) {
    super(facade);
  }

  public Object clone() {
    LENATMaps config = new LENATMaps(m_facade);
    config.copy(this);
    return config;
  }

  public LEVector add(String name) {
    LEVector errors = null;
    // generate the command.
    String cmd = makeAddCommand("map", name);
    // send the command.
    LEPMCommand ret = m_facade.execute(cmd);
    // refresh runs after the save whatever its outcome. Because ret is reassigned, a failed save
    // is what gets reported.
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
    String cmd = makeDeleteCommand("map", name);
    LEPMCommand ret = m_facade.execute(cmd);  
    if(ret.getStatus()) {
      // The map is removed locally before saving, so a failed save is followed by a refresh to
      // reconcile the model.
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
    return new LENATMap(m_facade, key);
  }

  /**
   * Always adds exactly one command and returns true.
   */
  boolean generateAddCommand(String key, LEVector cmds) {
    cmds.addElement(
      makeAddCommand("map", key));
    return true;
  }
  
  boolean generateDeleteCommand(String key, LEVector cmds) {
    cmds.addElement(
      makeDeleteCommand("map", key));
    return true;
  }
  
}
