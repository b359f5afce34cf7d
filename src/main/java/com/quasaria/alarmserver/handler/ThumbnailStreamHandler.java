/*
 * Relays thumbnail and thumbnail-group changes to connected clients. Each of the six public
 * methods logs its arguments at info level, builds a RemoteClientRequest tagged with one callback
 * constant, adds the arguments in parameter order, and hands it to the shared IClientHandler. The
 * class keeps no state besides the logger and that handler. No method returns a response or
 * carries a transaction id.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

import java.util.logging.Logger;

/**
 * This is the implementation of the remote thumbnail handler interface.
 *
 */
public class ThumbnailStreamHandler implements IRemoteThumbnailStreamHandler {

	/**
	 * The log lines use string concatenation, so a null group or thumbnail is printed as "null"
	 * instead of throwing.
	 */
	private Logger logger = Logger.getLogger(ThumbnailStreamHandler.class.getName());

	/**
	 * Set once in the constructor and used by every method as the only outbound path; if it is
	 * null, each call logs and builds its request, then throws NullPointerException at the send.
	 */
	private IClientHandler clientHandler;

	public ThumbnailStreamHandler(IClientHandler clientHandler) {
		this.clientHandler = clientHandler;
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#addThumbnail(IThumbnailGroup, IThumbnail) */
	public void addThumbnail(IThumbnailGroup thumbnailGroup, IThumbnail thumbnail) {
		this.logger.info("addThumbnail: " + thumbnailGroup + ": " + thumbnail);
		// The single-argument constructor attaches only the callback code, unlike the stream
		// handlers, which also pass a transactionID.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_THUMBNAIL);
		// Group goes first and thumbnail second; the removal and group methods keep this
		// parent-then-child order.
		requestData.add(thumbnailGroup);
		requestData.add(thumbnail);
		this.clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#removeThumbnail(IThumbnailGroup, IThumbnail) */
	public void removeThumbnail(IThumbnailGroup thumbnailGroup, IThumbnail thumbnail) {
		this.logger.info("removeThumbnail: " + thumbnailGroup + ": " + thumbnail);
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_THUMBNAIL);
		requestData.add(thumbnailGroup);
		requestData.add(thumbnail);
		this.clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#addThumbnailGroup(IThumbnailGroup, IThumbnailGroup) */
	public void addThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup thumbnailGroup) {
		this.logger.info("addThumbnailGroup: " + parentGroup + ": " + thumbnailGroup);
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ADD_THUMBNAIL_GROUP);
		requestData.add(parentGroup);
		requestData.add(thumbnailGroup);
		this.clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#removeThumbnailGroup(IThumbnailGroup, IThumbnailGroup) */
	public void removeThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup thumbnailGroup) {
		this.logger.info("removeThumbnailGroup: " + parentGroup + ": " + thumbnailGroup);
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.REMOVE_THUMBNAIL_GROUP);
		requestData.add(parentGroup);
		requestData.add(thumbnailGroup);
		this.clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#moveThumbnail(IThumbnailGroup, IThumbnailGroup, IThumbnail) */
	public void moveThumbnail(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnail thumbnail) {
		this.logger.info("moveThumbnail: " + oldParentGroup + ": " + newParentGroup + ": " + thumbnail);
		// The order of the add calls sets the payload order: old parent, then new parent, then the
		// thumbnail moved.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_THUMBNAIL);
		requestData.add(oldParentGroup);
		requestData.add(newParentGroup);
		requestData.add(thumbnail);
		this.clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler#moveThumbnailGroup(IThumbnailGroup, IThumbnailGroup, IThumbnailGroup) */
	public void moveThumbnailGroup(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnailGroup thumbnailGroup) {
		this.logger.info("moveThumbnailGroup: " + oldParentGroup + ": " + newParentGroup + ": " + thumbnailGroup);
		// Same three-part layout as moveThumbnail, with the moved group in place of a thumbnail.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.MOVE_THUMBNAIL_GROUP);
		requestData.add(oldParentGroup);
		requestData.add(newParentGroup);
		requestData.add(thumbnailGroup);
		this.clientHandler.sendServerRequestToClients(requestData);
	}
}
