/*
 * Remote callbacks for changes to named pages that hold views: page deletion and rename, views
 * added, removed or moved, and dimension and image changes. It extends Remote, so non-remote
 * arguments such as Point, Hashtable and ImageIcon travel by serialization, and each call may
 * throw RemoteException.
 */
package com.quasaria.prod.stubs.client.listeners;

import java.awt.Point;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public interface VLRemotePageListener extends Remote {

	public void serverPageDeleted(String pageName) throws RemoteException;

	public void serverPageRenamed(String oldName, String newName) throws RemoteException;

	public void serverViewRemovedFromPage(String pageName, String name) throws RemoteException;

	public void serverViewMovedInPage(String pageName, String viewName, Point location) throws RemoteException;

	/**
	 * The Hashtable is raw, so the compiler checks neither its key type nor its value type.
	 */
	public void serverViewsAddedToPage(String pageName, Hashtable addedNameToIconHash) throws RemoteException;

	public void serverPageDimensionChanged(String pageName, int dimension) throws RemoteException;

    public void serverPageImageChanged(String pageName, ImageIcon newImage) throws RemoteException;

}
