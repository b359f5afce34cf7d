/*
 * Turns each crosspoint change into a request for the server. Every public method packs its
 * arguments into an array in a fixed order and passes it to one shared send routine, together with
 * an operation ID constant from RemoteAlarmServerInt. That routine tags the request with the
 * connector's transaction ID and hands it to the server stub.
 */
package com.quasaria.prod.crosspoint.persistors.rmi.support;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.util.IRMIServerConnector;

import java.util.logging.Logger;

public class CrosspointRMISender {
	
	private IRMIServerConnector rmiServerConnector;
	/**
	 * Send failures are reported only through this logger.
	 */
	private Logger logger = Logger.getLogger(CrosspointRMISender.class.getName());
	

	public CrosspointRMISender(IRMIServerConnector rmiServerConnector) {
		this.rmiServerConnector = rmiServerConnector;
	}
	

	public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_ADDED, new Object[]{crosspointGroup, crosspoint});
	}

	public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_REMOVED, new Object[]{crosspointGroup, crosspoint});
	}

	public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_GROUP_ADDED, new Object[]{parentGroup, crosspointGroup});
	}

	public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_GROUP_REMOVED, new Object[]{parentGroup, crosspointGroup});
	}

	public void renameCrosspoint(Crosspoint crosspoint, String newName) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_RENAMED, new Object[]{crosspoint, newName});
	}

	public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_GROUP_RENAMED, new Object[]{crosspointGroup, newName});
	}

	public void updateCrosspoint(Crosspoint crosspoint) {
		// Update sends the whole crosspoint as its single argument, while the renames send the
		// item followed by the new name.
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_UPDATED, new Object[]{crosspoint});
	}

	public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_MOVED, new Object[]{oldParentGroup, newParentGroup, crosspoint});
	}

	public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup) {
		sendServerRequest(RemoteAlarmServerInt.CROSSPOINT_GROUP_MOVED, new Object[]{oldParentGroup, newParentGroup, crosspointGroup});
	}
	
	
	/**
	 * Any exception is caught, logged as severe and not rethrown, whether it comes from fetching
	 * the transaction ID, fetching the server stub or making the remote call. So every public
	 * method returns normally even when nothing was sent.
	 */
	private void sendServerRequest(int serverCallID, Object[] args) {
		try {
			RemoteClientRequest requestData = new RemoteClientRequest(serverCallID, rmiServerConnector.getTransactionID());
			
			// Arguments are added in array order, so the order each caller uses is the order in
			// the request. For example, a move sends the old parent, the new parent and the item
			// as positions 0, 1 and 2.
			for (int i = 0; i < args.length; i++) {
				requestData.add(args[i]);
			}
			
			rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
		} catch (Exception e) {
			logger.severe("CrosspointRMISender - Error sending crosspoint operation to server: " + e.toString());
		}
	}


}
