package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
 *  LELogFactory is a Factory class responsible
 *  for creating log messages based on the entity
 *  types received from RAMS.
 */

public class LELogFactory extends LEEntityFactory
{
    /**
     * Created on the first GetFactory() call; later calls return the same instance.
     */
    static LELogFactory s_factory = null;

    public static final String LOG = "LOG";


    /**
     * If a factory has not yet been returned, one is
     * created and returned. Otherwise, the current factory
     * will be returned.
     *
     * @return The shared <code>LELogFactory</code>.
     */


    public static LEAMFactory GetFactory()
    {
        if (s_factory == null) s_factory = new LELogFactory();
        return s_factory;
    }

    /**
     * This method simply calls GetFactory(), instantiating a new factory.
     *
     */

    public static void Register()
    {
        // The first call makes the factory register itself; further calls do nothing.
        GetFactory();
    }

    /**
     * Registers this factory for the "LOG" messages.
     *
     */


    protected LELogFactory()
    {
        // Registration happens in the constructor, so every instance created is registered under
        // "LOG" with the shared LEAMFactory.
        LEAMFactory.GetFactory().register(LOG, this);
    }

    /**
     * Returns an {@link com.pelsalio.ra.nms.backend.LELogPortTermMessage} or an
     * {@link com.pelsalio.ra.nms.backend.LELogUserLoginMessage} for the recognized
     * entity types. Otherwise, null is returned.
     *
     * @param id The Resource ID of the message.
     * @param req The request ID of the message.
     * @param attr The entity type of the message.
     * @param attrValue The string representation of the value of the 
     *                  attribute.
     * @return LEEntityMessage The LEEntityMessage (message) with the corresponding
     *                  message type.
     *
     * @see com.pelsalio.ra.nms.backend.LEEntityMessage
     */

	
    LEEntityMessage createMessage(String id, int req, int attr, String attrValue)
    {
        LEEntityMessage msg = null;
        // Both codes are at least 65536, so produce() treats them as entity headers. For any other
        // header null is returned, and produce() drops that entity's attributes until the next
        // recognized header.
        switch (attr)
            {
            case 3801088: // port termination log entry
                msg = new LELogPortTermMessage(id,req,attrValue);
                break;
            case 3801090: // user login log entry
                msg = new LELogUserLoginMessage(id,req,attrValue);
                break;
            default:
                break;
            }
        return msg;
    }
}
