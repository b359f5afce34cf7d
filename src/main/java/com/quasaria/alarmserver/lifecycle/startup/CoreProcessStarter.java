package com.quasaria.alarmserver.lifecycle.startup;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.dbadmin.DBAdminSettingsUpdateHandler;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.product.ProductUpdateHandler;
import com.quasaria.prod.util.QuasariaLoggerData;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

public class CoreProcessStarter
        implements BeanFactoryAware
{
    private BeanFactory parentFactory;
    /**
     * A new factory is built on every startCoreProcesses() call. It is null before the first one,
     * so updateServer() and startEmailServer() need that call first.
     */
    private BeanFactory bf;
    /**
     * Set by updateServer() and read by startLoggingAlarms(). It can be null.
     */
    private QuasariaLoggerData loggerStateToRestore;

    public CoreProcessStarter()
    {
    }

    public BeanFactory getCoreProcessBeanFactory ()
    {
        return bf;
    }

    /**
     * This method starts the main system processes of the Alarm Server.
     *
     */
    public void startCoreProcesses ()
    {
        // Its parent is the factory set through setBeanFactory, which is null if that was never
        // called.
        bf = new XmlBeanFactory(new ClassPathResource("com/quasaria/alarmserver/ioc/process/spring_core_process.xml"), parentFactory);
        // Before we update the server, we want to start the Unique ID generator
        bf.getBean ("uniqueIDGenerator");

        // Before everything else, we allow product updates to handle themselves.
        handleProductUpdates ();

        // Always start / restart email server.
        startEmailServer();
        // Start logger
        startLogger();
        startDBAdmin();

        serverTextMsg("Retrieving alarm server system settings");
        // If the settings cannot be retrieved, only the DB admin timer is skipped. All later
        // processes still start.
        if (updateServer ())
        {
            startTimer ();
            serverTextMsg("Completed retrieval of alarm server settings");
        }
        else
        {
            serverTextMsg("Unable to retrieve Alarm Server system settings");
        }

        // NCP Manager
        startNCPManager();
        // MVP Ack Manager
        startMVPAckManager ();

        // Third Party Managers
        startThirdPartyManager ();
        // Dispatch Server
        startDispatchServer();

        // Server Services - RMI Gateway
        startRMIServer ();
        // Logging of alarms resumes only after all other processes have been started.
        startServerServiceRemotingManager ();

        // Resumes logging of Alarms
        startLoggingAlarms();
    }

    private void handleProductUpdates ()
    {
        ((ProductUpdateHandler) bf.getBean ("productUpdateHandler")).init ();
    }

    public void startEmailServer ()
    {
        bf.getBean ("emailServerProcessStarter");
    }

    /**
     * Retrieves the system settings from the database and keeps the
     * stored logger data so that it can be restored later.
     */
    public boolean updateServer ()
    {
        DBAdminSettingsUpdateHandler handler = (DBAdminSettingsUpdateHandler) bf.getBean ("dbAdminSettingsUpdateHandler");
        boolean updated = handler.update ();

        // Kept whether or not update() succeeded, and may be null.
        this.loggerStateToRestore = handler.getStoredLoggerData ();

        return updated;
    }

    private void startNCPManager ()
    {
        bf.getBean ("ncpProcessStarter");
    }

    private void startMVPAckManager ()
    {
        bf.getBean ("mvpAckProcessStarter");
    }

    private void startServerServiceRemotingManager ()
    {
        bf.getBean ("serverServiceRemotingStarter");
    }

    private void startThirdPartyManager ()
    {
        bf.getBean ("thirdPartyManagerStarter");
    }

    private void startDispatchServer ()
    {
        bf.getBean ("dispatchProcessStarter");
    }

    private void startRMIServer ()
    {
        bf.getBean ("rmiBindingProcessStarter");
    }

    private void startLogger ()
    {
        bf.getBean ("loggerProcessStarter");
    }

    /**
     * Resumes the logging of alarms by restoring the logger data.
     */
    private void startLoggingAlarms()
    {
        IAlarmLogger quasariaLogger = (IAlarmLogger) bf.getBean ("alarmLogger");
        if (quasariaLogger != null)
        {
            // With no stored logger data, logging resumes in the NORMAL state.
            if (loggerStateToRestore != null)
                quasariaLogger.setLoggerData (loggerStateToRestore);
            else
                quasariaLogger.setLoggerData (new QuasariaLoggerData (QuasariaLoggerData.NORMAL));
        }
    }

    private void startDBAdmin ()
    {
        bf.getBean ("dbAdminProcessStarter");
    }

    private void startTimer ()
    {
        bf.getBean ("dbAdminTimerProcessStarter");
    }

    /**
     * Outputs status information through the ServerTextMessenger.
     *
     * @param msg The status information that is to be displayed.
     */
    private void serverTextMsg(String msg)
    {
        ServerTextMessenger.serverTextMsg(msg);
    }

    public void setBeanFactory (BeanFactory parentFactory) throws BeansException
    {
        this.parentFactory = parentFactory;
    }
}
