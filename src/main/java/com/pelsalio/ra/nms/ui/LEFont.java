/*
 * Holds one shared default font and lazily builds bold and monospaced variants of the same size.
 * The variants are cached until the default is replaced.
 */
package com.pelsalio.ra.nms.ui;

import java.awt.Font;

/**
 * The application's fonts, derived from the console's default font
 * (set by LEConsole.addNotify()).
 */
public class LEFont {
  static Font s_font = new Font("Dialog", Font.PLAIN, 12);
  static Font s_bold;
  static Font s_fixed;

  public static void setDefaultFont(Font font) {
    // Null is ignored, and the current font stays.
    if (font == null)
      return;
    s_font = font;
    // The caches are cleared so both variants are rebuilt from the new font's name and size.
    s_bold = null;
    s_fixed = null;
  }

  public static Font getFont() {
    return s_font;
  }

  public static Font getBoldFont() {
    if (s_bold == null)
      s_bold = new Font(s_font.getName(), Font.BOLD, s_font.getSize());
    return s_bold;
  }

  public static Font getFixedFont() {
    if (s_fixed == null)
      s_fixed = new Font("Monospaced", Font.PLAIN, s_font.getSize());
    return s_fixed;
  }
}
