/*
 * Brings this alarm server up as a slave of a master. It finds the master's info through the Jini
 * manager and starts the RMI connector with it. It then pulls product jars and an image snapshot
 * from the master, starts the database in slave mode against the master, starts polling the
 * master's health, and finally publishes itself as a slave service. The jar and image steps ask
 * masterConnector for the master server, so they run after the connector has been started.
 * Registered listeners are told as each stage finishes; a step that throws ends the sequence, so
 * later stages and their notifications never run.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter.slave;

import com.quasaria.alarmserver.graphics.IImageSetManager;
import com.quasaria.alarmserver.graphics.ImageSetRetrievalException;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.alarmserver.mysql.SlaveStartException;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStartException;
import com.quasaria.alarmserver.redundancy.masterconnector.IMasterConnector;
import com.quasaria.alarmserver.redundancy.polling.IMasterPollingManager;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.config.productlog.castor.Product;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.ClientJarDownloader;
import com.quasaria.prod.util.product.IJarDownloadResult;
import com.quasaria.prod.util.product.IProductJarTransferer;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class SlaveStarter
{

	private Logger logger = Logger.getLogger(SlaveStarter.class.getName());
	
	private JiniManager jiniManager;
	private IMySQLManager mysqlManager;
	
	private IMasterPollingManager masterPollingManager;
	private IMasterConnector masterConnector;
	
	private IImageSetManager imageManager;
	
	/**
	 * Raw list of SlaveStartingListener objects, called in registration order by every notify
	 * method.
	 */
	private List listeners;
	
	public SlaveStarter(JiniManager jiniManager,
						IMySQLManager mysqlManager,	
						IMasterPollingManager masterPollingManager,
						IMasterConnector masterConnector,
						IImageSetManager imageManager)
	{
		
		this.masterPollingManager = masterPollingManager;
		this.masterConnector = masterConnector;
		this.jiniManager = jiniManager;
		this.mysqlManager = mysqlManager;
		
		this.imageManager = imageManager;
		
		listeners = new ArrayList();
	}	
	/**
	 * Duplicates are not rejected, so a listener added twice is called twice per stage.
	 */
	public void addSlaveStartingListner(SlaveStartingListener slaveStartingListener)
	{
		listeners.add(slaveStartingListener);
	}
	/**
	 * List.remove drops only the first entry that is equal to the argument; removing an unknown
	 * listener does nothing.
	 */
	public void removeSlaveStartingListener(SlaveStartingListener slaveStartingListener)
	{
		listeners.remove(slaveStartingListener);
	}
	
	/**
	 * Fixed order: master lookup, RMI connect, jar update, slave info, image snapshot, database,
	 * health polling, publish. Publishing comes last, so the slave service is advertised only
	 * after the database and health polling have started. Exceptions propagate unchanged, and
	 * nothing here undoes the steps that already ran.
	 */
	public void start() throws Exception
	{
		IMasterServerInfo masterInfo = getMaster();
		startRMIClient(masterInfo);
		
		updateJarSet();
		
		// Built before the database step because mysqlManager.start needs both the slave and
		// master info.
		ISlaveServerInfo slaveInfo = createSlaveInfo();

		
		retrieveImagesSnapshot();			
		startDatabaseAsSlave(slaveInfo, masterInfo);
		startMasterHealthMonitor();
		publishSlaveService();
	}
	
	private void updateJarSet() throws ServerStartException
	{		
		logger.info("Ensuring this server's product jar set is Up-To-Date with the Master Alarm Server");
		String failureMsg = "Could not update the Product Set from master server:\n";
		try
		{
			IProductJarTransferer jarTransferer = masterConnector.getMasterAlarmServer().getProductJarTransferer();			
			// The target directory is lib/productUpgrades, resolved against the process working
			// directory.
			ClientJarDownloader jarDownloader = new ClientJarDownloader(jarTransferer, ProductConfigManager.getInstance(), new File("lib/productUpgrades/").getAbsolutePath());	
			jarDownloader.setOverwrite(false);
				
			IJarDownloadResult downloadResults = jarDownloader.updateProductJars();
			// Only logs what changed; whether the update failed is checked separately below.
			if(downloadResults.wereAnyJarsUpdated())
			{
				logger.info("Product Jars were updated from Master Alarm Server:");
				List products = downloadResults.getDownloadedProductList();
				for(int x =0; x < products.size(); x++)
				{
					Product product = (Product)products.get(x);
					logger.info("Updated Product: " + product.getName() + ": " + product.getJarName());
				}
			}
		
			//re-read the product information
			ProductConfigManager.getInstance().clearRegistry();
			
			// Reached after the registry is cleared, so product info is re-read even when some
			// downloads failed. The message is failureMsg followed by each error on its own line,
			// e.g. errors "a" and "b" give the prefix, then "a\n", then "b\n".
			if(!downloadResults.wereAllDownloadsSuccessful())
			{
				logger.severe("Not all Product Jar Updates were perfomed sucessfully!");
				StringBuffer msg = new StringBuffer();
				msg.append(failureMsg);
				List errMsgs = downloadResults.getErrorMessages();
				for(int x=0; x < errMsgs.size(); x++)
				{
					msg.append((String)errMsgs.get(x)).append('\n');
				}
				throw new ServerStartException(msg.toString());
			}		
		}
		catch(RemoteException e)
		{
			// A remote failure while fetching the master, the transferer or the jar update gets
			// the same prefix as a partial download failure.
			throw new ServerStartException(failureMsg + e.toString());
		}		
	}
	
	/**
	 * Two separate try blocks tell failure to reach the remote transferer apart from failure to
	 * extract the image set, each with its own SlaveStartException message.
	 */
	private void retrieveImagesSnapshot() throws SlaveStartException
	{		
		IFileTransferManager snapshotTransferer = null;
		try
		{
			snapshotTransferer = masterConnector.getMasterAlarmServer().getImageSnapshotTransferer();
		}
		catch(RemoteException e)
		{
			throw new SlaveStartException("Encountered error acquiring remote reference to image snapshot transferer: " + e.toString());
		}
		try
		{
			imageManager.retrieveMasterImageSet(snapshotTransferer);
		}
		catch(ImageSetRetrievalException ex)
		{
			throw new SlaveStartException("Failed to extract image set from master: " + ex.toString());
		}	
	}
		
	/**
	 * The lookup result is not checked, so listeners hear masterServiceDiscovered whatever
	 * getMasterServerInfo returns.
	 */
	private IMasterServerInfo getMaster()
	{
		logger.info("Retrieving Master Server info");
		IMasterServerInfo masterInfo = jiniManager.getMasterServerInfo();
		notifyMasterServiceDiscovered();
		return masterInfo;

	}
	/**
	 * The caught exception is logged and rethrown as is, so callers see its original type.
	 * Listeners are notified only when start returns normally.
	 */
	private void startRMIClient(IMasterServerInfo masterInfo)	throws Exception
	{
		logger.info("Starting RMI Client");

		try
		{
			masterConnector.start(masterInfo);
		}
		catch(Exception e)
		{
			String msg = "Master Starter: master connection failure: could not start RMI client: " + e.toString();
			logger.severe(msg);
			throw e;
		}

		notifyRMISlaveToMasterConnectionStartupCompleted();
	}	
	
	private void startDatabaseAsSlave(ISlaveServerInfo slaveInfo, IMasterServerInfo masterInfo) throws ServerStartException
	{
		logger.info("startDatabaseAsSlave");
		// Fails before any database work if no MySQL manager was supplied.
		if (mysqlManager == null)
		{
			throw new ServerStartException("MySQLManager has not been initialized");
		}
		try
		{
			mysqlManager.start(masterInfo, slaveInfo);
		}
		catch(Exception e)
		{
			throw new ServerStartException("Could not start database:\n" + e.toString());
		}
		// Reached only when mysqlManager.start returns without throwing.
		notifyDatabaseRestartCompleted();
	}
	
	private void publishSlaveService() throws ServerStartException
	{
		try
		{
			logger.info("Publishing Slave Service");
			jiniManager.publishSlaveService();
		}
		catch(Exception e1)
		{
			throw new ServerStartException("Failed to publish this server as a Slave service: " + e1.toString());
		}

		// Notification happens only after publishing succeeds.
		notifySlaveServicePublished();
	}
	private void startMasterHealthMonitor()
	{
		logger.info("startMasterHealthMonitor...");
		// No exception handling here, so a failure in startPolling propagates out of start()
		// before the notification.
		masterPollingManager.startPolling();	

		notifyMasterHealthMonitorStarted();	
	}
	private ISlaveServerInfo createSlaveInfo()
	{
		return jiniManager.createSlaveInfo();
	}
	
	/**
	 * Indexed loop over listeners in registration order; an exception from one listener skips the
	 * rest and propagates out of start().
	 */
	private void notifyRMISlaveToMasterConnectionStartupCompleted()
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((SlaveStartingListener)listeners.get(x)).rmiSlaveToMasterConnectionStartupCompleted();
		}
	}
	private void notifyMasterServiceDiscovered()
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((SlaveStartingListener)listeners.get(x)).masterServiceDiscovered();
		}
	}
	
	private void notifyDatabaseRestartCompleted()
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((SlaveStartingListener)listeners.get(x)).databaseRestartCompleted();
		}
	}
	private void notifySlaveServicePublished()
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((SlaveStartingListener)listeners.get(x)).slaveServicePublished();
		}
	}
	private void notifyMasterHealthMonitorStarted()
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((SlaveStartingListener)listeners.get(x)).masterHealthMonitorStarted();
		}
	}
}
