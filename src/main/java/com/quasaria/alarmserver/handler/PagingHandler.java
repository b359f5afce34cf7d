/*
 * Broadcasts paging changes to clients through the shared client handler. These cover page
 * deletion, renaming, dimension and image changes, and views being added to, moved in or removed
 * from a page. Each public method passes its arguments to a private helper. The helper builds a
 * request tagged with a paging callback code and the transaction ID, adds the page UID and then
 * the change-specific values, and sends it. The public method then returns a response carrying the
 * same transaction ID.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemotePagingHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.awt.Point;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class PagingHandler implements IRemotePagingHandler{
	/**
	 * This flag is not final and is never set in this class. When true, each public method prints
	 * the response it is about to return to standard output.
	 */
	private boolean mbDEBUG = false;
	
	private IClientHandler clientHandler;
	
	public PagingHandler (IClientHandler clientHandler) {
		this.clientHandler = clientHandler;
	}

	public RemoteClientResponse pagingPageDeleted (int transactionID, String pageUID) {
		// The response is created before the broadcast and returned after it, so an exception
		// thrown while sending propagates and no response is returned.
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		clientPagingPageDeleted(transactionID, pageUID);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, page deleted = " + responseData);
		}
		return responseData;
	}
	
	public RemoteClientResponse pagingPageRenamed (int transactionID, String pageUID, String newPageName) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		clientPagingPageRenamed(transactionID, pageUID, newPageName);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, page renamed = " + responseData);
		}
		return responseData;
	}

	/**
	 * The Point object itself is added to the request as one element, not split into separate
	 * coordinates.
	 */
	public RemoteClientResponse pagingViewMovedInPage (int transactionID, String pageUID, String viewUID, Point location) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		clientPagingViewMovedInPage(transactionID, pageUID, viewUID, location);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, view moved in page = " + responseData);
		}
		return responseData;
	}
	
	public RemoteClientResponse pagingDimensionChanged (int transactionID, String pageUID, int dimension) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		clientPagingDimensionChanged(transactionID,pageUID,dimension);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, page orientation changed = " + responseData);
		}
		return responseData;
	}
	
	public RemoteClientResponse pagingImageChanged (int transactionID, String pageUID, ImageIcon image) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		
		clientPagingImageChanged(transactionID,pageUID,image);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, page image changed = " + responseData);
		}
		return responseData;
	}
	
	/**
	 * The whole raw Hashtable of views goes into the request as a single payload element; its keys
	 * and values are not checked here.
	 */
	public RemoteClientResponse pagingViewsAddedToPage(int transactionID, String pageUID, Hashtable views) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);

		clientPagingViewAddedToPage(transactionID, pageUID, views);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, view added to a page = " + responseData);
		}
		return responseData;
	}
	
	public RemoteClientResponse pagingViewRemovedFromPage(int transactionID, String pageUID, String viewUID) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);

		clientPagingViewRemovedFromPage(transactionID, pageUID, viewUID);
		if (mbDEBUG) {
			System.out.println("Returning responsedata, view deleted from a page = " + responseData);
		}
		return responseData;
	}
	

	/**
	 * Every helper adds the page UID first, and the remaining values follow the argument order;
	 * that order is the payload layout sent for each callback code.
	 */
	private void clientPagingPageDeleted(int transactionID, String pageUID){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_PAGE_DELETED, transactionID);
		requestData.add(pageUID);
		clientHandler.sendServerRequestToClients(requestData);
	}

	private void clientPagingPageRenamed(int transactionID, String pageUID, String newPageName){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_PAGE_RENAMED, transactionID);
		requestData.add(pageUID);
		requestData.add(newPageName);
		clientHandler.sendServerRequestToClients(requestData);
	}

	private void clientPagingViewMovedInPage(int transactionID, String pageUID, String viewUID, Point location){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_VIEW_MOVED_IN_PAGE, transactionID);
		requestData.add(pageUID);
		requestData.add(viewUID);
		requestData.add(location);
		clientHandler.sendServerRequestToClients(requestData);
	}

	/**
	 * The dimension is boxed explicitly as an Integer before being added.
	 */
	private void clientPagingDimensionChanged(int transactionID, String pageUID, int dimension){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_PAGE_DIMENSION_CHANGED, transactionID);
		requestData.add(pageUID);
		requestData.add(new Integer(dimension));
		clientHandler.sendServerRequestToClients(requestData);
	}

	private void clientPagingImageChanged(int transactionID, String pageUID, ImageIcon image){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_IMAGE_CHANGED, transactionID);
		requestData.add(pageUID);
		requestData.add(image);
		clientHandler.sendServerRequestToClients(requestData);
	}
	
	private void clientPagingViewAddedToPage(int transactionID, String pageUID, Hashtable views){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_VIEW_ADDED_TO_PAGE, transactionID);
		requestData.add(pageUID);
		requestData.add(views);
		clientHandler.sendServerRequestToClients(requestData);
	}

	private void clientPagingViewRemovedFromPage(int transactionID, String pageUID, String viewUID){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.PAGING_VIEW_REMOVED_FROM_PAGE, transactionID);
		requestData.add(pageUID);
		requestData.add(viewUID);
		clientHandler.sendServerRequestToClients(requestData);
	}
}
