/*
 * Swing chooser filter that shows directories and files whose name ends in "jar", compared exactly
 * as written.
 */
package com.quasaria.prod.gui.filechooser.filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JarFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		if(f.getName().endsWith("jar") || f.isDirectory()) 
		{
			return true;
		}
		return false;
	}

	public String getDescription()
	{
		return "*.jar";
	}
}
