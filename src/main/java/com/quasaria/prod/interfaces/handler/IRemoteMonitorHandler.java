package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * A handler for monitor grid related calls
 */
public interface IRemoteMonitorHandler {
	   /**
	    * Update the grid on the client if it has been added from another client
	    * @param gridName
	    */
	    public RemoteClientResponse updateGridAdded(String gridName);

	   /**
	    * Update the grid on the client if its properties have been changed from another client
	    * @param clientID
	    * @param gridName
	    */
	    public RemoteClientResponse updateGridPropertiesChanged(int clientID, String gridName);
		
	   /**
	    * Rename a grid to something else, refactor this method so that it updates all monitors with the new name 
	    * in the Sever Data
	    * @param oldName
	    * @param newName
	    */
	    public RemoteClientResponse updateGridRenamed(String oldName, String newName);

	   /**
	    * Update the grid on the client if it has been removed from another client
	    * @param gridName
	    */
	    public RemoteClientResponse updateGridRemoved(String gridName);

	   /**
	    * Update a grid location cell changed from the client
	    * @param clientID
	    * @param gridName
	    * @param serviceName
	    * @param row
	    * @param col
	    */
	    public RemoteClientResponse updateServiceAddedToGrid(int clientID, String gridName, String serviceName, int row, int col);

	   /**
	    * Update a grid card (service) has been removed from the client 
	    * @param clientID
	    * @param gridName
	    * @param serviceName
	    */
	    public RemoteClientResponse updateServiceRemovedFromGrid(int clientID, String gridName, String serviceName);

	   /**
	    * Update a grid caption that has been changed from the client
	    * @param gridName
	    * @param captionName
	    * @param row
	    * @param col
	    */
	    public RemoteClientResponse updateCaptionAddedToGrid(String gridName, String captionName, int row, int col);

	   /**
	    * Update a grid caption was removed from the client
	    * @param gridName
	    * @param captionName
	    * @param row
	    * @param col
	    */
	    public RemoteClientResponse updateCaptionRemovedFromGrid(String gridName, String captionName, int row, int col);
	    /**
	     * Unlike the caption add and remove calls, this one takes the clientID. The isCaption flag
	     * goes with the row and col pair, since captions and services each have their own add and
	     * remove calls above.
	     */
	    public RemoteClientResponse updateCellPropertiesChanged(int clientID, String gridName, boolean isCaption, int row, int col);
}
