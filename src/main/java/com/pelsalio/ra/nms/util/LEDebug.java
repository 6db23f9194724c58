package com.pelsalio.ra.nms.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Use this class to get access to an LEDebugLog from anywhere in the system.
 * Simply call one of the 'initialize' methods with the desired arguments,
 * then call setLog() or getLog() to use the log.
 */
public class LEDebug 
{
    /**
     * Initializes a simple LEDebugLog.  Once initialized,
     * it can be accessed anywhere via getLog() and setLog().
     */
    public static synchronized LEDebugLog initialize()
    { 
	// This replaces the shared log. Callers still holding the earlier log keep writing to it.
	s_log = new LEDebugLog(); 
	return s_log;
    }


    /**
     * Initializes an LEDebugLog using the supplied PrintWriter. Once 
     * initialized, it can be accessed anywhere via getLog() and setLog().
     */
    public static synchronized LEDebugLog initialize(PrintWriter pw)
    { 
	s_log = new LEDebugLog(pw); 
	return s_log;
    }


    /**
     * Initializes an LEDebugLog using the supplied Writer. Once 
     * initialized, it can be accessed anywhere via getLog() and setLog().
     */
    public static synchronized LEDebugLog initialize(Writer w)
    { 
	s_log = new LEDebugLog(w); 
	return s_log;
    }


    /**
     * Initializes an LEDebugLog using the supplied OutputStream. Once 
     * initialized, it can be accessed anywhere via getLog() and setLog().
     */
    public static synchronized LEDebugLog initialize(OutputStream os)
    { 
	s_log = new LEDebugLog(os); 
	return s_log;
    }


    /**
     * This allows access to the internal log object.  If used, should be
     * set early, as soon as it is initialized.
     */
    public static synchronized void setLog(LEDebugLog log)
    {
	// Passing null makes getLog return null, and callers that log without checking will then
	// throw.
	s_log = log;
    }


    /**
     * Returns the current log object. This method can return null if a
     * null log was passed to setLog().
     */
    public static LEDebugLog getLog()
    {
	return s_log;
    }


    /**
     * Created eagerly, so getLog is non-null until setLog(null) is called.
     */
    protected static LEDebugLog s_log = new LEDebugLog();
    
}
