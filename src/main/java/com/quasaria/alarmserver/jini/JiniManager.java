/*
 * Owns this server's Jini presence: a service monitor and service manager that watch the lookup
 * graph, a Reggie registrar, and a JiniServer that publishes this server's info. init must run
 * first, since startJiniServer passes serviceMonitor on and JiniStarter's constructor reads
 * getJiniServiceManager. startJiniServer must come before the publish, build, ID and isPublished
 * calls, which dereference jiniServer directly. Before it, getServerInfo and areWeASlave answer
 * null and false. The graph queries compare the published info against what other servers have
 * registered.
 */
package com.quasaria.alarmserver.jini;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.jini.IJiniServerStartupOptions;
import com.quasaria.prod.jini.IReggieStartupOptions;
import com.quasaria.prod.jini.IServiceDiscoveryManagerFactory;
import com.quasaria.prod.jini.JiniServer;
import com.quasaria.prod.jini.JiniServiceMonitor;
import com.quasaria.prod.jini.Reggie;
import com.quasaria.prod.jini.ReggieStartupException;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.manager.IJiniServiceManager;
import com.quasaria.prod.jini.manager.JiniServiceManager;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.lookup.ServiceID;

public class JiniManager 
{
	
	private Logger logger = Logger.getLogger(JiniManager.class.getName());
		
	private Reggie reggie;
	private JiniServer jiniServer;
	private JiniServiceMonitor serviceMonitor;
	private IJiniServiceManager jiniServiceManager;
	
	private IAlarmServerConfig alarmServerConfig;
	private IServiceDiscoveryManagerFactory serviceDiscoveryManagerFactory;
	
	public JiniManager(IServiceDiscoveryManagerFactory serviceDiscoveryManagerFactory, IAlarmServerConfig alarmServerConfig) {
		this.serviceDiscoveryManagerFactory = serviceDiscoveryManagerFactory;
		this.alarmServerConfig = alarmServerConfig;
	}
	
	/**
	 * The monitor is created first because the service manager is built from the monitor's
	 * discovery manager.
	 */
	public void init() {
		serviceMonitor = new JiniServiceMonitor(this.serviceDiscoveryManagerFactory);
		this.jiniServiceManager = new JiniServiceManager(serviceMonitor.getServiceDiscoveryManager());
	}
	
	/**
	 * JiniStarter passes its AlarmServerConfig here, so that config type also implements these
	 * options.
	 */
	public void startReggie(IReggieStartupOptions reggieStartupOptions) throws ReggieStartupException {
		this.reggie = new Reggie(reggieStartupOptions);
		reggie.start();
	}
	
	public void stopReggie()
	{
		if(reggie != null)
			reggie.shutdown();
	}
	
	/**
	 * Requires init first, because the server info builder is given serviceMonitor, which stays
	 * null until then.
	 */
	public void startJiniServer(IJiniServerStartupOptions jiniServerStartupOptions) throws Exception {
	   this.jiniServer = new JiniServer(this.serviceDiscoveryManagerFactory, jiniServerStartupOptions, new ServerInfoBuilder(serviceMonitor, jiniServerStartupOptions, alarmServerConfig));	   
	}
	
    public ServiceID getServerID() {
    	return jiniServer.getServiceID();
    }

    
    public void stopJiniServer() throws Exception
    {
        if(this.jiniServer != null)
        	jiniServer.shutdown();
    }
    
    public IJiniServiceManager getJiniServiceManager()
    {
    	return jiniServiceManager;
    }
    
    /**
     * Asks the server to build its service info anew and casts the result to IServerInfo.
     */
    public IServerInfo rebuildServerInfo() {
    	return (IServerInfo)this.jiniServer.buildServiceInfo();
    }
    
    public void invalidatePublishedService() {
        jiniServer.invalidatePublishedService();
    }
  
    public IServerInfo getServerInfo()
    {
    	// Null before startJiniServer; afterwards whatever the server reports as published.
    	return (this.jiniServer != null) ? (IServerInfo)jiniServer.getPublishedService() : null;
    }
    
    public boolean areWeASlave()
    {
    	// False before startup; true only when the published info is a slave info, so a published
    	// master or nothing published both give false.
    	return (this.jiniServer != null) ? jiniServer.getPublishedService() instanceof ISlaveServerInfo : false;
    }
    
    public IMasterServerInfo getMasterServerInfo()
    {
    	// Null when the graph has no primary master; otherwise its service object must be an
    	// IMasterServerInfo or the cast fails.
    	JiniService master = jiniServiceManager.getJiniServiceGraph().getPrimaryMaster();
    	return (master != null) ? ((IMasterServerInfo)master.getServiceObject()) : null; 
    }
    
    public void unpublishService() 
    {
    	logger.log(Level.INFO, "JiniManager: Deregistering Service");
    	jiniServer.unpublishService();
    }
    
    public IMasterServerInfo createMasterInfo() {
        // Builds info of the requested concrete class; publishMasterService relies on it being a
        // MasterServerInfo so it can set the usurpation flag.
        return (IMasterServerInfo)jiniServer.buildServiceInfo(MasterServerInfo.class);
    }
    
    
    public ISlaveServerInfo createSlaveInfo() {
        return (ISlaveServerInfo)jiniServer.buildServiceInfo(SlaveServerInfo.class);
    }
    
   
    public void publishService() throws Exception
    {
    	logger.log(Level.INFO, "Publishing service...");
    	jiniServer.publishService();
    }
    
    public void publishMasterService() throws Exception
    {
    	publishMasterService(false);
    }
    
    public void publishMasterService(boolean forceUsurption) throws Exception
    {
    	logger.log(Level.INFO, "Publishing this alarm server as a master");
    	
    	// A fresh master info is built on every call, so the flag comes only from this call's
    	// argument.
    	MasterServerInfo masterServerInfo = (MasterServerInfo) createMasterInfo();
    	masterServerInfo.setUsurptionFlag(forceUsurption);
    	jiniServer.publishService(masterServerInfo);
   
    }
    
    public void publishSlaveService() throws Exception
    {
    	logger.log(Level.INFO, "Publishing this alarm server as a slave");
    	jiniServer.publishService(createSlaveInfo());
    }

   
    public boolean isPublished()
    {
    	return jiniServer.isPublished();
    }
    
    /**
     * Check if the jini server information that we have is reflected server side as well
     */
    public boolean hasServerInfoBeenPublishedYet()
    {
        // Starts false, so a null own info, an empty graph or no match all answer false.
        boolean hasBeenPublished = false;
        
        IServerInfo serverInfo = getServerInfo();
        if(serverInfo != null) 
        {
            List allJiniServices = this.getJiniServiceManager().getJiniServiceGraph().getAllJiniServices();
            
            for (Iterator iter = allJiniServices.iterator(); iter.hasNext();) {
                // A match needs three things: the registered object's class is the same as, or a
                // superclass of, ours; equals holds; and the start times agree. An entry that is
                // equal but carries a different start time does not count, so only the current
                // publication matches.
                JiniService jiniService = (JiniService) iter.next();

                //  Check if the object can be cast to the IServerInfo
                if(jiniService.getServiceObject().getClass().isAssignableFrom(serverInfo.getClass())) {
                    // Check that the published service matches ours, including its start time
                    if(jiniService.getServiceObject().equals(serverInfo) && (jiniService.getServiceObject().getServiceStartTime() == serverInfo.getServiceStartTime())) {
                        hasBeenPublished = true;
                        break;
                    }
                }
            }
        }
        return hasBeenPublished;
    }
    
    public boolean isAnotherMasterPresentInEnvironment() {
    	// The service manager's health check runs before every scan of the graph.
    	verifyServiceHealth();
    	List allJiniServices = this.getJiniServiceManager().getJiniServiceGraph().getAllJiniServices();
    	JiniService js;
    	for(int x = 0; x < allJiniServices.size(); x++) {
    		js = (JiniService)allJiniServices.get(x);
    		if(js.getServiceObject() instanceof IMasterServerInfo) {
            	// Any registered master that is not equal to our own info counts. Before
            	// startJiniServer our info is null, and equals(null) is false under the equals
            	// contract, so every master found counts then.
            	if(!js.getServiceObject().equals(this.getServerInfo())) {
            		return true;
            	}
    		}
    	}
    	// Reached on an empty graph, or when the only master found is equal to this server's info.
    	return false;
    }
    
    public void verifyServiceHealth() {
    	getJiniServiceManager().verifyServiceHealth();
    }
}
