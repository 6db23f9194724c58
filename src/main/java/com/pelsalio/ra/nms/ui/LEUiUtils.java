/*
 * Static AWT helpers: enabling or disabling a whole component tree, keeping one shared base frame,
 * and finding the frame that encloses a component. They also center dialogs on the screen and
 * switch the frame's cursor between busy and idle.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

public class LEUiUtils
{
   static Frame m_frame;
   
   /**
    * Recurses depth first, so the children of every nested container are set before the container
    * itself; leaf components are set directly.
    */
   public static void setContainerState (Container container, boolean status)
   {
      Component comps[] = container.getComponents ();
      for (int i = 0; i < comps.length; i++)
      {
         if (comps[i] instanceof Container)
            LEUiUtils.setContainerState ((Container)comps[i], status);
         else
            comps[i].setEnabled (status);
      }
      container.setEnabled (status);
   }  
 
   public static void SetBaseFrame (Frame frame)
   {
      m_frame = frame;
   }
   
   public static Frame GetBaseFrame ()
   {
      return m_frame;
   }
   
   /**
    * Walks up the parent chain and returns the first Frame, or null when the chain ends without
    * one.
    */
   public static Frame getFrame (Component comp)
   {
      Frame theFrame = null;
      while ((comp != null) && (theFrame == null))
      {
         if (comp instanceof Frame)
         {
            theFrame = (Frame)comp;
         }
         else
            comp = comp.getParent ();
      }
      return theFrame;
   }
   
   public static void CenterDialog (Dialog dialog)
   {
      Dimension d = dialog.getSize();
      LEUiUtils.CenterDialog(dialog, d.width, d.height);
   }
   
   public static void CenterDialog (Dialog dialog, int width, int height)
   {
     Toolkit t = Toolkit.getDefaultToolkit ();
     Dimension screen_size = t.getScreenSize ();

     // For a 1024 by 768 screen and a 400 by 300 dialog the origin is (312, 234). A dialog larger
     // than the screen gets a negative origin.
     int x = (screen_size.width - width) / 2;
     int y = (screen_size.height - height) / 2;

     dialog.setBounds (x, y, width, height);
   }   
   
   public static void setBusy (Component comp)
   {
     Frame frame = LEUiUtils.getFrame (comp);     
     if (frame != null)
     {
        Cursor wait = Cursor.getPredefinedCursor (Cursor.WAIT_CURSOR);
        frame.setCursor (wait);
        Toolkit tkit = Toolkit.getDefaultToolkit ();
        // sync flushes pending drawing, so the cursor change reaches the screen right away.
        tkit.sync ();
     }      
   }   
   
   public static void setIdle (Component comp)
   {
     Frame frame = LEUiUtils.getFrame (comp);
     if (frame != null)
     {
        Cursor def = Cursor.getDefaultCursor ();
        frame.setCursor (def);
        Toolkit tkit = Toolkit.getDefaultToolkit ();
        tkit.sync ();
     }
   }      
}
