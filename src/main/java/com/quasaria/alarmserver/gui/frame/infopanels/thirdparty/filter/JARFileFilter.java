/*
 * Swing file-chooser filter that lists directories, so the user can browse, and files whose names
 * end in "jar" (case-sensitive, no dot required).
 */
package com.quasaria.alarmserver.gui.frame.infopanels.thirdparty.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JARFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		if (f.getName().endsWith("jar") || f.isDirectory())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public String getDescription()
	{
		return "*.jar";
	}
}
