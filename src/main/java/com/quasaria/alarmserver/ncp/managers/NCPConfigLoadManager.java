package com.quasaria.alarmserver.ncp.managers;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLogHelper;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.discovery.IHardwareQueryService;
import com.quasaria.prod.config.load.VLConfigLoad;
import com.quasaria.prod.config.load.VLConfigLoadThreadListener;
import com.quasaria.prod.config.xml.QuasariaConfiguration;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.dbmanager.Sql;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Worker thread that applies queued configuration requests one at a time. It is also the load
 * listener, so the loader reports progress and completion back here. Callers wake it with
 * interrupt() rather than notify().
 */
public class NCPConfigLoadManager extends Thread implements VLConfigLoadThreadListener {
	/**
	 * FIFO of ConfigPair requests, guarded by this object's monitor.
	 */
	private Vector configActionBuffer = new Vector();
	private IHardwareQueryService hardwareQueryService;
	private boolean shutdown = false;
	/**
	 * The request being applied now. While it is non-null no other request starts, until
	 * loadCompleted, or a load that fails to start, clears it. The listener callbacks read its ncpIP, so they must only arrive
	 * while it is set.
	 */
	private ConfigPair configurationLoading;
	private Logger logger = Logger.getLogger(NCPConfigLoadManager.class.getName());
	private NCPManager ncpManager;
	private JFrame parentFrame;
	private IAlarmServerConfig alarmServerConfig;
	
	public NCPConfigLoadManager(IHardwareQueryService hardwarePresenceChecker, NCPManager ncpManager, JFrame parentFrame, IAlarmServerConfig alarmServerConfig) {
		super("NCPConfigLoadManager Thread");
		this.ncpManager = ncpManager;
		this.parentFrame = parentFrame;
		this.alarmServerConfig = alarmServerConfig;
		
		if(logger == null)
			System.out.println("NCPConfigLoadManager: Logger could not create logger for NCPConfigLoadManager");
		
		logger.info("initializing ncp config load manager");
		hardwareQueryService = hardwarePresenceChecker;
	}

	/**
	 * Can be called from any thread; a request is queued even while another load is running.
	 */
	public void loadAndApplyConfiguration(String ncpIP, String configName){
		logger.info("adding configuration " + configName + " to buffer");
		//add config request to buffer, then start the loading of the configuration if one is not already loading
		synchronized(this){
			configActionBuffer.add(new ConfigPair(ncpIP, configName));
			//wake the loader thread so it can pick up the new configuration
			logger.info("posting interrupt on adding new configuration " + configName + " to buffer");
			// interrupt() is the wake-up signal. If the loader is not yet in wait(), the interrupt
			// flag stays set and the next wait() throws at once, so the request is not missed.
			interrupt();
		}
	}
	
	public void run() {
		//check if a new configuration to load exists, if not wait for an interrupt
		
		logger.info("Starting main while loop in run");
		// Each pass starts at most one request, so the queue drains one entry per wake-up, with
		// loadCompleted posting the wake-up after each load.
		while (!isShutdown()) {
			//wait for an interrupt, then try and get the next configuration to load
			synchronized (this) {
				try {
					logger.info("NCPConfigLoadManager:going into wait");
					wait();
				} catch (InterruptedException e) {
					logger.info("NCPConfigLoadManager:interrupted out of wait");
				}
			}

			// A load is still running, so go back to waiting and leave the queue untouched.
			if(configurationLoading != null) {
				continue;
			}
			
			logger.info("NCPConfigLoadManager:retrieve next configuration to run");
			synchronized(this){
					//get the next configuration from the buffer to load. 
					//If one is available, load and execute it
					configurationLoading = retrieveNextConfigToLoad();
						if (configurationLoading != null){
							//load configuration and run it
							logger.info("NCPConfigLoadManager: start load and execute on configuration " + configurationLoading.configName);
							// Runs while holding this monitor, so enqueueing and shutDown block
							// until this call returns.
							loadAndExecuteConfiguration(configurationLoading);
						}
			}
		}
		logger.info("Out of main while loop in run");
	}
	
	/**
	 * Removes and returns the oldest request, or null when the queue is empty.
	 */
	private ConfigPair retrieveNextConfigToLoad() {
		//check and see if there are configurations to load/apply in the buffer
		ConfigPair config = null;
		synchronized (this) {
			if (configActionBuffer.size() > 0) {
				//pop the first configuration off from the buffer
				config = (ConfigPair) configActionBuffer.remove(0);
			}
		}
		if(config != null)
			logger.info("NCPConfigLoadManager:retrieved configuration " + config.configName + " for requesting next config call");
		return config;
	}
	
	private void loadAndExecuteConfiguration(ConfigPair config) {
		//read the configuration from the database and start loading it
		NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_STARTED_IDENTIFIER, config.ncpIP, config.configName + " - Configuration started loading");
		
		logger.info("Execute configuration " + config.configName);
		if(hardwareQueryService == null){
			abandonLoad();
			logger.severe("No discovery manager to execute config with");
			return;
		}
		
		//get the configuration as a string from the database
		String mStrConfigFile = null;
		ResultSet configRS = null;
		try{
			// Quotes in the name are escaped so a name such as it's stays inside the literal.
			configRS = ConnectionManager.getInstance().getSqlConnObject().getResultSet("SELECT * FROM configuration WHERE configName = '"+Sql.fixStrForWrite(config.configName)+"';");
			if(configRS.next()){
				logger.info("retrieving the configuration string from the blob in database result set: " + config.configName);
				Blob fileConfigurationBlob = configRS.getBlob("configuration");
				// JDBC Blob positions start at 1. The length is cast to int, and the bytes are
				// decoded with the platform default charset.
				mStrConfigFile = new String(fileConfigurationBlob.getBytes(1, (int)fileConfigurationBlob.length()));	
			}else{
				//could not find a configuration with the name retrieved
				abandonLoad();
				logger.severe("NCPConfigLoadManager:loadAndExecuteConfiguration:could not retrieve configuration for " + config.configName);
				
				//log error to log
				NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, config.ncpIP, config.configName + " - Configuration - Error - Unable to load configuration");
				return;
			}
		}catch(SQLException sqlex){
			abandonLoad();
			logger.severe("NCPConfigLoadManager:loadAndExecuteConfiguration:sqlexception when retrieving configuration for " + config.configName + " -" + sqlex.getMessage());
			
			//log error to log
			NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, config.ncpIP, config.configName + " - Configuration - Error - Unable to load configuration");
			return;
		}
		
		finally{
			if(configRS != null){
				try{
					configRS.close();
				}catch(SQLException closeEx){
					logger.warning("NCPConfigLoadManager:loadAndExecuteConfiguration:could not close result set - " + closeEx.getMessage());
				}
			}
		}
		if(mStrConfigFile == null){
			abandonLoad();
			logger.severe("NCPConfigLoadManager:loadAndExecuteConfiguration:got null for configuration string");
			
			//log error to log
			NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, config.ncpIP, config.configName + " - Configuration - Error - Unable to load configuration");
			return;
		}
		
		//get the QuasariaConfiguration from the string pulled out of the database
		logger.info("Retrieve an QuasariaConfiguration from the configuration string");
		QuasariaConfiguration configuration = VLConfigLoad.getQuasariaConfigurationFromString(mStrConfigFile);
		// A parsed configuration with no agents, products or product instances counts as a
		// failure, the same as a parse that returns null.
		if(configuration == null || (configuration.getQuasariaAgentCount() == 0 && configuration.getQuasariaProductCount() == 0 &&  
				configuration.getQuasariaProductInstanceCount() == 0 ) ) 
		{
			//could not create an QuasariaConfiguration from the string contents in the database for the configuration
			abandonLoad();
			logger.severe("NCPConfigLoadManager:loadAndExecuteConfiguration:could not get quasaria configuration for " + config.configName);
			
			//log error to log
			NCPLogHelper.addLogEntry(getNCPActionLog(), AlarmServerConstants.ACTION_ERROR_IDENTIFIER, config.ncpIP, config.configName + " - Configuration - Error - Unable to load configuration");
			return;
		}
		
		//finally have a simple quasaria configuration to try and load slots into
		NCPLogHelper.addLogEntry(getNCPDetailsLog(), AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER, config.ncpIP, "NCP configuration load for configuration " + config.configName + " started" );
		
		logger.info("Creating VLConfigLoad class and calling start load" );
		VLConfigLoad configLoad = new VLConfigLoad(parentFrame, alarmServerConfig.getSnmpCommunityStringsManager(), hardwareQueryService , this);
		configLoad.startLoad(configuration, new Vector());
		logger.info("Call to start load returned");
	}
	
	//marks no configuration as loading and wakes the loader thread for the next one
	private void abandonLoad() {
		synchronized (this) {
			configurationLoading = null;
			interrupt();
		}
	}
	
	private boolean isShutdown() {
		synchronized (this) {
			return shutdown;
		}
	}

	public void shutDown() {
		synchronized (this) {
			shutdown = true;
			// Does not post a second interrupt if one is already pending. The flag ends the loop
			// once wait() is left.
			if(!isInterrupted())
				interrupt();
		}
	}

	/**
	 * Progress callbacks are ignored; only status, component and completion messages are logged.
	 */
	public void setMinProgressLevel(int iMin) {
	}

	public void setMaxProgressLevel(int iMax) {
	}

	public void setProgressLevel(int iValue) {
	}

	/**
	 * Reads configurationLoading.ncpIP, so this throws if it is called with no load in progress.
	 */
	public void setStatus(String szStatus) {

		//get the ip for the ncp load and write out the log entry
		NCPLogHelper.addLogEntry(ncpManager.getNCPDetailLog(),AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER,configurationLoading.ncpIP,szStatus);
	}

	public void setLoadComponents(String szFrame, String szCard, int iSlot, String szInstance) {
		NCPLogHelper.addLogEntry(getNCPDetailsLog(),AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER,configurationLoading.ncpIP,"NCP Config Load started on frame:" + szFrame + ", card:" + szCard + " in slot " + iSlot);
	}

	/**
	 * Any value other than LOAD_SUCCESFULL is logged as a load completed with errors.
	 */
	public void loadCompleted(int iSuccessful, String szCompletionMsg) {
		logger.info("config load completed, append server message and posting interrupt");
		
		if(iSuccessful==VLConfigLoad.LOAD_SUCCESFULL) {
			NCPLogHelper.addLogEntry(getNCPDetailsLog(),AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER,configurationLoading.ncpIP,"NCP Config Load successfull");
			NCPLogHelper.addLogEntry(getNCPActionLog(),AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER,configurationLoading.ncpIP,configurationLoading.configName + " - Configuration completed load successfully");

		}
		else {
			NCPLogHelper.addLogEntry(getNCPDetailsLog(),AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER,configurationLoading.ncpIP,"NCP Config Load not successfull");
			NCPLogHelper.addLogEntry(getNCPDetailsLog(),AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER,configurationLoading.ncpIP,szCompletionMsg);
			NCPLogHelper.addLogEntry(getNCPActionLog(),AlarmServerConstants.ACTION_ERROR_IDENTIFIER,configurationLoading.ncpIP,configurationLoading.configName + " - Configuration - Errors encountered during load)");
			NCPLogHelper.addLogEntry(getNCPActionLog(),AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER,configurationLoading.ncpIP,configurationLoading.configName + " - Configuration completed load with errors");
		}
		// Clearing the field and interrupting under the monitor lets the loader pick up the next
		// queued request.
		synchronized(this){
			//mark no configuration as loading and wake the loader thread for the next one
			configurationLoading = null;
			logger.info("interrupt posted on configuration load completed");
			interrupt();
		}
	}

	private NCPLog getNCPActionLog(){
		return ncpManager.getNCPActionLog();
	}
	
	private NCPLog getNCPDetailsLog(){
		return ncpManager.getNCPDetailLog();
	}
	
	/**
	 * Pairs the target NCP address with the stored configuration name, as queued by
	 * loadAndApplyConfiguration.
	 */
	private class ConfigPair{
		public ConfigPair(String ncpIP, String configName){
			this.configName = configName;
			this.ncpIP = ncpIP;
		}
		public String ncpIP;
		public String configName;
	}
}
