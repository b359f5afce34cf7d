/*
 * Tree container node for profiles, named by its caller under a fixed UID.
 */
package com.quasaria.prod.containers;

/**
 * This is a profile container.
 */
public class ProfileContainerElement extends TreeGroupElement{
	
	
	public ProfileContainerElement(String profileTitle){
		super(profileTitle,"CONTAINER - PROFILE");
		
	}
	
	public boolean equals(Object obj){
		if (obj instanceof ProfileContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			// Renaming through setText changes equality here but not the hash code, since the hash
			// comes from the UID.
			if (name1.equals(name2) && hash1 == hash2 ){
				return true;
			}
		}
		
		return false;
	}
		
}
