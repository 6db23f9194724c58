/*
 * Alternates two LED images between green and gray every 800 ms on a background thread, from
 * startFlash until stopFlash. The images are arranged vertically or horizontally.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * this is a panel with two small colored "lights"
 * you can start and stop the "flashing" of the lights
 */
public class LEBusyPanel extends Panel implements Runnable {
   public static final int VERTICAL = 0;
   public static final int HORIZONTAL = 1;

   /**
    * Volatile so the flashing thread sees stopFlash clearing it; the loop in run ends once this no
    * longer names the current thread.
    */
   volatile Thread m_thread;
   LEImageView m_image1;
   LEImageView m_image2;
   boolean m_first;

   public LEBusyPanel(int orientation) {
      LELEDs.Initialize();
      setLayout(new BorderLayout());

      m_image1 = new LEImageView(LELEDs.GetLED(LELEDs.GREEN));
      m_image2 = new LEImageView(LELEDs.GetLED(LELEDs.GRAY));

      if (orientation == VERTICAL) {
         add(m_image1, "South");
         add(m_image2, "Center");
      } else {
         add(m_image1, "East");
         add(m_image2, "West");
      }

      m_first = true;
   }

   public void startFlash() {
      if (m_thread == null) {
         m_thread = new Thread(this);
         m_thread.start();
      }
   }

   public void stopFlash() {
      if (m_thread != null) {
         // Interrupting wakes the thread from its sleep; the exception is swallowed, and the loop
         // then sees that m_thread is no longer itself and ends.
         m_thread.interrupt();
         m_thread = null;
      }
   }

   public void run() {
      while (Thread.currentThread() == m_thread) {
         try {
            Thread.currentThread();
            Thread.sleep(800);
            switchLEDs();
         } catch (Exception e) {
         }
      }
   }

   private void switchLEDs() {
      if (m_first) {
         m_image1.setImage(LELEDs.GetLED(LELEDs.GRAY));
         m_image2.setImage(LELEDs.GetLED(LELEDs.GREEN));
         m_first = false;
      } else {
         m_image1.setImage(LELEDs.GetLED(LELEDs.GREEN));
         m_image2.setImage(LELEDs.GetLED(LELEDs.GRAY));
         m_first = true;
      }

      // Revalidates so the swapped images are laid out again.
      invalidate();
      validate();
   }
}
