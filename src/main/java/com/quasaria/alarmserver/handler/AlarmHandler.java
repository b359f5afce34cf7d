/*
 * Serves client requests about alarm state and pushes the resulting changes out to clients.
 * Queries read severity, inhibit and sleep status from the alarm logger and the two suppression
 * managers. Acknowledgement and correction updates are written through the alarm logger under this
 * object's lock, then either broadcast at once or packed into the response for the caller to
 * deliver. Every outgoing notification is a RemoteClientRequest with a callback code, handed to
 * the client handler. A throttle counter, exposed through public accessors, decides whether each
 * written event is broadcast, and clearing the database resets it.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.email.IEmailDispatcher;
import com.quasaria.alarmserver.lifecycle.shutdown.IServerStopper;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.logger.suppression.ISuppressionManager;
import com.quasaria.alarmserver.logger.trapdata.ITrapDataManager;
import com.quasaria.config.ProductRegistryLoadFailure;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.IInhibitable;
import com.quasaria.prod.model.ISleepable;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.service.IServiceSummaryAlarmGenerator;
import com.quasaria.prod.util.QuasariaProductTrap;

import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.logging.Logger;

public class AlarmHandler implements IAlarmHandler
{

	private Logger logger = Logger.getLogger (AlarmHandler.class.getName ());
	/**
	 * Throttle counter read by logEventWritten and compared against the TRAP_THROTTLE_* constants;
	 * it starts at -1 and is guarded by this object's monitor.
	 */
	private int miLastClientLogUpdateValue = -1;
	/**
	 * Last issued acknowledgement or correction transaction id; getTransactionId advances it and
	 * wraps it.
	 */
	private int miAckTransactionId = 0;


	private IClientHandler clientHandler;
	private IAlarmLogger alarmLogger;
	private IServiceSummaryAlarmGenerator serviceSummaryAlarmGenerator;
	private ISqlProvider sqlProvider;
	private IServerStopper serverStopper;
	private IEmailDispatcher alarmServerEmailDispatch;
	private ISuppressionManager inhibitionManager;
	private ISuppressionManager sleepManager;
	private ITrapDataManager trapDataManager;

	private IClientMessenger clientMessenger;





	/**
	 * The alarm logger, suppression managers and trap data manager are not constructor arguments
	 * and stay null until their setters run; several methods test alarmLogger or trapDataManager
	 * for null because of that.
	 */
	public AlarmHandler (IClientHandler clientHandler,
						 IServiceSummaryAlarmGenerator serviceSummaryAlarmGenerator,
						 ISqlProvider sqlProvider,
						 IServerStopper serverStopper,
						 IEmailDispatcher alarmServerEmailDispatch,
						 IClientMessenger clientMessenger)

	{
		this.clientHandler = clientHandler;
		this.serviceSummaryAlarmGenerator = serviceSummaryAlarmGenerator;
		this.sqlProvider = sqlProvider;
		this.serverStopper = serverStopper;
		this.alarmServerEmailDispatch = alarmServerEmailDispatch;
		this.clientMessenger = clientMessenger;
	}


	public void setAlarmLogger (IAlarmLogger alarmLogger)
	{
		this.alarmLogger = alarmLogger;
	}

	public void setInhibitionManager (ISuppressionManager inhibitionManager)
	{
		this.inhibitionManager = inhibitionManager;
	}

	public void setSleepManager (ISuppressionManager sleepManager)
	{
		this.sleepManager = sleepManager;
	}

	public void setTrapDataManager (ITrapDataManager trapDataManager)
	{
		this.trapDataManager = trapDataManager;
	}

	public RemoteClientResponse getInhibitStatus (int inhibHashtableKey, IInhibitable inhibitable)
	{
		RemoteClientResponse responseData = new RemoteClientResponse ();
		// With no alarm logger set, the response goes back empty; otherwise it carries the
		// inhibition manager's status for the key, boxed as an Integer.
		if (alarmLogger != null)
			responseData.add (inhibitionManager.getSuppressionStatusForKey(new Integer (inhibHashtableKey)));

		return responseData;
	}

	public void setInhibitStatus (int inhibHashtableKey, IInhibitable inhibitable, boolean bInhibit, int iInhibitValue)
	{

		boolean wasSetSignificant = inhibitionManager.setStatusForKey (inhibHashtableKey, bInhibit, iInhibitValue);

		//Only notify clients if the status differs from
		// the value that's already set on the key
		if(wasSetSignificant) {
			clientInhibitStatusUpdated (inhibHashtableKey, inhibitable, bInhibit, iInhibitValue);
		}
	}



	public RemoteClientResponse getSleepStatus (int sleepHashtableKey, ISleepable sleepable)
	{
		RemoteClientResponse responseData = new RemoteClientResponse ();
		// Same rule as getInhibitStatus: the sleep status is added only when an alarm logger is
		// set.
		if (alarmLogger != null)
			responseData.add (sleepManager.getSuppressionStatusForKey(new Integer(sleepHashtableKey)));

		return responseData;
	}

	public void setSleepStatus (int sleepHashtableKey, ISleepable sleepable, boolean bSleep, int iSleepValue)
	{
		boolean wasSetSignificant = sleepManager.setStatusForKey(sleepHashtableKey, bSleep, iSleepValue);

		//Only notify clients if the status differs from
		// the value that's already set on the key
		if(wasSetSignificant)
			clientSleepStatusUpdated (sleepHashtableKey, sleepable, bSleep, iSleepValue);
	}

	public RemoteClientResponse getSeverityInfo (Integer hashtableKey)
	{
		RemoteClientResponse responseData = new RemoteClientResponse ();
		// No null test here, so this method needs the alarm logger to be set; the response holds
		// whatever the logger returns for the key.
		responseData.add (alarmLogger.getSeverityInfoForKey(hashtableKey));

		return responseData;
	}



	public RemoteClientResponse getSeverityInfoByArray (ArrayList hashList)
	{
		RemoteClientResponse responseData = new RemoteClientResponse ();

		try {
			Integer hashcodeKey = null;
			Object severityInfo = null;
			// Keys whose severity info is null are left out, because a Hashtable rejects null
			// values. An empty list, or no alarm logger, yields a response holding an empty table.
			Hashtable hashValues =  new Hashtable ();
			for (int i = 0; i < hashList.size (); i++) {

				hashcodeKey = (Integer) hashList.get (i);
				if (alarmLogger != null) {

					severityInfo = alarmLogger.getSeverityInfoForKey (hashcodeKey);
					if (severityInfo != null) {
						hashValues.put (hashcodeKey, severityInfo);

					}
				}
			}
			responseData.add(hashValues);
		}
		catch (Exception e) {
			logger.severe ("getSeverityInfoByArray, Exception=" + e.toString ());
		}
		return responseData;
	}

	public void updateSeverityGroups() {
		if (alarmLogger != null)
			alarmLogger.updateSeverityGroups ();

	}

	public RemoteClientResponse updateSeverityInformation ()
	{
		serverTextMsg ("Updating product severity information");

		// Without a trap data manager nothing is reloaded; either way the method returns null, so
		// callers get no payload.
		if (trapDataManager != null) {
			try {
				trapDataManager.loadTrapData ();
		 	}
		 	catch (SQLException e) {
		 		serverTextMsg ("Logging system shutdown, failure in updateSeverityInformation()");
		 		serverStopper.shutdownLogger ();
		 	}
		 	catch (ProductRegistryLoadFailure e) {
				serverTextMsg ("Logging system shutdown: failed to load product configurations.");
				e.printStackTrace ();
		 		serverStopper.shutdownLogger ();
		 	}
		}

		return null;
	}

	public RemoteClientResponse updateLogAckInformation (Integer eventId, Integer hashcodeKey,
													     Boolean ackSetting, String user)
	{
		// The shorter form always broadcasts the change to clients straight away instead of
		// returning it.
		return updateLogAckInformation (eventId, hashcodeKey, ackSetting, user, false);
	}

	public RemoteClientResponse updateLogAckInformation (Integer eventId, Integer hashcodeKey,
													     Boolean ackSetting, String user,
													     boolean bRespondLater)
	{
		// The id is taken before the lock. The response is typed 1 (the correction path uses 2),
		// and its first element is the id, so the fifth call returns a response that starts with
		// 5.
		int iTransactionId = getTransactionId ();
		RemoteClientResponse responseData = new RemoteClientResponse (iTransactionId, 1);
		responseData.add (new Integer (iTransactionId));

		// This lock orders acknowledgement and correction writes against each other and against
		// the throttle and transaction-id accessors, which all use the same monitor.
		synchronized (this) {
			try {

				Date thisDate = new Date ();

				// The date and the time are both built from one millisecond value, so they name
				// the same instant.
				java.sql.Date ackDate = new java.sql.Date (thisDate.getTime ());
				java.sql.Time ackTime = new java.sql.Time (thisDate.getTime ());

				// With no alarm logger, the response holding only the transaction id goes back and
				// nothing is written or sent.
				if (alarmLogger != null) {

					if (alarmLogger.updateAckInformation (eventId, hashcodeKey, ackSetting, user,
																		 ackDate, ackTime)) {

						// In deferred mode, the caller gets event id, setting, user, date and time
						// in the response; otherwise clients are told now, with date and time sent
						// as millisecond longs.
						if (bRespondLater) {
							responseData.add (eventId);
							responseData.add (ackSetting);
							responseData.add (user);
							responseData.add (ackDate);
							responseData.add (ackTime);
						}
						else {
						   clientLogAckUpdated (eventId.intValue (), ackSetting.booleanValue (), user, ackDate.getTime (), ackTime.getTime ());
						}
					}
					else {
					   // A false result from the logger cancels the transaction: null goes back
					   // and clients hear nothing.
					   logger.info ("updateLogAckInformation, transaction " + iTransactionId + " cancelled");
					   return null;
					}
				}
			}
			catch (SQLException e) {
				// A database error stops the logger and also yields null.
				serverStopper.shutdownLogger ();
				return null;
			}
		}

		return responseData;
	}



	public RemoteClientResponse updateLogCorrectInformation (Integer eventId, Integer hashcodeKey,
														     Boolean corSetting)
	{
		return updateLogCorrectInformation (eventId, hashcodeKey, corSetting, false);
	}

	public RemoteClientResponse updateLogCorrectInformation (Integer eventId, Integer hashcodeKey, Boolean corSetting,
															 boolean bRespondLater)
	{
		int iTransactionId = getTransactionId ();
		// Same structure as the acknowledgement path, with response type 2 and no user.
		RemoteClientResponse responseData = new RemoteClientResponse (iTransactionId, 2);
		responseData.add (new Integer (iTransactionId));

		synchronized (this) {
			try {

				Date thisDate = new Date ();

				java.sql.Date corDate = new java.sql.Date (thisDate.getTime ());
				java.sql.Time corTime = new java.sql.Time (thisDate.getTime ());

				if (alarmLogger.updateCorrectionInfo (eventId, hashcodeKey, corSetting, corDate, corTime)) {

					if (bRespondLater) {
						responseData.add (eventId);
						responseData.add (corSetting);
						responseData.add (corDate);
						responseData.add (corTime);
						// This trailing false matches the self-corrected flag that the immediate
						// path passes to logEventCorrected.
						responseData.add (new Boolean (false));
					}
					else
						logEventCorrected (eventId.intValue (), corSetting.booleanValue (), corDate, corTime, false, null);
				}
				else {
				   logger.severe ("updateLogCorrectInfo, transaction " + iTransactionId + " cancelled");
				   return null;
				}
			}
			catch (SQLException e) {
				serverStopper.shutdownLogger ();
				return null;
			}
		}

		return responseData;
	}

	public RemoteClientResponse putTrapOnLoggerBuffer (String szIp, String szProdShortLabel, String szProdLongLabel, int iSlot,
												   int iInstance, String szInstanceDesc, int iMinTrap, int iMaxTrap,
												   String szTrapDesc, int iSeverity, String szOperatorDesc,
												   int trapID)
	{
		// Buffering happens under this object's lock; an empty string fills the logger's extra
		// argument, and null comes back when no logger is set.
		synchronized (this) {
			if (alarmLogger != null)
				return alarmLogger.putTrapOnBuffer(szIp, szProdShortLabel, szProdLongLabel, iSlot, iInstance, szInstanceDesc, iMinTrap, iMaxTrap,
												   szTrapDesc, iSeverity, szOperatorDesc, "", trapID);
		}
		return null;
	}


	public RemoteClientResponse remoteClearAlarmDatabase () {
		// Always returns null; clients learn the result through the notifications that
		// emptyAlarmDatabase sends.
		emptyAlarmDatabase();
		return null;
	}


	public void clientLogUpdate (int iSeverity, int iLastLogEventId, HardwareElement hardware)
	{
		// The payload order is severity, last event id, hardware element; the throttled path in
		// logEventWritten sends a severity of 0.
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.LOG_UPDATE_CALLBACK);
		requestData.add (new Integer (iSeverity));
		requestData.add (new Integer (iLastLogEventId));
		requestData.add (hardware);

		sendServerRequestToClients (requestData);
	}

	private void clientInhibitStatusUpdated (int iHashtableKey, IInhibitable inhibitable,
											 boolean bInhibit, int iInhibitValue)
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.INHIBIT_UPDATE_CALLBACK);

		requestData.add (new Integer (iHashtableKey));
		requestData.add (inhibitable);
		requestData.add (new Boolean (bInhibit));
		requestData.add (new Integer (iInhibitValue));

		sendServerRequestToClients (requestData);
	}

	private void clientSleepStatusUpdated (int hashtableKey, ISleepable sleepable, boolean bSleep, int iSleepValue)
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.SLEEP_UPDATE_CALLBACK);
		requestData.add (new Integer (hashtableKey));
		requestData.add (sleepable);
		requestData.add (new Boolean (bSleep));
		requestData.add (new Integer (iSleepValue));
		sendServerRequestToClients (requestData);
	}

	public void clientLogBatchUpdated (ArrayList responseData)
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.LOG_BATCH_UPDATE_CALLBACK);
		requestData.add (responseData);
		sendServerRequestToClients (requestData);
	}

	public void clientLogRefresh ()
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.LOG_REFRESH_CALLBACK);
		sendServerRequestToClients (requestData);
	}

	public void clientAlarmDBUpdate ()
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.SERVER_UPDATE_ALARM_DB);
		sendServerRequestToClients (requestData);
	}

	public void emptyAlarmDatabase ()
	{
		Sql sqlManager = getSQLConnection ();

		// Without a connection nothing is deleted, and no cache, counter or client is touched.
		if (sqlManager == null) {
			logger.severe ("cannot empty alarm database as sql connection retrieved is null");
			return;
		}
		// Removes every row of the traplog table before the in-memory acknowledgement and
		// correction lists and the email buffer are cleared.
		sqlManager.writeEvent("delete from traplog;");

		if (alarmLogger != null) {
		    alarmLogger.clearTrapAckList();
		    alarmLogger.clearTrapCorrectionList();
		}

		if (alarmServerEmailDispatch != null)
			alarmServerEmailDispatch.clearMessageBuffer ();

		// Setting the counter to disabled makes logEventWritten broadcast each following event on
		// its own, until the counter changes again.
		setThrottleCounter (TRAP_THROTTLE_DISABLED);
		clientLogRefresh ();
		clientMessenger.sendMessage ("Alarm Events have been permanently deleted from the Alarm database.");
		clientAlarmDBUpdate ();

	}


	public void logEventCorrected (int iEventId, boolean corSetting, java.sql.Date corDate, java.sql.Time corTime, boolean corSelfCorrected, HardwareElement hardware)
	{
		clientLogCorrected (iEventId, corSetting, corDate, corTime, corSelfCorrected, hardware);
	}

	public void logEventWritten (int iSeverity, int iLastLogEventId, HardwareElement hardware, QuasariaProductTrap trap)
	{
		// The service summary generator sees every written event, whatever the throttle state.
		this.serviceSummaryAlarmGenerator.handleAlarm (iSeverity, hardware, trap);

		int iCount = getThrottleCounter ();

		// There are three cases. A counter equal to TRAP_THROTTLE_DISABLED sends a full update
		// with the event's severity. A counter above TRAP_THROTTLE_NOTIFICATION_THRESHOLD is reset
		// to TRAP_THROTTLE_RESET_VALUE and one update is sent with severity 0. Any other value
		// sends nothing, and this method never advances the counter.
		if (iCount == TRAP_THROTTLE_DISABLED)
			clientLogUpdate (iSeverity, iLastLogEventId, hardware);
	 	else if (iCount > TRAP_THROTTLE_NOTIFICATION_THRESHOLD) {

			setThrottleCounter (TRAP_THROTTLE_RESET_VALUE);

			clientLogUpdate (0, iLastLogEventId, hardware);
	 	}
		//Don't do anything...
	}

	/**
	 * Reading under the monitor means a value set on another thread is seen here.
	 */
	public int getThrottleCounter () {
	    synchronized (this) {
	        return miLastClientLogUpdateValue;
	    }
	}

	public void setThrottleCounter (int iValue) {
	    synchronized (this) {
	        miLastClientLogUpdateValue = iValue;
	    }
	}

	/**
	 * Yields 1, 2, … 32760, then 0 (32761 is over the limit), then 1 again, so ids always stay
	 * between 0 and 32760.
	 */
	private int getTransactionId ()
	{
		synchronized (this) {
			miAckTransactionId++;
			if (miAckTransactionId > 32760)
				miAckTransactionId = 0;

			return miAckTransactionId;
		}
	}

	/**
	 * The payload order is event id, setting, user, date millis, time millis; both millisecond
	 * values come from one instant in updateLogAckInformation.
	 */
	private void clientLogAckUpdated (int iEventId, boolean bAckSetting, String szUser, long lAckDate, long lAckTime)
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.LOG_ACK_UPDATE_CALLBACK);

		requestData.add (new Integer (iEventId));
		requestData.add (new Boolean (bAckSetting));
		requestData.add (szUser);
		requestData.add (new Long (lAckDate));
		requestData.add (new Long (lAckTime));

		sendServerRequestToClients (requestData);
	}

	private void clientLogCorrected (int iEventId, boolean corSetting, java.sql.Date corDate, java.sql.Time corTime, boolean corSelfCorrected, HardwareElement hardware)
	{
		RemoteClientRequest requestData = new RemoteClientRequest (RemoteClientCallbackInt.LOG_CORRECTED_UPDATE_CALLBACK);

		requestData.add (new Integer (iEventId));
		requestData.add (new Boolean (corSetting));
		// A null date or time throws here, so callers of logEventCorrected must pass both.
		requestData.add (new Long (corDate.getTime ()));
		requestData.add (new Long (corTime.getTime ()));
		requestData.add (new Boolean (corSelfCorrected));
		requestData.add (hardware);

		sendServerRequestToClients (requestData);
	}

	private void serverTextMsg (String msg)
	{
		ServerTextMessenger.serverTextMsg (msg);
	}

	private void sendServerRequestToClients (RemoteClientRequest requestData)
	{
		// Every notification in this class goes through here to the client handler.
		clientHandler.sendServerRequestToClients (requestData);
	}



	private Sql getSQLConnection ()
	{
		return sqlProvider.getSQLConnection ();
	}






}
