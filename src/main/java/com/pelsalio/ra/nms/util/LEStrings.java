/*
 * Shared string constants for status words, on/off and enable/disable labels, and empty
 * placeholders.
 */
package com.pelsalio.ra.nms.util;

/**
 * Defines some constants available in most languages.
 */
public class LEStrings
{
  /** a simple newline constant */
  public static final String NEWLINE  =  "\n";
  /**
   * NULL and BLANK are both the empty string, not a null reference.
   */
  public static final String NULL     =  "";
  public static final String UNKNWN  =  "UNKNWN";
  public static final String UP  =  "Up";
  public static final String DOWN  =  "Down";
  public static final String DASH  =  "-";
  public static final String ENABLE  =  "enable";
  public static final String DISABLE  =  "disable";
  /**
   * These are upper case while ENABLE and DISABLE are lower case.
   */
  public static final String ENABLED  =  "ENABLED";
  public static final String DISABLED  =  "DISABLED";
  public static final String BLANK  =  "";
  public static final String ON  =  "on";
  public static final String OFF  =  "off";
}
