/*
 * Brings up the service layer from an existing bean factory by asking it for named beans. Each
 * lookup is made only to force the bean to be created, and the returned object is discarded. start
 * runs load and only then publishes remote services through the remotingManager bean, so
 * publishing sees the macro registrations and the other service beans already built. ProviderImpl
 * reads the factory back through getBeanFactory.
 */
package com.quasaria.alarmserver.ioc.process.service;

import com.quasaria.alarmserver.ioc.IIOCLoader;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.remote.server.IRemotingManager;
import com.quasaria.remote.server.RemotingException;

import org.springframework.beans.factory.BeanFactory;

public class ServiceIOCLoader implements IIOCLoader, IProcessTarget
{
	private BeanFactory beanFactory;

	public ServiceIOCLoader(BeanFactory parentfactory)
	{
		this.beanFactory = parentfactory;
	}
	
	public void load()
	{
		new MacroInitializer(beanFactory).start();
		beanFactory.getBean("mibControlSetManager");
		beanFactory.getBean("serverServiceGraphUpdater");
	}
	
	public void start() throws RemotingException
	{
		load();
		getRemotingManager().publishRemoteServices();
	}

	public void dispose()
	{

	}

	public BeanFactory getBeanFactory()
	{
		return beanFactory;
	}

	public void shutdown() throws Exception {
		dispose();
	}

	private IRemotingManager getRemotingManager()
	{
		return (IRemotingManager)beanFactory.getBean("remotingManager");		
	}
}
