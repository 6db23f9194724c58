/*
 * Buffers messages for one client and delivers them from a background thread. postMessage adds
 * each message to a threaded queue whose worker calls the inner postman, which forwards it to the
 * client MDF through a remote receive call. m_last_timeout holds when the current run of failures
 * began and returns to zero after a successful send.
 */
package com.pelsalio.ra.nms.util;

import java.rmi.ConnectException;
import java.rmi.RemoteException;

public class LEServerPostBox
{
  /**
   * Zero while delivery works; otherwise the time in milliseconds of the first failure in the
   * current run.
   */
  public long m_last_timeout;
  int m_messages_dropped;
  LESPBX_postman 												m_postman;
  LEThreadedQueue												m_incoming_messages;


  public LEServerPostBox()
  {
    m_postman = new LESPBX_postman();
    m_incoming_messages = new LEThreadedQueue( m_postman );
    m_messages_dropped = 0;
  }

  LEClientMDF_R m_client_mdf = null;

  public void postMessage(LEMessageType msg)
  {
    if (m_incoming_messages == null)
    {
      LEDebug.getLog().logln(20,
       "Server Postbox incorrectly set up.");
      LEDebug.getLog().logln(20,
       "  Server TQ is NULL!");
    }
    else
    {
      m_incoming_messages.add( msg );
    }
  }

  public void setClientMDF(LEClientMDF_R mdf)
  {
    m_client_mdf = mdf;
  }

  /**
   * Afterwards postMessage only logs, and getClientPerf and getQueueSize must not be called
   * because they need the queue.
   */
  public void flush()
  {
    m_incoming_messages.shutdown();
    m_incoming_messages = null;
			
    m_client_mdf = null;
  }

  /**
   * Reading the idle time restarts the queue's measurement window, so each call reports idle
   * percentage since the previous one.
   */
  public LEClientPerf getClientPerf()
  {
    LEThreadedQueue incoming = m_incoming_messages;
    LEClientPerf perf = new LEClientPerf("", incoming.getQueueSize(),
      incoming.getIdleTime(), m_messages_dropped);
    return perf;
  }
	
  public int getQueueSize()
  {
    return m_incoming_messages.getQueueSize();
  }

  public void incrMessagesDropped()
  {
    m_messages_dropped++;
  }

  class LESPBX_postman implements LETQClient
  {
    public void next(Object msg)
    {
      LEMessageType rmsg = (LEMessageType)msg;
      rmsg.getMessageAdminGroup();
      if (m_client_mdf == null)
      {
        // Later messages without a client return here and are discarded without being counted as
        // dropped.
        if( m_last_timeout > 0 ) {
          // only the first message without a client MDF is reported
          return;
        }
        LEDebug.getLog().logln(10,
          "Server Postbox incorrectly set up.");
        LEDebug.getLog().logln(10,
          "   client mdf not yet set");
        m_last_timeout = System.currentTimeMillis();
      }
      else
      {
        // Remote call to the client MDF
        // Exceptions:  RemoteException
        try
        {
          LELog log = LEDebug.getLog();
          // The log text is built only at level 100 or higher, sparing string work for every
          // message.
          if (log.getLogLevel() >= 100)
          {
            StringBuffer buf  = new StringBuffer("Sending a message of type '");
            buf.append(rmsg.getMessageType());
            buf.append("' with an admin group of '");
            buf.append(rmsg.getMessageAdminGroup());
            buf.append("'");
            log.logln(100, buf.toString());
          }

          m_client_mdf.receive( rmsg );
          // Clearing the stamp lets a later failure or missing client be reported again.
          m_last_timeout = 0;
        }
        catch (ConnectException cex)
        {
          // ConnectException is a RemoteException, so it is caught first; it counts as dropped
          // without logging.
          if( m_last_timeout == 0 ) {
            m_last_timeout = System.currentTimeMillis();
          }
          Object rmsg2 = null;
          incrMessagesDropped();
        }
        catch( RemoteException rex )
        {
          LEDebug.getLog().logln(20, 
            "Exception while queueing to client : ");
          LEDebug.getLog().logln(20, rex.getMessage());
          if( m_last_timeout == 0 ) {
            m_last_timeout = System.currentTimeMillis();
          }
          Object rmsg2 = null;
          incrMessagesDropped();
        }catch(OutOfMemoryError e)
        {
          LEDebug.getLog().logln(10,
            "OutOfMemory sending a message to client");
          if( m_last_timeout == 0 ) {
            m_last_timeout = System.currentTimeMillis();
          }
          Object rmsg2 = null;
          incrMessagesDropped();
        }
      }
    }
  }
}
