/*
 * Collects alarm events queued by other code and, on a background thread, turns them into one
 * plain-text email per cycle for the recipients whose weekly schedule covers the current day and
 * hour. appendToMessageBuffer adds entries to trapData, and every access to that list synchronizes
 * on it. Each cycle DispatchThread sleeps for the configured interval, then
 * getMessageBufferAndClear takes a snapshot of the buffer, queries traplog for those event ids and
 * has getEmailBody format each row. With persistence off the buffer is emptied every cycle; with
 * it on, an entry stays until it is corrected or its send count reaches the persist TTL.
 * setEmailDispatchData sets the mail server and rebuilds the recipient schedule table,
 * setEnabledEmailSystem controls whether the thread sends, and a mail failure changes the process
 * state and calls shutdown, which ends the thread.
 */
package com.quasaria.alarmserver.email;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.logger.QuasariaLoggerCorrectionData;
import com.quasaria.alarmserver.logger.traplabel.ITrapLabelManager;
import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.prod.alarm.VLSeverity;
import com.quasaria.prod.alarm.constants.IAlarmConstants;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.email.EmailAddressData;
import com.quasaria.prod.email.EmailDispatchData;
import com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.mail.MessagingException;

public class AlarmServerEmailDispatch implements IProcessTarget, IEmailDispatcher
{
	private static final String PADCHAR_SPACE = " ";
	/**
	 * Set only by setEnabledEmailSystem; DispatchThread calls send only while this is true.
	 */
	private boolean emailEnabled;
	/**
	 * True once getMailerObject has returned a mailer; setMailServer clears it when the server
	 * changes, so the next send builds the mailer again.
	 */
	private boolean accountCreated;
	/**
	 * Loop condition of DispatchThread; shutdown sets it and startDispatcher clears it.
	 */
	private boolean isShutdown;
	private String userName;
	private String userPassword;
	/**
	 * Also used as the lock object for every read and write of the buffer, including the
	 * send-count bookkeeping in getEmailBody.
	 */
	private ArrayList trapData=new ArrayList(); //contains QuasariaLoggerCorrectionData objects
	/**
	 * Maps each recipient address string to a Hashtable keyed by Integer day of week (1 to 7, as
	 * Calendar.DAY_OF_WEEK) whose values are Lists of RecipientSchedInfo.
	 */
	private Hashtable recipients = new Hashtable();
	private ISqlProvider sqlProvider ;
	private IClientMessenger clientMessenger ;
	private ProcessItem process ;
	private Mailer mailer;
	private DispatchThread dispatchThread;
	private ITrapLabelManager trapLabelManager;

	/**
	 * Starts as an empty EmailDispatchData so its getters can be called before
	 * setEmailDispatchData has run.
	 */
	private EmailDispatchData dispatchData = new EmailDispatchData();
	private Logger logger;

	public AlarmServerEmailDispatch( ISqlProvider sqlProvider, ProcessItem process, IClientMessenger clientMessenger)
	{
		logger = Logger.getLogger( AlarmServerEmailDispatch.class.getName() );
		this.clientMessenger = clientMessenger;
		this.sqlProvider = sqlProvider;
		this.process = process;
	}

	public void setTrapLabelManager( ITrapLabelManager trapLabelManager )
	{
		this.trapLabelManager = trapLabelManager;
	}

	/**
	 * Reports state 1 to the process, or 0 if constructing the Mailer throws; an existing mailer
	 * is kept, so calling this again does not replace it.
	 */
	public void init( )
	{
		int state = 1;
	   	try
		{
			if ( mailer == null )
			{
				mailer = new Mailer();
		  	}
	   	}
	   	catch ( Exception e )
	   	{
	   		logger.severe( "Error creating Mailer: " + e.toString() );
	   		state = 0;
	   	}

		if ( process != null )
		{
	   		process.setCurrentState( state );
		}
	}
	/**
	 * isShutdown is cleared before the thread starts, otherwise the new thread's loop would exit
	 * at once; a thread is created only when there is none or the previous one has ended, so
	 * repeated calls never run two loops at once.
	 */
	public void startDispatcher() throws SQLException
	{
		logger.info( "AlarmServerEmailDispatch - StartDispatcher" );
		isShutdown = false;
		if ( dispatchThread == null || !dispatchThread.isAlive() )
		{
	  	dispatchThread = new DispatchThread();
		dispatchThread.start();
		}
	}
	/**
	 * item must be non-null whenever a mailer exists, because its state is set before the
	 * dispatcher is started.
	 */
	public void restart( ProcessItem item ) throws SQLException
	{
		logger.info( "AlarmServerEmailDispatch - ReStartDispatcher" );
		process = item;
		if ( mailer != null )
		{
	  	process.setCurrentState( ProcessItem.RUNNING_STATE );
		}
		startDispatcher();
	}
	/**
	 * The flag is set before the interrupt so the interrupted sleep's continue re-checks the loop
	 * and exits; dispatchThread must already exist, so startDispatcher has to have run first.
	 */
	public void shutdown()
	{
		logger.info( "AlarmServerEmailDispatch - Shutdown" );
		isShutdown = true;
		shutdownMailer();
		dispatchThread.interrupt();
	}
	
	private void shutdownMailer()
	{
		logger.info( "AlarmServerEmailDispatch - Shutdown Mailer" );
		if ( mailer != null )
		{
			mailer.shutdown();
		}
	}
	
	/**
	 * De-duplication relies on QuasariaLoggerCorrectionData.equals, and getEmailBody later looks
	 * entries up with a new object that carries only the event id, so both depend on that
	 * equality.
	 */
	public void appendToMessageBuffer( QuasariaLoggerCorrectionData trapInformation )
	{
		//synchronize access to the trapData buffer object
		synchronized( trapData )
		{
			if ( !trapData.contains( trapInformation ) )
			{
				logger.info( "AlarmServerEmailDispatch - Add Trap For Emailing - EventID" + trapInformation.iEventId + " Emails Sent -" + trapInformation.iEmailSendCount );
				trapData.add(trapInformation);
			}
			else
			{
				logger.info( "AlarmServerEmailDispatch - Not adding this item since it's already in the list" );
			}
		}
	}

	/**
	 * getMessageBufferAndClear calls this while already holding the trapData lock; Java monitors
	 * are reentrant, so the nested synchronized block does not block.
	 */
	public void clearMessageBuffer()
	{
		logger.info( "AlarmServerEmailDispatch - Clear Email Buffer" );
		synchronized( trapData )
		{
			trapData.clear();
		}
	}

	/**
	 * A null argument is ignored and the previous settings remain. setMailServer runs before
	 * dispatchData is replaced so it compares the new server with the old one and resets
	 * accountCreated on a change; the recipient table is then rebuilt from the new data.
	 */
	public void setEmailDispatchData( EmailDispatchData dispatchData )
	{
		if ( dispatchData == null )
		{
			return;
		}
		logger.info( "AlarmServerEmailDispatch - Set Dispatch Data - " + dispatchData.getMailServer() );
		setMailServer( dispatchData.getMailServer() );
		this.dispatchData = dispatchData;
		handleRecipientListUpdate();
	}

	//license email support
	//enabled alert email
	public void setEnabledEmailSystem( boolean licenseEmailSupport, boolean enabledAlertEmail )
	{
		//synchronize based on a tri-state basis
		//if the license does not exist, the system has been disabled.
		if ( process != null )
		{
			// The four combinations give: license present but alerts off means HOLD; no license
			// means SHUTDOWN whatever the alert setting; both true means RUNNING and is the only
			// case that enables sending. When process is null, emailEnabled keeps its previous
			// value.
			if ( !enabledAlertEmail && licenseEmailSupport )
			{
				emailEnabled = false;
				process.setCurrentState( ProcessItem.HOLD_STATE );
			}
			else if ( !enabledAlertEmail && !licenseEmailSupport )
			{
				emailEnabled = false;
				process.setCurrentState( ProcessItem.SHUTDOWN_STATE );
			}
			else if ( enabledAlertEmail && !licenseEmailSupport )
			{
				emailEnabled = false;
				process.setCurrentState( ProcessItem.SHUTDOWN_STATE );
			}
			//enable the system state
			else if ( enabledAlertEmail && licenseEmailSupport )
			{
				emailEnabled = true;
				process.setCurrentState( ProcessItem.RUNNING_STATE );
			}
		}
		else
		{
			logger.info( "mItem = null" );
		}
		logger.info( "AlarmServerEmailDispatch - Set Email Enabled - " + emailEnabled );
	}

	/**
	 * Sends to every configured recipient regardless of schedule and returns sendEmail's result
	 * string, which is empty on success.
	 */
	public String sendTest( String body  )
	{
			logger.info( "AlarmServerEmailDispatch - Send Test - " + body );
			List recipients = new ArrayList();
			recipients.addAll( this.dispatchData.getRecipientList() );
			return sendEmail( body, dispatchData.getMailFrom(), recipients, "VistaLINK PRO Alarm" );
	}

	/**
	 * recipientList must hold EmailAddressData. Returns an empty string on success, the first line
	 * of a MessagingException message, a fixed error prefix for other exceptions, or the
	 * not-created message.
	 */
	public String sendEmail( String body, String mailFrom, List recipientList, String subject )
	{
		String msgTestResult = "";

		logger.info( "AlarmServerEmailDispatch - Sending e-mail..." );

		if ( !accountCreated )
		{
			if ( mailer == null )
			{
		     	mailer = new Mailer();
			}
			// getMailerObject's result replaces the mailer; if it is null, accountCreated stays
			// false and the next call tries again.
			mailer = mailer.getMailerObject( dispatchData.getMailServer(), mailFrom, userName, userPassword );
			if ( mailer == null )
			{
			    logger.severe( "E-mail Test System Error: mailObject = null" );
			}
			else
			{
				mailer.setEmailHost( dispatchData.getMailServer() );
				accountCreated = true;
			}
		}
		if ( mailer != null )
		{
			// The sender is set on every call, so the caller's address replaces whatever an
			// earlier send used.
			mailer.setEmailFrom( mailFrom );
		}

		if ( accountCreated )
		{
			try
		  	{
		  		//iterate through the recipient list constructing a
		  		//recipient string
		  		StringBuffer toBuf = new StringBuffer();
		  		int iRecip;
		  		// Joins addresses with commas and no spaces; for example two recipients a@x and
		  		// b@y give "a@x,b@y".
		  		for ( iRecip = 0; iRecip < recipientList.size(); iRecip++ )
		  		{
		  			if ( iRecip > 0 )
		  			{
						toBuf.append( "," );
		  			}
			  		toBuf.append( ((EmailAddressData)recipientList.get( iRecip )).getRecipient() );
		  		}
		  		//If the email fails, an exception will be thrown.
		  		mailer.sendEmailMessage( "", toBuf.toString(), subject, body );
				shutdownMailer();
		  	}
			catch(MessagingException me)
		  	{
				if ( process != null )
				{
		   			// Any failure also calls shutdown, which stops the periodic dispatcher until
		   			// startDispatcher or restart runs again.
		   			process.setCurrentState( ProcessItem.UNKNOWN_STATE );
				}

		  	   	logger.severe( me.toString() );
	   		   	msgTestResult = getLastMessage( me.getMessage() );
		  	   	ServerTextMessenger.serverTextMsg( "E-mail System Error: " + msgTestResult );
	   		   	shutdown();
		  	}
		  	catch(Exception e)
		  	{
		  		logger.severe( e.toString() );
	   		   	ServerTextMessenger.serverTextMsg( "E-mail System Error: " + e.getMessage() );
	   		   	msgTestResult = "E-mail Test System Error: " ;
	   		   	shutdown();
		  	}
		}
		else
		{
			String msg = "sendEmail(), unable to send! account not created!";
			logger.severe( msg );
			msgTestResult = msg;
		}
		return msgTestResult;
	}

	/**
	 * Looks in four tables in turn and keeps the first non-blank note: device-specific
	 * customizations filtered by host IP and slot, general customizations, then one of two
	 * built-in tables. Returns an empty string when none has a note.
	 */
	private String getTrapNote( String ip, int slot, String productOID, int trapID )
	{
		String trapNote = "";

		//check specific customizations in 'trapdata_specific_customizations'
		trapNote = getTrapNoteWorker( "trapdata_specific_customizations", "trapdata_notes", "trapdata_productOID", "trapdata_trapid",
				" and trapdata_hostip = '" + escapeSqlString( ip ) + "' and trapdata_slot = " + slot + " ", productOID, trapID );

		//check general customizations in 'trapdata_customizations'
		if ( trapNote.trim().equals( "" ) )
		{
			trapNote = getTrapNoteWorker( "trapdata_customizations", "trapdata_notes", "trapdata_productOID", "trapdata_trapid",
					null, productOID, trapID );
		}
		//check the main built-in MIB 'trapdata' or the third-party built-in MIB
		//'trapdata_third_party'
		if ( trapNote.trim().equals( "" ) )
		{
			// The two built-in tables use different column names, so the OID check picks both the
			// table and its columns.
			boolean isQuasariaOID = TrapDataUtility.isQuasariaOID( productOID );

			if ( isQuasariaOID )
			{
				trapNote = getTrapNoteWorker( "trapdata", "trapdata_notes", "trapdata_productOID", "trapdata_trapid",
					null, productOID, trapID );
			}
			else
			{
				trapNote = getTrapNoteWorker( "trapdata_third_party", "notes", "trapOID", "trapNumber",
					null, productOID, trapID );
			}
		}

		return trapNote;
	}

	/**
	 * Builds a query matching the base OID as a LIKE prefix plus the trap id; for base OID B and
	 * trap 5 it reads "select notes from table where oidcol like 'B%' and idcol = 5;".
	 * additionalWhereClause is appended straight after the LIKE condition, so it must begin with "
	 * and ". If several rows match, the note of the last one read is kept.
	 */
	private String getTrapNoteWorker( String trapTableName, String notesColumnName, String oidColumnName,
			String trapIDColumnName, String additionalWhereClause, String productOID, int trapID )
	{
		String trapNote = "";
		StringBuffer statement = new StringBuffer();
		statement.append( " select " );
		statement.append( notesColumnName );
		statement.append( " from " );
		statement.append( trapTableName );
		statement.append( " where " );
		statement.append( oidColumnName );
		statement.append( " like '" );
		statement.append( escapeSqlString( TrapDataUtility.getBaseOID( productOID ) ) + "%'" );
		if ( additionalWhereClause != null )
		{
			statement.append( additionalWhereClause );
		}
		statement.append( " and " );
		statement.append( trapIDColumnName + " = " );
		statement.append( trapID + ";" );
		// Uses the ConnectionManager singleton's connection, not the sqlProvider held by this
		// object.
		ResultSet rs = ConnectionManager.getInstance().
				getSqlConnObject().getResultSet( statement.toString() );

		// Any error, including a null result set failing on next(), is logged and leaves the empty
		// note to be returned.
		try
		{
			while( rs.next())
			{
				trapNote = rs.getString( notesColumnName );
			}

			rs.close();
		}
		catch( Exception e )
		{
			logger.severe( "AlarmServerEmailDispatch - Error pulling trapdata from datasource using: " +
							"productOID:" + productOID + ", trapID: " + trapID + ": " + e.toString() );
		}

		return trapNote;
	}

	/**
	 * Puts a backslash before every single quote and backslash, so O'Ne\il becomes O\'Ne\\il; a
	 * null value becomes the text "null" through String.valueOf.
	 */
	private static String escapeSqlString( String value )
	{
		String text = String.valueOf( value );
		StringBuffer escaped = new StringBuffer( text.length() );
		for ( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			if ( c == '\'' || c == '\\' )
			{
				escaped.append( '\\' );
			}
			escaped.append( c );
		}
		return escaped.toString();
	}

	/**
	 * Returns the text before the first newline, so "a\nb" gives "a"; null and single-line text
	 * are returned unchanged.
	 */
	private String getLastMessage( String allMessage )
	{
		if ( allMessage == null )
		{
			return allMessage;
		}
		int index = allMessage.indexOf( "\n" ) ;
		if ( index != -1 )
		{
			return allMessage.substring( 0, index ) ;
		}
		return allMessage;
	}

	private void clearTableRecipients()
	{
		if ( !recipients.isEmpty() )
		{
			recipients.clear();
		}
	}

	/**
	 * If an address appears twice, the later entry's schedule table replaces the earlier one.
	 */
	private void updateTableRecipients( List users )
	{
		for ( int index=0; index<users.size(); index++ )
		{
			EmailAddressData data = (EmailAddressData) users.get( index );
			String smtpAddress = data.getRecipient();
			List listSchedInfoForRecipient = data.getSchedInfoData();
			Hashtable schedTableForRecipient = getSchedTableForRecipient( listSchedInfoForRecipient );
			recipients.put( smtpAddress, schedTableForRecipient );
		}
	}

	/**
	 * Files each schedule under every day flag it has set, using keys 1 for Sunday through 7 for
	 * Saturday to match Calendar.DAY_OF_WEEK. For example, one schedule with Mon and Fri set ends
	 * up in the lists under keys 2 and 6. An empty list gives an empty table, so that recipient is
	 * never selected.
	 */
	private Hashtable getSchedTableForRecipient( List listSchedInfoForRecipient )
	{
		Hashtable table = new Hashtable();
		if ( listSchedInfoForRecipient.isEmpty() )
		{
			return table;
		}

		for ( int ind=0; ind< listSchedInfoForRecipient.size(); ind++ )
		{
			RecipientSchedInfo schedInfo = (RecipientSchedInfo)listSchedInfoForRecipient.get( ind );
			for ( int indDay=1; indDay <8; indDay++ )
			{
				if ( indDay == 1 && schedInfo.getSun() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 2 && schedInfo.getMon() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 3 && schedInfo.getTue() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 4 && schedInfo.getWen() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 5 && schedInfo.getThu() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 6 && schedInfo.getFri() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
				else if ( indDay == 7 && schedInfo.getSat() )
				{
					table = updateSchedTableForRecipient( indDay, table, schedInfo );
				}
			}
		}
		return table;
	}

	/**
	 * Appends the schedule to the existing list for that day, or starts a new list when there is
	 * none; the same table is mutated and returned.
	 */
	private Hashtable updateSchedTableForRecipient( int index, Hashtable table, RecipientSchedInfo schedInfo )
	{
		List listSchedInfoForDay = new ArrayList();
		if ( !table.isEmpty() && table.get( new Integer( index ) ) != null && !((List)table.get( new Integer( index ) )).isEmpty() )
		{
			listSchedInfoForDay = (List)table.get( new Integer( index ) );
		}
		listSchedInfoForDay.add( schedInfo );
		table.put( new Integer( index ), listSchedInfoForDay );
		return table;
	}

	/**
	 * Uses the default time zone and locale; the value runs 1 to 7 and matches the keys of the
	 * schedule tables.
	 */
	private int getPresentDay()
	{
		Calendar rightNow = Calendar.getInstance();
		int rightNowDay = rightNow.get( Calendar.DAY_OF_WEEK );

		return rightNowDay;
	}
	private int getPresentHour()
	{
		Calendar rightNow = Calendar.getInstance();
		return rightNow.get( Calendar.HOUR_OF_DAY );
	}
	
	/**
	 * An address is chosen if any of today's schedules either has start and stop hours both 0,
	 * meaning the whole day, or has start <= hour < stop. With start 8 and stop 17, hours 8 to 16
	 * match and hour 17 does not. The break adds each address at most once.
	 */
	private List getListActualRecipients( int presentDay, int presentHour )
	{
		List listRecipients = new ArrayList();
		Enumeration enAddresses = recipients.keys();
		while ( enAddresses.hasMoreElements() )
		{
			String smtpAddress = (String)(enAddresses.nextElement());

			Hashtable schedInfoForRecipient = (Hashtable) recipients.get( smtpAddress );
			List listSchedInfo = (List)(schedInfoForRecipient.get( new Integer( presentDay ) ));
			if ( listSchedInfo == null || listSchedInfo.isEmpty() )
			{
				continue;
			}
			for ( int i=0; i<listSchedInfo.size(); i++ )
			{
				RecipientSchedInfo schedInfo = (RecipientSchedInfo)listSchedInfo.get( i );
				if ( schedInfo.getStartTimeHour() == 0 && schedInfo.getStopTimeHour() == 0 )
				{
					listRecipients.add( smtpAddress );
					break;
				}
				else if (  schedInfo.getStartTimeHour() <= presentHour && schedInfo.getStopTimeHour() > presentHour )
				{
					listRecipients.add( smtpAddress );
					break;
				}
			}
		}
		return listRecipients;
	}

	/**
	 * Unlike sendEmail, this uses the configured sender and only the recipients whose schedule
	 * covers the current day and hour. If none qualify, no message is sent but the mailer is still
	 * shut down. Failures are reported to both the server text log and connected clients, then
	 * shutdown ends the dispatcher; this runs on the dispatch thread itself.
	 */
	private void send( String body )
	{
		String testResult = "";
		logger.info( "sending..." );
		if ( !accountCreated )
		{
			if ( mailer == null )
			{
				mailer = new Mailer();
			}
	      	mailer = mailer.getMailerObject( dispatchData.getMailServer(), dispatchData.getMailFrom(), userName, userPassword );
	      	if ( mailer == null )
	      	{
	      		logger.severe( "AlarmServerEmailDispatch - E-mail System Error: mailObject = null" );
	      	}
	      	else
	      	{
	        	mailer.setEmailHost( dispatchData.getMailServer() );
	        	mailer.setEmailFrom( dispatchData.getMailFrom() );
	        	accountCreated = true;
	      	}
		}
		if ( accountCreated )
		{
			try
			{
		  		//iterate through the recipient list constructing a
		  		//recipient string
		  		StringBuffer to = new StringBuffer();
		  		List recipientList = getListActualRecipients( getPresentDay(), getPresentHour() );
		  		if ( !recipientList.isEmpty() )
		  		{
			  		for ( int index =0; index < recipientList.size(); index++ )
			  		{
		  				if ( index > 0 )
				  		{
							to.append( "," );
				  		}
				  		to.append( (String)recipientList.get( index ) );
			  		}
					//If the email fails, an exception will be thrown.
					mailer.sendEmailMessage( "", to.toString(), "VistaLINK PRO Alarm", body );
		  		}
				shutdownMailer();
			}
			catch( MessagingException mes )
			{
				if ( process != null )
				{
	   				process.setCurrentState( ProcessItem.UNKNOWN_STATE );
				}
			   	testResult = getLastMessage( mes.getMessage() );
		  	   	ServerTextMessenger.serverTextMsg( "E-mail System Error: " + testResult );
	        	clientMessenger.sendMessage( "E-mail System Error: " + testResult );
	   		   	shutdown();
			}
			catch ( Exception e )
			{
				ServerTextMessenger.serverTextMsg( "E-mail System Error: " + e.getMessage() );
	            testResult = e.getMessage();
	            clientMessenger.sendMessage( "E-mail System Error: " + testResult );
	   		   	shutdown();
			}
		}
		else
		{
	      	logger.severe( "AlarmServerEmailDispatch - send(), unable to send! account not created!" );
		}
	}


	/**
	 * Returns text exactly length characters wide in the padded case; source must be non-null and
	 * pad a single character, since the replace indexes assume one character per slot. Text as
	 * long as length or longer is truncated, so "12345678" at width 8 gives "1234... ", and at
	 * width 6 or less the first length-2 characters plus "+" are kept. Shorter text fills the rest
	 * with pad: "ab" at width 5 gives "ab   ", or "   ab" when padOnLeft.
	 */
	private String pad( String source, String pad, int length, boolean padOnLeft )
	{
		StringBuffer statement = new StringBuffer();

		if ( source.length() >= length )
		{
			if ( length > 6 )
			  statement.append( source.substring( 0, length - 4 ) ).append( "... " );
			else
			  statement.append( source.substring( 0, length - 2 ) ).append( "+" );
		}
		else
		{
			for ( int index = 0; index < length; index ++ )
			{
		  		statement.append( pad );
			}
			if ( padOnLeft )
			{
				statement.replace( length - source.length(), length , source );
			}
			else
			{
				statement.replace( 0, source.length(), source );
			}
		}

		return statement.toString();
	}

	/**
	 * The snapshot is taken under the lock so later appends do not change this cycle's list.
	 * Returns null for an empty buffer so the thread skips the cycle; otherwise, for events 4 and
	 * 9, the query is "select * from traplog where (event_id=4 or event_id=9) group by ...".
	 */
	private String getMessageBufferAndClear()
	{
		ArrayList toFireEmailForTrapData;
		synchronized( trapData )
		{
			toFireEmailForTrapData = new ArrayList( trapData );
			// With persistence on, the buffer is kept so entries are re-sent each cycle until
			// getEmailBody removes them.
			if ( trapData.size() > 0 && !dispatchData.isPersistEnabled() )
			{
				clearMessageBuffer();
			}
		}
		if ( toFireEmailForTrapData.size() > 0 )
		{
			StringBuffer statement = new StringBuffer( "select * from traplog where (" );
			for ( int index = 0; index < toFireEmailForTrapData.size(); index ++ )
			{
				if ( index > 0 )
				{
          		statement.append( " or " );
				}
				statement.append( "event_id=" );
				statement.append( ((QuasariaLoggerCorrectionData)toFireEmailForTrapData.get( index )).iEventId );
			}
			statement.append( ") group by event_hostIpDeviceLabel,event_id desc;" );
			return getEmailBody( toFireEmailForTrapData, statement.toString() );
		}
		return null;
	}

	private String getEmailBody( ArrayList toFireEmailForTrapData, String statement )
	{
		logger.info( "AlarmServerEmailDispatch - Gets the  Emails Body For data - Traps - " + ( toFireEmailForTrapData != null ? toFireEmailForTrapData.size() : 0 ) );
		logger.info( "AlarmServerEmailDispatch - Statement - " + statement );
  		// An empty or missing field list falls back to IAlarmConstants.defaultEmail.
  		Vector alarmConstants = dispatchData.getAlarmConstants();
  		if ( alarmConstants == null || alarmConstants.size() <= 0 )
		{
  			alarmConstants = IAlarmConstants.defaultEmail;
		}
		StringBuffer emailBody = new StringBuffer();
		if ( !dispatchData.isPersistEnabled() )
		{
			emailBody.append( "> NEW ALARMS ONLY <" );
		}
		else
		{
			emailBody.append( "> CONTINUING ALARMS UNTIL CORRECTED <" );
		}
		emailBody.append( "\r\n" );
	    ResultSet results = sqlProvider.getSQLConnection().getResultSet( statement );
	    try
	    {
	        if ( results != null )
	        {
	        	while( results.next() )
	        	{
	        		String trapEmailBody = produceSingleTrapEmailBodyDescription( results, alarmConstants );
        			// A value above zero in column 20 is treated as corrected;
        			// produceSingleTrapEmailBodyDescription reads the same column for its
        			// correction fields.
        			int corrected = results.getInt( 20 );
        			// A probe carrying only the event id, found in the lists through equals.
        			QuasariaLoggerCorrectionData correction = new QuasariaLoggerCorrectionData( 0 );
        			correction.setEventId( results.getInt( 1 ) );
        			if ( corrected > 0 )
        			{
        				// When persistence is on, corrected events leave the buffer and are not
        				// sent again.
        				if ( dispatchData.isPersistEnabled() )
        				{
        					synchronized( trapData )
        					{
        						if ( trapData.contains( correction ) )
        						{
        							trapData.remove( correction );
        						}
        					}
        				}
        			}
        			else
        			{
        				if ( dispatchData.isPersistEnabled() )
        				{
        					synchronized( trapData )
        					{
        						// The snapshot is a shallow ArrayList copy, so raising the count
        						// on its element also raises it on the same object held in
        						// trapData. With a persist TTL of 3, the count reaches 3 on the
        						// third cycle and the entry is removed, so the alarm is mailed
        						// three times.
        						int tableIndex = toFireEmailForTrapData.indexOf( correction );
        						if ( tableIndex != -1 )
        						{
        							QuasariaLoggerCorrectionData data = (QuasariaLoggerCorrectionData) toFireEmailForTrapData.get( tableIndex );
        							data.iEmailSendCount++;
        							if ( trapData.contains( data ) && data.iEmailSendCount >= dispatchData.getPersistTTL() )
        							{
        								trapData.remove( data );
        							}
        						}
        					}
        				}
        			}
        			// Rows that produce no text add no blank-line separator.
        			if ( trapEmailBody != null && trapEmailBody.length() > 0 )
        			{
        				emailBody.append( trapEmailBody );
        				//separate each trap email description with blank lines
        				emailBody.append( "\r\n\r\n\r\n" );
        			}
	        	}
	        }
	    }
	    catch ( SQLException e )
	    {
	    	// A SQL error stops reading rows; the body built so far is still returned.
	    	e.printStackTrace();
		}
		finally
		{
			if ( results != null )
			{
				try
				{
					results.close();
				}
				catch ( SQLException e )
				{
					logger.severe( "AlarmServerEmailDispatch - Error closing result set: " + e.toString() );
				}
			}
		}
		return emailBody.toString();
	}

	/**
	 * Writes one line per configured field: its label from alarmConstantsToAlarmDescriptions, " :
	 * ", then the padded value, with CRLF between lines but not after the last one. A field name
	 * that matches no branch writes its label only. A SQLException on one field is logged and the
	 * loop moves on to the next.
	 */
	private String produceSingleTrapEmailBodyDescription( ResultSet results, Vector alarmConstants )
	{
		logger.info( "AlarmServerEmailDispatch - ProduceSingleTrapEmail for Alarm -Constants To Show - " + ( alarmConstants != null ? alarmConstants.size() : 0 ));
		StringBuffer emailBody = new StringBuffer();
		//iterate through the string contants for this alarm
  		for ( int index = 0; index < alarmConstants.size(); index++ )
  		{
  			String alarmConstant = (String)alarmConstants.get( index );
  			String alarmConstantLabel =
  				(String)IAlarmConstants.alarmConstantsToAlarmDescriptions.get( alarmConstant );
	    	emailBody.append( alarmConstantLabel + " :  " );
	    	try
	    	{
    			int corrected = results.getInt( 20 );
	    		// Notes and Alarm Description start their value on a new line below the label.
	    		if ( alarmConstant.equals( "Notes" ) )
	        	{
	    			emailBody.append( "\r\n" );

	    			String trapOID = TrapDataUtility.getBaseOID( results.getString( 27 ) );
	    			int slot = results.getInt( 6 );
	    			String ip = results.getString( 5 );
	    			//pare off any vendor-introduced OID convention
	    			String note = getTrapNote( ip, slot, TrapDataUtility.pareOffQuasariaIntroducedConvention( trapOID ), results.getInt( 14 ));
	    			emailBody.append( pad( note, PADCHAR_SPACE, 90, false ));
	        	}
	    		else if ( alarmConstant.equals( "Row" ))
	    		{
	    			String row = results.getString( 1 );
	    			emailBody.append( pad( row, PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Id" ))
	    		{
	    			int trapID = results.getInt( 14 );
	    			emailBody.append( pad( "" +  trapID, PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Ack" ))
	    		{
	    			int ack = results.getInt( 9 );
	    			emailBody.append( pad( ( ack == 1 ? "true" : "false" ), PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Cor" ))
	    		{
	    			emailBody.append( pad( ( corrected == 1 ? "true" : "false" ), PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Duration" ))
	    		{
	    			String duration = results.getString( 25 );
	    			emailBody.append( pad( duration, PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Severity" ))
	    		{
	    			int severity = results.getInt( 8 );
	    			emailBody.append( pad( "" + severity, PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Alarm Description" ) )
	    		{
	    			emailBody.append( "\r\n" );
	    			String description = results.getString( 4 );
	    			emailBody.append( pad( description, PADCHAR_SPACE, 90, false));
	    		}
	    		else if ( alarmConstant.equals( "Alarm Desc/Severity" ))
	    		{
	    			int severity = results.getInt( 8 );
	    			// Writes the severity name and then the description on its own line, with a
	    			// width of 390 instead of 90.
	    			emailBody.append( pad( VLSeverity.toString( severity ), PADCHAR_SPACE, 90, false ));
	    			String description = results.getString( 4 );
	    			emailBody.append( "\n" + pad( description, PADCHAR_SPACE, 390, false ));
	    		}
	    		else if ( alarmConstant.equals( "Device" ))
	    		{
	    			// trapLabelManager must have been set through setTrapLabelManager before
	    			// Device or Host appear in the field list; column 6 must also hold a number
	    			// here, because it is parsed with Integer.parseInt.
	    			String productLabel = trapLabelManager.getUserDefinedProductLabel( results.getString( 16 ), results.getString( 17 ), Integer.parseInt( results.getString( 6 ) ) );
	    			emailBody.append( pad( productLabel, PADCHAR_SPACE , 20, false));
	  			}
	    		else if ( alarmConstant.equals( "Input" ))
	    		{
	    			String videoDescription = results.getString( 21 );
	    			emailBody.append( pad( videoDescription, PADCHAR_SPACE, 20, false));
	    		}
	    		else if ( alarmConstant.equals( "Slot" ))
	    		{
	    			String slot = results.getString( 6 );
	    			emailBody.append( pad( slot, PADCHAR_SPACE, 20, false) );
	    		}
	    		else if ( alarmConstant.equals( "Time" ))
	    		{
	    			String time = results.getTime( 3 ).toString();
		    		emailBody.append( pad( time , PADCHAR_SPACE, 9, false ));
	    		}
	    		else if ( alarmConstant.equals( "Date" ))
	    		{
	    			String date = results.getDate( 2 ).toString();
	    			emailBody.append( pad( date, PADCHAR_SPACE, 11, false ));
	    		}
	    		else if ( alarmConstant.equals( "Host" ))
	    		{
	    			String hostLabel = trapLabelManager.getUserDefinedHostLabel( results.getString( 16 ) );
	    			emailBody.append( pad( hostLabel, PADCHAR_SPACE, 30, false ));
	    		}
	    		else if ( alarmConstant.equals( "VITC" ))
	    		{
	    			String vitc = results.getString( 18 );
	    			emailBody.append( pad( ( vitc == null ? "" : vitc ),	PADCHAR_SPACE, 90, false) );
	    		}
		 		else if ( alarmConstant.equals( "GPI Label" ))
	    		{
	    			String gpiLabel = ( results.getString( 26 ) ).toString();
	    			emailBody.append( pad( gpiLabel,	PADCHAR_SPACE, 90, false ));
	    		}
		 		else if ( alarmConstant.equals( "Error Duration" ))
		 		{
		 			String duration = ( results.getString( 25 ) ).toString();
		 			emailBody.append( pad( duration,	PADCHAR_SPACE, 11, false));
		 		}
		 		else if ( alarmConstant.equals( "Cor Date" ))
	 			{
	 				Object corDate = results.getDate( 22 );
	 				String date = ( corDate == null ? "" : corDate.toString() );
	 				// The correction date, and the time below, are shown only for corrected rows;
	 				// other rows get blank padding.
	 				emailBody.append( pad( ( corrected > 0 ? date : "" ),	PADCHAR_SPACE, 11, false));
	 			}
		 		else if ( alarmConstant.equals( "Cor Time" ))
		 		{
		 			Object corTime = results.getTime( 23 );
		 			String time = ( corTime == null ? "" : corTime.toString() );
		 			emailBody.append( pad( ( corrected > 0 ? time : "" ),	PADCHAR_SPACE, 9, false));
		 		}
		 		else if ( alarmConstant.equals( "Switch Details" ))
	 			{
	 				String switchDetails = ( results.getString( 29 ) ).toString();
	 				emailBody.append( pad( switchDetails,	PADCHAR_SPACE, 90, false));
	 			}
		 		else if ( alarmConstant.equals( "OV Trap Tag" ))
	 			{
	 				String ovTrapTag = ( results.getString( 30 ) ).toString();
	 				emailBody.append( pad( ovTrapTag,	PADCHAR_SPACE, 90, false ));
	 			}
		 		else if ( alarmConstant.equals( "GI Trap Tag" ))
	 			{
	 				String giTrapTag = ( results.getString( 31 ) ).toString();
	 				emailBody.append( pad( giTrapTag,	PADCHAR_SPACE, 90, false ));
	 			}
		 		else if ( alarmConstant.equals( "OV PR/VT" ))
	 			{
	 				String ovPropagate = ( results.getString( 32 ) ).toString();
	 				emailBody.append( pad( ovPropagate,	PADCHAR_SPACE, 90, false));
	 			}
		 		else if ( alarmConstant.equals( "General 1" ))
	 			{
	 				String general1 = ( results.getString( 33 ) ).toString();
	 				emailBody.append( pad( general1,	PADCHAR_SPACE, 90, false));
	 			}
		 		else if ( alarmConstant.equals( "General 2" ))
	 			{
	 				String general2 = ( results.getString( 34 ) ).toString();
	 				emailBody.append( pad( general2,	PADCHAR_SPACE, 90, false ));
	 			}
		 		else if ( alarmConstant.equals( "General 3" ))
	 			{
	 				String general3 = ( results.getString( 35 ) ).toString();
	 				emailBody.append( pad( general3,	PADCHAR_SPACE, 90, false ));
	 			}
	    	}
	    	catch ( SQLException e )
	    	{
	    		logger.severe( "AlarmServerEmailDispatch - SQL Exception on producing single trap email body -" + alarmConstant );
    		}
	  		if ( index != alarmConstants.size() - 1 )
	  		{
	    		emailBody.append( "\r\n" );
	  		}
		}
  		return emailBody.toString();
	}

	/**
	 * The table is rebuilt from scratch so recipients removed from the list stop receiving mail.
	 */
	private void handleRecipientListUpdate()
	{
		//clear the recipients table
		clearTableRecipients();
		//update the recipient table
		updateTableRecipients( dispatchData.getRecipientList() );
	}

	/**
	 * The comparison ignores case; when no server was set before, accountCreated is left as it is.
	 */
	private void setMailServer( String mailServerAddress )
	{
		//a changed mail server requires the mailer account to be recreated
		if ( dispatchData.getMailServer() != null && mailServerAddress != null
				&& !mailServerAddress.equalsIgnoreCase( dispatchData.getMailServer() ) )
		{
			accountCreated = false;
		}
		dispatchData.setMailServer( mailServerAddress );
	}

	private class DispatchThread extends Thread
	{
		public DispatchThread()
		{
			super( "AlarmServerEmailDispatch Thread" );
		}
		public void run()
		{
			String body = null;
			while( !isShutdown )
			{
		 		try
		  		{
		  			synchronized( this )
		  			{
			  			try
			  			{
			  				logger.info( "AlarmServerEmailDispatch - Going into Sleep" );
			  				// The interval is in seconds, so 60 gives 60000 ms. An interrupt skips
			  				// this cycle and re-checks isShutdown, so unless shutdown was
			  				// requested the thread simply starts a new full wait.
			  				sleep( dispatchData.getDispatchInterval() * 1000 );
			  			}
			  			catch( InterruptedException ie )
			  			{
			  				logger.info( "AlarmServerEmailDispatch - Sleep Interrupted" );
			  				continue;
			  			}
		  			}
			  		// Runs only after an uninterrupted sleep, so mail goes out at most once per
			  		// interval.
			  		body = getMessageBufferAndClear();
		    		if ( body != null && body.length() > 0 )
					{
		    			logger.info( "AlarmServerEmailDispatch - About to Post Email" );
		    			if ( emailEnabled )
		        		{
			    			logger.info( "AlarmServerEmailDispatch - Post Email" );
		    				send( body );
		        		}
		        		else
		    			{
				    		logger.info("Mail pending delivery - system not Enabled!");
		    			}
					}
		  		}
		  		catch (Exception e)
		  		{
		    		 // Exceptions are logged and the loop keeps running until isShutdown is set.
		    		 logger.severe( "AlarmServerEmailDispatch - exception=" + e.getMessage() );
		  		}
	    	}
		}
	}
}
