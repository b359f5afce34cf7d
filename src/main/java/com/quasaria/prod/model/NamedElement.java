package com.quasaria.prod.model;

/**
 * A grouping element known by its UID (equality) and shown by its name.
 */
public class NamedElement extends UIDManagedElement implements INamedElement {
	
	private String name;

	public NamedElement(String name, String uid) {
		super(uid);
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String toString() {
		return getName();
	}
}
