package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.backend.LEPMCommand;
import com.pelsalio.ra.nms.util.LEVector;

import java.util.Enumeration;

/**
Config that represents a NAT map table.

This config represents a specific NAT map contained within a table
of these Configs.  Its entries are the rules of the map
(LENATMapRule), keyed by rule number.  It also acts as a generator
of the commands neccessary to add and delete rules.
*/
public class LENATMap extends LETable {
  public static final String DEFAULT_MAP = "defaultnapt";

  /**
   * The name of this map.
   */
  String m_name;

  public LENATMap(LEConnectionFacade facade,
		  String name) {
    super(facade);
    m_name = name;
  }
  
  /**
   Clones all the Configs key/values.
   */
  public Object clone() {
    LENATMap config = new LENATMap(
      m_facade, m_name);
    config.copy(this);
    return config;
  }
  
  /**
   Adds the nat map rule then saves.
   */
  public LEVector add(String type, String lhs, String rhs, boolean log) {
    LEVector errors = null;
    // generate the command.
    int num = size()+1;
    StringBuffer buf = new StringBuffer("set ");
    buf.append(" map ");
    buf.append(m_name);
    buf.append(" ");
    buf.append(num);
    buf.append(" ");
    buf.append(type);
    buf.append(" ");
    buf.append(lhs);
    buf.append(" ");
    buf.append(rhs);
    if(log) buf.append(" log");
    // send the command.
    LEPMCommand ret = m_facade.execute(new String(buf));
    // The save runs only after the set succeeds, and ret then holds the save result, so the
    // returned error is whichever step failed. The model refreshes only when the set succeeded.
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
  
  /**
   Deletes the given rule then saves.
   <p>
   Returns null if send and save succeded or the rule number is
   out of range, a vector of LEPMCommands otherwise. 
   */
  public LEVector delete(int ruleNum) {
    int numRules = size();
    // A rule number above size() returns null, the same as success, and nothing is sent.
    if (ruleNum > numRules) return null;
    // generate the command.
    StringBuffer buf = new StringBuffer("set ");
    buf.append("map ");
    buf.append(m_name);
    buf.append(" ");
    buf.append(ruleNum);
    LEVector errors = null;
    // send the command.
    LEPMCommand ret = m_facade.execute(new String(buf));
    if(ret.getStatus()) {
      ret = m_facade.execute("save all");
    }
    if(!ret.getStatus()) {
      errors = new LEVector();
      errors.addElement(ret);
    }
    // Refreshed whether or not the delete or save failed, so the model follows the device either
    // way.
    refresh();
    return errors;
  }

  public String getName() {
    return m_name;
  }

  /**
   * Each rule keeps its own copy of the map name for the commands it generates, so a rename must
   * reach every rule.
   */
  public void setName(String name) {
    m_name = name;
    // propogate the name change to each of the rules.
    Enumeration enumeration = m_fields.elements();
    while (enumeration.hasMoreElements()) {
      LENATMapRule rule = (LENATMapRule) enumeration.nextElement();
      rule.setName(m_name);
    }
  }

  LEConfig createConfig(String key) {
    // New rules take the map name current at creation.
    return new LENATMapRule(m_facade, m_name, key);
  }
}
