/*
 * Builds discovery objects: a ServiceDiscoveryManager from a configuration file path, or
 * DiscoveryManagement from an already loaded Configuration.
 */
package com.quasaria.prod.jini;

import net.jini.config.Configuration;
import net.jini.discovery.DiscoveryManagement;
import net.jini.lookup.ServiceDiscoveryManager;

public interface IServiceDiscoveryManagerFactory
{
	public ServiceDiscoveryManager create(String configFile);
	
	public DiscoveryManagement createDiscoveryManagement(Configuration config);
}
