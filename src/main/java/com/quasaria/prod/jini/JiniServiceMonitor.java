/*
 * Watches Jini lookup for master and slave server entries and checks whether any master actually
 * responds. The constructor obtains a ServiceDiscoveryManager from the factory and opens one
 * LookupCache per type, so later lookups read those caches locally. areAnyMastersRunning walks the
 * cached master items and returns true at the first one whose proxy is an IRemoteServiceHandle and
 * passes a health test limited to 10 seconds. If a cache could not be created, its lookup method
 * returns null.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.jini.manager.ServiceTestActivity;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.util.IRemoteServiceHandle;
import com.quasaria.prod.jini.service.util.ServiceTemplateProvider;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.TimedActivity;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.lookup.LookupCache;
import net.jini.lookup.ServiceDiscoveryManager;

public class JiniServiceMonitor 
{
	private Logger logger = Logger.getLogger(JiniServiceMonitor.class.getName());
	
	private ServiceDiscoveryManager serviceDiscovery = null;
	private ServiceTemplateProvider templateProvider = new ServiceTemplateProvider();
	private LookupCache masterCache;
	private LookupCache slaveCache;
	
	public JiniServiceMonitor(IServiceDiscoveryManagerFactory serviceDiscoveryManagerFactory)
	{
	    this.serviceDiscovery = serviceDiscoveryManagerFactory.create(JiniConstants.CLIENT_CONFIG_FILE);
	    this.createLookupCaches();
	}	
		
	public boolean areAnyMastersRunning() throws Exception
	{
	    logger.log(Level.INFO, "areAnyMastersRunning...");
		ServiceItem[] masterServiceItems = this.getMasterServiceItem();
		
		// Null means the master cache was never created; an empty array means no master entry is
		// currently cached.
		if(masterServiceItems == null || masterServiceItems.length == 0) return false;
					
		//A master server info being found doesn't mean a master is running,
		//so each service is tested to see if it is alive.
		for(int x=0; x<masterServiceItems.length; x++)
		{
			ServiceItem masterServiceItem = masterServiceItems[x];
			
			boolean isServiceAlive = this.isServiceAlive(masterServiceItem);
			
			if(isServiceAlive)
			{				
				// Stops at the first live master, so the remaining candidates are not tested.
				return true;
			}
		}
		
		return false;
	}
	
	private boolean isServiceAlive(ServiceItem serviceItem)
	{
		logger.log(Level.INFO, "Testing service to see if its alive: " + serviceItem.serviceID);
		
		if(serviceItem.service == null)
		{
			logger.log(Level.INFO, "serviceItem.service is null");
			return false;			
		}
			
		// Only IRemoteServiceHandle proxies can be tested, so any other proxy type counts as not
		// alive.
		if(!(serviceItem.service instanceof IRemoteServiceHandle))
		{
			logger.log(Level.INFO, "serviceItem.service is not a IRemoteServiceHandle");
			return false;
		}
			
		long maxTestDuration = 10000;// 10 seconds			
	   // Runs ServiceTestActivity against the proxy through TimedActivity, with maxTestDuration as
	   // its limit; anything other than normal completion counts as dead.
	   TimedActivity timedActivity = new TimedActivity(new ServiceTestActivity((IRemoteServiceHandle)serviceItem.service), maxTestDuration);			
	   ITimedActivityResult result = timedActivity.performActivity();			
		
	   if(!result.didActivityCompleteNormally())
	   {
		  logger.log(Level.INFO, "Service candidate failed health check: " + serviceItem.serviceID);
		  return false;			
	   }
	   logger.log(Level.INFO, "Service candidate is alive: " + serviceItem.serviceID);

	   return true;
	}
	
	public ServiceItem[] getSlaveServiceItems()
	{
		// LookupCache.lookup with a null filter returns up to 1000 cached items without a remote
		// call; the result is null if the slave cache was not created.
		return slaveCache == null ? null : slaveCache.lookup(null, 1000);
	}
	
	public ServiceRegistrar[] getRegistrars()
	{
		// Returns the registrars currently known to the discovery manager behind serviceDiscovery.
		return serviceDiscovery.getDiscoveryManager().getRegistrars();
	}
	
	public ServiceDiscoveryManager getServiceDiscoveryManager()
	{
		return this.serviceDiscovery;
	}
	
	public ServiceItem[] getMasterServiceItem() throws Exception
	{
		return masterCache == null ? null : masterCache.lookup(null, 1000);
	}
	
	private void createLookupCaches()
	{
		// Each cache is created independently, so a failure in one leaves only that field null.
		this.createMasterLookupCache();
		this.createSlaveLookupCache();
	}
	
	private void createMasterLookupCache()
	{
		ServiceTemplate masterTemplate = this.templateProvider.getServiceTemplate(IMasterServerInfo.class, new Class[0]);
		
		try
		{
			// With no filter and no listener, the cache simply mirrors matching items for later
			// lookup calls.
			masterCache = serviceDiscovery.createLookupCache(masterTemplate, null, null);
		}
		catch (RemoteException e)
		{
			// The failure is logged and swallowed, leaving masterCache null so that
			// getMasterServiceItem returns null.
			logger.log(Level.SEVERE, "Encountered error creating master lookup cache");
			e.printStackTrace();
		}		
	}
	
	private void createSlaveLookupCache()
	{
		ServiceTemplate slaveTemplate = this.templateProvider.getServiceTemplate(ISlaveServerInfo.class, new Class[0]);
		
		try
		{
			slaveCache = serviceDiscovery.createLookupCache(slaveTemplate, null, null);
		}
		catch (RemoteException e)
		{
			// The failure is logged and swallowed, leaving slaveCache null so that
			// getSlaveServiceItems returns null.
			logger.log(Level.SEVERE, "Encountered error creating slave lookup cache");
			e.printStackTrace();
		}		
	}
}
