/*
 * Exports each interface of a remote set through a remoting factory. Each resulting exporter is
 * stored as a singleton in the target bean factory, where it can later be found and torn down.
 */
package com.quasaria.remote.server;

import com.quasaria.remote.IRemoteSet;
import com.quasaria.remote.IServiceNameGenerator;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;

public class Remoter implements IRemoter
{
	private IRemotingFactory remotingFactory;
	private IServiceNameGenerator serviceNameGenerator;

	public Remoter(IRemotingFactory remotingFactory, IServiceNameGenerator serviceNameGenerator)
	{
		this.remotingFactory = remotingFactory;
		this.serviceNameGenerator = serviceNameGenerator;
	}

	public void remote(IRemoteSet remoteSet, ListableBeanFactory sourceFactory, ConfigurableBeanFactory targetFactory)
		throws RemotingException
	{
		Class[] serviceInterfaces = remoteSet.getServiceInterfaces();
		
		for (int i = 0; i < serviceInterfaces.length; i++)
		{
			try
			{
				RemoteResult remoteResult = remotingFactory.remote(serviceInterfaces[i], sourceFactory);
				
				String serviceName = serviceNameGenerator.createServiceName(serviceInterfaces[i]);
				// Exporter beans are named after the generated service name; for example, a name
				// of OrderService becomes OrderServiceExporter.
				String exporterName = serviceName + "Exporter";
				targetFactory.registerSingleton(exporterName, remoteResult.getExporter());
			}
			catch (IllegalArgumentException iae)
			{
				// Only argument errors are wrapped here; a RemotingException from the factory
				// passes straight through. Either way the loop stops, leaving earlier exporters
				// registered.
				throw new RemotingException("Could not remote service: " + serviceInterfaces[i].getName() + ": " + iae.toString());
			}
		}
	}
}
