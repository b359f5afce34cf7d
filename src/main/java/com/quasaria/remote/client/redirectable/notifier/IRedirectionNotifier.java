/*
 * Marks the producer side that emits redirection events to listeners.
 */
package com.quasaria.remote.client.redirectable.notifier;

public interface IRedirectionNotifier extends IRedirectionEvent
{}
