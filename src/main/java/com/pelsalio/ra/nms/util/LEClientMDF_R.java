package com.pelsalio.ra.nms.util;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

/**
	Interface to MDF Client layer.
*/
public interface LEClientMDF_R extends Remote {

		/**
		 * Interface fields are implicitly public static final, so every implementation and caller
		 * shares these constants.
		 */
		public static final String USER="user";
		/**
		 * Every method of this Remote interface declares RemoteException, as RMI requires.
		 */
		public static final String HOSTNAME="hostname";

		/**
                	Receives a message from the appropriate server application
                	object to update especific client application.

                	@param 	t	the LEMessageType to be received
        	*/

		void receive(LEMessageType t) throws RemoteException ;

                /**
                        Receives necessary informations from client
                        application

                        @return LEAppSpecs object contain necessary informations

                */
              LEAppSpecs getAppSpecs() throws RemoteException ;



		/**
		Receives reference of client perf stats from client

		@return LEClientPerf object

		*/
		public LEClientPerf getClientPerf() throws RemoteException;

		/**
			get optional information about client
		*/
		public Hashtable getOptionalInfo() throws RemoteException;
		
}
