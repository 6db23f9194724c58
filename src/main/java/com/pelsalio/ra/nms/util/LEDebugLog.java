package com.pelsalio.ra.nms.util;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;

/**
 * This is a simple tracing/debugging log that has a few capabilities that
 * LELog does not. Notably, it has error levels, multiple tracing levels,
 * information about where the log line was invoked from, and the ability to 
 * dump the stack trace from any location.  
 *
 * @see com.pelsalio.ra.nms.util.LELog
 */
public class LEDebugLog extends LELog
{


    /**
     * Specifies that no error level logging should occur.
     */
    public static final int NONE = 0;


    /**
     * Specifies that only fatal exceptions and installation-only log 
     * messages are displayed.
     */
    public static final int FATAL_ERRORS = 10;


    /**
     * Specifies that all errors and non-debug versbose log messages are
     * to be logged.
     */
    public static final int ALL_ERRORS = 20;


    /**
     * Specifies that all errors, non-debug messages, and debug messages are 
     * to be logged.
     */
    public static final int DEBUG = 30;


    /**
     * Specifies that all logging output is displayed.
     */
    public static final int VERBOSE = 40;


    /**
     * Default constructor
     */
    LEDebugLog()
    { super(); }


    /**
     * Constructor using an OutputStream.
     */
    LEDebugLog(OutputStream out)
    { 
	super(out); 
    }


    /**
     * Constructor using a PrintWriter.
     */
    LEDebugLog(PrintWriter pw) 
    { 
	super(pw); 
    }

    
    /**
     * Constructor using a Writer.
     */
    LEDebugLog(Writer w) 
    { 
	super(w); 
    }


    /**
     * Sets/clears the flag to display line number and
     * stack trace information.
     */
    public synchronized void setLineInfo(boolean isLineInfo)
    {
	m_lineInfo = isLineInfo;
    }


    /**
     * Logs the supplied Throwable only if the level is at or above 
     *  the current level. This method does not attempt to make a 
     * stack trace.
     */
    public synchronized void loglnNoTrace(int level, Throwable t)
    {
	if (shouldLog(level))
	    logException(t);
    }

    
    /**
     * Logs the supplied Throwable and dumps a stack trace only if the 
     * level is at or above the current level.
     */
    public synchronized void logln(int level, Throwable t)
    {
	if (shouldLog(level))
	{
	    logException(t);
	    getPrintWriter().println("Exception handled at:");
	    dumpStack();
	}
    }


    /**
     * Logs the line/stack location of the invoking method.  If 'lineinfo'
     * is set then this will be the same as the default 'logln' output.
     */
    public synchronized void logLineInfo(int level)
    {
	if (shouldLog(level))
	{
	    String info = getLineInfo();
	    if (info != null && info.length() > 0)
		getPrintWriter().print(info);
	}
    }


    /**
     * Logs the line/stack location of the invoking method.  If 'lineinfo'
     * is set then this will be the same as the default 'logln' output.
     */
    public synchronized void loglnLineInfo(int level)
    {
	if (shouldLog(level))
	{
	    String info = getLineInfo();
	    if (info != null && info.length() > 0)
	    {
		PrintWriter pw = getPrintWriter();
		pw.print(m_indentBuf);
		pw.println(info);
	    }
	}
    }


    /**
     * Prints a stack trace for the current thread.  The log level must be
     * at least LEDebugLog.VERBOSE, which should never be the actual level
     * of the system.
     */
    public synchronized void logStack()
    {
	logStack(LEDebugLog.VERBOSE);
    }


    /**
     * Prints a stack trace for the current thread.  This is guarded by the
     * log level. Make sure to use a level greater than the expected setting
     * in order to prevent automatic display.
     */
    public synchronized void logStack(int level)
    {
	if (shouldLog(level))
	{
	    // Should prevent re-printing this header information...
	    boolean isLineInfo = m_lineInfo;
	    // Line info is switched off so printHeader does not print the log's own location. The flag
	    // is restored right after, so later lines keep the caller's setting.
	    m_lineInfo = false;
	    printHeader(null);
	    m_lineInfo = isLineInfo;

	    dumpStack();
	}
    }


    /**
     * Prints LineInfo if applicable
     */
    protected synchronized void printOtherHeader()
    {
	if (m_lineInfo)
	{
	    String info = getLineInfo();
	    if (info != null && info.length() > 0)
		m_printWriter.println(info);
	}
    }


    /**
     * Gets the source line of the invoking method.
     */
    protected synchronized String getLineInfo()
    {
	// Returns the first stack frame outside this log class and its superclass, or null when none
	// remains.
	String line = null;

	PrintWriter pw = getPrintWriter();

	Throwable trace = new Exception();
	CharArrayWriter writer = new CharArrayWriter();
	trace.printStackTrace(new PrintWriter(writer));
	String traceData = writer.toString();
	StringReader traceReader = new StringReader(traceData);
	BufferedReader traceBuf = new BufferedReader(traceReader);
	
	// Only want one line for this (plus get rid of this line)!
	try
	{
	    // The first line is the Exception's own description. The second is the first frame, so
	    // reading twice reaches the frames.
	    line = traceBuf.readLine();
	    line = traceBuf.readLine();
	    // Frames whose text contains either class name are skipped, leaving the caller of the
	    // logging method.
	    while (line != null && 
		   (line.indexOf(stackClassEntry) != -1 ||
                    line.indexOf(stackSuperclassEntry) != -1))
		    line = traceBuf.readLine();
		    
	}
	catch (IOException ioe)
	{
	    pw.println("An error occured while trying to create a stack trace!");
	    ioe.printStackTrace(pw);
	}
	
	return line;
    }


    /**
     * Initialization method.
     */
    protected void init()
    { 
	super.init(); 
	m_lineInfo = false;
	// getClass() is the runtime class, so a subclass filters its own frames and those of its
	// direct superclass. Both names must be set before getLineInfo or dumpStack run.
	stackClassEntry = getClass().getName();
	stackSuperclassEntry = getClass().getSuperclass().getName();
    }


    /**
     * Logs the exception. Outputs a simple log line, followed by the
     * the exception stack trace starting on the next line.
     */
    protected void logException(Throwable t)
    {
	// Should prevent it from re-printing line info
	boolean isLineInfo = m_lineInfo;
	// This has the same save, clear and restore of m_lineInfo as logStack, for the same reason.
	m_lineInfo = false;
	printHeader(null);
	m_lineInfo = isLineInfo;

	PrintWriter pw = getPrintWriter();
	try
	{
	    // Anything thrown while printing, including a NullPointerException for a null t, is
	    // swallowed so logging never throws.
	    t.printStackTrace(pw);
	}
	catch (Exception ex)
	{ }
    }


    /**
     * Dumps a stack trace, removing entries from this class or its parent.
     * This will display the stack trace for where this is called from,
     * but not this object itself.
     */
    protected void dumpStack()
    {
	PrintWriter pw = getPrintWriter();

	Throwable trace = new Exception();
	CharArrayWriter writer = new CharArrayWriter();
	trace.printStackTrace(new PrintWriter(writer));
	String traceData = writer.toString();
	StringReader traceReader = new StringReader(traceData);
	BufferedReader traceBuf = new BufferedReader(traceReader);
	
	// Skip the exception line and the entries of this log class
	try
	{
	    // Skips the exception description line and then every frame of the log classes, as
	    // getLineInfo does.
	    String line = traceBuf.readLine();
	    line = traceBuf.readLine();
	    while (line != null && 
                   (line.indexOf(stackClassEntry) != -1 ||
                    line.indexOf(stackSuperclassEntry) != -1))
		line = traceBuf.readLine();
		    
	    while (line != null)
	    {
		// Every remaining frame is printed with the current indent.
		pw.print(m_indentBuf);
		pw.println(line);
		line = traceBuf.readLine();
	    }
	}
	catch (Exception e)
	{
	    pw.println("An error occured while trying to create a stack trace!");
	    e.printStackTrace(pw);
	}
    }


    protected boolean m_lineInfo;
    protected String stackClassEntry;
    protected String stackSuperclassEntry;

}
