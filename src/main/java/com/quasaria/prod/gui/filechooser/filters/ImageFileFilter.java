/*
 * Swing file chooser filter that shows directories and files whose upper-cased name ends in JPG,
 * JPEG, PNG or GIF.
 */
package com.quasaria.prod.gui.filechooser.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ImageFileFilter extends FileFilter 
{
	public boolean accept(File f) 
	{  
		String fileName = f.getName().toUpperCase();  
		// The suffix test does not need a dot before the letters.
		if (fileName.endsWith("JPG") || 
			fileName.endsWith("JPEG") || 
			fileName.endsWith("PNG") || 
			fileName.endsWith("GIF") || 
			f.isDirectory()) {
				return true;
			}
		  return false;
	}

	public String getDescription() 
	{
		return "*.jpeg, *.jpg, *.png, *.gif";
	}
}
