/*
 * Swing chooser filter that shows directories and files whose lower-cased name ends in "png", so
 * "A.PNG" also matches.
 */
package com.quasaria.prod.gui.filechooser.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class PNGFileFilter extends FileFilter 
{
	public boolean accept(File f) 
	{  
		if(f.getName().toLowerCase().endsWith("png") || f.isDirectory()) 
		{
			return true;
		}
		return false;
	}

	public String getDescription() 
	{
		return "*.png";
	}
}
