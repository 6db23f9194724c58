package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

public class LECmdFailedFactory extends LEAMFactory {

    /** AMF Class Identifier */
    public static final String CMD_FAILED = "CMD_FAILED";


    /**********************************************************************
     *
     *                 Construction and Registration
     *
     *******************/

    /** this factory is a singleton */
    static LECmdFailedFactory s_factory = null;

    /** This method returns the factory, creating it on first use.
     *
     * @return The singleton factory
     */
    public static LEAMFactory GetFactory () {
        // The first call constructs the factory, and construction is what registers it. Register
        // therefore only has to call this.
        if ( s_factory == null ) {
            s_factory = new LECmdFailedFactory();
        }
        return s_factory;
    }


    /** This method registers the Factory.
     */
    public static void Register () {
        GetFactory();
    }

    /** This method registers the Factory.
     */
    protected LECmdFailedFactory () {
        // Registers this instance under CMD_FAILED with the factory returned by
        // LEAMFactory.GetFactory.
        LEAMFactory.GetFactory().register ( LECmdFailedFactory.CMD_FAILED,
                                            this );
    }

    /**********************************************************************
     *
     *             Message Production
     *
     *******************/

    /**
     * Passes the message's ID and data on to the listeners in the
     * given vector.
     */
    protected void produce ( LEAsyncMessage obj,
                           LEVector v ) {
        // A null listener vector means there is nobody to notify. Returning here keeps null out of
        // notify.
        if ( v == null ) {
            return;
        }
        notify ( v, obj.getID(), obj.getData() );
    }

}
