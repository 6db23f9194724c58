/*
 * Holds a board's collection of custom dom plans and wraps the inherited command generation with
 * dom-specific commands: "set view numbering" and "reset custom dom" for the view step, and "save
 * custom dom" after the full command set when that set produced anything.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDomCustomPlans extends LECustomPlans
{
   public static final  String SET_NUM    = "set view numbering";
   public static final  String RESET_DOM_CUST = "reset custom dom";
   public static final  String SAVE_DOM_CUST  = "save custom dom";
   
   public LEDomCustomPlans(LEConnectionFacade facade, String board, String key )
   {
      super(facade, board, key);
   }
   
   public Object clone()
   {
      LEDomCustomPlans config = new LEDomCustomPlans(m_facade, m_board, m_fetchKey);
      config.copy(this);
      return config;
   }
  
   public LEVector add(String name)
   {
      // The plan fetched by name is reinitialized and both change flags are set. The method
      // returns null in every case.
      LEDomCustomPlan plan = (LEDomCustomPlan)getConfig(name);
      plan.initialize();
      setChgFlag(true);
      setPlansChgFlag(true);
      return null;
   }

   public LEVector delete(String name)
   {
      LEDomCustomPlan plan = (LEDomCustomPlan)get(name);
      // Deleting a name that is not present changes nothing.
      if(plan == null)
         return null;
      remove(name);
      return null;
   }
   
   LEConfig createConfig(String key)
   {
      return new LEDomCustomPlan(m_facade, key);
   }

   boolean makeViewCommand(LEVector cmds)
   {
      // getViewCommand never returns null here, so this always appends two commands and returns
      // true.
      String cmd = getViewCommand();
      if(cmd != null)
      {
         cmds.addElement(cmd);
         cmds.addElement(RESET_DOM_CUST);
         return true;
      }
      
      return false;
   }
   
   String getViewCommand()
   {
      String cmd = null;
      StringBuffer buf = new StringBuffer(20);
      buf.append(SET_NUM);
      cmd = buf.toString();
      return cmd;
   }
   
   boolean getAllCommands(LEVector cmds)
   {
      boolean ret = super.getAllCommands(cmds);
      // The save command is added only when the inherited method reports that it generated
      // commands.
      if(ret)
         cmds.addElement(SAVE_DOM_CUST);
      return ret;
   }
   
   boolean generateAddCommand(String key, LEVector cmds)
   {
      cmds.addElement(makeAddCommand(key, "dom"));
      return true;
   }
}
