/*
 * Tree container node for launchable items, with a fixed UID and a caller-given title.
 */
package com.quasaria.prod.containers;

/**
 * This is a launchable container.
 */
public class LaunchContainerElement extends TreeGroupElement {
	
	public LaunchContainerElement(String groupTitle){
		super(groupTitle,"CONTAINER - LAUNCHABLE");
		
	}
	
	public boolean equals(Object obj){
		// Two instances built here always have equal hashes, so equality rests on titles; a null
		// title on the argument throws NullPointerException.
		if (obj instanceof LaunchContainerElement){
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
