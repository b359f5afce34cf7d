/*
 * Edits logging settings in a three-tab Swing dialog: the alarm logger state, the DBAdmin archive
 * options and run schedule, and whether MVP acknowledgements are forwarded. The constructor builds
 * the components in jbInit and then fills them from the system settings manager through
 * getDatabaseValues. Apply and OK run applySettings, which checks the form, marshals the schedule
 * to XML with Castor, writes every value back and saves. It then notifies the alarm server, writes
 * an audit entry, restarts the alarm timer when the schedule text differs from the stored one, and
 * sends the MVP acknowledgement state. The schedule is held as a Vector of DBAdminInterval
 * objects, which the Schedule button replaces with the result of a modal DBLogSchedDialog.
 */
package com.quasaria.prod.gui.alarm;

import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.dbadmin.IAlarmTimer;
import com.quasaria.prod.dbadmin.IDBAdmin;
import com.quasaria.prod.gui.alarm.castor.DBAdminInterval;
import com.quasaria.prod.gui.alarm.castor.DBAdminLogSchedInfoData;
import com.quasaria.prod.gui.alarm.logscheddialog.DBLogSchedDialog;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.systemsettings.ISystemSettingsManager;
import com.quasaria.prod.util.QuasariaLoggerData;
import com.quasaria.resource.image.CommonImageConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Holds the collaborators passed to the constructor and the form state between loading and saving.
 * The Swing fields below are laid out once in jbInit and are read back when settings are applied.
 */
public class VLAlarmLogConfig extends JDialog
{
	private JFrame parentFrame;
	
	/**
	 * Source and destination of every stored value. loadSettings is called at the start of both
	 * getDatabaseValues and setDatabaseValues, before any getSetting or setSetting call.
	 */
	private ISystemSettingsManager systemSettingsManager;
	/**
	 * Receives one entry per apply, and only after the alarm server accepted the update request.
	 */
	private IAuditLogger auditLogger;
		
	/**
	 * Only compared with 6 in jbInit. Any other value makes the export directory read-only and
	 * hides its chooser button.
	 */
	private int applicationType;

	// database administrator
	private static int firstNotifyHourDefault = 24;
	/**
	 * Start hours for the two default intervals, 24 and then 12, each set to run every day of the
	 * week. They are used only when the stored schedule setting is null or empty.
	 */
	private static int secondNotifyHourDefault = 12;
	/**
	 * Remote server that receives the update request after a save and the MVP acknowledgement
	 * request.
	 */
	private RemoteAlarmServerInt alarmServer;
	/**
	 * Set from doDatabaseBackup when loading and used only to set up the DBAdmin checkbox. Saving
	 * reads the checkbox instead.
	 */
	private boolean doBackup;
		
	//Interval edit detail
	private boolean mbIntervalChanged;
	/**
	 * Cleared at the start of setDatabaseValues and set to true when the user accepts the no-day
	 * warning. applySettings reads it to decide the argument of the alarm timer restart.
	 */
	private boolean mbShutdownDBAdmin;
	/**
	 * Follows the MVP radio buttons through setMVPAckStatus. applySettings sends this value, while
	 * the stored Sys_MVP_Ack setting is taken from the radio button itself.
	 */
	private boolean isMVPAckEnabled;
	
	/**
	 * Vector of DBAdminInterval objects: filled by retrieveIntervals on load, replaced after the
	 * schedule dialog closes, and marshalled on save.
	 */
	private Vector mDBAdminExecutionIntervals;
	
	Border helpPanelBorder; 
	Border rightPaddingBorder; 
	Border leftPaddingBorder; 
	Border logPanelBorder; 
	Border mvpHelpPanelBorder; 
	Border mvpPanelBorder; 

	/**
	 * buttonGroup1 holds the three logger state buttons, so selecting one clears the others.
	 * buttonGroup2 is used only through setSelected in setMVPAckStatus.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	ButtonGroup buttonGroup2 = new ButtonGroup();
	FlowLayout radioPanelFlowLayout = new FlowLayout();
	FlowLayout buttonPanelFlowLayout = new FlowLayout();
	FlowLayout mvpRadioPanelFlowLayout = new FlowLayout();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JPanel buttonPanel = new JPanel();
	JPanel adminPanel = new JPanel();
	JPanel mvpPanel = new JPanel();
	JTabbedPane optionTabPane = new JTabbedPane();
	/**
	 * Help panes whose text is replaced by setLoggerStateText and setMVPAckStatusText as
	 * selections change.
	 */
	JTextPane helpText = new JTextPane();
	JTextPane mvpHelpText = new JTextPane();
	JTextPane infoTextArea = new JTextPane();
	JTextPane mvpInfoTextArea = new JTextPane();
	JPanel helpPanel = new JPanel();
	JPanel logPanel = new JPanel();
	JPanel radioPanel = new JPanel();
	JPanel mvpHelpPanel = new JPanel();
	JPanel mvpLogPanel = new JPanel();
	JPanel mvpRadioPanel = new JPanel();
	JRadioButton logstateAlarmsOffRadioButton = new JRadioButton();
	JRadioButton logstateNormalRadioButton = new JRadioButton();
	JRadioButton logstateLoggingOffRadioButton = new JRadioButton();
	JRadioButton mvpAckEnabledRadioButton = new JRadioButton();
	JRadioButton mvpAckDisabledRadioButton = new JRadioButton();
	JPanel archivePanel = new JPanel();
	JPanel daysPanel = new JPanel();
	JLabel daysLabel = new JLabel();
	JLabel numOfDaysLabel = new JLabel();
	/**
	 * Archive threshold in days, held as text. It is checked to be a number only when saving.
	 */
	JTextField maxDaysTextField = new JTextField();
	FlowLayout daysPanelFlowLayout = new FlowLayout();
	BorderLayout archivePanelBorderLayout = new BorderLayout();
	Border adminPanelBorder;
	/**
	 * Its state is stored as Sys_DatabaseBackup, and clicking it calls setBackupEnabled.
	 */
	JCheckBox adminEnabledCheckbox = new JCheckBox();
	JTextPane adminHeading = new JTextPane();
	JPanel invokePanel = new JPanel();
	BorderLayout invokePanelBorderLayout = new BorderLayout();
	JPanel runPanel = new JPanel();
	FlowLayout runPanelFlowLayout = new FlowLayout();
	JPanel schedPanel = new JPanel();
	FlowLayout schedPanelFlowLayout = new FlowLayout();
	JButton runDatabaseAdminButton = new JButton();
	JButton schedulerDBAdminButton = new JButton();
	JButton applyButton = new JButton();
	JPanel exportPanel = new JPanel();
	BorderLayout exportPanelBorderLayout = new BorderLayout();
	JPanel exportLabelPanel = new JPanel();
	BorderLayout exportLabelPanelBorderLayout = new BorderLayout();
	JLabel exportLabel = new JLabel();
	/**
	 * Four-space labels used only as left padding in the export rows.
	 */
	JLabel exportLabelEmpty = new JLabel(new String("    "));
	JLabel exportEmpty = new JLabel(new String("    "));
	JPanel exportInfoPanel = new JPanel();
	BorderLayout exportInfoPanelBorderLayout = new BorderLayout();
	/**
	 * Shows the backup directory with platform separators. getBackupDir converts them before
	 * storing.
	 */
	JTextField exportTextField = new JTextField();
	JButton exportButton = new JButton();
	JPanel exportEmptyPanel = new JPanel();
	/**
	 * Last schedule dialog shown. It is kept after it closes so its table data can be read, and it
	 * stays unchanged if building a new one throws.
	 */
	private DBLogSchedDialog schedEditDialog;
	/**
	 * Starts an immediate backup when Run DBAdmin is pressed.
	 */
	private IDBAdmin dbAdmin;
	/**
	 * Restarted after a save when the marshalled schedule differs from the stored one.
	 */
	private IAlarmTimer alarmTimer;
		
	/**
	 * If jbInit or getDatabaseValues throws, the exception is only printed. The dialog is still
	 * constructed, and some fields may keep their initial values.
	 */
	public VLAlarmLogConfig(JFrame parentFrame, RemoteAlarmServerInt alarmServer, ISystemSettingsManager systemSettingsManager, IAuditLogger auditLogger, int applicationType, IDBAdmin dbAdmin, IAlarmTimer alarmTimer)
	{
		super(parentFrame);
		
		this.parentFrame = parentFrame;
		this.alarmServer = alarmServer;
		this.systemSettingsManager = systemSettingsManager;
		this.auditLogger = auditLogger;
		this.applicationType = applicationType;
		this.dbAdmin = dbAdmin;
		this.alarmTimer = alarmTimer;
		
		try 
		{
			// jbInit runs first because it sets exportTextField to empty text and fills the radio
			// group. Loading afterwards puts the stored values on top of that.
			jbInit();
			getDatabaseValues();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the stored settings into the form. The MVP state is applied first. Integer.parseInt on
	 * the logger state and the log date throws NumberFormatException for a null or non-numeric
	 * setting; that ends this method before the later setters run, and the constructor catches it.
	 */
	private void getDatabaseValues()
	{
		String loggerState = null;
		String dbLogDate = null; 
		String backupDir = null;
		boolean enableMVPAck = false;
				
		// get the db administrator values
		systemSettingsManager.loadSettings();
		
		// Get administrator defaults
		loggerState = systemSettingsManager.getSetting("Sys_LoggerState"); 
		dbLogDate = systemSettingsManager.getSetting("Sys_DatabaseLogDate");
		doBackup = systemSettingsManager.doDatabaseBackup();
		backupDir = systemSettingsManager.getSetting("Sys_BackupDir");
		enableMVPAck = systemSettingsManager.doMVPAck();
	
		mDBAdminExecutionIntervals = retrieveIntervals(systemSettingsManager.getSetting("Sys_DBAdminLogInfo"));
			
		setMVPAckStatus(enableMVPAck);
		setLoggerState(Integer.parseInt(loggerState));
		setOldestLogAllowed(Integer.parseInt(dbLogDate));
		setBackupEnabled(doBackup);
		setBackupDir(backupDir);
	}
	
	/**
	 * Only the null-or-empty test decides between parsing the stored XML and building defaults. A
	 * non-empty string that fails to unmarshal therefore gives an empty Vector, not the defaults.
	 */
	private Vector retrieveIntervals(String schedInfoFromSystemSettings)
	{
		Vector logSchedData = new Vector();
		
		if(schedInfoFromSystemSettings != null && schedInfoFromSystemSettings.length() > 0)
		{
			logSchedData = retrieveExecutionIntervals(schedInfoFromSystemSettings);
			
		}else
		{
			logSchedData = getDefaultExecutionIntervals();
		}
		
		return logSchedData;
	}
	
	
	
	/**
	 * Unmarshals the schedule XML into a DBAdminLogSchedInfoData and copies each DBAdminInterval
	 * it enumerates, in order, into a new Vector. Any of the three caught exceptions is printed
	 * and yields an empty Vector, so the schedule dialog then starts with no intervals.
	 */
	private Vector retrieveExecutionIntervals(String schedInfoFromSystemSettings)
	{

		Vector intervals;
		intervals = new Vector();
		DBAdminLogSchedInfoData mDBAdminLogSchedInfoData = null;

		boolean mbResult = true;
		
		try 
		{
			// Castor maps the XML onto a DBAdminLogSchedInfoData. MarshalException covers XML it
			// cannot read, and ValidationException covers content that fails the class's
			// validation.
			mDBAdminLogSchedInfoData = (DBAdminLogSchedInfoData)Unmarshaller.unmarshal(Class.forName((DBAdminLogSchedInfoData.class).getName()), new StringReader(schedInfoFromSystemSettings));

		}catch(MarshalException e)
		{
			mbResult = false;
			System.out.println("Error retrieving schedDBAdminInfo from SystemSettings: "+e.getMessage());
		}catch(ValidationException e)
		{
			mbResult = false;
			System.out.println("Error retrieving schedDBAdminInfo from SystemSettings: "+e.getMessage());
		}catch(ClassNotFoundException e)
			{
				mbResult = false;
				System.out.println("Error retrieving schedDBAdminInfo from SystemSettings: "+e.getMessage());
			}

		// Returning here avoids enumerating a null object after a failed unmarshal.
		if(!mbResult)
						return intervals;
	
		
		Enumeration eSchedElement = mDBAdminLogSchedInfoData.enumerateDBAdminInterval();
		
		DBAdminInterval mDBAdminInterval = null;
		
		
		while(eSchedElement.hasMoreElements())
		{
		
			mDBAdminInterval = (DBAdminInterval)eSchedElement.nextElement();
			
	
			intervals.add(mDBAdminInterval);
	

		}
		return intervals;
	}

	
	/**
	 * Builds the fallback schedule: one interval starting at hour 24 and one at hour 12, in that
	 * order.
	 */
	private Vector getDefaultExecutionIntervals()
	{
		Vector listElements = new Vector();
	
		listElements.add(getDefaultListInterval(firstNotifyHourDefault));
	
		listElements.add(getDefaultListInterval(secondNotifyHourDefault));
	
	
		return listElements;
	}
	
	/**
	 * Every day flag is set, so goodInterval is true for these intervals and saving them never
	 * brings up the shutdown warning. Apart from the days, only the start hour is set.
	 */
	private DBAdminInterval getDefaultListInterval(int interval)
	{
	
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
		

	
	/**
	 * Returns the held Vector itself, so the schedule dialog and the marshalling step both receive
	 * this same instance.
	 */
	private Vector getExecutionIntervals()
	{
		return mDBAdminExecutionIntervals;
	}
	
	/**
	 * Adds every interval to a new DBAdminLogSchedInfoData, marshals it to XML and compares the
	 * result with the stored string. If no interval has a day selected, including when the Vector
	 * is empty, the user is asked to confirm a DBAdmin shutdown. Answering No or closing the
	 * prompt returns null, so the caller saves nothing. Yes sets the shutdown flag, and the XML is
	 * still produced and returned.
	 */
	private String convertVectorToStr(Vector intervals, String oldStrDBAdminLogSchedInfoData)
	{
		boolean mbGoodInterval = false;
		StringWriter myWriter = new StringWriter();		
		DBAdminLogSchedInfoData mDBAdminLogSchedInfoData = new DBAdminLogSchedInfoData();
		
		// Retrieve the week and time for all the interval
		for(int i = 0; i < intervals.size(); i++)
		{
			DBAdminInterval interval = (DBAdminInterval)intervals.get(i);
			
			// One interval with at least one day is enough. Intervals with no days are still
			// marshalled.
			if(goodInterval(interval))
				mbGoodInterval = true;
			
			mDBAdminLogSchedInfoData.addDBAdminInterval(interval);
		}
	
		// warn that no interval has any day selected; DBAdmin will be shut down
		if(!mbGoodInterval)
		{
			// Any answer other than YES_OPTION counts as a refusal, including CLOSED_OPTION when
			// the prompt window is closed.
			int iResponse = JOptionPane.showConfirmDialog(this,
			"You did not select day(s) for DBAdmin runing. DBAdmin will shutdown.",
			"DBAdmin shutdown",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		
			if(iResponse != JOptionPane.YES_OPTION)
				return null;
		
			setDBAdminShutdown(true);
		}
		
		// remarshall strDBAdminLogSchedInfoData back to database
		try
		{
			mDBAdminLogSchedInfoData.marshal(myWriter);
		}catch(MarshalException e)
			{
				e.printStackTrace();
			
			}catch(ValidationException e)
				{
					e.printStackTrace();
				}
		
		// Mark whether the interval is unchanged
		setIntervalChanged((myWriter.toString().equals(oldStrDBAdminLogSchedInfoData)));
		
		// The comparison is on exact text, so a stored string with other formatting or element
		// order counts as changed even when the intervals match. An empty stored setting, as when
		// defaults were loaded, always counts as changed.
		return myWriter.toString();
	}

	/**
	 * True when at least one of the seven day flags is set. For example, an interval with only Sat
	 * set is good, and one with all seven cleared is not.
	 */
	private boolean goodInterval(DBAdminInterval interval)
	{
		if (
			!interval.getFri() &&
			!interval.getMon() &&
			!interval.getSat() &&
			!interval.getSun() &&
			!interval.getThu() &&
			!interval.getTue() &&
			!interval.getWen()
		)
			return false;
	 	else
	 		return true;
	}
	
	/**
	 * Enables or disables the archive controls to match the checkbox. The Run DBAdmin and Schedule
	 * buttons are not touched and stay usable.
	 */
	private void setBackupEnabled(boolean enable)
	{
		adminEnabledCheckbox.setSelected(enable);
		adminHeading.setEnabled(enable);
		numOfDaysLabel.setEnabled(enable);
		daysLabel.setEnabled(enable);
		maxDaysTextField.setEnabled(enable);
		exportTextField.setEnabled(enable);
		exportButton.setEnabled(enable);
	}
	
	/**
	 * A stored directory has each "//" turned into the platform separator. A null or empty one
	 * shows the working directory followed by a separator.
	 */
	private void setBackupDir(String backupDir)
	{
		//For PC/Unix Text compatibility
		if (backupDir != null && !(backupDir.equals("")))
			exportTextField.setText(convert(backupDir, "//", System.getProperty( "file.separator")));
		else
			exportTextField.setText(System.getProperty( "user.dir") + System.getProperty( "file.separator")); 
	}
	private String getBackupDir()
	{	//For PC/Unix Text compatibility
		return convert(exportTextField.getText(), System.getProperty( "file.separator"), "//"); 
	}
	
	/**
	 * Replaces each non-overlapping occurrence of pattern, scanning left to right from the end of
	 * the previous match. Trace for convert("a//b//", "//", "/"): the match at 1 appends "a" and
	 * "/" and sets s to 3; the match at 4 appends "b" and "/" and sets s to 6; the empty tail is
	 * then appended, giving "a/b/".
	 */
	private String convert(String str, String pattern, String replace)
	{
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();
		 
		while ((e = str.indexOf(pattern, s)) >= 0) {
		    result.append(str.substring(s, e));
		    result.append(replace);
		    s = e+pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	} 
	
	/**
	 * Writes the dialog state to the system settings. Returns false when the user declines the
	 * shutdown warning or the days value is not a number, and in that case nothing is written.
	 */
	private boolean setDatabaseValues()
	{
		// Reset on every save, so a shutdown accepted on an earlier apply does not carry over.
		mbShutdownDBAdmin = false; 
		
		// Reloading first means the stored schedule string compared in convertVectorToStr is the
		// current one.
		systemSettingsManager.loadSettings();
		
		// An empty days field counts as 0. Anything else must parse as an int: "7" passes, while
		// "7.5", " 7" or a value beyond Integer.MAX_VALUE shows the error and returns before any
		// setting changes.
		String strMaxDays = (maxDaysTextField.getText().equals("")) ? "0" : maxDaysTextField.getText();
		try
		{
			Integer.parseInt(strMaxDays);
		}
		catch (NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(this, "Please enter a whole number of days.", "Invalid value", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// check intervals before setting anything
		String strSchedLogInfo = convertVectorToStr(getExecutionIntervals(), systemSettingsManager.getSetting("Sys_DBAdminLogInfo"));
		// Check to make sure user has selected OK after warning dialog
		if(strSchedLogInfo == null)
					return false;


		// Set all the state
		int iLoggerState = QuasariaLoggerData.NORMAL;
		// The logger state comes from whichever radio button is selected. Buffer maps to BUFFERED
		// and Hold to DISABLED; anything else, including no selection, stays NORMAL.
		if(logstateLoggingOffRadioButton.isSelected())
			iLoggerState = QuasariaLoggerData.BUFFERED;
		else if(logstateAlarmsOffRadioButton.isSelected())
			iLoggerState = QuasariaLoggerData.DISABLED;
		
		// Now set all the values 
		systemSettingsManager.setSetting("Sys_LoggerState", String.valueOf(iLoggerState));		
		// Stored as the literal strings "true" and "false", and read back on load through
		// doDatabaseBackup.
		systemSettingsManager.setSetting("Sys_DatabaseBackup", adminEnabledCheckbox.isSelected() ? "true" : "false");
		// An empty field is stored as "0". Other text was checked above to be a number, and the
		// next getDatabaseValues parses it with Integer.parseInt.
		systemSettingsManager.setSetting("Sys_DatabaseLogDate", strMaxDays);
		// Stored with "//" separators, as produced by getBackupDir.
		systemSettingsManager.setSetting("Sys_BackupDir", getBackupDir());
		systemSettingsManager.setSetting("Sys_MVP_Ack", (mvpAckEnabledRadioButton.isSelected() ? "true" : "false"));

		// Write to the system settings
		systemSettingsManager.setSetting("Sys_DBAdminLogInfo",  strSchedLogInfo);
		// saveSystemSettings runs once, after every setSetting call above.
		systemSettingsManager.saveSystemSettings();
		
		return true;
	}
	/**
	 * Asks the alarm server to pick up the saved settings, waiting until it has, so the DBAdmin
	 * restart that follows reads the new schedule. Returns false on any exception, and the
	 * exception is only printed.
	 */
	private boolean updateAlarmServer()
	{
			// send new config info to server
		try 
		{
			// The request carries only the UPDATE_REMOTE_SERVER code and no data. The second
			// argument is false here, while mvpAckEnable passes true.
			alarmServer.sendServerRequest(new RemoteClientRequest(RemoteAlarmServerInt.UPDATE_REMOTE_SERVER), false);
			
		}
		catch (Exception ex)
		{
			System.out.println("updateRMIAlarmServer, Exception=" + ex.getMessage());
			return false;
		}
		
		
		return true;
	}
	
	
	
	/**
	 * Shows the description of a logger state in the Logging Mode help pane. An unknown state
	 * keeps the previous text and only prints a message.
	 */
	private void setLoggerStateText(int iLogState)
	{
		if (iLogState == QuasariaLoggerData.NORMAL)
		{
			helpText.setText("This is the normal state of the logging system.  This setting will log and notify all clients of each alarm that is received");
		}
		else if (iLogState == QuasariaLoggerData.BUFFERED)
		{
			helpText.setText("This setting will put the logging system on hold and buffer the alarms in memory.  Alarms will not be logged to the database while in this mode.  If while in this mode alarms are received and the logging system is switched to the normal mode, the alarms held in the buffer will be dumped to the database and the logging and notification system will continue as usual");
		}
		else if (iLogState == QuasariaLoggerData.DISABLED)
		{
			helpText.setText("This setting will completely ignore all received alarms.  Alarms will not be buffered, or logged, thus any alarms generated will be ignored");
		}
		else
		{
			System.out.println("setLoggerStateText, unknown log state");
		}
		helpText.validate();
		helpText.repaint();
	}
	/**
	 * Shows the forwarding or non-forwarding description in the MVP help pane.
	 */
	private void setMVPAckStatusText(boolean enabled)
	{
		if (enabled)
		{
			mvpHelpText.setText("This setting will cause alarm acknowledgements to be forwarded to MVP OV cards. ");
		}
		else
		{
			mvpHelpText.setText("This is the normal state of the MVP Acknowledgment system. This setting will not forward alarm acknowledgement states to MVP OV cards. ");
		}
		mvpHelpText.validate();
		mvpHelpText.repaint();
	}
	
	/**
	 * Selects the radio button that matches a stored state and updates the help text. An unknown
	 * value prints a message and leaves the selection that jbInit made, Log Alarms.
	 */
	private void setLoggerState(int iLogState)
	{
		if (iLogState == QuasariaLoggerData.NORMAL)
		{
			buttonGroup1.setSelected(logstateNormalRadioButton.getModel(), true);
		}
		else if (iLogState == QuasariaLoggerData.BUFFERED)
		{
			buttonGroup1.setSelected(logstateLoggingOffRadioButton.getModel(), true);
		}
		else if (iLogState == QuasariaLoggerData.DISABLED)
		{
			buttonGroup1.setSelected(logstateAlarmsOffRadioButton.getModel(), true);
		}
		else
		{
			System.out.println("setLoggerState, unknown log state");
		}
		
		setLoggerStateText(iLogState);
	}
	/**
	 * Updates the field, the radio buttons and the help text together, so the value applySettings
	 * sends always follows the last MVP click or load.
	 */
	private void setMVPAckStatus(boolean mvpAckStatus)
	{
		setMVPAckEnabled (mvpAckStatus);
		if (mvpAckStatus)
		{
			buttonGroup2.setSelected(mvpAckEnabledRadioButton.getModel(), true);
		}
		else
		{
			buttonGroup2.setSelected(mvpAckDisabledRadioButton.getModel(), true);
		}

		setMVPAckStatusText(mvpAckStatus);
	}
	
    /**
     * Writes the stored number of days as plain digits; for example, 30 becomes "30".
     */
    private void setOldestLogAllowed(int maxDays)
	{
		maxDaysTextField.setText(Integer.toString(maxDays));
	}
    
    
	/**
	 * Returns false only when setDatabaseValues refuses to save. A failed server update still
	 * returns true but skips the audit entry, the alarm timer restart and the MVP request, even
	 * though the settings are already saved.
	 */
	private boolean applySettings()
	{
		// update the alarm and application log configuration settings

		//If an Update failed, return, setDatabaseValue display why
		if(!setDatabaseValues())
			return false;
				
    	if (!updateAlarmServer())
    	{
    		System.out.println("Error in updating server");
    	}
    	else
    	{
    		auditLogger.log("Log Configuration Updated", null);
    		
    		// isIntervalIdentical is true when the new XML matches the stored string, so a restart
    		// happens only for a changed schedule. The argument is false when the user accepted
    		// the shutdown warning, and true otherwise.
    		if(!isIntervalIdentical())
    			restartDBAdmin(!isDBAdminShutdown());
    		
    		// Sent on every apply that reaches this point, whether or not the MVP state changed.
    		mvpAckEnable(isMVPAckEnabled());		
    	}
    	
    	
		return true;
	}
		
	// Component initialization
	private void jbInit() throws Exception 
	{
    	// These compound borders put a one-pixel gray line outside five pixels of padding around
    	// each help pane.
    	helpPanelBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1),BorderFactory.createEmptyBorder(5,5,5,5));
    	rightPaddingBorder = BorderFactory.createEmptyBorder(0,0,0,5);
    	leftPaddingBorder = BorderFactory.createEmptyBorder(0,2,0,0);
    	logPanelBorder = BorderFactory.createEmptyBorder(0,0,5,5);
    	adminPanelBorder = BorderFactory.createEmptyBorder(0,4,0,0);
    	mvpHelpPanelBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray,1),BorderFactory.createEmptyBorder(5,5,5,5));
    	mvpPanelBorder = BorderFactory.createEmptyBorder(0,0,5,5);
		// Each listener below forwards to a package-private handler method further down.
		okButton.setActionCommand("ok");
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okButton_actionPerformed(e);
			}
		});
		cancelButton.setActionCommand("close");
		cancelButton.setText("Close");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				cancelButton_actionPerformed(e);
			}
		});
		buttonPanel.setLayout(buttonPanelFlowLayout);
		buttonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
		this.setTitle("Logging");
		adminPanel.setLayout(new BorderLayout());
		logPanel.setLayout(new BorderLayout());
		mvpPanel.setLayout(new BorderLayout());
		logstateAlarmsOffRadioButton.setText("Hold ( Ignore )");
		logstateAlarmsOffRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				logstateAlarmsOffRadioButton_actionPerformed(e);
			}
		});
		radioPanel.setPreferredSize(new Dimension(200, 25));
		radioPanel.setLayout(radioPanelFlowLayout);
		logstateNormalRadioButton.setMinimumSize(new Dimension(86, 25));
		logstateNormalRadioButton.setPreferredSize(new Dimension(86, 25));
		// Log Alarms starts selected, so the group has a selection even when the stored state
		// matches none of the three buttons.
		logstateNormalRadioButton.setSelected(true);
		logstateNormalRadioButton.setText("Log Alarms");
		logstateNormalRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				logstateNormalRadioButton_actionPerformed(e);
			}
		});
		radioPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		radioPanelFlowLayout.setVgap(0);
		logstateLoggingOffRadioButton.setText("Buffer Alarms ( Do Not Log )");
		logstateLoggingOffRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				logstateLoggingOffRadioButton_actionPerformed(e);
			}
		});
		mvpRadioPanel.setPreferredSize(new Dimension(200, 25));
		mvpRadioPanel.setLayout(mvpRadioPanelFlowLayout);
		mvpRadioPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		mvpRadioPanelFlowLayout.setVgap(0);
		mvpAckEnabledRadioButton.setText("Forward Acknowledgments");
		mvpAckEnabledRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableMVPAckEnabledRadioButton_actionPerformed(e);
			}
		});
		mvpAckDisabledRadioButton.setText("Ignore");
		mvpAckDisabledRadioButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				enableMVPAckDisabledRadioButton_actionPerformed(e);
			}
		});
		helpPanel.setBorder(helpPanelBorder);
		helpPanel.setPreferredSize(new Dimension(6, 200));
		helpPanel.setLayout(new BorderLayout());
		mvpHelpPanel.setBorder(mvpHelpPanelBorder);
		mvpHelpPanel.setPreferredSize(new Dimension(6, 200));
		mvpHelpPanel.setLayout(new BorderLayout());
		helpText.setBackground(SystemColor.control);
		helpText.setFont(new Font("SansSerif", Font.PLAIN, 12));
		helpText.setForeground(SystemColor.controlText);
		helpText.setBorder(null);
		helpText.setOpaque(false);
		helpText.setPreferredSize(new Dimension(6, 23));
		helpText.setEditable(false);
		mvpHelpText.setBackground(SystemColor.control);
		mvpHelpText.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mvpHelpText.setForeground(SystemColor.controlText);
		mvpHelpText.setBorder(null);
		mvpHelpText.setOpaque(false);
		mvpHelpText.setPreferredSize(new Dimension(6, 23));
		mvpHelpText.setEditable(false);
		logPanel.setBorder(logPanelBorder);
		logPanel.setPreferredSize(new Dimension(327, 200));
		mvpPanel.setBorder(mvpPanelBorder);
		mvpPanel.setPreferredSize(new Dimension(327, 200));
		infoTextArea.setBackground(UIManager.getColor("Button.background"));
		infoTextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
		infoTextArea.setPreferredSize(new Dimension(322, 23));
		infoTextArea.setEditable(false);
		infoTextArea.setText("Select the logging mode for the VistaLINK PRO Server.");
		mvpInfoTextArea.setBackground(UIManager.getColor("Button.background"));
		mvpInfoTextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mvpInfoTextArea.setPreferredSize(new Dimension(322, 23));
		mvpInfoTextArea.setEditable(false);
		mvpInfoTextArea.setText("Select the MVP Acknowledgement state for the VistaLINK PRO Server.");
		// The tab pane sits in the content pane's NORTH region at 480 by 240, with the button row
		// in SOUTH.
		optionTabPane.setMinimumSize(new Dimension(480, 99));
		optionTabPane.setPreferredSize(new Dimension(480, 240));
		adminPanel.setBorder(adminPanelBorder);
		adminPanel.setPreferredSize(new Dimension(336, 99));
		daysPanel.setLayout(daysPanelFlowLayout);
		exportPanel.setLayout(exportPanelBorderLayout);
		daysLabel.setText("day(s)");
		numOfDaysLabel.setText("Archive events that are older than");
		maxDaysTextField.setMinimumSize(new Dimension(50, 21));
		maxDaysTextField.setPreferredSize(new Dimension(50, 21));
		maxDaysTextField.setHorizontalAlignment(SwingConstants.CENTER);
		daysPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		daysPanelFlowLayout.setHgap(17);
		daysPanelFlowLayout.setVgap(0);
		archivePanel.setLayout(archivePanelBorderLayout);
		adminEnabledCheckbox.setText("Enable DBAdmin");
		adminEnabledCheckbox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				adminEnabledCheckbox_actionPerformed(e);
			}
		});
		adminHeading.setBackground(new Color(212, 208, 200));
		adminHeading.setFont(new Font("SansSerif", Font.PLAIN, 12));
		adminHeading.setOpaque(false);
		adminHeading.setPreferredSize(new Dimension(613, 48));
		adminHeading.setEditable(false);
		adminHeading.setText("In the field provided below, enter a threshold value, in days, when the automatic DBAdmin will archive events:");
		runDatabaseAdminButton.setText("Run DBAdmin");
		runDatabaseAdminButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				runDatabaseAdminButton_actionPerformed(e);
			}
		});
		schedulerDBAdminButton.setText("Schedule...");
		schedulerDBAdminButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				schedulerDBAdminButton_actionPerformed(e);
			}
		});
		invokePanel.setLayout(invokePanelBorderLayout);
		runPanel.setLayout(runPanelFlowLayout);
		runPanelFlowLayout.setAlignment(FlowLayout.LEFT);
		schedPanel.setLayout(schedPanelFlowLayout);
		schedPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
		applyButton.setText("Apply");
		applyButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				applyButton_actionPerformed(e);
			}
		});
		// Apply, an empty JPanel spacer, OK and Close are laid out right-aligned in that order.
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(applyButton, null);
		buttonPanel.add(new JPanel());
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
		this.getContentPane().add(optionTabPane, BorderLayout.NORTH);
		adminPanel.add(archivePanel, BorderLayout.CENTER);
		archivePanel.add(daysPanel, BorderLayout.CENTER);
		daysPanel.add(numOfDaysLabel, null);
		daysPanel.add(maxDaysTextField, null);
		daysPanel.add(daysLabel, null);
		archivePanel.add(adminEnabledCheckbox, BorderLayout.NORTH);
		archivePanel.add(exportPanel, BorderLayout.SOUTH);
		exportLabelPanel.setLayout(exportLabelPanelBorderLayout);
		exportLabel.setText("Export events to: ");
		exportPanel.add(exportLabelPanel, BorderLayout.NORTH);
		exportLabelPanel.add(exportLabelEmpty, BorderLayout.WEST);
		exportLabelPanel.add(exportLabel, BorderLayout.CENTER);
		exportInfoPanel.setLayout(exportInfoPanelBorderLayout);
		exportButton.setMinimumSize(new Dimension(22, 22));
		exportButton.setPreferredSize(new Dimension(22, 22));
		exportButton.setSelected(true);
		exportButton.setToolTipText("Show FileChooser ");
		exportButton.setIcon(CommonImageConstants.SAVE_IMAGE);
		exportButton.setEnabled(true);
		exportButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				exportButton_actionPerformed();
			}
		});
		exportTextField.setMinimumSize(new Dimension(50, 21));
		exportTextField.setPreferredSize(new Dimension(50, 21));
		exportTextField.setHorizontalAlignment(SwingConstants.LEFT);
		exportTextField.setText("");
		exportEmptyPanel.setPreferredSize(new Dimension(50, 30));
		exportPanel.add(exportInfoPanel, BorderLayout.CENTER);
		exportInfoPanel.add(exportEmpty,BorderLayout.WEST);
		exportInfoPanel.add(exportTextField,BorderLayout.CENTER);
		exportInfoPanel.add(exportButton,BorderLayout.EAST);
		exportPanel.add(exportEmptyPanel,BorderLayout.SOUTH);
		adminPanel.add(adminHeading, BorderLayout.NORTH);
		// Tab order: Logging Mode, DBAdmin, MVP Acknowledgment.
		optionTabPane.add(logPanel, "Logging Mode");
		optionTabPane.add(adminPanel, "DBAdmin");
		optionTabPane.add(mvpPanel, "MVP Acknowledgment");
		radioPanel.add(logstateNormalRadioButton, null);
		radioPanel.add(logstateLoggingOffRadioButton, null);
		radioPanel.add(logstateAlarmsOffRadioButton, null);
		mvpRadioPanel.add(mvpAckEnabledRadioButton, null);
		mvpRadioPanel.add(mvpAckDisabledRadioButton, null);
		logPanel.add(helpPanel, BorderLayout.CENTER);
		helpPanel.add(helpText, BorderLayout.CENTER);
		logPanel.add(radioPanel, BorderLayout.WEST);
		logPanel.add(infoTextArea, BorderLayout.NORTH);
		mvpPanel.add(mvpHelpPanel, BorderLayout.CENTER);
		mvpHelpPanel.add(mvpHelpText, BorderLayout.CENTER);
		mvpPanel.add(mvpRadioPanel, BorderLayout.WEST);
		mvpPanel.add(mvpInfoTextArea, BorderLayout.NORTH);
		// Only the three logger buttons are added to a group. The MVP buttons are set through
		// buttonGroup2.setSelected in setMVPAckStatus.
		buttonGroup1.add(logstateNormalRadioButton);
		buttonGroup1.add(logstateLoggingOffRadioButton);
		buttonGroup1.add(logstateAlarmsOffRadioButton);
		adminPanel.add(invokePanel, BorderLayout.SOUTH);
		invokePanel.add(runPanel,  BorderLayout.WEST);
		invokePanel.add(schedPanel,  BorderLayout.CENTER);
		runPanel.add(runDatabaseAdminButton, null);
		schedPanel.add(schedulerDBAdminButton, null);
		// handles the user closing the dialog with the window's close button
		// (as opposed to the close button in the dialog)
		this.addWindowListener(new WindowAdapter()
		{
			// Disposes without saving, as Close does.
			public void windowClosing(WindowEvent e)
			{
				VLAlarmLogConfig.this.dispose();
			}
		});
		
		// the export directory is only editable from the server application
		if (applicationType != 6)
		{
			// setBackupEnabled runs later during loading and calls setEnabled on this field and on
			// the button again. The setEditable(false) and the hidden button remain in effect.
			exportTextField.setEditable(false);
			exportTextField.setEnabled(false);
			exportTextField.setBackground(Color.gray);
			exportButton.setVisible(false);
			exportLabel.setText(exportLabel.getText() + " -- only editable from Server");
		}
	}

    /**
     * Toggles the archive controls at once. The new state is stored only on Apply or OK.
     */
    void adminEnabledCheckbox_actionPerformed(ActionEvent e)
	{
		setBackupEnabled(adminEnabledCheckbox.isSelected());
	}
    
    /**
     * The dialog stays open when applySettings returns false, that is, when the user declined the
     * shutdown warning or entered a days value that is not a number.
     */
    void okButton_actionPerformed(ActionEvent e)
	{
		if (applySettings())
			closeDialog();
	}

	/**
	 * Closes without saving. Changes made since the last Apply are dropped, while anything already
	 * applied stays.
	 */
	void cancelButton_actionPerformed(ActionEvent e)
	{
		closeDialog();
	}
    
    /**
     * The logger radio handlers only refresh the help text. The chosen state is read from the
     * buttons when settings are saved.
     */
    void logstateLoggingOffRadioButton_actionPerformed(ActionEvent e)
	{
		setLoggerStateText(QuasariaLoggerData.BUFFERED);

	}

	void logstateAlarmsOffRadioButton_actionPerformed(ActionEvent e)
	{
		setLoggerStateText(QuasariaLoggerData.DISABLED);
	}
    
    void logstateNormalRadioButton_actionPerformed(ActionEvent e)
	{
		setLoggerStateText(QuasariaLoggerData.NORMAL);
	}
    
    /**
     * Unlike the logger handlers, the MVP handlers also update isMVPAckEnabled.
     */
    void enableMVPAckEnabledRadioButton_actionPerformed(ActionEvent e)
	{
		setMVPAckStatus(true);
	}

	void enableMVPAckDisabledRadioButton_actionPerformed(ActionEvent e)
	{
		setMVPAckStatus(false);
	}
	
	/**
	 * Starts a backup through dbAdmin at once, without applying the form first, so an unsaved days
	 * value or directory is not stored before it runs. Any exception is only printed.
	 */
	void runDatabaseAdminButton_actionPerformed(ActionEvent e)
	{
		try {
			dbAdmin.fireBackupNow();
		}	catch (Exception ex) {
				ex.printStackTrace();
		}
	}
	
	/**
	 * setVisible on the modal schedule dialog blocks until it closes, so the table data read next
	 * includes the user's edits. The returned Vector replaces the schedule held by this dialog,
	 * and it is stored only on the next Apply or OK.
	 */
	void schedulerDBAdminButton_actionPerformed(ActionEvent e)
	{
		
		displaySchedDailog();
		
		// Null only if no schedule dialog was ever built. If building one threw, the data of the
		// previous dialog is read again.
		if(schedEditDialog != null)
		{
	
			updateExecutionIntervals(schedEditDialog.getSchedDataFromTable());
	
		}
	}

	private void updateExecutionIntervals(Vector executionIntervals)
	{

		mDBAdminExecutionIntervals = executionIntervals;

	}
	
	/**
	 * Saves and notifies as OK does but keeps the dialog open. The result is ignored because any
	 * refusal has already been shown to the user.
	 */
	void applyButton_actionPerformed(ActionEvent e)
	{
		applySettings();
	}
	

	
	/**
	 * Opens a directory-only chooser that starts at the typed path, or at the working directory
	 * when the field is empty. Only an approved choice changes the field, and the field is stored
	 * on the next apply after getBackupDir converts its separators.
	 */
	void exportButton_actionPerformed()
	{
		int return_value;
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setApproveButtonText("OK");
        fileChooser.setDialogTitle("Select Event Export Directory");
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        
        //Set FileChooser current Directory  
		if (exportTextField.getText() != null  && !(exportTextField.getText().equals("")))
        	fileChooser.setCurrentDirectory(new File (exportTextField.getText()));
        else
        	fileChooser.setCurrentDirectory( new File  (System.getProperty( "user.dir") + System.getProperty( "file.separator"))); 
		    
		

        return_value = fileChooser.showOpenDialog(this);
        if(return_value == JFileChooser.APPROVE_OPTION)
        {
        	if (fileChooser.getSelectedFile().getPath() == null)
				exportTextField.setText("");
			else
				//Set export text
				exportTextField.setText(fileChooser.getSelectedFile().toString());
		}
		System.out.println("");
    }
	/**
	 * Hides the dialog, then releases its native resources. Both OK and Close end here.
	 */
	private void closeDialog()
	{
		setVisible(false);
		dispose();
	}

	/**
	 * Builds a new DBLogSchedDialog on each call and hands it the current interval Vector.
	 * setModal(true) comes before setVisible, so the call blocks until the user closes it. A
	 * NullPointerException while building it is printed and leaves schedEditDialog as it was.
	 */
	private void displaySchedDailog()
	{
	
	    Vector intervals = getExecutionIntervals();
	    try	{
	    	schedEditDialog = new DBLogSchedDialog(parentFrame, intervals);
	    	schedEditDialog.pack();
			schedEditDialog.setLocationRelativeTo(this);
			schedEditDialog.setResizable(true);
	      	schedEditDialog.setModal(true);
	      	schedEditDialog.setVisible(true);
	    }
	    catch(NullPointerException npe)	{
	    	npe.printStackTrace();
       	}    
			
		
	}
	
	/**
	 * Returns what convertVectorToStr last stored: true when the marshalled schedule equalled the
	 * stored string.
	 */
	private boolean isIntervalIdentical()
	{
		return mbIntervalChanged;
	}
	/**
	 * Stores the equality result from convertVectorToStr in mbIntervalChanged, so that field is
	 * true when the schedule is unchanged.
	 */
	private void setIntervalChanged(boolean isIntervalIdentical)
	{
		mbIntervalChanged = isIntervalIdentical;
	}
	// set DBAdmin shut down
	private void setDBAdminShutdown(boolean bShutdownDBAdmin)
	{
		mbShutdownDBAdmin = bShutdownDBAdmin;
	
	}
	
	// check DBAdmin shut down
	private boolean isDBAdminShutdown()
	{
		return mbShutdownDBAdmin;
	}
	
	private void setMVPAckEnabled(boolean isMVPAckEnabled)
	{
		this.isMVPAckEnabled = isMVPAckEnabled;
	}
	
	// check is MVPAck Enabled
	private boolean isMVPAckEnabled()
	{
		return isMVPAckEnabled;
	}
	/**
	 * Passes the flag straight to alarmTimer.restart. applySettings supplies false only after the
	 * user accepted the no-day shutdown warning. Exceptions are printed and not rethrown.
	 */
	private void restartDBAdmin(boolean mbRestartDBAdmin)
	{
		try
		{
			alarmTimer.restart(mbRestartDBAdmin);
		
		}
		catch (Exception ex)
		{
			System.out.println("run Database Administrator, Exception=" + ex.toString());
		
		}
	}
	
	/**
	 * Sends MVP_ACK_ENABLED with one Boolean argument, the value from isMVPAckEnabled. Failures
	 * are printed, and the caller is not told.
	 */
	private void mvpAckEnable(boolean enableMVPAck)
	{
		try
		{
		
			// Define the RemoteeRequest
			RemoteClientRequest requestData= new RemoteClientRequest(RemoteAlarmServerInt.MVP_ACK_ENABLED);
			requestData.add(new Boolean(enableMVPAck));
			alarmServer.sendServerRequest(requestData, true);
		
		}
		catch (Exception ex)
		{
			System.out.println("run Database Administrator, Exception=" + ex.getMessage());
		}
	}
	
	
}
