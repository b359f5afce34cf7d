package com.quasaria.remote.client.redirectable;

import com.quasaria.remote.client.redirectable.notifier.IRedirectionListener;
import com.quasaria.remote.server.RemotingException;

import java.util.Set;

import org.springframework.beans.factory.ListableBeanFactory;

/**
 *
 * Interface to redirect a set of services from one host to another.
 *
 */
public interface IRedirector {

	/**
	 * Redirect all services found in this application context to
	 * a new host.
	 */
	public void redirect(String host, int port) throws RemotingException;

	/**
	 * Redirect all services found in the given bean factory.
	 */
	public void redirect(String host, int port, ListableBeanFactory beanFactory) throws RemotingException;

	/**
	 * Get the set of services found by searching this application context
	 * for <code>IRedirectable</code>s.
	 *
	 * @return A set of <code>IRedirectable</code>s.
	 */
	public Set getRedirectables();

	/**
	 * Get the set of redirectables for the given bean factory.
	 * @return A set of <code>IRedirectable</code>s.
	 */
	public Set getRedirectables(ListableBeanFactory beanFactory);

	/**
	 * Add a redirection listener.
	 */
	public void addRedirectionListener(IRedirectionListener r);

	/**
	 * Remove a redirection listener.
	 */
	public void removeRedirectionListener(IRedirectionListener r);
}
