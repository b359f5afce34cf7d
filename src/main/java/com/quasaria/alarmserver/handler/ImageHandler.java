/*
 * Answers remote image requests and announces new image directories. Image lookups and the
 * directory listing are delegated to an ImageRetriever and wrapped in a RemoteClientResponse
 * tagged with the caller's transaction id. Creating a directory goes through an
 * ImageDirectoryCreator, then every registered client is told the new name through the
 * ClientHandler, and only then is an empty response returned.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.graphics.ImageDirectoryCreator;
import com.quasaria.alarmserver.graphics.ImageRetriever;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteImageHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ImageHandler implements IRemoteImageHandler {
    private ImageRetriever imageRetriever = new ImageRetriever();
    private ImageDirectoryCreator imageDirectoryCreator = new ImageDirectoryCreator();
    
    private ClientHandler clientHandler;
    
    public ImageHandler(ClientHandler clientHandler) {
        this.clientHandler = clientHandler;
    }
    
    public RemoteClientResponse getGraphicsCanvasImage(int transactionID, String imageString, String imageDirectory) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        responseData.add(imageRetriever.getImage(imageString, imageDirectory));
        return(responseData);
    }
    
    public RemoteClientResponse getGraphicsCanvasImageDirectories(int transactionID) {
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        responseData.add(imageRetriever.getImageDirectories());
        return(responseData);
    }
    
    public RemoteClientResponse getCreateDirectory(int transactionID, String imageDirectoryName, ImageIcon image) {
        // Creation comes first, so clients hear of the directory only after createDirectory
        // returns; if it throws, neither the notification nor the response is produced.
        imageDirectoryCreator.createDirectory(imageDirectoryName, image);
        clientCustomImageDirCrated(imageDirectoryName);
        RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
        return(responseData);
    }
    
    // Notifies clients that a custom image directory was created
    private void clientCustomImageDirCrated(String imageDirectoryName) {
        // This request is built without a transaction id, unlike the notifications sent by the
        // other handlers.
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.CUSTOM_IMAGE_DIR_CREATED);
        requestData.add(imageDirectoryName);
        clientHandler.sendServerRequestToClients(requestData);
    }
    
    /**
     * Returns the same list that getGraphicsCanvasImageDirectories wraps, but without a response
     * envelope.
     */
    public ArrayList getImageDirectorys() {
        return(imageRetriever.getImageDirectories());
    }
}
