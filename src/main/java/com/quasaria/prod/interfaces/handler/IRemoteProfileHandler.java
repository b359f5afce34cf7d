package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.Date;

/**
 * A handler for Profile connection
 */
public interface IRemoteProfileHandler {
	   /**
	    * notifies the clients that there was a change in the IsActive/Profile Status
	    */
	    public RemoteClientResponse notifyProfileMessage(Date date, String message, String profileName, int id);

		/**
		 * Unlike notifyProfileMessage, this takes numeric ids and a label rather than a date and a
		 * message.
		 */
		public RemoteClientResponse updateProfileInformation(int status_id, int active_id, String status_label);
	    

}
