package com.quasaria.alarmserver.config.castor;

/**
 * Class DBAdminSettings.
 */
public class DBAdminSettings implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _DBAlarmEventThreshold
     */
    private com.quasaria.alarmserver.config.castor.DBAlarmEventThreshold _DBAlarmEventThreshold;

    /**
     * Field _DBAdminRun
     */
    private com.quasaria.alarmserver.config.castor.DBAdminRun _DBAdminRun;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DBAdminSettings() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Returns the value of field 'DBAdminRun'.
     * 
     * @return the value of field 'DBAdminRun'.
     */
    public com.quasaria.alarmserver.config.castor.DBAdminRun getDBAdminRun() {
        return this._DBAdminRun;
    }

    /**
     * Sets the value of field 'DBAdminRun'.
     * 
     * @param DBAdminRun
     *            the value of field 'DBAdminRun'.
     */
    public void setDBAdminRun(com.quasaria.alarmserver.config.castor.DBAdminRun DBAdminRun) {
        this._DBAdminRun = DBAdminRun;
    }

    /**
     * Returns the value of field 'DBAlarmEventThreshold'.
     * 
     * @return the value of field 'DBAlarmEventThreshold'.
     */
    public com.quasaria.alarmserver.config.castor.DBAlarmEventThreshold getDBAlarmEventThreshold() {
        return this._DBAlarmEventThreshold;
    }

    /**
     * Sets the value of field 'DBAlarmEventThreshold'.
     * 
     * @param DBAlarmEventThreshold
     *            the value of field 'DBAlarmEventThreshold'.
     */
    public void setDBAlarmEventThreshold(com.quasaria.alarmserver.config.castor.DBAlarmEventThreshold DBAlarmEventThreshold) {
        this._DBAlarmEventThreshold = DBAlarmEventThreshold;
    }
}
