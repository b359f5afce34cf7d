/*
 * Defers the product update sequence until the MySQL process is registered with the process
 * manager and the MySQL manager reports it started. It does this by registering one-shot listeners
 * when either condition is not yet met. Once both hold, it runs ServerProductUpdateManager and
 * shows failures in error dialogs over parentFrame. It then hands the current product log to the
 * jar transferer and adds product jars to the class path. init must be called to start this chain.
 */
package com.quasaria.alarmserver.product;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.alarmserver.mysql.MySQLManagementAdapter;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.config.productlog.ProductLogBuildException;
import com.quasaria.config.productlog.update.castor.UpdateSet;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessAdapter;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.product.ProductJarTransferer;

import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Listens for when MySQL's process is registered and started then handles triggering for product updates 
 */
public class ProductUpdateHandler
{
    private Logger logger = Logger.getLogger( ProductUpdateHandler.class.getName() );

    private IProcessManager processManager;

    private ProductJarTransferer productJarTransferer;

    private JFrame parentFrame;

    private IMySQLManager mySQLManager;

    public ProductUpdateHandler( JFrame parentFrame, IProcessManager processManager, ProductJarTransferer productJarTransferer,
            IMySQLManager mySQLManager )
    {
        this.parentFrame = parentFrame;
        this.processManager = processManager;
        this.productJarTransferer = productJarTransferer;
        this.mySQLManager = mySQLManager;
    }

    /**
     * Listens for when MySQL's process is registered and started then initiates triggering for product updates 
     */
    public void init()
    {
        // 1 is the process id of MySQL
        if ( processManager.getProcessItem( IProcessConstants.SERVICE_MYSQL_SERVER ) == null )
        {
            // Not registered yet, so wait for the registration event; the listener continues the
            // chain from mysqlProcessRegistered.
            processManager.addListener( new MySQLProcessRegistrationListener() );
        }
        else
        {
            mysqlProcessRegistered();
        }
    }

    private void mysqlProcessRegistered()
    {
        if ( mySQLManager.isStarted() )
        {
            mysqlStarted();
        }
        else
        {
            // MySQL is registered but not running; the startup listener calls mysqlStarted later.
            mySQLManager.addMylSQLManagementListener( new MysqlStartupListener() );
        }
    }

    private void mysqlStarted()
    {
        logger.info( "MySQL has started.  Initialize ServerProductUpdateManagement..." );
        // Declared outside the try so the product-log step below can still use it after an upgrade
        // failure.
        ServerProductUpdateManager updateManager = null;
        try
        {
            updateManager = new ServerProductUpdateManager( mySQLManager );
            // isUpgradeRequired may itself write an initial product log and return false, in which
            // case only the log and classpath steps below run.
            if ( updateManager.isUpgradeRequired() )
            {
                String msg = "Updating Product Configuration(s)...";
                logger.info( msg );
                ServerTextMessenger.serverTextMsg( msg );

                UpdateSet updateSet = updateManager.updateIfNecessary();
                // Null means updateIfNecessary found nothing to do on its own re-check.
                if ( updateSet != null )
                {
                    logger.info( "This many products were affected: " + updateSet.getUpdatedProductCount() );

                }
            }
        }
        catch ( UpgradeFailureException e )
        {
            String title = "Product Upgrade Failure";
            // Builds one dialog text: the summary message first, then each detail from getMsgs on
            // its own line.
            StringBuffer buf = new StringBuffer( e.getMessage() );
            for ( Iterator msgIt = e.getMsgs().iterator(); msgIt.hasNext(); )
            {
                buf.append( '\n' ).append( msgIt.next() );
            }
            JOptionPane.showMessageDialog( parentFrame, buf.toString(), title, JOptionPane.ERROR_MESSAGE );
            e.printStackTrace();
        }
        try
        {
            // Runs whether or not the upgrade failed. getCurrentLog reuses the log built during
            // the update if there was one, otherwise builds it now.
            productJarTransferer.setMasterProductLog( updateManager.getCurrentLog() );
        }
        catch ( ProductLogBuildException e )
        {
            logger.severe( "Unable to build the current product log: " + e.getMessage() );
            JOptionPane.showMessageDialog( parentFrame, "Unable to build the current product log:\n" + e.getMessage(),
                    "Product Log Failure", JOptionPane.ERROR_MESSAGE );
            e.printStackTrace();
        }
        // Always reached last, after any upgrade jars were copied into the products folder,
        // whatever the update and log steps produced.
        ProductConfigManager.getInstance().addJarsToClassPath();
    }
    
    class MysqlStartupListener extends MySQLManagementAdapter
    {
        public void mysqlStarted()
        {
            ProductUpdateHandler.this.mysqlStarted();
            // Removed after the first start, so later start notifications do not rerun the update
            // sequence.
            mySQLManager.removeMysqlManagementListener( this );
        }
    }
    
    class MySQLProcessRegistrationListener extends ProcessAdapter
    {
        public void processRegistered( ProcessItem processItem )
        {
            // 1 is the process id of MySQL
            if ( processItem.getProcessId().intValue() == IProcessConstants.SERVICE_MYSQL_SERVER )
            {
                mysqlProcessRegistered();
                // Other processes' registrations are ignored; the listener detaches only once
                // MySQL's registration arrives.
                processManager.removeListener( this );
            }
        }
    }
}
