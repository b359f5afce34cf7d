/*
 * Destroys every RmiServiceExporter bean in the bean factory it was given, which removes those
 * services from their RMI registries.
 */
package com.quasaria.remote.util;

import java.util.Iterator;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.remoting.rmi.RmiServiceExporter;

/**
 * An implementation of {@link IRemoteDeregistrar} that can deregister spring 
 * objects from their corresponding RMI stub registries.
 */
public  class RMIDeregistrar
	implements BeanFactoryAware, IRemoteDeregistrar
{
	private ListableBeanFactory beanFactory;
	
	/**
	 * Deregisters RMI stubs.
	 */
	public void deregister()
	{
		// If no listable factory has been set, there is nothing to scan and the call does nothing.
		if (beanFactory != null)
		{
			Map exporters = beanFactory.getBeansOfType(RmiServiceExporter.class);
			Iterator i = exporters.values().iterator();
			
			while (i.hasNext())
			{
				RmiServiceExporter exporter = (RmiServiceExporter)i.next();
				
				try
				{
					// A failure from one exporter is ignored so the remaining exporters are still
					// destroyed.
					exporter.destroy();
				}
				catch (Exception exc) {}
			}
		}
	}

	public void setBeanFactory(BeanFactory beanFactory)
		throws BeansException
	{
		// A factory that is not listable is ignored, keeping any previously set one.
		if (beanFactory instanceof ListableBeanFactory)
		{
			this.beanFactory = (ListableBeanFactory)beanFactory;
		}
	}
}
