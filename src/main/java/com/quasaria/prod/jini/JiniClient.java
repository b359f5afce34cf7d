/*
 * Looks up Jini services within one discovery group. The constructor loads the client
 * configuration and starts a ServiceDiscoveryManager, and later lookups query it by type using
 * templates from ServiceTemplateProvider. getService and getMasterServiceItem each wait up to 1000
 * ms for a single master-info item, while getServices asks for up to 1000 items of the service
 * type without waiting. If init throws, the exception is only printed and serviceDiscovery stays
 * null.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.util.ServiceTemplateProvider;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationProvider;
import net.jini.config.NoSuchEntryException;
import net.jini.core.lookup.ServiceItem;
import net.jini.discovery.LookupDiscovery;
import net.jini.lookup.ServiceDiscoveryManager;

public class JiniClient
{
	private Logger logger = Logger.getLogger(JiniClient.class.getName());
  
   private Configuration config;
   private ServiceDiscoveryManager serviceDiscovery;
   private String jiniGroup;
   private ServiceTemplateProvider templateProvider;
   
	public JiniClient(String jiniGroup)
	{
	    this.jiniGroup = jiniGroup;
		this.logger.log(Level.INFO, "JiniClient: Starting Jini Client...");
        try
        {
            this.init();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        // Created after init, outside the try, so the template provider is set even when init
        // fails.
        this.templateProvider = new ServiceTemplateProvider();
	}
	
	private void init() throws Exception
	{   
		try 
		{
			String[] configArgs = new String[] {JiniConstants.CLIENT_CONFIG_FILE};
			config = ConfigurationProvider.getInstance(configArgs);
						
			logger.log(Level.INFO, "JiniClient: discovery on group: "+jiniGroup);
			
			// Discovery is restricted to the single group passed to the constructor, using
			// settings from the loaded client configuration.
			serviceDiscovery = new ServiceDiscoveryManager(new LookupDiscovery(new String[]{jiniGroup}, config), null, config);
		} 
		catch (NoSuchEntryException e) 
		{
			  // When a configuration entry is missing, this falls back to a LookupDiscovery over a
			  // single empty-string group name instead of jiniGroup.
			  serviceDiscovery = new ServiceDiscoveryManager(new LookupDiscovery(new String[]{""}, config), null, config);
		}

	}
	
	public ServiceItem getService() throws Exception
	{
		// Blocks for up to 1000 ms until one matching item appears, and returns null if none is
		// found in that time.
		ServiceItem serviceItem = serviceDiscovery.lookup(this.templateProvider.getServiceTemplate(IMasterServerInfo.class), null, 1000);
		return serviceItem;
	}
	
	public List getServices() throws Exception
	{
		// Here 1000 is the maximum number of matches, not a timeout; this overload returns
		// immediately with whatever is already discovered.
		ServiceItem[] serviceItems = this.serviceDiscovery.lookup(this.templateProvider.getServiceTemplate(IVLProService.class), 1000, null);
		
		return Arrays.asList(serviceItems);
	}
	
	public ServiceItem getMasterServiceItem() throws Exception
	{
	    return this.serviceDiscovery.lookup(this.templateProvider.getServiceTemplate(IMasterServerInfo.class), null, 1000);
	}
	
	public static void main(String[] args)
	{
	    JiniClient c = new JiniClient("vistalink.example");
	    try
        {
            // Gives the discovery started in the constructor five seconds to find registrars
            // before the non-blocking getServices lookup runs.
            Thread.sleep(5000);
	        List services = c.getServices();
	        System.out.println("Services count: " + services.size());
	        for(int x = 0; x < services.size(); x++)
	            System.out.println("Service: " + services.get(x));
	        
	        System.out.println("Master Service: " + c.getMasterServiceItem());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
	}

}
