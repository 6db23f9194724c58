package com.pelsalio.ra.nms.util;

/**
 * This class represents an Exception that logs itself on creation and
 * can carry a help key and the original exception.
 */
public class LELoggedException extends Exception
{
  /**
   * The wrapped exception is kept here and is not passed to super as the cause.
   */
  Exception m_exception;
  String    m_helpKey;

  /* Creates an exception that is suitable for logging only */
  public LELoggedException()
  {
    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
  }

  /* Creates an exception that is suitable for message display */
  public LELoggedException(String message)
  {
    // Logging runs after super so the logged entry carries the message.
    super(message);

    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
  }

  /* Creates an exception that is suitable for message display and
     provides a help link based on the HelpKey */
  public LELoggedException(String message,String helpKey)
  {
    super(message);

    m_helpKey = helpKey;

    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
  }

  /* Creates an exception that wraps the exception passed in. Its message
   * becomes the message of this exception, and both exceptions are logged.
   */
  public LELoggedException(Exception exception)
  {
    // A null exception throws NullPointerException here, before anything is logged.
    super(exception.getMessage());

    m_exception = exception;

    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
    // This marker line separates the new exception from the wrapped one in the log.
    LEDebug.getLog().logln(LELog.MEDIUM,"*** ORIGINAL ERROR ***");
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,exception);
  }

  /* Creates an exception that is suitable for message display. The Exception
     passed in will be logged and the message text passed in will be
     available for display.
   */
  public LELoggedException(Exception exception,String message)
  {
    // The display message is independent of the wrapped exception's own message.
    super(message);

    m_exception = exception;

    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
    LEDebug.getLog().logln(LELog.MEDIUM,"*** ORIGINAL ERROR ***");
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,exception);
  }

  /* Creates an exception that is suitable for message display. The Exception
     passed in will be logged and the message text passed in will be
     available for display. Additionally, it carries a help key.
   */
  public LELoggedException(Exception exception,String message,String helpKey)
  {
    super(message);

    m_exception = exception;
    m_helpKey = helpKey;

    // Log that we created the exception
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,this);
    LEDebug.getLog().logln(LELog.MEDIUM,"*** ORIGINAL ERROR ***");
    LEDebug.getLog().loglnNoTrace(LELog.MEDIUM,exception);
  }

  /* Returns the help key associated with this Exception */
  public String getHelpKey() { return(m_helpKey); }

  /* Returns the original exception associated with this Exception */
  public Exception getOriginalException() { return(m_exception); }
}
