/*
 * Relays launch-graph edits between this client and a remote server. The public add, update,
 * remove and move methods each pack one operation code and its arguments into a
 * RemoteClientRequest, stamped with the connector's transaction ID, and send it. The server*
 * callbacks do the reverse: they apply changes pushed by the server straight to the shared
 * ILaunchGraph. Those callbacks only arrive if the constructor managed to register this object
 * with the connector's remote client.
 */
package com.quasaria.prod.launch.rmi;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.launch.ILaunchGraph;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.VLRemoteLaunchListener;
import com.quasaria.prod.util.IRMIServerConnector;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LaunchRMIManager implements VLRemoteLaunchListener {

	private Logger logger = Logger.getLogger(LaunchRMIManager.class.getName());
	
	private IRMIServerConnector rmiServerConnector;
	private ILaunchGraph launchGraph;
	
	/**
	 * Both fields are set before registering as a listener, so a server callback that arrives at
	 * once already finds launchGraph assigned. If there is no remote client, or registration
	 * throws RemoteException, the object still sends requests but never receives server callbacks.
	 */
	public LaunchRMIManager(ILaunchGraph launchGraph, IRMIServerConnector rmiServerConnector) {
		this.rmiServerConnector = rmiServerConnector;
		this.launchGraph = launchGraph;
		
		try {
		    RemoteClientCallbackInt remoteClient = rmiServerConnector.getRemoteClient();
			if(remoteClient != null) {
				remoteClient.addRemoteClientListener(this);
			}
		} catch(RemoteException ex) {
			logger.severe("encountered remote exception: " + ex.toString());
		}
	}
	
	/**
	 * Arguments are added to the request in array order, so the group comes first and the launch
	 * second.
	 */
	public void addLaunch(final LaunchGroup launchGroup, Launch launch) {
	    sendServerRequest(RemoteAlarmServerInt.LAUNCH_ADDED, new Object[] {launchGroup, launch});
	}
	
	public void updateLaunch(Launch launch) {
	    sendServerRequest(RemoteAlarmServerInt.LAUNCH_UPDATED, new Object[] {launch});
	}
	
	public void removeLaunch(LaunchGroup launchGroup, Launch launch) {
	    sendServerRequest(RemoteAlarmServerInt.LAUNCH_REMOVED, new Object[] {launchGroup, launch});
	}
	
	public void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup) {
        sendServerRequest(RemoteAlarmServerInt.LAUNCH_GROUP_ADDED, new Object[] {parentGroup, launchGroup});
	}

	public void removeLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup) {
        sendServerRequest(RemoteAlarmServerInt.LAUNCH_GROUP_REMOVED, new Object[] {parentGroup, launchGroup});
	}

	/**
	 * The order is fixed as old parent, new parent, then the moved item, and moveLaunchGroup uses
	 * the same layout.
	 */
	public void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch) {
        sendServerRequest(RemoteAlarmServerInt.LAUNCH_MOVED, new Object[] {oldParentGroup, newParentGroup, launch});
    }

    public void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup) {
        sendServerRequest(RemoteAlarmServerInt.LAUNCH_GROUP_MOVED, new Object[] {oldParentGroup, newParentGroup, launchGroup});
    }
    
    // Sends the operation with its arguments to the server without waiting for a reply
    private void sendServerRequest(int serverCallID, Object[] args) {
        // A fresh transaction ID is read from the connector for every request.
        try {
            RemoteClientRequest requestData = new RemoteClientRequest(serverCallID, rmiServerConnector.getTransactionID());
            for(int x = 0; x < args.length; x++) {
                requestData.add(args[x]);
            }

            rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);
        }
        catch( Exception e ) {
            // Any failure, including a missing server object, is logged and swallowed, so callers
            // of the public methods never learn that a request was lost.
            logger.log(Level.SEVERE, "Error sending Launch operation to server: " + e.toString() );
        }
    }
	
	/**
	 * The server* callbacks only change the local graph and build no request themselves, so
	 * applying a server change does not send a new request from this class.
	 */
	public void serverAddLaunch(LaunchGroup launchGroup, Launch launch) {
		launchGraph.addLaunch(launchGroup, launch);
	}
	
	public void serverRemoveLaunch(LaunchGroup launchGroup, Launch launch) {
		launchGraph.removeLaunch(launchGroup, launch);
	}

	public void serverAddLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup) {
		launchGraph.addLaunchGroup(parentGroup, launchGroup);	
	}

	public void serverRemoveLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup) {
		launchGraph.removeLaunchGroup(parentGroup, launchGroup);
	}

	public void serverUpdateLaunch(Launch launch) {
		launchGraph.updateLaunch(launch);
	}
	
	public void serverMoveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch) {
	    launchGraph.moveLaunch(oldParentGroup, newParentGroup, launch);
	}
	
	public void serverMoveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup) {
	    launchGraph.moveLaunchGroup(oldParentGroup, newParentGroup, launchGroup);
	}
}
