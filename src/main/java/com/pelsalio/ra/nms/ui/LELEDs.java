/*
 * Static cache of LED status images in four families (round, square, oval and vertical-square),
 * loaded from resources and looked up by an integer code. Initialize must run before GetLED, whose
 * arrays are null until then. Each family's codes start at a multiple of ten, and that offset is
 * subtracted to get the array index.
 */
package com.pelsalio.ra.nms.ui;

import com.pelsalio.ra.nms.util.LEResource;

import java.awt.Image;
import java.awt.Toolkit;

public class LELEDs
{
  /**
   * These fields are public and not final, so changing any code or offset changes the lookups in
   * GetLED.
   */
  static public int LED_WIDTH = 7;
  static public int LED_HEIGHT = 7;
  static public int BLACK = 0;
  static public int BLUE = 1;
  static public int GRAY = 2;
  static public int GREEN = 3;
  static public int RED = 4;
  static public int YELLOW = 5;

  /**
   * Square codes 10..15 map to array indices 0..5 through SQ_OFFSET.
   */
  static public int SQBLACK = 10;
  static public int SQBLUE = 11;
  static public int SQGRAY = 12;
  static public int SQGREEN = 13;
  static public int SQRED = 14;
  static public int SQYELLOW = 15;

  /**
   * Oval codes 20..23 map to indices 0..3 in the order gray, green, yellow, red used by
   * MakeOvalLEDs.
   */
  static public int OVAL_GRAY = 20;
  static public int OVAL_GREEN = 21;
  static public int OVAL_YELLOW = 22;
  static public int OVAL_RED = 23;

  /**
   * Vertical-square codes 30..32 follow the order gray, yellow, black, which differs from the
   * order of the other families.
   */
  static public int VSQ_GRAY = 30;
  static public int VSQ_YELLOW = 31;
  static public int VSQ_BLACK = 32;


  static int SQ_OFFSET = 10;
  static int OVAL_OFFSET = 20;
  static int VSQ_OFFSET = 30;

  /**
   * These stay null until Initialize fills them, and they are shared by all callers.
   */
  static Image [] s_ovalLEDs = null;
  static Image [] s_smallLEDs = null;
  static Image [] s_sqLEDs = null;
  static Image [] s_vsqLEDs = null;

  static Image [] MakeSmallLEDs() {
    Image [] leds = new Image[6];

    Toolkit tk = Toolkit.getDefaultToolkit();

    leds[0] = LEResource.GetImage("led-black.gif");
    leds[1] = LEResource.GetImage("led-blue.gif");
    leds[2] = LEResource.GetImage("led-gray.gif");
    leds[3] = LEResource.GetImage("led-green.gif");
    leds[4] = LEResource.GetImage("led-red.gif");
    leds[5] = LEResource.GetImage("led-yellow.gif");

    // prepareImage with -1, -1 starts loading each image at its own size with no observer, so
    // decoding begins before first use.
    tk.prepareImage(leds[0], -1, -1, null);
    tk.prepareImage(leds[1], -1, -1, null);
    tk.prepareImage(leds[2], -1, -1, null);
    tk.prepareImage(leds[3], -1, -1, null);
    tk.prepareImage(leds[4], -1, -1, null);
    tk.prepareImage(leds[5], -1, -1, null);

    return leds;
  }

  static Image [] MakeSquareLEDs() {
    Image [] leds = new Image[6];

    Toolkit tk = Toolkit.getDefaultToolkit();

    leds[0] = LEResource.GetImage("sq-led-black.gif");
    leds[1] = LEResource.GetImage("sq-led-blue.gif");
    leds[2] = LEResource.GetImage("sq-led-gray.gif");
    leds[3] = LEResource.GetImage("sq-led-green.gif");
    leds[4] = LEResource.GetImage("sq-led-red.gif");
    leds[5] = LEResource.GetImage("sq-led-yellow.gif");

    tk.prepareImage(leds[0], -1, -1, null);
    tk.prepareImage(leds[1], -1, -1, null);
    tk.prepareImage(leds[2], -1, -1, null);
    tk.prepareImage(leds[3], -1, -1, null);
    tk.prepareImage(leds[4], -1, -1, null);
    tk.prepareImage(leds[5], -1, -1, null);

    return leds;
  }

  static Image [] MakeOvalLEDs() {
    Image [] leds = new Image[4];

    Toolkit tk = Toolkit.getDefaultToolkit();

    leds[0] = LEResource.GetImage("led-oval-gray.gif");
    leds[1] = LEResource.GetImage("led-oval-green.gif");
    leds[2] = LEResource.GetImage("led-oval-yellow.gif");
    leds[3] = LEResource.GetImage("led-oval-red.gif");

    tk.prepareImage(leds[0], -1, -1, null);
    tk.prepareImage(leds[1], -1, -1, null);
    tk.prepareImage(leds[2], -1, -1, null);
    tk.prepareImage(leds[3], -1, -1, null);

    return leds;
  }

  static Image [] MakeVSquareLEDs() {
    Image [] leds = new Image[3];

    Toolkit tk = Toolkit.getDefaultToolkit();

    leds[0] = LEResource.GetImage("led-vsq-gray.gif");
    leds[1] = LEResource.GetImage("led-vsq-yellow.gif");
    leds[2] = LEResource.GetImage("led-vsq-black.gif");

    tk.prepareImage(leds[0], -1, -1, null);
    tk.prepareImage(leds[1], -1, -1, null);
    tk.prepareImage(leds[2], -1, -1, null);

    return leds;
  }


  /**
   * Each family is built at most once; later calls keep the existing arrays.
   */
  public static void Initialize() {
    if (s_smallLEDs == null)
      s_smallLEDs = MakeSmallLEDs();

    if (s_sqLEDs == null)
      s_sqLEDs = MakeSquareLEDs();

    if (s_ovalLEDs == null)
      s_ovalLEDs = MakeOvalLEDs();

    if (s_vsqLEDs == null)
      s_vsqLEDs = MakeVSquareLEDs();
  }

  /**
   * For example, SQRED (14) falls in 10..15 and returns s_sqLEDs[4], the red square image; codes
   * in the gaps, such as 6 or 24, return null. Before Initialize a matching code throws a
   * NullPointerException.
   */
  public static Image GetLED(int color) {
      if (color >= BLACK && color <= YELLOW)
          return s_smallLEDs[color];

    if (color >= SQBLACK && color <= SQYELLOW)
        return s_sqLEDs[color-SQ_OFFSET];

    if (color >= OVAL_GRAY && color <= OVAL_RED)
        return s_ovalLEDs[color-OVAL_OFFSET];

    if (color >= VSQ_GRAY && color <= VSQ_BLACK)
        return s_vsqLEDs[color-VSQ_OFFSET];

    return null;
  }
}
