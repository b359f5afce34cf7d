/*
 * java.io.FileFilter, as used by File.listFiles, that accepts a non-null file whose upper-cased
 * absolute path ends in VSSL.
 */
package com.quasaria.prod.gui.filechooser.filters;

import java.io.File;
import java.io.FileFilter;

public class VSSLFileFilter implements FileFilter 
{
	public boolean accept(File pathname) 
	{
		if (pathname != null && pathname.getAbsolutePath().toUpperCase().endsWith("VSSL")) 
		{
			return true;
		} 
		return false;
	}
}
