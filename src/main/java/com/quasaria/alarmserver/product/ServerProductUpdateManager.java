/*
 * Upgrades product configurations from jar files placed in an upgrade folder. updateIfNecessary
 * copies those jars into the products folder, loads the stored ProductLog from disk, and builds a
 * current one from ProductConfigManager. It diffs the two and applies the resulting updates
 * through a SQL connection. Last, it overwrites the stored log and deletes the upgrade jars.
 * Failures at each stage are converted to UpgradeFailureException with a summary and a list of
 * detail messages. The post-upgrade log is cached, so later callers of getCurrentLog see the same
 * object.
 */
package com.quasaria.alarmserver.product;

import com.quasaria.config.ProductConfigManager;
import com.quasaria.config.productlog.ProductLogBuildException;
import com.quasaria.config.productlog.ProductLogLoadException;
import com.quasaria.config.productlog.ProductLogManager;
import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.config.productlog.diff.LogDiffEngine;
import com.quasaria.config.productlog.update.ProductUpdateManager;
import com.quasaria.config.productlog.update.castor.UpdateSet;
import com.quasaria.prod.dbmanager.ISqlProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Uses a ProductUpdateManager to manage any updates necessary to ProductConfigurations.
 * <br>This is made up of several stages:
 * <br><li>Product Preparation: product jars are moved to the proper directories.
 * <br><li>History Retrieval: previous ProductLog manifest is loaded.
 * <br><li>Difference Collection: calculate the difference between the current and historical ProductLog.
 * <br><li>Update Application: ProductConfigurations are updated based upon the differences in the product logs.
 */

public class ServerProductUpdateManager implements IServerProductUpdateManager
{
    // Product Process related constants
    public static final String UPGRADE_FOLDER = "lib/productUpgrades";

    public static final String PRODUCT_FOLDER = "lib/products";

    public static final String PRODUCTS_CONFIG_FOLDER = "config/product";

    public static final String PRODUCT_LOG_FILE = "ProductLog.xml";

    private Logger logger = Logger.getLogger(ServerProductUpdateManager.class.getName());

    private ISqlProvider sqlProvider;

    // Product & Upgrade Assets
    private String upgradeDir = UPGRADE_FOLDER;

    /**
     * Static, so setProductLibraryDirectory changes the copy target for every instance, including
     * ones already created; only the verify and copy steps read it.
     */
    private static String productDir = PRODUCT_FOLDER;

    private ProductLogManager productLogManager;

    /**
     * Filled lazily by getCurrentLog and never rebuilt afterwards for this instance.
     */
    private ProductLog currentLog;

    public ServerProductUpdateManager(ISqlProvider sqlProvider)
    {
        this.sqlProvider = sqlProvider;
        productLogManager = new ProductLogManager();
    }

    public static void setProductLibraryDirectory(String productLibraryPath)
    {
        productDir = productLibraryPath;
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.product.IServerProductUpdateManager#updateIfNecessary()
     */
    public UpdateSet updateIfNecessary() throws UpgradeFailureException
    {

        UpdateSet updateSet = null;

        // The steps run strictly in order, and any exception stops the rest. Step 2 reads the
        // stored log from disk before step 4 overwrites it. Upgrade jars are deleted only at step
        // 5, so after a failed run they stay in the folder and the next call retries them.
        if (isUpgradeRequired())
        {
            // 1. Copy upgrade jars into the products folder
            transferUpgradeFiles();

            //2. Create a LogDiff comparing the ProductLog before the upgrade and after
            ILogDiff logDiff = createLogDiff();

            //3. Apply updates based upon logdiff results
            updateSet = applyUpdates(logDiff);

            //4. Write new Product Log XML 
            updateProductLog(productLogManager);

            //5. cleanup
            deleteUpgradedJars(getUpgradeableJars());

            logger.info("Product Upgrade sequence is complete");
        }

        // Null when no upgrade was required.
        return updateSet;
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.product.IServerProductUpdateManager#isUpgradeRequired()
     */
    public boolean isUpgradeRequired()
    {
        logger.info("Checking to see if an upgrade is required.");
        // check for xml
        if (!doesProductLogExist())
        {
            // With no stored log there is no baseline to diff against. The current configuration
            // is recorded as the baseline, and any upgrade jars already present wait for a later
            // call.
            logger.info("A ProductLog has not been found.  Upgrade will not be performed.");
            createInitialProductLog();
            return false;
        }

        // check for jars
        boolean areJarsPresent = getUpgradeableJars().length > 0;
        if (areJarsPresent)
        {
            // The folder is scanned a second time just for this count.
            logger.info("Upgradeable Jars were found: (" + getUpgradeableJars().length + " jars)");
            return true;
        }
        else
        {
            logger.info("No Upgradeable Jars detected.  Upgrade not required.");

        }
        return false;
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.product.IServerProductUpdateManager#copyToUpgradeFolder(java.io.File[])
     */
    public void copyToUpgradeFolder(File[] jars) throws Exception
    {
        for (int i = 0; i < jars.length; i++)
        {
            // The destination keeps the source's file name, so a jar of the same name already in
            // the upgrade folder is replaced.
            File upgradeDestination = new File(upgradeDir, jars[i].getName());

            copyFile(jars[i], upgradeDestination);
        }

    }

    /**
     * Failures are only logged, never thrown, unlike the private overload that the upgrade
     * sequence uses.
     */
    public void updateProductLog()
    {
        try
        {
            logger.info("Creating initial product log...");
            productLogManager.storeProductLog(ProductConfigManager.getInstance(), getProductLogFile());
        }
        catch (com.quasaria.config.productlog.ProductLogBuildException e)
        {
            logger.severe("Failed to create initial product log.");
            List errMsgs = new ArrayList();
            errMsgs.add(e.getMessage());
            errMsgs.add(e.getWrappedException().getMessage());
            errMsgs.add(e.getWrappedException().toString());
            logger.severe(makeStringOfMsgs(errMsgs));
        }
    }

    private boolean doesProductLogExist()
    {
        return getProductLogFile().exists();
    }

    private void createInitialProductLog()
    {
        updateProductLog();
    }

    private File getProductLogFile()
    {
        // Relative path, resolved against the process working directory.
        return new File(PRODUCTS_CONFIG_FOLDER, PRODUCT_LOG_FILE);
    }

    private void transferUpgradeFiles() throws UpgradeFailureException
    {
        logger.info("Transferring upgrade files");
        File[] jars = getUpgradeableJars();
        // Every target is checked before anything is copied, so a write-protected jar aborts the
        // upgrade with no jar replaced.
        verifyWritabilityOfUpgradeJars(jars);

        copyOverJars(jars);
    }

    private File[] getUpgradeableJars()
    {
        File upgradeFolder = new File(upgradeDir);
        // The folder is created on demand so the listing below has a directory to scan.
        if (!upgradeFolder.exists())
            upgradeFolder.mkdirs();

        File[] jars = upgradeFolder.listFiles(new FileFilter()
        {
            public boolean accept(File pathname)
            {
                // Only names ending in ".jar" count, case-sensitively; other files in the folder
                // are ignored.
                return pathname.getName().endsWith(".jar");
            }

        });

        return jars;
    }

    private void verifyWritabilityOfUpgradeJars(File[] upgradeJars) throws UpgradeFailureException
    {
        List errMsgs = new ArrayList();
        for (int i = 0; i < upgradeJars.length; i++)
        {
            File upgradeJar = upgradeJars[i];
            File productJar = new File(productDir, upgradeJar.getName());
            // Jars new to the products folder are not checked; only existing targets must be
            // writable. For example, three upgrade jars with one read-only existing target give a
            // single message and one exception.
            if (productJar.exists())
            {
                if (!productJar.canWrite())
                {
                    String errMsg = "Jar is write-protected: " + productJar.getName();
                    errMsgs.add(errMsg);
                    logger.severe(errMsg);
                }
            }
        }

        if (errMsgs.size() > 0)
        {
            String msg = "Some Jars were write protected and could not be upgraded.";
            logger.severe(msg);
            throw new UpgradeFailureException(msg, errMsgs);
        }
    }

    private void copyOverJars(File[] upgradeJars) throws UpgradeFailureException
    {
        logger.info("Copying upgrade jars into products folder");
        List errMsgs = new ArrayList();
        for (int i = 0; i < upgradeJars.length; i++)
        {
            File upgradeJar = upgradeJars[i];
            File productJar = new File(productDir, upgradeJar.getName());

            // An existing target that cannot be written is deleted first, so the copy creates it
            // anew.
            if (productJar.exists() && !productJar.canWrite())
            {
                productJar.delete();
            }

            try
            {
                // A failed copy does not stop the loop. All failures are gathered and thrown
                // together afterwards, leaving the jars copied so far in place.
                copyFile(upgradeJar, productJar);
            }
            catch (Exception ex)
            {
                errMsgs.add("Copy failed on jar '" + productJar.getName() + "': " + ex.toString());
            }
        }

        if (errMsgs.size() > 0)
            throw new UpgradeFailureException("Product Jar Upgrade Failure", errMsgs);
    }

    private void deleteUpgradedJars(File[] upgradeJars)
    {
        for (int i = 0; i < upgradeJars.length; i++)
        {
            upgradeJars[i].delete();
        }
    }

    private void copyFile(File in, File out) throws Exception
    {
        // Opened before the try, so the finally block below can always close it. The nested
        // finally closes the destination even if closing the source throws.
        FileChannel sourceChannel = new FileInputStream(in).getChannel();
        FileChannel destinationChannel = null;
        try
        {
            destinationChannel = new FileOutputStream(out).getChannel();
            // Transfers the whole file, from position 0 to the source's size.
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        }
        finally
        {
            try
            {
                sourceChannel.close();
            }
            finally
            {
                if (destinationChannel != null)
                    destinationChannel.close();
            }
        }
    }

    private ILogDiff createLogDiff() throws UpgradeFailureException
    {
        logger
                .info("Creating a LogDiff comparing the previous product log with the 'post-upgrade' product log to see what has changed");
        ILogDiff diff = null;
        try
        {
            // Read from the file written by the previous run or initial creation; the current log
            // below is built from the live configuration.
            ProductLog historicalLog = getHistoricalLog(productLogManager);
            ProductLog currentLog = getCurrentLog();

            LogDiffEngine diffEngine = new LogDiffEngine();
            logger.info("Creating LogDiff of historical vs current logs...");
            diff = diffEngine.performDiff(historicalLog, currentLog);
            return diff;
        }
        catch (ProductLogLoadException plle)
        {
            String msg = "Product Log Difference Creation Failure";
            List errMsgs = new ArrayList();
            errMsgs.add(plle.getMessage());
            errMsgs.add(plle.getWrappedException().toString());
            logger.severe(msg + "\n" + makeStringOfMsgs(errMsgs));
            throw new UpgradeFailureException(msg, errMsgs);
        }
        catch (ProductLogBuildException plbe)
        {
            String msg = "Product Log Difference Creation Failure";
            List errMsgs = new ArrayList();
            errMsgs.add(plbe.getMessage());
            errMsgs.add(plbe.getWrappedException().toString());
            logger.severe(msg + "\n" + makeStringOfMsgs(errMsgs));
            throw new UpgradeFailureException(msg, errMsgs);
        }
    }

    /**
     * Each message is followed by a newline, e.g. ["a", "b"] becomes "a\nb\n"; every element must
     * be a String.
     */
    private String makeStringOfMsgs(List errMsgs)
    {
        StringBuffer buf = new StringBuffer();
        for (Iterator it = errMsgs.iterator(); it.hasNext();)
        {
            buf.append((String)it.next()).append('\n');
        }
        return buf.toString();
    }

    private ProductLog getHistoricalLog(ProductLogManager productLogManager) throws ProductLogLoadException
    {
        logger.info("Retrieving historical product log...");
        return productLogManager.loadProductLog(getProductLogFile());
    }

    public ProductLog getCurrentLog() throws ProductLogBuildException
    {
        logger.info("Retrieving current (aka, post-upgrade) product log...");
        // Built on first call only; the handler's later call returns this same post-upgrade log.
        if (currentLog == null)
            currentLog = productLogManager.buildProductLog(ProductConfigManager.getInstance());
        return currentLog;
    }

    private UpdateSet applyUpdates(ILogDiff logDiff) throws UpgradeFailureException
    {
        // The connection is obtained outside the try, so a failure there propagates unwrapped.
        ProductUpdateManager productUpdateManager = new ProductUpdateManager(sqlProvider.getSQLConnection());
        try
        {
            logger.info("Applying product updates based upon log differences...");
            return productUpdateManager.applyUpdates(ProductConfigManager.getInstance(), logDiff);
        }
        catch (IndexOutOfBoundsException e)
        {
            String msg = "Product Update Failure encountered: " + e.toString();
            logger.severe(msg);
            // No detail list is attached, so getMsgs on this exception returns an empty list.
            throw new UpgradeFailureException(msg);
        }
        catch (com.quasaria.config.productlog.update.UpdateLogSaveException e)
        {
            List errMsgs = new ArrayList();
            errMsgs.add(e.getMessage());
            errMsgs.add(e.toString());
            errMsgs.add(e.getWrappedException().getMessage());
            errMsgs.add(e.getWrappedException().toString());
            String msg = "Exporting the update log has failed";
            logger.severe(msg + "\n" + makeStringOfMsgs(errMsgs));
            throw new UpgradeFailureException(msg, errMsgs);
        }
        catch (com.quasaria.config.productlog.update.ProductUpdateLogLoadException e)
        {
            List errMsgs = new ArrayList();
            errMsgs.add(e.getMessage());
            errMsgs.add(e.toString());
            errMsgs.add(e.getWrappedException().getMessage());
            errMsgs.add(e.getWrappedException().toString());
            String msg = "Parsing the product log has failed.";
            logger.severe(msg + "\n" + makeStringOfMsgs(errMsgs));
            throw new UpgradeFailureException(msg, errMsgs);
        }
    }

    private void updateProductLog(ProductLogManager productLogManager) throws UpgradeFailureException
    {
        logger.info("Writing the ProductLog with our updated configuration...");
        try
        {
            productLogManager.storeProductLog(ProductConfigManager.getInstance(), getProductLogFile());
        }
        catch (com.quasaria.config.productlog.ProductLogBuildException e)
        {
            List errMsgs = new ArrayList();
            errMsgs.add(e.getMessage());
            errMsgs.add(e.getWrappedException().getMessage());
            errMsgs.add(e.getWrappedException().toString());
            String msg = "Failed to write updated ProductLog";
            logger.severe(msg + "\n" + makeStringOfMsgs(errMsgs));
            // The detail messages are only logged; the thrown exception carries just the summary
            // and an empty message list.
            throw new UpgradeFailureException(msg);
        }
    }

    /**
     * Runs the update sequence standalone against a database connection for localhost at a fixed
     * port, using folders relative to the working directory.
     */
    public static void main(String[] args)
    {
        com.quasaria.prod.dbmanager.ConnectionManager.setConnectionInformation("localhost", 3306);
        final com.quasaria.prod.dbmanager.ConnectionManager cm = com.quasaria.prod.dbmanager.ConnectionManager.getInstance();
        com.quasaria.prod.dbmanager.ISqlProvider sqlProvider = new ISqlProvider()
        {
            public com.quasaria.prod.dbmanager.Sql getSQLConnection()
            {
                return cm.getSqlConnObject();
            }
        };

        IServerProductUpdateManager productUpdateManager = new ServerProductUpdateManager(sqlProvider);

        try
        {
            productUpdateManager.updateIfNecessary();
        }
        catch (UpgradeFailureException e)
        {
            e.printStackTrace();
        }
    }
}
