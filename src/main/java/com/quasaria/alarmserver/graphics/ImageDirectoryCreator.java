/*
 * Creates a new sub-directory under the hardware image base and saves the given icon in it as a
 * PNG named after that directory.
 */
package com.quasaria.alarmserver.graphics;

import com.quasaria.prod.util.imaging.ImageUtilities;
import com.quasaria.resource.image.path.CommonImagePathConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageDirectoryCreator
{
	public void createDirectory(String directoryName, ImageIcon image)
	{
		// create the new directory
	
		String newDirectoryPath = CommonImagePathConstants.HARDWARE_IMAGE_BASE+directoryName+"/";
		File newDirectory = new File(newDirectoryPath);
		// mkdir returns false when the directory already exists or cannot be made, so an existing
		// directory is left alone and no image is written.
		boolean createdDir = newDirectory.mkdir();
		
		if(createdDir == true)
		{
			// save the proc image as the primary image for the proc object
			try 
			{
				// For a directory name of "x", the image goes to HARDWARE_IMAGE_BASE + "x/x.png".
				try (FileOutputStream outputStream = new FileOutputStream(new File(newDirectoryPath+""+directoryName+".png")))
				{
					ImageIO.write(ImageUtilities.toBufferedImage(image.getImage()), "png", outputStream);
				}
			} 
			catch (FileNotFoundException e) 
			{
				// Write failures are only printed, so the caller cannot tell whether the PNG was
				// saved.
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			
		}
	}

}
