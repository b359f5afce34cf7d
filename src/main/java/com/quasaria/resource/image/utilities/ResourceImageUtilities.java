/*
 * Builds an image path by plain concatenation, so path must end in a separator. For example,
 * "images/" + "Ok.png" gives "images/Ok.png", which is then loaded by FileFactory.
 */
package com.quasaria.resource.image.utilities;

import com.quasaria.prod.util.FileFactory;

import javax.swing.ImageIcon;

public class ResourceImageUtilities
{

	public static ImageIcon getImage(String path, String imageFileName)
	{
    	String fullLoc = path + imageFileName;
    	return FileFactory.getImage(fullLoc);
	}
    
}
