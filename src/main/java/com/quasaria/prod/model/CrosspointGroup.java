/*
 * Named crosspoint group; the constructor swaps its uid-first arguments into the name-then-UID
 * order NamedElement receives.
 */
package com.quasaria.prod.model;

public class CrosspointGroup extends NamedElement {

	public CrosspointGroup(String uid, String name) {
		super(name, uid);
	}
	
	public String getTypeLabel() {
		return "Crosspoint Group";
	}
}
