/*
 * Tree container node for hardware, titled by its caller under a fixed UID.
 */
package com.quasaria.prod.containers;

/**
 * This is a hardware container.
 */
public class HardwareContainerElement extends TreeGroupElement {
	/**
	 * Copy of the constructor's title; setText changes only the base title, so the two can differ,
	 * and equals reads the base one.
	 */
	String groupTitle = null;
	
	public HardwareContainerElement(String groupTitle){
			super(groupTitle,"CONTAINER - HARDWARE");
			this.groupTitle = groupTitle;
		}
	
	public boolean equals(Object obj){
		if (obj instanceof HardwareContainerElement){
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
