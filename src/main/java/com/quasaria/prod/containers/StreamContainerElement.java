/*
 * Tree container node for streams, titled by the caller and tagged with a fixed UID.
 */
package com.quasaria.prod.containers;

/**
 * This is a stream container.
 */
public class StreamContainerElement extends TreeGroupElement {
	
	public StreamContainerElement(String streamTitle) {
		super(streamTitle,"CONTAINER - STREAM");		
	}
	
	public boolean equals(Object obj){
		// Objects of other classes, including other containers, never match, even where the base
		// class would compare UIDs.
		if (obj instanceof StreamContainerElement){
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
