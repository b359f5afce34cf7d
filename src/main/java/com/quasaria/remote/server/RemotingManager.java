/*
 * Publishes a fixed remote set once and withdraws it on request. The services come from the bean
 * factory Spring injects through setBeanFactory. The exporters it creates are kept in a private
 * bean factory, which the deregistrar later scans to destroy them. Both operations are
 * synchronized, and a published flag rejects a second publish until unpublish runs.
 */
package com.quasaria.remote.server;

import com.quasaria.remote.IRemoteSet;
import com.quasaria.remote.util.IRemoteDeregistrar;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

public class RemotingManager
	implements IRemotingManager, BeanFactoryAware
{
	private IRemoter remoter;
	private IRemoteSet remoteSet;
	private ListableBeanFactory serviceSourceFactory;
	private IRemoteDeregistrar remoteDeregistrar;
	
	private DefaultListableBeanFactory exporters;
	
	private boolean published;

	public RemotingManager(IRemoter remoter, IRemoteSet remoteSet, IRemoteDeregistrar remoteDeregistrar)
	{
		this.remoter = remoter;
		this.remoteSet = remoteSet;
		this.remoteDeregistrar = remoteDeregistrar;
		
		this.exporters = new DefaultListableBeanFactory();
	}
	
	public synchronized void publishRemoteServices()
		throws RemotingException
	{
		if (published)
		{
			throw new RemotingException("Already published.  Unpublish before publishing again.");
		}

		remoter.remote(remoteSet, serviceSourceFactory, exporters);
		// Set only after remote returns, so a failed publish leaves the flag false and does not
		// block the next call.
		published = true;
	}
	
	public synchronized void unpublishRemoteServices()
	{
		published = false;
		
		remoteDeregistrar.setBeanFactory(exporters);
		remoteDeregistrar.deregister();
	}

	public void setBeanFactory(BeanFactory beanFactory)
		throws BeansException
	{
		if (beanFactory instanceof ListableBeanFactory)
		{
			this.serviceSourceFactory = (ListableBeanFactory)beanFactory;
		}
	}
}
