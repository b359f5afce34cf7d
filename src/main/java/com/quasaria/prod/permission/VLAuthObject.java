package com.quasaria.prod.permission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Node of the permission tree, following the composite pattern. Each child
 * keyed by its title carries a path that reflects its entire heritage.
 */
public class VLAuthObject implements Cloneable, Comparable, Serializable {

	private final static String COMMON_PRIVILEGES_TITLE = "Common privileges"; 

	private Hashtable tblObjects = new Hashtable();

	private String szPath = "";

	private String szTitle = null;

	public VLAuthObject() {
	}

	public VLAuthObject(String szTitle) {
		this.szTitle = szTitle;
	}

	public void add(VLAuthObject authObject) {
		// Children are keyed by title, so adding one with an existing title replaces it. The added
		// subtree's paths are rebuilt from this node's path: under "/A", child "B" becomes "/A/B"
		// and its child "C" becomes "/A/B/C".
		tblObjects.put(authObject.getTitle(), setAllPaths(getPath(), authObject));
	}

	public ArrayList getSortedArray() {
		ArrayList authList = new ArrayList(tblObjects.values());
		// Sorting uses compareTo on titles. A null title raises ClassCastException.
		Collections.sort(authList);

		// move the common privileges entry to the front
		int commonPrivilegeIndex = -1;
		int counter = 0;
		for (Iterator it = authList.iterator(); it.hasNext();) {
			VLAuthObject authObject = (VLAuthObject) it.next();
			if (authObject.getTitle().equals(COMMON_PRIVILEGES_TITLE)) {
				commonPrivilegeIndex = counter;
			}
			counter++;
		}
		// Titles are table keys, so at most one child can carry the common title.
		if (commonPrivilegeIndex != -1) {
			Object obj = authList.remove(commonPrivilegeIndex);
			authList.add(0, obj);
		}
		return authList;
	}

	public VLAuthObject get(String title) {
		return (VLAuthObject) tblObjects.get(title);
	}

	public Hashtable getTable() {
		return (this.tblObjects);
	}

	public int getTableSize() {
		return (this.tblObjects.size());
	}

	public String getPath() {
		return (this.szPath);
	}

	public String getTitle() {
		return (this.szTitle);
	}

	public String getTypeOf() {
		return ("AuthObject");
	}

	private VLAuthObject setAllPaths(String currentPath, VLAuthObject authObject) {
		authObject.setPath(currentPath + "/" + authObject.getTitle());

		for (Enumeration e = authObject.getTable().elements(); e.hasMoreElements();) {
			setAllPaths(authObject.getPath(), (VLAuthObject) e.nextElement());
		}

		return (authObject);
	}

	public void setPath(String szAuthPath) {
		this.szPath = new String(szAuthPath);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return this.getTitle();
	}

	/**
	 * This is more of an "isEquivalentTo" because the VLAuthObject only stores
	 * structure and not objects this method simply looks at the path.
	 */
	public boolean isEqualTo(VLAuthObject o) {
		// Only paths are compared. Nodes never added anywhere both have the path "" and compare
		// equal.
		return (this.getPath().equals(o.getPath()));
	}

	protected Object clone() throws CloneNotSupportedException {
		// set the title for the object clone
		VLAuthObject cloneObject;

		// Only VLAuthFeature keeps its subtype and flag. Class and category nodes come back as
		// plain VLAuthObject, without their type text or help text.
		if (this instanceof VLAuthFeature) {
			cloneObject = new VLAuthFeature(getTitle());
			System.out.println("clone instanceof VLAuthFeature, copying featureAllowed boolean");
			Boolean allowed = ((VLAuthFeature) this).isFeatureAllowed();
			if (allowed != null) {
				((VLAuthFeature) cloneObject).setFeatureAllowed(allowed);
			}
		} else {
			cloneObject = new VLAuthObject(getTitle());
		}

		if (getTableSize() > 0) {
			// Cloned children are re-added under the clone, whose own path is "". Their paths
			// therefore restart at the clone: child "B" gets "/B".
			return cloneAllTableObjects(cloneObject, this);
		}

		return cloneObject;
	}

	private VLAuthObject cloneAllTableObjects(VLAuthObject cloneObject, VLAuthObject thisObject) throws CloneNotSupportedException {
		for (Enumeration e = thisObject.tblObjects.elements(); e.hasMoreElements();) {
			cloneObject.add((VLAuthObject) ((VLAuthObject) e.nextElement()).clone());
		}

		return cloneObject;
	}

	/**
	 * Implements comparable to be able to sort.
	 * 
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	public int compareTo(Object o) throws ClassCastException {
		try {
			VLAuthObject auth = (VLAuthObject) o;
			// A null title and an argument that is not a VLAuthObject both surface as
			// ClassCastException.
			return this.getTitle().compareTo(auth.getTitle());
		} catch (Exception e) {
			throw new ClassCastException();
		}
	}

}
