/*
 * Tree container node for thumbnail streams with a fixed UID and a caller-given title.
 */
package com.quasaria.prod.containers;

public class ThumbnailContainerElement extends TreeGroupElement {
	
	public ThumbnailContainerElement(String groupTitle) {
		super(groupTitle,"CONTAINER - THUMBNAIL_STREAMS");		
	}
	
	public boolean equals(Object obj){
		if (obj instanceof ThumbnailContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			// Equal titles are enough for two instances built here, since both hashes come from
			// the same UID.
			if (name1.equals(name2) && hash1 == hash2){
				return true;
			}
			
		}
		
		return false;
	}
}
