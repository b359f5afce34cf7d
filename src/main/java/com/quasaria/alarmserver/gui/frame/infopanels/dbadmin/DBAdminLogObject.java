/*
 * Carries one backup run's record between the database, the table model and the details pane:
 * start and stop time, date, alarm and audit record counts, and the collected message text. It
 * only holds values and checks none of them. The message text starts as an empty string, and the
 * times and date start as null.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.dbadmin;

import java.sql.Date;
import java.sql.Time;

public class DBAdminLogObject {

    private Time _startTime;
    private Time _stopTime;
    private Date _date;
    private int _alarmRec;
    private int _auditRec;
    private String _logInfo = "";

    public DBAdminLogObject() {
    }

    public Time getStartTime() {
        return _startTime;
    }

    public void setStartTime(Time time) {
        _startTime = time;
    }

    public Time getStopTime() {
        return _stopTime;
    }

    public void setStopTime(Time time) {
        _stopTime = time;
    }

    /**
     * Declared as java.util.Date but set only with java.sql.Date, so its toString gives the
     * yyyy-mm-dd form used in the panel's SQL.
     */
    public java.util.Date getDate() {
        return _date;
    }

    public void setDate(Date date) {
        this._date = date;
    }

    public int getAlarmRecodrs() {
        return _alarmRec;
    }

    public void setAlarmRecodrs(int alarmRec) {
        _alarmRec = alarmRec;
    }

    public int getAuditRecodrs() {
        return _auditRec;
    }

    public void setAuditRecodrs(int auditRec) {
        _auditRec = auditRec;
    }

    public void setLogInfo(String logInfo) {
        this._logInfo = logInfo;
    }

    public String getLogInfo() {
        return _logInfo;
    }
}
