/*
 * Tree container node for cross points, labelled by the caller's title under one fixed UID.
 */
package com.quasaria.prod.containers;

public class CrosspointContainerElement extends TreeGroupElement {

	public CrosspointContainerElement(String title){
		super(title,"CONTAINER - Cross Points");
		
	}

	public boolean equals(Object obj){
		// Only another instance of this class can match; both hash the same UID, so titles decide.
		if (obj instanceof CrosspointContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			if (name1.equals(name2) && hash1 == hash2){
				return true;
			}
		}
		return false;
	}
}
