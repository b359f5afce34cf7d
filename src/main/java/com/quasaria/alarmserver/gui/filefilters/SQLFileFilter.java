/*
 * Lets a Swing file chooser show only folders and files ending in .sql, in any letter case.
 */
package com.quasaria.alarmserver.gui.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class SQLFileFilter extends FileFilter
{
	public boolean accept(File f)
	{
		// Folders stay listed so the user can still browse into them.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".sql");
	}

	public String getDescription()
	{
		return "*.sql";
	}
}
