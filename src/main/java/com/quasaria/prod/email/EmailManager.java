/*
 * Loads and saves e-mail alert settings in the database and keeps the e-mail dispatcher in step
 * with them. Scalar settings come from the first row of system_settings, alarm constants from
 * email_format ordered by index, and recipients from IEmailAddressManager. All of these are
 * gathered into an EmailDispatchData object. Construction and every saveSettings call end by
 * passing a freshly loaded object to the dispatcher. They also switch the dispatcher on or off
 * from both the license flag and the stored alert flag. Saving rewrites the whole email_format
 * table, then reloads, so the dispatcher always gets what the database now holds.
 */
package com.quasaria.prod.email;

import com.quasaria.alarmserver.email.IEmailDispatcher;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.licensing.ILicenseManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class EmailManager implements IEmailManager
{
	public static final String EMAIL_SETTINGS_TABLE="system_settings";	
	public static final String EMAIL_FORMAT_TABLE="email_format";	
	public static final String ALERT_BY_EMAIL_COL="Sys_AlertByEmail";
	public static final String SMTP_ADDRESS_COL="Sys_SmtpAddress";
	public static final String EMAIL_DELAY_COL="Sys_EmailDelay";
	public static final String EMAIL_PERSIST_COL="Sys_EmailPersist";
	public static final String PERSIST_TTL_COL="Sys_PersistTTL";
	public static final String DATA_NAME_COL="DataName";
	public static final String DATA_INDEX_COL="Index";
	private ISqlProvider sqlProvider;
	private IEmailDispatcher emailDispatcher;
	private ILicenseManager licenseManager;
	private IEmailAddressManager emailAddressManager;

	public EmailManager(
		ISqlProvider sqlProvider,
		IEmailDispatcher emailDispatcher,
		IEmailAddressManager emailAddressManager,
		ILicenseManager licenseManager)
	{
		// All four collaborators must be assigned before loadSettings runs, because it uses
		// sqlProvider and emailAddressManager.
		this.sqlProvider = sqlProvider;
		this.emailDispatcher = emailDispatcher;
		this.licenseManager = licenseManager;
		this.emailAddressManager = emailAddressManager;

		// Settings are read once here so the dispatcher is configured as soon as the manager
		// exists.
		EmailDispatchData loadedData = loadSettings();

		// maintain a copy for itself
		emailDispatcher.setEmailDispatchData(loadedData);
	
		//updating whether to disable/enable email system
		emailDispatcher.setEnabledEmailSystem((isLicensedForEmail()), loadedData.isEnabledAlertEmail());
	}
	
	/** It simply reads the system settings info from DB and returns populated EmailDispatchData object*/
	public EmailDispatchData loadSettings()
	{
		EmailDispatchData dispatchData = new EmailDispatchData();
		Sql sqlConnection = sqlProvider.getSQLConnection();
		ResultSet rs = sqlConnection.getResultSet("SELECT * FROM system_settings");
		try
		{
			// Only the first row is read; any further rows in system_settings are ignored.
			rs.next();

			dispatchData.enableAlertEmail(rs.getBoolean(ALERT_BY_EMAIL_COL));
			dispatchData.setMailServer(rs.getString(SMTP_ADDRESS_COL));
			dispatchData.setDispatchInterval(rs.getInt(EMAIL_DELAY_COL));
			dispatchData.setPersistEnabled(rs.getBoolean(EMAIL_PERSIST_COL));
			dispatchData.setPersistTTL(rs.getInt(PERSIST_TTL_COL));
		}
		catch(Exception e)
		{
			// On a read failure the remaining fields keep their defaults, and loading still goes
			// on to fill in alarm constants and recipients.
			System.out.println("Error: " + e.toString());
		}


		dispatchData.setAlarmConstants(loadAlarmConstants());
		dispatchData.setRecipientList(emailAddressManager.getEmailAddresses());

		return dispatchData;
	}
	
	private Vector loadAlarmConstants()
	{

			// A missing connection leaves the data object with null alarm constants.
			Sql sqlConnection=sqlProvider.getSQLConnection(); 
			if(sqlConnection == null)
				return null;  //no email info 
    
			StringBuffer statement=new StringBuffer(); 
			statement.append(" select * from "); 
			statement.append(EMAIL_FORMAT_TABLE); 
			statement.append(" order by "); 
			// Position 2 is the DATA_INDEX_COL column, as written by saveAlarmConstants.
			statement.append("2;");

			ResultSet results=sqlConnection.getResultSet(statement.toString()); 

           	// When the query returns no rows or a null result, the caller gets this vector empty
           	// rather than null.
           	Vector alarmConstants=new Vector();

		try
		{
			if (results != null)
			{
	            		while (results.next())
				{
					String alarmConstant = results.getString(DATA_NAME_COL);

					alarmConstants.add(alarmConstant);
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
                
		return (alarmConstants.size() >=0?alarmConstants:null); 
	}
	
	
	/** It simply takes populated EmailDispatchData object and updates system settings 
	info in the database */
	public void saveSettings(EmailDispatchData dispatchData)
	{
		// Builds a single statement such as UPDATE system_settings SET Sys_AlertByEmail='Y', ...,
		// Sys_EmailDelay='1', with no WHERE clause, so it applies to every row of the table.
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append("UPDATE ").append(EMAIL_SETTINGS_TABLE).append(" SET ");
		addBooleanToBuf( sqlBuf, ALERT_BY_EMAIL_COL, dispatchData.isEnabledAlertEmail());
		addBooleanToBuf( sqlBuf, EMAIL_PERSIST_COL, dispatchData.isPersistEnabled());
		addStringToBuf(sqlBuf, SMTP_ADDRESS_COL, dispatchData.getMailServer());
		addStringToBuf(sqlBuf, PERSIST_TTL_COL, String.valueOf(dispatchData.getPersistTTL()));
		addStringToBuf(sqlBuf, EMAIL_DELAY_COL, String.valueOf(dispatchData.getDispatchInterval()));

		// remove the extra comma at end
		sqlBuf.deleteCharAt(sqlBuf.length()-1);
		// Each helper appends a trailing "', " pair separator, so two characters are removed: the
		// space, then the comma.
		sqlBuf.deleteCharAt(sqlBuf.length()-1);

		Sql sqlConnection = sqlProvider.getSQLConnection();
		sqlConnection.writeEvent(sqlBuf.toString());
		
		// Alarm constants live in their own table and are written after the scalar settings.
		saveAlarmConstants(dispatchData);
		
		
		
		// update the dispatch controller
		EmailDispatchData reloaded = loadSettings();
		// to update whether to disable/enable email system
		emailDispatcher.setEnabledEmailSystem((isLicensedForEmail()), reloaded.isEnabledAlertEmail());
		// to update interval and other parameters of email system
		emailDispatcher.setEmailDispatchData(reloaded);
	}

	
	/**
	 * Replaces the contents of email_format: every row is deleted, then each constant is inserted
	 * with its list position as the index. A list of ["A","B"] becomes ('A',0) and ('B',1).
	 * loadAlarmConstants sorts on that second column, so the saved order comes back unchanged. A
	 * null list leaves the table empty.
	 */
	private void saveAlarmConstants(EmailDispatchData dispatchData)
	{

			Sql sqlConnection=sqlProvider.getSQLConnection(); 
			if(sqlConnection==null)
				return;
                
			//delete the table first
   			StringBuffer deletionStatement=new StringBuffer();
			deletionStatement.append(" delete from ");
			deletionStatement.append(EMAIL_FORMAT_TABLE+";");
     			sqlConnection.writeEvent(deletionStatement.toString()); 
     
			
     		Vector alarmConstants = dispatchData.getAlarmConstants();
			if (alarmConstants != null)
             		{
	              		for(int index = 0 ; index < alarmConstants.size() ; index++)
				{
 		                   String currName =(String)(alarmConstants.get(index));
		                   StringBuffer insertionStatement=new StringBuffer(); 
		                   insertionStatement.append(" insert into ");
				   insertionStatement.append(EMAIL_FORMAT_TABLE);
				   insertionStatement.append(" values ("); 
				   // The values are positional, so the table's first column must be the name and
				   // its second the index.
				   insertionStatement.append("'"+Sql.fixStrForWrite(currName)+"',");
				   insertionStatement.append(index+ ");"); 

			                sqlConnection.writeEvent(insertionStatement.toString()); 
				}
        		}

	}
	
	
	
	/** It simply asks EmailDispatcher instance to send a test email */
	public String sendTestEmail()
	{
		// Returns whatever result string the dispatcher produces for the attempt.
		return emailDispatcher.sendTest("This is a test email from the VistaLINK PRO System.");
	}
	
	/** determines whether license file yield emailing support */
	public boolean isLicensedForEmail()
	{
		return licenseManager.getLicense().isEmailSupportEnabled();
	}
	
	private void addBooleanToBuf(StringBuffer buf, String key, boolean flag)
	{
		// Booleans are stored as the single characters Y or N inside quotes.
		buf.append(key).append("='").append(flag ? "Y":"N").append("', ");
	}
	
	private void addStringToBuf(StringBuffer buf, String key, String value)
	{
	    // Values pass through Sql.fixStrForWrite before being quoted. Numbers are converted to
	    // strings by the caller, so the TTL and delay are also written quoted.
	    buf.append(key).append("='").append(Sql.fixStrForWrite(value)).append("', ");	
	}
	
	

}
