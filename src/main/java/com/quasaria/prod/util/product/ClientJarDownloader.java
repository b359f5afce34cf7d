/*
 * Brings the local product jars up to date with a remote jar server. It builds a product log from
 * the local configuration and asks the server how it differs from the server's log. It then
 * requests a jar transfer for each new or version-updated product. A FileReceptionMonitor records
 * each transfer's outcome in a shared JarDownloadResult, which is returned to the caller.
 */
package com.quasaria.prod.util.product;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.productlog.ProductLogBuildException;
import com.quasaria.config.productlog.ProductLogManager;
import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.prod.util.filetransfer.client.FileReceiver;
import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;

import java.io.File;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientJarDownloader
{
    private Logger logger = Logger.getLogger(ClientJarDownloader.class.getName());
    /**
     * Remote server that compares product logs and sends jar files.
     */
    private IProductJarTransferer productJarTransferer;
    private IProductConfigManager configManager;
    private String targetDir;
    /**
     * When true, a jar that already exists is downloaded again and replaced; when false, existing
     * jars are left alone.
     */
    private boolean doOverwrite = true;
    
    public ClientJarDownloader(IProductJarTransferer jarHandler, IProductConfigManager configManager)
    {
    	// With no directory given, jars are written to the jar directory named by the
    	// configuration manager.
    	this(jarHandler, configManager, configManager.getJarDir());
    }
    
    
    public ClientJarDownloader(IProductJarTransferer jarHandler, IProductConfigManager configManager, String targetDir)
    {
        this.productJarTransferer = jarHandler;
        this.configManager = configManager;
        this.targetDir = targetDir;
    }
    
    public void setOverwrite(boolean doOverwrite)
    {
    	this.doOverwrite = doOverwrite;
    }
    
    /**
     * Returns at once with a single error message if the local product log cannot be built.
     * Otherwise the result collects an entry from each monitor callback for every jar that is
     * requested.
     */
    public IJarDownloadResult updateProductJars() throws RemoteException 
    {  
    	final JarDownloadResult downloadResult = new JarDownloadResult();
    	
        ProductLogManager logManager = new ProductLogManager();
        ProductLog clientLog = null;
        
        try 
        {
            clientLog = logManager.buildProductLog(configManager);
        } 
        catch (ProductLogBuildException e) 
        {  
            e.printStackTrace();
            downloadResult.addDownloadErrorMessage("Product Log Build Failed: " + e.getMessage());
            return downloadResult;
        }
        
        // Remote call that returns which products the client lacks or holds at an older version,
        // compared with the server's log.
        ILogDiff logDiff = productJarTransferer.getLogDifferences(clientLog);
        
        // The HashSet merges the two lists, so a product object that appears in both is requested
        // only once.
        Set productsToUpdate = new HashSet();
        productsToUpdate.addAll(logDiff.getVersionUpdatedProduct());
        productsToUpdate.addAll(logDiff.getNewProduct());
        if (productsToUpdate.size() > 0)
        {
            logger.log(Level.INFO, "Must download new/updated versions of the following products: ");
            
            for (Iterator iterator = productsToUpdate.iterator(); iterator.hasNext();) 
            {
                Product product = (Product) iterator.next();
                logger.log(Level.INFO, "To Update: " + product.getName());
                
                File jar = new File(targetDir, product.getJarName());

                // An existing jar is skipped only when overwrite is off; a missing jar is always
                // requested.
                if (!jar.exists() || doOverwrite)
                {                
	                FileReceiver fileReceiver = new FileReceiver(jar);
	                // The monitor is registered before the transfer is requested, so it is in
	                // place for the first callback.
	                fileReceiver.addFileReceptionListener(new FileReceptionMonitor(fileReceiver, product, downloadResult));
	                // The same receiver is passed both as the place that stores the file data and
	                // as the listener for transfer events.
	                productJarTransferer.getJarUpdate(product.getOid(), fileReceiver, fileReceiver);                
                }
            }
        }        
        
        // The result holds whatever the monitors have recorded by the time each getJarUpdate call
        // has returned.
        return downloadResult;
    }
    
    /**
     * Coordinates with the remote machine to monitor and report on the progress of
     * an updated jar file transfer to the local machine.
     *
     */
    class FileReceptionMonitor implements FileReceptionListener
    {
        /**
         * Shared with every other monitor created by the same updateProductJars call.
         */
        private JarDownloadResult downloadResult;
		private Product product;
		/**
		 * Read when the transfer completes, to check whether the file was really received.
		 */
		private FileReceiver fileReceiver;
        
        public FileReceptionMonitor(FileReceiver fileReceiver, Product product, JarDownloadResult downloadResult) throws RemoteException
        {
            this.product = product;
            this.fileReceiver = fileReceiver;
            this.downloadResult = downloadResult;
        }
                
        public void fileReceptionStarted() throws RemoteException 
        {
            logger.log(Level.INFO, "Product Jar Download Started: " + product.getName());
        }

        /**
         * Failures are both logged and recorded, so wereAllDownloadsSuccessful becomes false.
         */
        public void fileReceptionFailed(String msg) throws RemoteException 
        {
        	String errMsg = "Product Jar Download Failed: " + product.getName() + ": " + msg;
        	logger.log(java.util.logging.Level.SEVERE, errMsg);
        	downloadResult.addDownloadErrorMessage(errMsg);
        }

        public void fileReceptionCompleted() throws RemoteException 
        {
            // Success is judged from the receiver's own transfer result, not from the fact that
            // the completion callback arrived.
            FileReceiver.FileTransferResult ftr = this.fileReceiver.getResults();
            
            if(!ftr.wasTransferSuccesful())
            {
                String msg = "Product Jar Download Failed:\n" + product.getName() + 
                	"(" + product.getJarName() + ")\n" + ftr.getFailureMsg();
                downloadResult.addDownloadErrorMessage(msg);
                logger.log(java.util.logging.Level.SEVERE, msg);
            }
            else
            {
                logger.log(java.util.logging.Level.INFO, "Product Jar Download Completed: " + product.getName() + "(" + product.getJarName() + ")");
                // Only a verified transfer counts the product as downloaded.
                downloadResult.addDownloadedProduct(product);
            }  
            
            
        }  
    }
    
}
