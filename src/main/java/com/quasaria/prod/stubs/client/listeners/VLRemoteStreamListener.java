package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.model.Stream;

/**
 * Streams and groups are identified by name, except in serverUpdateStream, which passes the Stream
 * object. A null group or parent name stands for the base service or the top level, so listeners
 * must accept null in those parameters. serverRemoveStream, serverMoveStream and
 * serverMoveStreamGroup carry no service name, so a listener tracking several services has to find
 * the target by name alone. This interface declares no RemoteException.
 */
public interface VLRemoteStreamListener {

	/**
	 * Indicates that a new stream was added to the group/service with name groupName on the ncp server.
	 * 
	 * @param streamName -
	 *            the name of the stream that was added
	 * @param groupName -
	 *            the group to which the group name belongs. This will be null for streams added to base service.
	 */
	public void serverAddStream(String streamName, String groupName, String serviceName);
	
	/**
	 * Indicates that a new stream was removed from the group/service with name groupName on the ncp server.
	 * 
	 * @param streamName -
	 *            the name of the stream that was removed
	 * @param groupName -
	 *            the group from which the stream was removed. This will be null for streams removed from base service.
	 */
	public void serverRemoveStream(String streamName, String groupName);
	
	/**
	 * Indicates that a new StreamGroup was added to the group with name parentName on the server for the specified
	 * service.
	 * 
	 * @param groupName
	 *            - the name of the group that was added.
	 * @param serviceName
	 *            -the service to which the group belongs. This will never be null.
	 * @param parentName
	 *            - the group to which the group name belongs. This will be null for top level groups.
	 */
	public void serverAddStreamGroup(String groupName, String serviceName, String parentName);

	/**
	 * Indicates that a new StreamGroup with name groupName on the server for the service with name serviceName was removed
	 * from the group with name parentName on the server for the specified service.
	 * 
	 * @param groupName
	 *            - the name of the group that was removed.
	 * @param serviceName
	 *            - the service to which the group belongs. This will never be null.
	 */
	public void serverRemoveStreamGroup(String groupName, String serviceName);
	
	/**
	 * Indicates that a stream named streamName was updated on the server.
	 * 
	 * @param stream
	 *            - the stream that was updated.
	 */
	public void serverUpdateStream(Stream stream);
	
	/**
	 * Indicates that a stream with named streamName was moved to new group newGroupName, previously belonging to
	 * oldGroupName.
	 * 
	 * @param streamName -
	 *            the name of the stream that was moved
	 * @param oldGroupName -
	 *            the name of the group from which the stream was moved. This may be null if the stream was added to the
	 *            base service.
	 * @param newGroupName -
	 *            the new group to which the stream was moved. This may be null if the stream was moved to the base
	 *            service.
	 */
	public void serverMoveStream(String streamName, String oldGroupName, String newGroupName);

	/**
	 * Indicates that a group named groupName on the server has changed parents from oldParentGroup to newParentGroup.
	 * 
	 * @param groupName -
	 *            the name of the group that has moved
	 * @param oldParentGroup -
	 *            the name of the group from which this group moved. This may be null for top level groups.
	 * @param newParentGroup -
	 *            the new group to which this group moved. This may be null if the group was moved to the top level.
	 */
	public void serverMoveStreamGroup(String groupName, String oldParentGroup, String newParentGroup);
}
