/*
 * Serves product jars to remote clients over RMI. getLogDifferences compares a client's product
 * log with a master log that must be set first through setMasterProductLog. getJarUpdate looks up
 * the jar for a product OID and starts a FileTransferManager that streams the jar to the client's
 * receiver. Each failure on the way is logged and reported through the client's
 * fileReceptionFailed callback instead of being thrown.
 */
package com.quasaria.prod.util.product;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.ProductNotFoundException;
import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.config.productlog.diff.LogDiffEngine;
import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;
import com.quasaria.prod.util.filetransfer.server.FileTransferManager;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;

import java.io.File;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductJarTransferer extends UnicastRemoteObject implements IProductJarTransferer 
{
    private Logger logger = Logger.getLogger(ProductJarTransferer.class.getName()); 
    /**
     * Server's reference log; it stays null until setMasterProductLog is called, and
     * generateDifferences passes it to the diff engine as it stands.
     */
    private ProductLog masterProductLog;
    /**
     * Maps product OIDs to jar files.
     */
    private IProductConfigManager configManager;

    public ProductJarTransferer(IProductConfigManager configManager) throws RemoteException
    {
        this.configManager = configManager;
    }
    
    public void setMasterProductLog(ProductLog masterProductLog)
    {
        this.masterProductLog = masterProductLog;
    }
    
    /* (non-Javadoc)
     * @see com.quasaria.prod.util.product.IProductJarTransferer#getLogDifferences(com.quasaria.config.productlog.castor.ProductLog)
     */
    public ILogDiff getLogDifferences(ProductLog clientProductLog)
    {
        return generateDifferences(clientProductLog);
    }

    /* (non-Javadoc)
     * @see com.quasaria.prod.util.product.IProductJarTransferer#getJarUpdate(java.lang.String, com.quasaria.prod.util.filetransfer.client.IFileReceiver, com.quasaria.prod.util.filetransfer.client.FileReceptionListener)
     */
    public void getJarUpdate(String productOID, IFileReceiver fileReceiver, FileReceptionListener fileReceptionListener) 
    {
        // A null jar or transferer means the failure has already been reported, so the method just
        // returns.
        File jar = getJar(productOID, fileReceptionListener);
        if (jar == null)
        {
            // The listener has already been told about the failure.
            return;
        }
        IFileTransferManager jarTransferer = createJarTransferer(jar, fileReceptionListener);
        if (jarTransferer == null)
        {
            return;
        }
        
        try 
        {
            // Hands the transfer to the manager. A RemoteException here is logged and passed on to
            // the client's listener.
            jarTransferer.requestFileTransfer(fileReceiver, fileReceptionListener);
        } 
        catch (RemoteException e) 
        {
            logger.log(Level.SEVERE, "Jar Transference failed: " + jar.getAbsolutePath());
            
            try 
            {
                fileReceptionListener.fileReceptionFailed(e.toString());
            } 
            catch (RemoteException e1) 
            {
                // If the listener itself cannot be reached, the failure is only logged.
                logger.log(Level.SEVERE, e1.toString());
            }
        }
    }
    
    /**
     * Returns null after reporting a failure to the listener, so the caller can stop.
     */
    private IFileTransferManager createJarTransferer(File jar, FileReceptionListener fileReceptionListener) 
    {
        IFileTransferManager jarTransferer = null;
  
        try 
        {
            jarTransferer = new FileTransferManager(jar);
        } 
        catch (RemoteException e) 
        {
            String msg = e.toString();
            logger.log(Level.SEVERE, msg);
            
            try 
            {
                fileReceptionListener.fileReceptionFailed(msg);
            } 
            catch (RemoteException e1) 
            {
                logger.log(Level.SEVERE, e1.toString());
            }
        }
        
        return jarTransferer;
    }
    
    /**
     * Returns the product's jar, or null after logging the lookup failure and reporting it to the
     * listener.
     */
    private File getJar(String productOID,FileReceptionListener fileReceptionListener) 
    {
        String errMsg = null;
        
        try 
        {
            return configManager.getProductJar(productOID);
        } 
        catch (ProductNotFoundException e) 
        {
            logger.log(Level.SEVERE, "Failed to retrieve requested jar from product config manager: " + productOID);
            errMsg = "Product with OID '" + productOID + "' not found in Alarm Server's product registry.";
        }
      
        // Report the lookup failure to the listener.
        if(errMsg != null)
        {
	        logger.log(Level.SEVERE, errMsg);
	        
	        try 
	        {
	            fileReceptionListener.fileReceptionFailed(errMsg);
	        } 
	        catch (RemoteException e) 
	        {
	            logger.log(Level.SEVERE, "Remote Exception encountered with FileReceptionListener: " + e.toString());
	        }
        }
        
        // Reached only when the lookup threw ProductNotFoundException, because a successful lookup
        // returns inside the try.
        return null;
    }
    
    private ILogDiff generateDifferences(ProductLog productLog)
    {
        LogDiffEngine diffEngine = new LogDiffEngine();
        logger.log(Level.INFO, "Creating LogDifference...");
        // The client's log is passed first and the master log second.
        return diffEngine.performDiff(productLog, masterProductLog);
    }
}
