/*
 * Builds string IDs of the form prefix, host or path, slash, name for several resource kinds, and
 * extracts the host back out. Caller-given host names become a numeric address when lookup
 * succeeds and stay as given otherwise. The AMM and MDF forms use the local host's address, or
 * 'unknown'. ExtractHost works on these strings because each puts the host between the first
 * double slash and the next slash.
 */
package com.pelsalio.ra.nms.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class LEResourceID
{
  public static final String PM_PREFIX = "pm://";
  public static final String FILE_PREFIX = "file://";
  public static final String DB_PREFIX = "db://";
  public static final String RMI_PREFIX = "rmi://";
  public static final String AMM_PREFIX = "amm://";
  public static final String MDF_PREFIX = "mdf://";

  /**
   * Any lookup failure falls back to the raw moname, so one host can give different IDs depending
   * on whether its name resolves.
   */
  public static String CreatePM_ID(String moname, String ename)
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( PM_PREFIX );
    try {
      InetAddress ia = InetAddress.getByName( moname );
      resourceid.append( ia.getHostAddress() );
    }
    catch (Exception ex) {
      resourceid.append( moname );
    }
    resourceid.append( '/' );
    resourceid.append( ename );
    
    return new String(resourceid);
  }

  public static String CreateFile_ID( String file )
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( FILE_PREFIX );

    // A null file gives just the prefix; a relative path is made absolute against the working
    // directory.
    if (file != null)
      resourceid.append( new File(file).getAbsolutePath() );

    return new String(resourceid);
  }

  public static String CreateDB_ID( String dburl, String query )
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( DB_PREFIX );

    resourceid.append( dburl );
    resourceid.append( '/' );
    resourceid.append( query );

    return new String(resourceid);
  }

  /**
   * default RMI registry port.
   */
  private final static int topoPort = 1099;
  /**
   * Passes port -1, which selects the default registry port 1099.
   */
  public static String CreateRMI_ID( String rmihost, String url )
  {
    return CreateRMI_ID(rmihost, -1, url);
  }
  /**
   * Create a RMI URL with the given port address. If port equal
   * to -1 then assume default port.
   */
  public static String CreateRMI_ID( String rmihost, int port, String url )
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( RMI_PREFIX );
    try {
      InetAddress ia = InetAddress.getByName( rmihost );
      resourceid.append( ia.getHostAddress() );
    }
    catch (Exception ex) {
      resourceid.append( rmihost );
    }
    resourceid.append(':');
    if (port > -1) {
      resourceid.append(port);
    }
    else {
      resourceid.append(topoPort);
    }
    resourceid.append( '/' );
    resourceid.append( url );

    return new String(resourceid);
  }

  public static String CreateAMM_ID( String ammname )
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( AMM_PREFIX );
    try
    {
      InetAddress ia = InetAddress.getLocalHost();
      String hostname = ia.getHostAddress();
      resourceid.append(hostname);
    }
    catch (UnknownHostException ex)
    {
      // On lookup failure the exception is logged at level 20, and every such host shares the host
      // part 'unknown'.
      LEDebug.getLog().logln(20, ex);
      resourceid.append("unknown");
    }
    resourceid.append( '/' );
    resourceid.append( ammname );

    return new String(resourceid);
  }

  public static String CreateMDF_ID( String mdfname )
  {
    StringBuffer resourceid = new StringBuffer();
    resourceid.append( MDF_PREFIX );
    try
    {
      InetAddress ia = InetAddress.getLocalHost();
      String hostname = ia.getHostAddress();
      resourceid.append(hostname);
    }
    catch (UnknownHostException ex)
    {
      LEDebug.getLog().logln(20, ex);
      resourceid.append("unknown");
    }
    resourceid.append( '/' );
    resourceid.append( mdfname );

    return new String(resourceid);
  }

  public static String ExtractHost( String resourceid )
  {
    String host = null;
    int start = resourceid.indexOf( "//" ) + 2;
    int end =  resourceid.indexOf( "/", start );
    if (end > start)
      host = resourceid.substring( start, end );

    return host;
  }
}
