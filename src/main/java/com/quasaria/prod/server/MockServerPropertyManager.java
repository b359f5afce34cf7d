/*
 * Fixed-value implementation of the server property interface. Every getter returns a constant,
 * and every setter has an empty body, so a value set is never read back. Some methods omit the
 * RemoteException clause, which Java allows when implementing the interface.
 */
package com.quasaria.prod.server;

import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpCommunityStringsManager;

import java.rmi.RemoteException;

public class MockServerPropertyManager implements IServerPropertyManager
{

	public MockServerPropertyManager()
	{
		
	}
	public String getDbIP()
	{
		return("localhost");
	}
	public int getDbPort()
	{
		return(0);
	}
	public boolean isDoUseJiniDiscovery()
	{
		return(true);
	}

    public boolean isDoUseRedundancy()
    {
        return(false);
    }    
	public long getMasterPollingInterval()
	{
		// A constant returned as it stands; nothing here defines its unit.
		return(1000000L);
	}
	
	public int getRmiPort()
	{
		return(2);
	}
	public String getServerGroup()
	{
		return("test");
	}


	public ISnmpCommunityStringsManager getSnmpCommunityStringsManager() 
	{
		// Builds a new manager on every call, so changes made to one returned instance are not
		// seen by the next call.
		return new SnmpCommunityStringsManager();
	}
	

	/**
	 * Not declared by the interface, so only callers holding the concrete type can reach it.
	 */
	public void setDbIP(String string)
	{
	
	}
	public void setDoUseJiniDiscovery(boolean b)
	{
	}

    public void setDoUseRedundancy(boolean b)
    {
    }    
    
	public void setMasterPollingInterval(long l)
	{
	}
	
	public void setServerGroup(String string)
	{
	}
	
	public void setSnmpCommunityName(String string)
	{
	}

    
    public void setDbPort(int dbPort)
    {
      
    }
	public void setRmiPort(int rmiPort)
    {
		
    }
	public int getServiceExporterPort() throws RemoteException
    {
		return 0;
    }
	public int getServiceRegistrarPort() throws RemoteException
    {
		// Only the registrar port has a non-zero value among the two service ports.
		return 4160;
    }
	public void setServiceExporterPort(int port) throws RemoteException
    {
	    
    }
	public void setServiceRegistrarPort(int port) throws RemoteException
    {
	    
    }
	public int getPriorityLevel() throws RemoteException
    {
	    return 10;
    }
	public void setPriorityLevel(int priority) throws RemoteException {} 
	
	public String getHostAlias() throws RemoteException
    {
	    return "my alias";
    }
	public void setHostAlias(String alias) throws RemoteException {}
	
	
	public boolean doAutoSelectExposedHost()
    {
	    return false;
    }
	public String getManuallyAssignedExposedHost()
    {
	    return "192.168.8.222";
    }
	public void setDoAutoSelectExposedHost(boolean auto){}
	public void setManuallyAssignedExposedHost(String ip){}
}
