package com.quasaria.alarmserver.lifecycle.startup;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.displayprocess.ProcessFailManager;
import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.logger.TableRepairHandler;
import com.quasaria.alarmserver.mysql.IMySQLManager;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessAdapter;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.Prioritizer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * The entry point for Alarm Server operation.  It provides initialization and starts the server process.
 */
public class AlarmServerStarter
	implements IProcessConstants,
				IServerStarter,
				BeanFactoryAware
{
	private Logger logger =
		Logger.getLogger(AlarmServerStarter.class.getName());

	private IProcessManager processManager;

	private ProcessFailManager processFailManager;

	private ProcessStartHandler processStartHandler;

	private List startupProgressListeners = new ArrayList ();

	private CoreProcessStarter coreProcessStarter;

	private IAlarmServerConfig alarmServerConfig;

	private ILicenseManager licenseManager;

	private BeanFactory parentFactory;
	/**
	 * Created in init() with parentFactory as parent, so setBeanFactory must be called before
	 * init(). It stays null until then, and every startup path reads beans from it.
	 */
	private XmlBeanFactory bf;

	public AlarmServerStarter(IProcessManager processManager,
							  ProcessFailManager processFailManager,
							  IAlarmServerConfig alarmServerConfig,
							  ILicenseManager licenseManager)
	{
		this.processManager = processManager;
		this.processFailManager = processFailManager;
		this.alarmServerConfig = alarmServerConfig;
		this.licenseManager = licenseManager;
	}

	public void init ()
	{

		// If setBeanFactory has not run yet, parentFactory is null and this factory has no parent
		// to fall back on.
		bf = new XmlBeanFactory(new ClassPathResource("com/quasaria/alarmserver/ioc/process/spring_process.xml"), parentFactory);

		// Adds a listener for started processes
		this.processStartHandler = new ProcessStartHandler();
		this.processManager.addListener(this.processStartHandler);

		// Replaces the list, so any listener added before init() is dropped and never notified.
		startupProgressListeners = new ArrayList ();

		// Must run before the RMI host name is read below. Failures inside it are reported and
		// rethrown, so init() stops there.
		initializeAlarmConfig();

		// The RMI host name is taken from the exposed host IP of the config.
		System.setProperty ("java.rmi.server.hostname",
								alarmServerConfig.getExposedHostIP ());

	}

	/**
	 * A listener is added here to monitor the startup progress
	 * of the Alarm server in order to communicate startup status.
	 *
	 * @param startupProgressListener An implementation of the
	 *						   StartupProgressListener interface.
	 */
	public void addStartupProgressListener(
			StartupProgressListener startupProgressListener)
	{
		// The list is then swapped for the result of Prioritizer.prioritize, so listeners are
		// notified in that order, not in the order they were added.
		startupProgressListeners.add (startupProgressListener);
		// Sets to a new collection that has been prioritized
		startupProgressListeners = (List)
				Prioritizer.prioritize (startupProgressListeners);
	}

	public void removeStartupProgressListener(
			StartupProgressListener startupProgressListener)
	{
		// Removing a listener that was never added changes nothing.
		startupProgressListeners.remove (startupProgressListener);
	}

	/**
	 * Needs init() first, since the startup steps read beans from bf and values from the config.
	 */
	public void start() throws Exception
	{
		// The number of expected steps is passed to the startup progress listeners
		// since a progress indicator can be used for this.
		notifyStartupStepCountChanged(12);
		notifyStartupStarted();

		notifyAlarmServerConfigurationLoaded();

		serverTextMsg("Alarm Server startup initiated");

		// Registered with the process manager before startupServer(), so it is already listening
		// when the server processes are started.
		startProcessFailManager();
		showStartupDebugInfo();
		startupServer();
	}

	public boolean updateServer ()
	{
		// coreProcessStarter is set only in startMasterProcesses(); calling this earlier throws a
		// NullPointerException.
		return coreProcessStarter.updateServer ();
	}

	public void startMasterProcesses ()
	{
		logger.info ("AlarmServerStarter: starting master processes");

		coreProcessStarter = (CoreProcessStarter) bf.getBean ("coreProcessStarter");
		coreProcessStarter.startCoreProcesses ();
	}

	/**
	 * This method starts the server.
	 *
	 * @throws Exception thrown if there is a problem with the server.
	 */
	private void startupServer() throws Exception
	{
		// The bean returned here and by the other start methods is unused; fetching it from bf is
		// the start step.
		startSqlServer();

		if (alarmServerConfig.getDoUseJiniDiscovery())
			startJiniStarter();

		// In redundancy mode the master processes are not started here and are left to a caller of
		// startMasterProcesses().
		if (alarmServerConfig.getDoUseRedundancy())
			startRedundancyManager();
		else
			startMasterProcesses ();

		// Completion is reported in both branches, even when master processes have not been
		// started.
		notifyStartupCompletion();
	}

	public void restartEmailServer ()
	{
		// Needs startMasterProcesses() to have run, or coreProcessStarter is null.
		coreProcessStarter.startEmailServer ();
	}

	/**
	 * This method is responsible for starting the mySQL server.
	 */
	private void startSqlServer() throws Exception
	{
	    bf.getBean ("mySQLProcessStarter");
	}

	/**
	 * This method is responsible for starting the jini discovery server.
	 */
	private void startJiniStarter() throws Exception
	{
		bf.getBean ("jiniProcessStarter");
	}

	/**
	 * This method is responsible for starting the redundancy server.
	 */
	private void startRedundancyManager() throws Exception
	{
	    bf.getBean ("redundancyProcessStarter");

	    IMySQLManager mySQLManager = (IMySQLManager) bf.getBean ("mySQLManager");
        // The table repair handler is registered with the MySQL manager only in redundancy mode.
        mySQLManager.addMylSQLManagementListener ((TableRepairHandler) bf.getBean ("tableRepairHandler"));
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

	/**
	 * Outputs the host name and host addresses of this machine
	 * when verbose output is enabled.
	 */
	private void showStartupDebugInfo()
	{
		if(ServerTextMessenger.isVerboseOutput())
		{
			serverTextMsg("Verbose output mode initiated");
			try
			{
				InetAddress localHost = InetAddress.getLocalHost();
				InetAddress[] ipAddresses =
					InetAddress.getAllByName(localHost.getHostName());

				serverTextMsg("Alarm Server host name: " + localHost.getHostName());
				for (int iCount=0; iCount < ipAddresses.length; iCount++)
					serverTextMsg("Alarm Server host ip: " +
						ipAddresses[iCount].getHostAddress ());
			}
			catch(UnknownHostException uhe)
			{
				serverTextMsg("Unable to retrieve host information");
				logger.severe ("UnknownHostException: " +
					uhe.getMessage ());
			}
		}
	}

	/**
	 * This method initializes the config for the server.
	 */
	private void initializeAlarmConfig()
	{
		try
		{
			// The license is initialized before the config, and before getLicense() is read for
			// the redundancy flag.
			licenseManager.init ();
			alarmServerConfig.initialize(System.getProperty("user.dir"));
			alarmServerConfig.setIsLicensedForRedundancy (licenseManager.getLicense ().isRedundantServerSupportEnabled ());
		}
		catch(Exception ex)
		{
			// The exception is rethrown, so startup does not continue with a partly initialized
			// config.
			serverTextMsg("Error in retrieving configuration information.  Unable to continue");
			logger.severe ("QuasariaAlarmServer: Error in retrieving configuration information: " +
				"Exception: " + ex.getMessage ());
			throw new IllegalStateException ("Error in retrieving configuration information", ex);
		}
	}

	private void startProcessFailManager()
	{
		// The frame comes from bf, so init() must already have run.
		processFailManager.setAlarmServerFrame ((AlarmServerFrame) bf.getBean ("alarmServerFrame"));
		processFailManager.init ();

		// Adds the process fail manager which will listen
		// for terminated processes and take appropriate
		// action.
		processManager.addListener (processFailManager);
	}

	/**
	 * The listeners are then notified of the beginning of the startup
	 * process.
	 */
	private void notifyStartupStarted()
	{
	 	for (int x=0 ; x < startupProgressListeners.size () ; x++)
	 	{
			((StartupProgressListener) startupProgressListeners.get (x)).startupBegun();
		}
	}

	/**
	 * The listeners are notified that the alarm server configuration
	 * has been loaded.
	 */
	private void notifyAlarmServerConfigurationLoaded()
	{
		for (int x=0 ; x < startupProgressListeners.size (); x++)
		{
			((StartupProgressListener) startupProgressListeners.get (x)).alarmServerConfigurationLoaded ();
		}
	}

	/**
	 * The listeners are notified of the number of startup steps.
	 *
	 * @param expectedStepCount The number of steps that will be seen prior
	 * to completion.
	 */
	private void notifyStartupStepCountChanged(int expectedStepCount)
	{
		for (int x=0 ; x < startupProgressListeners.size () ; x++)
		{
			((StartupProgressListener) startupProgressListeners.get (x)).
				processStepCountChanged(expectedStepCount);
		}
	}

	/**
	 * Once the startup process has completed, the listeners
	 * are notified of this completion.
	 *
	 */
	private void notifyStartupCompletion()
	{
		// Iterates over a copy, so a listener can add or remove listeners in startupCompleted()
		// without disturbing this loop. The other notify loops use the live list.
		List listeners = new ArrayList (startupProgressListeners);
		for (int x=0 ; x < listeners.size () ; x++)
		{
			((StartupProgressListener) listeners.get (x)).startupCompleted();
		}
	}

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException
	{
		this.parentFactory = beanFactory;
	}

	public BeanFactory getMasterProcessBeanFactory()
	{
		// Throws a NullPointerException until startMasterProcesses() has run.
		return coreProcessStarter.getCoreProcessBeanFactory();
	}

	/**
	 * Forwards every process registered with the process manager to the current startup listeners,
	 * using the live list.
	 */
	private class ProcessStartHandler extends ProcessAdapter
	{
		public void processRegistered(ProcessItem processItem)
		{
			logger.info ("AlarmServerStarter: Process started: " + processItem.getProcessName ());

			for(int x=0; x < startupProgressListeners.size (); x++)
			{
				((StartupProgressListener) startupProgressListeners.get (x)).processItemStarted (processItem);
			}
		}
	}
}
