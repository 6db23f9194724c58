/*
 * Singleton entity factory that registers itself under the ALARM key with the central LEAMFactory
 * and builds alarm messages.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
 * Alarm factory.  Produces LEAlarmMessages.
 */
public class LEAlarmFactory extends LEEntityFactory{
    static LEAlarmFactory s_factory = null;
    public static final String ALARM = "ALARM";

    public static LEAMFactory GetFactory() {
        if (s_factory == null) {
            s_factory = new LEAlarmFactory();
        }
        return s_factory;
    }

    public static void Register() {
        // Called only for its side effect: creating the singleton runs the constructor, which
        // performs the registration.
        GetFactory();
    }

    protected LEAlarmFactory() {
        super();
        LEAMFactory.GetFactory().register(ALARM, this);
    }

    /**
     * attr is not used; the slot becomes the message's request argument and data becomes its name.
     */
    LEEntityMessage createMessage(String id, int slot, int attr,String data) {
        return new LEAlarmMessage(id, slot, data);
    }
}
