/*
 * Turns DEBUG asynchronous messages into LEDebugMessage objects for consumers. A single instance
 * is created lazily by GetFactory, and its constructor registers it under DEBUG with the factory
 * returned by LEAMFactory.GetFactory. produce reads a request id and then pairs of an int type and
 * a quoted string until the data runs out. It sends one LEDebugMessage for each type-120 line.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEDebug;
import com.pelsalio.ra.nms.util.LETokenizer;
import com.pelsalio.ra.nms.util.LEVector;

import java.io.EOFException;

/**
 * A factory for messages of type DEBUG.  
 */
public class LEDebugFactory extends LEAMFactory {

    public static final String DEBUG = "DEBUG";
    static LEDebugFactory s_factory = null;

    /**
      Registers this factory for DEBUG messages; instances are
      obtained through GetFactory().
    */
    protected LEDebugFactory() {
        LEAMFactory.GetFactory().register( DEBUG, this );
    }

    public static LEAMFactory GetFactory() {
        // The constructor registers the instance, so the first call both creates and registers it,
        // and later calls return the same instance.
        if (s_factory == null) s_factory = new LEDebugFactory();
        return s_factory;
    }

    public static void Register() {
        GetFactory();
    }

    protected void 
    produce( LEAsyncMessage asyncMsg, LEVector consumers )
    {
        if( consumers == null ) return;

        LETokenizer data = (LETokenizer)asyncMsg.getData();
        if( data == null ) return;
        boolean done = false;
		int rid = -1;
		
		// The first token is the request id shared by every line in the message; if it cannot be
		// read, nothing is delivered.
		try { rid = data.getNextInt(); }
		catch( Exception e )
			{ 
				LEDebug.getLog().logln( 20,
                                new StringBuffer( e.getClass().getName() ).append( ": " ).append( e.getMessage() ).toString() );
				LEDebug.getLog().logln( 20, e );
				return;
			}

        String id = asyncMsg.getID();
		long timestamp = asyncMsg.getTimestamp();

        // Reading ends at EOFException, which is the normal end of the data, or at any other
        // error, which is logged; lines already sent stay sent.
        while( !done )
			{
				try
        		{
        			LEDebugMessage notif = null;
              int type = data.getNextInt();
              // The string is read even for other types so the tokenizer moves past it to the next
              // pair.
              String line = data.getNextQuotedString();
              // Only lines of type 120 are passed on
              if( type == 120 )
                {
                  // The message ID is passed as the host of the LEDebugMessage, and the message's
                  // timestamp is used for every line.
                  notif = new LEDebugMessage( rid, timestamp, line, id );
                  notify( consumers, id, notif );
                }
          }
  	    catch( EOFException e ) { done = true; }
				catch( Exception e )
					{ LEDebug.getLog().logln( 20, e ); done = true; }
			}
    }
}
