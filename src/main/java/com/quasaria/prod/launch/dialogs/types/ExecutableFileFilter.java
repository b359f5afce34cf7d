/*
 * Swing file filter that lists directories and files whose names end in EXE or BAT, matched
 * case-insensitively.
 */
package com.quasaria.prod.launch.dialogs.types;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExecutableFileFilter extends FileFilter 
{

	public boolean accept(File f) 
	{
		String fileName = f.getName().toUpperCase();
        
		// Directories must be accepted so the chooser can still open folders.
		if(!fileName.endsWith("EXE") && !fileName.endsWith("BAT") && !f.isDirectory())
		{
			return false;
		}

		return true;
    }
    
    public String getDescription() 
    { 
    	return("*.exe, *.bat"); 
    }
}
