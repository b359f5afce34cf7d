/*
 * Builds Jini discovery objects for the groups reported by a group provider. create loads a
 * configuration from the given file and wraps a LookupDiscovery for those groups in a
 * ServiceDiscoveryManager, while createDiscoveryManagement builds just the LookupDiscovery from a
 * configuration the caller supplies. Both methods log any failure and return null instead of
 * throwing, so callers must check the result.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.jini.group.IJiniGroupProvider;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationProvider;
import net.jini.discovery.DiscoveryManagement;
import net.jini.discovery.LookupDiscovery;
import net.jini.lookup.ServiceDiscoveryManager;

public class ServiceDiscoveryManagerFactory implements IServiceDiscoveryManagerFactory
{
	private Logger logger = Logger.getLogger(ServiceDiscoveryManagerFactory.class.getName());
		
	private IJiniGroupProvider jiniGroupProvider;
	
	public ServiceDiscoveryManagerFactory(IJiniGroupProvider jiniGroupProvider)
	{
		super();

		this.jiniGroupProvider = jiniGroupProvider;
	}
	
	/**
	* create - create a service discovery manager
	*/
	
	public ServiceDiscoveryManager create(String configOptionsFile)
	{
	   // Stays null if loading the configuration or constructing discovery fails, and that null is
	   // what gets returned.
	   ServiceDiscoveryManager serviceDiscoveryManager = null;
	   
	   try
	   {
          Configuration config = ConfigurationProvider.getInstance( new String[] { configOptionsFile } );
          
          // Joins the group names only for the log message, with each name followed by an
          // underscore; for example, groups "a" and "b" give "a_b_".
          StringBuffer b = new StringBuffer();
          String[] groups = jiniGroupProvider.getJiniGroups();
          for (int x = 0; x < groups.length; x++)
              b.append(groups[x]).append("_");
          logger.info ("Creating service discover on group: : " + b.toString());

	      // The same configuration drives both the LookupDiscovery and the manager; passing null
	      // for the lease renewal manager leaves that choice to the ServiceDiscoveryManager.
	      serviceDiscoveryManager = new ServiceDiscoveryManager( new LookupDiscovery( jiniGroupProvider.getJiniGroups(), config), null, config );
	      
	   }
	   catch(Exception ex)
	   {
		   logger.log(Level.SEVERE, "Could not create a ServiceDiscoveryManager: " + ex.toString() );
	   }
	   
	   return serviceDiscoveryManager;
	}

    /**
     * The caller owns the configuration, and no file is read here.
     */
    public DiscoveryManagement createDiscoveryManagement( Configuration config )
    {
        DiscoveryManagement discoveryManager = null;

        try
        {
            logger.log(Level.INFO, "Creating LookupDiscovery for group: " + jiniGroupProvider.getJiniGroups());
            discoveryManager = new LookupDiscovery (jiniGroupProvider.getJiniGroups(), config);
        }
        catch(Exception ex)
        {
            logger.log(Level.SEVERE, "Encountered error creating DiscoveryManagement: " + ex.toString() );
        }
     
        return discoveryManager;
    }
}
