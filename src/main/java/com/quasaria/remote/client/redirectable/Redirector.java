/*
 * Finds every IRedirectable bean in a Spring ListableBeanFactory and redirects each one to a given
 * host and port, reporting progress to registered listeners through a notifier. The factory is set
 * at construction or by Spring through BeanFactoryAware, and each redirect call looks up the beans
 * afresh. Listeners hear a begin event with the count, one event per service redirected, and then
 * either a completion event or a failure event.
 */
package com.quasaria.remote.client.redirectable;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.remote.client.redirectable.notifier.IRedirectionListener;
import com.quasaria.remote.client.redirectable.notifier.IRedirectionNotifier;
import com.quasaria.remote.server.RemotingException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

/**
 * Adapter to allow a bean factory to redirect services.
 * 
 * @see IRedirector
 *
 */
public class Redirector implements IRedirector, BeanFactoryAware {
	
	private ListableBeanFactory beanFactory;
	
	private INotifier notifier;

	public Redirector() {
		// An empty factory holds no beans, so redirect only fires begin and complete events with a
		// count of zero until a real factory is set.
		this(new DefaultListableBeanFactory());
	}
	
	public Redirector(ListableBeanFactory beanFactory) {
		this.beanFactory = beanFactory;
		
		// fire casts this notifier to IRedirectionNotifier, so it must be created for that
		// interface.
		notifier = new NotifierFactory().createNotifier(IRedirectionNotifier.class);
	}
	
	public void setBeanFactory(ListableBeanFactory beanFactory) {
		this.beanFactory = beanFactory;
	}
	
	/**
	 * @see com.quasaria.remote.client.redirectable.IRedirector#redirect(java.lang.String, int)
	 */
	public void redirect(String host, int port) throws RemotingException {
		
		redirect(host, port, beanFactory);
	}
	
	/**
	 * @see com.quasaria.remote.client.redirectable.IRedirector#redirect(java.lang.String, int, org.springframework.beans.factory.ListableBeanFactory)
	 */
	public void redirect(String host, int port, ListableBeanFactory beanFactory) throws RemotingException {
		
		Set redirectables = getRedirectables(beanFactory);
		
		fire().beginningServiceRedirection(host, port, redirectables.size());
		
		for(Iterator i = redirectables.iterator(); i.hasNext();) {
			IRedirectable redirectable = (IRedirectable) i.next();
			
			try {
				redirectable.redirect(host, port);
				
				fire().serviceRedirected(host, port, redirectable);
				
			} catch (RemotingException e) {
				
				fire().serviceRedirectionFailed(host, port, redirectable, e.toString());
				
				// The first failure stops the loop: later services keep their old target, services
				// already redirected are not rolled back, and no completion event fires.
				throw e;
			}
		}
		
		fire().serviceRedirectionComplete(host, port, redirectables.size());
	}

	/**
	 * @see com.quasaria.remote.client.redirectable.IRedirector#getRedirectables()
	 */
	public Set getRedirectables() {
		return getRedirectables(beanFactory);
	}
	
	/**
	 * @see com.quasaria.remote.client.redirectable.IRedirector#getRedirectables(org.springframework.beans.factory.ListableBeanFactory)
	 */
	public Set getRedirectables(ListableBeanFactory beanFactory) {
		Map beans = beanFactory.getBeansOfType(IRedirectable.class);
		
		// The values go into a HashSet, so equal beans count once and the redirection order is
		// unspecified.
		return new HashSet(beans.values());
	}
	
	/**
	 * @see com.quasaria.remote.client.redirectable.IRedirector#addRedirectionListener(com.quasaria.remote.client.redirectable.notifier.IRedirectionListener)
	 */
	public void addRedirectionListener(IRedirectionListener redirectionListener) {
		notifier.addListener(redirectionListener);
	}
	
	public void removeRedirectionListener(IRedirectionListener redirectionListener) {
		notifier.removeListener(redirectionListener);
	}
	
	/**
	 * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		// A factory that cannot list beans is ignored, and the previous one stays in use.
		if(beanFactory instanceof ListableBeanFactory) {
			setBeanFactory((ListableBeanFactory) beanFactory);
		}
	}

	private IRedirectionNotifier fire() {
		return (IRedirectionNotifier) notifier;
	}
	
}
