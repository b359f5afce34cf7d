/*
 * Tree container node for MIB control sets, titled by the caller under a fixed UID.
 */
package com.quasaria.prod.containers;

public class MIBControlSetContainerElement extends TreeGroupElement{
	
	public MIBControlSetContainerElement(String groupTitle){
		super(groupTitle,"CONTAINER - MIB CONTROL SETS");
	}
	public boolean equals(Object obj){
		if (obj instanceof MIBControlSetContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			// Both sides hash the same UID, so this test passes when the titles are equal.
			if (name1.equals(name2) && hash1 == hash2){
				return true;
			}
		}
		
		return false;
	}
}
