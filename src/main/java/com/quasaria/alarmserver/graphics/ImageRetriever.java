package com.quasaria.alarmserver.graphics;

import com.quasaria.resource.image.path.CommonImagePathConstants;

import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ImageRetriever 
{

	/**
	 * Always false, so the test frame is never shown.
	 */
	private final static boolean showImages = false;

	private JFrame frame;
	/**
	 * Static and shared by every instance. Each getImage call flushes the icon returned by the
	 * previous call, from any instance.
	 */
	private static ImageIcon managedIcon;
	
	public ImageRetriever()
	{
	}
	
	/**
	 * Reads an image from the base image directory.
	 * 
	 * @param imageString - the sub-directory, or main image to retrieve.  
	 * 						If a directory, the name of the directory will be used as the main image within the directory.
	 * @param imageDirectory - The base image directory to get the individual image from.
	 * @return ImageIcon with image of "imageString.png" from within an "imageDirectory" directory.
	 */
	public ImageIcon getImage(String imageString, String imageDirectory)
	{
		cleanOldImage();
		
		// imageDirectory must end with a separator, since the names are joined by plain
		// concatenation.
		File file = new File(imageDirectory + imageString);
		if(file.isFile())
		{
			managedIcon = new ImageIcon(imageDirectory+imageString);
		}
		else
		{
			// Fallback: a sub-directory imageString gives the image inside it named after it, e.g.
			// "img/" and "hw" give "img/hw/hw.png"; otherwise the image named after the last path
			// component of imageDirectory, e.g. "img/hw/" gives "img/hw/hw.png".
			String singletonImageDir = file.isDirectory()
				? imageDirectory + imageString + File.separator + produceImageDirectoryImageName(imageDirectory + imageString)
				: imageDirectory + produceImageDirectoryImageName(imageDirectory);
			File singletonFile = new File(singletonImageDir);
			if(singletonFile.isFile())
			{
				managedIcon = new ImageIcon(singletonImageDir);
			}
			else
			{
				// Null when neither the requested file nor the fallback image exists.
				managedIcon = null;
			}
		}

		if(showImages){showImages(managedIcon);}
		return managedIcon;
	}

	/**
	 * Returns a list of directory names within the HARDWARE_IMAGE_BASE directory path.
	 */
	public ArrayList getImageDirectories()
	{
		ArrayList directories = new ArrayList();
		
		File directory = new File(CommonImagePathConstants.HARDWARE_IMAGE_BASE);
		// Returns an empty list when the base path is not a directory.
		if(directory.getAbsoluteFile().isDirectory()) 
		{
	        String[] directoryListing = directory.list();
	        		
	        for (int listIndex = 0; listIndex < directoryListing.length; listIndex++) 
	        {
	            String fileElement = directoryListing[listIndex];
	            // Concatenation assumes HARDWARE_IMAGE_BASE ends with a separator.
	            File testDirectory = new File(CommonImagePathConstants.HARDWARE_IMAGE_BASE + fileElement);
	            if(testDirectory.isDirectory() == true)
	            {
	            	directories.add(fileElement);
	            }
	        }
	    }
		
		return directories;
	}
	
	/*
	 * Perform clean up on old images
	 */
	private void cleanOldImage()
	{
		if(managedIcon != null && managedIcon.getImage() != null)
		{
			managedIcon.getImage().flush();
			managedIcon = null;
		}
	}

	private String produceImageDirectoryImageName(String imageDirectory)
	{
		if(imageDirectory == null)
		{
			return null;
		}
		
		// Splits on both '/' and '\', so paths in either style work.
		StringTokenizer tokenizer = new StringTokenizer(imageDirectory, "/\\");
		String imageDirectoryName = null;
		// Leaves the last path component; empty tokens are skipped.
		while(tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			if(token.indexOf('/') == -1 && token.indexOf('/') == -1)
			{
				imageDirectoryName = token;
			}
		}
		
		// Null when imageDirectory is empty or holds only separators.
		if(imageDirectoryName == null)
		{
			return null;
		}
		else
		{
			return imageDirectoryName + ".png";
		}
	}
	
	
	/*
	 * JFrame use ONLY for testing purposes
	 */
	private void showImages(ImageIcon icon)
	{
		if(frame == null)
		{
			frame = new JFrame("Server");
			frame.getContentPane().setLayout(new FlowLayout());
		}
		if(frame.isVisible() == false)
		{
			frame.getContentPane().removeAll();
		}
		frame.getContentPane().add(new JLabel(icon));
		frame.pack();
		if(frame.isVisible() == false)
		{
			frame.setVisible(true);
		}
		
	}
	
}
