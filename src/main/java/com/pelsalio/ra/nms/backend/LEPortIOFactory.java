package com.pelsalio.ra.nms.backend;

import com.pelsalio.ra.nms.amf.LEAMFactory;
import com.pelsalio.ra.nms.amf.LEAsyncMessage;
import com.pelsalio.ra.nms.util.LEVector;

/**
  * LEPortIOFactory implements the singleton pattern and registers
	* itself with the AMFactory in order to get Publisher services
	*
  * LEPortIOFactory is a LEAMFactory which supports message subscription
	* for the LEPortIO messages.
 */

public class LEPortIOFactory extends LEAMFactory
{
	/** The name of this AsyncMessage producer */
	public static final String PORT_IO = "PORT_IO";

	static LEPortIOFactory		s_factory = null;

	// Factory methods

	/**
	  * Returns the only instance of this class
		*
		* @return the factory instance
	*/

	public static LEAMFactory GetFactory ()
	{
		// Lazy singleton. Creating the instance is what registers it, through the constructor.
		if (s_factory == null)
		{
			s_factory = new LEPortIOFactory();
		}

		return s_factory;
	}

	/**
	  * Registers itself with the LEAMFactory
	*/

	public static void Register ()
	{
		// Called only for its side effect: the first call constructs and registers the factory.
		GetFactory ();
	}

	// Constructors

	/**
	  * Registers itself with the LEAMFactory
	*/

	protected LEPortIOFactory()
	{
		LEAMFactory.GetFactory ().register (PORT_IO, this);
	}

	// Abstract method implementation
	protected void produce (LEAsyncMessage message, LEVector toNotify)
	{
		if (toNotify == null)
			return;

		Object obj = message.getData();

		// Data of any other type is dropped. The payload's timestamp and id are overwritten with
		// the async message's, so subscribers see the publication values.
		if (obj instanceof LEPortIOMessage)
		{
			LEPortIOMessage portIOMessage = (LEPortIOMessage) obj;

			// copy the timestamp and id of the async message

			portIOMessage.setTimestamp( message.getTimestamp());
			portIOMessage.setID( message.getID());

			notify( toNotify, message.getID(), portIOMessage);
		}
	}

}
