package com.quasaria.remote.client.redirectable;

/**
 * Client callback for notification of redirection events.
 */
public interface RedirectionCallBack {
	
	/**
	 * Notification that a service is being redirected at host:port.
	 * @param host
	 * @param port
	 */
	public void redirectionBegin(String host, int port, Class serviceInterface);
	
	/**
	 * Notification that a service was successfully redirected at host:port.
	 * @param host
	 * @param port
	 */
	public void redirectionComplete(String host, int port, Class serviceInterface);
	
	/**
	 * Notification that a service failed to redirect at host:port.
	 * @param host
	 * @param port
	 * @param e
	 */
	public void redirectionFailed(String host, int port, Class serviceInterface, String e);

}
