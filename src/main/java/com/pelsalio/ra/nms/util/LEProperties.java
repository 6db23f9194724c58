/*
 * Keeps one process-wide Properties table together with the path it was loaded from.
 * SetPropertyFile records the path and merges the file's entries into the table, ignoring a
 * missing file. SaveProperties writes the whole table back to that path, with the application
 * title as the header.
 */
package com.pelsalio.ra.nms.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class LEProperties
{
  static Properties s_props = new Properties();
  static String s_path = null;

  public static void SetPropertyFile(String path)
  {
    s_path = path;

    try
    {
		  s_props.load(new FileInputStream(s_path));
    }
    catch(FileNotFoundException e)
    {
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(LELog.MEDIUM,e);
    }
  }

  public static String GetProperty(String key)
  {
    return s_props.getProperty(key);
  }

  public static void SetProperty(String key,String value)
  {
    s_props.put(key,value);
  }

  public static void SaveProperties()
  {
    try
    {
      // SetPropertyFile must run first; with a null path the stream constructor throws, and the
      // exception is logged.
      s_props.save(new FileOutputStream(s_path),LEAppInfo.getAppTitle());
    }
    catch(Exception e)
    {
      LEDebug.getLog().logln(LELog.MEDIUM,e);
    }
  }
}
