/*
 * Keeps a dial script of six send/expect pairs as fields of an LEConfig, named "send1" to "send6"
 * and "expect1" to "expect6". LoadScript fills those fields from one delimited string.
 * generateCommands turns them into device commands: first "set <tag> 99" with the RESET value,
 * then one "set" command for each pair that has text.
 */
package com.pelsalio.ra.nms.model;

import com.pelsalio.ra.nms.util.LEVector;

public class LEDialScript extends LEConfig
{

   public static final String EXPECT   = "expect";
   public static final String SEND     = "send";

   public static final String EXPECT_1 = "expect1";
   public static final String EXPECT_2 = "expect2";
   public static final String EXPECT_3 = "expect3";
   public static final String EXPECT_4 = "expect4";
   public static final String EXPECT_5 = "expect5";
   public static final String EXPECT_6 = "expect6";

   public static final String SEND_1   = "send1";
   public static final String SEND_2   = "send2";
   public static final String SEND_3   = "send3";
   public static final String SEND_4   = "send4";
   public static final String SEND_5   = "send5";
   public static final String SEND_6   = "send6";

   /**
    * Matches the twelve names below. Indexes 0 to 5 hold the expect keys and 6 to 11 the send
    * keys, an order makeScriptCommand depends on.
    */
   public static final int    KEY_COUNT = 12;
   public static final String BLANK     = "";
   public static final String RESET     = "99";

   static String[] s_keys   = null;
   String m_tag;

   //**************************************************************************
   // Static Methods
   //**************************************************************************

   public static String[] GetAllPossibleKeys()
   {
      // Built once and shared; callers get the same array each time.
      if(s_keys == null)
      {
         s_keys      = new String[KEY_COUNT];
         int i       = 0;

         s_keys[i++] = EXPECT_1;
         s_keys[i++] = EXPECT_2;
         s_keys[i++] = EXPECT_3;
         s_keys[i++] = EXPECT_4;
         s_keys[i++] = EXPECT_5;
         s_keys[i++] = EXPECT_6;

         s_keys[i++] = SEND_1;
         s_keys[i++] = SEND_2;
         s_keys[i++] = SEND_3;
         s_keys[i++] = SEND_4;
         s_keys[i++] = SEND_5;
         s_keys[i++] = SEND_6;
      }

      return s_keys;
   }

   //**************************************************************************
   // Constructors
   //**************************************************************************

   public LEDialScript(LEConnectionFacade facade, String tag)
   {
      super(facade);
      m_tag = tag;
   }

   //**************************************************************************
   // Object Methods
   //**************************************************************************

   public Object clone()
   {
      LEDialScript config = new LEDialScript(m_facade, m_tag);
      config.copy(this);
      return config;
   }

   //**************************************************************************
   // Class Specific Methods
   //**************************************************************************

   /*
    * Used to load a script from an LEConfig help file.
    * Fields come as send/expect pairs, each ended by 01h or 02h.
    */
   public static void LoadScript(LEDialScript script, String data)
   {
      char fs  = 1;
      char eol = 2;

      int start   = 0;
      int end     = 0;
      int len     = data.length();

      for(int i=0; i<6; i++)
      {
         String key = SEND + (i+1);
         char tmpc  = 0;
         while((end < len) && (tmpc != fs) && (tmpc != eol) )
            tmpc = data.charAt(end++);

         String val = BLANK;
         if(start < len)
            val = data.substring(start, (end-1) );

         script.setField(key, val);

         start = end;
         key   = EXPECT + (i+1);

         tmpc  = 0;
         while((end < len) && (tmpc != fs) && (tmpc != eol) )
            tmpc = data.charAt(end++);

         if(start < len)
            val = data.substring(start, (end-1) );
         else
            val = BLANK;

         script.setField(key, val);
         start = end;
      }
   }


   boolean generateCommands(LEVector keys, LEVector cmds)
   {
      StringBuffer buf = new StringBuffer("set ");
      buf.append(m_tag);
      buf.append(" ");
      buf.append(RESET);
      // The reset command always comes first, before any pair commands.
      cmds.addElement(new String(buf));

      for(int i=0; i<6; i++)
      {
         makeScriptCommand(cmds, i);
      }
      // Returns true even when no pair produced a command.
      return true;
   }

   void makeScriptCommand( LEVector cmds, int rule )
   {
      String[] keys = GetAllPossibleKeys();
      // The send key sits six places after the matching expect key in the shared key array.
      String send   = (String)get(keys[ (rule+6) ]);
      String expect = (String)get(keys[ rule ]);

      // A pair is emitted when either side has text, and a null side is written as empty quotes.
      // Example: tag "t", rule 0, send "AT" and expect "OK" give: set t 1 "AT" "OK".
      if( ( ( send != null ) && ( send.length()>0 ) ) || 
            ( ( expect != null ) && ( expect.length() >0 ) ) )
      {
         StringBuffer buf = new StringBuffer("set ");
         buf.append(m_tag);
         buf.append(" ");
         buf.append(rule+1);

         buf.append(" \"");
         if( send!=null )
         {
            buf.append(send);
         }
         buf.append("\" \"");
         if( expect!=null )
         {
            buf.append(expect);
         }
         buf.append("\"");
         cmds.addElement( new String( buf ) );
      }
   }
}
