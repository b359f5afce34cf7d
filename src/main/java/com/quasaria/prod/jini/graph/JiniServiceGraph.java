/*
 * Holds the set of discovered Jini services and keeps the primary master and primary slave
 * current. Each add, update or remove re-elects both primaries through their calculators, then
 * notifies listeners through a lazily created notification handler. A primary change is announced
 * before the add, update or removal event that caused it. Services are identified by ID, because
 * JiniService equality compares IDs, so the set holds at most one wrapper per service.
 */
package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.graph.listener.JiniGraphListener;
import com.quasaria.prod.jini.service.IServerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JiniServiceGraph implements Serializable, IJiniServiceGraph
{
    private static Logger logger = Logger.getLogger (JiniServiceGraph.class.getName());
    
    /**
     * The field is transient, so it is null after deserialization, and getNotificationHandler
     * builds a new handler on first use.
     */
    private transient JiniServiceGraphNotificationHandler notificationHandler;

    private Set jiniServices = new HashSet();
    private JiniService primaryMaster;
    private JiniService primarySlave;

    /* Contains business logic for calculation of Primary Master */
    private PrimaryMasterCalculator primaryMasterCalculator = new PrimaryMasterCalculator();
    /**
     * The master calculator is created above it; both calculators receive a fresh snapshot of all
     * services on every recalculation.
     */
    private PrimarySlaveCalculator primarySlaveCalculator = new PrimarySlaveCalculator();

    public void addJiniServiceGraphListener (JiniGraphListener listener)
    {
        getNotificationHandler().addJiniServiceGraphListener( listener, false );
    }

    public void addJiniServiceGraphListener (JiniGraphListener listener, boolean addToBegginning)
    {
        getNotificationHandler().addJiniServiceGraphListener( listener, addToBegginning );
    }

    public void removeJiniServiceGraphListener (JiniGraphListener listener)
    {
        getNotificationHandler().removeJiniServiceGraphListener( listener );
    }

    /**
     * Creates the handler on demand. Every listener and notification path goes through this
     * method, so callers never see a null handler.
     */
    public JiniServiceGraphNotificationHandler getNotificationHandler()
    {
        if (notificationHandler == null)
        {
            notificationHandler = new JiniServiceGraphNotificationHandler ();
        }
        return notificationHandler;
    }
    
    public void addJiniService (JiniService jiniService)
    {
        logger.log (Level.INFO, "JiniServiceGraph - Add Jini Service =(" + jiniService + ")" );
        
        // A service whose ID is already present is ignored, with no recalculation and no
        // notification.
        boolean isAlreadyInGraph = (getJiniServiceByID (jiniService.getID()) != null);
        if (isAlreadyInGraph == false)
        {
            jiniServices.add (jiniService);
            
            recalculatePrimaries();
            getNotificationHandler().notifyListenersOfServiceAddition (jiniService);
        }
    }

    
    /**
     * A service whose ID is not in the graph is ignored; updating never adds a new entry.
     */
    public void updateJiniService (JiniService jiniService)
    {
        logger.log(Level.INFO, "JiniServiceGraph: updating service");
        
        JiniService existingService = getJiniServiceByID(jiniService.getID());
        if (existingService != null)
        {
            // Replace the existing JiniService with the updated one.
            jiniServices.remove (existingService);
            // The old wrapper must be removed first: HashSet.add leaves an equal element in place,
            // and wrappers with the same ID are equal, so adding alone would keep the stale
            // wrapper.
            jiniServices.add (jiniService);
            
            recalculatePrimaries();
            // Listeners receive both the replaced wrapper and the new one.
            getNotificationHandler().notifyListenersOfServiceUpdate (existingService, jiniService);
        }
    }
    
	public void removeJiniService(JiniService service)
	{
		// Listeners are told before the service leaves the set, so they can still look it up while
		// handling the pending event.
		getNotificationHandler().notifyListenersOfPendingJiniServiceRemoval (service);
        
		// Recalculation and both notifications still run even if the service was not in the graph.
		jiniServices.remove(service);
        
        recalculatePrimaries();
		getNotificationHandler().notifyListenersOfJiniServiceRemoval(service);
	}
	
    public JiniService getPrimaryMaster()
    {
        return primaryMaster;
    }
    
    public JiniService getPrimarySlave()
    {
        return primarySlave;
    }
    
    
    /**
     * Scans a snapshot of the services and compares their ID strings; it returns null when nothing
     * matches.
     */
    public JiniService getJiniServiceByID(String id)
    {
        for (Iterator it = getAllJiniServices().iterator(); it.hasNext(); )
        {
            JiniService service = (JiniService) it.next();
            if (service.getID().equals (id))
            {
                return service;
            }
        }
        
        return null;
    }
    
    public List getAllJiniServices()
    {
        // Returns a copy, so callers may iterate or modify it without affecting the graph; the
        // order follows the HashSet and is not defined.
        return new ArrayList (jiniServices);
    }
    
	public int getGreatestPriority()
	{
		return determineGreatestPriority (getAllJiniServices());
	}

	public int getGreatestPriority(Class filter)
	{
		List matchingServers = new ArrayList();
		List services = getAllJiniServices();
		
		for (Iterator it = services.iterator(); it.hasNext(); )
		{
		    JiniService service = (JiniService) it.next();
			// Matching uses the runtime class of the service object, so a filter set to an
			// interface matches every implementation; for example, filtering by a master interface
			// skips slaves and clients.
			if (filter.isAssignableFrom( service.getServiceObject().getClass() ))
				matchingServers.add (service);
		}
		
		return determineGreatestPriority (matchingServers);
	}
    
    /**
     * Only IServerInfo objects count. With server priorities 3 and 7 plus a client, the result is
     * 7; with no servers it is -1.
     */
    private int determineGreatestPriority (List services)
    {
        int greatestPriority = -1;
		for (Iterator it = services.iterator(); it.hasNext(); )
		{
		    JiniService jiniService = (JiniService) it.next();
            if ( jiniService.getServiceObject() instanceof IServerInfo )
            {
                greatestPriority = Math.max( greatestPriority, ((IServerInfo)jiniService.getServiceObject()).getPriority() );
            }
		}
        return greatestPriority;
    }
    
    private void recalculatePrimaries()
    {
        // The master is re-elected before the slave, so master change notifications come first.
        recalculatePrimaryMaster();
        recalculatePrimarySlave();
    }

    private void recalculatePrimaryMaster()
    {
        JiniService masterCandidate = primaryMasterCalculator.calculatePrimary (getAllJiniServices());
        
        if (masterCandidate != null)
        {
            // Compared by service ID only. When the same master's wrapper is replaced, no change
            // is announced, but primaryMaster takes the new wrapper.
            if (primaryMaster == null || !primaryMaster.equals (masterCandidate))
            {
                // A primary master was available, but it is not the same master that
                // was being used previously or the graph had no primary master.
                JiniService oldMaster = primaryMaster;
                // The old primary, or null, is kept so listeners receive both the previous and the
                // new primary.
                primaryMaster = masterCandidate;
                
                logger.log (Level.INFO, "JiniServiceGraph: Updating primary Master.");
                getNotificationHandler().notifyListenersOfPrimaryMasterChange (oldMaster, primaryMaster);
            }
            else
            {
                // The primary master is unchanged, so listeners are not notified.
                primaryMaster = masterCandidate;
            }
        }
        else
        {
            // There are no masters present in the graph; notify listeners if
            // a primary master was previously set.
            if (primaryMaster != null)
            {
                // The old master is kept before clearing so listeners can see which one was lost;
                // the new value passed to them is null.
                JiniService oldMaster = primaryMaster;
                primaryMaster = null;
                logger.log (Level.INFO, "JiniServiceGraph: We are now masterless.");

                getNotificationHandler().notifyListenersOfPrimaryMasterChange (oldMaster, primaryMaster);
            }
            // else no masters in graph and none set presently.
        }
    }

    private void recalculatePrimarySlave()
    {
        JiniService slaveCandidate = primarySlaveCalculator.calculatePrimary (getAllJiniServices());

        if (slaveCandidate != null)
        {
            // A primary slave was available.
            if (primarySlave == null || !primarySlave.equals (slaveCandidate))
            {
                // If no slave was previously set, or if the previous primary
                // was not the slave that was just elected, notify our
                // listeners of the change.
                JiniService oldPrimarySlave = primarySlave;
                // Mirrors the master case: the previous slave, possibly null, goes to listeners
                // along with the newly elected one.
                primarySlave = slaveCandidate;

                logger.log (Level.INFO, "JiniServiceGraph: Updating Primary Slave.");
                getNotificationHandler().notifyListenersOfPrimarySlaveChange (oldPrimarySlave,
                                                                              primarySlave);
            }
            else
            {
                // The primary slave is unchanged, so listeners are not notified.
                primarySlave = slaveCandidate;
            }
        }
        else
        {
            // Notify listeners that we have gone into slaveless circumstances
            if (primarySlave != null)
            {
                // The new primary slave passed to listeners is null, which signals that no slave
                // remains.
                JiniService oldPrimarySlave = primarySlave;
                primarySlave = null;
                logger.log (Level.INFO, "JiniServiceGraph: We are now slaveless.");

                getNotificationHandler().notifyListenersOfPrimarySlaveChange (oldPrimarySlave, primarySlave);
            }
        }
    }

}
