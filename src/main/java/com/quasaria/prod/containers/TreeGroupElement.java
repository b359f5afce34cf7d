/*
 * Base for tree nodes: a mutable display title, a UID fixed at construction that alone drives base
 * equality and hashing, and an icon subclasses may fill in.
 */
package com.quasaria.prod.containers;

import com.quasaria.prod.graph.IUIDEquality;
import com.quasaria.prod.model.AlarmingManagedElement;

import javax.swing.ImageIcon;

/**
 * This is the base tree group element for all tree elements.
 */
public abstract class TreeGroupElement extends AlarmingManagedElement implements IUIDEquality {
	private String groupTitle;
	private String uid;
	
	protected ImageIcon icon;
	
	public TreeGroupElement(String groupTitle,String uid){
		this.groupTitle = groupTitle;
		this.uid = uid; 
	}
	
	public String getText(){
		return groupTitle;
	}
	
	public void setText(String text){
		groupTitle = text;
	}
	
	
	
	public String toString(){
		return getText();
	}

	public ImageIcon getIcon() {
		return icon;
	}
	public boolean equals(Object obj){
		if (obj==null)
			return false;
		// Any IUIDEquality object with an equal UID is equal, whatever its class or title; a null
		// UID on the argument throws NullPointerException.
		if (!(obj instanceof IUIDEquality))
			return false;
		else
			return ((IUIDEquality)obj).getUID().equals(getUID());
	}
	public String getUID() {
		return uid;
	}
	/**
	 * Built from the UID only, so renaming through setText leaves a node findable in hash-based
	 * collections.
	 */
	public int hashCode() {
		return uid.hashCode();
	}
}
