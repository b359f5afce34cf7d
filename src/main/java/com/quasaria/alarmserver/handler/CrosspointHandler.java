package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * This class handles requests regarding crosspoint elements. All method calls of this
 * type are converted into RemoteClientRequest objects and distributed to each
 * connected client.
 */
public class CrosspointHandler implements IRemoteCrosspointHandler
{
	/** Reference to the IClientHandler interface used to issue requests to the clients */
	private IClientHandler clientHandler;

	/**
	 * @param clientHandler
	 */
	public CrosspointHandler(IClientHandler clientHandler)
	{
	    super();
		// No null check here; a null handler only fails later, when issueClientResponse first
		// broadcasts a request.
		this.clientHandler = clientHandler;
	}
	
	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#addCrosspoint(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.Crosspoint)
	 */
	public RemoteClientResponse addCrosspoint(int transactionID, CrosspointGroup crosspointGroup, Crosspoint crosspoint)
	{
		// add the crosspoint
		issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_CROSSPOINT, new Object[] {crosspointGroup, crosspoint});
		// The caller gets back only its own transaction ID. The crosspoint data reaches clients
		// through the broadcast issued above, which has already been handed off by the time this
		// returns.
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#addCrosspointGroup(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.CrosspointGroup)
	 */
	public RemoteClientResponse addCrosspointGroup(int transactionID, CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
	{
		// add the crosspointGroup
		issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_CROSSPOINT_GROUP, new Object[] {parentGroup, crosspointGroup});
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#removeCrosspoint(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.Crosspoint)
	 */
	public RemoteClientResponse removeCrosspoint(int transactionID, CrosspointGroup crosspointGroup, Crosspoint crosspoint)
	{
		// remove the crosspoint
		issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_CROSSPOINT, new Object[] {crosspointGroup, crosspoint});
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#removeCrosspointGroup(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.CrosspointGroup)
	 */
	public RemoteClientResponse removeCrosspointGroup(int transactionID, CrosspointGroup parentGroup, CrosspointGroup crosspointGroup)
	{
		// remove the crosspointGroup
		issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_CROSSPOINT_GROUP, new Object[] {parentGroup, crosspointGroup});
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#renameCrosspoint(int, com.quasaria.prod.model.Crosspoint, java.lang.String)
	 */
	public RemoteClientResponse renameCrosspoint(int transactionID, Crosspoint crosspoint, String newName)
	{
		// rename the crosspoint
		issueClientResponse(transactionID, RemoteClientCallbackInt.RENAME_CROSSPOINT, new Object[] {crosspoint, newName});
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#renameCrosspointGroup(int, com.quasaria.prod.model.CrosspointGroup, java.lang.String)
	 */
	public RemoteClientResponse renameCrosspointGroup(int transactionID, CrosspointGroup crosspointGroup, String newName)
	{
		// rename the crosspointGroup
		issueClientResponse(transactionID, RemoteClientCallbackInt.RENAME_CROSSPOINT_GROUP, new Object[] {crosspointGroup, newName});
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#updateCrosspoint(int, com.quasaria.prod.model.Crosspoint)
	 */
	public RemoteClientResponse updateCrosspoint(int transactionID, Crosspoint crosspoint)
	{
		// update the crosspoint
		issueClientResponse(transactionID, RemoteClientCallbackInt.UPDATE_CROSSPOINT, new Object[] {crosspoint});
		// Only the crosspoint is sent. No group travels with an update, unlike the add, remove and
		// move calls.
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#moveCrosspoint(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.Crosspoint)
	 */
	public RemoteClientResponse moveCrosspoint(int transactionID, CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint)
	{
		// move the crosspoint
		issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_CROSSPOINT, new Object[] {oldParentGroup, newParentGroup, crosspoint});
		// Old parent goes first, then new parent, then the crosspoint. Receivers see the arguments
		// in exactly this order.
		return new RemoteClientResponse(transactionID);
	}

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler#moveCrosspointGroup(int, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.CrosspointGroup, com.quasaria.prod.model.CrosspointGroup)
	 */
	public RemoteClientResponse moveCrosspointGroup(int transactionID, CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup)
	{
		// move the crosspointGroup
		issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_CROSSPOINT_GROUP, new Object[] {oldParentGroup, newParentGroup, crosspointGroup});
		return new RemoteClientResponse(transactionID);
	}

    /**
     * This method will issue a client response given the callbackID and the data to send back.
     * 
     * @param callbackID - The callback response to execute on the client.
     * @param args - The data to send with the callback response.  This data will be added
     * in the order of the array.
     */
    private void issueClientResponse(int transactionID, int callbackID, Object[] args)
    {
    	// create a new response to the request we just received
    	RemoteClientRequest requestData = new RemoteClientRequest(callbackID, transactionID);
        // Arguments are appended in array order, so each element's position in the Object[] built
        // by the public methods is what receivers see. An empty array still sends a request
        // carrying the callback and transaction IDs.
        for (int x = 0; x < args.length; x++)
        {
            requestData.add(args[x]);
        }

        // The same request object is passed once to the client handler, which distributes it to
        // the connected clients. Nothing is returned to the single caller here.
        clientHandler.sendServerRequestToClients(requestData);
    }
}
