package com.quasaria.alarmserver.client.viewdriver;

import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;

/**
 * Routes view drive requests to one registered client, chosen by ID.
 */
public interface IViewDriver {
	
	/** 
	 * Sends a view drive request to a particular client. 
	 * @param clientID
	 * @param viewDriveRequest
	 */
	public void driveClientView(int clientID, ViewDriveRequest viewDriveRequest);
}
