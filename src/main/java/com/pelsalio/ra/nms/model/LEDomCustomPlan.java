/*
 * Holds one named custom dom plan. Key "61492" gets an LEPrefixes sub-config, and every other key
 * gets a plain LEConfig. generateCommands builds add commands for keys "61493" and "61494" when
 * they are requested and set.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDomCustomPlan extends LECustomPlan
{
   public LEDomCustomPlan(LEConnectionFacade facade, String name)
   {
      super(facade, name);
   }
   
   public void initialize()
   {
      super.initialize();
   }
   
   public Object clone()
   {
      LEDomCustomPlan config = new LEDomCustomPlan(m_facade, m_name);
      config.copy(this);
      return config;
   }
   
   LEConfig createConfig(String key)
   {
      if(key.equals("61492"))
      {
         return new LEPrefixes(m_facade);
      }
      return new LEConfig(m_facade);
   }
   
   boolean generateCommands(LEVector keys, LEVector cmds)
   {
      // A null keys list means every key is included. The return value reports whether anything
      // was appended.
      boolean allCmds = keys == null;
      int start = cmds.size();
      
      StringBuffer buf = new StringBuffer("custom dom ");
      // The plan named "default" (any case) gets the prefix "custom dom default"; any other name
      // gets "entryname " before the name.
      if( ! m_name.equalsIgnoreCase("default"))
         buf.append("entryname ");
      buf.append(getName());
      
      if( (allCmds || keys.contains("61493")) && getValue("61493"))
         makeAddCommand(cmds, new String(buf), "61493", "param");
      if( (allCmds || keys.contains("61494")) && getValue("61494"))
         makeAddCommand(cmds, new String(buf), "61494", null);
      
      return (cmds.size() > start);
   }
}
