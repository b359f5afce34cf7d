/*
 * Forwards a view drive request to one registered client. The id is resolved through the client
 * registry, and the request is wrapped in a DRIVE_VIEW RemoteClientRequest and sent over the
 * client's remote callback.
 */
package com.quasaria.alarmserver.client.viewdriver;

import com.quasaria.alarmserver.client.IClientRegistry;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.rmi.RemoteException;
import java.util.logging.Logger;

public class ViewDriver implements IViewDriver {
	
	private Logger logger = Logger.getLogger(ViewDriver.class.getName());
	
	private IClientRegistry clientRegistry;
	
	public ViewDriver(IClientRegistry clientRegistry) {
		this.clientRegistry = clientRegistry;
	}

	public void driveClientView(int clientID, ViewDriveRequest viewDriveRequest) {
		RemoteClientCallbackInt client = clientRegistry.getClient(clientID);
		
		// An id with no registered client gives null, and the request is then dropped without
		// notice.
		if(client != null){
			RemoteClientRequest request = new RemoteClientRequest(RemoteClientCallbackInt.DRIVE_VIEW);
			request.add(viewDriveRequest);
			
			try {
				client.sendServerRequest(request);
			} catch (RemoteException e) {
				// A remote failure is logged and not rethrown, so the caller gets no signal.
				logger.severe("Failed to drive view to client: " + e.toString());
			}
		}
	}

}
