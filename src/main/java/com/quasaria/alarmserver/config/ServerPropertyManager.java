/*
 * Exposes part of the alarm server configuration to remote callers over Java RMI. Each method
 * forwards directly to the AlarmServerConfig passed to the constructor. Reads therefore see its
 * current in-memory values, defaults and lazy element creation, and writes change that same
 * object. No method here saves, so remote changes reach the XML file only when saveState or
 * shutdown is later called on the config.
 */
package com.quasaria.alarmserver.config;

import com.quasaria.prod.server.IServerPropertyManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ServerPropertyManager extends UnicastRemoteObject implements IServerPropertyManager
{
    private AlarmServerConfig alarmServerConfig;

    public ServerPropertyManager(AlarmServerConfig alarmServerConfig) throws RemoteException
    {
        // The UnicastRemoteObject constructor exports this object for remote calls, which is why
        // construction can throw RemoteException.
        super();
        this.alarmServerConfig = alarmServerConfig;
    }

    public String getDbIP() throws RemoteException
    {
        // Resolves through the exposed-host setting, so in auto mode this is the server's local
        // address, or null.
        return alarmServerConfig.getDatabaseIP();
    }

    public int getDbPort() throws RemoteException
    {
        return alarmServerConfig.getDatabasePort();
    }

    public boolean isDoUseJiniDiscovery() throws RemoteException
    {
        return alarmServerConfig.getDoUseJiniDiscovery();
    }

    public boolean isDoUseRedundancy() throws RemoteException
    {
        // Reflects the in-memory licence flag as well as the stored setting.
        return alarmServerConfig.getDoUseRedundancy();
    }

    public long getMasterPollingInterval() throws RemoteException
    {
        return alarmServerConfig.getMasterPollingInterval();
    }

    public int getRmiPort() throws RemoteException
    {
        // Returns 1099, the standard registry port, when no RMI element is stored.
        return alarmServerConfig.getRMIPort();
    }

    public String getServerGroup() throws RemoteException
    {
        return alarmServerConfig.getServerGroup();
    }

    public ISnmpCommunityStringsManager getSnmpCommunityStringsManager() throws RemoteException
    {
        // The config builds a new manager instance on every call.
        return alarmServerConfig.getSnmpCommunityStringsManager();
    }

    public void setDbPort(int dbPort) throws RemoteException
    {
        // Creates the port element on the config if it is missing.
        alarmServerConfig.setDatabasePort(dbPort);
    }

    public void setDoUseJiniDiscovery(boolean doUseJiniDiscovery) throws RemoteException
    {
        alarmServerConfig.setDoUseJiniDiscovery(doUseJiniDiscovery);
    }

    public void setDoUseRedundancy(boolean doUseRedundancy) throws RemoteException
    {
        alarmServerConfig.setDoUseRedundancy(doUseRedundancy);
    }

    public void setMasterPollingInterval(long masterPollingInterval) throws RemoteException
    {
        alarmServerConfig.setMasterPollingInterval(masterPollingInterval);
    }

    public void setRmiPort(int rmiPort) throws RemoteException
    {
        alarmServerConfig.setRMIPort(rmiPort);
    }

    public void setServerGroup(String serverGroup) throws RemoteException
    {
        alarmServerConfig.setServerGroup(serverGroup);
    }

    public void setSnmpCommunityName(String snmpCommunityName) throws RemoteException
    {
        alarmServerConfig.setSnmpCommunityName(snmpCommunityName);
    }

    public int getServiceExporterPort() throws RemoteException
    {
        return alarmServerConfig.getServiceExporterPort();
    }

    public int getServiceRegistrarPort() throws RemoteException
    {
        return alarmServerConfig.getServiceRegistrarPort();
    }

    public void setServiceExporterPort(int port) throws RemoteException
    {
        alarmServerConfig.setServiceExporterPort(port);
    }

    public void setServiceRegistrarPort(int port) throws RemoteException
    {
        alarmServerConfig.setServiceRegistrarPort(port);
    }

    public int getPriorityLevel() throws RemoteException
    {
        // Returns 10 when the config holds no slave priority.
        return alarmServerConfig.getPriority();
    }

    public void setPriorityLevel(int priority) throws RemoteException
    {
        alarmServerConfig.setPriority(priority);
    }

    public String getHostAlias() throws RemoteException
    {
        return alarmServerConfig.getHostAlias();
    }

    public void setHostAlias(String alias) throws RemoteException
    {
        alarmServerConfig.setHostAlias(alias);
    }

    /**
     * These four exposed-host methods declare no RemoteException and pass straight through to the
     * config's exposed-host element, which is created if absent.
     */
    public boolean doAutoSelectExposedHost()
    {
        return alarmServerConfig.doAutoSelectForExposedHost();
    }

    public String getManuallyAssignedExposedHost()
    {
        return alarmServerConfig.getExposedHost_manual();
    }

    public void setDoAutoSelectExposedHost(boolean auto)
    {
        alarmServerConfig.setAutoSelectForExposedHost(auto);
    }

    public void setManuallyAssignedExposedHost(String ip)
    {
        // getDbIP uses the manual IP only while auto-select is off.
        alarmServerConfig.setExposedHost_manual(ip);
    }
}
