/*
 * Implements every MySQLManagementListener callback with an empty body, so a listener can extend
 * it and override only the events it cares about; events left alone are ignored.
 */
package com.quasaria.alarmserver.mysql;

public class MySQLManagementAdapter implements MySQLManagementListener {

    /**
     * Needs no arguments or setup; a subclass instance can be registered through
     * IMySQLManager.addMylSQLManagementListener.
     */
    public MySQLManagementAdapter() {
        
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.mysql.MySQLManagementListener#mysqlStarted()
     */
    public void mysqlStarted() {

    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.mysql.MySQLManagementListener#mysqlStartupFailed(java.lang.String)
     */
    public void mysqlStartupFailed(String failureMessage) {

    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.mysql.MySQLManagementListener#mysqlStopped()
     */
    public void mysqlStopped() {

    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.mysql.MySQLManagementListener#tableRepairUndertaken(java.lang.String)
     */
    public void tableRepairUndertaken(String msg) {

    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.mysql.MySQLManagementListener#tableRepairWillBeUndertaken(java.lang.String)
     */
    public void tableRepairWillBeUndertaken(String msg) {

    }

}
