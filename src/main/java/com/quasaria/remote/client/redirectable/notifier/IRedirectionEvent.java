/*
 * Callbacks for the stages of redirecting a named service: the start of an attempt with its retry
 * delay, success with the new redirectable, failure with a reason, and completion.
 */
package com.quasaria.remote.client.redirectable.notifier;

import com.quasaria.remote.client.redirectable.IRedirectable;

public interface IRedirectionEvent
{
	void beginningServiceRedirection(String serviceName, int attempt, int retryDelayInMillis);
	void serviceRedirected(String serviceName, int attempt, IRedirectable newRedirectable);
	void serviceRedirectionFailed(String serviceName, int attempt, IRedirectable redirectable, String reason);
	void serviceRedirectionComplete(String serviceName, int retryCount, int retryDelayInMillis);
}
