/*
 * Acts as the single DELTA handler: it registers itself like the DEBUG factory and supplies
 * createMessage, which maps an entity type code to the matching delta message class.
 */
package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;

/**
 * A factory for messages of type DELTA.  
 */
public class LEDeltaFactory extends LEEntityFactory {

    public static final String DELTA = "DELTA";
    static LEDeltaFactory      s_factory = null;

	/**
	  Registers this factory for DELTA messages; instances are
	  obtained through GetFactory().
	*/
    protected LEDeltaFactory() {
        LEAMFactory.GetFactory().register( DELTA, this );
    }

    public static LEAMFactory GetFactory() {
        if (s_factory == null) s_factory = new LEDeltaFactory();
        return s_factory;
    }

    public static void Register() {
        GetFactory();
    }

    LEEntityMessage createMessage( String host, int board, int type, String instance )
    {
				LEEntityMessage msg = null;
        // Type codes 65536, 131072, 196608 and 1179648 select sessions, lines, modems and
        // interfaces; any other code returns null. For example, type 196608 with instance "3"
        // gives a modem message named "M3".
        switch( type )
				{	
            case 65536: msg = new LEDeltaSessionsMessage( host, board, instance ); break;
            case 131072: msg = new LEDeltaLinesMessage( host, board, instance ); break;
            case 196608: msg = new LEDeltaModemsMessage( host, board, instance ); break;
            case 1179648: msg = new LEDeltaIfacesMessage( host, board, instance ); break;
				}
				return msg;
    }
}
