package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

/**
 * Concrete factory used for connection status messages to send
 * out the asynchronous information.
 */
public class LEStatusFactory extends LEAMFactory 
{
    /**
     * The factory is created on first call, and its constructor registers it under STATUS.
     */
    public static LEAMFactory GetFactory()
    { 
	if( s_factory == null ) s_factory = new LEStatusFactory(); 
	return s_factory;
    }

    /**
     * Called only for the side effect of creating and registering the factory.
     */
    public static void Register(){ LEStatusFactory.GetFactory(); }

    public static final String STATUS = "STATUS";

    protected void produce( LEAsyncMessage msg, LEVector ids )
    {
        if( ids == null )
	    return; // no target ids, nothing to notify

	notify( ids, msg.getID(), msg.getData() );
    }

    static LEStatusFactory s_factory = null;

    protected LEStatusFactory()
    {
        super();

        // Registering under STATUS makes the base factory hand status messages to this instance.
        LEAMFactory.GetFactory().register( LEStatusFactory.STATUS, this );
    }
}
