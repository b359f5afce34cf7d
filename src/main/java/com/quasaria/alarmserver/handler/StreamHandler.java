package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteStreamHandler;
import com.quasaria.prod.model.Stream;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * Forwards stream and stream group changes to connected clients. Every request and every response
 * carries the caller's transaction id, and each change is sent before its response is built.
 */
public class StreamHandler implements IRemoteStreamHandler 
{
	/**
	 * Interface which defines communication to the client.
	 */
	private IClientHandler clientHandler;

	/**
	 * Constructs the StreamHandler with the IClientHandler interface used for
	 * client communication.
	 * 
	 * @param clientHandler - the handler which defines client communication
	 */
	public StreamHandler(IClientHandler clientHandler)
	{
		// All requests built here go out through this handler only.
		this.clientHandler = clientHandler;
	}
	
	/** @see IRemoteStreamHandler#addStream(int, String, String, String) */
	public RemoteClientResponse addStream(int transactionID, String streamGroupUID, String streamName, String streamUID)
	{
		clientAddStream(transactionID, streamGroupUID, streamName, streamUID);
		// The response holds only the transaction id and returns nothing about the change. If the
		// send throws, no response is built.
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/** @see IRemoteStreamHandler#updateStream(int, Stream) */
	public RemoteClientResponse updateStream(int transactionID, Stream stream)
	{
		// The whole Stream object is sent rather than only its changed fields.
		clientUpdateStream(transactionID, stream);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}
	
	/** @see IRemoteStreamHandler#removeStream(int, String, String) */
	public RemoteClientResponse removeStream(int transactionID, String streamGroupUID, String streamUID)
	{
		clientRemoveStream(transactionID, streamGroupUID, streamUID);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/** @see IRemoteStreamHandler#addStreamGroup(int, String, String, String) */
	public RemoteClientResponse addStreamGroup(int transactionID, String parentGroupUID, String streamGroupName, String streamGroupUID)
	{
		clientAddStreamGroup(transactionID, parentGroupUID, streamGroupName, streamGroupUID);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/** @see IRemoteStreamHandler#removeStreamGroup(int, String, String) */
	public RemoteClientResponse removeStreamGroup(int transactionID, String parentGroupUID, String streamGroupUID)
	{
		clientRemoveStreamGroup(transactionID, parentGroupUID, streamGroupUID);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/** @see IRemoteStreamHandler#moveStream(int, String, String, String) */
	public RemoteClientResponse moveStream(int transactionID, String oldParentGroupUID, String newParentGroupUID, String streamUID)
	{
		// A move names both the old and the new parent group, so one request is enough to detach
		// and reattach the stream.
		clientMoveStream(transactionID, oldParentGroupUID, newParentGroupUID, streamUID);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/** @see IRemoteStreamHandler#moveStreamGroup(int, String, String, String) */
	public RemoteClientResponse moveStreamGroup(int transactionID, String oldParentGroupUID, String newParentGroupUID, String streamGroupUID)
	{
		clientMoveStreamGroup(transactionID, oldParentGroupUID, newParentGroupUID, streamGroupUID);
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		return responseData;
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param streamGroupUID - stream group id added to
	 * @param streamName - stream name
	 * @param streamUID - stream id
	 */
	private void clientAddStream(int transactionID, String streamGroupUID, String streamName, String streamUID)
	{
		// The group id comes first, then the name, then the stream id. Clients receive the values
		// in this order, so keep it fixed.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_STREAM, transactionID);
		requestData.add(streamGroupUID);
		requestData.add(streamName);
		requestData.add(streamUID);
		sendServerRequestToClients(requestData);
	}
	
	/**
	 * Constructs and sends the stream update request to the client.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param stream - the updated stream
	 */
	private void clientUpdateStream(int transactionID, Stream stream)
	{
		// This is the only stream request that carries a model object instead of id strings.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.UPDATE_STREAM, transactionID);
		requestData.add(stream);
		sendServerRequestToClients(requestData);
	}
	
	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param streamGroupUID - stream group id removed from
	 * @param streamUID - stream id
	 */
	private void clientRemoveStream(int transactionID, String streamGroupUID, String streamUID)
	{
		// A removal sends only ids, with no name, in the order group id then stream id.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_STREAM, transactionID);
		requestData.add(streamGroupUID);
		requestData.add(streamUID);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param parentGroupUID - stream group id added to
	 * @param streamGroupName - stream group name
	 * @param streamGroupUID - stream group id
	 */
	private void clientAddStreamGroup(int transactionID, String parentGroupUID, String streamGroupName, String streamGroupUID)
	{
		// This uses the same layout as adding a stream: parent id, name, then the group's own id.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_STREAM_GROUP, transactionID);
		requestData.add(parentGroupUID);
		requestData.add(streamGroupName);
		requestData.add(streamGroupUID);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param parentGroupUID - stream group id removed from
	 * @param streamGroupUID - stream group id
	 */
	private void clientRemoveStreamGroup(int transactionID, String parentGroupUID, String streamGroupUID)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_STREAM_GROUP, transactionID);
		requestData.add(parentGroupUID);
		requestData.add(streamGroupUID);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param oldParentGroupUID - stream group id moved from
	 * @param newParentGroupUID - stream group id moved to
	 * @param streamUID - stream id
	 */
	private void clientMoveStream(int transactionID, String oldParentGroupUID, String newParentGroupUID, String streamUID)
	{
		// The order is old parent, new parent, then the moved stream. Swapping the parents would
		// reverse the move.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_STREAM, transactionID);
		requestData.add(oldParentGroupUID);
		requestData.add(newParentGroupUID);
		requestData.add(streamUID);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the id of the transaction
	 * @param oldParentGroupUID - stream group id moved from
	 * @param newParentGroupUID - stream group id moved to
	 * @param streamGroupUID - stream group id
	 */
	private void clientMoveStreamGroup(int transactionID, String oldParentGroupUID, String newParentGroupUID, String streamGroupUID)
	{
		// This uses the same layout as moving a stream, with the group id in place of the stream
		// id.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_STREAM_GROUP, transactionID);
		requestData.add(oldParentGroupUID);
		requestData.add(newParentGroupUID);
		requestData.add(streamGroupUID);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Sends the request to the client hander
	 * 
	 * @param requestData - the request to send
	 */
	private void sendServerRequestToClients(RemoteClientRequest requestData)
	{
		clientHandler.sendServerRequestToClients(requestData);
	}
	
}
