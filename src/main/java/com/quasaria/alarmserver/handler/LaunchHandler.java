/*
 * Relays launch and launch-group changes to every registered client. Each public method packs its
 * arguments into an Object array in parameter order and passes it, with a callback id from
 * RemoteClientCallbackInt, to issueClientResponse. It then returns a fresh RemoteClientResponse
 * holding only the transaction id. Nothing about the launches is stored or altered here: the
 * handler only forwards, and the clients are notified before the caller gets its response.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteLaunchHandler;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public class LaunchHandler implements IRemoteLaunchHandler {
    private IClientHandler clientHandler;
    
    public LaunchHandler(IClientHandler clientHandler) {
        this.clientHandler = clientHandler;
    }
    
    /**
     * The array order fixes the order in which clients read the values: here the group comes
     * first, then the launch.
     */
    public RemoteClientResponse addLaunch(int transactionID, LaunchGroup launchGroup, Launch launch) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_LAUNCH, new Object[] { launchGroup, launch });
        return(new RemoteClientResponse(transactionID));
    }
    
    public RemoteClientResponse updateLaunch(int transactionID, Launch launch) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.UPDATE_LAUNCH, new Object[] { launch });
        return(new RemoteClientResponse(transactionID));
    }
    
    public RemoteClientResponse removeLaunch(int transactionID, LaunchGroup launchGroup, Launch launch) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_LAUNCH, new Object[] { launchGroup, launch });
        return(new RemoteClientResponse(transactionID));
    }
    
    public RemoteClientResponse addLaunchGroup(int transactionID, LaunchGroup parentGroup, LaunchGroup launchGroup) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_LAUNCH_GROUP, new Object[] { parentGroup, launchGroup });
        return(new RemoteClientResponse(transactionID));
    }
    
    public RemoteClientResponse removeLaunchGroup(int transactionID, LaunchGroup parentGroup, LaunchGroup launchGroup) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_LAUNCH_GROUP, new Object[] { parentGroup, launchGroup });
        return(new RemoteClientResponse(transactionID));
    }
    
    /**
     * Clients receive three values for a move: the old parent, then the new parent, then the
     * launch itself.
     */
    public RemoteClientResponse moveLaunch(int transactionID, LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_LAUNCH, new Object[] { oldParentGroup, newParentGroup,
                                                             launch });
        return(new RemoteClientResponse(transactionID));
    }
    
    public RemoteClientResponse moveLaunchGroup(int transactionID, LaunchGroup oldParentGroup, LaunchGroup newParentGroup,
                                                LaunchGroup launchGroup) {
        issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_LAUNCH_GROUP, new Object[] { oldParentGroup, newParentGroup,
                                                             launchGroup });
        return(new RemoteClientResponse(transactionID));
    }
    
    // Sends the given callback and its arguments to all registered clients
    private void issueClientResponse(int transactionID, int methodID, Object[] params) {
        // The request carries the same transaction id as the response the caller returns, which
        // links the broadcast to the call that caused it.
        RemoteClientRequest requestData = new RemoteClientRequest(methodID, transactionID);
        
        // Values are added one by one in array order; for updateLaunch this is a single element,
        // the launch.
        for(int x = 0; x < params.length; x++) {
            requestData.add(params[x]);
        }
        
        // The send goes through the IClientHandler given at construction, so the recipients are
        // whatever clients that handler has registered.
        clientHandler.sendServerRequestToClients(requestData);
    }
}
