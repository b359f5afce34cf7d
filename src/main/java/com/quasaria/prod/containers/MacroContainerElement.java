/*
 * Tree container node for macros with a fixed UID and a caller-given title.
 */
package com.quasaria.prod.containers;

public class MacroContainerElement extends TreeGroupElement{
	
	public MacroContainerElement(String groupTitle) {
		super(groupTitle,"CONTAINER - MACRO");
	}
	
	public boolean equals(Object obj){
		// Unlike the base class, a match needs an instance of this class and the same title, not
		// just the UID.
		if (obj instanceof MacroContainerElement){
			String name1 = ((TreeGroupElement)obj).getText();
			int hash1 = ((TreeGroupElement)obj).hashCode();
			String name2 = getText();
			int hash2 = hashCode();
			if (name1.equals(name2)  && hash1 == hash2){

				return true;
			}
		}
		return false;
	}
	
}
