package com.quasaria.prod.jini.manager;

import com.quasaria.prod.jini.graph.CloneHelper;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.JiniServiceGraph;
import com.quasaria.prod.jini.graph.logging.JiniMonitor;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.util.IRemoteServiceHandle;
import com.quasaria.prod.jini.service.util.ServiceTemplateProvider;
import com.quasaria.prod.util.ITimedActivityResult;
import com.quasaria.prod.util.TimedActivity;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceItem;
import net.jini.core.lookup.ServiceMatches;
import net.jini.core.lookup.ServiceRegistrar;
import net.jini.core.lookup.ServiceTemplate;
import net.jini.discovery.DiscoveryEvent;
import net.jini.discovery.DiscoveryListener;
import net.jini.lookup.LookupCache;
import net.jini.lookup.ServiceDiscoveryManager;
import net.jini.lookup.ServiceItemFilter;

/**
 * Keeps a JiniServiceGraph of IVLProService items found through registrars. A service is added
 * only after a timed test answers, and removed once no instance answers.
 */
public class JiniServiceManager implements IJiniServiceManager
{
    private Logger logger = Logger.getLogger( JiniServiceManager.class.getName() );
    private ServiceDiscoveryManager serviceDiscoveryManager;
    private ServiceDiscoveryHandler serviceDiscoveryHandler;
    private LookupCache lookupCache;
    private DiscoveryListener discoveryHandler;

    private JiniServiceGraph jiniServiceGraph;
     
    private RemoteEventHandler remoteEventHandler;

    private CloneHelper cloneHelper;

    private ServiceTemplateProvider templateProvider; 
    
    private Timer serviceHealthVerificationScheduler;
    /**
     * 1000*60*2 = 120000 ms delay before the first health pass; FIVE_MINUTES is 300000 ms between
     * passes.
     */
    private static final long TWO_MINUTES = 1000L*60*2;
    private static final long FIVE_MINUTES = 1000L*60*5;
    private long PERIOD_BETWEEN_HEALTH_CHECKS = FIVE_MINUTES;

	public JiniServiceManager(ServiceDiscoveryManager serviceDiscoveryManager)
    {
	    this.serviceDiscoveryManager = serviceDiscoveryManager;
	    
	    init();
    }
	
	/**
	 * This constructor does not call init(). The caller must call it before use, or lookupCache
	 * and the scheduler stay null. The given graph is kept, because init() only creates one when
	 * none is set.
	 */
	public JiniServiceManager(ServiceDiscoveryManager serviceDiscoveryManager, JiniServiceGraph jiniServiceGraph)
	{
	    this.serviceDiscoveryManager = serviceDiscoveryManager;
	    this.jiniServiceGraph = jiniServiceGraph;
	}
	
	/**
	 * Initialize the Manager.
	 * 
	 */
	public void init()
	{      
	    templateProvider = new ServiceTemplateProvider();
	    
	    if(this.jiniServiceGraph == null)
	    {
	        jiniServiceGraph = new JiniServiceGraph();
	    }
	    
	    //The JiniMonitor should ALWAYS be listening!
	    jiniServiceGraph.addJiniServiceGraphListener(new JiniMonitor());
	    
	    cloneHelper = new CloneHelper();
	    
	    // The event handler and lookup cache must exist before registrars are walked. Registrar
	    // handling reaches isAlive, which reads lookupCache.
	    prepareRemoteEventHandling();
	    
	    prepareServiceDiscoveryListening();
	    
	    prepareDiscoveryManagerListening();
	    	    
	    /*
	     * Bootstrap the initial list of jini service registrars and their items into
	     * our Service Graph.
	     *  
	     * We must be prepared to include those registrars already present, but minus their 
	     * most recent "associations" i.e. the jini services they encompass.
	     */
	    try
        {
            // These registrars were found before the listener was added; later ones arrive through
            // discovered(). A registrar seen twice does no harm, because IDs already in the graph
            // are skipped.
            ServiceRegistrar[] registrars = serviceDiscoveryManager.getDiscoveryManager().getRegistrars();
            
            for(int x = 0; x < registrars.length; x++)
            {
                handleRegistrarAddition( registrars[x] );
            }
        }
        catch (Exception ex)
        {
            logger.log(Level.INFO, "JiniServiceManager: Error extracting initial registrars from jini discovery: "+ex.toString() );
        }    
        
        // The first timed check runs two minutes after init, then every five minutes.
        initServiceHealthMonitor();
    }
	
	/**
	 * Retrieves the Jini Service Graph of this network in place.
	 * 
	 * @see com.quasaria.prod.jini.manager.IJiniServiceManager#getJiniServiceGraph()
	 */
	public IJiniServiceGraph getJiniServiceGraph()
	{
	    return jiniServiceGraph;
	}
   
	/**
	 * @see com.quasaria.prod.jini.manager.IJiniServiceManager#verifyServiceHealth()
	 */
	public void verifyServiceHealth()
	{
		// The graph lock is held for the whole pass. Each match may take up to 10 s in isAlive, so
		// additions and changes wait; three services with one hanging match each hold it about 30
		// s.
		synchronized(jiniServiceGraph) {
			logger.log(Level.INFO, "JiniServiceManager: Verifying 'aliveness' of services " +
		    		"in Jini Service Graph");
			List services = jiniServiceGraph.getAllJiniServices();
			
			for (Iterator it = services.iterator(); it.hasNext();) {
				verifyServiceHealth((JiniService) it.next());
			}
			
			logger.log(Level.INFO, "JiniServiceManager: verifyServiceHealth: complete");
		}
	}
	
	/**
	 * Verifies the given service's 'aliveness'. If no longer alive, the service is removed from
	 * the service graph.
	 * 
	 * @param service the service to verify
	 */
	public void verifyServiceHealth(JiniService service) {
		logger.log(Level.INFO, "Verifying service: " + service + ": start");
		if(!isAlive(service)) {
		    logger.log(Level.INFO, "JiniServiceManager: this service is no longer considered 'alive'.  " +
			    "Initiating removal: " + service);
			getJiniServiceGraph().removeJiniService(service);
		}		
	}
	
	/**
	 * Terminates the JiniServiceManager in as clean a way as possible.
	 */
	public void shutdown()
	{
	    if(this.serviceHealthVerificationScheduler != null)
	    {
	        // Cancelled first so no scheduled pass runs against a terminated cache. It also ends
	        // the Timer thread, which is not a daemon and would otherwise keep the JVM alive.
	        this.serviceHealthVerificationScheduler.cancel();
	    }
	    
	    /*
	     * Stop listening for service discoveries before terminating the cache.
	     */
	    if(this.lookupCache != null)
	    {
	        this.lookupCache.removeListener(this.serviceDiscoveryHandler);
	        
	        this.lookupCache.terminate();
	    }
	    serviceDiscoveryManager.getDiscoveryManager().removeDiscoveryListener(this.discoveryHandler);
	    
	    serviceDiscoveryManager.terminate();
	}
	
//	---------------------------------------------------------------------------

//	Helper Methods



    /**
     * 
     * Looks the service up by its ID in the lookup cache and tests each match for activity.
     * 
     * @param service the service to test for activity
     * @return true if the given service is considered 'alive' and false otherwise.
     */
    private boolean isAlive(JiniService service)
    {
    	ServiceID serviceID = service.getServiceID();
    	ServiceItem[] matches = null;
        try
        {
        	// The cache holds every service, not just IVLProService, so items are matched on ID
        	// here; 1000 is the maximum number of matches.
        	ServiceItemFilter filter = new ServiceItemFilter() {
				public boolean check(ServiceItem item) {
					return item.serviceID.equals(serviceID);
				}
        	};
        	matches = this.lookupCache.lookup(filter, 1000);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        	logger.log(Level.INFO,"Encountered lookup error: "+ex.toString());
        	// A lookup failure counts as not alive, so callers remove the service.
        	return false;
        }
        boolean isAlive = false;
       // No cached item with this ID means not alive, without any remote test.
       if(matches.length > 0) {
    	   logger.log(Level.INFO, "Testing: " + service + ": start");
    	   for(int x = 0; x < matches.length; x++)
    	   {
	            // Each candidate gets up to 10000 ms, and the first one that completes normally
	            // ends the loop.
	            final long timePeriod = 10000L;
	    		ITimedActivityResult result;
				TimedActivity timedActivity = new TimedActivity(
	    				new ServiceTestActivity((IRemoteServiceHandle)matches[x].service), timePeriod);
	    		result = timedActivity.performActivity();
	            
	    		if (result.didActivityCompleteNormally())
	            {
	                isAlive = true;
	                break;
	            }
	        }
    	   logger.log(Level.INFO, "Testing: " + service + ": complete");
        }
       return isAlive;  
    }

    

    /**
     * Creates the handler for remote events from registrars.
     */
    private void prepareRemoteEventHandling()
    {
        try
        {
            this.remoteEventHandler = new RemoteEventHandler(this);
        }
        catch (RemoteException e)
        {
           // If export fails, remoteEventHandler stays null and init continues.
           e.printStackTrace();
        }
    }

    /**
     * Creates the lookup cache and registers the service discovery handler on it.
     */
    private void prepareServiceDiscoveryListening()
    {
        try
        {
            serviceDiscoveryHandler = new ServiceDiscoveryHandler(this);
            // With a null template and filter, the cache tracks all services from all registrars.
            lookupCache = serviceDiscoveryManager.createLookupCache(null, null, serviceDiscoveryHandler);
        }
        catch (RemoteException e1)
        {
            System.out.println("");
            e1.printStackTrace();
            throw new IllegalStateException("JiniServiceManager: unable to create lookup cache", e1);
        }
    }

    /**
     * In addition to the LookupCache, a DiscoveryManager employs a DiscoveryListener
     * in order to detect the initial presence and eventual absence of a jini registrar as such 
     * acting as any other jini node utilising that registrar: they must also (through discovery) discover
     * that registrar and subsequently it's present and (possible) future advertisements as well as
     * tracking its absence. 
     */
    private void prepareDiscoveryManagerListening()
    {
        discoveryHandler = new DiscoveryListener()
        {
            public void discovered(DiscoveryEvent discoveryEvent)
            {
                ServiceRegistrar[] regs = discoveryEvent.getRegistrars();
                
                for(int x = 0; x < regs.length; x++)
                {
                    handleRegistrarAddition(regs[x]);
                }
            }
            // A discarded registrar is only logged. Its services stay in the graph until a health
            // pass or a removal event drops them.
            public void discarded(DiscoveryEvent discoveryEvent)
            {
                ServiceRegistrar[] registrars = discoveryEvent.getRegistrars();
                logger.log(Level.INFO, "Registrar(s) discarded...");
                for(int x = 0; x < registrars.length; x++)
                {
                	logger.log(Level.INFO, "Registrar discarded: "+registrars[x].toString());
                }
                
            }
        };
        serviceDiscoveryManager.getDiscoveryManager().addDiscoveryListener(discoveryHandler);
    }
 
//  --------------------------------------------------------------------------------------------------

//  Service Graph Updating

    /**
     * Method called from within ServiceRegistrar SEM, where the items above have specifically been 
     * removed from the given registrar.
     * 
     * @param serviceID the ID to remove from the service graph.
     * 
     * @see com.quasaria.prod.jini.manager.RemoteEventHandler#handleRemoval(net.jini.core.lookup.ServiceID)
     */
    void handleRemoval(ServiceID serviceID)
    {
        logger.log(Level.INFO, "JiniServiceManager: handleRemoval " + serviceID);
        // The graph is keyed by the string form of the ServiceID.
        JiniService jiniService = (JiniService)jiniServiceGraph.getJiniServiceByID(serviceID.toString());
    
        if(jiniService == null)
        {
            logger.log(Level.INFO, "JiniServiceManager: handleRemoval: service of given ID is not in graph: there's nothing to remove.");
            return;
        }
        logger.log(Level.INFO, "This JiniService was removed from a registrar somewhere: "+jiniService.toString());
        
        /*
         * There may be remaining ServiceItems in a different ServiceRegistrar, so search for
         * an active instance before removing.
         */
        logger.log(Level.INFO, "Must perform a query on this service ID to see if we can still find" +
        		" an ACTIVE instance!");
        
       // A removal from one registrar keeps the service if another instance still answers.
       if(!this.isAlive(jiniService))
        {
           jiniServiceGraph.removeJiniService(jiniService);
        }
    }
    
    /**
     * Registrar Added.  Look for new services.
     *
     * @param serviceRegistrar the Service Registrar found running somewhere in our network.
     */
    void handleRegistrarAddition(ServiceRegistrar serviceRegistrar)
    {
        try
        {
	        logger.log(Level.INFO, "JiniServiceManager: handleRegistrarAddition: " +serviceRegistrar.getLocator().getHost()+":"+serviceRegistrar.getLocator().getPort());
        }
        catch (RemoteException e1)
        {
            // Despite the message, the lookup below is still attempted.
            logger.log(Level.INFO, "JiniServiceManager: handleRegistrarAddition:Aborted Registrar addition due to remote communication failure: "+e1.toString());
        }
        
        try
        {
            ServiceTemplate serviceTemplate = templateProvider.getServiceTemplate(IVLProService.class);
            
            // Only IVLProService items are returned, at most 1000 per registrar.
            ServiceMatches matches = serviceRegistrar.lookup(serviceTemplate, 1000);
            
            if(matches.items != null)
            {
            	 for(int x = 0; x < matches.items.length; x++)
                 {
                 	handleServiceItemAddition(matches.items[x]);
                 }	
            }           
        }
        catch (RemoteException e)
        {
            logger.log(Level.INFO, "JiniServiceManager: handleRegistrarAddition: " +
            		" Aborted Registrar addition due to remote communication failure: "+e.toString());
        }	     	    
    }

    /**
     * Handles the addition, or discovery of the given Service Item.
     * 
     * @param item the added service item.
     */
    void handleServiceItemAddition(ServiceItem item)
    {
        logger.log(Level.INFO, "JiniServiceManager: handleServiceItemAddition: item: " +item.serviceID.toString());
      
        // The first attribute entry is taken as the service object. An empty array gives null and
        // nothing is added, and a first entry of another type throws ClassCastException.
        IVLProService serviceObj = (item.attributeSets.length > 0)?(IVLProService)item.attributeSets[0]:null;
        
        if(serviceObj instanceof IServerInfo){
        	IServerInfo serverInfo = (IServerInfo) serviceObj;
        	logger.log(Level.INFO, "JiniServiceManager: handleServiceItemAddition: server class: "+serverInfo.getClass().getName());
        	logger.log(Level.INFO, "JiniServiceManager: handleServiceItemAddition: server host: "+serverInfo.getHost());
        }
        
        synchronized(jiniServiceGraph) {
	        
	        /*
	         * I.e. if our service is not of type IVLProService, we won't be adding it to our graph... 
	         */
	        if(serviceObj != null && serviceObj instanceof IVLProService)
	        {
	            // IDs already in the graph are left alone here; their updates go through
	            // handleServiceItemChange.
	            JiniService service = (JiniService)this.jiniServiceGraph.getJiniServiceByID(item.serviceID.toString());
	            
	            if(service == null)
	            { 
		            try
		            {
		                // The graph stores a clone rather than the item's own attribute object.
		                service = new JiniService(item.serviceID, cloneHelper.clone((IVLProService)serviceObj));
		            }
		            catch (Exception ex)
		            {
		                logger.log(Level.WARNING, "JiniServiceManager: handleServiceItemAddition: " +
		                		"Service Clone attempt failed.  Aborting addition.");
		                return;
		            }
		            
		            // isAlive runs while the graph lock is held, so one slow service blocks other
		            // updates.
		            if(isAlive(service)) {
		            	jiniServiceGraph.addJiniService(service);
		            }		                
	                  
	            }
	        }
        }
        // A full health pass follows every addition, including for items that were skipped.
        verifyServiceHealth();

    }
    
    /**
     * Handles the change event as occurring on the given Service Item: a Service Item pointing to
     * a new or old Module has changed status from either Active, Busy, or Dead. 
     * @param item
     */
    void handleServiceItemChange(ServiceItem item)
    {
        logger.log(Level.INFO, "JiniServiceManager: handleServiceItemChange: item: " +item.serviceID.toString());
    
        IVLProService serviceObj = (item.attributeSets.length > 0)?(IVLProService)item.attributeSets[0]:null;
        
        synchronized(jiniServiceGraph) {     
		     if(serviceObj != null && serviceObj instanceof IVLProService)
		     {
		         JiniService service = (JiniService)this.jiniServiceGraph.getJiniServiceByID(item.serviceID.toString());
		     		         
			     
		         if(service != null)
		         {
		             /*
		              * Compare our proposed service with the existing service of the same ID to see
		              * if they are of different types.
		              * 
		              * If not different (no need to carry out an extensive update):  update jini service with new details (services may have dynamic
		              * attributes e.g. avg response time which actually _change_ in time but are always of the same type.
		              */
	             	boolean hasServiceTypeChanged = (service.getServiceObject().getClass() != serviceObj.getClass());
		            
		            if(hasServiceTypeChanged)
		            {
		               // After this removal, the handleServiceItemAddition call below adds the
		               // service again under its new type, if it is alive.
		               jiniServiceGraph.removeJiniService(service);
		            }
		            else
		            {
		    			try
		    			{
		    			    JiniService newService = new JiniService(item.serviceID, cloneHelper.clone((IVLProService)serviceObj));    		
		    			    jiniServiceGraph.updateJiniService(newService);
		    			}
		    			catch (RemoteException e)
		    			{
		    			    // On a failed clone the old entry stays in the graph.
		    			    logger.log(Level.WARNING, "JiniServiceManager: handleServiceItemChange: Service Clone attempt failed.  Aborting service update.");
		    			}
		            }
		         }
		         // This also adds IDs not yet in the graph. Since the addition ends with a health
		         // pass, one change runs two full passes.
		         handleServiceItemAddition(item);
		     }
        }
        verifyServiceHealth();
        
        
    }

    /**
	 * @param serviceRegistrar
	 */
	private void addRegistrarListening(ServiceRegistrar serviceRegistrar)
	{
	    try
	    {
	        ServiceTemplate serviceTemplate = templateProvider.getServiceTemplate(IVLProService.class, new Class[0]);
	    
	        serviceRegistrar.notify(serviceTemplate,ServiceRegistrar.TRANSITION_MATCH_NOMATCH, 
	                remoteEventHandler, null,Long.MAX_VALUE);
	        
	        serviceRegistrar.notify(serviceTemplate,ServiceRegistrar.TRANSITION_NOMATCH_MATCH,
	                remoteEventHandler, null,Long.MAX_VALUE);
	        
	        serviceRegistrar.notify(serviceTemplate,ServiceRegistrar.TRANSITION_MATCH_MATCH,
	                remoteEventHandler, null,Long.MAX_VALUE);
	    }
	    catch (RemoteException e2)
	    {
	        /*
	         * Communication failure: ignored.
	         */
	    }
	    
	}

    private void initServiceHealthMonitor()
    {
        TimerTask healthVerifier = new TimerTask() {
            public void run()
            {
                verifyServiceHealth();                        
            }
        };
        serviceHealthVerificationScheduler = new Timer();
        serviceHealthVerificationScheduler.schedule(healthVerifier, TWO_MINUTES, PERIOD_BETWEEN_HEALTH_CHECKS);        
    }
}
