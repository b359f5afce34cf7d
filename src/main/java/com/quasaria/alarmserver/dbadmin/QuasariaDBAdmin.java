/*
 * Runs a background worker that, when woken, moves old alarm and audit rows from the database into
 * timestamped text files and deletes them. It also purges old autoconfig load records and then
 * saves a summary row for the run. run() blocks on this object's monitor until fireBackupEvent,
 * fireBackupNow or shutdown sets a flag and calls notify. setAdminData must be called before the
 * first wake, because run reads dbAdminData. doBackupOnLogDate runs the alarm, audit and
 * autoconfig stages in that order on one connection. The notify methods pass events to listeners
 * and also collect the text, counts and times that saveBackUpInformationToDB writes whenever
 * doBackupOnLogDate ends.
 */
package com.quasaria.alarmserver.dbadmin;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.prod.alarm.VLAlarmData;
import com.quasaria.prod.alarm.VLAlarmExport;
import com.quasaria.prod.audit.VLAuditData;
import com.quasaria.prod.audit.VLAuditExport;
import com.quasaria.prod.dbadmin.DBAdminData;
import com.quasaria.prod.dbadmin.IDBAdmin;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.util.QuasariaLoggerData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class QuasariaDBAdmin implements Runnable, IProcessTarget, IDBAdmin
{
	private Logger logger = ( Logger ) Logger.getLogger( QuasariaDBAdmin.class.getName() );


	
	/**
	 * DB_ARCH is written into a row to mark it as already copied to a file. Queries skip rows that
	 * carry it, and the delete step removes rows that carry it. MAX_ARCHIVE_AMOUNT is the LIMIT
	 * for one scan pass. A pass that fills the limit triggers another pass.
	 */
	private String DBADMIN_DIR = "dbadmin";
	private String ALARM_DIR = "alarm";
	private String AUDIT_DIR = "audit";
	private String ARCHIVED_TYPE_TAG = "DB_ARCH";
	private int MAX_ARCHIVE_AMOUNT = 20000;

	private DBAdminData dbAdminData;
	private ProcessItem sqlProcessItem;
	/**
	 * Derived from the admin data's backup flag. While set, fireBackupEvent is ignored, but
	 * fireBackupNow still starts a run.
	 */
	private boolean bOnHold;
	private boolean bShutdown;


	/**
	 * Pending-request flag, guarded by this object's monitor. It stays true from the request until
	 * the run finishes, so requests made during a run are merged into it and not queued.
	 */
	private boolean bBackupEventOccurred;
	/**
	 * Records whether setAlarmLoggerToBuffer itself switched the logger. resetAlarmLogger then
	 * restores only a change this class made.
	 */
	private boolean mbLoggerStateToBuffer;

	/**
	 * Holds DBAdminListener objects. Every notify method loops over a copy, so a listener that
	 * adds or removes listeners inside a callback does not disturb the loop.
	 */
	private List dbAdminListeners;

	private ISqlProvider sqlProvider;
	private IAlarmLogger alarmLogger;

	private static final String DBADMIN_TABLE = "db_backup_info";
	private static final String strCr = "\r\n";

	/**
	 * Message text for the current run. It is cleared at start, appended by each notify method,
	 * and saved to info_messages.
	 */
	private StringBuffer strBuf = new StringBuffer();
	/**
	 * Date, start and stop times and moved counts of the current run. They are set by the notify
	 * methods and read by saveBackUpInformationToDB.
	 */
	private java.sql.Date date;
	private java.sql.Time startTime;
	private java.sql.Time stopTime;
	private int miAlarmMoved;
	private int miAuditMoved;
	private IAlarmServerConfig alarmServerConfig;

	public QuasariaDBAdmin( ProcessItem item, ISqlProvider sqlProvider, IAlarmServerConfig alarmServerConfig )
	{

		this.sqlProvider = sqlProvider;
		this.alarmServerConfig = alarmServerConfig;

		// The process item may be null. Every later use checks for null first.
		this.sqlProcessItem = item;
		if ( sqlProcessItem != null )
		{
			sqlProcessItem.setCurrentState( ProcessItem.RUNNING_STATE );
		}

		dbAdminListeners = new ArrayList();

	}

	public void setAlarmLogger( IAlarmLogger alarmLogger )
	{
		this.alarmLogger = alarmLogger;
	}

	public void addDBAminListener( DBAdminListener listener )
	{
		dbAdminListeners.add( listener );
	}

	public void removeDBAminListener( DBAdminListener listener )
	{
		dbAdminListeners.remove( listener );
	}	



	/**
	 * Worker loop. It waits under the monitor, then runs one backup outside the lock, so the fire
	 * methods never block for the length of a backup.
	 */
	public void run()
	{
		while ( true )
		{
			synchronized ( this )
			{
				try
				{
					// The flags are checked before waiting. A request or shutdown that came before
					// this thread reached wait() is then acted on at once and not lost.
					if ( !bBackupEventOccurred && !bShutdown )
					{
						logger.info( "going into wait" );
						wait();
					}
				} catch ( InterruptedException iex )
				{
					// An interrupt is only logged. Control falls through to the shutdown check.
					logger.severe( "DBADMIN InterruptedException: " + iex.getMessage() );
				}

				// Shutdown is checked under the lock after waking and wins over a pending backup.
				if ( bShutdown )
				{
					break;
				}
			}

			logger.info( "coming out of wait" );
			// Read outside the lock and needs setAdminData to have run. When backup on log date is
			// disabled, the wake is used up and the flag is cleared without doing any work.
			if ( dbAdminData.isEnabledBackupOnLogDate() )
			{
				
				
					doBackupOnLogDate();
				
			}

			synchronized ( this )
			{
				// Cleared only after the run, so the fire methods, which test this flag, treat the
				// whole run as one pending request.
				bBackupEventOccurred = false;
			}

			System.runFinalization();
			System.gc();
		}

		logger.info( "out of while loop" );
	}

	/**
	 * This means that someone requested that we complete a backup now
	 * regardless of onHold.
	 */
	public void fireBackupNow()
	{
		synchronized ( this )
		{
			// No-op if a request is already pending or a run is in progress.
			if ( !bBackupEventOccurred )
			{
				bBackupEventOccurred = true;
				notify();
			}
		}
	}

	public void fireBackupEvent()
	{
		synchronized ( this )
		{
			// Requests that come while on hold are dropped, not stored for later.
			if ( !bOnHold )
			{
				if ( !bBackupEventOccurred )
				{
					bBackupEventOccurred = true;
					notify();
				}
			}
		}
	}

	public void shutdown()
	{
		synchronized ( this )
		{
			// If the worker is in the middle of a run, it finishes that run and then leaves at the
			// next check of the flags.
			bShutdown = true;
			notify();
		}
	}


	public DBAdminData getAdminData()
	{
		return dbAdminData;
	}

	public void setAdminData( DBAdminData adminData )
	{
		// The reference is assigned outside the lock. The hold flag and process state below are
		// updated under it. Disabled backup puts the item in HOLD_STATE and enabled backup puts it
		// in RUNNING_STATE.
		dbAdminData = adminData;

		synchronized ( this )
		{
			bOnHold = !dbAdminData.isEnabledBackup();

			if ( sqlProcessItem != null )
			{	
				if ( adminData.isEnabledBackup() )
				{
					sqlProcessItem.setCurrentState( ProcessItem.RUNNING_STATE );
				}
				else
				{
					sqlProcessItem.setCurrentState( ProcessItem.HOLD_STATE );
				}
			}
		}
	}



	private void doBackupOnLogDate()
	{
		// Collects the result line from each stage. The lines are joined by newlines and passed to
		// completion listeners as the detail text.
		StringBuffer auditLogDetailMsg = new StringBuffer();

		ServerTextMessenger
				.serverTextMsg( "DBAdmin initiated" );

		// Must come first. It clears strBuf and the counts and stamps date and startTime for the
		// row saved at the end.
		notifyListenersOfDBBackUPStart( "DBAdmin initiated" );

		try
		{

			// A null connection ends the run as a failure. No stage runs, but a summary row is
			// still attempted.
			Sql sqlManager = sqlProvider.getSQLConnection();

			if ( sqlManager == null )
			{
				notifyListenersOfDBBackUPFailure( "DBAdmin service was unable to connect to database" );

				ServerTextMessenger
						.serverTextMsg( "DBAdmin service was unabeld to connect to database" );
				saveBackUpInformationToDB();

				return;
			}


			notifyListenersOfDBBackStatus( "DBAdmin starting scan of logs.  See VLProServer log for details" );
			ServerTextMessenger.serverTextMsg( "DBAdmin initiating scan of alarm log" );			
			// The stages run in a fixed order. An exception in one stage skips the stages after it
			// and goes to the handlers below.
			auditLogDetailMsg.append( exportAlarmLogsOnDate( sqlManager ) );
			ServerTextMessenger.serverTextMsg( "DBAdmin scan of alarm log completed" );
			ServerTextMessenger.serverTextMsg( "DBAdmin initiating scan of audit log" );
			auditLogDetailMsg.append( "\n" + exportAuditLogsOnDate( sqlManager ) );
			ServerTextMessenger.serverTextMsg( "DBAdmin scan of auditlog completed" );
			ServerTextMessenger.serverTextMsg( "DBAdmin initiating scan of autoconfig profiles" );
			auditLogDetailMsg.append( "\n" + removeAutoConfigLogs( sqlManager ) );
			ServerTextMessenger.serverTextMsg( "DBAdmin scan of autoconfig profiles completed" );

		} catch ( SQLException se )
		{			
			// Only an SQL error moves the process item to UNKNOWN_STATE. Other exceptions leave
			// its state unchanged.
			if ( this.sqlProcessItem != null )
			{
				this.sqlProcessItem.setCurrentState( ProcessItem.UNKNOWN_STATE );
			}
			String msg = "DBAdmin SQL Error: " + se.getMessage();
			ServerTextMessenger.serverTextMsg( msg );
			notifyListenersOfDBBackUPFailure( "DBAdmin service was unable to run successfully. Check VLProServer log." );
			saveBackUpInformationToDB();

			return;

		} catch ( Exception e )
		{
			String msg = "DBAdmin Error: " + e.getMessage();

			ServerTextMessenger.serverTextMsg( msg );
			notifyListenersOfDBBackUPFailure( "DBAdmin service was unable to run successfully. Check VLProServer log." );
			saveBackUpInformationToDB();
			return;

		}
		String msg = "DBAdmin completed";

		ServerTextMessenger
				.serverTextMsg( msg );
		// Completion records stopTime and appends the detail text before the row is saved.
		notifyListenersOfDBBackUPCompletion( msg, auditLogDetailMsg
				.toString() );
		saveBackUpInformationToDB();

	}



	/**
	 * Pass loop. Each pass selects up to MAX_ARCHIVE_AMOUNT unmarked rows, writes them to a new
	 * file and marks each one with the tag. All marked rows are deleted once at the end. For
	 * example, 45,000 eligible rows give passes of 20,000, 20,000 and 5,000, three files, and
	 * iMoved = 45,000. Exactly 20,000 rows give a second pass that returns none and writes a file
	 * with only a header.
	 */
	private String exportAlarmLogsOnDate( Sql sqlManager ) throws SQLException
	{
		// The directory path is read from system_settings, so a connection is needed even to make
		// the folder.
		File alarmDirectory = new File( getAlarmDirectoryPath( sqlManager ) );
		if ( !alarmDirectory.exists() )
		{
			alarmDirectory.mkdirs();
		}

		VLAlarmExport alarmExport = new VLAlarmExport();
		boolean bError = false;
		boolean bRecordsUpdated = false;


		int iScanPass = 0;
		int iMoved = 0;
		ResultSet queryResults = null;
		File archiveFile = null;
		FileWriter archiveFileWriter = null;

		String queryString;




		// A positive day setting limits the rows by age. Zero or a negative value selects every
		// unmarked row.
		if ( dbAdminData.getLogOldestDate() > 0 )
		{
			// getQueryDateRange already starts with WHERE, so the tag filter is joined with AND.
			queryString = "SELECT * FROM traplog " + getQueryDateRange()
					+ " AND event_type != '" + ARCHIVED_TYPE_TAG + "' "
					+ "LIMIT " + MAX_ARCHIVE_AMOUNT + ";";
		}
		else
		{
			queryString = "SELECT * FROM traplog WHERE event_type != '" 
				+ ARCHIVED_TYPE_TAG +"' LIMIT " + MAX_ARCHIVE_AMOUNT + ";";
		}


		int iArchivedListCount;
		do
		{
			logger.info( "Alarm Export Query: " + queryString );
			iScanPass++;
			ServerTextMessenger.serverTextMsg( "DBAdmin scanning records from alarm log. Scan " + iScanPass );
			// The alarm logger is buffered only around the query. The finally block restores it
			// even when the query throws.
			setAlarmLoggerToBuffer();
			try
			{
				queryResults = sqlManager.getResultSetOrThrowException( queryString );
			}
			finally
			{
				resetAlarmLogger();
			}
			// A null result set ends the loop without writing a file.
			if ( queryResults == null )
			{
				logger.info( "got null result set...exiting" );
				break;
			}

			archiveFile = new File( getAlarmDirectoryPath( sqlManager )
					+ generateAlarmExportFileName() );
			archiveFileWriter = null;

			try
			{
				// If the file cannot be created, the method returns early. That skips the delete,
				// the severity update, the listener update and the count check for this call.
				archiveFileWriter = new FileWriter( archiveFile, false );
			} catch ( IOException e )
			{
				logger.severe( "unabled to initialize the file for archiving - " + e.getMessage() );
				queryResults.close();
				queryResults = null;
				return "DBAdmin was unable to create archive file for alarm logs";
			}

			alarmExport.writeAlarmArchiveHeader( archiveFileWriter );

			ServerTextMessenger.serverTextMsg( "DBAdmin extracted records from alarm log.  Building archive file. Scan " + iScanPass );
			iArchivedListCount = 0;
			VLAlarmData alarmData = null;
			try
			{
			// Each row is written to the file before it is marked. A row is marked only after its
			// line has been written.
			while ( queryResults.next() )
			{

				logger.info( "retrieved results for db traplog item # " + queryResults.getInt( 1 ) );
				try
				{
					// Values are read by position. The 35 columns returned by SELECT * must follow
					// this order.
					alarmData = new VLAlarmData(  queryResults.getInt( 1 ), // event ID
							queryResults.getDate( 2 ), // eventdate
							queryResults.getTime( 3 ), // event time
							queryResults.getString( 4 ), // Sys_id
							queryResults.getString( 5 ), // sys_name
							queryResults.getInt( 6 ), // board_id
							queryResults.getString( 7 ), // board_name
							queryResults.getInt( 8 ), // port_id
							queryResults.getInt( 9 ), // original event ID
							queryResults.getDate( 10 ), // original detect date
							queryResults.getTime( 11 ), // original detect time
							queryResults.getString( 12 ), // trap name
							queryResults.getInt( 13 ), // network alarm
							queryResults.getInt( 14 ), // new type
							queryResults.getString( 15 ), // new port type
							queryResults.getString( 16 ), // new trap name
							queryResults.getString( 17 ), // new sev
							queryResults.getString( 18 ), // new sev text
							queryResults.getInt( 19 ), // new INO
							queryResults.getInt( 20 ), // user ack
							queryResults.getString( 21 ), // originating user id
							queryResults.getDate( 22 ), // ack data
							queryResults.getTime( 23 ), // ack time
							queryResults.getInt( 24 ), // aco
							queryResults.getString( 25 ), // event type
							queryResults.getString( 26 ), // event descrip
							queryResults.getString( 27 ), // com 1
							queryResults.getString( 28 ), // com 2
							queryResults.getString( 29 ), // info 1
							queryResults.getString( 30 ), // info 2
							queryResults.getString( 31 ), // info 3
							queryResults.getString( 32 ), // minor alarm text
							queryResults.getString( 33 ), // snmp component
							queryResults.getString( 34 ), // trap
							queryResults.getString( 35 ) // Sys Properties
					);

					logger.info( "writing eventID " + queryResults.getInt( 1 ) + " to file.  archive counter - " + iArchivedListCount );

					alarmExport.writeAlarmDataToFile( archiveFileWriter, alarmData );
					logger.info( "updating eventID " + queryResults.getInt( 1 ) + " to archived in database " );


					String updateArchivedEventSql = "UPDATE traplog SET event_type = '" + ARCHIVED_TYPE_TAG + "' WHERE event_ID = " + "'" + queryResults.getInt( 1 ) + "';";

					sqlManager.writeEventOrThrowException( updateArchivedEventSql );

					iArchivedListCount++;
				} catch ( Exception ex )
				{
					logger.severe( "exception on archiving query results - " + ex.getMessage() );
					ServerTextMessenger.serverTextMsg( "DBAdmin had an error building archive file. Attempting cleanup. Scan " + iScanPass );
					bError = true;
					break;
				}
			}
			}
			catch ( SQLException se )
			{
				closeQuietly( archiveFileWriter, queryResults );
				throw se;
			}

			queryResults.close();
			queryResults = null;

			try
			{
				// A failure to flush or close counts as an error and ends the loop.
				archiveFileWriter.flush();
				archiveFileWriter.close();
			} catch ( Exception ex )
			{
				ServerTextMessenger.serverTextMsg( "DBAdmin could not close archive file. Scan " + iScanPass );
				bError = true;
				break;
			}
			archiveFileWriter = null;

			if ( bError )
			{
				break;
			}

			// Set only by a pass that finished without error. The delete below depends on it.
			bRecordsUpdated = true;
			iMoved += iArchivedListCount;
			ServerTextMessenger.serverTextMsg( "DBAdmin created archive list of " + iArchivedListCount + " items. Scan " + iScanPass );
		}			
		while ( iArchivedListCount >= MAX_ARCHIVE_AMOUNT );

		// Deletes every tagged row, including rows tagged by earlier calls that never reached this
		// step.
		if ( bRecordsUpdated )
		{
			setAlarmLoggerToBuffer();
			String deleteString = "delete from traplog WHERE event_type = '" + ARCHIVED_TYPE_TAG + "';";

			try
			{
				sqlManager.writeEventOrThrowException( deleteString );
			}
			finally
			{
				resetAlarmLogger();
			}
		}

		logger.info( "completed loops of query gets from database  recordsUpdated-" + bRecordsUpdated + " error-" + bError );
		if ( bRecordsUpdated  )
		{
			logger.info( "records updated marker is true, update severities, last dbadmin run time, and post server message" );

			
			if ( alarmLogger != null )
			{
				// Runs after the delete, so the severity groups reflect the smaller table.
				alarmLogger.updateSeverityGroups();
			}
			notifyListenersOfAlarmLogUpdate( iMoved );

		}




		StringBuffer msgBuffer = new StringBuffer( "DBAdmin moved " + iMoved + " alarm records to archives." );

		if ( bError )
		{
			msgBuffer.append( "  Errors encountered.  See VLProServer log." );
		}
		
	
		// Runs even when a pass failed, but not on the early return for an unopened file.
		performAlarmCountCheck(sqlManager);

	
		ServerTextMessenger.serverTextMsg( msgBuffer.toString() );
		return msgBuffer.toString();
	}

	/**
	 * Counts the rows left in traplog and warns listeners when the count is strictly greater than
	 * the configured threshold. With a threshold of 50000, 50000 rows give no warning and 50001
	 * rows give one. The day setting is read only to quote it in the message.
	 */
	private void performAlarmCountCheck( Sql sqlManager ) throws SQLException
	{
		
		ResultSet alarmCountRS = sqlManager.getResultSet( "SELECT count(*) as count FROM traplog" );
		// Each query here is expected to return one row.
		alarmCountRS.next();
		String alarmCountString = alarmCountRS.getString( 1 );
		alarmCountRS.close();
		alarmCountRS = null;
		// A null count is treated as zero.
		int alarmCount = ( alarmCountString == null ) ? 0 : Integer.parseInt( alarmCountString ); 
		
		boolean exceedsThreshold = alarmCount > alarmServerConfig.getAlarmEventThreshold();
		
		
		ResultSet backupIntervalRS = sqlManager.getResultSet( "SELECT Sys_DatabaseLogDate FROM system_settings" );
		backupIntervalRS.next();
		String backupInterval = backupIntervalRS.getString( 1 );
		backupIntervalRS.close();
				
		if ( exceedsThreshold )
		{
			
			StringBuffer msgBuf = new StringBuffer();
			
			msgBuf.append( 
				"There were more than " + alarmServerConfig.getAlarmEventThreshold()  +  " alarms remaining in the database after the DBAdmin ran.\n" )
				.append("For better client performance consider lowering the number of days for which alarms are stored in the database.\n\n" )
				.append( "Current threshold for exporting alarms is '" + backupInterval + "' days." );
			notifyListenersOfWarning( msgBuf.toString() );		
			
		}
	}

	/**
	 * Same pass pattern as the alarm export, applied to auditlog. The tag is stored in event_user,
	 * and both the select filter and the delete test that column. No logger buffering is done
	 * here.
	 */
	private String exportAuditLogsOnDate( Sql sqlManager ) throws SQLException
	{
		File auditDirectory = new File( getAuditDirectoryPath( sqlManager ) );
		if ( !auditDirectory.exists() )
		{
			auditDirectory.mkdirs();
		}

		VLAuditExport auditExporter = new VLAuditExport();
		boolean bError = false;
		boolean bRecordsUpdated = false;


		int iScanPass = 0;
		int iMoved = 0;
		ResultSet queryResults = null;
		File archiveFile = null;
		FileWriter archiveFileWriter = null;

		String auditQueryString;
		
		if ( dbAdminData.getLogOldestDate() > 0 )
		{
			auditQueryString = "SELECT * FROM auditlog " + getQueryDateRange()
				+ " AND event_user != '" + ARCHIVED_TYPE_TAG + "' "
				+ "LIMIT " + MAX_ARCHIVE_AMOUNT + ";";
		}
		else
		{
			auditQueryString = "SELECT * FROM auditlog WHERE event_user != '" 
				+ ARCHIVED_TYPE_TAG +"' LIMIT " + MAX_ARCHIVE_AMOUNT + ";";
			
		}
		
		
		
		int iArchivedListCount;
		
		do
		{
			logger.info( "Audit Export Query: " + auditQueryString );
			iScanPass++;
			ServerTextMessenger.serverTextMsg( "DBAdmin scanning records from audit log. Scan " + iScanPass );
			
			queryResults = sqlManager
					.getResultSetOrThrowException( auditQueryString );
			// A null result set ends the loop without writing a file.
			if ( queryResults == null )
			{
				logger.info( "got null result set...exiting" );
				break;
			}

			archiveFile = new File( getAuditDirectoryPath( sqlManager )
					+ generateAuditExportFileName() );
			archiveFileWriter = null;

			try
			{
				// On failure the method returns early, skipping the delete and the listener
				// update.
				archiveFileWriter = new FileWriter( archiveFile, false );
			} catch ( IOException e )
			{
				logger.severe( "unabled to initialize the file for archiving - " + e.getMessage() );
				queryResults.close();
				queryResults = null;
				return "DBAdmin was unable to create archive file for audit logs";
			}

			auditExporter.writeAuditArchiveHeader( archiveFileWriter );
			ServerTextMessenger.serverTextMsg( "DBAdmin extracted records from audit log.  Building archive file. Scan " + iScanPass );
			VLAuditData auditData = null;
			iArchivedListCount = 0;
			try
			{
			while ( queryResults.next() )
			{
				try
				{
					// Values are read by position, in the first six columns of SELECT *.
					auditData = new VLAuditData( null,
							queryResults.getInt( 1 ), // audit id
							queryResults.getDate( 2 ), // date
							queryResults.getTime( 3 ), // time
							queryResults.getString( 4 ), // user
							queryResults.getString( 5 ), // Event Type
							queryResults.getString( 6 ) // description
					);

					logger.info( "writing eventID " + queryResults.getInt( 1 ) + " to file:  Archive count " + iArchivedListCount );

					auditExporter.writeAuditDataToFile( archiveFileWriter,
							auditData );
					logger.info( "updating eventID " + queryResults.getInt( 1 ) + "to archived in database ");

					String updateArchivedEventSql = "UPDATE auditlog SET event_user = '" + ARCHIVED_TYPE_TAG + "' WHERE " + "event_ID" + " = " + "'" + queryResults.getInt( 1 ) + "';";
					sqlManager.writeEventOrThrowException( updateArchivedEventSql );
					iArchivedListCount++;

				} catch ( Exception e )
				{
					logger.severe( "exception on archiving query results - " + e.getMessage() );					
					ServerTextMessenger
							.serverTextMsg( "DBAdmin had an error building arhcive file. Attempting cleanup. Scan " + iScanPass );
					bError = true;
					break;
				}
			}
			}
			catch ( SQLException se )
			{
				closeQuietly( archiveFileWriter, queryResults );
				throw se;
			}

			queryResults.close();
			queryResults = null;
			
			try
			{
				archiveFileWriter.flush();
				archiveFileWriter.close();
			} catch ( Exception ex )
			{
				ServerTextMessenger.serverTextMsg( "DBAdmin could not close archive file. Scan " + iScanPass );
				bError = true;
				break;
			}
			archiveFileWriter = null;

			if ( bError )
			{
				break;
			}
			
			bRecordsUpdated = true;				
			iMoved += iArchivedListCount;
			ServerTextMessenger.serverTextMsg( "DBAdmin created archive list of " + iArchivedListCount + " items. Scan " + iScanPass );
		}
		while ( iArchivedListCount >= MAX_ARCHIVE_AMOUNT );

		if ( bRecordsUpdated )
		{

			String deleteString = "delete from auditlog WHERE event_user = '"
				+ ARCHIVED_TYPE_TAG + "';";
			
			// Unlike the alarm delete, this runs without switching the alarm logger to buffered.
			sqlManager.writeEventOrThrowException( deleteString );
		}
		
		logger.info( "completed loops of query gets from database  recordsUpdated-" + bRecordsUpdated + " error-" + bError );
		if ( bRecordsUpdated )
		{
			logger.info( "records updated marker is true, post notification" );	
			notifyListenersOfAuditLogUpdate( iMoved );
		}

		StringBuffer msgBuffer = new StringBuffer( "DBAdmin moved " + iMoved + " audit records to archives." );
		if ( bError )
		{
			msgBuffer.append( "  Errors encountered.  See VLProServer log." );
		}
		ServerTextMessenger.serverTextMsg( msgBuffer.toString() );
		return msgBuffer.toString();
	}

	/**
	 * Builds a WHERE clause for rows older than N days, down to the time of day. A row qualifies
	 * if it is more than N calendar days old, or exactly N days old and stamped earlier in the day
	 * than now. With N = 30 at 10:00, a row from 31 days ago qualifies at any time. A row from 30
	 * days ago qualifies at 09:00 but not at 11:00.
	 */
	private String getQueryDateRange()
	{
		int iDBAdminDaySetting = dbAdminData.getLogOldestDate();

		// Zero gives no clause. Only removeAutoConfigLogs calls this without first checking for a
		// positive setting, so a zero setting makes it select every row.
		if ( iDBAdminDaySetting == 0 )
		{
			return "";
		}

		return "WHERE (((TO_DAYS(curdate()) - TO_DAYS(event_datestamp)> "
				+ iDBAdminDaySetting
				+ ")) OR "
				+ "((TO_DAYS(curdate()) - TO_DAYS(event_datestamp) = "
				+ iDBAdminDaySetting
				+ ") AND TIME_TO_SEC(curtime()) > TIME_TO_SEC(event_timestamp)))";
	}

	private String getAuditDirectoryPath( Sql sqlManager ) throws SQLException
	{
		return getLoggingDirectoryPath( AUDIT_DIR, sqlManager );
	}

	private String getAlarmDirectoryPath( Sql sqlManager ) throws SQLException
	{
		return getLoggingDirectoryPath( ALARM_DIR, sqlManager );
	}

	/**
	 * Queries the backup directory on every call. The result ends with a separator, so a file name
	 * can be appended directly. For example, "/data" on Unix gives "/data/dbadmin/alarm/".
	 */
	private String getLoggingDirectoryPath( String loggingDir, Sql sqlManager ) throws SQLException
	{
		ResultSet backupDirRS = sqlManager.getResultSet( "SELECT Sys_BackupDir FROM system_settings" );
		backupDirRS.next();
		String backupDir = backupDirRS.getString( 1 );
		backupDirRS.close();
		String szOSSeparator = System.getProperty( "file.separator" );

		return backupDir +
		  szOSSeparator +
		  DBADMIN_DIR +
		  szOSSeparator +
		  loggingDir +
		  szOSSeparator;
	}

	private String generateAlarmExportFileName()
	{
		// HH is a 24-hour clock. For example, 14:05:09 formats as 14_05_09
		// followed by the zone. Underscores stand in for colons, which Windows file names cannot
		// contain. The file is opened with append false, so a repeated name replaces the earlier
		// file.
		String pattern = "yyyy-MM-dd HH_mm_ss z";
		DateFormat df = new SimpleDateFormat( pattern );

		return "AlarmExport_" + df.format( new java.util.Date() ) + ".txt";
	}

	private String generateAuditExportFileName()
	{
		// Same pattern and overwrite behaviour as the alarm file name.
		String pattern = "yyyy-MM-dd HH_mm_ss z";
		DateFormat df = new SimpleDateFormat( pattern );

		return "AuditExport_" + df.format( new java.util.Date() ) + ".txt";
	}


	/**
	 * Each close is tried on its own, so a failure closing the writer does not stop the result set
	 * from being closed.
	 */
	private void closeQuietly( FileWriter writer, ResultSet results )
	{
		try
		{
			writer.close();
		} catch ( IOException e )
		{
			logger.severe( "unable to close archive file - " + e.getMessage() );
		}
		try
		{
			results.close();
		} catch ( SQLException e )
		{
			logger.severe( "unable to close result set - " + e.getMessage() );
		}
	}

	/**
	 * Switches the alarm logger to BUFFERED only when it is currently NORMAL. If another setting
	 * is active, it is left alone, and the flag ensures the matching reset does nothing.
	 */
	private void setAlarmLoggerToBuffer()
	{
		logger.info( "implementing setting log to buffer state" );

		if ( this.alarmLogger == null )
		{
			logger.severe( "EVERTZDBADMIN - error retrieving logger object to set state to buffer" );
			return;
		}

		QuasariaLoggerData loggerData = alarmLogger.getLoggerData();
		// Recomputed on every call, so the value from an earlier call is overwritten.
		mbLoggerStateToBuffer = ( loggerData.getSettingData() == QuasariaLoggerData.NORMAL );


		if ( mbLoggerStateToBuffer )
		{
			logger.info( "setting logger to buffer state" );
			loggerData.setSettingData( QuasariaLoggerData.BUFFERED );
			alarmLogger.setLoggerData( loggerData );
		}
		else
		{
			logger.info( "logger not in normal mode. No change to state made" );
		}
	}

	private void resetAlarmLogger()
	{
		logger.info( "implementing reset on log to switch back to normal" );
		// Does nothing unless the last setAlarmLoggerToBuffer call made the switch.
		if ( !mbLoggerStateToBuffer )
		{
			logger.info( "request to reset logger state ignored as logger not set to buffer" );
			return;
		}

		if ( alarmLogger == null )
		{
			logger.severe( "error retrieving the logger object to reset to normal" );
			return;
		}

		// The flag is cleared before the write, so one reset cannot restore twice.
		mbLoggerStateToBuffer = false;
		QuasariaLoggerData loggerData = alarmLogger.getLoggerData();
		loggerData.setSettingData( QuasariaLoggerData.NORMAL );
		alarmLogger.setLoggerData( loggerData );
	}
	
	
	/**
	 * Deletes old autoconfig load records straight through the result set and does not mark them
	 * first. For example, 3 matching rows give three deletions and iMoved = 3. Both branches clear
	 * bContinue, so the outer loop runs once.
	 */
	private String removeAutoConfigLogs( Sql sqlManager ) throws SQLException
	{
		
		StringBuffer msgBuf = new StringBuffer();
		boolean bContinue = true;
		boolean bRecordsUpdated = false;
		int iMoved = 0;
		do
		{

			ResultSet queryResults = sqlManager
			        .getResultSetOrThrowException( "select * from autoconfig_profiles_load_info "
			                + getQueryDateRange() + ";" );
			// A null result set leaves the count at zero.
			if ( queryResults == null )
			{
				bContinue = false;

			}
			else
			{
				while ( queryResults.next() )
				{

					// repeatedly delete the first row until the last one is gone
					boolean bLastEvent = false;
					do
					{
						queryResults.first();
						// isLast is checked before deleting, so the loop stops after removing the
						// row that was last.
						if ( queryResults.isLast() )
						{
							bLastEvent = true;
						}
						queryResults.deleteRow();
						iMoved++;
					}
					while ( !bLastEvent );

					bRecordsUpdated = true;

				}
				queryResults.close();
				bContinue = false;
			}



		}
		while ( bContinue );

		if ( bRecordsUpdated )
		{
			ServerTextMessenger.serverTextMsg( "DBAdmin deleted " + iMoved + " autoconfig profile log records " );
		}

		// The count is reported even when it is zero. The server message above is sent only when
		// rows were deleted.
		msgBuf.append( "DBAdmin deleted " + iMoved + " autoconfig records " );
		return msgBuf.toString();
	}
	









	private void notifyListenersOfDBBackUPStart( String msg )
	{
		// Starting a run clears the accumulated message text and the moved-record counts, and
		// stamps date and startTime. These are saved later by saveBackUpInformationToDB.
		strBuf.delete( 0, strBuf.length() );
		miAlarmMoved = 0;
		miAuditMoved = 0;
		strBuf.append( msg );
		strBuf.append( strCr );
		startTime = new java.sql.Time( new java.util.Date().getTime() );
		date = new java.sql.Date( new java.util.Date().getTime() );

		// Listeners are called on the worker thread, in the order they were added.
		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).backupStarted( msg );
		}
	}

	/**
	 * Status lines are appended with a CRLF so each stays on its own line in the saved text.
	 */
	private void notifyListenersOfDBBackStatus( String msg )
	{
		strBuf.append( msg );
		strBuf.append( strCr );
		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).backupStatus( msg );
		}
	}

	private void notifyListenersOfDBBackUPFailure( String msg )
	{
		// No line break is added after the failure text. stopTime is set here on every failure
		// path.
		strBuf.append( msg );


		stopTime = new java.sql.Time( new java.util.Date().getTime() );


		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).backupFailed( msg );
		}
	}

	private void notifyListenersOfDBBackUPCompletion( String msg, String detailedMsg )
	{
		// The detail text comes before the final message in the saved text.
		strBuf.append( detailedMsg );
		strBuf.append( strCr );
		strBuf.append( msg );

		stopTime = new java.sql.Time( new java.util.Date().getTime() );

		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).backupCompleted( msg, detailedMsg );
		}
	}

    private void notifyListenersOfWarning( String msg )
    {
        // A warning adds text but does not change stopTime or the counts.
        strBuf.append( msg );
        strBuf.append( strCr );

        List listeners = new ArrayList( this.dbAdminListeners );

        Iterator it = listeners.iterator();
        while ( it.hasNext() )
        {
            ( ( DBAdminListener ) it.next() ).warning( msg );
        }
    }



	private void notifyListenersOfAuditLogUpdate( int iMoved )
	{
		// Stored for the summary row. Only called when a pass succeeded, so otherwise the count
		// stays at the zero set at start.
		miAuditMoved = iMoved;

		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).auditLogsUpdated( iMoved );
		}
	}

	private void notifyListenersOfAlarmLogUpdate( int iMoved )
	{
		// Stored for the summary row. It stays zero unless a pass succeeded.
		miAlarmMoved = iMoved;

		List listeners = new ArrayList( dbAdminListeners );

		Iterator it = listeners.iterator();
		while ( it.hasNext() )
		{
			( ( DBAdminListener ) it.next() ).alarmLogUpdated( iMoved );
		}
	}



	/**
	 * Writes one row per run when a connection is available. The message text is escaped through Sql.fixStrForWrite. The times
	 * and date are java.sql values generated here, so they print as HH:MM:SS and yyyy-mm-dd.
	 */
	private void saveBackUpInformationToDB()
	{

		// Built from the fields the notify methods set during this run. Start always runs first,
		// so startTime and date are current. stopTime comes from the failure or completion notice.
		String sqlExecute = new String( "Insert into " + DBADMIN_TABLE
		        + "( info_starttime, info_stoptime, info_date, info_alarmRecords, info_auditRecords,info_messages) values ('"
		        + this.startTime + "','" + this.stopTime + "','" + this.date
		        + "'," + miAlarmMoved + "," + miAuditMoved + "," + "'"
		        + Sql.fixStrForWrite( strBuf.toString() ) + "');" );



		// Asks for a fresh connection. If none is returned, the row is dropped without any
		// message.
		Sql sqlManager = sqlProvider.getSQLConnection();

		if ( sqlManager != null )
		{
			sqlManager.writeEvent( sqlExecute );
		}
	}


}
