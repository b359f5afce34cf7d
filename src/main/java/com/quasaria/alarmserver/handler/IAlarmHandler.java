package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.handler.IRemoteAlarmHandler;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.util.QuasariaProductTrap;

import java.sql.Date;
import java.sql.Time;

/**
 * Interface for handling hardware element traps, trap throttling and client log notifications.
 */
public interface IAlarmHandler extends IRemoteAlarmHandler {
    /** Throttling is disabled */
    public static final int TRAP_THROTTLE_DISABLED = -1;
    /** Reset value of the throttle counter */
    public static final int TRAP_THROTTLE_RESET_VALUE = 0;
    /** Throttling is enabled. This is the threshhold when communication stops */
    public static final int TRAP_THROTTLE_KICK_IN_THRESHOLD = 500;
    /** Throttling is enabled. This is the notification threshhold */
    public static final int TRAP_THROTTLE_NOTIFICATION_THRESHOLD = 20;
    
    /**
     * Sets the throttle counter to throttleCounter.
     * 
     * @param throttleCounter new throttle counter
     */
    public void setThrottleCounter(int throttleCounter);
    
    /**
     * Returns the throttle counter size.
     * 
     * @return int throttle counter size
     */
    public int getThrottleCounter();
    
    /**
     * Called to potentially process a trap raised by a hardware element.
     * 
     * @param transactionID transaction id
     * @param hardwareDataType how the hardware element reported the trap
     * @param hardwareElement hardware element that raised the trap
     * @param productTrap trap to potentially process
     */
    public void logEventWritten(int transactionID, int hardwareDataType, HardwareElement hardwareElement,
                                QuasariaProductTrap productTrap);
    
    /**
     * Recovers traps of the given source.
     * 
     * @param eventID event id
     * @param recovered true if recovered false if this is a time out notification
     * @param eventDate event date recovered
     * @param eventTime event time recovered
     * @param notify true if the clients should be notified
     * @param hardwareElement the source recovered
     */
    public void logEventCorrected(int eventID, boolean recovered, Date eventDate, Time eventTime, boolean notify,
                                  HardwareElement hardwareElement);
    
    /**
     * Empties the alarm database - deletes all traps from the database.
     */
    public void emptyAlarmDatabase();
    
    /*
     * Client notifications, given to the clients so they are informed when
     * changes occur.
     */
    
    /**
     * Notifies the client that a log has been updated via alarm handling.
     * @param transactionID transaction id
     * @param logTable the table that was updated
     * @param hardwareElement hardware element
     */
    public void clientLogUpdate(int transactionID, int logTable, HardwareElement hardwareElement);
    
    /**
     * Notifies the client that all data in the alarm table has been updated via the alarm handler.
     */
    public void clientAlarmDBUpdate();
    
    /**
     * Notifies the client to refresh all data in all logs.
     */
    public void clientLogRefresh();
}
