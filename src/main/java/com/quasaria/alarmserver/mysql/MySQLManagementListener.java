/*
 * Events reported to listeners registered with IMySQLManager: started, startup failed with a
 * message, stopped, and table repair announced and done.
 */
package com.quasaria.alarmserver.mysql;

public interface MySQLManagementListener {

    public void mysqlStarted();
    
    public void mysqlStartupFailed(String failureMessage);
    
    public void mysqlStopped();
    
    public void tableRepairWillBeUndertaken(String msg);
    
    public void tableRepairUndertaken(String msg);
    
}
