/*
 * Takes each trap handed over by the trap manager thread and matches it to product trap data. It
 * filters the trap through inhibition and sleep suppression, writes it as a traplog row and keeps
 * per-device severity counts in memory. Two tables hold that state, both guarded by locking on
 * this: severity groups keyed by an integer severity hashcode, and queues of pending correction
 * records keyed by a string built from IP, product label, slot, trap value, instance and instance
 * hashcode. A logged trap whose linked trap is not logged queues its new event id, and a later
 * unlogged trap with a link takes the oldest queued id and marks that row self-corrected. Client
 * acknowledge and correction requests rewrite a traplog row and adjust the same severity items.
 * init starts the trap thread, and the trap path uses the handlers given through setAlarmHandler
 * and setGeneralHandler.
 */
package com.quasaria.alarmserver.logger;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.email.IEmailDispatcher;
import com.quasaria.alarmserver.handler.GeneralHandler;
import com.quasaria.alarmserver.handler.IAlarmHandler;
import com.quasaria.alarmserver.handler.NCPHandler;
import com.quasaria.alarmserver.logger.suppression.ISuppressionManager;
import com.quasaria.alarmserver.logger.suppression.InhibitionManager;
import com.quasaria.alarmserver.logger.suppression.SleepManager;
import com.quasaria.alarmserver.logger.trapdata.QuasariaLoggerTrapData;
import com.quasaria.alarmserver.logger.trapdata.ITrapDataManager;
import com.quasaria.alarmserver.logger.traplabel.ITrapLabelManager;
import com.quasaria.alarmserver.logger.varbind.QuasariaVariableBindingManager;
import com.quasaria.alarmserver.logger.varbind.IVarBindingValues;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.viewdriver.NCPViewDriver;
import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.prod.alarm.InhibitHashcodeBuilder;
import com.quasaria.prod.alarm.SeverityHashcodeBuilder;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.mvp.managers.IMVPAckManager;
import com.quasaria.prod.mvp.managers.MVPAckConstants;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.serialized.QuasariaSeverityGroup;
import com.quasaria.prod.serialized.QuasariaSeverityItem;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;
import com.quasaria.prod.traps.manager.QuasariaTrapManager;
import com.quasaria.prod.traps.manager.QuasariaTrapNotification;
import com.quasaria.prod.traps.manager.ITrapManagerCallback;
import com.quasaria.prod.util.QuasariaLoggerData;
import com.quasaria.prod.util.QuasariaProductTrap;
import com.mysql.jdbc.ResultSet;
import com.mysql.jdbc.Statement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.Timer;

/**
 * Serves as the trap callback (TrapNotification), as the listener of its own throttle timer
 * (actionPerformed), and as the process and alarm-logger target that the rest of the server
 * drives.
 */
public class QuasariaLogger implements QuasariaTrapNotification, ActionListener, IProcessTarget,
    IAlarmLogger {

    private Logger logger  = Logger.getLogger( QuasariaLogger.class.getName() );
    private static final String TEXT_NOQUOTES           = ",";
    private static final String TEXT_DOUBLEQUOTE        = "','";
    private static final String TEXT_SINGLEQUOTE_LEFT   = "',";
    private static final String TEXT_SINGLEQUOTE_RIGHT  = ",'";

    /**
     * Event id of the traplog row most recently written by logTrapToDatabase, or 0 after a failed
     * write. It is shared state: email, correction queueing, alarm handler notices and the timer's
     * client update read it after the write, so it only describes the current trap while
     * TrapNotification is handling that trap.
     */
    private int m_iLastInsertId;
    /**
     * Maps a buildTrapBufferKey string to an ArrayList of pending QuasariaLoggerCorrectionData,
     * oldest first.
     */
    private Hashtable m_tblTrapCorrectList = new Hashtable(1000);
    /**
     * Maps an Integer severity hashcode to an QuasariaSeverityGroup. It stays null until
     * getDatabaseTrapAckCount first runs.
     */
    private Hashtable m_tblTrapAckList;
    /**
     * Last setting object given to setLoggerData. It starts as NORMAL and is returned as-is by
     * getLoggerData.
     */
    private QuasariaLoggerData     m_LoggerData = new QuasariaLoggerData(QuasariaLoggerData.NORMAL);
    /**
     * Created by initializeLoggingSystem with a 500 ms delay and this as listener. It stays null
     * until then, so checkThrottling and actionPerformed depend on init having run.
     */
    private Timer     m_ClientNotificationTimer;

    private IAlarmHandler alarmHandler;

    private NCPHandler ncpHandler;
    private IMVPAckManager mvpAckManager;
    private GeneralHandler generalHandler;

    private ProcessItem item;

    private ISqlProvider sqlProvider;
    private IEmailDispatcher emailServer;
    private ISuppressionManager inhibitionManager;
    private ISuppressionManager sleepManager;
    private QuasariaTrapManager trapManagerThread;
    private QuasariaVariableBindingManager varBindingManager;
    private ITrapLabelManager trapLabelManager;
    private ITrapDataManager trapDataManager;
    private IHardwareMediator hardwareMediator;
    private ILicenseManager licenseManager;

    /**
     * Number of traps for which no product information was found, counted since construction.
     */
    private int unknownAlarmCount;

    /**
     * Only stores the collaborators. The variable binding manager, the severity table and the
     * timer are created later by init, so no trap can be processed before init.
     */
    public QuasariaLogger( ProcessItem item, QuasariaTrapManager trapManagerThread, NCPHandler ncpHandler,
        IMVPAckManager mvpAckManager, ISqlProvider sqlProvider, IEmailDispatcher emailServer,
        InhibitionManager inhibitionManager, SleepManager sleepManager,
        ITrapLabelManager trapLabelManager, ITrapDataManager trapDataManager,
        IHardwareMediator hardwareMediator, ILicenseManager licenseManager ) {
        this.inhibitionManager = inhibitionManager;
        this.trapManagerThread = trapManagerThread;
        this.trapLabelManager  = trapLabelManager;
        this.trapDataManager = trapDataManager;
        this.mvpAckManager = mvpAckManager;
        this.sleepManager = sleepManager;
        this.sqlProvider = sqlProvider;
        this.emailServer = emailServer;
        this.ncpHandler = ncpHandler;
        this.item  = item;

        this.hardwareMediator = hardwareMediator;
        this.licenseManager = licenseManager;
    }

    public void setGeneralHandler( GeneralHandler generalHandler ) {
        this.generalHandler = generalHandler;
    }

    public void setAlarmHandler( IAlarmHandler alarmHandler ) {
        this.alarmHandler = alarmHandler;
    }

    /**
     * Builds the binding manager, registers a failure callback with the trap manager and runs the
     * loading steps. The process item gets state 1 when every step returns and 0 when any of them
     * throws.
     */
    public void init(){
    	// Must exist before initializeLoggingSystem, which calls loadBindings on it.
    	varBindingManager = new QuasariaVariableBindingManager(sqlProvider);

        int iState = 1;
        try {
            // The trap manager reports its own start-up failure through this callback, which shows
            // the message and marks the process item UNKNOWN_STATE.
            trapManagerThread.setInitCallBack( new ITrapManagerCallback() {
                    public void trapManagerInitFailure( String msg ) {
                        ServerTextMessenger.serverTextMsg(msg);
                        ServerTextMessenger.serverTextMsg("Server will not be able to log alarms!");
                        item.setStatusMessage(msg);
                        item.setCurrentState( ProcessItem.UNKNOWN_STATE );
                    }
                } );
            initializeLoggingSystem();
        }
        catch ( Exception e ) {
            ServerTextMessenger.serverTextMsg("Logging Initialization Failure: " + e.toString());
            iState = 0;
        }

        // The outcome is recorded only when a process item was supplied.
        if ( item != null ) {
            item.setCurrentState(iState);
        }
    }

    /**
     * Turns client notification throttling on while the trap buffer is large and off again otherwise.
     **/
    private void checkThrottling() {
        // Reads the shared throttle counter of the alarm handler. It is raised while the buffer is
        // over the threshold and set back to disabled once the buffer drops.
        int iThrottleCount = alarmHandler.getThrottleCounter();
        // Example: with the counter at TRAP_THROTTLE_DISABLED and the buffer over the threshold,
        // the counter is first set to TRAP_THROTTLE_RESET_VALUE and then stored one higher, and
        // the timer is started.
        if ( getBufferSize() > IAlarmHandler.TRAP_THROTTLE_KICK_IN_THRESHOLD ) {
            // set throttling on
            if ( iThrottleCount == IAlarmHandler.TRAP_THROTTLE_DISABLED) {
                iThrottleCount = IAlarmHandler.TRAP_THROTTLE_RESET_VALUE;
            }
            // Pre-increment, so each call made while the buffer is large adds one to the stored
            // counter.
            alarmHandler.setThrottleCounter(++iThrottleCount);

            if (m_ClientNotificationTimer.isRunning()) {
                // restart the timer so it only goes off once alarms stop flooding in
                m_ClientNotificationTimer.restart();
            }
            else {
                // After 500 ms without another restart, actionPerformed sends the single batched
                // client update.
                m_ClientNotificationTimer.start();
            }
        }
        else {
            //set throttling off
            if ( m_ClientNotificationTimer.isRunning() ) {
                m_ClientNotificationTimer.stop();
            }

            // Writes only when the value actually changes, so calls below the threshold leave the
            // handler alone once throttling is off.
            if ( iThrottleCount != IAlarmHandler.TRAP_THROTTLE_DISABLED)  {
                alarmHandler.setThrottleCounter(IAlarmHandler.TRAP_THROTTLE_DISABLED);
            }
        }
    }

    // synchronized on this to match the other uses of m_tblTrapAckList in this class
    public void clearTrapAckList() {
        synchronized(this) {
            // The table is null until getDatabaseTrapAckCount first runs, so a call made before
            // init does nothing.
            if ( m_tblTrapAckList != null ) {
                m_tblTrapAckList.clear();
            }
        }
    }

    // synchronized on this to match the other uses of m_tblTrapCorrectList in this class
    public void clearTrapCorrectionList() {
        synchronized (this) {
            // The field is created at construction, so in practice this test only guards against
            // it being set to null.
            if ( m_tblTrapCorrectList != null ) {
                    m_tblTrapCorrectList.clear();
            }
        }
    }

    /**
     * Maps the requested setting onto two switches on the trap manager: BUFFERED passes false to
     * enableLogging, DISABLED passes false to enableAlarmNotification, and NORMAL or any unknown
     * value leaves both true. The process state and the console message then follow the same
     * setting.
     */
    public void setLoggerData( QuasariaLoggerData loggerData ) {
        boolean bEnableAlarmNotification = true;
        boolean bEnableLogging = true;

        int iLoggerSetting = loggerData.getSettingData();

        if ( iLoggerSetting == QuasariaLoggerData.BUFFERED ) {
            //log event buffering
            bEnableLogging = false;
        }
        else if ( iLoggerSetting == QuasariaLoggerData.DISABLED) {
            //hold
            bEnableAlarmNotification = false;
        }
        else if ( iLoggerSetting != QuasariaLoggerData.NORMAL ) {
            //ERROR, bad setting in logger data
            logger.info ("QuasariaLogger - Unknown state found in logger date by Quasaria Logger");
            // Only the local copy is reset. m_LoggerData still stores the object with the unknown
            // value, while the process state and the message act as NORMAL.
            iLoggerSetting = QuasariaLoggerData.NORMAL;
        }

        m_LoggerData = loggerData;

        // enableAlarmNotification forwards to enableManager and enableLogging forwards to
        // enableNotification on the trap manager.
        enableAlarmNotification( bEnableAlarmNotification );
        enableLogging( bEnableLogging );

        updateLoggerProcessState( iLoggerSetting );

        if ( iLoggerSetting == QuasariaLoggerData.BUFFERED ) {
            ServerTextMessenger.serverTextMsg("Logger Running State set to buffer events");
        }
        else if ( iLoggerSetting == QuasariaLoggerData.DISABLED ) {
            ServerTextMessenger.serverTextMsg("Logger Running State set to hold");
        }
        else {
            ServerTextMessenger.serverTextMsg("Logger Running State set to log events");
        }
    }

    /**
     * Moves the process item between RUNNING, BUFFER and HOLD only while it is already in one of
     * those three states. Any other state, such as the UNKNOWN_STATE set by the init failure
     * callback, is left unchanged and logged. Exceptions, including a null item, are only logged.
     */
    private void updateLoggerProcessState( int loggerDataSetting ) {
        try {
            if ( (item.getCurrentState() == ProcessItem.HOLD_STATE ) ||
              (item.getCurrentState() == ProcessItem.RUNNING_STATE) ||
              (item.getCurrentState() == ProcessItem.BUFFER_STATE) ) {
               if ( loggerDataSetting == QuasariaLoggerData.BUFFERED ) {
                   //log event buffering
                   item.setCurrentState(ProcessItem.BUFFER_STATE);
               }
               else if ( loggerDataSetting ==  QuasariaLoggerData.DISABLED ) {
                   //hold
                   item.setCurrentState(ProcessItem.HOLD_STATE);
               }
               else {  // NORMAL
                   item.setCurrentState(ProcessItem.RUNNING_STATE);
               }
            }
            else {
               logger.severe("updateLoggerProcessState, logger has error, ignoring update state mode");
            }
        }
        catch( Exception e ) {
           logger.severe( "updateLoggerProcessState, exception=" + e.toString() );
        }
    }

    /**
     * Buffers incoming trap events while the trap data manager changes its product set, then
     * returns to NORMAL. If the manager call throws, the exception leaves this method before the
     * NORMAL setting is restored.
     */
    public void addThirdPartyAgentToManagement ( String deviceLabel, String discoveryString, String OIDBase ) {
        setLoggerData(new QuasariaLoggerData(QuasariaLoggerData.BUFFERED));
        trapDataManager.addThirdPartyAgentToManagement(deviceLabel, discoveryString, OIDBase);
        setLoggerData(new QuasariaLoggerData(QuasariaLoggerData.NORMAL));
    }

    public void removeThirdPartyAgentFromManagement( String deviceLabel, String discoveryString, String OIDBase ) {
        setLoggerData( new QuasariaLoggerData(QuasariaLoggerData.BUFFERED) );
        trapDataManager.removeThirdPartyAgentFromManagement(deviceLabel, discoveryString, OIDBase);
        setLoggerData( new QuasariaLoggerData(QuasariaLoggerData.NORMAL) );
    }

    // synchronized on this to match the other uses of m_tblTrapAckList in this class
    public Object getSeverityInfoForKey( Integer hashtableKey ) {
        synchronized( this ) {
            return m_tblTrapAckList.get( hashtableKey );
        }
    }

    private Statement createStatementObject () {
        // An updatable statement lets the acknowledge and correction methods change the selected
        // traplog row in place through updateRow.
        return (Statement)getSQLConnection().createUpdatableStatement();
    }

    /**
     * Reads the traplog row by position: 5 is the IP, 8 the severity, 9 the ack status, 20 the
     * correction status and 27 the trap OID. It writes 9 to 12 (ack status, date, time, user). The
     * return is false when the stored ack state already equals the request and true after the row
     * is updated.
     */
    public boolean updateAckInformation(Integer eventId, Integer hashcodeKey, Boolean ackSetting, String user, Date ackDate, Time ackTime )
        throws SQLException {
        // sync on this to keep the database row and the severity groups consistent
        synchronized(this) {
            Statement stmtData = createStatementObject ();
            // The id comes from Integer.intValue, so only digits are placed into the query text.
            ResultSet rsData = ( ResultSet ) stmtData.executeQuery("select * from traplog where event_id=" + eventId.intValue() + ";");
            try {
            rsData.next();

            boolean bSetting = ackSetting.booleanValue();
            boolean bSettingAck = rsData.getBoolean(9);
            boolean bSettingCorrected = rsData.getBoolean(20);

            // Returning here also skips the severity group and the MVP manager, so a repeated
            // request has no side effects.
            if ( bSettingAck == bSetting ) { // no change in ack state, skip on and possible severity change
                return false;
            }

            // The group can be absent when the key is not in the table. Then only the database row
            // and the MVP manager are updated.
            QuasariaSeverityGroup severityGroup = ( QuasariaSeverityGroup ) m_tblTrapAckList.get( hashcodeKey );
            QuasariaSeverityItem  severityItem = null;

            if ( severityGroup != null ) {
                severityItem = severityGroup.getSeverityItem( rsData.getInt(8) );
                if ( bSetting ) {
                    severityItem.setAcknowledged();
                }
                else {
                    severityItem.clearAcknowledged();
                }

                // Zero state is touched only for uncorrected events. Example: a row with ack 0 and
                // correction 0 that receives ack=true gets setAcknowledged and clearZeroState. The
                // same row with ack 1 that receives ack=false gets clearAcknowledged and
                // setZeroState. The inner test of bSettingAck holds whenever bSetting is true,
                // because the states differ by this point.
                if ( !bSettingCorrected ) {
                    if ( !bSetting ) {
                        severityItem.setZeroState();
                    }
                    else if ( !bSettingAck ) {
                        severityItem.clearZeroState();
                    }
                }
            }

            String trapOID = rsData.getString(27);
            String originatingIP = rsData.getString(5);
            // Traps under either MVP base OID also report the new ack state to the MVP manager,
            // before the row itself is written.
            if (trapOID.startsWith(MVPAckConstants.MVP_OV_BASE_OID) ||
                trapOID.startsWith(MVPAckConstants.MVP_GI_BASE_OID) ) {

                mvpAckManager.trapAcknowledged(originatingIP, trapOID, ackSetting);
            }

            rsData.updateBoolean( 9, bSetting );
            rsData.updateDate( 10, ackDate );
            rsData.updateTime( 11, ackTime );
            rsData.updateString( 12, user );
            rsData.updateRow();

            return true;
            }
            finally {
                rsData.close();
                stmtData.close();
            }
        }
    }

    /**
     * Mirrors updateAckInformation for the correction flag. It writes column 20 and the correction
     * date and time in 22 and 23, and adjusts the uncorrected count of the event's severity item.
     * Column 21 is not touched.
     */
    public boolean updateCorrectionInfo(Integer eventId, Integer hashcodeKey, Boolean corSetting, Date corDate, Time corTime)
        throws SQLException {
    // sync on this to keep the database row and the severity groups consistent
    synchronized(this) {
            Statement stmtData = createStatementObject();
            ResultSet rsData = (ResultSet) stmtData.executeQuery("select * from traplog where event_id=" + eventId.intValue() + ";");
            try {
            rsData.next();
            boolean   bSetting = corSetting.booleanValue();
            boolean   bSettingAck = rsData.getBoolean(9);
            boolean   bSettingCorrected = rsData.getBoolean(20);

            // Example: a row already corrected (1) receiving corSetting=true returns false with
            // nothing changed.
            if (bSettingCorrected == bSetting) {
                return false;
            }

            QuasariaSeverityGroup severityGroup = (QuasariaSeverityGroup)m_tblTrapAckList.get(hashcodeKey);
            QuasariaSeverityItem  severityItem = null;

            if (severityGroup != null) {
                severityItem = severityGroup.getSeverityItem(rsData.getInt(8));

                if (bSetting) {
                    severityItem.setCorrected();
                }
                else {
                    severityItem.clearCorrected();
                }

                // Zero state changes only when the event is unacknowledged. Setting correction
                // clears it, and clearing correction sets it again, matching the rule in
                // updateAckInformation with the two flags swapped.
                if (!bSettingAck) {
                    if (!bSetting) {
                        severityItem.setZeroState();
                    }
                    else if (!bSettingCorrected) {
                        severityItem.clearZeroState();
                    }
                }
            }

            // tracking correction for undefined trap
            int iHashCode = rsData.getInt(14);

            // Rows holding -98 in column 14 skip the queue cleanup below, and only the row and the
            // severity item change.
            if (iHashCode != -98) {
                String trapOID = rsData.getString(27);

                // get OID of product to look up database information correctly
                if (!TrapDataUtility.isQuasariaOID(trapOID)) {
                    // A non-Quasaria OID is cut at its last ".0." to leave the product OID. For
                    // example, "1.3.6.1.4.1.9999.1.0.5" becomes "1.3.6.1.4.1.9999.1". The OID is
                    // expected to contain ".0."; otherwise the index is -1 and substring throws.
                    int index = trapOID.lastIndexOf(".0.");
                    trapOID = trapOID.substring(0, index);
                }

                // Drops one queued correction record for this row's key, so the queue built by
                // prepareTrapCorrection shrinks by one. The entry dropped is the oldest for that
                // key, not necessarily this event's.
                clearTrapCorrectionList(rsData.getString(5),    // ip
                                        rsData.getInt(6),       // slot
                                        rsData.getInt(14),      // trap#
                                        rsData.getString(7),    // product long label
                                        rsData.getInt(13),      // instance
                                        rsData.getInt(19),      // hashvalue for correction lookup
                                        trapOID);
            }
            // The row is updated after the severity item and the queue, and all of it happens
            // inside the lock on this.
            rsData.updateBoolean( 20, bSetting );
            rsData.updateDate( 22, corDate );
            rsData.updateTime( 23, corTime );
            rsData.updateRow();
            return true;
            }
            finally {
                rsData.close();
                stmtData.close();
            }
        }
    }

    public QuasariaLoggerData getLoggerData() {
        return m_LoggerData;
    }

    // sync on this to keep the severity groups consistent while they are rebuilt
    public void updateSeverityGroups () {
        synchronized( this ) {
            try {
                getDatabaseTrapAckCount();
            }
            catch(SQLException e) {
                e.printStackTrace();
            }
        }
    }

    // rebuilds m_tblTrapAckList from the severity counts stored in the database
    private void getDatabaseTrapAckCount() throws SQLException {
        synchronized(this){
            // A fresh empty table replaces the old one before the query runs. Lookups made in
            // between find no group, and if the query throws the table stays empty.
            m_tblTrapAckList = new Hashtable();
        }

        // Result columns: 1 to 5 are the group keys, 6 to 10 the totals for severities 0 to 4, 11
        // to 15 the unacknowledged counts, 16 to 20 the uncorrected counts and 21 to 25 the counts
        // that are both. In MySQL each comparison yields 0 or 1, so every sum is a count of rows.
        StringBuffer szbSync = new StringBuffer("select event_hostIp, event_product, event_slot, event_videoinstance, event_instancehashcode,")
            .append("sum(event_severity=0) as none,")
            .append("sum(event_severity=1) as warning,")
            .append("sum(event_severity=2) as minor,")
            .append("sum(event_severity=3) as major,")
            .append("sum(event_severity=4) as critical,")
            .append("sum(event_severity=0 && event_ackstatus=0) as unack_none,")
            .append("sum(event_severity=1 && event_ackstatus=0) as unack_warning,")
            .append("sum(event_severity=2 && event_ackstatus=0) as unack_minor,")
            .append("sum(event_severity=3 && event_ackstatus=0) as unack_major,")
            .append("sum(event_severity=4 && event_ackstatus=0) as unack_critical,")
            .append("sum(event_severity=0 && event_corstatus=0) as uncor_none,")
            .append("sum(event_severity=1 && event_corstatus=0) as uncor_warning,")
            .append("sum(event_severity=2 && event_corstatus=0) as uncor_minor,")
            .append("sum(event_severity=3 && event_corstatus=0) as uncor_major,")
            .append("sum(event_severity=4 && event_corstatus=0) as uncor_critical,")
            .append("sum(event_severity=0 && event_ackstatus=0 && event_corstatus=0) as both_none,")
            .append("sum(event_severity=1 && event_ackstatus=0 && event_corstatus=0) as both_warning,")
            .append("sum(event_severity=2 && event_ackstatus=0 && event_corstatus=0) as both_minor,")
            .append("sum(event_severity=3 && event_ackstatus=0 && event_corstatus=0) as both_major,")
            .append("sum(event_severity=4 && event_ackstatus=0 && event_corstatus=0) as both_critical ")
            .append("from traplog group by event_hostIp, event_product, event_slot, event_videoinstance, event_instancehashcode;");

        int iSeverityIndex = 0;
        ArrayList severityItems = null;
        try {
            logger.info("Querying database for severity categories, non-ack'd and non-corrected");
            java.sql.ResultSet rsSync = getSQLConnection().getResultSetOrThrowException( szbSync.toString() );
            // A null result set leaves the table empty but still logs the query as done.
            if ( rsSync != null ) {
                //synch on this to match sync above and in clearTrapAckList
                //so m_tblTrapAckList can't be cleared while being synced
                synchronized( this ) {
                    while ( rsSync.next() ) {
                        // TrapNotification looks groups up with the five-argument createHashcode
                        // built from the same IP, product, slot, instance and instance hashcode
                        // values. Both forms must give the same integer for a device, or live
                        // traps start new groups instead of updating loaded ones.
                        int hashcode = SeverityHashcodeBuilder.createHashcode( rsSync );

                        severityItems = new ArrayList();

                        // One item per severity 0 to 4, so the list index is the severity used by
                        // getSeverityItem. Example: index 2 (minor) reads columns 13, 18 and 23.
                        // The totals in 6 to 10 are not used.
                        for ( iSeverityIndex = 0; iSeverityIndex < 5; iSeverityIndex++ ) {
                            severityItems.add( new QuasariaSeverityItem(
                                rsSync.getInt( iSeverityIndex + 11), // unacknowledged counts: none=11, warn=12,...
                                rsSync.getInt( iSeverityIndex + 16), // uncorrected counts: none=16, warn=17,...
                                rsSync.getInt( iSeverityIndex + 21))); // unacknowledged and uncorrected counts: none=21, warn=22,...
                        }

                        m_tblTrapAckList.put(new Integer(hashcode), new QuasariaSeverityGroup( severityItems ) );
                    }
                }

                // Reached only when the loop finishes. A SQLException thrown inside the loop skips
                // this close.
                rsSync.close();
            }
            logger.info( "Querying done" );
        }
        catch( SQLException e ) {
            // Logged and then rethrown, so init marks the process as failed and
            // updateSeverityGroups prints the trace.
            logger.severe("EVERTZLOGGER - syncTrapAckList(), exception = " + e.toString() );
            throw e;
        }
    }

    /**
     * Loads labels, bindings, trap data and both suppression sets, then the severity counts, and
     * only then registers this object and starts the trap thread. Every table a notification reads
     * is therefore filled before the first TrapNotification.
     */
    private void initializeLoggingSystem() throws Exception {
        trapLabelManager.loadUserDefinedLabels();
        varBindingManager.loadBindings();
        trapDataManager.loadTrapData();
        inhibitionManager.loadSuppressions();
        sleepManager.loadSuppressions();

        getDatabaseTrapAckCount();

        // Created once, so a repeated call keeps the same timer and its listener.
        if ( m_ClientNotificationTimer == null ) {
            m_ClientNotificationTimer = new Timer( 500, this );
        }

        trapManagerThread.setTrapNotification( this );
        trapManagerThread.start();
    }

    public void shutdown() {
        shutdownLogger();
    }

    public void shutdownLogger() {
        // The thread is created outside this class, so the null test covers a logger built without
        // one.
        if ( trapManagerThread != null ) {
            trapManagerThread.shutdown();
        }
    }

    // the helpers called here synchronize on this for m_tblTrapAckList and m_tblTrapCorrectList
    public void TrapNotification ( QuasariaTrapKey trapEventInfo )
    {
        QuasariaProductTrap trap = null;
        QuasariaProductTrap trapLink = null;
        // One timestamp feeds both the SQL date and the SQL time, so the two values written for
        // the event agree.
        long lticks = trapEventInfo.getEventDate().getTime();
        Date sqlDate = new Date( lticks );
        Time sqlTime = new Time( lticks );
        int  iSlot = identifySlot( trapEventInfo );

        if ( ServerTextMessenger.isVerboseOutput() ) {
            emitTrapDebugMessage( trapEventInfo, iSlot );
        }

        // code to handle ncp "trap" of Quasaria OID
        if( isCustomNCPTrap( trapEventInfo ) ) {
            handleNCPTrap(trapEventInfo);
            return;
        }

        // On a server licensed for NCP, product traps are counted as handled without being logged
        // or counted.
        if ( isNCPServer() ) {
            if ( ServerTextMessenger.isVerboseOutput() ) {
                ServerTextMessenger.serverTextMsg("Trap ignored by NCP server");
            }
            logger.info("Trap " +trapEventInfo.getIP()+" , "+iSlot+" , "+trapEventInfo.getTrapNumber()+" ignored by NCP server");
            return;
        }

        // A null product here has already raised the unknown-alarm count inside the helper.
        QuasariaLoggerTrapData product = getTrapProductInformation( trapEventInfo, iSlot );

        if (product == null) {
            String outputError = "Trap recieved - product not found: " + trapEventInfo.getIP() + ", " + trapEventInfo.getOid() + " Slot:" + iSlot + " Trap#:" + trapEventInfo.getTrapNumber();
            logger.severe( outputError );
            ServerTextMessenger.serverTextMsg( outputError );
            return;
        }

        logger.info( "getting trap: " + trapEventInfo.getTrapNumber() + " from product: " + product.getProductTrapOid() );
        try {
            // Looks the trap up by the base of the trap OID plus the trap number. An exception and
            // a null result both end processing with a console message.
            trap = product.getTrap( TrapDataUtility.getBaseOID(trapEventInfo.getOid()), trapEventInfo.getTrapNumber() );
        }
        catch (Exception e) {
            String outputError = "Product trap recieved - exception: " + trapEventInfo.getIP() + ", " + trapEventInfo.getOid() + " Slot:" + iSlot + " Trap#:" + trapEventInfo.getTrapNumber();
            logger.severe(outputError);
            ServerTextMessenger.serverTextMsg(outputError);
            return;
        }

        if (trap == null) {
            String outputError = "Product trap recieved - no match found: " + trapEventInfo.getIP() + ", " + trapEventInfo.getOid() + " Slot:" + iSlot + " Trap#:" + trapEventInfo.getTrapNumber();
            logger.severe(outputError);
            ServerTextMessenger.serverTextMsg(outputError);
            return;
        }

        // Inhibited traps are dropped completely. Sleeping devices, checked next, are still logged
        // and counted, but their alarm is reported to the handler with severity 0.
        if ( isTrapInhibited( trapEventInfo, iSlot, product, trap ) ) {
            logger.info("Trap is inhibited, returning");
            return;
        }

        boolean isAlarmingDeviceSleeping = isAlarmingDeviceSleeping( trapEventInfo, iSlot, product, trap );

        int iInstanceHashcode = product.getHashcodeForInstance( trap );

        try {
            // A failed link lookup is only reported, and processing goes on with trapLink null.
            trapLink = product.getTrap( TrapDataUtility.getBaseOID(trapEventInfo.getOid()), trap.getTrapLink() );
        }
        catch (Exception e) {
            String msg = "Unknown LinkTrap: " + trap.getTrapLink();
            ServerTextMessenger.serverTextMsg( msg );
        }

        // The severity key takes its instance from the linked trap. Example: a trap with no link
        // gives -1 here, so its group is keyed by IP, product label, slot, -1 and the instance
        // hashcode.
        int productSlotInstance = (trapLink == null) ? -1 : trapLink.getTrapInstance();

        int productHashcode = SeverityHashcodeBuilder.createHashcode(
            trapEventInfo.getIP(),
            product.getProductLongLabel(),
            iSlot,
            productSlotInstance,
            iInstanceHashcode );

        HardwareElement hardware = hardwareMediator.produceHardware( trapEventInfo, trap );
        // Ends before anything is logged or counted, so an event without hardware leaves no row.
        if ( hardware == null ) {
            logger.severe( "could not retrieve hardare for alarm event " + trap.toString() );
            return;
        }

        // A logged trap writes a row and raises severity. An unlogged trap with a link corrects an
        // earlier one. An unlogged trap without a link does nothing further.
        if ( trap.doLogTrap() ) {
            boolean wasLogSuccessful =logTrapToDatabase( trapEventInfo, iSlot, product, trap, sqlDate, sqlTime, iInstanceHashcode );
            // Throttling is re-evaluated after every write attempt, against the trap manager's
            // current buffer size.
            checkThrottling();

            if ( shouldSendEmailNotification( trap ) ) {
                sendEmailNotification(m_iLastInsertId);
            }

            // A correction is queued only when the row was written and the linked trap is one that
            // is not itself logged. The queued id is the one just set by logTrapToDatabase.
            if ( trapLink != null && !trapLink.doLogTrap() && wasLogSuccessful) {
                prepareTrapCorrection( trapEventInfo, product, iSlot, iInstanceHashcode, trapLink );
            }

            incrementTrapSeverity( productHashcode, trap, isAlarmingDeviceSleeping, hardware );
        }
        else if ( trapLink != null ) {
            // The key used here is built from this trap's own value and instance. It matches the
            // key prepareTrapCorrection built from the original trap's link, so a trap corrects
            // events whose link points to it.
            performTrapCorrection(trapEventInfo, iSlot, iInstanceHashcode, product, trap, sqlDate, sqlTime, productHashcode, trapLink, hardware);
        }
    }

    /**
     * Fires 500 ms after the last timer restart. Stopping it keeps the repeating Swing timer from
     * firing again. The throttle counter is reset and clients get one log update that carries the
     * latest event id.
     */
    public void actionPerformed(ActionEvent e) {
        m_ClientNotificationTimer.stop();
        alarmHandler.setThrottleCounter(IAlarmHandler.TRAP_THROTTLE_RESET_VALUE);
        alarmHandler.clientLogUpdate( 0, m_iLastInsertId, null );
    }

    public void enableAlarmNotification( boolean bEnable ) {
        trapManagerThread.enableManager( bEnable );
    }

    public void enableLogging ( boolean bEnable ) {
        trapManagerThread.enableNotification( bEnable );
    }

    public void emptyBuffer() {
        trapManagerThread.emptyBuffer();
    }

    public int getBufferSize() {
        return trapManagerThread.getBufferSize();
    }

    public void notifyTrapManagerOfTrapRelayUpdate() {
        trapManagerThread.updateTrapRelayDestinations();
    }

    /**
     * Builds a synthetic trap key and a product holding a single trap, then passes them to the
     * trap manager's fakeTrap so the trap enters the same buffer as received traps. The operator
     * text travels as user object 2, which logTrapToDatabase writes out. The return is null in
     * every case.
     */
    public RemoteClientResponse putTrapOnBuffer(String szIp, String szProdShortLabel, String szProdLongLabel, int iSlot, int iInstance, String szInstanceDesc, int iMinTrap, int iMaxTrap, String szTrapDesc, int iSeverity, String szOperatorDesc, String szEnterpriseTrapOID, int trapID) {
        QuasariaTrapKey key = new QuasariaTrapKey(szIp, iSlot, "", trapID, null, new java.util.Date(), szEnterpriseTrapOID);
        QuasariaLoggerTrapData product = new QuasariaLoggerTrapData("", szProdShortLabel, szProdLongLabel);
        product.addTrap(TrapDataUtility.getBaseOID( szEnterpriseTrapOID ), trapID, trapID, iSeverity, szTrapDesc, null, iInstance , 0, 1, 0);
        // An instance of -1 means the trap has no instance, which is also the value isSuppressed
        // treats as having no instance level.
        if (iInstance != -1) {
            product.addInstance(szInstanceDesc, iInstance, iMinTrap, iMaxTrap);
        }
        key.setUserObject1(product);
        key.setUserObject2(szOperatorDesc);
        trapManagerThread.fakeTrap(key);
        return null;
    }

    private void emitTrapDebugMessage( QuasariaTrapKey trapEventInfo, int iSlot ) {
        ServerTextMessenger.serverTextMsg("Trap: date=" + trapEventInfo.getEventDate() + ", IP=" + trapEventInfo.getIP() + ", Oid=" + trapEventInfo.getOid() + ", Slot=" + iSlot
            + ", Trap#=" + trapEventInfo.getTrapNumber());
        logger.info("Trap: date=" + trapEventInfo.getEventDate() + ", IP=" + trapEventInfo.getIP() + ", Oid=" + trapEventInfo.getOid() + ", Slot=" + iSlot
            + ", Trap#=" + trapEventInfo.getTrapNumber());
    }

    private boolean isCustomNCPTrap( QuasariaTrapKey trapEventInfo ) {
        return trapEventInfo.getOid().startsWith(NCPManager.NCP_TRAP_OID);
    }

    /**
     * Runs only while the NCP system is enabled. View-binding traps go to the view driver and stop
     * there. The remaining trap numbers each drive one NCP handler action, and unknown numbers are
     * only logged.
     */
    private void handleNCPTrap( QuasariaTrapKey trapEventInfo ) {
        if ( !NCPManager.IS_NCP_SYSTEM_DISABLED) {
            NCPViewDriver ncpViewDriver =  ncpHandler.getNCPManager().getNCPViewDriver();
            if ( ncpViewDriver.isViewBindingTrap(trapEventInfo) ) {
                ncpHandler.getNCPManager().driveViewOnTrap( trapEventInfo );
                return;
            }

            String szFrameFoundIP = null;
            // Varbind 0 carries the frame IP for the frame-found trap and the configuration name
            // for the config-load trap. The ignored ARP update trap gets no log entry.
            if(trapEventInfo.getTrapNumber() == QuasariaTrapKey.NCP_STARTUP_TRAP_NUMBER) {  // unit up
                ncpHandler.enableNCPUnitOnTrapManager(trapEventInfo.getIP(), true);
            }
            else if(trapEventInfo.getTrapNumber() == QuasariaTrapKey.NCP_FRAME_FOUND_TRAP_NUMBER) { // frame found
                List varbinds = trapEventInfo.getVarbinds();
                // With no varbinds the frame-found trap is silently ignored. A null first varbind
                // is logged as an error.
                if (varbinds != null) {
                    Object varBind = varbinds.get(0);
                    if (varBind != null) {
                        szFrameFoundIP = varBind.toString();
                        ncpHandler.updateFrameTrapForNCPUnit(trapEventInfo.getIP(), szFrameFoundIP, false);
                    }
                    else {
                        logger.severe("Couldn't get frame ip from startup trap.");
                    }
                }
            }
            else if(trapEventInfo.getTrapNumber() == QuasariaTrapKey.NCP_CONFIG_LOAD_TRAP_NUMBER) { // load NVRAM configuration
                List varbinds = trapEventInfo.getVarbinds();
                if (varbinds != null) {
                    Object varBind = varbinds.get(0);
                    if (varBind != null) {
                        String configName = varBind.toString();
                        ncpHandler.performNCPInitiatedConfiguration( trapEventInfo.getIP(), configName );
                    }
                }
            }
            else if( trapEventInfo.getTrapNumber() != QuasariaTrapKey.NCP_IGNORED_ARP_UPDATE_TRAP_NUMBER ) {
                logger.severe("UNHANDLED NCP TRAP ==>" +  trapEventInfo.getTrapNumber());
            }
        }
    }

    private boolean isNCPServer() {
        return licenseManager.getLicense().isNCPSupportEnabled();
    }

    /**
     * Asks the trap data manager for the product. A miss is counted as an unknown alarm and
     * reported on the console, and a hit is traced at FINE level.
     */
    private QuasariaLoggerTrapData getTrapProductInformation( QuasariaTrapKey trapEventInfo, int iSlot ) {
        QuasariaLoggerTrapData product = trapDataManager.getTrapProductInformation( trapEventInfo );

        if ( product == null ) {
            StringBuffer buf = new StringBuffer();
            buf.append("Undefined trap - IP:").append(trapEventInfo.getIP()).append(" Slot:").append(iSlot).append(" Trap#:").append(trapEventInfo.getTrapNumber());
            incrementUnknownAlarmCount();
            ServerTextMessenger.serverTextMsg( buf.toString() );
        }
        else {
            logger.fine("-----------------------------------------------------------------");
            logger.fine( "Trap OriginatingIP =" + trapEventInfo.getIP() + " OID=" + trapEventInfo.getOid() + " " + trapEventInfo.getTrapNumber() );
            logger.fine( "got product: " + product.getProductLongLabel() + "(" + product.getInstanceCount() + ")" );
            logger.fine( "Product is quasaria (true) or third party (false): " + product.isQuasariaProduct() );
            logger.fine( "Product is quasaria (true) or third party (false): " + product.isQuasariaProduct() );
            logger.fine( "Product trap count: " + product.getTrapCount() );
        }
        return product;
    }

    /**
     * Writes one traplog row with values in column order. Column 9 receives the trap's autoack
     * value as its starting ack status, 10 and 11 start as the event date and time, 12 (the ack
     * user) is empty, 14 holds the trap value, 19 the instance hashcode, 20 the correction status
     * 0 and 27 the full trap OID. These are the positions the update methods read. Returns true
     * once the row is written.
     */
    private boolean logTrapToDatabase( QuasariaTrapKey trapEventInfo, int iSlot, QuasariaLoggerTrapData product, QuasariaProductTrap trap, Date sqlDate, Time sqlTime, int iInstanceHashcode ) {
        logger.info( "logging trap to database: " + trapEventInfo.getEnterpriseTrapOID() );
        String szHostLabel =  trapLabelManager.getUserDefinedHostLabel( trapEventInfo.getIP() );
        String szProductLabel = trapLabelManager.getUserDefinedProductLabel( trapEventInfo.getIP(), product.getProductLongLabel(), iSlot );
        String szInstanceLabel = trapLabelManager.getUserDefinedInstanceLabel( trapEventInfo.getIP(), product.getInstanceDesc( trap ), iSlot, trap.getTrapInstance() );
        String szOperator="";

        if ( trapEventInfo.getUserObject2() != null ) {
            szOperator = (String)trapEventInfo.getUserObject2();
        }

        IVarBindingValues varBindings = varBindingManager.extractBindings(trapEventInfo);
        String fullTrapOID = trapEventInfo.getEnterpriseTrapOID();
        String trapType = "quasaria";

        StringBuffer sqlBuffer = new StringBuffer();
        try {
            // The leading 0 leaves the event id to the database, and getLastInsertID reads that id
            // back after the write. Text values pass through Sql.fixStrForWrite, while numbers are
            // appended directly.
            sqlBuffer.append("insert into traplog values (0,'")
                .append(Sql.fixStrForWrite(String.valueOf(sqlDate))).append("','")
                .append(Sql.fixStrForWrite(String.valueOf(sqlTime))).append("','")
                .append(Sql.fixStrForWrite(trap.getPreferredTrapDesc())).append("','")
                .append(Sql.fixStrForWrite(trapEventInfo.getIP())).append("',")
                .append(iSlot).append(",'")
                .append(Sql.fixStrForWrite(product.getProductLongLabel())).append("',")
                .append(trap.getTrapSeverity()).append(",").append(trap.getTrapAutoack()).append(",'")
                .append(Sql.fixStrForWrite(String.valueOf(sqlDate))).append("','")
                .append(Sql.fixStrForWrite(String.valueOf(sqlTime))).append("','',")
                .append(trap.getTrapInstance()).append(",").append(trap.getTrapValue())
                .append(",'").append(Sql.fixStrForWrite(szOperator)).append("','")
                .append(Sql.fixStrForWrite(szHostLabel)).append("','")
                .append(Sql.fixStrForWrite(szProductLabel)).append("','")
                .append(Sql.fixStrForWrite(varBindings.getVitc())).append("',")
                .append(iInstanceHashcode).append(",0,'")
                .append(Sql.fixStrForWrite(szInstanceLabel)).append("','")
                .append(Sql.fixStrForWrite(String.valueOf(sqlDate))).append("','")
                .append(Sql.fixStrForWrite(String.valueOf(sqlTime))).append("',")
                    // correction date and time start out as the event date and time
                .append("0").append(",'")
                .append(Sql.fixStrForWrite(varBindings.getErrorDuration())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getGpiLabel())).append("','")
                .append(Sql.fixStrForWrite(fullTrapOID)).append("','")
                .append(trapType).append("','")
                .append(Sql.fixStrForWrite(varBindings.getSwitchDetails())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getOvTrapTag())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getGITrapTag())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getOVProgramRatingVideoFormat())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getGeneral1())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getGeneral2())).append("','")
                .append(Sql.fixStrForWrite(varBindings.getGeneral3())).append("');");

            java.sql.Statement statement = getSQLConnection().produceStatement( false );
            // The throwing variant is used so a failed write reaches the catch block and the
            // method returns false.
            getSQLConnection().writeEventOrThrowException( statement, sqlBuffer.toString() );

            synchronized(this) {
                // The id is read from the same statement that ran the insert, since the last
                // insert id belongs to that statement.
                m_iLastInsertId = ( int ) ((Statement)statement).getLastInsertID();
            }

            return true;
        }
        catch( SQLException e ) {
            //database is down or something else wrong
            m_iLastInsertId = 0;
            ServerTextMessenger.serverTextMsg( "Error: failed to write trap to database" );
            ServerTextMessenger.serverTextMsg( sqlBuffer.toString() );
            // The server-wide alert includes the full SQL text so the lost event can be seen.
            generalHandler.serverAlertMsg( "The alarm server was unable to log an alarm.  Information: " + sqlBuffer.toString() );
            return false;
        }
    }

    /**
     * Any slot of 0 or below becomes 0. Example: -1 gives 0 and 3 gives 3.
     */
    private int identifySlot( QuasariaTrapKey trapEventInfo ) {
        int iSlot = 0;
        if ( trapEventInfo.getSlot() > 0 ) {
            iSlot = trapEventInfo.getSlot();
        }
        return iSlot;
    }

    private boolean shouldSendEmailNotification( QuasariaProductTrap trap ) {
        // Needs both the trap's email flag and an email dispatcher, since the dispatcher may be
        // null.
        return trap.doSendEmail() && emailServer != null;
    }

    private void sendEmailNotification( int lastInsertID ) {
    	// Queues the event id, wrapped as correction data, onto the email dispatcher's message
    	// buffer.
    	emailServer.appendToMessageBuffer(new QuasariaLoggerCorrectionData(m_iLastInsertId));
    }

    /**
     * Appends the just-written event id to the queue for the linked trap's key. Appending keeps
     * each queue oldest first, which is the order performTrapCorrection consumes it in.
     */
    private void prepareTrapCorrection( QuasariaTrapKey trapEventInfo, QuasariaLoggerTrapData product, int iSlot, int iInstanceHashcode, QuasariaProductTrap trapLink ) {
        logger.info("preparing trap correction: "  + trapEventInfo.getEnterpriseTrapOID() );
        // all accesses to m_tblTrapCorrectList in this block sync on this
        String trapBufferKey = buildTrapBufferKey( trapEventInfo.getIP(), product.getProductLongLabel(), iSlot, trapLink.getTrapValue(), trapLink.getTrapInstance(), iInstanceHashcode );
        ArrayList tblRecords = null;
        QuasariaLoggerCorrectionData trapCorrectData = new QuasariaLoggerCorrectionData( m_iLastInsertId );

        // The lookup and the put happen in one lock, so two traps with the same key cannot each
        // create a separate list.
        synchronized(this) {
            tblRecords = ( ArrayList ) m_tblTrapCorrectList.get( trapBufferKey );

            if( tblRecords != null ) {
                tblRecords.add( trapCorrectData );
            }
            else {
                tblRecords = new ArrayList();
                tblRecords.add( trapCorrectData );
                m_tblTrapCorrectList.put( trapBufferKey, tblRecords );
            }
        }
    }

    /**
     * Finds or creates the severity group for the key, counts the new trap against the item for
     * its severity, then reports the written event to the alarm handler. A sleeping device is
     * reported with severity 0.
     */
    private void incrementTrapSeverity( int productHashcode, QuasariaProductTrap trap, boolean isAlarmingDeviceSleeping, HardwareElement hardware ) {
        Integer hashcodeKey = new Integer( productHashcode );
        QuasariaSeverityGroup severityGroup = null;

        // sync on this so the list isn't cleared while the severity group is looked up
        synchronized( this ) {
            severityGroup = (QuasariaSeverityGroup) m_tblTrapAckList.get(hashcodeKey);
        }

        if (severityGroup == null) {
            m_tblTrapAckList.put(hashcodeKey, (severityGroup = new QuasariaSeverityGroup()));
        }

        QuasariaSeverityItem severityItem = severityGroup.getSeverityItem(trap.getTrapSeverity());
        if (severityItem != null) {
            // The autoack value goes with the trap, so the item can tell whether the new event
            // starts out acknowledged.
            severityItem.newTrap(trap.getTrapAutoack());
        }

        if ( isAlarmingDeviceSleeping ) {
            alarmHandler.logEventWritten(0, m_iLastInsertId, hardware, trap);
        }
        else {
            alarmHandler.logEventWritten(trap.getTrapSeverity(), m_iLastInsertId, hardware, trap);
        }
    }

    // marks the severity item of the linked trap's severity as corrected in the product's severity group
    private void decrementTrapSeverity(int productHashcode, QuasariaProductTrap trapLink) {
        Integer hashcodeKey = new Integer( productHashcode );
        QuasariaSeverityGroup severityGroup = null;

        // sync on this so the list isn't cleared while the severity group is looked up
        synchronized( this ) {
            severityGroup = (QuasariaSeverityGroup) m_tblTrapAckList.get(hashcodeKey);
        }

        if( severityGroup != null ) {
            // Uses the linked trap's severity, which is the severity of the originally logged
            // event that this trap corrects.
            QuasariaSeverityItem severityItem = severityGroup.getSeverityItem( trapLink.getTrapSeverity() );
            if (severityItem != null) {
                severityItem.setCorrected();

                // An autoack value of 0 clears the zero state once the event is corrected.
                if (trapLink.getTrapAutoack() == 0) {
                    severityItem.clearZeroState();
                }
            }
        }
    }

    /**
     * Takes the oldest queued event for this trap's key, marks its row corrected and
     * self-corrected with this trap's date and time, updates the severity item and notifies the
     * alarm handler. Returns true only when a record was consumed. TrapNotification ignores the
     * result.
     */
    private boolean performTrapCorrection( QuasariaTrapKey trapEventInfo, int iSlot, int iInstanceHashcode, QuasariaLoggerTrapData product, QuasariaProductTrap trap, Date sqlDate, Time sqlTime, int productHashcode, QuasariaProductTrap trapLink, HardwareElement hardware ) {
        boolean bSuccess = false;
        // accesses to m_tblTrapCorrectList sync on this so the list isn't
        // cleared while a correction record is being taken from it
        String trapBufferKey = buildTrapBufferKey( trapEventInfo.getIP(), product.getProductLongLabel(), iSlot, trap.getTrapValue(), trap.getTrapInstance(), iInstanceHashcode );
        ArrayList tblRecords = null;
        synchronized(this) {
            tblRecords = ( ArrayList ) m_tblTrapCorrectList.get( trapBufferKey );
        }

        // An empty or missing queue means no matching logged event is pending, so only an info
        // line is written.
        if( tblRecords != null && tblRecords.size() > 0 ) {
            QuasariaLoggerCorrectionData trapCorrectData = null;

            synchronized(this) {
                trapCorrectData = ( QuasariaLoggerCorrectionData ) tblRecords.remove( 0 );
            }

            if( trapCorrectData != null ) {
                StringBuffer sqlBuffer = new StringBuffer();
                sqlBuffer.append("update traplog set event_corstatus=1, event_cordatestamp='")
                    .append(sqlDate).append("',event_cortimestamp='")
                    .append(sqlTime).append("',event_corselfcorrected=1 where event_Id=")
                    .append(trapCorrectData.iEventId).append(";");

                // The non-throwing write is used here, so the severity update and handler notice
                // follow even when the database write does not succeed.
                getSQLConnection().writeEvent( sqlBuffer.toString () );
                decrementTrapSeverity( productHashcode, trapLink );
                alarmHandler.logEventCorrected(trapCorrectData.iEventId, true, sqlDate, sqlTime, true, hardware);
                bSuccess = true;
            }

            // An emptied queue is removed so the table does not keep empty lists for keys with
            // nothing pending.
            synchronized(this) {
                if (tblRecords.size() == 0) {
                    m_tblTrapCorrectList.remove(trapBufferKey);
                }
            }
        }
        else {
            logger.info("Missing Trap Correction Info - IP:" +  trapEventInfo.getIP() + ", Slot:" + iSlot + ", Trap#:" + trapEventInfo.getTrapNumber() + ", TrapText:" + trap.getPreferredTrapDesc() );
            bSuccess = false;
        }

        return bSuccess;
    }

    private String buildTrapBufferKey( String ip, String productLongLabel, int iSlot, int trapValue, int trapInstance, int iInstanceHashcode ) {
        StringBuffer trapBufferKey = new StringBuffer();
        trapBufferKey.append( ip ).append( productLongLabel ).append( String.valueOf(iSlot) )
            .append( String.valueOf(trapValue) ).append( String.valueOf(trapInstance) )
            .append( iInstanceHashcode );
        return trapBufferKey.toString();
    }

    /**
     * Rebuilds the product trap from values stored in a traplog row to find its link, then drops
     * the oldest queued record under the resulting key. Any exception, such as a product that is
     * no longer known, is printed and ignored.
     */
    private void clearTrapCorrectionList(String trapIp, int iSlot, int iTrapNumber, String productLabel, int trapInstance, int iInstanceHashcode, String productOid){
        try {
            QuasariaTrapKey trapKey = new QuasariaTrapKey( trapIp, iSlot, productOid, iTrapNumber, null, null, productOid );
            QuasariaLoggerTrapData product = getTrapProductInformation( trapKey, iSlot );
            // The key passes the product OID as both the OID and the enterprise OID, so the lookup
            // runs on the base of that product OID.
            QuasariaProductTrap trap = product.getTrap( TrapDataUtility.getBaseOID(trapKey.getOid()), trapKey.getTrapNumber() );

            String trapBufferKey = buildTrapBufferKey( trapIp, productLabel, iSlot, trap.getTrapLink(), trapInstance, iInstanceHashcode );
            ArrayList tblRecords = null;
     // m_tblTrapCorrectList synch block; sync tblRecords to prevent corruption on combined remove/size commands
            synchronized(this) {
                tblRecords = ( ArrayList )m_tblTrapCorrectList.get( trapBufferKey );
                if ( tblRecords != null && tblRecords.size() > 0 ) {
                    tblRecords.remove( 0 );
                    if (tblRecords.size() == 0) {
                          m_tblTrapCorrectList.remove(trapBufferKey);
                    }
                }
            }
        }
        catch( Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies the shared three-level check against the inhibition set.
     */
    private boolean isTrapInhibited( QuasariaTrapKey trapEventInfo, int iSlot, QuasariaLoggerTrapData product, QuasariaProductTrap trap ) {
        return isSuppressed( trapEventInfo, iSlot, product, trap, new SuppressionChecker() {
            public boolean isSuppressed( int hashCode ) {
                return inhibitionManager.isSuppressed( hashCode );
            }
        });
    }

    /**
     * Applies the same three-level check against the sleep set.
     */
    private boolean isAlarmingDeviceSleeping( QuasariaTrapKey trapEventInfo, int iSlot, QuasariaLoggerTrapData product, QuasariaProductTrap trap ) {
        return isSuppressed( trapEventInfo, iSlot, product, trap, new SuppressionChecker() {
            public boolean isSuppressed( int hashCode ) {
                return sleepManager.isSuppressed( hashCode );
            }
        });
    }

    /**
     * Checks from widest to narrowest: the host, then the card (host, product label and slot),
     * then the instance, which is checked only when the trap has one. The first suppressed level
     * decides, so a suppressed host covers every card and instance on it.
     */
    private boolean isSuppressed( QuasariaTrapKey trapEventInfo, int iSlot, QuasariaLoggerTrapData product, QuasariaProductTrap trap, SuppressionChecker stateChecker ) {

        logger.info( "checking status for alarm of oid: " + trapEventInfo.getEnterpriseTrapOID() );
        String hostIP = trapEventInfo.getIP();
        int hostHashcode = InhibitHashcodeBuilder.createHostHashcode( hostIP );
        if ( stateChecker.isSuppressed( hostHashcode ) ) {
            return true;
        }

        String productLongLabel = product.getProductLongLabel();
        int  productHashcode = InhibitHashcodeBuilder.createCardHashcode( hostIP, productLongLabel, iSlot );
        if ( stateChecker.isSuppressed( productHashcode ) ) {
            return true;
        }

        if( trap.getTrapInstance() != -1 ) {
            String szInstanceShortTextLabel = product.getInstanceLabelForTrap(trap);
            int instanceHashcode = InhibitHashcodeBuilder.createInstanceTrapHashcode(hostIP, productLongLabel, iSlot, szInstanceShortTextLabel);
            if (stateChecker.isSuppressed( instanceHashcode )) {
                return true;
            }
        }

        return false;
    }

    private Sql getSQLConnection() {
        return sqlProvider.getSQLConnection();
    }

    /**
     * Counts every traplog row. A null connection or a SQL error gives 0, so 0 does not prove an
     * empty log.
     */
    public int getLogCount() {
        int iLogCount = 0;

        Sql sqlManager = getSQLConnection();
        if ( sqlManager == null ) {
            logger.severe( "unable to get log count as retrieved sql connection is null" );
            return iLogCount;
        }

        try {
            if ( ServerTextMessenger.isVerboseOutput() ) {
                ServerTextMessenger.serverTextMsg("Performing sql query for log count");
            }

            java.sql.ResultSet rowCountQuery = sqlManager.getResultSet( "select count(*) from traplog;" );
            if( rowCountQuery.next() ){
                iLogCount = rowCountQuery.getInt( 1 );
            }
            rowCountQuery.close();
        }
        catch ( SQLException jse ) {
            System.out.println("ALARMSERVER - SQLException when retrieving log count");
            System.out.println(jse.getMessage());
        }
        return iLogCount;
    }

    /**
     * Counts traps with no product information since construction. It is never reset.
     */
    public int getUnknownLogCount() {
        return unknownAlarmCount;
    }

    private void incrementUnknownAlarmCount() {
        unknownAlarmCount ++;
    }

    /**
     * Lets isSuppressed run the same host, card and instance checks against either the inhibition
     * set or the sleep set.
     */
    private interface SuppressionChecker {
        public boolean isSuppressed(int hashcode);
    }
}
