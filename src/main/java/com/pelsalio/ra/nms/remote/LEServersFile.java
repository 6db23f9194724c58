/*
 * Keeps a server-to-port table in memory, loaded from the properties file at construction. set()
 * changes only the memory copy; saveServers() writes the whole table back to the same path. A
 * missing file simply gives an empty table, and other load or save errors are logged at MEDIUM.
 */
package com.pelsalio.ra.nms.remote;

import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LELog;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The known PMVision servers and their ports ("-1" = default port), kept in
 * a properties file (server=port).
 */
public class LEServersFile
{
  Properties m_servers = new Properties();
  String m_path;

  public LEServersFile(String path)
  {
    m_path = path;
    try
    {
      m_servers.load(new FileInputStream(m_path));
    }
    catch(FileNotFoundException e)
    {
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(LELog.MEDIUM, e);
    }
  }

  public LEVector getServerNames()
  {
    LEVector names = new LEVector();
    Enumeration e = m_servers.keys();
    while(e.hasMoreElements())
      names.addElement(e.nextElement());
    return names;
  }

  // null for an unknown server
  public String getPortFor(String server)
  {
    return m_servers.getProperty(server);
  }

  public void set(String server, String port)
  {
    m_servers.put(server, port);
  }

  public void saveServers()
  {
    try
    {
      FileOutputStream out = new FileOutputStream(m_path);
      // The file is overwritten with every entry, including ones that were loaded and never
      // changed.
      m_servers.save(out, "PMVision servers");
      out.close();
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(LELog.MEDIUM, e);
    }
  }
}
