package com.quasaria.remote.client.redirectable.notifier;

/**
 * For producers who wish to be notified when services have been redirected.
 * Implement this interface in combination with an implementation of {@link IRedirectionNotifier}.  
 * The {@link IRedirectionNotifier} will call these methods when appropriate and
 * will register agents who implement {@link IRedirectionListener}, thereby automatically
 * receiving notifications.
 */
public interface IRedirectionListener extends IRedirectionEvent
{}
