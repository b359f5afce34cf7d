/*
 * Zips a directory tree into one .zip file, naming each entry by the file's path below the root
 * with '/' separators. createSnapShot opens the output stream, then takeSnapShot walks the tree
 * depth-first, asks the filter about each node and copies every accepted file into its own entry.
 * Listeners hear of the start, then of failure or completion. The filter is read during the walk,
 * so setFilter must be called before createSnapShot.
 */
package com.quasaria.prod.util.snapshot;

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
import java.util.zip.ZipOutputStream;

/**
 * Create a zipped snapshot of a particular directory.  Files under the
 * directory to be snapshot will retain their original paths, relative to
 * the dir's root.
 * <p>
 * The format is:
 * (snapShotStorageDir)/(snapshotFileName).zip
 * ex. (c:/snapshot/snapshot_folder.zip)
 */
public class SnapshotCreator
{
	private static Logger logger = Logger.getLogger (SnapshotCreator.class.getName());
	private List listeners = new ArrayList();
	/**
	 * The default filter accepts everything, so without setFilter every file under the root is
	 * archived.
	 */
	private ISnapShotFilter snapShotFilter = new ISnapShotFilter()
	    {
	    	public boolean accept(File file)
	    	{
	    		return true;
	    	}
	    }; 
	
	public SnapshotCreator ()
	{
		 
	}
	
	/**
	 * A null filter makes the walk throw NullPointerException at its first node.
	 */
	public void setFilter(ISnapShotFilter snapShotFilter) {
		this.snapShotFilter = snapShotFilter;
	}
	
	public void addSnapShotListener (SnapShotCreationListener listener)
	{
		synchronized (listeners)
		{
			listeners.add (listener);
		}
	}
	
	public void removeSnapShotListener (SnapShotCreationListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove (listener);
		}
	}
	
	public void createSnapShot (String dirToSnapShot, String dirToWriteSnapShot, 
	        String snapShotFileName) throws SnapShotCreationException
	{
		long startTime = System.currentTimeMillis();
		// The start notification comes before any checks, so every failure notification follows
		// one.
		notifyStart();
		
		File snapShotStorageDir = new File (dirToWriteSnapShot);
		
		if (!snapShotStorageDir.exists())
		{
		    // The mkdirs result is ignored; if the directory is still unusable, opening the output
		    // below fails and takes the failure path.
		    snapShotStorageDir.mkdirs();
		}
		
		// The check is case-sensitive: "data" becomes "data.zip", "data.zip" is kept, and
		// "DATA.ZIP" becomes "DATA.ZIP.zip".
		String snapShotName = 
		        snapShotFileName.endsWith (".zip") ? snapShotFileName : 
		            new StringBuffer (snapShotFileName).append(".zip").toString();
		
		File snapshot = new File (snapShotStorageDir, snapShotName);
		
		FileOutputStream fos = null;
		try
        {
            // This creates or truncates the archive; the wrapped exception's toString reads
            // "SnapShot creation failure: java.io.FileNotFoundException: ...".
            fos = new FileOutputStream (snapshot);
        }
        catch (FileNotFoundException e)
        {
            notifySnapShotFailure (e);
            throw new SnapShotCreationException (e.toString());
        }
        
        ZipOutputStream zout = new ZipOutputStream (fos);
        
        // Set the snapshot directory.
        File snapShotDir = new File (dirToSnapShot);
		// The root is passed as both base and start so that entry names are relative to it. A
		// directory that does not exist gives an empty snapshot.
		if (snapShotDir.exists())
		{
			// The stream is closed before the delete so that no open handle keeps the file. A
			// close error is only logged, so the walk's own error is the one reported and
			// rethrown.
			try
			{
				takeSnapShot(snapShotDir, snapShotDir, zout);
			}
			catch (SnapShotCreationException e)
			{
				try
				{
					zout.close();
				}
				catch (IOException e2)
				{
					logger.log (Level.WARNING, "SnapShotCreator: Error closing zip: " + e2);
				}
				snapshot.delete();
				notifySnapShotFailure (e);
				throw e;
			}
		}
		
		// Close ZipOutputStream
		try
        {
            // Closing writes the zip's central directory, so a failure here leaves an incomplete
            // archive and is reported as a failure.
            zout.close();
        }
        catch (IOException e1)
        {
            notifySnapShotFailure (e1);
            throw new SnapShotCreationException (e1.toString());
        }
		
		notifyComplete();
		long finishTime = System.currentTimeMillis();
		logger.log (Level.INFO, "Snapshot Duration (milliseconds): " + (finishTime - startTime));
	}
	
	/**
	 * rootDir stays fixed through the recursion and only names entries. A rejected directory drops
	 * its whole subtree, and empty directories add nothing, since only files become entries.
	 */
	private void takeSnapShot(File rootDir, File file, ZipOutputStream zout) throws SnapShotCreationException
	{		
		// Skip files and directories rejected by the filter.
	    if (!snapShotFilter.accept(file)) return;
		
		if (file.isDirectory())
		{
			/*
			 * Get the children of the current directory and recursively call takeSnapShot.
			 * This results in a depth-first traversal.
			 */
			File [] files = file.listFiles();
			// listFiles returns null when a directory cannot be read; this aborts the whole
			// snapshot rather than skipping that directory.
			if (files == null)
			{
				String msg = "SnapShotCreator: Unable to list directory: " + file.getAbsolutePath();
				logger.log (Level.SEVERE, msg);
				throw new SnapShotCreationException (msg);
			}
			// listFiles guarantees no order, so the order of entries within a directory is not
			// fixed.
			for (int x = 0; x < files.length; x++)
			{
				takeSnapShot (rootDir, files[x], zout);
			}
		}
		else
		{
		    String zipEntryName = buildRelativePath (rootDir, file);
			ZipEntry e = new ZipEntry (zipEntryName);
			
			try
			{
                // Any IOException here, including an unreadable file, aborts the snapshot, after
                // which createSnapShot closes the stream and deletes the archive.
                zout.putNextEntry (e);
        
                byte[] b = new byte[512];
                InputStream in = new FileInputStream (file);
                try
                {
                    int len = 0;
                    while ((len = in.read (b)) != -1 ) 
                    {
                        zout.write (b, 0, len);
                    }
                    
                    zout.closeEntry();
                }
                finally
                {
                    in.close();
                }
			}
            catch (IOException e1)
            {
                String msg = "SnapShotCreator: Error writing zip entry for file: " + zipEntryName;
                logger.log (Level.SEVERE, msg);
                throw new SnapShotCreationException (msg);
            }
		}
	}
	
	/**
	 * 
	 * @param rootDir - the snapshot's root directory
	 * @param rootDescendant - a file under the root directory
	 * @return - the relative path of the descendant from the root dir.
	 */
	private String buildRelativePath (File rootDir, File rootDescendant)
	{
	    String rootPath = rootDir.getAbsolutePath();
	    String descendantPath = rootDescendant.getAbsolutePath();
	    
	    // The root's path is stripped as a prefix and the leading separator is kept: root
	    // C:\data\db and file C:\data\db\t\a.dat give "\t\a.dat", then "/t/a.dat".
	    return descendantPath.substring (rootPath.length()).replace (File.separatorChar, '/');
	}
	
	private void notifyStart()
	{
		synchronized (listeners)
		{
			// Dispatch runs under the list lock, so an add or remove from another thread waits
			// until every listener has been called.
			for (int x = 0; x < listeners.size(); x++)
			{	
				((SnapShotCreationListener) listeners.get (x)).snapshotStarted();
			}
		}
	}
	
	private void notifyComplete()
	{
		synchronized (listeners)
		{
			for (int x = 0; x < listeners.size(); x++)
			{	
				((SnapShotCreationListener) listeners.get (x)).snapshotCompleted();
			}
		}
	}
	
	private void notifySnapShotFailure (Exception e)
	{
		synchronized (listeners)
		{
			for (int x = 0; x < listeners.size(); x++)
			{	
				((SnapShotCreationListener) listeners.get (x)).snapshotFailed (e.toString());
			}
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////
	// TEST
	//////////////////////////////////////////////////////////////////////////////
	public static void main (String [] args)
	{
		// This is a manual run with fixed paths that prints each listener callback.
		System.out.println ("Testing SnapShot Creation:");
		
		// User-defined attributes:
		String directoryToSnap = "C:/Program Files/VistaLinkProServer/mySQL/data/vistalink";
		String directoryToZipTo = "c:/snapshot";
		String snapshotFileName = "snapshot.zip";
		
		System.out.println ("Taking snapshot of: " + directoryToSnap);
		System.out.println ("Writing snapshot to: " + directoryToZipTo + ": " + snapshotFileName);		
		
		SnapShotCreationListener listener = new SnapShotCreationListener() {
			
			public void snapshotStarted()
			{
				System.out.println ("Snapshot creation started...");
			}
			
			public void snapshotFailed (String msg)
			{
				System.out.println ("Snapshot creation has failed: " + msg);
			}
			
			public void snapshotCompleted()
			{
				System.out.println ("Snapshot creation completed!");
			}
		};
		
		SnapshotCreator snapShotCreator = new SnapshotCreator();
		snapShotCreator.addSnapShotListener (listener);
		
		try
		{
			snapShotCreator.createSnapShot (directoryToSnap, directoryToZipTo, snapshotFileName);
		}
		catch (SnapShotCreationException e)
		{
			e.printStackTrace();
		}
		
		snapShotCreator.removeSnapShotListener (listener);
	}
}
