/*
 * Declares server calls that report changes to paging pages: deletion, rename, size, image and
 * placed views. Each takes the client's id and a page id first and returns a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.awt.Point;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public interface IRemotePagingHandler {
	public RemoteClientResponse pagingPageDeleted(int clientID, String pageID);
	public RemoteClientResponse pagingPageRenamed(int clientID, String oldPageID, String newPageID);
	public RemoteClientResponse pagingViewMovedInPage(int clientID, String pageID, String viewID, Point location);
	public RemoteClientResponse pagingDimensionChanged(int clientID, String pageID, int newlength);
	public RemoteClientResponse pagingImageChanged(int clientID, String pageID, ImageIcon newPageImage);
	/**
	 * Views are added as a Hashtable in one call but removed one view id at a time.
	 */
	public RemoteClientResponse pagingViewsAddedToPage(int clientID, String pageID, Hashtable views);
	public RemoteClientResponse pagingViewRemovedFromPage(int clientID, String pageID, String viewID);
}
