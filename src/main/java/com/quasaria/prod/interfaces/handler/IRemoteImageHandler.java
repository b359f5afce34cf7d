/*
 * Declares server calls for canvas images and their directories; each takes the calling client's
 * id first and returns a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import javax.swing.ImageIcon;

/**
 * A handler for image related calls 
 */
public interface IRemoteImageHandler {

	public RemoteClientResponse getGraphicsCanvasImage(int clientID, String imageName, String uniqueID);
	public RemoteClientResponse getGraphicsCanvasImageDirectories(int clientID);
    public RemoteClientResponse getCreateDirectory(int clientID, String path, ImageIcon imageIcon);
}
