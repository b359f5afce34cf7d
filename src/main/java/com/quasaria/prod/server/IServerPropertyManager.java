/*
 * Remote interface for reading and changing server settings: database address and port, discovery
 * and redundancy flags, master polling interval, RMI port, server group, SNMP community strings,
 * exporter and registrar ports, priority level and exposed host. Each method declares
 * RemoteException, which lets implementations be called over RMI. Most getters have a matching
 * setter, but the database IP has no setter here, and the SNMP settings are read as a manager
 * object but written as a single community name.
 */
package com.quasaria.prod.server;

import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IServerPropertyManager extends Remote
{
    public String getDbIP() throws RemoteException;
    public int getDbPort() throws RemoteException;
    public boolean isDoUseJiniDiscovery() throws RemoteException;
    public boolean isDoUseRedundancy() throws RemoteException;
    public long getMasterPollingInterval() throws RemoteException;
    public int getRmiPort() throws RemoteException;
    public String getServerGroup() throws RemoteException;
    /**
     * Returns a whole manager object rather than a plain value.
     */
    public ISnmpCommunityStringsManager getSnmpCommunityStringsManager() throws RemoteException;
    
    // Exporter/Registrar port configuration
	public int getServiceExporterPort() throws RemoteException;
	public int getServiceRegistrarPort() throws RemoteException;
    
	// Priority Level configuration
	public int getPriorityLevel() throws RemoteException;
	
	// Exposed host configuration
	public String getHostAlias() throws RemoteException;
	/**
	 * This flag and the manually assigned host are read and written as a pair through the two
	 * setters below.
	 */
	public boolean doAutoSelectExposedHost() throws RemoteException;
	public String getManuallyAssignedExposedHost() throws RemoteException;
    
	public void setDoAutoSelectExposedHost(boolean doAuto) throws RemoteException;
	public void setManuallyAssignedExposedHost(String IP) throws RemoteException;

    public void setDbPort(int port) throws RemoteException;
    public void setDoUseJiniDiscovery(boolean doUse) throws RemoteException;
    public void setDoUseRedundancy(boolean doUse) throws RemoteException;
    public void setMasterPollingInterval(long interval) throws RemoteException;
    public void setRmiPort(int port) throws RemoteException;
    public void setServerGroup(String group) throws RemoteException;
    /**
     * The only setter whose value is not read back by a getter of the same shape.
     */
    public void setSnmpCommunityName(String community) throws RemoteException;
    
    // Exporter/Registrar port configuration
    public void setServiceExporterPort(int port) throws RemoteException;
    public void setServiceRegistrarPort(int port) throws RemoteException;
    
    // Priority Level configuration
    public void setPriorityLevel(int level) throws RemoteException;
    
    public void setHostAlias(String hostAlias) throws RemoteException;
}
