/*
 * Builds the monitor message object that matches a numeric monitor type. A single instance is
 * created on first use, and its constructor registers it with LEAMFactory under the MONITOR key,
 * so requesting the factory once is enough to hook it up. After that, createMessage maps each type
 * code to one LEEntityMessage subclass and passes the entity, request id and value to its
 * constructor.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/***********************************************************************
 * <p/>
 * contains routines for creating asynch monitor entity messages
 * which are called from the LEAMFactory
 *
 * @see LEEntityMessage
 */
public class LEMonitorFactory extends LEEntityFactory {

    /**
     * Used both as the registration key and as the message type of monitor messages such as
     * LEOSPFLinkMessage.
     */
    public static final String MONITOR = "MONITOR";
    /**
     * Created lazily by GetFactory and null until then.
     */
    static LEMonitorFactory s_factory = null;

    //----
    //* Returns the factory, creates one if necessary
    //
    public static LEAMFactory GetFactory() {
        // The first call constructs the instance, which registers it; later calls return that same
        // instance without registering again.
        if (s_factory == null)
            s_factory = new LEMonitorFactory();
        return (LEAMFactory) s_factory;

    }

    //----
    //* Registers the factory to create monitor messages
    //
    public static void Register() {
        // Called only for its side effect, and the returned factory is discarded.
        LEMonitorFactory.GetFactory();
    }

    /**
     * Registration happens here, so the factory is usable as soon as it exists.
     */
    protected LEMonitorFactory() {
        LEAMFactory.GetFactory().register(MONITOR, this);
    }

    /**
     * Returns a new message for a listed monitorType and null for any other code, so callers must
     * check for null. The value argument becomes the message's third, name, constructor argument.
     */
    LEEntityMessage createMessage(String entity, int requestID,
                                  int monitorType, String value) {

        LEEntityMessage msg = null;

        // Codes are compared exactly, so close codes such as 3670018, 3670019, 3670024 and 3670048
        // each select a different class.
        switch (monitorType) {
            case 65536:
                msg = new LEMonSessionsMessage(entity, requestID, value);
                break;
            case 1179648:
                msg = new LEMonIfacesMessage(entity, requestID, value);
                break;
            case 131072:
                msg = new LEMonLinesMessage(entity, requestID, value);
                break;
            case 196608:
                msg = new LEMonModemsMessage(entity, requestID, value);
                break;
            case 262144:
                msg = new LEPortIOMessage(entity, requestID, value);
                break;
            case 327680:
                msg = new LEMonSyslogMessage(entity, requestID, value);
                break;
            case 1835008:
                msg = new LEMonUsersMessage(entity, requestID, value);
                break;
            case 2949120:
                msg = new LEMemorySummaryMessage(entity, requestID, value);
                break;
            case 3014656:
                msg = new LESessionSummaryMessage(entity, requestID, value);
                break;
            case 1638400:
                msg = new LEISDNSummaryMessage(entity, requestID, value);
                break;
            case 3801091:
                msg = new LECalledNumSummaryMessage(entity, requestID, value);
                break;
            case 2883584:
                msg = new LEModemSummaryMessage(entity, requestID, value);
                break;
            case 983040:
                msg = new LEOSPFNeighborMessage(entity, requestID, value);
                break;
            case 3407872:
                msg = new LEOSPFLinkMessage(entity, requestID, value);
                break;
            case 3538944:
                msg = new LEMonL2TPTunnelMessage(entity, requestID, value);
                break;
            case 3604480:
                msg = new LEMonL2TPSessionMessage(entity, requestID, value);
                break;
            case 2752512:
                msg = new LEMonNATSessMessage(entity, requestID, value);
                break;
            case 2818048:
                msg = new LEMonNATStatsMessage(entity, requestID, value);
                break;
            case 720896:
                msg = new LEMonEthersMessage(entity, requestID, value);
                break;
            case 3342336:
                msg = new LEMonEnvMessage(entity, requestID, value);
                break;
            case 3670019:
                msg = new LEMonMuxChannelMessage(entity, requestID, value);
                break;
            case 3670024:
                msg = new LEMonMuxStatsMessage(entity, requestID, value);
                break;
            case 3670018:
                msg = new LEMonNetConnMessage(entity, requestID, value);
                break;
            case 3670048:
                msg = new LEMonDHCPBindingMessage(entity, requestID, value);
                break;
            // Unlisted codes leave msg null.
            default:
        }

        return msg;
    }

}
