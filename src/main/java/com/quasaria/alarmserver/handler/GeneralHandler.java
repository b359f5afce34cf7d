/*
 * Serves general remote requests for the alarm server: it reports license and version status,
 * sends device-info, audit-log and alert notices to every connected client, clears the audit
 * database, and loads system settings from the database into holders the caller supplies. Each
 * broadcast builds a RemoteClientRequest keyed by a RemoteClientCallbackInt constant, adds its
 * arguments in a fixed order and passes it to the client handler. Most collaborators come in
 * through the constructor, but the alarm logger, trap label manager, server starter and bean
 * factory arrive later through setters. Methods that use those four need the setters to have run
 * first. Several remote methods return null instead of a response object.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand;
import com.quasaria.alarmserver.lifecycle.shutdown.IServerStopper;
import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.logger.traplabel.ITrapLabelManager;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.prod.dbadmin.DBAdminData;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.gui.alarm.castor.DBAdminInterval;
import com.quasaria.prod.gui.alarm.castor.DBAdminLogSchedInfoData;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteGeneralHandler;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.serialized.QuasariaAlarmServerData;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.service.IServiceSummaryAlarmGenerator;
import com.quasaria.prod.uid.IUniqueIDGenerator;
import com.quasaria.prod.util.QuasariaLoggerData;
import com.quasaria.prod.util.VLAbout;

import java.awt.EventQueue;
import java.io.StringReader;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Logger;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * This class handles other types of requests.
 */
public class GeneralHandler implements IRemoteGeneralHandler, BeanFactoryAware
{
    /**
     * Default start hours for the two DB admin intervals that getServerSettings uses when
     * system_settings holds no stored schedule; getDefaultExecutionIntervals adds them in this
     * order.
     */
    private static int firstNotifyHourDefault = 24;
    private static int secondNotifyHourDefault = 12;
    
    private Logger logger = Logger.getLogger(GeneralHandler.class.getName());
    
    /**
     * Every broadcast goes out through this handler, by way of sendServerRequestToClients.
     */
    private IClientHandler clientHandler;
    
    private IUniqueIDGenerator uniqueIDGenerator;
    
    /**
     * Told about device information changes after the clients have been notified.
     */
    private NCPHandler ncpHandler;
    
    /**
     * Set only through setAlarmLogger. updateDeviceInformation reloads trap labels only when it is
     * non-null, while handleTrapRelayDestinationUpdate calls it directly and so needs the setter
     * to have run.
     */
    private IAlarmLogger alarmLogger;
    
    private IServiceSummaryAlarmGenerator serviceSummaryAlarmGenerator;
    
    /**
     * Supplies the Sql object for emptyAuditDatabase and getServerSettings, with a fresh lookup on
     * each call.
     */
    private ISqlProvider sqlProvider;
    
    /**
     * Set only through setServerStarter and used by updateRemoteServer.
     */
    private IServerStarter serverStarter;
    
    private IServerStopper serverStopper;

    private ILicenseManager licenseManager;
    
    /**
     * Spring sets this through setBeanFactory; remoteServerShutdown looks up the
     * shutdownServerCommand bean from it when its queued task runs.
     */
    private BeanFactory beanFactory;

	/**
	 * Reloads user-defined labels before a device info broadcast, but only when alarmLogger is
	 * set.
	 */
	private ITrapLabelManager trapLabelManager;

	/**
	 * Sends plain text messages to clients, unlike serverAlertMsg, which uses the
	 * SERVER_ALERT_MESSAGE callback.
	 */
	private IClientMessenger clientMessenger;

   /**
     * @param clientHandler
     * @param ncpHandler
     * @param serviceSummaryAlarmGenerator
     * @param sqlProvider
     * @param serverStopper
     * @param licenseManager
     * @param clientMessenger
     * @param uniqueIDGenerator
     */
    public GeneralHandler(IClientHandler clientHandler, NCPHandler ncpHandler,
            IServiceSummaryAlarmGenerator serviceSummaryAlarmGenerator,
            ISqlProvider sqlProvider, IServerStopper serverStopper,
            ILicenseManager licenseManager, IClientMessenger clientMessenger,
            IUniqueIDGenerator uniqueIDGenerator)
    {
        // The constructor sets only these eight collaborators; the rest arrive through setters
        // after construction.
        super();
        this.clientHandler = clientHandler;
        this.ncpHandler = ncpHandler;
        this.serviceSummaryAlarmGenerator = serviceSummaryAlarmGenerator;
        this.sqlProvider = sqlProvider;
        this.serverStopper = serverStopper;
        this.licenseManager = licenseManager;
        this.clientMessenger = clientMessenger;
        this.uniqueIDGenerator = uniqueIDGenerator;
    }

	/**
	 * Sets the alarm logger that is used to log alarms to the snmp logging system 
	 *  
	 * @param alarmLogger
	 */
	public void setAlarmLogger(IAlarmLogger alarmLogger)
	{
		this.alarmLogger = alarmLogger;
	}
	
	/**
	 * A way to inject the trap label manager that is contained in the logger.
	 * @param trapLabelManager
	 */
	public void setTrapLabelManager(ITrapLabelManager trapLabelManager)
	{
	    this.trapLabelManager = trapLabelManager;
	}
	
	/**
	 * Sets the server starter to use during restart/start commands
	 *  
	 * @param serverStarter
	 */
	public void setServerStarter(IServerStarter serverStarter)
	{
		this.serverStarter = serverStarter;
	}

	/**
	 * This method will grab the status of the alarm server and send it to the querying client
	 */
	public RemoteClientResponse getServerInfo()
	{
        // This response carries no transaction ID, and a single QuasariaAlarmServerData is its
        // only item.
        RemoteClientResponse responseData = new RemoteClientResponse();

		QuasariaAlarmServerData serverData = new QuasariaAlarmServerData();

		// Each value comes from its own getLicense() call: the feature flags, trial status,
		// licensee, PO number and expiry date, together with the release and product bundle
		// version strings.
		serverData.setLicenseEmailEnabled(licenseManager.getLicense().isEmailSupportEnabled());
		serverData.setLicenseSchedulingEnabled(licenseManager.getLicense().isSchedulingSupportEnabled());
        serverData.setVersionString(VLAbout.getReleaseVersion());
        serverData.setProductBundleVersionString(VLAbout.getProductBundleVersion(ProductConfigManager.getInstance()));
        serverData.setLicenseClientEnabled(licenseManager.getLicense().isValid());
        serverData.setIsLicensedForRedundancy(licenseManager.getLicense().isRedundantServerSupportEnabled());
        serverData.setIsLicensedForThumbnails(licenseManager.getLicense().isThumbnailSupportEnabled());
        
        serverData.setTrialLicenseEnabled(licenseManager.getLicense().isTrialLicense());
        serverData.setLicenseName(licenseManager.getLicense().getLicensee());
        serverData.setPONumber(licenseManager.getLicense().getPONumber());
        serverData.setLicenseExpirationDate(licenseManager.getLicense().getExpirationDate());
        
        responseData.add(serverData);

        return responseData;
	}

    public RemoteClientResponse updateRemoteServer()
    {
        // The message is logged, the work is delegated to serverStarter, and null is returned, so
        // callers get no response object.
        serverTextMsg("Update server initiated");

        serverStarter.updateServer();

        return null;
    }

    public RemoteClientResponse updateAuditLog(boolean bNotify,
			String szNotifyString, int iEventId)
	{
		// Broadcasts the audit update to clients and returns null.
		clientAuditLogUpdated(bNotify, szNotifyString, iEventId);

		return null;
	}

    public RemoteClientResponse updateDeviceInformation(
            String szHostIp, String szProductOID, int iSlot, int iInstance,
            String szProductShortText)
	{		
		serverTextMsg("Updating device information");
		// Trap labels are reloaded only when an alarm logger has been injected. A SQLException
		// here shuts the logger down and returns null before the clients or the NCP handler hear
		// of the update.
		if (alarmLogger != null) {
		    try {
                trapLabelManager.loadUserDefinedLabels();
            } catch (SQLException e) {
                //tell logging thread to shutdown
                serverTextMsg("Logging System shutdown due to failure in updateDeviceInformation()");
                serverStopper.shutdownLogger();
                return null;
            }
		}
		// Clients are told first, then the NCP handler, whose last argument is false.
		clientDeviceInformationUpdated(szHostIp, szProductOID, iSlot, iInstance, szProductShortText);
		ncpHandler.ncpDeviceInformationUpdate(szHostIp, szProductOID, iSlot, iInstance, szProductShortText, false);

		return null;
	}
	
	/**
	 * This method should send a message out to all clients 
	 * 
	 * @param szMessage
	 */
	public void remoteServerMessage(String szMessage)
	{	
		clientMessenger.sendMessage(szMessage);
	}

	public RemoteClientResponse remoteClearAuditDatabase()
	{	
		// Deletes the audit rows, resets the read markers, refreshes the clients and sends them a
		// text notice. It returns null whether or not a connection was available.
		emptyAuditDatabase();

		return null;
	}
 
    /**
     * Handles cases where the server shutdown command is call from the client.
     */
    public RemoteClientResponse remoteServerShutdown()
    {		
        // run the shutdown in the gui thread
        EventQueue.invokeLater(new Runnable(){
            // Runs later on the AWT event thread, so remoteServerShutdown has already returned
            // null by the time shutdown starts. The bean is fetched by name only at that point, so
            // the bean factory must be set by then.
            public void run()
            {
                ((ShutdownServerCommand)beanFactory.getBean("shutdownServerCommand")).shutdown();
            }});
        
        return null;
    }

	public void handleTrapRelayDestinationUpdate()
	{
		// The alarm logger's trap manager is notified first, then the service summary alarm
		// generator.
		logger.info("GeneralHandler: handling notification of TrapRelayDestination update!");
		alarmLogger.notifyTrapManagerOfTrapRelayUpdate();
		serviceSummaryAlarmGenerator.notifyForRelayUpdate();
	}

    /**
     * @see com.quasaria.prod.interfaces.handler.IRemoteGeneralHandler#generateUniqueID(int)
     */
    public RemoteClientResponse generateUniqueID(int elementType)
    {
		RemoteClientResponse clientResponse = new RemoteClientResponse();
		String uniqueID = uniqueIDGenerator.getUniqueID(elementType);
 		if( uniqueID != null ) {
 			// only add the uid if it is not null.  We always have to create and return the object, 
 			// even if there are no uids that were created.
 			clientResponse.add(uniqueID);
 		}
 		return clientResponse;
    }

	//send a client request to refresh the client audit log
	public void clientAuditLogRefresh()
	{
		// This refresh callback carries no arguments and no transaction ID.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.AUDIT_REFRESH_CALLBACK);

		sendServerRequestToClients(requestData);
	}

	public void emptyAuditDatabase()
	{
		Sql sqlManager = getSQLConnection();
		// With no connection, the method logs and returns without changing the database or
		// notifying clients.
		if (sqlManager == null ) {
			logger.severe("GeneralHandler: Cannot empty audit db as sql connection object retrieved is null");
			return;
		}
		// Removes every audit row, then sets lastread_eventid to '0' on all logon rows; only after
		// both writes are clients told to refresh and sent the text notice.
		sqlManager.writeEvent("delete from auditlog;");		
		sqlManager.writeEvent("update logon set lastread_eventid='0';");
		
		clientAuditLogRefresh();
		clientMessenger.sendMessage("Audit Events have been permanently deleted from the Audit database.");
	}

	public void serverAlertMsg(String msg)
	{
		// The text is logged before and after the broadcast, and goes to clients as the single
		// argument of SERVER_ALERT_MESSAGE.
		serverTextMsg("Sending ALERT message \"" + msg + "\"");
		// Unlike a plain clientMessenger message, this goes out through the SERVER_ALERT_MESSAGE
		// callback.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVER_ALERT_MESSAGE);
		requestData.add(msg);
		sendServerRequestToClients(requestData);	
		serverTextMsg("Completed sending ALERT message \"" + msg + "\"");
	}
	
	/**
	 * Fills dbAdminData and loggerData from the first system_settings row. It returns false when
	 * there is no connection or on a SQLException, and true otherwise, including when no row
	 * exists; in that case the holders are left unchanged.
	 */
	public boolean getServerSettings(DBAdminData dbAdminData, QuasariaLoggerData loggerData)
	{		
		java.sql.ResultSet Result = null;
		ResultSet check = null;
	
		Sql sqlManager = getSQLConnection();
		if (sqlManager == null ) {
			logger.severe("GeneralHandler: Unable to retrieve server settings as retrieved sql connection is null");
			return false;
		}
		
		try
		{   	
			if( isVerboseOutput() ) serverTextMsg("Connecting to database for server settings");
		
			//this will make the backup dir the same as the current working directory
			// ONLY when the backupDir is null or empty
			if( isVerboseOutput() ) 
				serverTextMsg("Performing sql query for system settings");
			// If the stored backup directory is null or empty, it is set to the server's working
			// directory with backslashes turned into forward slashes, so C:\srv\alarm is stored as
			// C:/srv/alarm.
			check = sqlManager.getResultSet("select Sys_BackupDir from system_settings");
			if( check != null ){
				if( check.next() ){
					String dir = check.getString("Sys_BackupDir");
					if( dir == null || dir.length() <= 0 ){
						String insert = "update system_settings set Sys_BackupDir='" + System.getProperty("user.dir") + "'";
						insert = insert.replace('\\','/');
						sqlManager.writeEvent(insert);
					}	
				    check.close();
				}
			}
		
			// Columns are read by position: 3 to 6 are boolean flags, 7 is the max database size,
			// 8 the max number of days, 9 the logger setting and 16 a blob of schedule XML. Flags
			// here are only ever switched on, so a false column leaves the holder as it was.
			Result = sqlManager.getResultSet("select * from system_settings;");
		
			if(Result != null)
			{
				if( Result.next() )
				{	

                    if(Result.getBoolean(3) == true)
                    {
                        dbAdminData.enableAlertPopup(true);
						
                        if( isVerboseOutput() ) serverTextMsg("enabling popup alert");
                    }

                    if(Result.getBoolean(4) == true)
                    {
                        dbAdminData.enableBackupOnLogCount(true);						
						
                        if( isVerboseOutput() ) serverTextMsg("enabling backup on max count");
                    }

                    if(Result.getBoolean(5) == true)
                    {
                        dbAdminData.enableBackupOnLogDate(true);
						
                        if( isVerboseOutput() ) serverTextMsg("enabling backup on number of days");
                    }
 
                    if(Result.getBoolean(6) == true)
                    {
                        dbAdminData.enableBackup(true);
						
                        if( isVerboseOutput() ) serverTextMsg("enabling backup");
                    }
		
           
                    // For example, columns holding 500 and 30 store a largest log size of 500 and
                    // an oldest date of 30 days in dbAdminData.
                    int maxDBSize = Result.getInt(7);
                    int maxNumberOfDays = Result.getInt(8);
					
                    dbAdminData.setLogLargestSize(maxDBSize);
                    dbAdminData.setLogOldestDate(maxNumberOfDays);
					
                    int logSetting = Result.getInt(9);
					
                    loggerData.setSettingData(logSetting);
					
                    if( isVerboseOutput() )
                    {              
                        serverTextMsg("Max database size: " + Integer.toString(maxDBSize));
                        serverTextMsg("Max number of days in db: " + Integer.toString(maxNumberOfDays));	
                        serverTextMsg("Logger setting: " + Integer.toString(logSetting));	
                    }
					// A null or empty blob falls back to two default intervals at hours 24 and 12;
					// otherwise the stored schedule is parsed.
					if ( Result.getBlob(16) != null && Result.getBlob(16).length() > 0 )
						dbAdminData.setDBAdminExecutionInterval(retrieveExecutionIntervals(Result.getBlob(16)));
					else
						dbAdminData.setDBAdminExecutionInterval(getDefaultExecutionIntervals());
				        
                    if( isVerboseOutput() )
                    {
                        serverTextMsg("set DBAdmin execution intervals");
                    }
							
                    Result.close();	
				}
			}	
		}//end of try
		catch(SQLException jse)
		{
            // Any SQLException, including one from the backup directory step, makes the method
            // return false, and the holders may already be partly filled.
            logger.severe("GeneralHandler: SQLException when retrieving server settings: " + jse.getMessage());
            jse.printStackTrace();
            return false;
		}	

		finally
		{
			// Both result sets are closed here on every path; a failed close is logged as a
			// warning and not thrown.
			closeResultSet(check);
			closeResultSet(Result);
		}

        return true;
	}

    private void clientDeviceInformationUpdated(
            String szFrameIp, String szProdOID, int iSlot, int iInstance,
            String szShortText)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.DEVICE_INFO_UPDATE_CALLBACK);

		requestData.add(szFrameIp);
		requestData.add(szProdOID);
		// DEVICE_INFO_UPDATE_CALLBACK arguments in order: frame IP, product OID, slot, instance,
		// short text. The int values are boxed as Integer.
		requestData.add(new Integer(iSlot));
		requestData.add(new Integer(iInstance));
		requestData.add(szShortText);

		sendServerRequestToClients(requestData);
	}
	
    private void clientAuditLogUpdated(boolean bNotify, String szNotifyString,
            int iEventId)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.LOG_AUDIT_UPDATE_CALLBACK);

		// LOG_AUDIT_UPDATE_CALLBACK sends the notify flag, then its text, then the event ID.
		requestData.add(bNotify);
		requestData.add(szNotifyString);
		requestData.add(new Integer(iEventId));
		
		sendServerRequestToClients(requestData);
	}

    /**
     * Logs through the shared ServerTextMessenger, which also supplies the verbose setting read by
     * isVerboseOutput.
     */
    private void serverTextMsg(String msg)
    {
        ServerTextMessenger.serverTextMsg(msg);
    }

    /**
     * Forwards the request to all connected clients.
     * @param requestData
     */
    private void sendServerRequestToClients(RemoteClientRequest requestData)
    {
        // Every client notification from this class goes through here.
        clientHandler.sendServerRequestToClients(requestData);
    }

    private boolean isVerboseOutput(){ return ServerTextMessenger.isVerboseOutput(); }

    private void closeResultSet(ResultSet rs)
    {
        // Accepts null, so the finally block can close result sets that were never opened.
        if (rs == null) return;
        try {
            rs.close();
        } catch (SQLException e) {
            logger.warning("GeneralHandler: unable to close result set: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private Vector retrieveExecutionIntervals(Blob schedInfoFromDB)
    {
        // Returned empty on any read or parse failure, so getServerSettings then stores an empty
        // interval list rather than the defaults.
        Vector logSchedData = new Vector();
        DBAdminLogSchedInfoData mDBAdminLogSchedInfoData = null; 
        try{     
            // Reads the whole blob (JDBC blob positions start at 1) and decodes it with the
            // platform default charset. Castor then unmarshals the XML into a
            // DBAdminLogSchedInfoData.
            String mStrSchedInfoData =  new String(schedInfoFromDB.getBytes(1,(int)schedInfoFromDB.length()));
            mDBAdminLogSchedInfoData = (DBAdminLogSchedInfoData)
                    Unmarshaller.unmarshal(Class.forName(DBAdminLogSchedInfoData.class.getName()),
                            new StringReader(mStrSchedInfoData));         
        }
        catch(MarshalException e)
        {
          logger.severe("Unable to retrieve schedDBAdminInfo from server settings: " + e.toString());              
          return logSchedData;
        }
        catch(ValidationException ve)
        {
            logger.severe("Unable to retrieve schedDBAdminInfo from server settings: " + ve.toString());            
            return logSchedData;
        }
        catch(ClassNotFoundException ce)
        {
            logger.severe("Unable to retrieve schedDBAdminInfo from server settings: " + ce.toString());               
            return logSchedData;
        }        
        catch(SQLException sqle)
        {
            logger.severe("Unable to retrieve schedDBAdminInfo from server settings: " + sqle.toString());
            
            return logSchedData;
        }        
        
        // Copies each DBAdminInterval into the vector in enumeration order.
        Enumeration eSchedElement =mDBAdminLogSchedInfoData.enumerateDBAdminInterval();
        DBAdminInterval mDBAdminInterval=null;
        while(eSchedElement.hasMoreElements())
        {
            mDBAdminInterval = (DBAdminInterval)eSchedElement.nextElement();
            logSchedData.add(mDBAdminInterval);
        }        
                
        return logSchedData;
    }
    
    /**
     * Default intervals run every day at hours 24 and 12.
     * @return
     */
    private Vector getDefaultExecutionIntervals()
    {
        // Holds two intervals, the first at hour 24 and the second at hour 12.
        Vector listElements = new Vector();
        listElements.add(getDefaultListInterval(firstNotifyHourDefault));
        listElements.add(getDefaultListInterval(secondNotifyHourDefault));        
        return listElements;
    }
    
    private DBAdminInterval getDefaultListInterval(int interval)
    {
        // Each default interval is active on all seven days at the given start hour.
        DBAdminInterval recSchedInfo = new DBAdminInterval();
        recSchedInfo.setStartTimeHour(interval);

        recSchedInfo.setSun(true);
        recSchedInfo.setMon(true);
        recSchedInfo.setTue(true);
        recSchedInfo.setWen(true);
        recSchedInfo.setThu(true);
        recSchedInfo.setFri(true);
        recSchedInfo.setSat(true);
        
        return recSchedInfo;
    }

    private Sql getSQLConnection()
    {
        // Can return null; both callers check for that and bail out with a log message.
        return sqlProvider.getSQLConnection();
    }

    public void reportMessageToAllClients(String message) {
        // Same as serverAlertMsg: the text is logged before and after it is broadcast as an alert
        // callback.
        serverAlertMsg(message);
        
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // Spring calls this because the class implements BeanFactoryAware; remoteServerShutdown
        // needs it to have run.
        this.beanFactory = beanFactory;
    }

}
