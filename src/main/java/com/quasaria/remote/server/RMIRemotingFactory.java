/*
 * Exports one service interface over RMI and reports where it was published. A caller passes
 * either the implementation itself or a bean factory. With a factory, exactly one bean of the
 * interface type must exist, and that bean is handed to the direct path. The direct path validates
 * the arguments and configures a Spring RmiServiceExporter on the configured registry port. It
 * then builds the service URL from host, port and generated name, and triggers the export.
 */
package com.quasaria.remote.server;

import com.quasaria.remote.IServiceNameGenerator;
import com.quasaria.remote.IServiceURLBuilder;
import com.quasaria.remote.RMIServiceURLBuilder;
import com.quasaria.remote.util.RemoteUtilities;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.remoting.rmi.RmiServiceExporter;

/**
 * This class provides only RMI remoting.  This class creates RMI server side registry exposers for bean services
 * and registers the service with the host:port specified.
 */
public class RMIRemotingFactory
	implements IRemotingFactory
{
	private Logger logger = Logger.getLogger(RMIRemotingFactory.class.getName());
	private IServiceURLBuilder serviceURLBuilder;
	private IServiceNameGenerator serviceNameGenerator;
	/**
	 * Registry port given to every exporter; the host is used only inside the URL builder.
	 */
	private int port;
	
	public RMIRemotingFactory(String host, int port, IServiceNameGenerator serviceNameGenerator)
	{
		this.serviceNameGenerator = serviceNameGenerator;
		this.port = port;
		
		this.serviceURLBuilder = new RMIServiceURLBuilder(host, port, serviceNameGenerator);
	}
	
	public RemoteResult remote(Class serviceInterface, Object target)
		throws RemotingException, IllegalArgumentException
	{
		RemoteUtilities.validateAsInterface(serviceInterface);
		RemoteUtilities.validateArgOfType(serviceInterface, target);
		
		String serviceName = serviceNameGenerator.createServiceName(serviceInterface);
		
		RmiServiceExporter serviceExporter = new RmiServiceExporter();
		serviceExporter.setRegistryPort(port);
		serviceExporter.setServiceInterface(serviceInterface);
		serviceExporter.setServiceName(serviceName);
		serviceExporter.setService(target);
		
		String url = serviceURLBuilder.createServiceURL(serviceInterface);
		
		logger.info("Registering RMI service under name: " + serviceName);
		logger.info("publishing service to url: " + url);
		
		try
		{
			// Spring's initialisation callback is what binds the service into the RMI registry;
			// until it runs, the exporter is only configured.
			serviceExporter.afterPropertiesSet();
		}
		catch (RemoteException re)
		{
			String msg = "Transparent remoting failed: " + re.toString();
			logger.severe(msg);
			throw new RemotingException(msg);
		}
		
		return new RemoteResult(serviceExporter, url);
	}

	public RemoteResult remote(Class serviceInterface, ListableBeanFactory sourceFactory)
		throws RemotingException, IllegalArgumentException
	{
		Map beansOfType = BeanFactoryUtils.beansOfTypeIncludingAncestors(sourceFactory, serviceInterface);
		List serviceList = new ArrayList(beansOfType.values());
		
		// Requires exactly one candidate, searched in the factory and its ancestors; for example,
		// two implementing beans give the message "Found 2 beans of type ...".
		if (serviceList.size() == 0 || serviceList.size() > 1)
		{
			throw new RemotingException("Found " + serviceList.size() + " beans of type " + serviceInterface.getName() + ": should have found only one.");
		}
		
		Object serviceBean = serviceList.get(0);
		
		return remote(serviceInterface, serviceBean);
	}
}
