/*
 * Tree container node for services with a caller-given title and a fixed UID.
 */
package com.quasaria.prod.containers;

/**
 * This is a service container.
 */
public class ServiceContainerElement extends TreeGroupElement {
	
	
	public ServiceContainerElement(String serviceTitle){
			super(serviceTitle,"CONTAINER - SERVICE");
			
		}
		
		public boolean equals(Object obj){
			if (obj instanceof ServiceContainerElement){
				String name1 = ((TreeGroupElement)obj).getText();
				int hash1 = ((TreeGroupElement)obj).hashCode();
				String name2 = getText();
				int hash2 = hashCode();
				// name1 comes from the argument, so an argument with a null title throws
				// NullPointerException; the hashes agree for instances built here.
				if (name1.equals(name2) && hash1 == hash2){
					return true;
				}
			}
			
			return false;
		}
}
