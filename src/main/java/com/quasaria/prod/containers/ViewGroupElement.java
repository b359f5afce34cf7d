/*
 * Tree group node with a caller-chosen UID and an optional icon tracked by file name.
 */
package com.quasaria.prod.containers;

import com.quasaria.prod.util.FileFactory;

import javax.swing.ImageIcon;

public class ViewGroupElement extends TreeGroupElement {
	private String iconFileName;
	
	public ViewGroupElement(String groupTitle,String uid){
		super(groupTitle,uid);
	}
	
	/**
	 * Stores the file name without loading the image, so the icon stays null until setIcon or
	 * setIconFileName.
	 */
	public ViewGroupElement(String groupTitle, String icon, String uid){
		super(groupTitle,uid);
		iconFileName = icon;
	}
	
	public void setIcon(ImageIcon icon, String iconFileName){
		this.icon = icon;
		this.iconFileName = iconFileName;
	}
	
	public String getIconFileName(){
		return iconFileName;
	}
	
	public void setIconFileName(String iconFileName){
		this.iconFileName = iconFileName;
		if (iconFileName != null) {
			// Names of two or more characters load the image through FileFactory; null, empty or
			// one-character names clear the icon.
			if (iconFileName.length() > 1) {
				this.icon = FileFactory.getImage(iconFileName);
			} else {
				this.icon = null;
			}
		} else {
			this.icon = null;
		}
	}
}
