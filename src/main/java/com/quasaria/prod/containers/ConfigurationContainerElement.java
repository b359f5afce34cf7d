/*
 * Tree container node for configurations, with a fixed UID shared by every instance built here and
 * a caller-given title.
 */
package com.quasaria.prod.containers;

/**
 * This is a resource configuration container.
 */
public class ConfigurationContainerElement extends TreeGroupElement {
	
	public ConfigurationContainerElement(String configurationTitle){
		super(configurationTitle,"CONTAINER - CONFIGURATION");
		
	}
	/**
	 * Same-class instances hash the same UID, so only the titles decide; a null title on the
	 * argument throws NullPointerException.
	 */
	public boolean equals(Object obj){
		if (obj instanceof ConfigurationContainerElement){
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
