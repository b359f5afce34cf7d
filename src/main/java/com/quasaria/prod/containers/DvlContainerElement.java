/*
 * Tree container node for DVL entries with a fixed UID and a caller-supplied title.
 */
package com.quasaria.prod.containers;

public class DvlContainerElement extends TreeGroupElement {
	public DvlContainerElement(String title){
		super(title,"CONTAINER - DVL");
	}
	
	public boolean equals(Object obj){
		if (obj instanceof DvlContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			// The hash test matches for any two instances built here, leaving the title comparison
			// to decide.
			if (name1.equals(name2) && hash1== hash2){
				return true;
			}
		}
		return false;
	}
    
}
