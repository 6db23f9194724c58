/*
 * Writes leveled log output to a PrintWriter, with optional timestamps and indentation. Each log
 * or logln call first asks shouldLog, which needs a writer and a current level at or above the
 * call's level. printHeader then writes the indent, an optional timestamp, a subclass hook and the
 * header, and the value follows. Public methods synchronize on the instance, so one call's header
 * and value are not interleaved with another call's on the same log. The level starts at FULL, so
 * everything logs until setLogLevel or stopLogging lowers it.
 */
package com.pelsalio.ra.nms.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;

public class LELog
{
  /**
   * A larger value means more verbose. A message logs when its level is at most the current level.
   */
  public static final int NONE   = 0;
  public static final int LOW    = 10;
  public static final int MEDIUM = 20;
  public static final int HIGH   = 30;
  public static final int FULL   = 40;

  public static final int TAB_INDENT   = 0;
  public static final int SPACE_INDENT = 1;

  protected PrintWriter m_printWriter;
  protected int m_logLevel;
  protected boolean m_timeStamp;
  protected String m_indentBuf;

  /**
   * No writer is set here, so shouldLog returns false and nothing is written until m_printWriter
   * is assigned.
   */
  public LELog()
  {
    init();
  }

  public LELog(OutputStream out)
  {
    init();
    // Auto-flush is on, so each println flushes the stream.
    m_printWriter = new PrintWriter(out,true);
  }

  public LELog(Writer out)
  {
    init();
    m_printWriter = new PrintWriter(out,true);
  }

  public LELog(PrintWriter pw)
  {
    init();
    // The supplied writer keeps its own flush setting.
    m_printWriter = pw;
  }
  
  public synchronized PrintWriter getPrintWriter()
  {
      return(m_printWriter);
  }

  public synchronized int getLogLevel()
  {
    return(m_logLevel);
  }

  public synchronized void setLogLevel(int level)
  {
    m_logLevel = level;
  }

  public synchronized void startLogging()
  {
    m_logLevel = FULL;
  }

  public synchronized void stopLogging()
  {
    m_logLevel = NONE;
  }

  public synchronized void setTimeStamp(boolean b)
  {
    m_timeStamp = b;
  }

  /**
   * A type equal to TAB_INDENT gives tabs, and any other value gives spaces;
   * setIndent(2,TAB_INDENT) produces two tabs. A negative size throws NegativeArraySizeException.
   */
  public synchronized void setIndent(int size,int type)
  {
    char[] ca = new char[size];

    int f = TAB_INDENT;
    
    if(type == f)
        f = '\t';
    else 
        f = ' ';
        
    for(int loop = 0; loop < size; loop++)
      ca[loop] = (char)f;
      
    m_indentBuf = new String(ca);
  }

  /**
   * For example, with the current level at MEDIUM (20), calls at LOW (10) and MEDIUM log but HIGH
   * (30) does not. A current level of NONE or below blocks everything.
   */
  public synchronized boolean shouldLog(int level)
  {
    if(m_printWriter == null) return(false);
    if(m_logLevel <= NONE) return(false);
    if(m_logLevel < level) return(false);
    return(true);
  }

  /**
   * Prints only the timestamp and a space, with no indent and no newline, unlike loglnTime, which
   * indents and ends the line.
   */
  public synchronized void logTime(int level)
  {
    if(!shouldLog(level)) return;

    Date now = new Date();
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
      DateFormat.LONG);
    m_printWriter.print(df.format(now));
    m_printWriter.print(' ');
  }

  public synchronized void loglnTime(int level)
  {
    if(!shouldLog(level)) return;

    Date now = new Date();
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
      DateFormat.LONG);
    m_printWriter.print(m_indentBuf);
    m_printWriter.println(df.format(now));
  }

  /**
   * The text goes through printHeader(null), so no space follows it, unlike the header in the
   * forms that take a value.
   */
  public synchronized void log(int level,String header)
  {
    if(!shouldLog(level)) return;
    printHeader(null);
    m_printWriter.print(header);
  }

  public synchronized void log(int level,String header,char c)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(c);
  }

  public synchronized void log(int level,String header,int i)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(i);
  }

  public synchronized void log(int level,String header,long l)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(l);
  }

  public synchronized void log(int level,String header,float f)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(f);
  }

  public synchronized void log(int level,String header,double d)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(d);
  }

  public synchronized void log(int level,String header,boolean b)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(b);
  }

  public synchronized void log(int level,String header,String s)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(s);
  }

  public synchronized void log(int level,String header,char[] array)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.print(array);
  }

  public synchronized void logln(int level)
  {
    if(!shouldLog(level)) return;
    m_printWriter.println();
  }

  /**
   * This is the only logln that flushes explicitly; the others rely on the writer's own setting.
   */
  public synchronized void logln(int level,String header)
  {
    if(!shouldLog(level)) return;
    printHeader(null);
    m_printWriter.println(header);
     m_printWriter.flush();
  }

  public synchronized void logln(int level,String header,char c)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(c);
  }

  public synchronized void logln(int level,String header,int i)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(i);
  }

  public synchronized void logln(int level,String header,long l)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(l);
  }

  public synchronized void logln(int level,String header,float f)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(f);
  }

  public synchronized void logln(int level,String header,double d)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(d);
  }

  public synchronized void logln(int level,String header,boolean b)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(b);
  }

  public synchronized void logln(int level,String header,String s)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(s);
  }

  public synchronized void logln(int level,String header,char[] array)
  {
    if(!shouldLog(level)) return;
    printHeader(header);
    m_printWriter.println(array);
  }

  /**
   * Every constructor runs this. An indent of size zero makes m_indentBuf empty rather than null,
   * so printHeader never prints "null".
   */
  protected void init()
  {
    m_logLevel = FULL;
    m_timeStamp = false;
    
    setIndent(0,SPACE_INDENT);
  }

  /**
   * Output order is the indent, the timestamp and a space if enabled, the printOtherHeader hook,
   * then the header and a space when it is non-empty. Callers check shouldLog first, because a
   * null writer would throw here.
   */
  protected synchronized void printHeader(String header)
  {
    m_printWriter.print(m_indentBuf);

    if(m_timeStamp)
    {
      Date now = new Date();
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
        DateFormat.LONG);
      m_printWriter.print(df.format(now));
      m_printWriter.print(' ');
    }

    printOtherHeader();

    if(header != null && header.length() > 0)
    {
      m_printWriter.print(header);
      m_printWriter.print(' ');
    }
  }

  /**
   * Empty hook that subclasses can override to add text between the timestamp and the header.
   */
  protected synchronized void printOtherHeader() { }
}
