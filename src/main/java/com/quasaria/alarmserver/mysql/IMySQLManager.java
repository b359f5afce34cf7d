/*
 * Contract for starting a managed MySQL server standalone, as master, or as slave of a master,
 * stopping it, fetching a snapshot file and registering lifecycle listeners; it also acts as an
 * ISqlProvider.
 */
package com.quasaria.alarmserver.mysql;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;

import java.io.File;

public interface IMySQLManager extends ISqlProvider {

    public static final boolean WAIT_FOR_IT = true;
    
    public void start() throws MySQLManagerStartException;
    
    public void start(IMasterServerInfo masterInfo) throws MySQLManagerStartException;
    
    /**
     * Takes the same master and slave info pair that MySQLCommandBuilder.createSlaveStartCommand
     * needs.
     */
    public void start(IMasterServerInfo masterInfo, ISlaveServerInfo slaveInfo) throws MySQLManagerStartException;
       
    public void stop();
    
    public void stop(boolean waitForIt);
    
    public File getSnapshot();
    
    public boolean isStarted();
    
    public void addMylSQLManagementListener(MySQLManagementListener listener);
    
    public void removeMysqlManagementListener(MySQLManagementListener listener);
    
}
