/*
 * Holds the short qualifier names that attach to attributes, such as limits, visibility, access
 * rules and value kinds. Each is built with new String, so it is a distinct object from an equal
 * literal and must be compared with equals, not ==.
 */
package com.pelsalio.ra.nms.model;

/**
 * Names of the attribute qualifiers.
 */

public class LEAttributes {

  public static final String HEX = new String( "hex" );
  public static final String INVISIBLE = new String( "invis" );
  public static final String MAXIMUM = new String( "max" );
  public static final String MINIMUM = new String( "min" );
  public static final String MUST_EXIST = new String( "exist" );
  public static final String NOADD = new String( "noadd" );
  public static final String PADLENGTH = new String( "pad" );
  public static final String READONLY = new String( "ro" );
  public static final String REBOOT = new String( "reboot" );
  public static final String REQUIRED = new String( "req" );
  public static final String SEQUENTIAL = new String( "seq" );
  public static final String TABLE = new String( "table" );
  public static final String VALUES = new String( "vals" );
  public static final String WRITEONLY = new String( "wo" );

  /**
   * These last four name kinds of value rather than flags: address, subnet, port and range.
   */
  public static final String ADDRESS = new String( "address" );
  public static final String SUBNET = new String( "subnet" );
  public static final String PORT = new String( "port" );
  public static final String RANGE = new String( "range" );

}
