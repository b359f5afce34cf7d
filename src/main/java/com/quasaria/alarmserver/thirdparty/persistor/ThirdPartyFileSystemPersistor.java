package com.quasaria.alarmserver.thirdparty.persistor;

import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;
import com.quasaria.resource.image.path.CommonImagePathConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @Overview This <code>ThirdPartyFileSystemPersistor</code> writes and deletes
 * the gfx image files that are spawned as a result of third party agent import
 * and removal.
 */
public class ThirdPartyFileSystemPersistor 
{
	/**
	 * Add a file to the file system.
	 * @param filePath directory the file is written to
	 * @param imageFileName name of the file
	 * @param inputStream content of the file
	 */
	public void addFileToFileSystem(String filePath, String imageFileName, InputStream inputStream)
	{
		if ((!filePath.endsWith("/")) && (!filePath.endsWith("\\")))
		{
			filePath = filePath + "/";
		}
		
		File file = new File(filePath + imageFileName);
		
		FileOutputStream fileOutputStream = null;
		try
		{
			fileOutputStream = new FileOutputStream (file);
		
			int c;
		
			while ((c = inputStream.read()) != -1) 
			{
				fileOutputStream.write(c);
			}
			
			fileOutputStream.close();
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (fileOutputStream != null)
			{
				try
				{
					fileOutputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
		/**
		 * Remove the gfx images of the third party agent from each hardware image directory.
		 * @param directories names of the hardware image directories
		 * @param thirdPartyAgent agent whose images are removed
		 */
		public void removeGfxImagesForThirdPartyAgent(ArrayList directories, ThirdPartyAgentDescriptor thirdPartyAgent)
		{
			for (int i= 0; i < directories.size(); i++)
			{
    			String directory = (String) directories.get(i);
    			String path = CommonImagePathConstants.HARDWARE_IMAGE_BASE + directory + "/";
    			
				File idleImage = new File(path + thirdPartyAgent.getActiveIconFileName());
    			File clearImage = new File(path + thirdPartyAgent.getClearIconFileName());
    			File detectImage = new File(path + thirdPartyAgent.getDetectIconFileName());
    			
    			if (idleImage.exists()) 
    			{
    				idleImage.delete();
    			}
       			if (clearImage.exists()) 
    			{
       				clearImage.delete();
    			}
       			if (detectImage.exists()) 
    			{
       				detectImage.delete();
    			}
			}
		}
}
