/*
 * Manages a zipped snapshot of the hardware image directory, leaving out the standard image sets.
 * It also replaces that directory's contents with the master's snapshot. One snapshot file, taken
 * from the SnapShotManager, is used three ways: takeSnapShot writes to it, the retrieval activity
 * receives the master's copy into it, and unzipSnapshot unpacks it into targetDir. Retrieval
 * therefore has to finish writing the file before unzipSnapshot reads it.
 */
package com.quasaria.alarmserver.graphics;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.mysql.SlaveStartException;
import com.quasaria.alarmserver.util.snapshot.SnapShotConfig;
import com.quasaria.alarmserver.util.snapshot.SnapShotManager;
import com.quasaria.prod.util.IActivity;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.TimedActivity;
import com.quasaria.prod.util.filetransfer.client.FileReceiver;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.snapshot.ISnapShotFilter;
import com.quasaria.prod.util.snapshot.SnapShotCreationException;
import com.quasaria.prod.util.snapshot.SnapShotCreationListener;
import com.quasaria.prod.util.snapshot.SnapShotUnraveler;
import com.quasaria.prod.util.snapshot.SnapShotUnravellingException;
import com.quasaria.prod.util.snapshot.SnapShotUnravellingListener;
import com.quasaria.resource.image.path.CommonImagePathConstants;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Takes snapshots of the hardware image set and retrieves the master's image set snapshot.
 */
public class ImageSetManager implements IImageSetManager
{
	public static final Logger logger = Logger.getLogger(ImageSetManager.class.getName());
	
	private SnapShotManager snapShotManager;
	private String targetDir = CommonImagePathConstants.HARDWARE_IMAGE_BASE;
	/**
	 * Names of the standard image set directories that the snapshot filter excludes. The match is
	 * by exact name, using String equality through List.contains.
	 */
	private String[] NON_CUST_DIRS = new String[]{"3DLarge",
												"aqua",
												"graphite",
												"high res",
												"leds",
												"medium", 
												"rack",
												"rack_hd",
												"small",
												"tiny(Standard)"};
	
	
	/**
	 * Creates a new Manager that will take snapshots of the image set under the default image directory.
	 * To take a snapshot call {@link #takeSnapShot()}.
	 */
	public ImageSetManager()
	{
		// Setup a snapshot manager that will take snap shots of the hw images
		SnapShotConfig snapShotConfig = new SnapShotConfig();
		// The snapshot is stored as IMAGE_BASE/snapshot/imageSnapshot.zip, and this path is also
		// where a retrieved master snapshot lands.
		snapShotConfig.setSnapShotName("imageSnapshot.zip");
		snapShotConfig.setSnapShotDir(CommonImagePathConstants.IMAGE_BASE + File.separator + "snapshot");
		snapShotConfig.setTargetDir(targetDir);
		snapShotConfig.setBackupRequired(false);
		
		final List standardDirs = Arrays.asList(NON_CUST_DIRS);
		snapShotConfig.setFilter(new ISnapShotFilter(){

			// Rejects any directory whose name is in standardDirs. It also rejects any file or
			// directory whose name contains "svn" anywhere, such as ".svn" or "svnlog.png", and
			// any name ending in "Thumbs.db".
			public boolean accept(File f) 
			{
				// Standard image directories are left out of the snapshot
				if (f.isDirectory() && standardDirs.contains(f.getName()))
				{
					return false;
				}

				return f.getName().indexOf("svn") == -1 && !f.getName().endsWith("Thumbs.db");
			}
			
		});
		
		// The manager is built after every config setting, including the filter, is in place.
		snapShotManager = new SnapShotManager(snapShotConfig);
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public File getSnapshot()
	{
		// This file is the output of takeSnapShot, the destination of a retrieval and the input of
		// unzipSnapshot.
		return snapShotManager.getSnapShotFile();
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public void takeSnapShot() 
	{
		try 
		{
			// The listener only reports progress to the server text messenger and the log.
			snapShotManager.takeSnapShot(new SnapShotCreationListener(){
				public void snapshotStarted() 
				{
					ServerTextMessenger.serverTextMsg("Creating Custom Image Set Snapshot");
					logger.info("SnapShot creation started...");
				}

				public void snapshotFailed(String exceptionMessage) 
				{
					ServerTextMessenger.serverTextMsg("Snapshot Creation has Failed");
					logger.severe("SnapShot creation failed: " + exceptionMessage);
				}

				public void snapshotCompleted() 
				{	
					ServerTextMessenger.serverTextMsg("Custom Image Set Snapshot Creation Complete");
					logger.info("SnapShot creation completed!");
				}
			});
		} 
		catch (SnapShotCreationException e) 
		{
			// A creation failure is logged and not rethrown, so callers of takeSnapShot are not
			// told it failed.
			logger.severe("Image Set snapshot creation failed: " + e.toString()); 
		}
	}
	
	/** 
	 * {@inheritDoc}
	 * 
	 */
	public void retrieveMasterImageSet(IFileTransferManager imageSnapshotTransferManager) throws ImageSetRetrievalException
	{
		// Pull Down Snapshot of Images From Master
		logger.info("Retrieving Images Snapshot from Master");
		// Measured in milliseconds, so the timeout message reports 60000/1000 = 60 seconds.
		long maxRetrievalDuration = 60000; // 60 seconds
		TimedActivity timedActivity = new TimedActivity(new ImageSnapshotRetrievalActivity(imageSnapshotTransferManager), maxRetrievalDuration);
		// Runs ImageSnapshotRetrievalActivity.execute, bounded by maxRetrievalDuration, and
		// reports whether it completed, threw or timed out.
		ITimedActivityResult result = timedActivity.performActivity();

		// Treat failures
		if (result.didActivityCompleteNormally())
		{
			logger.info("Master Image Snapshot Retrieval complete.");
			// Unpacking happens only after a normal completion, when the received file is fully
			// written.
			unzipSnapshot();
		}
		else if (result.didActivityThrowException())
		{
			Exception ex = result.getCaughtActivityException();
			// An ImageSetRetrievalException passes through unchanged. Any other exception, such as
			// the SlaveStartException thrown by execute, becomes a new ImageSetRetrievalException
			// carrying the exception's toString text.
			if (ex instanceof ImageSetRetrievalException)
			{
				throw (ImageSetRetrievalException) ex;
			}
			else
			{
				throw new ImageSetRetrievalException(ex.toString());
			}
		}
		else if (result.didActivityTimeout())
		{
			String msg = "Master Image Snapshot Retrieval Timed Out: (took longer than " + (maxRetrievalDuration/1000) + "seconds)";
			logger.severe(msg);
			throw new ImageSetRetrievalException(msg);
		}
	}
	
	/**
	 * Unpacks the snapshot file into targetDir and converts unravelling failures into
	 * ImageSetRetrievalException.
	 */
	private void unzipSnapshot() throws ImageSetRetrievalException
	{
		try 
		{
			SnapShotUnraveler snapShotUnraveller = new SnapShotUnraveler();
			snapShotUnraveller.addSnapShotUnravellingListener(new SnapShotUnravellingListener(){

				public void unravellingStarted(){logger.info("Unravelling started...");}
				public void unravellingFailed(String msg){logger.severe("Unravelling failed: " + msg);}
				public void unravellingCompleted()
				{
					ServerTextMessenger.serverTextMsg("Master Image Snapshot Retrieval Complete");
					logger.info("Unravelling complete...");
				}
				
			});
			snapShotUnraveller.unravelSnapshot(getSnapshot().getAbsolutePath(),new File(targetDir));
		} 
		catch (SnapShotUnravellingException e) 
		{
			throw new ImageSetRetrievalException("Was unable to unzip master's image set snapshot: " + e.toString());
		}
	}
	
	/**
	 * The timed unit of work that pulls the master's snapshot into the local snapshot file.
	 */
	private class ImageSnapshotRetrievalActivity implements IActivity
	{
		private IFileTransferManager imageSnapshotTransferManager;
		
		public ImageSnapshotRetrievalActivity(IFileTransferManager imageSnapshotTransferManager)
		{	
			this.imageSnapshotTransferManager = imageSnapshotTransferManager;
		}
		
		public String getDescription() 
		{
			return "Snapshot Retrieval";
		}

		public void execute() throws Exception 
		{
			IFileTransferManager snapshotTransferer;
			snapshotTransferer = imageSnapshotTransferManager;
			
			try
			{				
				// Prep Image Snapshot Reception
				FileReceiver fileReceiver = new FileReceiver(getSnapshot());
				long start = System.currentTimeMillis();
				// The same FileReceiver serves as both receiver and reception listener, and its
				// results are read right after the request returns.
				snapshotTransferer.requestFileTransfer(fileReceiver, fileReceiver);
				FileReceiver.FileTransferResult result = fileReceiver.getResults();
				// An unsuccessful transfer becomes a SlaveStartException, which
				// retrieveMasterImageSet wraps.
				if (!result.wasTransferSuccesful()) 
				{
					String msg = "Failed to pull snapshot from master: " + result.getFailureMsg();
					logger.severe(msg);
					throw new SlaveStartException(msg);
				}	    	
				
				// Let log know snapshot completed
				long stop = System.currentTimeMillis();
				logger.info("Done retrieving snapshot...");
		    	// The logged duration is in milliseconds.
		    	logger.info("SnapShot Pulldown duration: " + (stop - start));
			}
			catch (RemoteException e1) 
			{
				// Remote failures are turned into SlaveStartException as well, so execute reports
				// every failure through one exception type.
				String msg = "Snapshot retrieval failed: " + e1.toString();
				logger.severe(msg);
		    	throw new SlaveStartException(msg);
			}
		}
	}
}
