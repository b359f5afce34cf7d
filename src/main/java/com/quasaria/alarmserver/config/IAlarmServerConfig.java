/*
 * Declares the alarm server's configuration contract. It has accessor pairs for database,
 * discovery, redundancy, SNMP, DB admin, RMI and exposed-host settings, plus initialize, saveState
 * and shutdown. It also extends four other interfaces, so one implementation can be handed to code
 * that needs any of those views. In AlarmServerConfig, initialize loads the values from an XML
 * file, and saveState and shutdown write them back.
 */
package com.quasaria.alarmserver.config;

import com.quasaria.alarmserver.redundancy.polling.IMasterPollingOptions;
import com.quasaria.prod.jini.IReggieStartupOptions;
import com.quasaria.prod.jini.group.IJiniGroupProvider;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.systemsettings.licence.ILicenceExpirationPersistor;

public interface IAlarmServerConfig extends IReggieStartupOptions, IMasterPollingOptions, ILicenceExpirationPersistor, IJiniGroupProvider
{
    String getSqlStartupCommand();

    void setSqlStartupCommand(String szSqlStartupCommand);

    String getDatabaseIP();

    int getDatabasePort();

    void setDatabasePort(int dbPort);

    String getServerGroup();

    void setServerGroup(String serverGroup);

    void setServiceRegistrarPort(int port);

    void setServiceExporterPort(int port);

    void setMasterPollingInterval(long masterPollingInterval);

    String getHostAlias();

    void setHostAlias(String hostAlias);

    int getPriority();

    void setPriority(int priority);

    /**
     * AlarmServerConfig returns the stored flag only while setIsLicensedForRedundancy has not
     * turned the licence flag off.
     */
    boolean getDoUseRedundancy();

    void setIsLicensedForRedundancy(boolean isLicenedForRedundancy);

    void setDoUseRedundancy(boolean doUseRedundancy);

    boolean getDoUseJiniDiscovery();

    void setDoUseJiniDiscovery(boolean doUseJiniDiscovery);

    ISnmpCommunityStringsManager getSnmpCommunityStringsManager();

    void setSnmpCommunityName(String szSnmpCommunityName);

    int getAlarmEventThreshold();

    void setAlarmEventThreshold(int threshold);

    public int getDBAdminRuns();

    public void setDBAdminRuns(int runs);

    public int getRMIPort();

    public void setRMIPort(int port);

    String getExposedHostIP();

    boolean doAutoSelectForExposedHost();

    void setAutoSelectForExposedHost(boolean doAutoSelect);

    String getExposedHost_manual();

    void setExposedHost_manual(String ip);

    boolean doWeClearNCPDetailsTableOnNewAction();

    void setDoWeClearNCPDetailsTableOnNewAction(boolean doWeClearNCPDetailsTableOnNewAction);

    /**
     * In AlarmServerConfig this calls initialize(startDir, true), which reads from the config
     * subdirectory.
     */
    void initialize(String startDir) throws Exception;

    void initialize(String startDir, boolean isInConfigDir) throws Exception;

    void shutdown() throws Exception;

    void saveState() throws Exception;

    int getSystemIdentifier();

    void setSystemIdentifier(int identifier);
}
