package com.quasaria.prod.util.snapshot;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SnapShotUnraveler
{
	private static Logger logger = Logger.getLogger (SnapShotUnraveler.class.getName());
	private List listeners = new ArrayList();
	
	public void addSnapShotUnravellingListener (SnapShotUnravellingListener listener)
	{
		listeners.add (listener);
	}
	
	public void removeSnapShotUnravellingListener (SnapShotUnravellingListener listener)
	{
		listeners.remove (listener);
	}
	
	/**
	 * Unzip a snapshot.
	 * 
	 * @param pathToSnapShot the path to the snapshot.
	 * @param directoryToUnzipTo the directory to overlay the contents 
	 * of the snapshot on top of.
	 */
	public void unravelSnapshot (String pathToSnapShot, File directoryToUnzipTo) throws SnapShotUnravellingException
	{
		long startTime = System.currentTimeMillis();
		// Listeners hear of the start before the snapshot file is checked, so a missing file gives
		// a start followed by a failure.
		notifyStart();
		
		File snapShot = new File (pathToSnapShot);
		
		// A missing snapshot is reported to listeners and thrown before any output is written.
		if (!snapShot.exists())
		{
			SnapShotUnravellingException e = new SnapShotUnravellingException 
			("SnapShotUnraveller: unravelSnapshot: SnapShot file not found: " + pathToSnapShot);
			notifyUnravellingFailure (e);
			throw e;
		}
		
		try
		{
			// Create the buffered input stream to read in the snapshot's bytes
			InputStream in = new BufferedInputStream(new FileInputStream(snapShot));
			ZipInputStream zin = new ZipInputStream(in);
			
			// Iterate through every entry (file/dir) in the snapshot, and store the data in each entry to disk.
			ZipEntry e;
			// getNextEntry moves the stream to the next entry. Each entry is written
			// under the target directory.
			try
			{
				while ( (e = zin.getNextEntry()) != null) 
				{
					unzip (zin, e.getName(), directoryToUnzipTo);
				}
			}
			finally
			{
				zin.close();
			}
		}
		catch (FileNotFoundException e)
		{
			notifyUnravellingFailure (e);
			throw new SnapShotUnravellingException (e.toString());
		}
		catch (IOException e)
		{
			notifyUnravellingFailure (e);
			throw new SnapShotUnravellingException (e.toString());
		}
		
		notifyComplete();
		long finishTime = System.currentTimeMillis();
		logger.log (Level.INFO, "SnapShotUnraveller: unravelSnapShot duration (milliseconds): " + (finishTime - startTime));
	}
	
	/**
	 * Read in the data from the snapshot at the current entry (file/dir), and write it to disk.
	 * 
	 * @param zin - (InputStream) to the snapshot
	 * @param relativePathToFile - the entry's path, appended to the target directory's path
	 * @param directoryToUnzipTo - the directory the entry is written under
	 */
	private void unzip (ZipInputStream zin, String relativePathToFile, File directoryToUnzipTo) throws IOException
	{
		logger.log (Level.INFO, "SnapShotUnraveller: unzipping " + relativePathToFile);
		
		StringBuffer filePathBuf = new StringBuffer (directoryToUnzipTo.getAbsolutePath());
		// The entry name is joined without a separator, so it must begin with one. SnapshotCreator
		// names entries like "/db/t.frm", which gives "C:\out/db/t.frm". A name without a leading
		// slash fuses with the directory name, as in "C:\outdb". That path fails the containment
		// check below.
		filePathBuf.append (relativePathToFile);
		File unzippedFile = new File (filePathBuf.toString());
		
		// Entries such as "/../x" resolve outside the target and abort the whole unravel. Files
		// already written are left in place.
		if (!isWithinDirectory (unzippedFile, directoryToUnzipTo))
		{
			throw new IOException ("SnapShotUnraveller: entry is outside the target directory: " + relativePathToFile);
		}
		
		// A directory entry is created as a directory and has no data to copy.
		if (relativePathToFile.endsWith ("/"))
		{
			unzippedFile.mkdirs();
			return;
		}
		
		// Ensure parent directories exist.
		unzippedFile.getParentFile().mkdirs();
		
		// An existing file at this path is truncated and overwritten.
		FileOutputStream out = new FileOutputStream(unzippedFile);
		
		byte[] b = new byte[512];
		int len = 0;
		
		// This reads to -1, which marks the end of the current entry, not the end of the archive.
		try
		{
			while ((len = zin.read(b)) != -1) 
			{
				out.write(b, 0, len);
			}
		}
		finally
		{
			out.close();
		}
	}
	
	private boolean isWithinDirectory (File file, File directory) throws IOException
	{
		String basePath = directory.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// The trailing separator stops a sibling such as "C:\out2" from matching "C:\out". The
		// target directory itself is not counted as within.
		String prefix = basePath.endsWith (File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith (prefix);
	}
	
	/**
	 * Listeners are called in the order they were added, while the list is locked.
	 */
	private void notifyStart()
	{
		synchronized (listeners)
		{
			for (int x = 0; x < listeners.size(); x++)
			{
				((SnapShotUnravellingListener) listeners.get (x)).unravellingStarted();
			}
		}
	}
	
	private void notifyComplete()
	{
		synchronized (listeners)
		{
			for (int x = 0; x < listeners.size(); x++)
			{	
				((SnapShotUnravellingListener) listeners.get (x)).unravellingCompleted();
			}
		}
	}
	
	private void notifyUnravellingFailure (Exception e)
	{
		synchronized (listeners)
		{
			for (int x = 0; x < listeners.size(); x++)
			{	
				((SnapShotUnravellingListener) listeners.get (x)).unravellingFailed (e.toString());
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// TEST
	//////////////////////////////////////////////////////////////////////////////
	public static void main (String [] args)
	{
		// Manual test with hard-coded paths.
		SnapShotUnraveler snapShotUnraveler = new SnapShotUnraveler();
		
		// User-defined attributes:
		String pathToSnapShot = "c:/snapshot/snapshot.zip";
		String dirToUnzipTo = "c:/snapshot/unzipped";
		
		File directoryToUnzipTo = new File (dirToUnzipTo);
		
		SnapShotUnravellingListener listener = new SnapShotUnravellingListener() {
			public void unravellingStarted()
			{
				System.out.println ("Unravelling started...");
			}
			
			public void unravellingFailed (String msg)
			{
				System.out.println ("Unravelling has failed: " + msg);
			}
			
			public void unravellingCompleted()
			{
				System.out.println ("Unravelling finished.");
			}
		};
		
		snapShotUnraveler.addSnapShotUnravellingListener (listener);
		
		try
		{
			snapShotUnraveler.unravelSnapshot (pathToSnapShot, directoryToUnzipTo);
		}
		catch (SnapShotUnravellingException e)
		{
			e.printStackTrace();
		}
		
		snapShotUnraveler.removeSnapShotUnravellingListener (listener);
	}
}
