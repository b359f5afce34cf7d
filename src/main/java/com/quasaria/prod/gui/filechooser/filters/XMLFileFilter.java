/*
 * Swing chooser filter that shows directories and files whose upper-cased name ends in XML, so
 * "data.xml" and "A.XML" both match.
 */
package com.quasaria.prod.gui.filechooser.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class XMLFileFilter extends FileFilter 
{
	public boolean accept(File f) 
	{  
		String fileName = f.getName().toUpperCase();  
		if (fileName.endsWith("XML") || f.isDirectory()) 
		{
			return true;
		}
		return false;
	}
		
	public String getDescription()
	{
		return "*.xml";
	}
}
