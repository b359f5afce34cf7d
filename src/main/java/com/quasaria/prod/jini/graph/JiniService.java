package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.service.IVLProService;

import net.jini.core.lookup.ServiceID;

/**
 * Simple wrapper combining a service's ServiceID with the
 * service object itself.  The ServiceID uniquely identifies
 * the service.
 */
public class JiniService
{
    public static final String UNAVAILABLE = "Service Unavailable";

    private ServiceID serviceID;
    private IVLProService serviceObject;
    
    public JiniService (final ServiceID serviceID, final IVLProService serviceObject)
    {
        this.serviceID = serviceID;
        this.serviceObject = serviceObject;
    }
    
    public ServiceID getServiceID()
    {
        return serviceID;
    }
    
    /**
     * Throws NullPointerException if the service ID is null. equals and hashCode both depend on
     * this string.
     */
    public String getID()
    {
        return serviceID.toString();
    }
    
    public IVLProService getServiceObject()
    {
        return serviceObject;
    }
    
    /**
     * Wrappers with the same service ID are equal even when their service objects differ. A set
     * therefore holds at most one wrapper per ID.
     */
    public boolean equals (Object o)
    {
        if (o != null && o instanceof JiniService)
        {
            // Equivalence of JiniServices is determined by their service IDs.
            return ((JiniService)o).getID().equals(this.getID());
        }
        
        return false;
    }
    
    public int hashCode()
    {
        return this.getID().hashCode();
    }
    
	/**
	 * toString - returns the type of JiniService, e.g. Master Server
	 */
	public String toString()
	{
		// Throws NullPointerException if the service object is null.
		return serviceObject.getTypeString();
	}
}
